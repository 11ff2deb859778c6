// Stand-in for the skin library's (solid.ren.skinlibrary) skin-load listener, under the renamed name the decompiled start-up code
// gives it (see packetrain.PacketRain).
package solid.ren.skinlibrary;

public interface CrashRecordStore {
    void onLoaded();

    void onDismissed();

    void onError(String code);
}
