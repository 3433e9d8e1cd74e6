/*
 * Wraps the SDK's REST endpoints as static calls on CyleraSDKApplication.apiService, nearly all
 * enqueued asynchronously so no caller thread blocks. Most methods build a request, often a
 * Gson-serialized map under one root key, and hand the reply to a BaseCallBack built with an
 * integer event type. Other methods use inline Callbacks that store non-empty results in
 * LocalPlanCache, PlaceCache or CategoryCache, or that only log. A self-rescheduling places
 * refresh runs on the shared static Handler. Ticket syncing runs on BackgroundTaskRunner with its
 * own Retrofit client for TicketApi, calls it synchronously for each itinerary and posts results
 * on EventBus.
 */
package sg.cylera.sdkosp.net;

import android.os.Handler;
import android.util.Log;

import com.allenliu.library2.eventbus.CommonEvent;
import com.allenliu.library2.net.BaseCallBack;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.task.BackgroundTask;
import sg.cylera.sdkosp.task.BackgroundTaskRunner;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.CyleraSDKApplication;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlan;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.sdk.model.netmodel.ClaimVoucherRequest;
import sg.cylera.sdkosp.sdk.model.netmodel.ClaimVoucherRequestBody;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraAllPlansResp;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraGetCategoryResp;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraTicketResp;
import sg.cylera.sdkosp.sdk.model.netmodel.GetPlaceResp;
import sg.cylera.sdkosp.sdk.model.netmodel.GetUserVoucherResp;
import sg.cylera.sdkosp.sdk.model.netmodel.VoucherRedeemRequest;
import sg.cylera.sdkosp.tool.BusUtils;
import sg.cylera.sdkosp.tool.CategoryCache;
import sg.cylera.sdkosp.tool.DateFormatter;
import sg.cylera.sdkosp.tool.LocalPlanCache;
import sg.cylera.sdkosp.tool.PlaceCache;
import sg.cylera.sdkosp.tool.PlanStorage;

/**
 * Stateless apart from the Handler; every method can be called from any thread, since Retrofit's
 * enqueue does the network work off the caller's thread.
 */
public class ApiRequests {
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first loads this
     * class, so delayed refresh tasks run on that thread.
     */
    private static Handler handler = new Handler();

    /**
     * A null place id makes the same getPlaces request as loadPlacesToCache; only the event type
     * handed to BaseCallBack differs by caller.
     */
    public static void fetchPlaces(int eventType) {
        CyleraSDKApplication.apiService.getPlaces(null).enqueue(new BaseCallBack<>(eventType));
    }

    /**
     * Same endpoint as fetchPlaces but with a specific id, always tagged with event type 90.
     */
    public static void fetchPlaceDetail(String placeId) {
        CyleraSDKApplication.apiService.getPlaces(placeId).enqueue(new BaseCallBack<>(90));
    }

    /**
     * Convenience overload that defaults the event type to 13.
     */
    public static void searchPlaces(String query, String fromDate, String categoryId, Integer offset, Integer limit) {
        searchPlaces(query, fromDate, categoryId, offset, limit, 13);
    }

    /**
     * The literal "app" is always sent as the third query argument; offset and limit are boxed so
     * null can be passed through to Retrofit.
     */
    public static void searchPlaces(String query, String fromDate, String categoryId, Integer offset, Integer limit, int eventType) {
        CyleraSDKApplication.apiService.searchPlaces(query, fromDate, "app", categoryId, offset, limit).enqueue(new BaseCallBack<>(eventType));
    }

    /**
     * Overload with a fixed event type of 15; the int overload below lets a caller pick its own.
     */
    public static void fetchCategories() {
        CyleraSDKApplication.apiService.getCategories().enqueue(new BaseCallBack<>(15));
    }

    public static void fetchCategories(int eventType) {
        CyleraSDKApplication.apiService.getCategories().enqueue(new BaseCallBack<>(eventType));
    }

