package com.baidu.mobads.command.download;

import com.baidu.mobads.command.DownloadCommand;
import com.baidu.mobads.interfaces.download.activate.IXAppInfo;

/** Stand-in for the Baidu SDK helper that describes a download task's app for activation tracking. */
public class AppDownloadCommand {

    public static IXAppInfo buildAppInfo(final DownloadCommand command) {
        if (command == null || command.packageName == null) {
            return null;
        }
        final String adId = command.productId;
        final String packageName = command.packageName;
        return new IXAppInfo() {
            @Override
            public String getAdId() {
                return adId;
            }

            @Override
            public String getPackageName() {
                return packageName;
            }
        };
    }
}
