// Stand-in for the skin library's (solid.ren.skinlibrary) settings, under the renamed name the decompiled start-up code gives it:
// keeps the debug / log / test-mode switches and whether they were applied.
package solid.ren.skinlibrary;

public final class SdkSettings {
    private static boolean debugEnabled;
    private static boolean logEnabled;
    private static boolean testMode;
    private static boolean applied;

    private SdkSettings() {
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static void apply() {
        applied = true;
    }
}
