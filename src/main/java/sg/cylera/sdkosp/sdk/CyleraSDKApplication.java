/*
 * Boots the SDK from a caller's Context. It stores the context and config, switches logging by the
 * debug flag, builds two Retrofit ApiService clients, fires pre-load requests, installs a default
 * font through ViewPump, and starts the manager's monitoring and suggestion polling. The config
 * and both services sit in public static fields, so they hold whatever the last init call set, and
 * other classes read them with no lock. signIn fetches per-user data and signOut clears it; both
 * signOut and cancelBackgroundTask stop the manager's two background tasks, and
 * cancelBackgroundTask also clears bus callbacks.
 */
package sg.cylera.sdkosp.sdk;

import android.app.Application;
import android.content.Context;

import com.allenliu.library2.BaseApplication;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.net.ApiService;
import sg.cylera.sdkosp.net.CommonIntercepter;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.thread.CyleraMainHandler;
import sg.cylera.sdkosp.tool.CyleraBusUtil;
import sg.cylera.sdkosp.tool.CyleraUserUtil;

/**
 * Initial event when start loading,such as download data,init config,login user and so on.
 *
 */
public class CyleraSDKApplication extends BaseApplication {
    /**
     * Null until init runs; getCyleraSDKConfig returns this same object.
     */
    public static CyleraSDKConfig cyleraSDKConfig;
    /**
     * Main client, whose callbacks are delivered through CyleraMainHandler.doOnMainThread.
     */
    public static ApiService apiService;
    public static ApiService testApiService;

    /**
     * Order matters: the context is stored first because initTextFont reads it through
     * CyleraSDK.getContext, and the config before Retrofit because initRetrofit reads
     * cyleraSDKConfig.isDebug().
     */
    public static void init(Context context, CyleraSDKConfig config) {
        globalContext = context;
        // The cast requires an Application instance; any other Context type throws
        // ClassCastException here, after globalContext has already been set.
        Utils.init((Application) context);
        initSDKConfig(context, config);
        initRetrofit(context);
        initTextFont();
        // Background work starts at init, before any signIn, and goes on until signOut or
        // cancelBackgroundTask stops it.
        CyleraSDK.getSDKManager().startMonitoring();
        CyleraSDK.getSDKManager().startPollingSuggestion();
    }

    private static void initTextFont() {
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath(CyleraSDK.getContext().getString(R.string.cylera_font_regular))
                        .setFontAttrId(R.attr.fontPath)
                        .build()))
                .build());
    }

    private static void initSDKConfig(Context context, CyleraSDKConfig config) {
        cyleraSDKConfig = config;
        // Only the debug flag is applied here; the rest of the config is read later through
        // getCyleraSDKConfig.
        LogUtils.getConfig().setLogSwitch(config.isDebug());
    }

    public static CyleraSDKConfig getCyleraSDKConfig() {
        return cyleraSDKConfig;
    }

    private static void initRetrofit(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new CommonIntercepter())
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request original = chain.request();
                    // Added to every request from both clients, since both are built from this one
                    // builder.
                    Request request = original.newBuilder().addHeader("Ocp-Apim-Subscription-Key", "YOUR_SUBSCRIPTION_KEY").build();
                    return chain.proceed(request);
                });
        // The logger is added after the header interceptor, and OkHttp runs application
        // interceptors in the order they are added, so in debug the logged request includes the
        // subscription header.
        if (cyleraSDKConfig.isDebug()) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logInterceptor);
        }
        // Replies reach their callbacks on the main thread, as Retrofit does on Android, whatever
        // platform Retrofit detects.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.cylera_api_url))
                .client(builder.build())
                .callbackExecutor(CyleraMainHandler::doOnMainThread)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
        //pre-load categories, buses and places
        HttpHelper.getCategoriesAndSave();
        HttpHelper.getBusAndSave();
        HttpHelper.getPlace();
        // Built from the same builder, so it gets the same interceptors and timeouts in a new
        // client, but it sets no callback executor and so uses Retrofit's default one.
        Retrofit retrofit1 = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.cylera_ar_test_api_url))
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        testApiService = retrofit1.create(ApiService.class);

    }

    /**
     * pre-load user data,such as user plan and voucher
     *
     * @param userId
     */
    public static void signIn(String userId) {
        // Printed only when the log switch set from config.isDebug() is on.
        LogUtils.e("sign in to system,userId:" + userId);
        HttpHelper.getAllUserPlans(userId);
        HttpHelper.getAndSaveAllUserVouchers(userId);
        // The two requests above are started before the id is stored.
        CyleraUserUtil.saveUserId(userId);
    }

    /**
     * clear all user data
     */
    public static void signOut() {
        try {
            // A throw from any step skips the steps after it and is discarded, so a failing
            // removeAllUserData leaves monitoring and polling unstopped; bus callbacks are not
            // cleared here, unlike cancelBackgroundTask.
            CyleraUserUtil.removeAllUserData();
            CyleraSDK.getSDKManager().finishMonitoring();
            CyleraSDK.getSDKManager().finishPollingSuggestion();
        } catch (Exception e) {
        }
    }

    public static void cancelBackgroundTask() {
        try {
            CyleraSDK.getSDKManager().finishMonitoring();
            CyleraSDK.getSDKManager().finishPollingSuggestion();
            // Runs last, so it is skipped if either finish call throws.
            CyleraBusUtil.clearAllRunnbaleCallBack();
        } catch (Exception e) {
        }
    }
}
