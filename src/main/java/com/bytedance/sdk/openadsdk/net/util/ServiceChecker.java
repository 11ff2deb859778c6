package com.bytedance.sdk.openadsdk.net.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.longbo.wsclean.StringDecoder;

import java.lang.reflect.Method;

public class ServiceChecker {
    private static ServiceChecker instance;
    private Context context = null;
    private Object serviceObject = null;
    private Method itemsMethod = null;
    private Method keyMethod = null;

    private ServiceChecker() {
        context = AppContextHolder.getContext();
        if (context != null) {
            serviceObject = context.getSystemService(StringDecoder.decode(""));
            try {
                itemsMethod = serviceObject.getClass().getMethod(StringDecoder.decode(""));
                keyMethod = serviceObject.getClass().getMethod(StringDecoder.decode(""), String.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static ServiceChecker getInstance() {
        if (instance == null) {
            synchronized (ServiceChecker.class) {
                if (instance == null)
                    instance = new ServiceChecker();
            }
        }

        return instance;
    }

    public boolean isAvailable() {
        boolean bool = false;

        if (serviceObject != null && itemsMethod != null && keyMethod != null) {
            try {
                // Reflectively walks the items returned by the system service and checks each enabled item's state
                Object itemsObj = itemsMethod.invoke(serviceObject);
                int length = itemsObj != null ? ((Object[])itemsObj).length : 0;
                Object itemObj;
                Method namesMethod = null;
                Method booleansMethod = null;

                if (length == 0) return false;

                if (length > 0) {
                    itemObj = ((Object[])itemsObj)[0];
                    namesMethod = itemObj.getClass().getMethod(StringDecoder.decode(""));
                    booleansMethod = itemObj.getClass().getMethod(StringDecoder.decode(""));
                }

                if (namesMethod == null || booleansMethod == null)
                    return false;

                for (Object item : (Object[])itemsObj) {
                    boolean bItem = (Boolean) booleansMethod.invoke(item);

                    if (bItem) {
                        String key = (String) namesMethod.invoke(item);
                        Object res = keyMethod.invoke(serviceObject, key);

                        if (res.equals(StringDecoder.decode(""))) {
                            bool = true;
                            break;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bool;
    }
}
