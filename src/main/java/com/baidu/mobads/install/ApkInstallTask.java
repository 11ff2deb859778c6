/*
 * Starts installation of a downloaded APK file, first registering an AppInstallReceiver so the
 * result of the install can be observed. install registers whatever receiver setReceiver last
 * stored, so setReceiver is called before install.
 */
package com.baidu.mobads.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.openad.component.ContextComponent;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.longbo.wsclean.StringDecoder;

import java.io.File;

public class ApkInstallTask extends ContextComponent {

    private File apkFile;
    private String downloadUrl;
    private Boolean autoInstall = false;
    private AppInstallReceiver receiver;

    protected final IXAdLogger logger = XAdSDKFoundationFacade.getInstance().getAdLogger();

    public ApkInstallTask(Context paramContext, String downloadUrl, File apkFile, boolean auto) {
        super(paramContext);
        this.downloadUrl = downloadUrl;
        this.apkFile = apkFile;
        this.autoInstall = auto;
    }


    public void setReceiver(BroadcastReceiver receiver) {
        // Any BroadcastReceiver that is not an AppInstallReceiver throws ClassCastException here.
        this.receiver = (AppInstallReceiver) receiver;
    }


    public void install() {
        try {
            // The receiver is registered only when a download URL was given, but installation runs
            // in both cases.
            if (this.downloadUrl != null) {
                IntentFilter intentFilter = new IntentFilter(StringDecoder.decode(""));
                intentFilter.addDataScheme(StringDecoder.decode(""));
                this.activityContext.registerReceiver(this.receiver, intentFilter);
            }
            XAdSDKFoundationFacade.getInstance().getPackageUtils().installApk(this.activityContext, this.apkFile);
        } catch (Exception e) {
            this.logger.e(StringDecoder.decode(""), "");
        }
    }

}
