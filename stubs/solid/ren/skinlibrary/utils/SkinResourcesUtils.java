// Stand-in for the skin library (solid.ren.skinlibrary) SkinResourcesUtils: static look-ups through SkinManager.
package solid.ren.skinlibrary.utils;

import solid.ren.skinlibrary.loader.SkinManager;

public final class SkinResourcesUtils {
    private SkinResourcesUtils() {
    }

    public static int getColor(int resId) {
        return SkinManager.getInstance().getColor(resId);
    }
}
