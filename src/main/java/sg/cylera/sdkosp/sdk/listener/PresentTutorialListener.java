package sg.cylera.sdkosp.sdk.listener;

/**
 * Set by the host; type 0 is the optimise list, 1 the plan map.
 */
public interface PresentTutorialListener {
    void onPresentTutorial(int type);
}
