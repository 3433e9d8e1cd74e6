/*
 * Shows the routes of one transport kind as a list built in code. onCreateView reads the tab's
 * type and sets up the list. When event 16 arrives, the list is cleared, refilled with the routes
 * isOfType accepts, and redrawn; if the query failed, an error page is shown instead. Each row
 * shows the first path's time and one chip per route number. A tap takes the start and end from
 * the navigation activity, honouring its swap flag, and opens the route map.
 */
package sg.cylera.sdkosp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allenliu.library2.eventbus.CommonEvent;
import com.blankj.utilcode.util.SizeUtils;

import org.apmem.tools.layouts.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.FragmentCyleraRouteLayoutBinding;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraRoute;
import sg.cylera.sdkosp.sdk.model.netmodel.QueryRouteResp;
import sg.cylera.sdkosp.tool.CyleraRouteUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.ui.activity.CyleraSDKNavigationActivity;
import sg.cylera.sdkosp.ui.activity.CyleraSDKRouteMapActivity;
import sg.cylera.sdkosp.ui.widget.DividerItemDecoration;

/**
 * One tab of CyleraSDKNavigationActivity: the routes of one kind (argument "type") from the route
 * query's reply (event 16), each as its time and its chain of CyleraRouteUtil chips. A tap opens
 * the route on CyleraSDKRouteMapActivity. The activity drives binding.errorLayout (GPS off).
 */
public class CyleraSDKRouteFragment extends CyleraSDKBaseFragment {
    /**
     * These are the tab kinds, passed as the "type" argument. Any value other than 0 to 4 falls to
     * the others filter.
     */
    public static final int TYPE_SUGGESTED = 0;
    public static final int TYPE_WALK = 1;
    public static final int TYPE_CABLE_CAR = 2;
    public static final int TYPE_CAR = 3;
    public static final int TYPE_BUS = 4;
    public static final int TYPE_OTHERS = 5;
    /**
     * Route numbers (third coordinate values, see CyleraRouteUtil) of each transport.
     */
    private static final int CABLE_CAR_NUMBER = 6;
    private static final int CAR_NUMBER = 7;

