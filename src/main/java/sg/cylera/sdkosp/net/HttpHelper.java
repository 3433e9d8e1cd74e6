/*
 * Wraps each backend endpoint of CyleraSDKApplication.apiService in a static method that enqueues
 * the call asynchronously and routes the reply. Most methods hand the reply to a BaseCallBack
 * tagged with a numeric event type. The save variants instead write non-null results into the
 * category, place, bus and user stores. The three fire-and-forget reports share a callback that
 * only logs. JSON bodies are built from nested maps or plan objects and serialized with Gson
 * through toJsonBody. The bus refresh reschedules itself after every reply, and the ticket lookup
 * runs blocking calls on a pool thread against a separate Retrofit client that is built on first
 * use.
 */
package sg.cylera.sdkosp.net;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.CyleraSDKApplication;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlan;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.sdk.model.netmodel.ClaimVoucherRequest;
import sg.cylera.sdkosp.sdk.model.netmodel.ClaimVoucherRequestBody;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraAllPlansResp;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraGetCategoryResp;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraPlanBuildResp;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraTicketResp;
import sg.cylera.sdkosp.sdk.model.netmodel.GetPlaceResp;
import sg.cylera.sdkosp.sdk.model.netmodel.GetUserVoucherResp;
import sg.cylera.sdkosp.thread.CyleraRunnable;
import sg.cylera.sdkosp.thread.CyleraThreadPool;
import sg.cylera.sdkosp.tool.CyleraBusUtil;
import sg.cylera.sdkosp.tool.CyleraCategoryUtil;
import sg.cylera.sdkosp.tool.CyleraEventBusUtil;
import sg.cylera.sdkosp.tool.CyleraPlaceUtil;
import sg.cylera.sdkosp.tool.CyleraPlanUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.tool.CyleraUserUtil;

/**
 * The backend calls. Replies arrive as CommonEvents through BaseCallBack under the event type
 * given (or the one named on the method); the *AndSave calls only fill the local store, and a
 * failed call leaves the store as it was.
 */
public class HttpHelper {

