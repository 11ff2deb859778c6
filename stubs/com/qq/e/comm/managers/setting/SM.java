package com.qq.e.comm.managers.setting;

/**
 * Stand-in for the GDT settings manager: holds the user ids and the signatures of the
 * cloud settings documents, all unset until a signed setting is stored.
 */
public class SM {

    private String suid;
    private String sid;
    private String devCloudSettingSig;
    private String sdkCloudSettingSig;

    public String getSuid() {
        return suid;
    }

    public String getSid() {
        return sid;
    }

    public String getDevCloudSettingSig() {
        return devCloudSettingSig;
    }

    public String getSdkCloudSettingSig() {
        return sdkCloudSettingSig;
    }
}
