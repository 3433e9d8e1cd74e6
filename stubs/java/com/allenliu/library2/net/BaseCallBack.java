package com.allenliu.library2.net;

import com.allenliu.library2.eventbus.CommonEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stand-in for the allenliu library2 BaseCallBack: a Retrofit callback that posts every reply on
 * EventBus as a CommonEvent of the given type. A 2xx reply carries its body as data; any other
 * reply carries its error body as message; a failed call carries the exception's message.
 */
public class BaseCallBack<T> implements Callback<T> {
    private final int eventType;

    public BaseCallBack(int eventType) {
        this.eventType = eventType;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        CommonEvent<T> event = new CommonEvent<>();
        event.setEventType(eventType);
        event.setSuccessful(response.isSuccessful());
        event.setResponseCode(response.code());
        if (response.isSuccessful()) {
            event.setData(response.body());
            event.setMessage(response.message());
        } else {
            try {
                event.setMessage(response.errorBody().string());
            } catch (IOException e) {
                event.setMessage(response.message());
            }
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        CommonEvent<T> event = new CommonEvent<>();
        event.setEventType(eventType);
        event.setSuccessful(false);
        event.setMessage(t.getMessage());
        EventBus.getDefault().post(event);
    }
}