    public static void fetchVouchers() {
        CyleraSDKApplication.apiService.getVouchers().enqueue(new BaseCallBack<>(18));
    }

    /**
     * The plan is nested under an "itinerary" key, so the body is {"itinerary": {...plan
     * fields...}}; a fresh Gson serializes the plan's fields.
     */
    public static void saveItinerary(CyleraPlan plan) {
        Map<String, Object> map = new HashMap<>();
        map.put("itinerary", plan);
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        CyleraSDKApplication.apiService.saveItinerary(requestBody).enqueue(new BaseCallBack<>(20));
    }

    /**
     * Same body as the overload above; only the BaseCallBack event type is caller-supplied instead
     * of 20.
     */
    public static void saveItinerary(CyleraPlan plan, int eventType) {
        Map<String, Object> map = new HashMap<>();
        map.put("itinerary", plan);
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        CyleraSDKApplication.apiService.saveItinerary(requestBody).enqueue(new BaseCallBack<>(eventType));
    }

    /**
     * Defaults the event type to 21.
     */
    public static void fetchItinerary(String itineraryId) {
        CyleraSDKApplication.apiService.getItineraries(itineraryId).enqueue(new BaseCallBack<>(21));
    }

    public static void fetchItinerary(String itineraryId, int eventType) {
        CyleraSDKApplication.apiService.getItineraries(itineraryId).enqueue(new BaseCallBack<>(eventType));
    }

    /**
     * Passes a voucher id to getUserVouchers, the same endpoint fetchUserVouchers calls with a
     * user id.
     */
    public static void fetchVoucherDetail(String voucherId) {
        CyleraSDKApplication.apiService.getUserVouchers(voucherId).enqueue(new BaseCallBack<>(79));
    }

    /**
     * Besides the wrapped plan, the user id comes from LocalPlanCache at call time, so it must be
     * stored there before this runs.
     */
    public static void updateItinerary(String itineraryId, CyleraPlan plan) {
        Map<String, Object> map = new HashMap<>();
        map.put("itinerary", plan);
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        CyleraSDKApplication.apiService.updateItinerary(itineraryId, requestBody, LocalPlanCache.getUserId()).enqueue(new BaseCallBack<>(22));
    }

    /**
     * The caller picks the event type; there is no default overload.
     */
    public static void fetchItineraryPlaces(String itineraryId, int eventType) {
        CyleraSDKApplication.apiService.getItineraryPlaces(itineraryId).enqueue(new BaseCallBack<>(eventType));
    }

    /**
     * Takes a raw Callback so the caller handles the reply directly rather than through
     * BaseCallBack; the body and user id are built as in the overload above.
     */
    public static void updateItinerary(String itineraryId, CyleraPlan plan, Callback callBack){
        Map<String, Object> map = new HashMap<>();
        map.put("itinerary", plan);
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        CyleraSDKApplication.apiService.updateItinerary(itineraryId, requestBody, LocalPlanCache.getUserId()).enqueue(callBack);
    }

    /**
     * Credentials are passed straight to the service; the reply goes to BaseCallBack with event
     * type 44.
     */
    public static void login(String email, String password) {
        CyleraSDKApplication.apiService.login(email, password).enqueue(new BaseCallBack<>(44));
    }

    /**
     * Body has the same {"itinerary": plan} shape as saveItinerary but goes to the submit
     * endpoint.
     */
    public static void submitItinerary(CyleraPlan plan) {
        Map<String, Object> map = new HashMap<>();
        map.put("itinerary", plan);
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        CyleraSDKApplication.apiService.submitItinerary(requestBody).enqueue(new BaseCallBack<>(45));
    }

    public static void cancelItinerary(String itineraryId) {
        CyleraSDKApplication.apiService.cancelItinerary(itineraryId).enqueue(new BaseCallBack<>(51));
    }

