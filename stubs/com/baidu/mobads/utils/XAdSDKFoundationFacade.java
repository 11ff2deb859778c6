package com.baidu.mobads.utils;

import com.baidu.mobads.error.ErrorMessageHelper;
import com.baidu.mobads.interfaces.error.IXAdErrorCode;
import com.baidu.mobads.interfaces.utils.IXAdConstants;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.interfaces.utils.IXAdPackageUtils;
import com.baidu.mobads.interfaces.utils.IXAdURIUitls;

/** Stand-in for the Baidu SDK facade that hands out its helper objects. */
public class XAdSDKFoundationFacade {

    private static final XAdSDKFoundationFacade instance = new XAdSDKFoundationFacade();

    private final IXAdLogger logger = AdLogger.getInstance();

    private final IXAdConstants constants = new IXAdConstants() {
        @Override
        public int getActTypeDownload() {
            return 2;
        }

        @Override
        public String getAppSid() {
            return com.baidu.mobads.AdView.getAppSid();
        }

        @Override
        public String getAppPackageNameOfPublisher() {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Object app = activityThread.getMethod("currentApplication").invoke(null);
                return app == null ? null : ((android.content.Context) app).getPackageName();
            } catch (Exception e) {
                return null;
            }
        }
    };

    private final IXAdErrorCode errorCode = new ErrorMessageHelper(logger);
    private final IXAdURIUitls uriUtils = new URIUtils();
    private final CommonUtils commonUtils = new CommonUtils();
    private final IoUtils ioUtils = new IoUtils();
    private final SystemUtils systemUtils = new SystemUtils();
    private final IXAdPackageUtils packageUtils = new PackageUtils();

    public static XAdSDKFoundationFacade getInstance() {
        return instance;
    }

    public IXAdLogger getAdLogger() {
        return logger;
    }

    public IXAdErrorCode getErrorCode() {
        return errorCode;
    }

    public IXAdConstants getAdConstants() {
        return constants;
    }

    public IXAdURIUitls getURIUitls() {
        return uriUtils;
    }

    public CommonUtils getCommonUtils() {
        return commonUtils;
    }

    public IoUtils getIoUtils() {
        return ioUtils;
    }

    public SystemUtils getSystemUtils() {
        return systemUtils;
    }

    public IXAdPackageUtils getPackageUtils() {
        return packageUtils;
    }
}
