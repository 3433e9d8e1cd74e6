package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;

/**
 * Stand-in for the Mapbox maps SDK's GeoJsonSource: keeps the features it is given, which the
 * stand-in map's queryRenderedFeatures reads through getFeatureCollection (a stand-in accessor).
 */
public class GeoJsonSource extends Source {

    private FeatureCollection featureCollection;

    public GeoJsonSource(String id) {
        super(id);
    }

    public GeoJsonSource(String id, FeatureCollection features) {
        super(id);
        featureCollection = features;
    }

    public GeoJsonSource(String id, Feature feature) {
        this(id, FeatureCollection.fromFeature(feature));
    }

    public void setGeoJson(FeatureCollection features) {
        featureCollection = features;
    }

    public void setGeoJson(Feature feature) {
        featureCollection = FeatureCollection.fromFeature(feature);
    }

    public FeatureCollection getFeatureCollection() {
        return featureCollection;
    }
}
