package sg.cylera.sdkosp.tool;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.ar.core.Pose;

/**
 * The compass of the AR board: the heading of the back camera (device held upright), in radians
 * clockwise from magnetic north, from the rotation-vector sensor, or from the accelerometer and
 * magnetometer where there is none. It listens while the observed lifecycle is resumed.
 */
public class CompassHelper2 implements LifecycleObserver, SensorEventListener {
    private final SensorManager sensorManager;
    private final Sensor rotationSensor;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private final float[] rotationMatrix = new float[9];
    private final float[] cameraMatrix = new float[9];
    private final float[] orientation = new float[3];
    private float azimuth;

    public CompassHelper2(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void start() {
        if (rotationSensor != null) {
            sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_GAME);
        } else {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        } else {
            System.arraycopy(event.values, 0, event.sensor.getType() == Sensor.TYPE_ACCELEROMETER ? gravity : geomagnetic, 0, 3);
            // False until both sensors have reported.
            if (!SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
                return;
            }
        }
        // The camera looks along the device's -Z; remapped, the azimuth is where it points.
        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, cameraMatrix);
        SensorManager.getOrientation(cameraMatrix, orientation);
        azimuth = orientation[0];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * A turn about the vertical axis by the heading. A plane hit pose has +Y up and +Z towards the
     * camera, so its X points 90 degrees right of the heading; composed after it, this turn points X
     * east.
     */
    public Pose rotateXToEastPose() {
        return Pose.makeRotation(0, (float) Math.sin(azimuth / 2), 0, (float) Math.cos(azimuth / 2));
    }
}
