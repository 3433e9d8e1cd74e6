/*
 * Holds SDK settings and shared constants: string keys, a fixed map bounding box, a
 * category-name-to-drawable map filled once at class load, and per-instance debug and
 * suggestion-pause values. Builder wraps one config object and writes into it directly. build
 * hands back that same object, so setters called after build still change the returned config. The
 * debug flag is read at init to switch logging and the HTTP body logger.
 */
package sg.cylera.sdkosp.sdk;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import java.util.HashMap;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.tool.CyleraPlaceUtil;

/**
 * SDK configuration,such as log model,attributes and so on.
 *
 */
public class CyleraSDKConfig {
    public static final String PLACES_KEY = "com_cylera_sdkosp_places_key";
    public static final String BUSES_KEY = "com_cylera_sdkosp_bus_key";
    public static final String CATEGORIES_KEY = "com_cylera_sdkosp_categories_key";

    public static final String PLACES_HISTORY_KEY = "com_cylera_sdkosp_places_history_key";

    /**
     * The box spans the minimum and maximum of the four included points: latitude 1.234237 to
     * 1.268635 and longitude 103.802647 to 103.855239.
     */
    public static final LatLngBounds MAP_BOUNDS = new LatLngBounds.Builder()
            .include(new LatLng(1.268118, 103.803337))
            .include(new LatLng(1.268635, 103.853587))
            .include(new LatLng(1.234586, 103.855239))
            .include(new LatLng(1.234237, 103.802647))
            .build();

    /**
     * Evaluates to 60000 and is the starting value of pauseRequestPlaceTime in every new config.
     */
    public static final long suggestionPauseRequestTime = 60 * 1000;//Always pause 1min for suggestion request
    /**
     * Static and mutable, shared by all configs; keys match case-sensitively, and a name absent
     * from the map gives null from get.
     */
    public static HashMap<String, Integer> cateogriesIcon = new HashMap<>();

    static {
        cateogriesIcon.put("hotel", R.drawable.cylera_map_hotel);
        cateogriesIcon.put("trail", R.drawable.cylera_map_trail);
        cateogriesIcon.put("retail", R.drawable.cylera_map_retail);
        cateogriesIcon.put("attraction", R.drawable.cylera_map_attraction);
        cateogriesIcon.put("event", R.drawable.cylera_map_event);
        cateogriesIcon.put("promotion", R.drawable.cylera_map_promotion);
        cateogriesIcon.put("dining", R.drawable.cylera_map_dining);
        cateogriesIcon.put("nursing", R.drawable.cylera_map_nurse);
        cateogriesIcon.put("prayer", R.drawable.cylera_map_prayer);
        cateogriesIcon.put("ticket", R.drawable.cylera_map_ticket);
        cateogriesIcon.put("carpark", R.drawable.cylera_map_carpark);
        cateogriesIcon.put("restroom", R.drawable.cylera_map_restroom);
        cateogriesIcon.put("taxi", R.drawable.cylera_map_taxi);

        cateogriesIcon.put("cable", R.drawable.cylera_map_cable);
        cateogriesIcon.put("express", R.drawable.cylera_map_express);
        cateogriesIcon.put("tram", R.drawable.cylera_map_tram);
        cateogriesIcon.put("bus", R.drawable.cylera_map_bus);
    }


    /**
     * Suggestion pause delay
     */
    public long pauseRequestPlaceTime = suggestionPauseRequestTime;
    /**
     * true for debug model(log can show in logcat)
     */
    private boolean debug = false;

    /**
     * construct {@link CyleraSDKConfig}
     *
     * @return a new {@link Builder}
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * get default place
     *
     * @return the default start place
     */
    public static CyleraPlace getDefaultPlace() {
        return CyleraPlaceUtil.getDefaultStartPlace();
    }

    /**
     * Get SDK configuration builder
     */
    public static class Builder {
        /**
         * Created once per Builder; every setter writes straight into it.
         */
        CyleraSDKConfig config;

        public Builder() {
            config = new CyleraSDKConfig();
        }

        /**
         * @param time Suggestion pause time
         */
        public Builder setPauseRequestTime(long time) {
            // No range check: zero or negative values are stored as given.
            config.pauseRequestPlaceTime = time;
            return this;
        }

        /**
         * Reads the flag from the wrapped config; it is false until setDebug is called.
         */
        public boolean isDebug() {
            return config.debug;
        }

        /**
         * debug model or release model
         *
         * @param debugs true:debug false:release
         * @return Builder
         */
        public Builder setDebug(boolean debugs) {
            config.debug = debugs;
            return this;
        }

        /**
         * get CyleraSDKConfig
         *
         * @return {@link sg.cylera.sdkosp.sdk.CyleraSDKConfig}
         */
        public CyleraSDKConfig build() {
            // Returns the builder's own instance, not a copy, so calling build twice gives the
            // same object.
            return config;
        }
    }

    public boolean isDebug() {
        return debug;
    }

    public long getPauseRequestPlaceTime() {
        return pauseRequestPlaceTime;
    }
}
