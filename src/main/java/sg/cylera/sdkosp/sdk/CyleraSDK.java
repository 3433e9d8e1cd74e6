package sg.cylera.sdkosp.sdk;

import android.content.Context;

/**
 * Static entry point for the SDK; OpenSession must run before getContext or any feature that reads
 * the global context.
 */
public class CyleraSDK {

    /**
     * The instance of CyleraSDKManager
     */
    private static volatile CyleraSDKManager cyleraSDKMnager;

    /**
     * Start cylera loading,it must be called before using {@link CyleraSDK},this method can make sure initial config and download data
     * in the begin.<br>
     * This method will use the default config and debug model.
     *
     * @param application Global Application Context
     */
    public static void OpenSession(Context application) {
        // Defaults to debug mode, which turns on logging and full request and response body
        // logging; release builds should pass false or a config.
        OpenSession(application, true);
    }

    /**
     * @param application Global Application Context
     * @param isDebug     Model for `debug` or `release`
     */
    public static void OpenSession(Context application, boolean isDebug) {
        CyleraSDKConfig config = CyleraSDKConfig.builder().setDebug(isDebug).build();
        OpenSession(application, config);
    }

    /**
     * @param application Global Application Context
     * @param config      SDK Config
     */
    public static void OpenSession(Context application, CyleraSDKConfig config) {
        // Calling this again repeats the whole init, including a new Retrofit client, the preload
        // requests and the start of monitoring and polling.
        CyleraSDKApplication.init(application, config);
    }

    /**
     * Get the context in the loading stage
     *
     * @return Global Application Context
     */
    public static Context getContext() {
        // globalContext is assigned in CyleraSDKApplication.init, so any call before OpenSession
        // fails fast here instead of returning null.
        if (CyleraSDKApplication.globalContext == null) {
            throw new RuntimeException("you must call CyleraSDK.OpenSession firstly");
        }
        return CyleraSDKApplication.globalContext;
    }

    /**
     * Sign in by user id, and pre-load plan,voucher and user data
     *
     * @param userId user unique id
     */
    public static void SignIn(String userId) {
        CyleraSDKApplication.signIn(userId);
    }

    /**
     * User sign out,clear user data and stop the background tasks.<br>
     * Normally,it is invoked when user sign out from system.
     */
    public static void SignOut() {
        CyleraSDKApplication.signOut();
    }

    /**
     * Stop the background tasks of the SDK, such as monitoring, suggestion polling and bus callbacks.
     */
    public static void cancelBackgroundTask() {
        CyleraSDKApplication.cancelBackgroundTask();
    }

    /**
     * Lazily creates one shared manager, double-checked under the CyleraSDKManager class lock so
     * concurrent first calls build it once.
     */
    public static CyleraSDKManager getSDKManager() {
        if (cyleraSDKMnager == null) {
            synchronized (CyleraSDKManager.class) {
                if (cyleraSDKMnager == null) {
                    cyleraSDKMnager = new CyleraSDKManager();
                }
            }
        }
        return cyleraSDKMnager;
    }
}