    /**
     * Shared by ignoreWarning, reportArEvents and reportUserLocation. Retrofit calls onResponse
     * for any HTTP reply, error statuses included, and onFailure only when no reply arrived. The
     * log therefore shows only whether the server was reached.
     */
    private static final Callback<Void> logCallBack = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            LogUtils.e("request_success");
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            LogUtils.e("request_onFailure");
        }
    };

    private static RequestBody toJsonBody(Object object) {
        // Each body is serialized by a fresh Gson with default settings and sent with the
        // application/json media type.
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(object));
    }

    /**
     * The plan goes nested under one key: {"itinerary":{...}}.
     */
    private static RequestBody planBody(CyleraPlan plan) {
        Map<String, Object> map = new HashMap<>();
        // Wrapping the plan under "itinerary" gives autoGeneration, planCreate and planUpdate the
        // same body shape.
        map.put("itinerary", plan);
        return toJsonBody(map);
    }

    public static void getCategoriesAndSave() {
        CyleraSDKApplication.apiService.getCategories().enqueue(new Callback<CyleraGetCategoryResp>() {
            @Override
            public void onResponse(Call<CyleraGetCategoryResp> call, Response<CyleraGetCategoryResp> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // A missing or empty list is not saved, so the stored categories stay as they
                    // were and are not cleared.
                    if (response.body().categories != null && !response.body().categories.isEmpty()) {
                        CyleraCategoryUtil.saveCategories(response.body().categories);
                    }
                }
            }

            @Override
            public void onFailure(Call<CyleraGetCategoryResp> call, Throwable t) {
            }
        });
    }

    /**
     * Stores the bus stops with their buses, posts them as event 33, and asks again after the
     * configured pause; CyleraBusUtil.clearAllRunnbaleCallBack cancels the next round.
     */
    public static void getBusAndSave() {
        CyleraSDKApplication.apiService.getBuses().enqueue(new Callback<GetPlaceResp>() {
            @Override
            public void onResponse(Call<GetPlaceResp> call, Response<GetPlaceResp> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<CyleraPlace> places = response.body().places;
                    if (places != null && !places.isEmpty()) {
                        CyleraBusUtil.saveBusPlaces(places);
                        CyleraEventBusUtil.sendDataEvent(33, places);
                    }
                }
                // The next round is scheduled after every reply, success or not. An empty list
                // neither overwrites the stored stops nor posts event 33.
                scheduleBus();
            }

            @Override
            public void onFailure(Call<GetPlaceResp> call, Throwable t) {
                // A failed request still schedules the next round, so a network error does not end
                // the polling.
                scheduleBus();
            }
        });
    }

    private static void scheduleBus() {
        // The pause is read from the SDK config on every round, so a changed config takes effect
        // from the next round.
        CyleraBusUtil.postRefresh(HttpHelper::getBusAndSave, CyleraSDKApplication.getCyleraSDKConfig().getPauseRequestPlaceTime());
    }

    public static void getPlace() {
        // Null takes the place of the category that getPlaceByCategory passes. The places are only
        // stored and are never posted as an event.
        CyleraSDKApplication.apiService.getPlaces(null).enqueue(new Callback<GetPlaceResp>() {
            @Override
            public void onResponse(Call<GetPlaceResp> call, Response<GetPlaceResp> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().places != null && !response.body().places.isEmpty()) {
                        CyleraPlaceUtil.savePlaces(response.body().places);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetPlaceResp> call, Throwable t) {
            }
        });
    }

    public static void getAllPlaces(int eventType) {
        // Sends the same request as getPlace, but the reply goes to the caller's event type and
        // nothing is stored.
        CyleraSDKApplication.apiService.getPlaces(null).enqueue(new BaseCallBack<>(eventType));
    }

    public static void getPlaceByCategory(String category) {
        // The reply is posted under event 90 whatever the category, so listeners cannot tell
        // categories apart by event type.
        CyleraSDKApplication.apiService.getPlaces(category).enqueue(new BaseCallBack<>(90));
    }

    public static void getCategories() {
        // 15 is the default event type for categories.
        getCategories(15);
    }

    public static void getCategories(int eventType) {
        CyleraSDKApplication.apiService.getCategories().enqueue(new BaseCallBack<>(eventType));
    }

    /**
     * Points are "lat,lng"; the routes arrive under event 16.
     */
    public static void queryRoutes(String point1, String point2, String userId, Integer startPlaceId, Integer endPlaceId) {
        queryRoutes(point1, point2, userId, startPlaceId, endPlaceId, 16);
    }

    public static void queryRoutes(String point1, String point2, String userId, Integer startPlaceId, Integer endPlaceId, int eventType) {
        // The fixed "app" argument is sent with every route query alongside the caller's values,
        // and null place ids are passed on as they are.
        CyleraSDKApplication.apiService.queryRoutes(point1, point2, "app", userId, startPlaceId, endPlaceId).enqueue(new BaseCallBack<>(eventType));
    }

    public static void getThemes() {
        CyleraSDKApplication.apiService.getThemes().enqueue(new BaseCallBack<>(18));
    }

    public static void autoGeneration(CyleraPlan plan) {
        // Unlike planCreate, this takes no event type, and the generated plan always arrives under
        // event 45.
        CyleraSDKApplication.apiService.autoGeneration(planBody(plan)).enqueue(new BaseCallBack<>(45));
    }

    public static void planCreate(CyleraPlan plan) {
        planCreate(plan, 20);
    }

    public static void planCreate(CyleraPlan plan, int eventType) {
        CyleraSDKApplication.apiService.planCreate(planBody(plan)).enqueue(new BaseCallBack<>(eventType));
    }

    public static void planUpdate(String planId, CyleraPlan plan) {
        // The default callback posts the updated plan as event 22. The other overload lets a
        // caller handle the CyleraPlanBuildResp itself.
        planUpdate(planId, plan, new BaseCallBack<>(22));
    }

    public static void planUpdate(String planId, CyleraPlan plan, Callback<CyleraPlanBuildResp> callBack) {
        // The user id is read from CyleraUserUtil at call time rather than taken as a parameter,
        // so the update carries whichever user is stored at that moment.
        CyleraSDKApplication.apiService.planUpdate(planId, planBody(plan), CyleraUserUtil.getUserId()).enqueue(callBack);
    }

    public static void getPlan(String planId, int eventType) {
        CyleraSDKApplication.apiService.getPlan(planId).enqueue(new BaseCallBack<>(eventType));
    }

    public static void getAllPlans(String userId) {
        getAllPlans(userId, 21);
    }

    public static void getAllPlans(String userId, int eventType) {
        // Only posts the plans; getAllUserPlans stores them as well.
        CyleraSDKApplication.apiService.getAllPlans(userId).enqueue(new BaseCallBack<>(eventType));
    }

    /**
     * Stores the user's plans under this user id, then posts them as event 21.
     */
    public static void getAllUserPlans(String userId) {
        CyleraSDKApplication.apiService.getAllPlans(userId).enqueue(new BaseCallBack<CyleraAllPlansResp>(21) {
            @Override
            public void onResponse(Call<CyleraAllPlansResp> call, Response<CyleraAllPlansResp> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<CyleraPlanResult> plans = response.body().itineraries;
                    if (plans != null) {
                        // An empty list is stored too and replaces this user's earlier plans. Only
                        // a null list or an unsuccessful reply leaves the store untouched.
                        CyleraUserUtil.saveUserPlans(userId, plans);
                    }
                }
                // super runs after the save, so listeners of event 21 read a store that already
                // holds these plans. onFailure is not overridden, so BaseCallBack handles failures
                // as it does for other calls.
                super.onResponse(call, response);
            }
        });
    }

    public static void getAllUserVouchers(String userId) {
        // Posts the vouchers as event 79 without storing them.
        CyleraSDKApplication.apiService.getUserVouchers(userId).enqueue(new BaseCallBack<>(79));
    }

    public static void getAndSaveAllUserVouchers(String userId) {
        CyleraSDKApplication.apiService.getUserVouchers(userId).enqueue(new Callback<GetUserVoucherResp>() {
            @Override
            public void onResponse(Call<GetUserVoucherResp> call, Response<GetUserVoucherResp> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().user_vouchers != null) {
                        // As with plans, an empty voucher list replaces the stored one. A failed
                        // call changes nothing and reports nothing.
                        CyleraUserUtil.saveUserVouchers(userId, response.body().user_vouchers);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetUserVoucherResp> call, Throwable t) {
            }
        });
    }

    public static void deletePlan(String planId, String userId) {
        CyleraSDKApplication.apiService.deletePlan(planId, userId).enqueue(new BaseCallBack<>(44));
    }

    /**
     * The suggestion calls each use their own event: 52 for fetching one suggestion, 51 for
     * polling a plan, 55 for marking one read. Listeners can therefore tell the replies apart.
     */
    public static void getSuggestionBySuggestionId(String suggestionId) {
        CyleraSDKApplication.apiService.getSuggestionBySuggestionId(suggestionId).enqueue(new BaseCallBack<>(52));
    }

    public static void pollingSuggestion(String planId) {
        CyleraSDKApplication.apiService.pollingSuggestion(planId).enqueue(new BaseCallBack<>(51));
    }

    public static void markSuggestionRead(String suggestionId) {
        CyleraSDKApplication.apiService.markSuggestionRead(suggestionId).enqueue(new BaseCallBack<>(55));
    }

    /**
     * Rejects the offered vouchers; the result arrives under event 81.
     */
    public static void giveUpVouchers(String userId, int suggestionId, List<Integer> rejectedVoucherIds) {
        // Null for the claimed id and for the soft-rejected list leaves only the hard rejections
        // set in the body.
        claimVoucher(userId, suggestionId, rejectedVoucherIds, null, null, 81);
    }

    /**
     * Claims one voucher; the result arrives under event 80.
     */
    public static void claimVoucher(String userId, int suggestionId, int claimVoucherId, List<Integer> softRejectedVoucherIds) {
        // Here the rejected list is null and the claimed id is boxed, so one private builder
        // serves both public forms.
        claimVoucher(userId, suggestionId, null, claimVoucherId, softRejectedVoucherIds, 80);
    }

    /**
     * The body is nested as place_voucher inside ClaimVoucherRequest. apiService's own converter
     * serializes it, not toJsonBody.
     */
    private static void claimVoucher(String userId, int suggestionId, List<Integer> rejectedVoucherIds, Integer claimVoucherId,
                                     List<Integer> softRejectedVoucherIds, int eventType) {
        ClaimVoucherRequestBody body = new ClaimVoucherRequestBody();
        body.user_id = userId;
        body.itinerary_suggestion_id = suggestionId;
        body.rejected_voucher_ids = rejectedVoucherIds;
        body.claim_voucher_id = claimVoucherId;
        body.soft_rejected_voucher_ids = softRejectedVoucherIds;
        ClaimVoucherRequest request = new ClaimVoucherRequest();
        request.place_voucher = body;
        CyleraSDKApplication.apiService.claimVoucher(request).enqueue(new BaseCallBack<>(eventType));
    }

    public static void ignoreWarning(String planId, String userId, String warningId) {
        // The outcome is only logged and no event is posted, so callers learn nothing about a
        // failed ignore.
        CyleraSDKApplication.apiService.ignoreWarning(planId, userId, warningId).enqueue(logCallBack);
    }

    /**
     * Null times are left out: {"place_visit":{"place_id":5,"enter_time":"..."}}. The result
     * arrives under event 67.
     */
    public static void markVisited(String planId, int placeId, String enterTime, String leaveTime) {
        Map<String, Object> placeMap = new HashMap<>();
        // place_id is always present, while the two times are added only when given.
        placeMap.put("place_id", placeId);
        if (enterTime != null) {
            placeMap.put("enter_time", enterTime);
        }
        if (leaveTime != null) {
            placeMap.put("leave_time", leaveTime);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("place_visit", placeMap);
        // As in planUpdate, the user id is read from CyleraUserUtil at call time.
        CyleraSDKApplication.apiService.visitPlaces(planId, CyleraUserUtil.getUserId(), toJsonBody(map)).enqueue(new BaseCallBack<>(67));
    }

    /**
     * Body: {"app_event":{"event_detail":{"event_name":..., "device_id":..., "user_id":...}}}.
     */
    public static void reportArEvents(String eventName, String userId) {
        Map<String, Object> eventDetailMap = new HashMap<>();
        eventDetailMap.put("event_name", eventName);
        // The device id comes from CyleraUserUtil, while the user id is the caller's argument.
        eventDetailMap.put("device_id", CyleraUserUtil.getDeviceId());
        eventDetailMap.put("user_id", userId);
        Map<String, Object> appEventMap = new HashMap<>();
        appEventMap.put("event_detail", eventDetailMap);
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("app_event", appEventMap);
        CyleraSDKApplication.apiService.reportArEvents(toJsonBody(rootMap)).enqueue(logCallBack);
    }

    /**
     * Body: {"itinerary_tracking":{"itinerary_id":..., "user_id":..., "device_id":..., "lat":...,
     * "lng":...}}.
     */
    public static void reportUserLocation(String itineraryId, String userId, Double lat, Double lng) {
        Map<String, Object> trackingMap = new HashMap<>();
        trackingMap.put("itinerary_id", itineraryId);
        trackingMap.put("user_id", userId);
        trackingMap.put("device_id", CyleraUserUtil.getDeviceId());
        trackingMap.put("lat", lat);
        trackingMap.put("lng", lng);
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("itinerary_tracking", trackingMap);
        CyleraSDKApplication.apiService.reportUserLocation(toJsonBody(rootMap)).enqueue(logCallBack);
    }

    /**
     * Built once, the first time getTickets has plans to ask about, and reused after that. It is
     * kept apart from apiService because it uses the ticketing base URL and its own headers.
     */
    private static TicketApi ticketApi;

    private static TicketApi buildTicketApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).addInterceptor(chain -> {
                    // Adds the JSON content type, API version 2.0 and the subscription header to
                    // every request through this client before it is sent.
                    Request request = chain.request().newBuilder()
                            .addHeader("Content-Type", "application/json")
                            .addHeader("Api-Version", "2.0")
                            .addHeader("Ocp-Apim-Subscription-Key", "YOUR_SUBSCRIPTION_KEY")
                            .build();
                    return chain.proceed(request);
                });
        // Headers carry the subscription key, so only request lines are logged
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(logInterceptor);
        // The base URL is read from a string resource through CyleraSDK's context, so that context
        // must exist before the first ticket lookup.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CyleraSDK.getContext().getString(R.string.cylera_api_ticket_baseurl))
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(TicketApi.class);
    }

    /**
     * For each stored plan with ticketed places, asks the ticketing API on a pool thread and posts
     * each answered itinerary's tickets as event 78. Failures are skipped.
     */
    public static void getTickets() {
        CyleraThreadPool.getThreadPool().executeCyleraRunnable(new CyleraRunnable() {
            @Override
            public void run() {
                List<CyleraPlanResult> plans = CyleraPlanUtil.getPlans();
                if (plans == null || plans.isEmpty()) return;
                // The client is built only once there is at least one stored plan, and it is built
                // on this pool thread.
                if (ticketApi == null) ticketApi = buildTicketApi();
                for (CyleraPlanResult plan : plans) {
                    if (plan.places == null) continue;
                    List<Integer> attractionIds = new ArrayList<>();
                    for (CyleraPlace place : plan.places) {
                        // has_ticket is a Boolean, so null counts as no ticket. For example,
                        // places marked true, null and true give two level_one_id values.
                        if (place.has_ticket != null && place.has_ticket) {
                            attractionIds.add(place.level_one_id);
                        }
                    }
                    // A plan with no ticketed place sends no request at all.
                    if (attractionIds.isEmpty()) continue;
                    Map<String, Object> body = new HashMap<>();
                    body.put("itinerary_id", plan.id);
                    body.put("attractions", attractionIds);
                    // The visit date is the plan's trip start time, formatted by CyleraSDKUtil.
                    body.put("visit_date", CyleraSDKUtil.formatVisitDate(plan.trip_start_time));
                    body.put("user_id", CyleraUserUtil.getUserId());
                    try {
                        // execute() blocks this pool thread until a reply arrives or the 30 s read
                        // timeout passes, so the plans are asked about one after another.
                        Response<CyleraTicketResp> resp = ticketApi.requestTicketing(toJsonBody(body)).execute();
                        // Both the HTTP status and the status code inside the body must be 200.
                        // Any other reply is dropped without an event.
                        if (resp.code() == 200 && resp.body() != null && resp.body().getStatus().getCode() == 200) {
                            CyleraEventBusUtil.sendDataEvent(78, resp.body().getData());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
