package com.baidu.mobads.utils;

import android.util.Log;

import com.baidu.mobads.interfaces.utils.IXAdConstants;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.interfaces.utils.IXAdPackageUtils;
import com.baidu.mobads.interfaces.utils.IXAdURIUitls;

/** Stand-in for the Baidu SDK facade that hands out its helper objects. */
public class XAdSDKFoundationFacade {

    private static final XAdSDKFoundationFacade instance = new XAdSDKFoundationFacade();

    private final IXAdLogger logger = new IXAdLogger() {
        @Override
        public void d(Object... messages) {
            Log.d("BaiduXAdSDK", join(messages));
        }

        @Override
        public void i(Object... messages) {
            Log.i("BaiduXAdSDK", join(messages));
        }

        @Override
        public void w(Object... messages) {
            Log.w("BaiduXAdSDK", join(messages));
        }

        @Override
        public void e(Object... messages) {
            Log.e("BaiduXAdSDK", join(messages));
        }
    };

    private final IXAdConstants constants = new IXAdConstants() {
        @Override
        public int getActTypeDownload() {
            return 2;
        }
    };

    private final IXAdURIUitls uriUtils = new URIUtils();
    private final CommonUtils commonUtils = new CommonUtils();
    private final IoUtils ioUtils = new IoUtils();
    private final SystemUtils systemUtils = new SystemUtils();
    private final IXAdPackageUtils packageUtils = new PackageUtils();

    public static XAdSDKFoundationFacade getInstance() {
        return instance;
    }

    private static String join(Object... messages) {
        StringBuilder sb = new StringBuilder();
        for (Object m : messages) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(m instanceof Throwable ? Log.getStackTraceString((Throwable) m) : String.valueOf(m));
        }
        return sb.toString();
    }

    public IXAdLogger getAdLogger() {
        return logger;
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