    public FragmentCyleraRouteLayoutBinding binding;
    private int type;
    /**
     * The adapter's backing list, refilled in place on each event. Because it is final, the
     * adapter always reads the same list.
     */
    private final List<CyleraRoute> routes = new ArrayList<>();
    private RouteAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cylera_route_layout, container, false);
        // A missing arguments bundle or a missing key both default to the suggested tab.
        type = getArguments() == null ? TYPE_SUGGESTED : getArguments().getInt("type", TYPE_SUGGESTED);
        adapter = new RouteAdapter();
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a 1 dp divider in the background colour between rows.
        binding.recyclerview.addItemDecoration(new DividerItemDecoration(SizeUtils.dp2px(1), ContextCompat.getColor(mContext, R.color.cylera_background)));
        binding.recyclerview.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onFragmentReceiveEvent(CommonEvent commonEvent) {
        // Any other event leaves the list untouched.
        if (commonEvent.getEventType() != 16) {
            return;
        }
        // The navigation screen shows its progress bar while the routes are queried.
        if (getActivity() instanceof CyleraSDKNavigationActivity) {
            ((CyleraSDKNavigationActivity) getActivity()).dimissProgressBar();
        }
        // The list is cleared before the result is checked, so a failed query also empties any
        // earlier routes.
        routes.clear();
        if (commonEvent.isSuccessful()) {
            QueryRouteResp resp = (QueryRouteResp) commonEvent.getData();
            // A successful reply with no routes leaves an empty list rather than an error page.
            if (resp != null && resp.routes != null) {
                for (CyleraRoute route : resp.routes) {
                    if (isOfType(route)) {
                        routes.add(route);
                    }
                }
            }
        } else {
            binding.errorLayout.showErrorPage(CyleraSDKUtil.parseMsg(commonEvent.getMessage()));
        }
        // The list is redrawn in every case, including after an error, so earlier rows do not
        // remain on screen.
        adapter.notifyDataSetChanged();
    }

    /**
     * Sorts by the first path's route numbers: cable car (6), car (7 or a car vehicle), bus (1 to
     * 5: buses, express, tram), walk (a foot route with none of these); the rest are others. A
     * route may be in more than one tab; one without meta or paths is in none.
     */
    private boolean isOfType(CyleraRoute route) {
        // Routes that fail this check never reach the list, which is what lets the adapter read
        // paths.get(0) without a check.
        if (route.meta == null || route.paths == null || route.paths.isEmpty()) {
            return false;
        }
        List<Integer> numbers = CyleraRouteUtil.getRouteNumbers(route);
        boolean isCableCar = numbers.contains(CABLE_CAR_NUMBER);
        boolean isCar = numbers.contains(CAR_NUMBER) || "car".equalsIgnoreCase(route.meta.vehicle);
        boolean isBus = false;
        for (int number : numbers) {
            // Any number from 1 to 5 marks a bus route. For example, numbers [3, 6] set both isBus
            // and isCableCar, so that route appears in the bus and cable car tabs but in neither
            // walk nor others.
            isBus |= number >= 1 && number <= 5;
        }
        // Walk needs all three flags false and a vehicle of foot, compared ignoring case. A foot
        // route with a bus number counts as bus, not walk.
        boolean isWalk = !isCableCar && !isCar && !isBus && "foot".equalsIgnoreCase(route.meta.vehicle);
        switch (type) {
            case TYPE_SUGGESTED:
                // The suggested tab ignores the transport flags and uses the route's own
                // meta.suggested.
                return route.meta.suggested;
            case TYPE_WALK:
                return isWalk;
            case TYPE_CABLE_CAR:
                return isCableCar;
            case TYPE_CAR:
                return isCar;
            case TYPE_BUS:
                return isBus;
            default:
                // Others holds exactly the routes with no flag set, for example a vehicle other
                // than foot or car with no numbers from 1 to 7.
                return !isWalk && !isCableCar && !isCar && !isBus;
        }
    }

    /**
     * The route map offers navigation only from the current location, which it knows by being
     * given a start place; a named start is left out.
     */
    private void openRouteMap(CyleraRoute route) {
        // The cast requires the host activity to be CyleraSDKNavigationActivity.
        CyleraSDKNavigationActivity activity = (CyleraSDKNavigationActivity) getActivity();
        // isExchange swaps the roles of the activity's two places.
        CyleraPlace start = activity.isExchange ? activity.endPlace : activity.startPlace;
        CyleraPlace end = activity.isExchange ? activity.startPlace : activity.endPlace;
        // The start counts as the current location only when its name equals the current_location
        // string. A start named after any other place passes null.
        boolean fromCurrentLocation = start != null && getString(R.string.current_location).equals(start.name);
        CyleraSDKRouteMapActivity.start(mContext, fromCurrentLocation ? start : null, end, route);
    }

    private class RouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is a vertical LinearLayout made in code with 16 dp padding, not inflated
            // from XML.
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            int padding = SizeUtils.dp2px(16);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CyleraRoute route = routes.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            // A recycled row still holds the previous route's views, so they are removed before
            // the row is rebuilt.
            row.removeAllViews();
            TextView tvTime = new TextView(row.getContext());
            tvTime.setTextColor(ContextCompat.getColor(row.getContext(), R.color.cylera_black));
            tvTime.setText(CyleraSDKUtil.formatTime(route.paths.get(0).time));
            row.addView(tvTime);
            FlowLayout chips = new FlowLayout(row.getContext());
            // Chips follow reSortCoordinate's order over the first path's coordinates. Numbers for
            // which getTrafficView returns null get no chip.
            for (Integer routeNumber : CyleraRouteUtil.reSortCoordinate(route.paths.get(0).points.coordinates)) {
                View chip = CyleraRouteUtil.getTrafficView(row.getContext(), routeNumber);
                if (chip != null) {
                    chips.addView(chip);
                }
            }
            row.addView(chips);
            // The listener captures this bind's route, so a recycled row opens the route it
            // currently shows.
            row.setOnClickListener(v -> openRouteMap(route));
        }

        @Override
        public int getItemCount() {
            return routes.size();
        }
    }
}
