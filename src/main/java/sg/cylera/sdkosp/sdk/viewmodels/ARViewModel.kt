package sg.cylera.sdkosp.sdk.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import sg.cylera.sdkosp.architecture.ResultType
import sg.cylera.sdkosp.sdk.CyleraSDKApplication
import sg.cylera.sdkosp.sdk.model.CyleraPlace
import sg.cylera.sdkosp.sdk.model.LatLng
import sg.cylera.sdkosp.sdk.model.netmodel.GetPlaceResp

class ARViewModel : ViewModel() {

    /**
     * Asks the backend (places/nearby) for the places around latLng. Each call makes its own request;
     * the LiveData gets one result, posted so it may arrive on any thread.
     */
    fun getNearbyPlace(latLng: LatLng): LiveData<ResultType<List<CyleraPlace>>> {
        val result = MutableLiveData<ResultType<List<CyleraPlace>>>()
        CyleraSDKApplication.apiService.getNearbyPlace(latLng.lat, latLng.lng).enqueue(object : Callback<GetPlaceResp> {
            override fun onResponse(call: Call<GetPlaceResp>, response: Response<GetPlaceResp>) {
                val places = response.body()?.places
                result.postValue(if (response.isSuccessful && places != null) ResultType(true, places, null) else ResultType(false, null, response.message()))
            }

            override fun onFailure(call: Call<GetPlaceResp>, t: Throwable) {
                result.postValue(ResultType(false, null, t.message))
            }
        })
        return result
    }
}
