/*
 * Shows one route from the intent, with its start and end places, on a Mapbox map as segments
 * coloured by node type, and runs live navigation with arrows placed in an ARCore scene. onCreate
 * checks AR support and location providers, then onContentReady runs init, which reads the extras
 * and loads the map asynchronously. Once places are cached, setupRouteMap draws place symbols,
 * route lines and endpoints, then builds the filter, route-detail and navigation helpers. Starting
 * navigation posts locationUpdater, which each second calls updateNavigation to pick the upcoming
 * instruction, refresh the alert panel and, once, add AR markers. Event-bus messages feed places,
 * filter results and navigation events in.
 */
package sg.cylera.sdkosp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.allenliu.library2.eventbus.CommonEvent;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.ar.core.Config;
import com.google.ar.core.Frame;
import com.google.ar.core.Session;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableException;
import com.google.ar.sceneform.ux.FootprintSelectionVisualizer;
import com.google.ar.sceneform.ux.TransformationSystem;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import java.util.ArrayList;
import java.util.List;

import sg.cylera.ar.utils.ArSupportUtils;
import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.ActivityCyleraSdkrouteArMapBinding;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.listener.CyleraMapInitSuccessListener;
import sg.cylera.sdkosp.sdk.listener.LocationCompleteListener;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraRoute;
import sg.cylera.sdkosp.sdk.model.netmodel.GetPlaceResp;
import sg.cylera.sdkosp.tool.CyleraPlaceUtil;
import sg.cylera.sdkosp.tool.CyleraRouteUtil;
import sg.cylera.sdkosp.tool.CyleraSDKMapUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.ui.activity.ar.ArNavigationModelRender;
import sg.cylera.sdkosp.ui.adapter.CustomInfoWindowAdapter;
import sg.cylera.sdkosp.ui.helper.CyleraSDKFilterPopHelper;
import sg.cylera.sdkosp.ui.helper.navigaition.CyleraNavigationDetailHelper;
import sg.cylera.sdkosp.ui.helper.navigaition.CyleraRouteDetailHelper;

import uk.co.appoly.arcorelocation.LocationScene;
import uk.co.appoly.arcorelocation.marker.DirectionMarker;
import uk.co.appoly.arcorelocation.marker.FinishMarker;
import uk.co.appoly.arcorelocation.utils.LocationUtils;

/**
 * map, mapView, mActivity and layerIds are inherited fields, not declared here. As the
 * LocationCompleteListener, this screen recentres the map whenever onLocationComplete fires.
 */
public class CyleraSDKRouteMapActivity extends CyleraSDKBaseMapActivity implements LocationCompleteListener {
    /**
     * Source id and icon name for the start endpoint's layer. The map click handler compares a
     * feature's NAME_ID with the same literal text as routeStartIconImage, so the two must stay
     * equal.
     */
    private final String routeStartSourceLayerId = "ROUTE_START_SOURCE_LAYER_ID";
    private final String routeStartIconImage = "ROUTE_START_ICON_IMAGE";

    /**
     * Same pairing for the end endpoint. The click handler matches the literal text of
     * routeEndIconImage.
     */
    private final String routeEndSourceLayerId = "ROUTE_END_SOURCE_LAYER_ID";
    private final String routeEndIconImage = "ROUTE_END_ICON_IMAGE";



    /**
     * Assigned in onCreate only after the AR check passes, so it stays null when onCreate returns
     * early.
     */
    public ActivityCyleraSdkrouteArMapBinding binding;

    /**
     * All three helpers stay null until setupRouteMap's symbol-layer callback runs. onClick guards
     * against null for the first two, but the navigation event cases do not.
     */
    public CyleraSDKFilterPopHelper filterHelper;
    public CyleraRouteDetailHelper routeDetailHelper;
    public CyleraNavigationDetailHelper navigationDetailHelper;

    /**
     * route, endPlace and startPlace are read once from the intent extras in init. A non-null
     * startPlace is what later makes navigation available.
     */
    private CyleraRoute route;
    public CyleraPlace endPlace;
    private CyleraPlace startPlace;
    /**
     * Set only by updateRouteButton, and read by onClick to decide between navigating and showing
     * the not-available alert.
     */
    public boolean isCurrentLocation = false;


    /**
     * AR parameters and helpers
     */
    private ArNavigationModelRender arSceneHelper;
    /**
     * Created lazily on the first non-null AR frame. updateNavigation holds back the AR markers
     * until it exists.
     */
    private LocationScene arRenderer;
    private TransformationSystem transformationSystem;

    boolean locationRequested = false;

    /**
     * The map marker at the projected current position. Each navigation tick removes it and adds a
     * new one.
     */
    private Marker startMarker = null;
    private Marker endMarker = null;
    /**
     * Last instruction shown in the alert panel.
     */
    private CyleraRoute.PathsBean.InstructionsBean currentInstruction = null;
    /**
     * Makes updateNavigation add the AR markers only once, on the first tick after arRenderer
     * exists.
     */
    private boolean instructionsAdded;


    /**
     * Intent keys here must match those read in init. selectedPlace goes under the start key and
     * supportPlace under the end key. Pass null as selectedPlace to show the route without
     * navigation.
     */
    public static void start(Context context, CyleraPlace selectedPlace, CyleraPlace supportPlace, CyleraRoute route) {
        Intent intent = new Intent(context, CyleraSDKRouteMapActivity.class);
        intent.putExtra("CYLERA_MAP_PLACE_KEY", supportPlace);
        intent.putExtra("cylera_map_route_key", route);
        intent.putExtra("CYLERA_MAP_START_PLACE_KEY", selectedPlace);
        context.startActivity(intent);
    }



