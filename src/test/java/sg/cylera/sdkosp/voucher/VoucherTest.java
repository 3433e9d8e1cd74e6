/*
 * Runs the SDK's suggestion, voucher, wallet, redemption and queue screens end to end against the
 * backend. Helpers create plans and claims through HttpHelper, sign u1 in with CyleraSDK.SignIn,
 * and read backend state back synchronously through the SDK's Retrofit ApiService. Where the SDK
 * itself starts a screen, the test does not launch it directly: nextScreen takes the next intent
 * recorded on the application and checks its target, and open builds that activity from it, so
 * each step runs with the extras the previous screen supplied. Changes made through the SDK are
 * followed by waitFor on a condition read from the backend or a view, not asserted at once.
 */
package sg.cylera.sdkosp.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.SdkTestBase;
import sg.cylera.sdkosp.net.ApiService;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.CyleraSDKApplication;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlan;
import sg.cylera.sdkosp.sdk.model.CyleraSuggestion;
import sg.cylera.sdkosp.sdk.model.UserVoucher;
import sg.cylera.sdkosp.tool.CyleraActivityUtil;
import sg.cylera.sdkosp.tool.CyleraPlaceUtil;
import sg.cylera.sdkosp.tool.CyleraUserUtil;
import sg.cylera.sdkosp.ui.activity.ClaimVoucherAlertActivity;
import sg.cylera.sdkosp.ui.activity.CyleraSuggestionActivity;
import sg.cylera.sdkosp.ui.activity.RealTimeQueueActivity;
import sg.cylera.sdkosp.ui.activity.UserVoucherActivity;
import sg.cylera.sdkosp.ui.activity.VoucherDetailActivity;
import sg.cylera.sdkosp.ui.activity.VoucherRedemptionPasswordActivity;
import sg.cylera.sdkosp.ui.activity.VoucherRedemptionPaxActivity;
import sg.cylera.sdkosp.ui.activity.VoucherSuggestionActivity;
import sg.cylera.sdkosp.ui.service.CyleraSuggestionService;

/** Suggestions, vouchers and the real-time queue, from their real starts against the backend. */
public class VoucherTest extends SdkTestBase {

    /**
     * Read on each use rather than cached, so helpers use whatever instance CyleraSDKApplication
     * holds at that moment.
     */
    private static ApiService api() {
        return CyleraSDKApplication.apiService;
    }

