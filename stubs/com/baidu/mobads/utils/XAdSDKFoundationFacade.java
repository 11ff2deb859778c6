package com.baidu.mobads.utils;

import com.baidu.mobads.error.ErrorMessageHelper;
import com.baidu.mobads.interfaces.error.IXAdErrorCode;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.interfaces.utils.IXAdPackageUtils;
import com.baidu.mobads.interfaces.utils.IXAdURIUitls;

/** Stand-in for the Baidu SDK facade that hands out its helper objects. */
public class XAdSDKFoundationFacade {

    private static final XAdSDKFoundationFacade instance = new XAdSDKFoundationFacade();

    private final IXAdLogger logger = AdLogger.getInstance();

    private final AdActionConstants constants = new AdActionConstants() {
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
            android.content.Context app = getApplicationContext();
            return app == null ? null : app.getPackageName();
        }

        @Override
        public String getSupportedActionType4RequestingNone() {
            return "none";
        }

        @Override
        public String getSupportedActionType4RequestingLandingPage() {
            return "landingPage";
        }

        @Override
        public String getSupportedActionType4RequestingDownload() {
            return "download";
        }

        @Override
        public String getExtraSupportedActionType() {
            return "extra";
        }

        @Override
        public String getAdCreativeTypeImage() {
            return "image";
        }

        @Override
        public String feedsTrackerParameterKeyProgress() {
            return "progress";
        }

        @Override
        public String feedsTrackerParameterKeyList() {
            return "trackers";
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

    public android.content.Context getApplicationContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (android.content.Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public IXAdLogger getAdLogger() {
        return logger;
    }

    public IXAdErrorCode getErrorCode() {
        return errorCode;
    }

    public AdActionConstants getAdConstants() {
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

    public com.baidu.mobads.openad.b.d getDownloaderManager(android.content.Context context) {
        return com.baidu.mobads.openad.b.d.a(context);
    }
}
