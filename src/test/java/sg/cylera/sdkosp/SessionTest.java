/*
 * Checks the session calls a host app makes, against the local backend that SdkTestBase starts
 * before each test. OpenSession should fill the place and category store and start the location
 * and suggestion services. SignIn should load a user's plans and vouchers, SignOut should clear
 * them and stop the services, and cancelBackgroundTask should stop the services but keep the data.
 * The helpers drain Robolectric's queues of started and stopped service intents into sets of class
 * names. Others call the backend synchronously through CyleraSDKApplication.apiService, so a test
 * can wait until backend state is in place before the SDK reads it.
 */
package sg.cylera.sdkosp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.CyleraSDKApplication;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlan;
import sg.cylera.sdkosp.tool.CyleraCategoryUtil;
import sg.cylera.sdkosp.tool.CyleraPlaceUtil;
import sg.cylera.sdkosp.tool.CyleraSearchUtil;
import sg.cylera.sdkosp.tool.CyleraUserUtil;
import sg.cylera.sdkosp.ui.service.CyleraLocationService;
import sg.cylera.sdkosp.ui.service.CyleraSuggestionService;

/** OpenSession, SignIn, SignOut, cancelBackgroundTask, as a host app calls them. */
public class SessionTest extends SdkTestBase {

    /**
     * Each call consumes the queued intents, so a later call returns only services started since.
     * A service started twice appears once in the set.
     */
    private Set<String> startedServices() {
        Set<String> names = new HashSet<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /**
     * Consumes the stopped-service queue in the same way as startedServices.
     */
    private Set<String> stoppedServices() {
        Set<String> names = new HashSet<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /**
     * Executes synchronously on the calling thread. The IOException is rethrown unchecked so this
     * can be called inside waitFor's BooleanSupplier lambdas.
     */
    static int plansOnBackend(String userId) {
        try {
            return CyleraSDKApplication.apiService.getAllPlans(userId).execute().body().itineraries.size();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same pattern as plansOnBackend, counting the user's vouchers instead.
     */
    static int vouchersOnBackend(String userId) {
        try {
            return CyleraSDKApplication.apiService.getUserVouchers(userId).execute().body().user_vouchers.size();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The start and leave times are written literally into the patterns, so only the date varies:
     * the result is today's date at 09:00 and 13:00 with a Z suffix. Callers then poll
     * plansOnBackend rather than assume the plan exists when this returns.
     */
    static void createPlan(String userId, String name, int... placeIds) {
        CyleraPlan plan = new CyleraPlan();
        plan.name = name;
        plan.user_id = userId;
        plan.start_time = new java.text.SimpleDateFormat("yyyy-MM-dd'T'09:00:00.000Z").format(new java.util.Date());
        plan.leave_time = new java.text.SimpleDateFormat("yyyy-MM-dd'T'13:00:00.000Z").format(new java.util.Date());
        plan.budget = 150f;
        plan.start_place_id = 24;
        plan.place_ids = placeIds;
        HttpHelper.planCreate(plan);
    }

    @Test
    public void openSessionFillsTheStoreAndStartsMonitoringAndPolling() throws Exception {
        // The store fills from backend replies, so the test polls until both places and categories
        // are non-empty.
        waitFor("places, categories and bus stops", () -> !CyleraPlaceUtil.isEmpty() && !CyleraCategoryUtil.isEmpty());
        // Compares against a fresh fetch of all places (null argument), so the store must hold
        // exactly as many places as the backend returns.
        assertEquals(CyleraSDKApplication.apiService.getPlaces(null).execute().body().places.size(), CyleraPlaceUtil.getPlaces().size());
        assertNotNull(CyleraPlaceUtil.getPlaceByName("Tidewater Aquarium"));
        Set<String> started = startedServices();
        assertTrue(started.contains(CyleraLocationService.class.getName()));
        assertTrue(started.contains(CyleraSuggestionService.class.getName()));
    }

    @Test
    public void searchFindsStoredPlacesByNameThenByTag() {
        waitFor("places", () -> !CyleraPlaceUtil.isEmpty());
        // The upper-case query still finds "Tidewater Aquarium" first, so matching ignores case
        // and ranks this name match at index 0.
        List<CyleraPlace> byName = CyleraSearchUtil.search("AQUARIUM");
        assertEquals("Tidewater Aquarium", byName.get(0).name);
        // The tagged == null check keeps the first place with a non-empty all_tags. Its first
        // comma-separated tag is trimmed, so "beach, family" gives "beach".
        CyleraPlace tagged = null;
        for (CyleraPlace place : CyleraPlaceUtil.getPlaces()) {
            if (place.all_tags != null && !place.all_tags.isEmpty() && tagged == null) tagged = place;
        }
        String tag = tagged.all_tags.split(",")[0].trim();
        List<String> names = new ArrayList<>();
        for (CyleraPlace place : CyleraSearchUtil.search(tag)) names.add(place.name);
        assertTrue(names.contains(tagged.name));
        // A query that matches nothing yields an empty list, not null.
        assertTrue(CyleraSearchUtil.search("no such place").isEmpty());
    }

    @Test
    public void signInStoresTheUsersPlansAndVouchersAndSignOutClearsThem() {
        createPlan("u1", "Beach day", 2, 15);
        HttpHelper.claimVoucher("u1", 0, 1, new ArrayList<>());
        // Both records must exist on the backend before SignIn, or the sign-in could load an empty
        // set.
        waitFor("the plan and voucher on the backend", () -> plansOnBackend("u1") == 1 && vouchersOnBackend("u1") == 1);

        CyleraSDK.SignIn("u1");
        waitFor("u1's plans and vouchers", () -> CyleraUserUtil.getUserPlans("u1") != null && !CyleraUserUtil.getUserPlans("u1").isEmpty()
                && CyleraUserUtil.getUserVouchers("u1") != null && !CyleraUserUtil.getUserVouchers("u1").isEmpty());
        assertEquals("u1", CyleraUserUtil.getUserId());
        assertEquals("Beach day", CyleraUserUtil.getUserPlans("u1").get(0).name);
        // Empties the started-service queue; only the stopped queue is asserted after SignOut.
        startedServices();

        CyleraSDK.SignOut();
        // Either null or an empty list counts as cleared.
        assertTrue(CyleraUserUtil.getUserPlans("u1") == null || CyleraUserUtil.getUserPlans("u1").isEmpty());
        // Only requires that the id is no longer u1; what it becomes is left open.
        assertFalse("u1".equals(CyleraUserUtil.getUserId()));
        Set<String> stopped = stoppedServices();
        assertTrue(stopped.contains(CyleraLocationService.class.getName()));
        assertTrue(stopped.contains(CyleraSuggestionService.class.getName()));
    }

    @Test
    public void signingInAgainAfterThePlanWasDeletedElsewhereDropsTheStoredPlan() throws Exception {
        createPlan("u1", "Beach day", 2);
        waitFor("the plan", () -> plansOnBackend("u1") == 1);
        CyleraSDK.SignIn("u1");
        waitFor("u1's plans", () -> CyleraUserUtil.getUserPlans("u1") != null && !CyleraUserUtil.getUserPlans("u1").isEmpty());
        // The plan is deleted straight through the API, not through the SDK. The store therefore
        // still holds it until the second SignIn reloads.
        String planId = CyleraSDKApplication.apiService.getAllPlans("u1").execute().body().itineraries.get(0).id;
        CyleraSDKApplication.apiService.deletePlan(planId, "u1").execute();
        CyleraSDK.SignIn("u1");
        // Passes only once the second SignIn has replaced the stored list with the backend's
        // now-empty one.
        waitFor("u1's plans emptied", () -> CyleraUserUtil.getUserPlans("u1").isEmpty());
    }

    @Test
    public void cancelBackgroundTaskStopsTheServicesAndKeepsTheData() {
        createPlan("u1", "Beach day", 2);
        waitFor("the plan", () -> plansOnBackend("u1") == 1);
        CyleraSDK.SignIn("u1");
        waitFor("u1's plans", () -> CyleraUserUtil.getUserPlans("u1") != null && !CyleraUserUtil.getUserPlans("u1").isEmpty());
        // Unlike SignOut, this leaves u1's stored plans in place, as the final assertion checks.
        CyleraSDK.cancelBackgroundTask();
        assertTrue(stoppedServices().contains(CyleraLocationService.class.getName()));
        assertFalse(CyleraUserUtil.getUserPlans("u1").isEmpty());
    }

    @Test
    public void aBackendThatIsDownLeavesTheStoreAsItWas() {
        waitFor("places", () -> !CyleraPlaceUtil.isEmpty());
        int places = CyleraPlaceUtil.getPlaces().size();
        // With the backend down, every request from the reopened session fails. There is no
        // condition to wait for, so idleFor just gives those failures 1.5 s to be handled.
        backend.stop();
        CyleraSDK.OpenSession(app);
        CyleraSDK.SignIn("u2");
        idleFor(1500);
        // The failed reload must not shrink or clear the store.
        assertEquals(places, CyleraPlaceUtil.getPlaces().size());
        assertTrue(CyleraUserUtil.getUserPlans("u2") == null || CyleraUserUtil.getUserPlans("u2").isEmpty());
    }
}