    @Override
    public void init() {
        /** AR scene view */
        arSceneHelper = new ArNavigationModelRender(this);
        // Runs on every scene update. getArFrame is null until the AR session has produced a
        // frame, and during that time nothing is created or processed.
        binding.arSceneView.getScene().addOnUpdateListener(frameTime -> {
            Frame frame = binding.arSceneView.getArFrame();
            if (frame != null) {
                if (arRenderer == null) {
                    // The LocationScene is bound to the same ArSceneView and is fed each frame
                    // below. This lets updateNavigation place location markers into it later.
                    arRenderer = new LocationScene(this, binding.arSceneView);

                    arRenderer.setDebugEnabled(true);
                    arRenderer.setLocationChangedEvent((location) -> {
                        ToastUtils.showShort(location.toString());
                    });
                }

                if (arRenderer != null) {
                    arRenderer.processFrame(frame);
                }
            }
        });

        // Check camera permission
        if (!ArSupportUtils.hasCameraPermission(this)) {
            // A denial leads to requestCameraPermission (from onRequestPermissionsResult), which
            // finishes the activity.
            ArSupportUtils.requestCameraPermission(this);
        }

        binding.titlebar.setLeftOnClickListener(view -> finish());
        // The map buttons' clicks go to onClick.
        for (View button : new View[]{binding.locationBtn, binding.linearFilter, binding.frameRoute, binding.fbRoute}) {
            button.setOnClickListener(this::onClick);
        }
        binding.linearNavi.cardExit.setOnClickListener(v -> onBackPressed());
        // updateTitle reads route.meta without a null check, so this screen needs a route with
        // meta in the intent. showRouteSummary returns early instead.
        route = getIntent().getParcelableExtra("cylera_map_route_key");
        endPlace = getIntent().getParcelableExtra("CYLERA_MAP_PLACE_KEY");
        startPlace = getIntent().getParcelableExtra("CYLERA_MAP_START_PLACE_KEY");
        updateTitle();

        showRouteSummary();

        // The map is not ready until this callback runs. onClick ignores every button while map is
        // still null.
        mapView.getMapAsync(mapboxMap -> {
            this.map = mapboxMap;
            CyleraSDKMapUtil.initMap(this.map, new CyleraMapInitSuccessListener() {
                @Override
                public void initSuccess() {
                    // Posted so linearFilter has been laid out and its edges are known. Example:
                    // screen width 1080 and filter right edge 1040 give side 40, passed as the
                    // compass's left margin, with the filter's top as its top margin.
                    binding.linearFilter.post(() -> {
                        int side = ScreenUtils.getScreenWidth() - binding.linearFilter.getRight();
                        int top = binding.linearFilter.getTop();
                        mapboxMap.getUiSettings().setCompassMargins(side, top, 0, 0);
                    });
                    binding.progressbarLayout.progressbar.setVisibility(View.GONE);
                    // Order matters: the progress bar is hidden, location tracking is activated,
                    // and only then are places loaded, which leads to setupRouteMap.
                    activateLocationComponentWithPermissionCheck();
                    loadPlaces();
                }

                @Override
                public void onDownloadingMap(int percent) {

                }
            });

        });
    }

