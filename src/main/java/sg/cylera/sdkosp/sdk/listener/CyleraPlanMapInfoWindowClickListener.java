/*
 * Receives taps on a place's map info window buttons, add or start here, along with the tapped
 * TextView.
 */
package sg.cylera.sdkosp.sdk.listener;

import android.widget.TextView;

import sg.cylera.sdkosp.sdk.model.CyleraPlace;

public interface CyleraPlanMapInfoWindowClickListener {
    void onAddBtnClick(CyleraPlace place, TextView twAdd);

    void onStartHereBtnClick(CyleraPlace place, TextView twStartHere);
}
