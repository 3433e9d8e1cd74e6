/*
 * Robolectric tests that open the SDK's map screen, or embed its map fragment in a bare host
 * activity, and check what it renders against what the backend's place and bus endpoints return.
 * openMapScreen and the hosted-fragment test store the activity controller and the fragment in
 * fields that every helper reads and that closeMap tears down after each test. The map loads its
 * style and places asynchronously, so helpers advance the main looper in steps until the style and
 * the fragment's place layers exist, and most tests call waitForLayers before reading the style.
 * Clicks, activity results and started intents are then simulated through Robolectric shadows.
 */
package sg.cylera.sdkosp.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.SdkTestBase;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.CyleraSDKApplication;
import sg.cylera.sdkosp.sdk.model.Bus;
import sg.cylera.sdkosp.sdk.model.CyleraIndex;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.ui.CyleraSDKMapFragment;
import sg.cylera.sdkosp.tool.CyleraPlaceUtil;
import sg.cylera.sdkosp.ui.activity.CyleraSDKMapActivity;
import sg.cylera.sdkosp.ui.activity.CyleraSDKSearchActivity;
import sg.cylera.sdkosp.ui.activity.ar.ARAnnotationActivity;
import sg.cylera.sdkosp.ui.adapter.SearchPlaceAdapter;

/** The map screen and fragment, the filter, search, info windows and the AR button. */
public class MapTest extends SdkTestBase {
    /**
     * Set by openMapScreen or by the hosted-fragment test; it stays null in a test that opens no
     * screen, which closeMap checks.
     */
    private ActivityController<? extends Activity> controller;
    private CyleraSDKMapFragment fragment;

