/*
 * Passes each outgoing request unchanged down the OkHttp chain and returns whatever response comes
 * back.
 */
package sg.cylera.sdkosp.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonIntercepter implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();

        return chain.proceed(oldRequest);
    }
}
