package sg.cylera.sdkosp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.listener.CyleraPlanMapInfoWindowClickListener;
import sg.cylera.sdkosp.sdk.listener.PlanInfoWindowSelectListener;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.tool.CyleraPlaceUtil;
import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKPlanManager;

/**
 * The info window of the plan map. The marker's title is the place id. The window offers add (or
 * remove, when the place is in the plan) and start here; see mode shows the name only.
 */
public class CyleraTripInfoWindowAdapter implements MapboxMap.InfoWindowAdapter {
    private Context context;
    private CyleraSDKPlanManager planManager;
    private boolean isSeeMode = false;
    private PlanInfoWindowSelectListener selectListener;
    private CyleraPlanMapInfoWindowClickListener clickListener;

    /**
     * places is not kept: the place is read from the store when its window opens, so places saved
     * after the map came up are found too.
     */
    public CyleraTripInfoWindowAdapter(Context context, List<CyleraPlace> places, CyleraSDKPlanManager planManager) {
        this.context = context;
        this.planManager = planManager;
    }

    public void setSeeMode(boolean seeMode) {
        isSeeMode = seeMode;
    }

    public void setSelectListener(PlanInfoWindowSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setClickListener(CyleraPlanMapInfoWindowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Nullable
    @Override
    public View getInfoWindow(@NonNull Marker marker) {
        CyleraPlace place = CyleraPlaceUtil.getPlaceById(Integer.valueOf(marker.getTitle()));
        if (selectListener != null) {
            selectListener.onSelectMarker(marker);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.cylera_trip_info_window_layout, null);
        TextView tvAdd = view.findViewById(R.id.tv_add);
        TextView tvStartHere = view.findViewById(R.id.tv_start_here);
        ((TextView) view.findViewById(R.id.tv_name)).setText(place.name);
        if (planManager.isExist(place)) {
            tvAdd.setText(R.string.cylera_remove);
        }
        if (isSeeMode) {
            tvAdd.setVisibility(View.GONE);
            tvStartHere.setVisibility(View.GONE);
        }
        tvAdd.setOnClickListener(v -> clickListener.onAddBtnClick(place, tvAdd));
        tvStartHere.setOnClickListener(v -> clickListener.onStartHereBtnClick(place, tvStartHere));
        return view;
    }
}
