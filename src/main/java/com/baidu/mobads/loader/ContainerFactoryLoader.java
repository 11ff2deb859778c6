/*
 * Builds one container factory by calling the given class's Context-taking constructor through
 * reflection, and caches it for reuse. The factory lives in a static field, so every loader
 * instance shares it. getFactory builds it only on the first call or after resetFactory, then
 * records its remote version and passes in the debug flag and local version. Any failure during
 * this is logged and rethrown as ContainerException.
 */
package com.baidu.mobads.loader;

import android.content.Context;

import com.baidu.mobads.interfaces.IXAdContainerFactory;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.loader.AdContainerLoader.ContainerException;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.longbo.wsclean.StringDecoder;

import java.lang.reflect.Constructor;

public class ContainerFactoryLoader {

    private Class<?> factoryClass = null;
    private static IXAdContainerFactory factory;
    /**
     * Stays 0.1 on any instance whose getFactory found the factory already cached, because it is
     * only set when a factory is created.
     */
    public double remoteVersion = 0.1;
    private Context context;
    private double shakeVersion;
    private Boolean debugMode;

    private IXAdLogger logger = XAdSDKFoundationFacade.getInstance()
            .getAdLogger();

    public ContainerFactoryLoader(Class<?> factoryClass, Context applicationContext, double localVersion, Boolean debugMode) {
        this.factoryClass = factoryClass;
        this.context = applicationContext;
        this.shakeVersion = localVersion;
        this.debugMode = debugMode;

    }

    public IXAdContainerFactory getFactory() throws ContainerException {
        if (factory == null) {
            try {
                Class<?>[] paramTypes = new Class[]{Context.class};
                Object[] paramValues = new Object[]{context};
                // The class must declare a constructor taking exactly a Context; otherwise
                // NoSuchMethodException lands in the catch below.
                Constructor<?> constructor = this.factoryClass
                        .getDeclaredConstructor(paramTypes);
                factory = (IXAdContainerFactory) constructor
                        .newInstance(paramValues);
                this.remoteVersion = factory.getRemoteVersion();
                factory.setDebugMode(debugMode);
                factory.handleShakeVersion(shakeVersion, StringDecoder.decode(""));
            } catch (Throwable e) {
                logger.w(StringDecoder.decode(""),
                        e.getMessage());
                throw new ContainerException(StringDecoder.decode("")
                        + e.getMessage());
            }
        }
        return factory;
    }

    public void resetFactory() {
        // Clears the shared cache, so the next getFactory from any instance builds a new factory.
        factory = null;
    }

}