    /**
     * Camera permission handling
     */
    private void requestCameraPermission() {
        if (!ArSupportUtils.hasCameraPermission(this)) {
            if (!ArSupportUtils.shouldShowCameraRationale(this)) {
                ArSupportUtils.requestCameraPermission(this);
            } else {
                ToastUtils.showLong("Camera permission is needed to run this application");
            }
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty results are a request Android dropped while another was showing; asking again
        // from here would be dropped the same way, without end.
        if (requestCode == ArSupportUtils.CAMERA_PERMISSION_CODE && grantResults.length > 0) {
            requestCameraPermission();
        }
    }

    /**
     * Chooses the route button's icon and visibility. Example: a start place with vehicle "bus"
     * sets the polygon icon, then hides the button. Without a start place, "foot" gives the walk
     * icon, and any other vehicle, null included, gives the bus icon.
     */
    private void updateRouteButton() {
        if (route == null || route.meta == null) return;
        String transportMethod = route.meta.vehicle;
        // A non-null start place is the only thing that sets isCurrentLocation, and the
        // route button navigates only when that flag is set.
        if (startPlace != null) { //is showing from current location
            // Records the flag on this activity's own intent as well as in the field, so anything
            // reading getIntent sees it.
            getIntent().putExtra("is_currentlocation", true);
            isCurrentLocation = true;
            binding.fbRoute.setImageResource(R.drawable.polygon);
            if (!"foot".equalsIgnoreCase(transportMethod) &&
                    !"car".equalsIgnoreCase(transportMethod)) {
                //route button only for walking or car
                binding.fbRoute.setVisibility(View.GONE);
            }
        } else {
            if ("foot".equalsIgnoreCase(transportMethod)) {
                binding.fbRoute.setImageResource(R.drawable.walk);
            } else {
                binding.fbRoute.setImageResource(R.drawable.bus);
            }
        }
    }

    /**
     * Uses only the first path. The time label shows its formatted time. Each integer returned by
     * reSortCoordinate becomes one traffic view, and null views are skipped.
     */
    private void showRouteSummary() {
        if (route == null || route.meta == null) return;
        binding.tvRouteTime.setText(CyleraSDKUtil.formatTime(route.paths.get(0).time));

        List<List<Double>> coordinates = route.paths.get(0).points.coordinates;

        List<Integer> waypoints = CyleraRouteUtil.reSortCoordinate(coordinates);

        for (Integer j : waypoints) {
            View v = CyleraRouteUtil.getTrafficView(this, j);
            if (v != null) {
                binding.flowLayout.addView(v);
            }
        }
    }

    private void loadPlaces() {
        // Without cached places, the map is built only after the reply to request 14 arrives (see
        // case 14 below). Otherwise it is built right away from the cache.
        if (CyleraPlaceUtil.isEmpty()) {
            HttpHelper.getAllPlaces(14);
            return;
        }
        setupRouteMap();
    }

    /**
     * Each tap first clears the previous selection. It then looks for rendered features at the tap
     * point, but only in layerIds, so layers not listed there cannot be tapped.
     */
    private void setupMapClickListener() {
        map.addOnMapClickListener(point -> {
            try {
                unselectLastMarker();
                PointF screenPoint = map
                        .getProjection()
                        .toScreenLocation(point);
                List<Feature> features =
                        map.queryRenderedFeatures(screenPoint
                                , layerIds.toArray(new String[layerIds.size()]));

                if (features != null && !features.isEmpty()) {
                    // Only the topmost matching feature is used.
                    Feature feature = features.get(0);
                    String selectedPlaceId = feature.getStringProperty("NAME_ID");


                    // The start and end icons carry a text NAME_ID, so each maps to its endpoint
                    // place's id. If that place is null, nothing is shown.
                    if (selectedPlaceId.equals("ROUTE_START_ICON_IMAGE")) {
                        if (startPlace != null) {
                            showInfoWindow(startPlace.id
                                    , (Double) feature.getNumberProperty("latitude")
                                    , (Double) feature.getNumberProperty("longitude")
                            );
                        }
                    } else if (selectedPlaceId.equals("ROUTE_END_ICON_IMAGE")) {
                        if (endPlace != null) {
                            showInfoWindow(endPlace.id
                                    , (Double) feature.getNumberProperty("latitude")
                                    , (Double) feature.getNumberProperty("longitude")
                            );
                        }
                    } else {
                        // Any other feature's NAME_ID must be a numeric place id. A non-numeric
                        // value, a missing property or a coordinate that is not a Double throws
                        // and is caught below, which leaves the tap doing nothing beyond the
                        // unselect.
                        showInfoWindow(Integer.parseInt(feature.getStringProperty("NAME_ID"))
                                , (Double) feature.getNumberProperty("latitude")
                                , (Double) feature.getNumberProperty("longitude")
                        );
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returning true marks the click as handled by this listener.
            return true;
        });
    }


    /**
     * Filled from the place cache in setupRouteMap. Event 33 clears and refills this same list
     * object rather than assigning a new one.
     */
    List<CyleraPlace> places;

    private void setupRouteMap() {
        // Removes annotations left on the map before the symbols, lines and endpoints are added
        // again.
        map.clear();

        places = CyleraPlaceUtil.getPlaces();
        CustomInfoWindowAdapter mapPlaceAdapter = new CustomInfoWindowAdapter(mActivity, places, false);
        // One adapter object serves both for rendering info windows and for handling clicks on
        // them.
        map.setOnInfoWindowClickListener(mapPlaceAdapter);

        map.setInfoWindowAdapter(mapPlaceAdapter);


        setupMapClickListener();


        // The callback receives the clickable layer ids, and layerIds is replaced with them.
        // drawRouteLines, through addEndpointMarker, appends to that list, so the assignment must
        // come first.
        CyleraSDKMapUtil.addSymbolLayer(mActivity, map, places, (clickIds, clickableIds, markerFeatureMap) -> {
            layerIds = clickableIds;
            filterHelper = new CyleraSDKFilterPopHelper(mActivity, map, binding.ivFilter, clickIds);
            // Call this before building CyleraRouteDetailHelper, because it sets
            // isCurrentLocation, which is passed into that helper.
            updateRouteButton();
            routeDetailHelper = new CyleraRouteDetailHelper(this,route,endPlace,startPlace,isCurrentLocation);
            // A failure while drawing is only logged, so the navigation helper is still created
            // and the progress bar still dismissed.
            try {
                drawRouteLines();
            } catch (Exception e) {
                e.printStackTrace();
            }

            navigationDetailHelper= new CyleraNavigationDetailHelper(this,map,route);

            dimissProgressBar();
        },true);
    }


    /**
     * A source of 0 means the start endpoint, and any other value means the end. drawRouteLines
     * passes coordinates.size() - 1 for the end, so on a one-point route both calls pass 0 and
     * both take the start branch.
     */
    private void addEndpointMarker(int source, LatLng lag) {
        if (source == 0) {
            Bitmap startEndpointBitmap = BitmapFactory.decodeResource(
                    CyleraSDK.getContext().getResources(), R.drawable.location_marker);
            startEndpointBitmap = Bitmap.createScaledBitmap(startEndpointBitmap,
                    SizeUtils.dp2px(20), SizeUtils.dp2px(20), true);

            // Uses the start place's own coordinates when there is one. Otherwise it uses lag,
            // which is the route's first coordinate.
            if (startPlace != null) {
                CyleraSDKMapUtil.getSelectLayer(new LatLng(startPlace.lat, startPlace.lng)
                        , map, "ROUTE_START_SELECT_LAYER_ID", routeStartSourceLayerId
                        , routeStartIconImage, startEndpointBitmap, true);
            } else {
                LogUtils.e("start endPlace equal null");
                CyleraSDKMapUtil.getSelectLayer(lag, map
                        , "ROUTE_START_SELECT_LAYER_ID", routeStartSourceLayerId
                        , routeStartIconImage, startEndpointBitmap, true);
            }

            // This appends to layerIds, so that list must already be assigned before
            // drawRouteLines runs.
            if (startPlace == null || !CyleraPlaceUtil.isContains(startPlace)) {
                layerIds.add("ROUTE_START_SELECT_LAYER_ID");
            }
        } else {
            Bitmap endEndpointBitmap = BitmapFactory.decodeResource(
                    CyleraSDK.getContext().getResources(), R.drawable.destination_big);

            int width = SizeUtils.dp2px(20);
            // Keeps the image's aspect ratio at a fixed width. Example: width 60 px and a 100×150
            // bitmap give 60 * 150 / 100 = 90 px. Multiplying before dividing keeps integer
            // precision.
            int height = width * endEndpointBitmap.getHeight() / endEndpointBitmap.getWidth();

            endEndpointBitmap = Bitmap.createScaledBitmap(endEndpointBitmap,
                    width, height, true);
            if (endPlace != null) {

                CyleraSDKMapUtil.getSelectLayer(new LatLng(endPlace.lat, endPlace.lng)
                        , map, "ROUTE_END_SELECT_LAYER_ID", routeEndSourceLayerId
                        , routeEndIconImage, endEndpointBitmap, true);
            } else {
                CyleraSDKMapUtil.getSelectLayer(lag, map
                        , "ROUTE_END_SELECT_LAYER_ID", routeEndSourceLayerId
                        , routeEndIconImage, endEndpointBitmap, true);

            }

            // The end icon's layer becomes tappable when there is no end place, or when that place
            // is not in the cached places.
            if (endPlace == null || !CyleraPlaceUtil.isContains(endPlace)) {
                layerIds.add("ROUTE_END_SELECT_LAYER_ID");
            }
        }
    }


    /**
     * Each coordinate is [longitude, latitude] with an optional third value for node type, and
     * points without it count as type 0. Consecutive points of one type form a segment. Type 0 is
     * drawn dashed, and types 1 to 7 are drawn solid in their colours. Example with types 1,1,2,2:
     * at j=2 the type changes, so [p0,p1,p2] is drawn as type 1 and a new run starts at p2. At the
     * last point, [p2,p3] is drawn as type 2.
     */
    public void drawRouteLines() throws Exception {
        int currentType = -1;

        List<Point> curPoints = new ArrayList<>();
        LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();

        for (int j = 0; j < route.paths.get(0).points.coordinates.size(); j++) {

            List<Double> coordinates = route.paths.get(0).points.coordinates.get(j);

            // GeoJSON order puts longitude first, so index 1 is latitude and index 0 is longitude.
            LatLng singlePoint = new LatLng(coordinates.get(1), coordinates.get(0));

            latLngBuilder.include(singlePoint);

            int size = coordinates.size();

            if (size >= 3) {
                curPoints.add(Point.fromLngLat(singlePoint.getLongitude(), singlePoint.getLatitude()));
                int node_type = coordinates.get(2).intValue();
                // Only a typed point can close a run. An untyped point just joins the current run
                // and sets the type to 0. Example: types 1, none, 1 close nothing at j=1, and at
                // j=2 the whole run [p0,p1,p2] is drawn as a gap because the type last seen was 0.
                if (currentType != -1 && currentType != node_type) {
                    //draw a segment
                    if (currentType == 0) {
                        LogUtils.e(j + "");
                        drawGapSegment(curPoints, j);
                    } else
                        drawRouteSegment(curPoints, j, currentType);
                    // The point where the type changes is kept in both runs, so adjacent segments
                    // meet without a hole.
                    curPoints = new ArrayList<>();
                    curPoints.add(Point.fromLngLat(singlePoint.getLongitude(), singlePoint.getLatitude()));
                }
            } else {
                curPoints.add(Point.fromLngLat(singlePoint.getLongitude(), singlePoint.getLatitude()));
            }

            if (size >= 3) {
                currentType = coordinates.get(2).intValue();
            } else {
                currentType = 0;
            }

            //if it is the last point
            if (j == route.paths.get(0).points.coordinates.size() - 1) {
                if (size < 3) {
                    drawGapSegment(curPoints, 0);
                } else if (currentType == 0) {
                    LogUtils.e(j + "");
                    drawGapSegment(curPoints, j);
                } else
                    drawRouteSegment(curPoints, j, currentType);
            }
        }


        // Padding is left, top, right and bottom in pixels: 50 dp on three sides and 110 dp at the
        // bottom. Example at density 3: 150, 150, 150 and 330 px.
        int edgeOffset = SizeUtils.dp2px(50);
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBuilder.build()
                , edgeOffset, edgeOffset, edgeOffset
                , edgeOffset + SizeUtils.dp2px(60)));


        // The endpoints are added after the line layers, so their layers are placed above the
        // route lines in the style.
        List<Double> startCoordinates = route.paths.get(0).points.coordinates.get(0);
        LatLng point = new LatLng(startCoordinates.get(1), startCoordinates.get(0));
        addEndpointMarker(0, point);

        final List<Double> endCoordinates
                = route.paths.get(0).points.coordinates.get(route.paths.get(0).points.coordinates.size() - 1);

        LatLng endPoint = new LatLng(endCoordinates.get(1), endCoordinates.get(0));
        //add endpoint layer
        addEndpointMarker(route.paths.get(0).points.coordinates.size() - 1,
                endPoint);
    }


    /**
     * A run of fewer than two points is not drawn. The source and layer ids take the coordinate
     * index where the run closed, so each segment gets its own ids within one drawing.
     */
    private void drawRouteSegment(List<Point> curPoints, int sgIndex, int type) {
        if (curPoints == null || (curPoints != null && curPoints.size() <= 1)) return;

        LineString lineString = LineString.fromLngLats(curPoints);
        FeatureCollection featureCollection = FeatureCollection.fromFeatures(new Feature[]{
                Feature.fromGeometry(lineString)
        });
        GeoJsonSource geoJsonSource = new GeoJsonSource("line-source" + sgIndex, featureCollection);
        map.getStyle().addSource(geoJsonSource);
        LineLayer lineLayer = new LineLayer("linelayer" + sgIndex, "line-source" + sgIndex);
        // Types 1 to 7 pick a colour. Any other type keeps 0, which as a colour int is fully
        // transparent.
        int routeColor = 0;
        switch (type) {
            case 1:
                routeColor = ContextCompat.getColor(mActivity, R.color.cylera_shuttle);
                break;
            case 2:
                routeColor = ContextCompat.getColor(mActivity, R.color.cylera_sun_flower);
                break;
            case 3:
                routeColor = ContextCompat.getColor(mActivity, R.color.cylera_dark_red);
                break;
            case 4:
                routeColor = ContextCompat.getColor(mActivity, R.color.cylera_purple);
                break;
            case 5:
                routeColor = ContextCompat.getColor(mActivity, R.color.cylera_tint_red);
                break;
            case 6:
                routeColor = ContextCompat.getColor(mActivity, R.color.cylera_darkish_green);
                break;
            case 7:
                routeColor = ContextCompat.getColor(mActivity, R.color.cylera_peacock_blue);
                break;
        }


        // Round caps and joins smooth the corners of the 5-unit-wide line.
        lineLayer.setProperties(
                PropertyFactory.lineCap("round"),
                PropertyFactory.lineJoin("round"),
                PropertyFactory.lineWidth(5f), PropertyFactory.lineColor(routeColor)
        );
        map.getStyle().addLayer(lineLayer);
    }

    //draw gap line
    private void drawGapSegment(List<Point> curPoints, int sgIndex) {
        LineString lineString = LineString.fromLngLats(curPoints);

        FeatureCollection featureCollection = FeatureCollection.fromFeatures(new Feature[]{
                Feature.fromGeometry(lineString)
        });
        GeoJsonSource geoJsonSource = new GeoJsonSource("line-source-gap" + sgIndex, featureCollection);
        map.getStyle().addSource(geoJsonSource);
        LogUtils.e("index:" + sgIndex);
        LineLayer lineLayer = new LineLayer("gaplinelayer" + sgIndex, "line-source-gap" + sgIndex);
        // Mapbox dash lengths are in line widths. A near-zero dash with round caps shows as a dot,
        // and the dots are spaced 2 widths (10 units at width 5) apart.
        lineLayer.setProperties(
                PropertyFactory.lineDasharray(new Float[]{0.01f, 2f}),
                PropertyFactory.lineCap("round"),
                PropertyFactory.lineJoin("round"),
                PropertyFactory.lineWidth(5f),
                PropertyFactory.lineColor(ContextCompat.getColor(mActivity, R.color.cylera_azure))
        );


        map.getStyle().addLayer(lineLayer);
    }

    /**
     * Example: vehicle "bus" with weighting "foot_most_sheltered" gives the transport label plus
     * the sheltered label. Every other vehicle, "car" included, takes the walking label, and any
     * other weighting gives fastest. A suggested route replaces the whole title with the
     * recommended label. An empty vehicle leaves the title bar untouched.
     */
    private void updateTitle() {
        String optimization = route.meta.weighting;
        String transportMethod = route.meta.vehicle;
        String title = "";
        if (!StringUtils.isEmpty(transportMethod)) {
            if (transportMethod.equalsIgnoreCase("bus")) {
                if ("foot_most_sheltered".equalsIgnoreCase(optimization)) {
                    title = getString(R.string.cylera_transport) + "-" + getString(R.string.sheltered);
                } else {
                    title = getString(R.string.cylera_transport) + "-" + getString(R.string.fastest);
                }
            } else {
                if ("foot_most_sheltered".equalsIgnoreCase(optimization)) {
                    title = getString(R.string.cylera_walking) + "-" + getString(R.string.sheltered);
                } else {
                    title = getString(R.string.cylera_walking) + "-" + getString(R.string.fastest);

                }
            }

            if (route.meta.suggested) {
                title = getString(R.string.cylera_recommended_route);
            }
            binding.titlebar.setTitle(title);
        }
    }


    /**
     * Bound to the location, filter, route-detail and route buttons in init.
     */
    public void onClick(View v) {
        int clickId = v.getId();
        if (map == null) return;
        if (clickId == R.id.location_btn) {
            locationRequested = true;
            // With no last known location yet, the tap only sets locationRequested and the camera
            // does not move.
            if (map != null && map.getLocationComponent().getLastKnownLocation() != null) {
                CameraPosition position = new CameraPosition.Builder()
                        .target(new LatLng(map.getLocationComponent().getLastKnownLocation().getLatitude(),
                                map.getLocationComponent().getLastKnownLocation().getLongitude())) // Sets the new camera position
                        .zoom(17.9) // Sets the zoom
                        .build(); // Creates a CameraPosition from the builder

                // Zooms to 17.9 on the device position over a 3000 ms animation, and the callbacks
                // do nothing.
                map.animateCamera(CameraUpdateFactory
                        .newCameraPosition(position), 3000, new MapboxMap.CancelableCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        } else if (clickId == R.id.linear_filter) {
            if (filterHelper != null)
                filterHelper.showFilter();
        }
        else if (clickId == R.id.frame_route) {
            if (routeDetailHelper!=null){
                routeDetailHelper.showRouteDetail();
            }
        }
        else if (clickId==R.id.fb_route){
            // Without a start place, the button only shows the not-available alert.
            if (isCurrentLocation) {
                startNavigation();
            }
            else {
                showAlert(getString(R.string.navi_not_avaliable));
            }
        }
    }


    /*--------------------------AR----------------------------*/


    private boolean installRequested;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If AR is unavailable, this returns before binding and mapView are set, and nothing else
        // in onCreate runs.
        super.onCreate(savedInstanceState);

        // Check if the device supports AR
        if (!ArSupportUtils.checkArAvailable(this)) {
            return;
        }


        binding =
                DataBindingUtil.setContentView(this, R.layout.activity_cylera_sdkroute_ar_map);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mapView = findViewById(R.id.mapView);
        // The MapView must receive onCreate with the saved state before getMapAsync is used in
        // init.
        mapView.onCreate(savedInstanceState);

        // Set before the settings check, because that check may start location updates right away,
        // and their results come back through onLocationComplete.
        setLocationCompleteListener(this);
        checkLocationSettings();
        setupTransformationSystem();
    }


    @RequiresApi(24)
    private void setupTransformationSystem() {
        transformationSystem =
                new TransformationSystem(getResources().getDisplayMetrics(), new FootprintSelectionVisualizer());
    }

    /**
     * Check location settings
     */
    private void checkLocationSettings() {
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            //show dialog to inform user
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(getString(R.string.please_open_gps));
            builder.setPositiveButton(getString(R.string.confirm)
                    , (dialog, which) -> {
                        startActivityForResult(
                                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                , 51);
                    });
            builder.setCancelable(false);
            builder.show();
        } else {
            requestLocationUpdates();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from settings, the providers are checked again. If both are still off, only a
        // toast is shown and the dialog is not repeated.
        if (requestCode == 51) {
            LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                toast(getString(R.string.please_open_gps));
            } else {
                requestLocationUpdates();
            }
        }
        else if (requestCode==52){
            // Code 52 starts the helper's navigation on RESULT_OK. Unlike startNavigation, this
            // path does not post locationUpdater.
            if (resultCode== Activity.RESULT_OK){
                navigationDetailHelper.startNavigation();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The AR session is created only once and is reused on later resumes.
        if (binding.arSceneView.getSession() == null) {
            try {
                Session session = ArSupportUtils.createSession(this, installRequested);
                if (session == null) {
                    // With no session, this returns before arSceneView.resume. installRequested,
                    // passed back on the next onResume, then records whether the camera permission
                    // is held.
                    installRequested = ArSupportUtils.hasCameraPermission(this);
                    return;
                } else {
                    Config config = session.getConfig();
                    config.setPlaneFindingMode(Config.PlaneFindingMode.HORIZONTAL);
                    // LATEST_CAMERA_IMAGE makes Session.update return at once instead of waiting
                    // for a new camera image. Planes are searched for on horizontal surfaces only.
                    config.setUpdateMode(Config.UpdateMode.LATEST_CAMERA_IMAGE);
                    session.configure(config);
                    binding.arSceneView.setupSession(session);
                }
            } catch (UnavailableException e) {
                ArSupportUtils.handleSessionException(this, e);
            }
        }

        try {
            // A camera that cannot be opened is reported, and the screen closes.
            binding.arSceneView.resume();
        } catch (CameraNotAvailableException ex) {
            ArSupportUtils.reportCameraError(this, "Unable to get camera", ex);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the AR view releases the camera while the screen is in the background.
        binding.arSceneView.pause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        filterHelper = null;
        if (navigationDetailHelper!=null){
            navigationDetailHelper.onDestroy();
        }
        // The location loop of a navigation still running must not outlive the screen.
        handler.removeCallbacks(locationUpdater);
        // Without AR, onCreate finished the screen before setting binding, and Android calls
        // onDestroy alone after that.
        if (binding != null)
            binding.arSceneView.destroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);


        if (hasFocus) {
            // Keep the screen on while focused.
            getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }
    }


    @Override
    public void onContentReady() {
        super.onContentReady();
        // Runs after onCreate has set binding and mapView, both of which init uses straight away.
        init();
    }

    /** Opens the navigation panel and starts the one-second location loop in locationUpdater. */
    public void startNavigation() {
        navigationDetailHelper.startNavigation();
        // The first tick comes after 100 ms, and locationUpdater then reschedules itself every
        // second.
        handler.postDelayed(locationUpdater,100);
    }

    /**
     * Each back press closes one layer at a time: first the navigation panel, which also stops the
     * location loop, then the route detail, and otherwise the screen. The navigation exit card
     * uses the same path.
     */
    @Override
    public void onBackPressed() {
        if (navigationDetailHelper!=null&&navigationDetailHelper.isShowing()){
            navigationDetailHelper.finishNavi();
            handler.removeCallbacks(locationUpdater);

        }
        else if (routeDetailHelper!=null&&routeDetailHelper.isShowing()) {
            routeDetailHelper.dissmissRouteDetail();
        }
        else
            finish();
    }

    @Override
    public void onLocationComplete(Location location) {
        CyleraSDKMapUtil.moveToLocationCenter(map, location);
    }
    /** Start for real time navigation */
    private Handler handler = new Handler();
    /**
     * This reschedules itself every second whether or not a location was available. It stops only
     * when removeCallbacks is called on the back press, in the end-navigation dialog or in
     * onDestroy.
     */
    private Runnable locationUpdater = new Runnable() {
        @Override
        public void run() {
            Location currentLocation = map.getLocationComponent().getLastKnownLocation();
            if (map != null && currentLocation!= null) {
                updateNavigation(currentLocation.getLatitude(),
                        currentLocation.getLongitude());
            } else {
                Log.d("CYLERA","Map or my location is null");
            }

            handler.postDelayed(this, 1000L);
        }
    };

    /**
     * Example with instructions A, B and C: the stretches A–B (i=0) and B–C (i=1) are tested. If
     * B–C is closest, index becomes 2 and C is the upcoming instruction. The marker is placed at
     * the projected point on B–C.
     */
    private void updateNavigation(double latitude, double longitude) {

        List<CyleraRoute.PathsBean.InstructionsBean> instructionsList = route.paths.get(0).instructions;

        double low_distance= Double.MAX_VALUE;
        int index=0;
        CyleraRoute.PathsBean.InstructionsBean refInstruction = null;
        double midLatitude = latitude;
        double midLongitude = longitude;

        // Only the n-1 stretches between the starting points of consecutive instructions are
        // tested. The closest stretch i makes instruction i+1 the upcoming one, and its projected
        // point is used as the current position. With fewer than two instructions, refInstruction
        // stays null, the alert panel is left unchanged and the device's position is used.
        if (instructionsList.size()>1){
            for (int i =0;i<instructionsList.size()-1;i++) {
                NearestPoint point = findNearestPoint(latitude,longitude
                        ,instructionsList.get(i).first_lat,instructionsList.get(i).first_lon
                        ,instructionsList.get(i+1).first_lat,instructionsList.get(i+1).first_lon);
                if (point.getDistance()<low_distance){
                    low_distance=point.getDistance();
                    index=i+1;

                    midLatitude=point.getLatitude();
                    midLongitude=point.getLongitude();
                }

                Log.d("CYLERA","Calculated distance is "+point.getDistance());

            }
            refInstruction=instructionsList.get(index);
            // Add instruction to AR scene, once the renderer exists (from the AR session's first
            // frame)
            if (!instructionsAdded && arRenderer != null) {
                // Each instruction gets a marker in the AR scene. The last one gets a finish
                // marker instead of an arrow. Both kinds take longitude before latitude.
                for (int i = 0; i < instructionsList.size(); i++) {
                    Log.d("Test","Added instruction is "+instructionsList.get(i));
                    instructionsAdded = true;
                    // An arrow stands at its instruction's first point, facing its last point.
                    DirectionMarker point = new DirectionMarker(instructionsList.get(i).first_lon, instructionsList.get(i).first_lat, (float) LocationUtils.bearing(instructionsList.get(i).first_lat, instructionsList.get(i).first_lon, instructionsList.get(i).last_lat, instructionsList.get(i).last_lon), arSceneHelper.renderArrowNode());
                    if (i == instructionsList.size() -1) {
                        FinishMarker arPoint = new FinishMarker(instructionsList.get(i).first_lon, instructionsList.get(i).first_lat, arSceneHelper.renderFinishNode());
                        arRenderer.mLocationMarkers.add(arPoint);
                    } else {
                        arRenderer.mLocationMarkers.add(point);
                    }

                }
            }

        }
        // Replaces the position marker with one at the projected point, or at the device position
        // when no stretch was tested.
        if (startMarker!=null){
            map.removeMarker(startMarker);
        }

        MarkerOptions options = new MarkerOptions()
                .title("x")
                .position(new LatLng(midLatitude,midLongitude));
        startMarker=map.addMarker(options);

        if (refInstruction!=null){
            if (endMarker!=null){
                map.removeMarker(endMarker);
            }
            MarkerOptions options2 = new MarkerOptions()
                    .title("x")
                    .position(new LatLng(refInstruction.first_lat,refInstruction.first_lon));
            // The alert text is the upcoming instruction's text, and the distance is measured from
            // the projected point to that instruction's first point.
            currentInstruction = refInstruction;
            binding.linearNavi.tvAlert.setText(currentInstruction.text);
            Location loc1 = new Location("point A");
            loc1.setLatitude(midLatitude);
            loc1.setLongitude(midLongitude);

            Location loc2 = new Location("point B");
            loc2.setLatitude(refInstruction.first_lat);
            loc2.setLongitude(refInstruction.first_lon);

            // Location.distanceTo gives metres, and the cast truncates them. Example: 12.7 m shows
            // "12m". 5.9 m becomes 5, which is not above 5, so the label is hidden.
            int length = (int)loc1.distanceTo(loc2);

            if (length>5) {
                binding.linearNavi.tvDistance.setVisibility(View.VISIBLE);
                binding.linearNavi.tvDistance.setText(length + "m");
            }
            else {
                binding.linearNavi.tvDistance.setVisibility(View.GONE);
            }
            // The checks are case-sensitive substring tests. "Turn left" does not occur inside
            // "Turn slight left" or "Turn sharp left", so each phrase picks its own icon. Text
            // matching none of them shows the forward icon.
            if (currentInstruction.text.contains("Turn left")) {
                binding.linearNavi.ivAlert.setImageResource(R.drawable.left_turn);
            } else if (currentInstruction.text.contains("Turn right")) {
                binding.linearNavi.ivAlert.setImageResource(R.drawable.right_turn);
            } else if (currentInstruction.text.contains("Turn slight left")) {
                binding.linearNavi.ivAlert.setImageResource(R.drawable.slight_left_turn);
            } else if (currentInstruction.text.contains("Turn slight right")) {
                binding.linearNavi.ivAlert.setImageResource(R.drawable.slight_right_turn);
            } else if (currentInstruction.text.contains("Turn sharp left")) {
                binding.linearNavi.ivAlert.setImageResource(R.drawable.sharp_left_turn);
            } else if (currentInstruction.text.contains("Turn sharp right")) {
                binding.linearNavi.ivAlert.setImageResource(R.drawable.sharp_right_turn);
            } else {
                binding.linearNavi.ivAlert.setImageResource(R.drawable.forward_continue);
            }
        }

    }

    // Projects the position onto the segment between two points; falls back to the closer end point
    private NearestPoint findNearestPoint(double latitude,double longitude,
                                          double lat1, double lon1,
                                          double lat2, double lon2
    ){
        // Latitude and longitude are treated as flat x and y. param is the projection's fraction
        // along the line from point 2 (0) to point 1 (1). Example: point 1 (1,1), point 2 (0,0)
        // and position (1,0) give dot 1, len_sq 2 and param 0.5, which is the point (0.5,0.5).
        double A = latitude - lat2;
        double B = longitude - lon2;
        double C = lat1 - lat2;
        double D = lon1 - lon2;

        double dot = A * C + B * D;
        double len_sq = C * C + D * D;
        // When the two points are equal, len_sq is 0, and the projected coordinates become NaN.
        // Every comparison below is then false, so the end-point branch is taken.
        double param = dot / len_sq;

        double xx, yy;

        xx = lat2 + param * C;
        yy = lon2 + param * D;
        Location loc1 = new Location("point A");
        loc1.setLatitude(latitude);
        loc1.setLongitude(longitude);
        Location locMid = new Location("mapped_point");

        NearestPoint point = new NearestPoint();
        // The test uses strict bounds on both axes. A stretch with equal longitudes or equal
        // latitudes therefore never passes, and it always falls back to the closer end point.
        if (xx>Math.min(lat1,lat2)&&xx<Math.max(lat1,lat2)
                && yy>Math.min(lon1,lon2) && yy< Math.max(lon1,lon2)) {
            locMid.setLatitude(xx);
            locMid.setLongitude(yy);
            // The returned distance is in metres from Location.distanceTo, while the coordinates
            // are the projected point in degrees.
            point.setDistance(loc1.distanceTo(locMid));
            point.setLatitude(xx);
            point.setLongitude(yy);
        }
        else {
            locMid.setLatitude(lat1);
            locMid.setLongitude(lon1);
            float distance1 = loc1.distanceTo(locMid);
            locMid.setLatitude(lat2);
            locMid.setLongitude(lon2);
            float distance2 = loc1.distanceTo(locMid);
            // On a tie, point 2 is chosen.
            if (distance1<distance2) {
                point.setDistance(distance1);
                point.setLatitude(lat1);
                point.setLongitude(lon1);
            }
            else {
                point.setDistance(distance2);
                point.setLatitude(lat2);
                point.setLongitude(lon2);
            }
        }
        return point;

    }

    /**
     * Result holder for findNearestPoint: the distance in metres from the position, and the chosen
     * point's latitude and longitude.
     */
    private static class NearestPoint{
        public float getDistance() {
            return distance;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        private float distance;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        private double latitude;
        private double longitude;
    }

    /** End for real time navigation*/
    @Override
    public void onActivityReceiveEvent(CommonEvent event) {
        switch (event.getEventType()) {
            // Reply to the places request sent from loadPlaces. A non-empty list is cached and
            // then the map is built. An empty list leaves the map unbuilt, and a failure is only
            // logged.
            case 14:
                if (event.isSuccessful()) {
                    List<CyleraPlace> places = ((GetPlaceResp) event.getData()).places;

                    if (!places.isEmpty()) {
                        CyleraPlaceUtil.savePlaces(places);
                        setupRouteMap();
                    }
                } else {
                    LogUtils.e(event.getMessage());
                }
                break;
            case 33:
                // Filter result. The contents of the shared places list are replaced only when the
                // result is non-empty, so a null or empty result leaves the previous places
                // unchanged.
                List<CyleraPlace> filteredPlaces = (List<CyleraPlace>) event.getData();
                if (filteredPlaces != null && filteredPlaces.size() > 0) {
                    places.clear();
                    places.addAll(filteredPlaces);
                }
                break;
            // The navigation cases require navigationDetailHelper, which is created only in
            // setupRouteMap's marker callback.
            case 61: {
                CyleraRoute.MetaBean.TransportationsBean bean = (CyleraRoute.MetaBean.TransportationsBean) event.getData();
                // The arrival, speed and monitor events are passed through unchanged to the
                // navigation helper's matching method.
                navigationDetailHelper.arrivaingStart(bean);
            }
            break;
            case 62: {
                CyleraRoute.MetaBean.TransportationsBean bean = (CyleraRoute.MetaBean.TransportationsBean) event.getData();
                navigationDetailHelper.arrivaingEnd(bean);
            }
            break;
            case 63: {
                CyleraRoute.MetaBean.TransportationsBean bean = (CyleraRoute.MetaBean.TransportationsBean) event.getData();
                navigationDetailHelper.eventSpeed(bean);
            }
            break;
            case 64:
                navigationDetailHelper.startMonitor();
                break;

            case 75: {
                navigationDetailHelper.showWalkUI();
            }
            break;
            case 58: //finish navi
                // The message names endPlace, so that place must be set. The end button stops
                // navigation and the location loop only while the panel is showing. The second
                // button just closes the dialog.
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.cylera_tips))
                        .setMessage(getString(R.string.cylera_arriving_place,endPlace.name))
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.cylera_end_navi),(dialog,which)->{
                            if (navigationDetailHelper.isShowing()){
                                navigationDetailHelper.finishNavi();
                                handler.removeCallbacks(locationUpdater);
                            }
                        })
                        .setNegativeButton(getString(R.string.ok),null)
                        .show();
                break;
        }
    }

}
