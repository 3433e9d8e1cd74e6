/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Retrofit builds the
 * implementation, and each method only returns a Call that sends nothing until it is executed or
 * enqueued. Paths are relative to the base URL the Retrofit instance was built with. Plan
 * endpoints carry the itinerary id in the path. Build, create, update, visit and auto-generation
 * all parse into the same CyleraPlanBuildResp. Raw RequestBody parameters are sent as given, so
 * the caller sets their content type, while the voucher calls pass typed objects to the configured
 * converter. queryRoutes repeats the point[] key once per point, and Retrofit drops any null query
 * value, such as an absent start or end place id.
 */
package sg.cylera.sdkosp.net;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import sg.cylera.sdkosp.sdk.model.netmodel.ClaimVoucherRequest;
import sg.cylera.sdkosp.sdk.model.netmodel.ClaimVoucherResp;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraAllPlansResp;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraGetCategoryResp;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraGetThemeResp;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraPlanBuildResp;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraSuggestionArrayResp;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraSuggestionResp;
import sg.cylera.sdkosp.sdk.model.netmodel.GetPlaceByIdResp;
import sg.cylera.sdkosp.sdk.model.netmodel.GetPlaceResp;
import sg.cylera.sdkosp.sdk.model.netmodel.GetUserVoucherResp;
import sg.cylera.sdkosp.sdk.model.netmodel.QueryRouteResp;
import sg.cylera.sdkosp.sdk.model.netmodel.VoucherRedeemRequest;

public interface ApiService {
    // Places endpoints
    @GET("places")
    Call<GetPlaceResp> getPlaces(@Query("category") String query);

    // Places endpoint with ID
    @GET("places/{id}")
    Call<GetPlaceByIdResp> getPlaceById(@Path("id") int id);

    // Route
    @GET("routes")
    Call<QueryRouteResp> queryRoutes(@Query("point[]") String point1, @Query("point[]") String point2, @Query("source") String source,
                                     @Query("user_id") String userId,  @Query("start_place_id") Integer stPlaceId, @Query("end_place_id") Integer endPlaceId);

    // Get categories
    @GET("categories")
    Call<CyleraGetCategoryResp> getCategories();

    // Get themes
    @GET("themes")
    Call<CyleraGetThemeResp> getThemes();

    // Build a plan
    @POST("itineraries/build")
    Call<CyleraPlanBuildResp> planBuild(@Body RequestBody paraBody);

    // Create a plan
    @POST("itineraries")
    Call<CyleraPlanBuildResp> planCreate(@Body RequestBody paraBody);

    // Get all plans
    @GET("itineraries")
    Call<CyleraAllPlansResp> getAllPlans(@Query("user_id") String userId);

    // Update a plan
    @PUT("itineraries/{id}")
    Call<CyleraPlanBuildResp> planUpdate(@Path("id") String planId, @Body RequestBody paraBody,
                                        @Query("user_id") String userId);

    // Get a plan by id
    @GET("itineraries/{id}")
    Call<CyleraPlanBuildResp> getPlan(@Path("id") String planId);

    // Delete a plan
    @DELETE("itineraries/{id}")
    Call<Void> deletePlan(@Path("id") String planId, @Query("user_id") String userId);

    // Get auto generation
    @POST("itineraries/auto_generate")
    Call<CyleraPlanBuildResp> autoGeneration(@Body RequestBody paraBody);

    // Get suggestion
    @GET("itinerary_suggestions/{id}")
    Call<CyleraSuggestionResp> getSuggestionBySuggestionId(@Path("id") String suggestId);

    //demo test
    @GET("itinerary_suggestions/1?test=1")
    Call<CyleraSuggestionResp> test();

    // Polling suggestion
    @GET("itineraries/{id}/suggestions")
    Call<CyleraSuggestionArrayResp> pollingSuggestion(@Path("id") String planId);

    // Mark suggestion as read
    @POST("itinerary_suggestions/{id}/mark_read")
    Call<Void> markSuggestionRead(@Path("id") String suggestId);

    /**
     * Takes no parameters and reuses the places response model, so this listing parses the same
     * way as the category-filtered one.
     */
    @GET("places/buses")
    Call<GetPlaceResp> getBuses();

    // Mark places of a plan as visited
    @POST("itineraries/{id}/visit_place")
    Call<CyleraPlanBuildResp> visitPlaces(@Path("id") String planId, @Query("user_id") String userId, @Body RequestBody paraBody);

    /**
     * Void means no body is parsed and only the HTTP status tells the caller the outcome; the plan
     * id goes in the path, the user and warning ids in the query.
     */
    @GET("itineraries/{id}/ignore_warning")
    Call<Void> ignoreWarning(@Path("id") String planId, @Query("user_id") String userId,
                             @Query("itinerary_warning_id") String warningId);

    /**
     * Boxed Doubles let a caller pass null, in which case Retrofit leaves that coordinate out of
     * the query string.
     */
    @GET("places/nearby")
    Call<GetPlaceResp> getNearbyPlace(@Query("lat") Double lat, @Query("lon") Double lon);


    /**
     * The caller must build and encode the whole body; the Void result means only the status code
     * comes back.
     */
    @POST("app_events")
    Call<Void> reportArEvents(@Body RequestBody body);

    /**
     * Like reportArEvents, the body is posted unchanged and no response content is read.
     */
    @POST("itinerary_trackings")
    Call<Void> reportUserLocation(@Body RequestBody body);

    // get all vouchers
    @GET("user_vouchers")
    Call<GetUserVoucherResp> getUserVouchers(@Query("user_id") String userId);

    // claim vouchers
    @POST("place_vouchers/claim")
    Call<ClaimVoucherResp> claimVoucher(@Body ClaimVoucherRequest request);

    /**
     * Shares its request type with redeemVoucher; since the result is Void, success or rejection
     * shows only in the HTTP status.
     */
    @POST("user_vouchers/validate_redeem_code")
    Call<Void> validateVoucherPassword(@Body VoucherRedeemRequest request);

    /**
     * Returns Void, so any redemption details in the response are not parsed.
     */
    @POST("user_vouchers/redeem")
    Call<Void> redeemVoucher(@Body VoucherRedeemRequest request);

}
