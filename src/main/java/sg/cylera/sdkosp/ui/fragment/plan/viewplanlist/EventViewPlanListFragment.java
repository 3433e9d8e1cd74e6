package sg.cylera.sdkosp.ui.fragment.plan.viewplanlist;

import com.allenliu.library2.eventbus.CommonEvent;

import java.util.Collections;
import java.util.List;

import sg.cylera.sdkosp.sdk.model.CyleraPlace;

public class EventViewPlanListFragment extends CyleraViewPlanListFragment {
    @Override
    public void onFragmentReceiveEvent(CommonEvent event) {
        super.onFragmentReceiveEvent(event);
        switch (event.getEventType()){
            case 28:
                // Event type 28 replaces the contents of data rather than appending. A null or
                // empty payload leaves it empty, and the result is sorted by CyleraPlace's natural
                // order.
                List<CyleraPlace> eventPlace = (List<CyleraPlace>) event.getData();
                if(data != null){
                    data.clear();
                }
                if(eventPlace != null && eventPlace.size()>0 ){
                    data.addAll(eventPlace);
                }
                Collections.sort(data);
                listAdapter.notifyDataSetChanged();
                break;
        }
    }
}