    @After
    public void closeMap() {
        // Drives the activity through pause, stop and destroy, in lifecycle order, so it does not
        // outlive the test.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Opens the map screen (with the extras of the intent, if any) for a user who has allowed location. */
    private void openMapScreen(Intent intent) {
        // Both location permissions are granted before setup, so they are already in place while
        // the activity is created and resumed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<CyleraSDKMapActivity> c = Robolectric.buildActivity(CyleraSDKMapActivity.class, intent).setup();
        controller = c;
        // The map fragment is looked up in the activity's container; a cast failure here means the
        // container holds another fragment.
        fragment = (CyleraSDKMapFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.cylera_fragment_container);
    }

    /**
     * A null intent is what buildActivity uses when none is given, so the screen opens with no
     * extras.
     */
    private void openMapScreen() {
        openMapScreen(null);
    }

    /** Lets time pass on the main looper (the map shows stored places after a delay) until the condition holds. */
    private void waitOnMap(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // Each poll moves the main looper's clock on by 100 ms so delayed posts come due;
            // waitFor keeps polling until the supplier returns true.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The map and its style are checked first because both are null until loading ends, so
            // the caller's condition may read the style without its own null check.
            return fragment.map != null && fragment.map.getStyle() != null && condition.getAsBoolean();
        });
    }

    private void waitForLayers() {
        // layerIds fills as the fragment adds its place layers, so a non-empty list means at least
        // one layer is on the style.
        waitOnMap("the place layers", () -> !fragment.layerIds.isEmpty());
    }

    /**
     * Makes a blocking call on the same API service the SDK uses, so tests compare the screen with
     * the backend's own data rather than with constants.
     */
    static List<CyleraPlace> backendPlaces() throws Exception {
        return CyleraSDKApplication.apiService.getPlaces(null).execute().body().places;
    }

    /** The info window the map shows over the map view, or null. */
    private View infoWindow() {
        // Only direct children of the map view are searched, and the first one holding a tv_name
        // view is taken as the window.
        for (int i = 0; i < fragment.mapView.getChildCount(); i++) {
            if (fragment.mapView.getChildAt(i).findViewById(R.id.tv_name) != null) return fragment.mapView.getChildAt(i);
        }
        return null;
    }

    /**
     * Every layer's source must hold places of one category only, and no category may get two
     * layers; with the last two checks this means one layer per category and every backend place
     * shown. Example: places 1 and 2 in category 7 and place 3 in category 4 need exactly two
     * layers, {1, 2} and {3}.
     */
    @Test
    public void mapScreenShowsTheBackendsPlacesAsOneLayerPerCategory() throws Exception {
        openMapScreen();
        waitForLayers();
        Map<String, Integer> categoryOf = new HashMap<>();
        // Keys are strings because features carry the place id in their NAME_ID string property.
        for (CyleraPlace place : backendPlaces()) categoryOf.put(String.valueOf(place.id), place.category.id);
        Set<String> shown = new HashSet<>();
        Set<Integer> layerCategories = new HashSet<>();
        for (Layer layer : fragment.map.getStyle().getLayers()) {
            Set<Integer> categories = new HashSet<>();
            for (Feature feature : ((GeoJsonSource) fragment.map.getStyle().getSource(layer.getSourceId())).getFeatureCollection().features()) {
                // A NAME_ID the backend does not know maps to null, which then counts as a
                // separate category and fails the size check.
                categories.add(categoryOf.get(feature.getStringProperty("NAME_ID")));
                shown.add(feature.getStringProperty("NAME_ID"));
            }
            assertEquals(1, categories.size());
            // addAll returns false when the layer's single category was already seen, which marks
            // a second layer for the same category.
            assertTrue(layerCategories.addAll(categories));
        }
        assertEquals(categoryOf.keySet(), shown);
        assertEquals(new HashSet<>(categoryOf.values()), layerCategories);
    }

    /** Opens the filter unless it is open, and picks the row named so (the popup's list laid out as on screen). */
    private PopupWindow pickFilterRow(String name) {
        // An already showing popup is reused, so a second pick in the same open list, such as a
        // sub-row, does not click the filter bar again.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        if (pop == null || !pop.isShowing()) {
            fragment.binding.linearFilter.performClick();
            pop = shadowOf(app).getLatestPopupWindow();
        }
        View content = pop.getContentView();
        // The content is measured 480 px wide with up to 4000 px of height and then laid out,
        // since its list creates row views only once laid out and viewWithText needs those rows.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        click(viewWithText(content, R.id.tv_name, name));
        // 100 ms of looper time let the click's effects on the layers run before the caller reads
        // them.
        idleFor(100);
        return pop;
    }

    /**
     * Identifies each layer's category from its first feature's place, relying on every layer
     * holding one category; a layer whose visibility is NONE counts as hidden. It throws when no
     * layer has the category.
     */
    private boolean visible(int categoryId) throws Exception {
        for (Layer layer : fragment.map.getStyle().getLayers()) {
            Feature feature = ((GeoJsonSource) fragment.map.getStyle().getSource(layer.getSourceId())).getFeatureCollection().features().get(0);
            if (CyleraPlaceUtil.getPlaceById(Integer.parseInt(feature.getStringProperty("NAME_ID"))).category.id == categoryId) {
                return !Property.NONE.equals(layer.getVisibility().getValue());
            }
        }
        throw new AssertionError("no layer of category " + categoryId);
    }

    /**
     * Picking Dining closes the popup and leaves category 7 visible with 4 and 17 hidden; the
     * transportation row keeps the popup open for its sub-rows, where Bus Stops shows 17 with 7
     * and 16 hidden; Show all turns the four checked categories back on.
     */
    @Test
    public void filterShowsOneCategoryAloneThenAllAgain() throws Exception {
        openMapScreen();
        waitForLayers();
        assertFalse(pickFilterRow("Dining").isShowing());
        assertTrue(visible(7));
        assertTrue(!visible(4) && !visible(17));
        assertTrue(pickFilterRow(app.getString(R.string.cylera_transportation)).isShowing());
        pickFilterRow("Bus Stops");
        assertTrue(visible(17) && !visible(7) && !visible(16));
        pickFilterRow(app.getString(R.string.show_all));
        assertTrue(visible(7) && visible(4) && visible(17) && visible(16));
    }

    /**
     * Tapping the search field starts the search activity, which is built from that very intent so
     * its result can later be returned as the answer to it. A tag search is checked first, then a
     * lower-case name search whose pick must become the map's selected marker and the search
     * history.
     */
    @Test
    public void searchFindsByNameAndByTagAndThePickIsSelectedOnTheMap() throws Exception {
        openMapScreen();
        waitForLayers();
        fragment.binding.etSearch.performClick();
        Intent searchIntent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CyleraSDKSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        ActivityController<CyleraSDKSearchActivity> search = Robolectric.buildActivity(CyleraSDKSearchActivity.class, searchIntent).setup();
        TextView field = search.get().findViewById(R.id.et_search);
        View list = search.get().findViewById(R.id.recyclerview);

        CyleraPlace tagged = null;
        String tag = null;
        for (CyleraPlace place : CyleraPlaceUtil.getPlaces()) {
            // The first tag is all_tags split on commas, first entry trimmed; places without tags
            // give null and are passed over.
            String first = place.all_tags == null || place.all_tags.isEmpty() ? null : place.all_tags.split(",")[0].trim();
            // The tagged == null check keeps the first place whose first tag is absent from its
            // name, so a match for it can only come from the tag.
            if (tagged == null && first != null && !place.name.toLowerCase().contains(first.toLowerCase())) {
                tagged = place;
                tag = first;
            }
        }
        field.setText(tag);
        // The list filters after the text changes; 100 ms of looper time let that run before the
        // adapter is read.
        idleFor(100);
        List<String> found = new ArrayList<>();
        for (CyleraPlace place : ((SearchPlaceAdapter) ((RecyclerView) list).getAdapter()).getData()) found.add(place.name);
        assertTrue(found.contains(tagged.name));

        field.setText("tidewater");
        idleFor(100);
        click(viewWithText(list, R.id.tv_name, "Tidewater Aquarium"));
        // The pick finishes the search screen with a result, which is handed to the map activity
        // as the answer to the original request intent.
        assertTrue(search.get().isFinishing());
        Intent result = shadowOf(search.get()).getResultIntent();
        shadowOf(controller.get()).receiveResult(searchIntent, Activity.RESULT_OK, result);
        idleFor(100);

        // Marker titles are place ids, so "2" is the id of the picked place.
        assertEquals("2", fragment.map.getSelectedMarkers().get(0).getTitle());
        assertEquals(List.of("Tidewater Aquarium"), texts(infoWindow(), R.id.tv_name));

        // A second search screen, opened fresh, lists a history header and then the earlier pick,
        // so the pick outlived the first search activity.
        RecyclerView again = Robolectric.buildActivity(CyleraSDKSearchActivity.class, searchIntent).setup().get().findViewById(R.id.recyclerview);
        List<String> history = new ArrayList<>();
        for (CyleraPlace place : ((SearchPlaceAdapter) again.getAdapter()).getData()) history.add(place.name);
        assertEquals(List.of(app.getString(R.string.search_history), "Tidewater Aquarium"), history);
    }

    /**
     * An index carrying only a category must make the screen show that category's places as
     * markers with no place layers, hide the top container and offer a back button that finishes
     * the activity.
     */
    @Test
    public void mapScreenWithAnIndexShowsJustItsPlacesAsMarkersBehindABackButton() throws Exception {
        CyleraIndex dining = new CyleraIndex();
        dining.setCategory("Dining");
        openMapScreen(new Intent(app, CyleraSDKMapActivity.class).putExtra(CyleraSDKMapActivity.CYLERA_INDEX, dining));
        waitOnMap("the index's markers", () -> !fragment.map.getMarkers().isEmpty());
        Set<String> expected = new HashSet<>();
        // Expected titles are backend place ids as strings, because the markers carry the id in
        // their title.
        for (CyleraPlace place : backendPlaces()) if (place.category.name.equals("Dining")) expected.add(String.valueOf(place.id));
        Set<String> shown = new HashSet<>();
        for (com.mapbox.mapboxsdk.annotations.Marker marker : fragment.map.getMarkers()) shown.add(marker.getTitle());
        assertEquals(expected, shown);
        assertTrue(fragment.layerIds.isEmpty());
        assertEquals(View.GONE, fragment.binding.topContainer.getVisibility());
        fragment.binding.linearBacks.linearBack.performClick();
        assertTrue(controller.get().isFinishing());
    }

    /**
     * An index with level one and level two ids must show a single marker, and the go button's
     * started intent must carry an "end" index that keeps the level two id.
     */
    @Test
    public void aLevelTwoIndexShowsItsPointAndGoNavigatesToIt() {
        CyleraIndex point = new CyleraIndex();
        point.setCategory("Trails");
        point.setLevelOneId("9");
        point.setLevelTwoId("b1");
        openMapScreen(new Intent(app, CyleraSDKMapActivity.class).putExtra(CyleraSDKMapActivity.CYLERA_INDEX, point));
        waitOnMap("the index's marker", () -> !fragment.map.getMarkers().isEmpty());
        assertEquals(1, fragment.map.getMarkers().size());
        assertEquals("10", fragment.map.getMarkers().get(0).getTitle());
        fragment.binding.goBtn.performClick();
        CyleraIndex end = shadowOf(controller.get()).getNextStartedActivity().getParcelableExtra("end");
        assertEquals("b1", end.getLevelTwoId());
    }

    @Test
    public void aSearchPickShowsItsNameWithAClearIconThatUnselectsIt() {
        openMapScreen();
        waitForLayers();
        // The search screen is skipped: the result goes straight to the fragment with request code
        // 17 and the place under CYLERA_MAP_PLACE_KEY.
        Intent result = new Intent().putExtra("CYLERA_MAP_PLACE_KEY", CyleraPlaceUtil.getPlaceByName("Tidewater Aquarium"));
        fragment.onActivityResult(17, Activity.RESULT_OK, result);
        idleFor(100);
        assertEquals("Tidewater Aquarium", fragment.binding.etSearch.getText().toString());
        assertEquals(View.VISIBLE, fragment.binding.ivDelete.getVisibility());
        // The clear icon must empty the field and hide itself.
        fragment.binding.ivDelete.performClick();
        assertEquals("", fragment.binding.etSearch.getText().toString());
        assertEquals(View.GONE, fragment.binding.ivDelete.getVisibility());
    }

    /**
     * Expected bus names come from the bus endpoint's entry with the stop's id, in the endpoint's
     * order; more than one bus is required so the order check means something.
     */
    @Test
    public void aBusStopsWindowListsItsNextBuses() throws Exception {
        openMapScreen();
        waitForLayers();
        CyleraPlace stop = CyleraPlaceUtil.getPlaceByName("Western Cove Bus Stop");
        List<String> expected = new ArrayList<>();
        for (CyleraPlace place : CyleraSDKApplication.apiService.getBuses().execute().body().places) {
            if (place.id == stop.id) for (Bus bus : place.buses) expected.add(bus.name);
        }
        assertTrue(expected.size() > 1);
        tapPlace(fragment, stop);
        // The window fills its bus rows after it appears, so the wait is for at least as many
        // tv_type rows as expected buses.
        waitFor("the window's buses", () -> infoWindow() != null && texts(infoWindow(), R.id.tv_type).size() >= expected.size());
        // A further 500 ms let any late rows arrive, so the exact comparisons below would also
        // catch extra rows.
        idleFor(500);
        assertEquals(List.of(stop.name), texts(infoWindow(), R.id.tv_name));
        assertEquals(expected, texts(infoWindow(), R.id.tv_type));
        assertEquals(expected.size(), texts(infoWindow(), R.id.tv_arrival_time).size());
    }

    /**
     * The AR button must post an app event, read from the backend's recorded body as JSON down to
     * event_detail.event_name, and then start the AR activity.
     */
    @Test
    public void arButtonPostsTheAppEventAndOpensTheArScreen() {
        openMapScreen();
        waitForLayers();
        fragment.binding.btnAR.performClick();
        // The event is posted asynchronously, so the test polls the backend's recorded events.
        waitFor("the app event", () -> !backend.appEvents().isEmpty());
        assertEquals(app.getString(R.string.ar_directory_click),
                backend.appEvents().get(0).getAsJsonObject("app_event").getAsJsonObject("event_detail").get("event_name").getAsString());
        assertEquals(ARAnnotationActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoNetworkTheErrorOverlayShowsAndItsRetryLoadsTheMap() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The current network info is saved so it can be restored before the retry.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the screen see no connection while it opens.
        shadowOf(cm).setActiveNetworkInfo(null);
        openMapScreen();
        idleFor(1500);
        View overlay = fragment.binding.errorLayout;
        assertTrue(viewWithText(overlay, R.id.tv_error, app.getString(R.string.fdf_not_connceted_to_internet)).isShown());
        assertTrue(fragment.layerIds.isEmpty());

        // The network is restored before retry is tapped; the 3000 ms idle and the layer wait then
        // cover the reload.
        shadowOf(cm).setActiveNetworkInfo(network);
        overlay.findViewById(R.id.card_positive).performClick();
        idleFor(3000);
        waitForLayers();
        idleFor(100);
        assertTrue(!overlay.findViewById(R.id.tv_error).isShown());
    }

    /**
     * The detail callback is set on the SDK manager before the fragment is added; a one-element
     * array carries the callback's argument out of the lambda, which can only capture effectively
     * final locals.
     */
    @Test
    public void aHostEmbeddedMapCallsTheHostsDetailCallbackFromAPlacesWindow() {
        CyleraIndex[] clicked = new CyleraIndex[1];
        CyleraSDK.getSDKManager().getFunction().setWindowDetailClickListener((fromPlan, index) -> clicked[0] = index);
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The host's controller goes into the shared field so closeMap also tears this activity
        // down.
        controller = host;
        fragment = new CyleraSDKMapFragment();
        // commitNow attaches the fragment synchronously, so waitForLayers can start at once.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitForLayers();
        tapPlace(fragment, CyleraPlaceUtil.getPlaceByName("Western Cove Bus Stop"));
        idleFor(100);
        infoWindow().performClick();
        // A bus stop's window click must not reach the host callback.
        assertEquals(null, clicked[0]);

        tapPlace(fragment, CyleraPlaceUtil.getPlaceByName("Tidewater Aquarium"));
        idleFor(100);
        assertEquals(List.of("Tidewater Aquarium"), texts(infoWindow(), R.id.tv_name));
        infoWindow().performClick();
        // The aquarium's window must pass an index with level one id "2" and its category name.
        assertEquals("2", clicked[0].getLevelOneId());
        assertEquals("Attractions", clicked[0].getCategory());
    }
}