    public static void deleteItinerary(String itineraryId) {
        CyleraSDKApplication.apiService.deleteItinerary(itineraryId).enqueue(new BaseCallBack<>(52));
    }

    public static void fetchItineraryStatus(String itineraryId) {
        CyleraSDKApplication.apiService.getItineraryStatus(itineraryId).enqueue(new BaseCallBack<>(55));
    }

    /**
     * Builds {"place_visit": {...}}; for example enterTime "09:00", leaveTime null and placeId 5
     * give {"place_visit":{"enter_time":"09:00","place_id":5}}.
     */
    public static void addPlaceVisit(String itineraryId, Integer placeId, String enterTime, String leaveTime) {
        Map<String, Object> placeMap = new HashMap<>();
        // Null times are left out of the map rather than sent as keys.
        if (leaveTime != null) {
            placeMap.put("leave_time", leaveTime);
        }
        if (enterTime != null) {
            placeMap.put("enter_time", enterTime);
        }
        placeMap.put("place_id", placeId);
        Map<String, Object> map = new HashMap<>();
        map.put("place_visit", placeMap);
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        // The user id is read from LocalPlanCache when the request is built.
        CyleraSDKApplication.apiService.addPlaceVisit(itineraryId, LocalPlanCache.getUserId(), requestBody).enqueue(new BaseCallBack<>(67));
    }

    public static void fetchPlaceSchedule(String placeId, String fromDate, String toDate) {
        CyleraSDKApplication.apiService.getPlaceSchedule(placeId, fromDate, toDate).enqueue(new BaseCallBack<>(74));
    }

