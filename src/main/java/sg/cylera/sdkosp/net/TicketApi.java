package sg.cylera.sdkosp.net;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import sg.cylera.sdkosp.sdk.model.netmodel.CyleraTicketResp;

public interface TicketApi {
    /**
     * Relative path, appended to the base URL set in HttpHelper.buildTicketApi.
     */
    @POST("ticketing/itinerary")
    Call<CyleraTicketResp> requestTicketing(@Body RequestBody body);
}
