package sg.cylera.sdkosp.ui.fragment.plan.viewplanlist;

import com.allenliu.library2.eventbus.CommonEvent;

import java.util.Collections;
import java.util.List;

import sg.cylera.sdkosp.sdk.model.CyleraPlace;

public class AllViewPlanListFragment extends CyleraViewPlanListFragment {
    @Override
    public void onFragmentReceiveEvent(CommonEvent event) {
        super.onFragmentReceiveEvent(event);
        switch (event.getEventType()){
            case 50:
                // Event type 50 replaces the contents of data rather than appending. A null or
                // empty payload leaves it empty, and the result is sorted by CyleraPlace's natural
                // order.
                List<CyleraPlace> allPlace = (List<CyleraPlace>) event.getData();
                if(data != null){
                    data.clear();
                }
                if(allPlace != null && allPlace.size()>0 ){
                    data.addAll(allPlace);
                }
                Collections.sort(data);
                listAdapter.notifyDataSetChanged();
                break;
        }
    }
}
