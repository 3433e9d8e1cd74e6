package com.allenliu.library2;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the allenliu library2 BaseApplication: holds the context the SDK sets at start.
 */
public class BaseApplication extends Application {
    public static Context globalContext;
}
