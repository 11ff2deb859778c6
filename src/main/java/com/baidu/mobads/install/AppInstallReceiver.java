/*
 * Reacts to a package broadcast on the receiver that ApkInstallTask.install registers. When the
 * package name in the intent data matches the command's package, it either reports the install and
 * opens the click URL in an outside browser, or, when autoLaunch is set, starts the app's launch
 * activity. Broadcasts for other packages are ignored, and the receiver unregisters itself only on
 * the paths that handle the match.
 */
package com.baidu.mobads.install;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.mobads.command.DownloadCommand;
import com.baidu.mobads.interfaces.utils.IXAdConstants;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.interfaces.utils.IXAdPackageUtils;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.longbo.wsclean.StringDecoder;

public class AppInstallReceiver extends BroadcastReceiver {

    private DownloadCommand command;

    protected final IXAdLogger logger = XAdSDKFoundationFacade.getInstance().getAdLogger();


    public AppInstallReceiver(DownloadCommand command) {
        this.command = command;
    }


    @TargetApi(3)
    @Override
    public void onReceive(Context paramContext,
                          Intent paramIntent) {

        // Intents with any other action are ignored.
        if (paramIntent.getAction().equals(StringDecoder.decode(""))) {
            // The package name is the data string with a decoded prefix removed.
            String packageName = paramIntent.getDataString().replace(StringDecoder.decode(""),
                    "");
            if (packageName.equals(command.packageName) == false) {
                //不是当前要安装的包名安装成功，不需启动安装包
                return;
            }

            IXAdPackageUtils packageUtils = XAdSDKFoundationFacade.getInstance().getPackageUtils();
            // The browser path needs useBrowser and a non-empty clickUrl; otherwise only
            // autoLaunch decides.
            if (command.useBrowser && command.clickUrl != null && !command.clickUrl.equals("")) {
                IXAdConstants adConstants = XAdSDKFoundationFacade.getInstance().getAdConstants();
                // The URL is opened only when sendAPOInfo returns true, but the receiver is
                // unregistered either way.
                if (packageUtils.sendAPOInfo(paramContext, command.clickUrl, packageName, 381, adConstants.getActTypeDownload(), 0)) {
                    XAdSDKFoundationFacade.getInstance().getCommonUtils().browserOutside(paramContext, command.clickUrl);
                }
                paramContext.unregisterReceiver(this);
            } else {
                // With autoLaunch off and no browser path, nothing happens and the receiver stays
                // registered.
                if (command.autoLaunch) {
                    try {
                        // Waits 600 ms before looking up the launch intent, which blocks the
                        // thread delivering the broadcast.
                        Thread.sleep(600L);
                        // A package without a launch activity yields null, so addFlags throws; the
                        // exception is logged and the receiver stays registered.
                        Intent i = paramContext.getPackageManager()
                                .getLaunchIntentForPackage(packageName);
                        // 0x10000000 is FLAG_ACTIVITY_NEW_TASK, which lets a context that is not
                        // an activity start the activity.
                        i.addFlags(0x10000000);
                        paramContext.startActivity(i);
                        paramContext.unregisterReceiver(this);
                    } catch (Exception e2) {
                        this.logger.d(StringDecoder.decode(""), e2);
                    }
                }
            }
        }
    }

}
