// Stands in for the TodayStepCounter library's TodayStepService (com.today.step.lib). This is a
// small replacement written from the app's calls; the real library isn't served by the registry.
package com.today.step.lib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts steps from the step-detector sensor (one event = one step) while it runs, and reports the
 * count through ISportStepInterface. Without the sensor the count stays 0.
 */
public class TodayStepService extends Service implements SensorEventListener {

    private final AtomicInteger steps = new AtomicInteger();
    private SensorManager sensorManager;

    private final ISportStepInterface.Stub binder = new ISportStepInterface.Stub() {
        @Override
        public int getCurrentTimeSportStep() {
            return steps.get();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor detector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            if (detector != null) {
                try {
                    sensorManager.registerListener(this, detector, SensorManager.SENSOR_DELAY_NORMAL);
                } catch (SecurityException e) {
                    // ACTIVITY_RECOGNITION not granted: no steps are counted.
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only the step detector is registered; each of its events is one step.
        if (event.sensor == null || event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            steps.incrementAndGet();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
