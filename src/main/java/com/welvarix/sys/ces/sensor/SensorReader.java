package com.welvarix.sys.ces.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.longbo.wsclean.StringDecoder;

import java.text.DecimalFormat;

public final class SensorReader implements SensorEventListener {

    private static SensorReader instance = null;

    private SensorManager sensorManager = null;
    private int listenerCount;
    private int hasValues = 0;
    private float[] values = new float[3];
    private DecimalFormat formatter = new DecimalFormat(StringDecoder.decode("Q1tU"));


    private SensorReader(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            sensorManager = (SensorManager) appContext.getSystemService(StringDecoder.decode("ABAKEgIb"));
        }
    }

    private synchronized void registerSensor() {
        try {
            if (sensorManager == null) {
                return;
            }
            if (listenerCount == 0) {
                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                boolean registered = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                if (!registered) {
                    return;
                }
            }
            listenerCount++;
        } catch (Exception ignore) {
        }
    }

    public static SensorReader getInstance(Context context) {
        if (instance == null) {
            synchronized (SensorReader.class) {
                if (instance == null) {
                    instance = new SensorReader(context);
                }
            }
        }
        return instance;
    }

    private synchronized void unregisterSensor() {
        try {
            if (sensorManager == null) {
                return;
            }
            listenerCount--;
            if (listenerCount == 0) {
                sensorManager.unregisterListener(this);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        values = event.values;
        hasValues = 1;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public String readSensorText() {
        registerSensor();

        String sensorText;
        try {
            synchronized (this) {
                int retry = 0;
                while (hasValues == 0) {
                    if (retry++ >= 10) {
                        break;
                    }
                    wait(100);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sensorText = formatter.format(values[0])
                    + StringDecoder.decode("X1U=")
                    + formatter.format(values[1])
                    + StringDecoder.decode("X1U=")
                    + formatter.format(values[2]);
            unregisterSensor();
            hasValues = 0;
        }
        return sensorText;
    }
}
