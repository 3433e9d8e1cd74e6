package com.mapbox.mapboxsdk;

import android.content.Context;

/**
 * Stand-in for the Mapbox maps SDK's Mapbox entry point: keeps the application context and the
 * access token. The real SDK loads a native renderer that cannot run on the JVM.
 */
public final class Mapbox {

    private static Mapbox instance;

    private final Context context;
    private final String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        instance = new Mapbox(context.getApplicationContext(), accessToken);
        return instance;
    }
}