    /**
     * The reply is written to LocalPlanCache under the userId the caller passed; nothing is posted
     * to listeners and failures are ignored.
     */
    public static void fetchAllItineraries(String userId) {
        CyleraSDKApplication.apiService.getItineraries(userId).enqueue(new Callback<CyleraAllPlansResp>() {

            @Override
            public void onResponse(Call<CyleraAllPlansResp> call, Response<CyleraAllPlansResp> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List plans = response.body().itineraries;
                    // An empty or missing list leaves any previously cached plans untouched.
                    if (plans != null && !plans.isEmpty()) {
                        LocalPlanCache.savePlans(userId, plans);
                    }
                }
            }

            @Override
            public void onFailure(Call<CyleraAllPlansResp> call, Throwable t) {

            }
        });
    }

    /**
     * Unlike fetchAllItineraries this checks only for a body, not isSuccessful, and failures are
     * ignored.
     */
    public static void fetchUserVouchers(String userId) {
        CyleraSDKApplication.apiService.getUserVouchers(userId).enqueue(new Callback<GetUserVoucherResp>() {

            @Override
            public void onResponse(Call<GetUserVoucherResp> call, Response<GetUserVoucherResp> response) {
                if (response.body() == null) {
                    return;
                }
                List userVouchers = response.body().user_vouchers;
                if (userVouchers != null && !userVouchers.isEmpty()) {
                    LocalPlanCache.saveUserVouchers(userId, userVouchers);
                }
            }

            @Override
            public void onFailure(Call<GetUserVoucherResp> call, Throwable t) {

            }
        });
    }

    /**
     * Accessor used by schedulePlaceRefresh so every refresh posts to the same Handler.
     */
    public static Handler getHandler() {
        return handler;
    }

    // Requests the places once and reschedules itself after each response
    public static Runnable createPlaceRefreshTask() {
        // Each call makes a new Runnable; running it enqueues one refreshPlaces request, and its
        // callbacks call schedulePlaceRefresh to post the next one.
        Runnable runnable = () -> CyleraSDKApplication.apiService.refreshPlaces().enqueue(new Callback<GetPlaceResp>() {
            @Override
            public void onResponse(Call<GetPlaceResp> call, Response<GetPlaceResp> response) {

                // The next refresh is scheduled only on a successful reply with a body or on a
                // transport failure; any other reply ends the cycle.
                if (response.isSuccessful() && response.body() != null) {
                    List places = response.body().places;
                    //通知更新本地数据
                    if (places != null && !places.isEmpty()) {
                        BusUtils.postPlaces(places);
                    }
                    // Rescheduling happens even when the place list is empty, so polling continues
                    // without posting anything.
                    schedulePlaceRefresh();
                }
            }

            @Override
            public void onFailure(Call<GetPlaceResp> call, Throwable t) {
                schedulePlaceRefresh();
            }
        });
        // The newest Runnable is handed to BusUtils before being returned, replacing the one from
        // the previous cycle.
        BusUtils.setRefreshTask(runnable);
        return runnable;
    }

    /**
     * Delay comes from the SDK config's getPauseRequestPlaceTime, read again on every cycle, so a
     * changed config affects the next wait.
     */
    public static void schedulePlaceRefresh() {
        getHandler().postDelayed(createPlaceRefreshTask(), CyleraSDKApplication.getCyleraSDKConfig().getPauseRequestPlaceTime());
    }

    /**
     * Body is {"app_event": {"event_detail": {event_name, device_id, user_id}}}, with the device
     * id taken from LocalPlanCache.
     */
    public static void reportEvent(String eventName, String userId) {
        Map<String, Object> eventDetailMap = new HashMap<>();
        eventDetailMap.put("event_name", eventName);
        eventDetailMap.put("device_id", LocalPlanCache.getDeviceId());
        eventDetailMap.put("user_id", userId);
        // Logs the device id on every report.
        Log.e("device_id", LocalPlanCache.getDeviceId());
        Map<String, Object> appEventMap = new HashMap<>();
        appEventMap.put("event_detail", eventDetailMap);
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("app_event", appEventMap);
        String json = new Gson().toJson(rootMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        // Retrofit calls onResponse for any HTTP reply, error codes included, so "report_success"
        // only means a reply arrived.
        CyleraSDKApplication.apiService.reportAppEvent(requestBody).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                LogUtils.e("report_success");
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                LogUtils.e("report_onFailure");

            }
        });
    }


    /**
     * Lat and lng are boxed; Gson's default settings drop null map values, so a missing coordinate
     * omits that key.
     */
    public static void reportTracking(String itineraryId, String userId, Double lat, Double lng) {
        Map<String, Object> eventDetailMap = new HashMap<>();
        eventDetailMap.put("itinerary_id", itineraryId);
        eventDetailMap.put("user_id", userId);
        eventDetailMap.put("device_id", LocalPlanCache.getDeviceId());
        eventDetailMap.put("lat", lat);
        eventDetailMap.put("lng", lng);
        Map<String, Object> appEventMap = new HashMap<>();
        // Unlike reportEvent there is only one wrapper level: {"itinerary_tracking": {...}}.
        appEventMap.put("itinerary_tracking", eventDetailMap);
        String json = new Gson().toJson(appEventMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        CyleraSDKApplication.apiService.reportItineraryTracking(requestBody).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                LogUtils.e("report_success");
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                LogUtils.e("report_onFailure");

            }
        });
    }

    /**
     * Defaults the event type to 80.
     */
    public static void claimVoucher(String userId, int itinerarySuggestionId, int claimVoucherId, List<Integer> softRejectedVoucherIds) {
        claimVoucher(userId, itinerarySuggestionId, claimVoucherId, softRejectedVoucherIds, 80);
    }

    /**
     * The request is wrapped as place_voucher; hard rejections are cleared to null, while the
     * claimed voucher and the soft-rejected ids are sent.
     */
    public static void claimVoucher(String userId, int itinerarySuggestionId, int claimVoucherId, List<Integer> softRejectedVoucherIds, int eventType) {
        ClaimVoucherRequestBody claimVoucherRequestBody = new ClaimVoucherRequestBody();
        claimVoucherRequestBody.user_id = userId;
        claimVoucherRequestBody.itinerary_suggestion_id = itinerarySuggestionId;
        claimVoucherRequestBody.rejected_voucher_ids = null;
        claimVoucherRequestBody.claim_voucher_id = claimVoucherId;
        claimVoucherRequestBody.soft_rejected_voucher_ids = softRejectedVoucherIds;
        ClaimVoucherRequest claimVoucherRequest = new ClaimVoucherRequest();
        claimVoucherRequest.place_voucher = claimVoucherRequestBody;
        CyleraSDKApplication.apiService.claimVoucher(claimVoucherRequest).enqueue(new BaseCallBack<>(eventType));
    }

    /**
     * Sends only hard rejections with event type 81; the claim id and soft-rejected ids are not
     * assigned here.
     */
    public static void claimVoucher(String userId, int itinerarySuggestionId, List<Integer> rejectedVoucherIds) {
        ClaimVoucherRequestBody claimVoucherRequestBody = new ClaimVoucherRequestBody();
        claimVoucherRequestBody.user_id = userId;
        claimVoucherRequestBody.itinerary_suggestion_id = itinerarySuggestionId;
        claimVoucherRequestBody.rejected_voucher_ids = rejectedVoucherIds;
        ClaimVoucherRequest claimVoucherRequest = new ClaimVoucherRequest();
        claimVoucherRequest.place_voucher = claimVoucherRequestBody;
        CyleraSDKApplication.apiService.claimVoucher(claimVoucherRequest).enqueue(new BaseCallBack<>(81));
    }

    /**
     * Goes to the redeemVoucher endpoint with event type 82.
     */
    public static void redeemVoucher(int userVourcherId, String passcode, String userid) {
        VoucherRedeemRequest redeemRequest = new VoucherRedeemRequest();
        redeemRequest.user_id = userid;
        redeemRequest.redeem_code = passcode;
        redeemRequest.user_voucher_id = userVourcherId;
        CyleraSDKApplication.apiService.redeemVoucher(redeemRequest).enqueue(new BaseCallBack<>(82));
    }

    /**
     * Despite sharing the name, this overload calls useVoucher with event type 83 and sends action
     * as number_of_pax.
     */
    public static void redeemVoucher(int userVourcherId, String passcode, String userid, int action) {
        VoucherRedeemRequest redeemRequest = new VoucherRedeemRequest();
        redeemRequest.user_id = userid;
        redeemRequest.redeem_code = passcode;
        redeemRequest.user_voucher_id = userVourcherId;
        redeemRequest.number_of_pax = action;
        CyleraSDKApplication.apiService.useVoucher(redeemRequest).enqueue(new BaseCallBack<>(83));
    }

    /**
     * Fills PlaceCache directly with no event; an empty list or any failure leaves the cache as it
     * was.
     */
    public static void loadPlacesToCache() {
        CyleraSDKApplication.apiService.getPlaces((String)null).enqueue(new Callback<GetPlaceResp>() {
            @Override
            public void onResponse(Call<GetPlaceResp> call, Response<GetPlaceResp> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List places = response.body().places;
                    if (places != null && !places.isEmpty()) {
                        PlaceCache.savePlaces(places);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetPlaceResp> call, Throwable t) {

            }
        });
    }

    /**
     * Writes to CategoryCache only when the list is non-empty; failures are silent.
     */
    public static void loadCategoriesToCache() {
        CyleraSDKApplication.apiService.getCategories().enqueue(new Callback<CyleraGetCategoryResp>() {
            @Override
            public void onResponse(Call<CyleraGetCategoryResp> call, Response<CyleraGetCategoryResp> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List categories = response.body().categories;
                    if (categories != null && !categories.isEmpty()) {
                        CategoryCache.saveCategories(response.body().categories);
                    }
                }
            }

            @Override
            public void onFailure(Call<CyleraGetCategoryResp> call, Throwable t) {

            }
        });

    }

    /**
     * Builds a new OkHttpClient and Retrofit instance on every call, separate from apiService,
     * with its base URL read from the cylera_api_ticket_baseurl string resource.
     */
    private static TicketApi buildTicketApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).addInterceptor(chain -> {
                    // This interceptor adds the JSON content type, API version and subscription
                    // key headers to every ticket request; addHeader appends rather than replaces.
                    Request request = chain.request().newBuilder()
                            .addHeader("Content-Type", "application/json")
                            .addHeader("Api-Version", "2.0")
                            .addHeader("Ocp-Apim-Subscription-Key", "YOUR_SUBSCRIPTION_KEY")
                            .build();
                    return chain.proceed(request);
                });
        // Added after the header interceptor, and OkHttp runs interceptors in the order added, so
        // the logger sees the request with the extra headers.
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        // Headers carry the subscription key, so only request lines are logged
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(logInterceptor);
        // The Gson converter turns the ticket reply into CyleraTicketResp; the context comes from
        // CyleraSDK, so the SDK must hold it first.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CyleraSDK.getContext().getString(R.string.cylera_api_ticket_baseurl))
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(TicketApi.class);

    }

    /**
     * Runs off the main thread via BackgroundTaskRunner, which is why the ticket call can use the
     * blocking execute().
     */
    public static void syncTicketsForItineraries() {
        BackgroundTaskRunner.getInstance().execute(new BackgroundTask() {
            @Override
            public void run() {
                // Reads the stored plans once per sync; a null or empty result makes the task do
                // nothing.
                List<CyleraPlanResult> plans = PlanStorage.getPlanResults();
                // One client is built per sync run and reused for every plan in the loop.
                TicketApi ticketApi = buildTicketApi();
                if (plans != null && plans.size() != 0) {
                    for (CyleraPlanResult plan : plans) {
                        if (plan.places != null && plan.places.size() > 0) {
                            List<Integer> attractDids = new ArrayList<>();
                            for (CyleraPlace place : plan.places) {
                                // has_ticket is a Boolean, so null counts as no ticket; e.g.
                                // places with has_ticket true (level_one_id 7), null and false
                                // give attractions [7].
                                if (place.has_ticket != null && place.has_ticket) {
                                    attractDids.add(place.level_one_id);
                                }
                            }
                            // Plans without ticketed places send no request.
                            if (attractDids.isEmpty()) continue;
                            Map<String, Object> body = new HashMap<>();
                            body.put("itinerary_id", plan.id);
                            body.put("attractions", attractDids);
                            // Visit date is the plan's trip start time as formatted by
                            // DateFormatter; the user id comes from LocalPlanCache.
                            body.put("visit_date", DateFormatter.formatDate(plan.trip_start_time));
                            body.put("user_id", LocalPlanCache.getUserId());
                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body));
                            try {
                                // Blocking call, so plans are requested one after another.
                                Response<CyleraTicketResp> resp = ticketApi.requestTicketing(requestBody).execute();
                                // Requires exactly HTTP 200; any other code skips this plan.
                                if (resp != null && resp.code() == 200) {
                                    CyleraTicketResp ticketResp = resp.body();
                                    // A second 200 check on the status object inside the body;
                                    // only then is an event posted.
                                    if (ticketResp.getStatus().getCode() == 200) {
                                        // One CommonEvent with type 78 and the ticket data is
                                        // posted for each plan that passes both checks.
                                        CommonEvent commonEvent = new CommonEvent<>();
                                        commonEvent.setSuccessful(true);
                                        commonEvent.setEventType(78);
                                        commonEvent.setData(ticketResp.getData());
                                        EventBus.getDefault().post(commonEvent);
                                    }
                                }
                            } catch (IOException e) {
                                // An IOException affects only the current plan; the loop moves on
                                // to the next one.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }
}
