package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.mapboxsdk.maps.Style;

/**
 * Stand-in for the Mapbox maps SDK's LocationComponentActivationOptions: which location engine
 * feeds the component (by default the best engine of the served mapbox-android-core).
 */
public class LocationComponentActivationOptions {

    private final LocationEngine locationEngine;

    private LocationComponentActivationOptions(LocationEngine locationEngine) {
        this.locationEngine = locationEngine;
    }

    /**
     * The style is ignored in this stub. The SDK's builder keeps it, and its build throws when the
     * style is null or not fully loaded.
     */
    public static Builder builder(Context context, Style style) {
        return new Builder(context);
    }

    public LocationEngine locationEngine() {
        return locationEngine;
    }

    public static class Builder {

        private final Context context;
        private boolean useDefaultLocationEngine = true;
        private LocationEngine locationEngine;

        Builder(Context context) {
            this.context = context;
        }

        public Builder useDefaultLocationEngine(boolean useDefaultLocationEngine) {
            this.useDefaultLocationEngine = useDefaultLocationEngine;
            return this;
        }

        public Builder locationEngine(LocationEngine locationEngine) {
            this.locationEngine = locationEngine;
            return this;
        }

        public LocationComponentActivationOptions build() {
            return new LocationComponentActivationOptions(locationEngine == null && useDefaultLocationEngine
                    ? LocationEngineProvider.getBestLocationEngine(context) : locationEngine);
        }
    }
}
