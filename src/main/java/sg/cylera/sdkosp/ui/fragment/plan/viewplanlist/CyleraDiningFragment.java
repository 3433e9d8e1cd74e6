package sg.cylera.sdkosp.ui.fragment.plan.viewplanlist;

import com.allenliu.library2.eventbus.CommonEvent;

import java.util.Collections;
import java.util.List;

import sg.cylera.sdkosp.sdk.model.CyleraPlace;

public class CyleraDiningFragment extends CyleraViewPlanListFragment {
    @Override
    public void onFragmentReceiveEvent(CommonEvent event) {
        super.onFragmentReceiveEvent(event);
        switch (event.getEventType()){
            case 39:
                // Event type 39 replaces the contents of data rather than appending. A null or
                // empty payload leaves it empty, and the result is sorted by CyleraPlace's natural
                // order.
                List<CyleraPlace> dinningPlace = (List<CyleraPlace>) event.getData();
                if(data != null){
                    data.clear();
                }
                if(dinningPlace != null && dinningPlace.size()>0 ){
                    data.addAll(dinningPlace);
                }
                Collections.sort(data);
                listAdapter.notifyDataSetChanged();
                break;
        }
    }
}
