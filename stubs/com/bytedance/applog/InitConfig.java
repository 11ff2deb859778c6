package com.bytedance.applog;

/**
 * Stand-in for the event-log SDK (applog build) start-up configuration: the app id and channel handed in;
 * the other values are unset. {@code process} caches whether this is the main process
 * (0 unknown, 1 main, 2 other).
 */
public class InitConfig {

    private final String aid;
    private final String channel;
    private int process;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public String getChannel() {
        return channel;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(boolean mainProcess) {
        process = mainProcess ? 1 : 2;
    }

    public String getAliyunUdid() {
        return null;
    }

    public boolean isPlayEnable() {
        return false;
    }

    public String getGoogleAid() {
        return null;
    }

    public String getLanguage() {
        return null;
    }

    public String getRegion() {
        return null;
    }

    public String getAbVersion() {
        return null;
    }

    public String getReleaseBuild() {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public int getVersionCode() {
        return 0;
    }

    public int getUpdateVersionCode() {
        return 0;
    }

    public int getManifestVersionCode() {
        return 0;
    }

    public String getVersion() {
        return null;
    }

    public String getTweakedChannel() {
        return null;
    }

    public String getAbClient() {
        return null;
    }

    public String getAbGroup() {
        return null;
    }

    public String getAbFeature() {
        return null;
    }

    public String getVersionMinor() {
        return null;
    }

    public String getZiJieCloudPkg() {
        return null;
    }
}
