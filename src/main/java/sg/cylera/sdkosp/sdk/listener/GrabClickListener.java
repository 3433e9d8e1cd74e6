package sg.cylera.sdkosp.sdk.listener;

import sg.cylera.sdkosp.sdk.model.CyleraLocation;

/**
 * Set by the host; either location may be null.
 */
public interface GrabClickListener {
    void onGrabClick(CyleraLocation from, CyleraLocation to);
}
