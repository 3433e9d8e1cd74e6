package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the Mapbox maps SDK's MapView: a plain FrameLayout that holds one MapboxMap, hands
 * it out on the main looper, turns a tap into a map tap and forwards the lifecycle to the location
 * component. Nothing is drawn (the real view renders through native code).
 */
public class MapView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MapboxMap map = new MapboxMap(this, handler);
    private float downX;
    private float downY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        handler.post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
        map.getLocationComponent().onStart();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
        map.getLocationComponent().onStop();
    }

    public void onLowMemory() {
    }

    /** Drops whatever is still waiting on the looper: map callbacks, style loads, camera moves. */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        map.getLocationComponent().onStop();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            map.onTap(new PointF(event.getX(), event.getY()));
        }
        return true;
    }
}
