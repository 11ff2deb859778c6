package MTT;

/** Stand-in for the Tencent X5 SDK record of the host app that its statistics upload describes. */
public class ThirdAppInfoNew {
    public String sAppName;
    public String sTime;
    public String sQua2;
    public String sLc;
    public String sGuid;
    public String sImei;
    public String sImsi;
    public String sMac;
    public String sAndroidID;
    public String sCpu;
    public String sAppVersionName;
    public String sAppSignature;
    public String sMetaData;
    public int sVersionCode;
    public int iPv;
    public int iCoreType;
    public boolean bIsSandboxMode;
    public long sWifiConnectedTime;
    public int localCoreVersion;
}