    /**
     * Executes the call synchronously on the test thread and returns the parsed body; Retrofit
     * gives a null body for a non-2xx reply, and an IOException is rethrown unchecked so the
     * helper works inside lambdas.
     */
    private static <T> T call(Call<T> call) {
        try {
            return call.execute().body();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Creates u1's plan of that day holding the places, signs u1 in and returns the plan's id. */
    private String signInWithPlan(Date day, int... placeIds) {
        CyleraPlan plan = new CyleraPlan();
        plan.name = "Day out";
        plan.user_id = "u1";
        // The pattern fixes the time text and appends a literal Z; only the date comes from day,
        // taken in the JVM's default zone, so any instant on a local 2030-03-10 gives
        // 2030-03-10T00:00:00.000Z.
        plan.start_time = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00.000Z").format(day);
        plan.leave_time = new SimpleDateFormat("yyyy-MM-dd'T'23:59:00.000Z").format(day);
        // placeIds[0] is read, so at least one id must be passed; none gives an
        // ArrayIndexOutOfBoundsException.
        plan.start_place_id = placeIds[0];
        plan.place_ids = placeIds;
        HttpHelper.planCreate(plan);
        // Sign-in comes only after the backend lists a plan for u1.
        waitFor("the plan", () -> !call(api().getAllPlans("u1")).itineraries.isEmpty());
        CyleraSDK.SignIn("u1");
        // A null list and an empty list both mean the plans are not stored yet.
        waitFor("u1's stored plan", () -> CyleraUserUtil.getUserPlans("u1") != null && !CyleraUserUtil.getUserPlans("u1").isEmpty());
        // get(0) is the plan just created only if u1 had no earlier plan.
        return call(api().getAllPlans("u1")).itineraries.get(0).id;
    }

    private static List<Integer> placeIds(String planId) {
        // Ids come back in plan order, so comparing them with List.of checks the order as well as
        // the members.
        return placeIds(call(api().getPlan(planId)).itinerary.places);
    }

    private static List<Integer> placeIds(List<CyleraPlace> places) {
        List<Integer> ids = new ArrayList<>();
        for (CyleraPlace place : places) ids.add(place.id);
        return ids;
    }

    private static CyleraSuggestion suggestion(String planId, String type) {
        // Returns the first suggestion of that type, or null when there is none; a null body from
        // call would throw NullPointerException here.
        for (CyleraSuggestion s : call(api().pollingSuggestion(planId)).suggestions) if (s.type.equals(type)) return s;
        return null;
    }

    /** The next screen any part of the SDK started, waiting for the backend if need be. */
    private Intent nextScreen(Class<? extends Activity> expected) {
        // peek leaves the intent in place; getNextStartedActivity then removes it, so the
        // following call sees the next start. Only starts recorded on the application are checked.
        waitFor(expected.getSimpleName(), () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private <A extends Activity> A open(Class<A> type) {
        return Robolectric.buildActivity(type, nextScreen(type)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The rows of one wallet tab (0 collected, 1 redeemed, 2 expired), after its refresh. */
    private static RecyclerView tab(UserVoucherActivity wallet, int index) {
        ViewPager pager = wallet.findViewById(R.id.viewPager);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // The fragment's view is read after a 10 ms main-looper idle has let pending pager work
        // run.
        RecyclerView rows = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recyclerview);
        // Measuring and laying out at 480 by 800 pixels makes the RecyclerView bind its visible
        // rows, so getChildAt works; getItemCount comes from the adapter and needs no layout.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows;
    }

    private static String rowPlace(RecyclerView rows) {
        // Needs at least one laid-out row; an empty tab gives a NullPointerException.
        return ((TextView) rows.getChildAt(0).findViewById(R.id.placeName)).getText().toString();
    }

    /** The suggestion service as the manager's startPollingSuggestion (called by OpenSession) started it. */
    private ServiceController<CyleraSuggestionService> startPoller() {
        Intent service = null;
        // Drains every recorded service start and keeps the last one aimed at
        // CyleraSuggestionService; the others are discarded, and if there is none the service is
        // built with null.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(CyleraSuggestionService.class.getName())) service = i;
        }
        // Only create() is run, so onStartCommand is never called on the service.
        return Robolectric.buildService(CyleraSuggestionService.class, service).create();
    }

    @Test
    public void pollingOpensTheReturnVoucherOfTodaysPlanWhoseDetailClaimsIt() {
        signInWithPlan(new Date(), 15);
        ServiceController<CyleraSuggestionService> poller = startPoller();
        Intent opened = nextScreen(CyleraSuggestionActivity.class);
        poller.destroy();
        // The first suggestion the poller opens for a plan with place 15 is expected to be the
        // return_voucher one.
        assertEquals("return_voucher", ((CyleraSuggestion) opened.getParcelableExtra("SUGGESTION_DATA")).type);

        CyleraSuggestionActivity dialog = Robolectric.buildActivity(CyleraSuggestionActivity.class, opened).setup().get();
        assertEquals("10% off your meal", text(dialog, R.id.placeName0));
        // The update card leads to the voucher's detail screen, whose button still reads as a
        // claim.
        dialog.findViewById(R.id.card_update).performClick();
        VoucherDetailActivity detail = open(VoucherDetailActivity.class);
        assertEquals("10% off your meal", text(detail, R.id.voucherName));
        assertEquals(detail.getString(R.string.claim_voucher), text(detail, R.id.buttonText));
        detail.findViewById(R.id.useButton).performClick();
        Intent alert = nextScreen(ClaimVoucherAlertActivity.class);
        // The claim alert is told it comes from a return voucher and receives the voucher already
        // marked collected.
        assertTrue(alert.getBooleanExtra("IS_RETURN", false));
        assertEquals("collected", ((UserVoucher) alert.getParcelableExtra("VOUCHER")).current_status);
    }

    @Test
    public void thePollerWaitsWhileASuggestionIsOpenAndOffersTheNextOneAMinuteAfterItIsLeft() {
        String planId = signInWithPlan(new Date(), 15);
        ServiceController<CyleraSuggestionService> poller = startPoller();
        ActivityController<CyleraSuggestionActivity> shown = Robolectric.buildActivity(CyleraSuggestionActivity.class, nextScreen(CyleraSuggestionActivity.class)).setup();
        // Two minutes of main-looper time pass while the suggestion screen is open; no new screen
        // may be recorded in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        idleFor(500);
        assertNull(shadowOf(app).peekNextStartedActivity());

        shown.get().findViewById(R.id.card_close).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Waits both for the screen to finish and for the backend to stop offering the
        // return_voucher suggestion.
        waitFor("the suggestion left", () -> shown.get().isFinishing() && suggestion(planId, "return_voucher") == null);
        // The suggestion screen is destroyed before one more minute passes, after which the
        // voucher suggestion is expected.
        shown.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Intent next = nextScreen(CyleraSuggestionActivity.class);
        poller.destroy();
        assertEquals("voucher", ((CyleraSuggestion) next.getParcelableExtra("SUGGESTION_DATA")).type);
    }

    @Test
    public void claimingAVoucherSuggestionPutsTheVoucherInTheWalletAndItsPlaceInThePlan() {
        String planId = signInWithPlan(new Date(), 15);
        CyleraActivityUtil.startSuggestion(suggestion(planId, "voucher"));
        CyleraSuggestionActivity dialog = open(CyleraSuggestionActivity.class);
        dialog.findViewById(R.id.card_update).performClick();
        VoucherSuggestionActivity offer = open(VoucherSuggestionActivity.class);
        assertEquals("15% off souvenirs", text(offer, R.id.singleVoucherName));
        assertEquals("Valid for 180 minutes", text(offer, R.id.singleVouchValidFor));
        offer.findViewById(R.id.card_update).performClick();

        ClaimVoucherAlertActivity alert = open(ClaimVoucherAlertActivity.class);
        // After the claim the plan is expected to hold place 13 before place 15.
        waitFor("the voucher's place in the plan", () -> placeIds(planId).equals(List.of(13, 15)));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Either 179 or 180 minutes is accepted, since the time left is measured after the claim
        // and can fall just under 180.
        assertTrue(message.getText().toString(), message.getText().toString().matches(".*expires in 1(79|80) minutes.*"));

        UserVoucherActivity wallet = Robolectric.buildActivity(UserVoucherActivity.class).setup().get();
        // A new wallet screen shows the claimed voucher in the collected tab and nothing in the
        // redeemed tab.
        waitFor("the collected voucher", () -> tab(wallet, 0).getAdapter().getItemCount() == 1);
        assertEquals("Coral Beach Funshop", rowPlace(tab(wallet, 0)));
        assertEquals(0, tab(wallet, 1).getAdapter().getItemCount());
    }

    @Test
    public void aVoucherSuggestionWithoutItsVouchersShowsItsMessageAndCanBeLeft() {
        String planId = signInWithPlan(new Date(), 15);
        CyleraSuggestion offer = suggestion(planId, "voucher");
        // Only this local copy loses its vouchers, so the screen's fallback is tested while the
        // backend's suggestion is unchanged.
        offer.place_vouchers = null;
        CyleraActivityUtil.startSuggestion(offer);
        CyleraSuggestionActivity dialog = open(CyleraSuggestionActivity.class);
        assertEquals(offer.message_1, text(dialog, R.id.voucherMessage1));
        // Without vouchers there is nothing to claim, so the update card is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.card_update).getVisibility());
        dialog.findViewById(R.id.card_close).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("the suggestion left", dialog::isFinishing);
    }

    @Test
    public void choosingTheSecondOfTwoOfferedVouchersClaimsItAndSetsTheFirstAside() {
        // A plan with place 43 is expected to be offered two vouchers in one suggestion.
        String planId = signInWithPlan(new Date(), 43);
        Intent intent = new Intent(app, VoucherSuggestionActivity.class).putExtra("SUGGESTION", suggestion(planId, "voucher"));
        VoucherSuggestionActivity offer = Robolectric.buildActivity(VoucherSuggestionActivity.class, intent).setup().get();
        assertEquals("10% off your meal", text(offer, R.id.doubleVoucherName1));
        assertEquals("15% off souvenirs", text(offer, R.id.doubleVoucherName2));
        offer.findViewById(R.id.secondVoucher).performClick();
        offer.findViewById(R.id.card_update).performClick();
        assertEquals("15% off souvenirs", ((UserVoucher) nextScreen(ClaimVoucherAlertActivity.class).getParcelableExtra("VOUCHER")).name);
        // After the second voucher is claimed and the first set aside, the backend offers no
        // voucher suggestion for the plan.
        assertNull(suggestion(planId, "voucher"));
    }

    @Test
    public void aCollectedVoucherIsRedeemedWithItsPasscodeForTwoPeople() {
        HttpHelper.claimVoucher("u1", 0, 1, new ArrayList<>());
        // The claim is made directly, with no plan, and sign-in waits until u1 holds exactly one
        // voucher.
        waitFor("the claim", () -> call(api().getUserVouchers("u1")).user_vouchers.size() == 1);
        CyleraSDK.SignIn("u1");
        ActivityController<UserVoucherActivity> walletScreen = Robolectric.buildActivity(UserVoucherActivity.class).setup();
        waitFor("the collected voucher", () -> tab(walletScreen.get(), 0).getAdapter().getItemCount() == 1);
        tab(walletScreen.get(), 0).getChildAt(0).performClick();

        VoucherDetailActivity detail = open(VoucherDetailActivity.class);
        assertEquals("10% off your meal", text(detail, R.id.voucherName));
        assertEquals("Driftwood Beach Grill", text(detail, R.id.tv_name));
        detail.findViewById(R.id.useButton).performClick();
        // Peeked so open can still take it; the same intent is later passed to receiveResult as
        // the request the detail screen made.
        Intent askPasscode = shadowOf(app).peekNextStartedActivity();
        VoucherRedemptionPasswordActivity passcode = open(VoucherRedemptionPasswordActivity.class);
        ((EditText) passcode.findViewById(R.id.lineField)).setText("0000");
        passcode.findViewById(R.id.okButton).performClick();
        // A wrong code gives the refusal toast and starts no screen.
        waitFor("the refusal", () -> "Invalid redeem code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).peekNextStartedActivity());
        ((EditText) passcode.findViewById(R.id.lineField)).setText("1515");
        passcode.findViewById(R.id.okButton).performClick();

        VoucherRedemptionPaxActivity pax = open(VoucherRedemptionPaxActivity.class);
        pax.findViewById(R.id.addButton).performClick();
        // One tap on add makes the count 2, so the count starts at 1.
        assertEquals("2", text(pax, R.id.pax));
        pax.findViewById(R.id.confirmButton).performClick();
        waitFor("the redemption", pax::isFinishing);
        // Activities built separately do not pass results to each other, so the pax screen's
        // result code and intent are delivered by hand to the detail screen, as the answer to the
        // passcode request it made.
        shadowOf(detail).receiveResult(askPasscode, shadowOf(pax).getResultCode(), shadowOf(pax).getResultIntent());
        assertEquals(View.GONE, detail.findViewById(R.id.useButton).getVisibility());
        assertEquals("redeemed", call(api().getUserVouchers("u1")).user_vouchers.get(0).current_status);

        // Pausing and resuming makes the wallet read the vouchers again, moving the voucher from
        // the collected tab to the redeemed tab.
        walletScreen.pause().resume();
        waitFor("the redeemed voucher", () -> tab(walletScreen.get(), 1).getAdapter().getItemCount() == 1);
        assertEquals(0, tab(walletScreen.get(), 0).getAdapter().getItemCount());
    }

    @Test
    public void leavingAVoucherOfferGivesUpItsVouchers() {
        String planId = signInWithPlan(new Date(), 15);
        Intent intent = new Intent(app, VoucherSuggestionActivity.class).putExtra("SUGGESTION", suggestion(planId, "voucher"));
        VoucherSuggestionActivity offer = Robolectric.buildActivity(VoucherSuggestionActivity.class, intent).setup().get();
        offer.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("the offer closed", offer::isFinishing);
        waitFor("the offer withdrawn", () -> suggestion(planId, "voucher") == null);
        // Leaving claims nothing, so u1's voucher list stays empty.
        assertTrue(call(api().getUserVouchers("u1")).user_vouchers.isEmpty());
    }

    @Test
    public void anAcceptedReplaceSuggestionChangesThePlanOnTheBackend() throws Exception {
        // A fixed date is used because whether a replace suggestion exists depends on the plan's
        // date.
        String planId = signInWithPlan(new SimpleDateFormat("yyyy-MM-dd").parse("2030-03-10"), 2, 6);
        CyleraSuggestion replace = suggestion(planId, "replace");
        // With mode 1 the screen receives only the suggestion id and user, so it fetches the
        // suggestion itself; frame_parent becomes visible once that has happened.
        Intent intent = new Intent(app, CyleraSuggestionActivity.class).putExtra("SUGGESTION_MODE", 1)
                .putExtra("SUGGESTION_ID", replace.id).putExtra("userId", "u1");
        CyleraSuggestionActivity dialog = Robolectric.buildActivity(CyleraSuggestionActivity.class, intent).setup().get();
        waitFor("the fetched suggestion", () -> dialog.findViewById(R.id.frame_parent).getVisibility() == View.VISIBLE);
        assertEquals(replace.item2.name, ((TextView) dialog.findViewById(R.id.cylera_place_item2).findViewById(R.id.tv_name)).getText().toString());
        dialog.findViewById(R.id.card_update).performClick();
        waitFor("the updated plan", dialog::isFinishing);
        // The backend plan keeps place 2 and has the other place replaced by item2; the locally
        // stored copy is then awaited to match.
        assertEquals(List.of(2, replace.item2.id), placeIds(planId));
        waitFor("the stored plan", () -> placeIds(CyleraUserUtil.getUserPlans("u1").get(0).places).equals(List.of(2, replace.item2.id)));
    }

    @Test
    public void aVoucherOfferNearAPlaceWithQueueRecordsOpensItsRealTimeQueue() {
        String planId = signInWithPlan(new Date(), 7);
        Intent intent = new Intent(app, VoucherSuggestionActivity.class).putExtra("SUGGESTION", suggestion(planId, "voucher"));
        VoucherSuggestionActivity offer = Robolectric.buildActivity(VoucherSuggestionActivity.class, intent).setup().get();
        // For a plan with place 7 the offer is expected to show the real-time queue button,
        // leading to the queue screen of a named nearby place.
        assertEquals(View.VISIBLE, offer.findViewById(R.id.viewRealTimeButton).getVisibility());
        offer.findViewById(R.id.viewRealTimeButton).performClick();
        assertEquals("Wave Rider Simulator", ((CyleraPlace) nextScreen(RealTimeQueueActivity.class).getParcelableExtra("CYLERA_PLACE")).name);
    }

    @Test
    public void theQueueScreenShowsThePlacesLastQueueRecord() {
        // The queue screen is built only once the SDK's place list is loaded, so the place can be
        // looked up by name.
        waitFor("places", () -> !CyleraPlaceUtil.isEmpty());
        Intent intent = new Intent(app, RealTimeQueueActivity.class).putExtra("CYLERA_PLACE", CyleraPlaceUtil.getPlaceByName("Tidewater Aquarium"));
        RealTimeQueueActivity queue = Robolectric.buildActivity(RealTimeQueueActivity.class, intent).setup().get();
        // Expects the latest of 10:00, 13:00 and 16:00 on yesterday or today that is not after
        // now: at 11:30 that is today's 10:00, at 08:00 yesterday's 16:00. Yesterday's 16:00 is
        // always in the past, so last is never null.
        LocalDateTime now = LocalDateTime.now(), last = null;
        for (int day = -1; day <= 0; day++) {
            for (int hour : new int[]{10, 13, 16}) {
                LocalDateTime at = now.toLocalDate().plusDays(day).atTime(hour, 0);
                if (!at.isAfter(now)) last = at;
            }
        }
        assertEquals("Tidewater Aquarium", text(queue, R.id.recordPlaceName));
        // hh is the 12-hour clock, so 16:00 is shown as 04:00 with its AM/PM marker.
        assertEquals(last.format(DateTimeFormatter.ofPattern("hh:mm a")), text(queue, R.id.recordTime));
        assertEquals(last.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), text(queue, R.id.recordDate));
    }
}
