/*
 * Stores five host callbacks, one per user action, each in its own field with a plain getter and
 * setter. Nothing here checks the values. A setter replaces whatever was there before, and passing
 * null clears it. A getter returns the last value set, or null if none was ever set. The fields
 * are independent, so setting one never touches another.
 */
package sg.cylera.sdkosp;

import sg.cylera.sdkosp.sdk.listener.GrabClickListener;
import sg.cylera.sdkosp.sdk.listener.MyPlanBookNowListener;
import sg.cylera.sdkosp.sdk.listener.PresentTutorialListener;
import sg.cylera.sdkosp.sdk.listener.ViewIslandDirectoryClickListener;
import sg.cylera.sdkosp.sdk.listener.WindowDetailClickListener;

/**
 * Holds the host's callbacks. The host sets them on CyleraSDK.getSDKManager().getFunction(); any
 * of them may be null.
 */
public class RealFunction {
    /**
     * Every field starts null and stays null until its setter runs, so a reader has to test for
     * null before calling it.
     */
    private WindowDetailClickListener windowDetailClickListener;
    private MyPlanBookNowListener myPlanBookNowListener;
    private PresentTutorialListener presentTutorialListener;
    private GrabClickListener grabClickListener;
    private ViewIslandDirectoryClickListener viewIslandDirectoryClickListener;

    public WindowDetailClickListener getWindowDetailClickListener() {
        return windowDetailClickListener;
    }

    /**
     * Holds a single listener rather than a list, so a second call drops the first listener.
     */
    public void setWindowDetailClickListener(WindowDetailClickListener windowDetailClickListener) {
        this.windowDetailClickListener = windowDetailClickListener;
    }

    public MyPlanBookNowListener getMyPlanBookNowListener() {
        return myPlanBookNowListener;
    }

    public void setMyPlanBookNowListener(MyPlanBookNowListener myPlanBookNowListener) {
        this.myPlanBookNowListener = myPlanBookNowListener;
    }

    public PresentTutorialListener getPresentTutorialListener() {
        return presentTutorialListener;
    }

    public void setPresentTutorialListener(PresentTutorialListener presentTutorialListener) {
        this.presentTutorialListener = presentTutorialListener;
    }

    public GrabClickListener getGrabClickListener() {
        return grabClickListener;
    }

    public void setGrabClickListener(GrabClickListener grabClickListener) {
        this.grabClickListener = grabClickListener;
    }

    public ViewIslandDirectoryClickListener getViewIslandDirectoryClickListener() {
        return viewIslandDirectoryClickListener;
    }

    public void setViewIslandDirectoryClickListener(ViewIslandDirectoryClickListener viewIslandDirectoryClickListener) {
        this.viewIslandDirectoryClickListener = viewIslandDirectoryClickListener;
    }
}
