package com.google.ar.core;

import android.app.Activity;

import com.google.ar.core.exceptions.UnavailableException;

/**
 * Stand-in for ARCore's ArCoreApk: the stand-in ARCore is part of the app, so it is installed.
 */
public class ArCoreApk {

    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall) throws UnavailableException {
        return InstallStatus.INSTALLED;
    }

    public enum InstallStatus {
        INSTALLED,
        INSTALL_REQUESTED
    }
}
