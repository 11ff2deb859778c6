/*
 * Sets up the PacketRain SDK through a double-checked, volatile lazy singleton. start initialises
 * the SDK with the given context and applies settings with debug, logging and test mode switched
 * off. initialize asks the SDK to load with a decoded string and writes a log line for each load,
 * dismiss or error callback.
 */
package com.welnetec.clearpro.startup;

import android.content.Context;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.util.LogWriter;

import solid.ren.skinlibrary.CrashRecordStore;
import solid.ren.skinlibrary.SdkSettings;
import solid.ren.skinlibrary.packetrain.PacketRain;

public class ComponentFactory {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile ComponentFactory instance = null;

    public static ComponentFactory getInstance() {
        if (instance == null) {
            synchronized (ComponentFactory.class) {
                if (instance == null) {
                    instance = new ComponentFactory();
                }
            }
        }
        return instance;
    }

    public void start(Context cxt) {

        PacketRain.getInstance().init(cxt);
        SdkSettings.setDebugEnabled(false);
        SdkSettings.setLogEnabled(false);
        SdkSettings.setTestMode(false);
        SdkSettings.apply();
    }


    public void initialize() {
        PacketRain.getInstance().load(StringDecoder.decode(""), new CrashRecordStore() {
            @Override
            public void onLoaded() {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onDismissed() {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onError(String code) {
                // The error code is appended to the decoded message.
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + code);
            }
        });
    }

}
