package android.support.v4.view;

import android.graphics.Paint;
import android.view.View;

/**
 * Replacement for the old support library's ViewCompat (not served by Maven Central), with the two members that the
 * served CircleProgressBar (com.lsjwzh materialloadingprogressbar) calls: setElevation hands on to androidx's
 * ViewCompat, setLayerType to the view.
 */
public class ViewCompat {

    public static void setElevation(View view, float elevation) {
        androidx.core.view.ViewCompat.setElevation(view, elevation);
    }

    public static void setLayerType(View view, int layerType, Paint paint) {
        view.setLayerType(layerType, paint);
    }
}
