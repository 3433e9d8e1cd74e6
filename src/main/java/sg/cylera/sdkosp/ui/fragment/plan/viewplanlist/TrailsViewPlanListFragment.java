/*
 * Reuses the place list but also handles event 27, whose list of places replaces the rows shown.
 * Every event first goes through the parent's handling.
 */
package sg.cylera.sdkosp.ui.fragment.plan.viewplanlist;

import com.allenliu.library2.eventbus.CommonEvent;

import java.util.List;

import sg.cylera.sdkosp.sdk.model.CyleraPlace;

public class TrailsViewPlanListFragment extends CyleraViewPlanListFragment {
    @Override
    public void onFragmentReceiveEvent(CommonEvent commonEvent) {
        super.onFragmentReceiveEvent(commonEvent);
        switch (commonEvent.getEventType()){
            case 27:
                List<CyleraPlace> places = (List<CyleraPlace>) commonEvent.getData();
                if(data != null) {
                    data.clear();
                }
                // A null or empty list leaves the rows cleared so the empty view shows, and the
                // list is redrawn in either case.
                if(places != null && places.size() > 0) {
                    data.addAll(places);
                }
                listAdapter.notifyDataSetChanged();
                break;
        }
    }
}
