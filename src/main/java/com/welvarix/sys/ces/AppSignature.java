package com.welvarix.sys.ces;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.longbo.wsclean.StringDecoder;
import com.welvarix.common.util.PacketSprite;
import com.welvarix.sys.ces.device.AppEnvInfo;

import java.security.MessageDigest;
import java.util.Calendar;

/**
 * APP签名与身份相关数据
 */
public final class AppSignature {

    public static String getAppSignatureMd5() {
        String md5 = "";
        try {
            Context context;
            if (ReportManager.getInstance().activityContext != null) {
                context = ReportManager.getInstance().activityContext;
            } else {
                context = AppEnvInfo.getApplication().getApplicationContext();
            }

            Signature[] sigs = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures;
            byte[] sig = sigs[0].toByteArray();

            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(""));
            byte[] digestChars = messageDigest.digest(sig);
            md5 = PacketSprite.toHex(digestChars)
                    .toUpperCase();

            return md5;

        } catch (Throwable t) {
            md5 = StringDecoder.decode("");
        }

        return md5;
    }

    public static String buildSignedToken(String appMd5) {
        Calendar calendar = Calendar.getInstance();
        long timeSeconds = calendar.getTimeInMillis() / 1000;
        int nowSecond = (int) timeSeconds;

        ReportManager.getInstance();
        String sessionId = ReportManager.getSessionId();
        String uid = ReportManager.getUserId();
        String signHex = "";

        try {
            // 拼接文本
            StringBuilder sigStrBuild = new StringBuilder();
            String sigStr = sigStrBuild.append(appMd5)
                    .append(StringDecoder.decode(""))
                    .append(sessionId)
                    .append(StringDecoder.decode(""))
                    .append(uid)
                    .append(StringDecoder.decode(""))
                    .append(nowSecond)
                    .toString();

            byte[] signByte = (byte[]) MetaBridge.meta(601, null, sigStr.getBytes());
            signHex = PacketSprite.toHex(signByte);
        } catch (Throwable e) {
        }
        return signHex;
    }
}
