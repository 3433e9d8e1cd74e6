package uk.co.appoly.arcorelocation.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.ar.core.Pose;
import com.google.ar.sceneform.math.Quaternion;

/**
 * The device orientation from the rotation-vector sensor. The frames assume a portrait screen,
 * where the device's axes are the camera's display-oriented axes (x right, y up, z toward the
 * user).
 */
public class DeviceOrientation implements SensorEventListener {
    /**
     * Rotation from the device frame to east-north-up.
     */
    public Quaternion quaternion = Quaternion.identity();
    /**
     * Rotation from east-north-up to the device frame, so a pose composed onto it turns an
     * east/north/up offset into one seen from the phone.
     */
    public Pose phoneToRealityPose = Pose.makeRotation(0, 0, 0, 1);

    private final SensorManager sensorManager;
    private final float[] rotation = new float[4];
    private boolean ready = false;

    public DeviceOrientation(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Does nothing on a device without the sensor; the orientation then never becomes ready.
     */
    public void resume() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void pause() {
        sensorManager.unregisterListener(this);
    }

    /**
     * True once the sensor has given a reading.
     */
    public boolean isReady() {
        return ready;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The sensor's quaternion comes as w, x, y, z.
        SensorManager.getQuaternionFromVector(rotation, event.values);
        quaternion = new Quaternion(rotation[1], rotation[2], rotation[3], rotation[0]);
        // The conjugate is the inverse rotation.
        phoneToRealityPose = Pose.makeRotation(-rotation[1], -rotation[2], -rotation[3], rotation[0]);
        ready = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
