/*
 * Shows a list of places of one kind, chosen by the "type" argument. The user can add each place
 * to, or remove it from, the host activity's selected places, and can send a place back to the
 * caller to show on a map. init sets up the adapter and its click handlers, then swtichType loads
 * rows on a pool thread and adds them to `data` on the UI thread. `data` belongs to this fragment,
 * but the selection lives in the activity's selectPlaces. Each change to the selection is followed
 * by renderTextView, updatePlanPlaces and an adapter refresh.
 */
package sg.cylera.sdkosp.ui.fragment.plan.viewplanlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.allenliu.library2.BaseFragment;
import com.allenliu.library2.adapter.BaseDataBindingAdapter;
import com.allenliu.library2.eventbus.CommonEvent;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.CyleraRecyclerviewPlanListLayoutBinding;
import sg.cylera.sdkosp.databinding.FragmentCyleraRouteLayoutBinding;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.listener.WindowDetailClickListener;
import sg.cylera.sdkosp.sdk.model.CyleraIndex;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.thread.CyleraRunnable;
import sg.cylera.sdkosp.thread.CyleraThreadPool;
import sg.cylera.sdkosp.tool.CyleraAlertUtil;
import sg.cylera.sdkosp.tool.CyleraImageUtil;
import sg.cylera.sdkosp.tool.CyleraPlaceUtil;
import sg.cylera.sdkosp.tool.CyleraPlanUtil;
import sg.cylera.sdkosp.tool.CyleraSDKMapUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKViewListActivity;
import sg.cylera.sdkosp.ui.widget.DividerItemDecoration;

public class CyleraViewPlanListFragment extends BaseFragment {
    /**
     * The adapter is built around this same list instance, so rows change by changing this list
     * and calling notifyDataSetChanged. Subclasses clear and refill it.
     */
    protected List<CyleraPlace> data;
    protected ListAdapter listAdapter;
    FragmentCyleraRouteLayoutBinding binding;
    /**
     * Picks which categories swtichType loads: 0 merges attractions, events, promotions and
     * dining, and 1 to 4 each load one of them.
     */
    private int currentType;
    private CyleraSDKViewListActivity activity;
    /**
     * Stays true only when the fragment has no arguments at all. If a bundle is present without
     * "IS_SHOW_ON_MAP", Bundle.getBoolean gives false, and the show-on-map link is hidden.
     */
    private boolean isShowOnMap = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init reads `binding`, so the binding must be inflated before init runs.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cylera_route_layout, null, false);
        init();
        return binding.getRoot();

    }

    private void init() {
        if (getArguments() != null) {
            isShowOnMap = getArguments().getBoolean("IS_SHOW_ON_MAP");
        }
        // The host must be a CyleraSDKViewListActivity, or this cast throws ClassCastException.
        activity = (CyleraSDKViewListActivity) getActivity();
        binding.recyclerview.setPadding(0, SizeUtils.dp2px(9), 0, 0);
        data = new ArrayList<>();
        listAdapter = new ListAdapter(data);
        // A row tap turns the place into a CyleraIndex and passes it to the SDK's window detail
        // listener, but only when canInvokePlaceClick allows the place.
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            CyleraPlace place = data.get(position);
            CyleraIndex index = place.convertToCyleraIndex();
            WindowDetailClickListener listener = CyleraSDK.getSDKManager().getFunction().getWindowDetailClickListener();
            if (CyleraSDKUtil.canInvokePlaceClick(place)) {
                listener.onClick(true, index);
            }
        });
        listAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            CyleraPlace place = data.get(position);
            if (viewId == R.id.card_Add) {
                // Each branch can still add the place. A place that passes both checks is added at
                // once. A closed place, or one that fails checkIfOutDate, is added only after the
                // user confirms the alert.
                if (CyleraPlanUtil.checkIfOutDate(activity.planResult, place)) {
                    if (!CyleraPlanUtil.checkWhetherClosed(activity.planResult, place)) {
                        addPlace(place);
                    } else {
                        CyleraAlertUtil.showPlaceClosedAlert(mContext, place, (dialog, which) -> addPlace(place));
                    }
                } else {
                    CyleraAlertUtil.showOutDateAlert(mContext, place, (dialog, which) -> addPlace(place));
                }

            } else if (viewId == R.id.frame_remove) {
                // Removal needs confirmation. The place leaves the activity's selectPlaces, the
                // activity redraws its text and plan, and the list is redrawn so this row shows
                // Add again.
                new AlertDialog.Builder(mContext).setTitle(getString(R.string.cylera_tips)).setMessage(getString(R.string.cylera_sure_to_remove, place.name))
                        .setNegativeButton(getString(R.string.cancel), null).setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
                    CyleraPlaceUtil.removePlace(activity.selectPlaces, place);
                    activity.renderTextView();
                    activity.updatePlanPlaces();
                    listAdapter.notifyDataSetChanged();
                }).show();
            }
        });
        // Bundle.getInt gives 0 when "type" is absent, so a missing key loads the merged list.
        currentType = getArguments().getInt("type");
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerview.addItemDecoration(new DividerItemDecoration(SizeUtils.dp2px(9), 0));
        binding.recyclerview.setAdapter(listAdapter);
        listAdapter.bindToRecyclerView(binding.recyclerview);
        // Shown by the adapter whenever `data` is empty, for example before the background load
        // finishes or when no place matches.
        View emptyView = View.inflate(mContext, R.layout.cylera_empty_layout, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(R.string.cylera_no_match);
        listAdapter.setEmptyView(emptyView);
        // Loading starts only after the adapter, empty view and layout manager are in place, so
        // the UI-thread refresh has a list to update.
        swtichType();

    }

    /**
     * Only places that pass the area check are added. getPlacesByPlace may return several places,
     * and all of them are appended. If selectPlaces is null, nothing happens and no alert is
     * shown.
     */
    private void addPlace(CyleraPlace place) {
        if (CyleraSDKMapUtil.isInSentosaArea(place.lat, place.lng)) {
            if (activity.selectPlaces != null) {
                activity.selectPlaces.addAll(CyleraPlaceUtil.getPlacesByPlace(place));
                activity.renderTextView();
                activity.updatePlanPlaces();
                listAdapter.notifyDataSetChanged();
            }
        } else {
            CyleraAlertUtil.showAlert(mContext, getString(R.string.cylera_place_not_in_area, place.name));
        }
    }

    @Override
    public void onFragmentReceiveEvent(CommonEvent commonEvent) {
        // Event 31 carries a CyleraPlanResult, and its places replace the whole selection. A null
        // result or null places leaves the selection empty. Event 40 only redraws the Add and
        // Remove state.
        switch (commonEvent.getEventType()) {
            case 31:
                CyleraPlanResult planResult = (CyleraPlanResult) commonEvent.getData();
                if (activity.selectPlaces != null) {
                    activity.selectPlaces.clear();
                    if (planResult != null && planResult.places != null) {
                        activity.selectPlaces.addAll(planResult.places);
                    }
                    listAdapter.notifyDataSetChanged();
                }
                break;
            case 40:
                listAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void swtichType() {
        // Filled on the pool thread inside run and read only in afterExecuteOnUIThread, so `data`
        // is never touched off the UI thread.
        List<CyleraPlace> rows = new ArrayList<>();
        CyleraThreadPool.getThreadPool().executeCyleraRunnable(new CyleraRunnable() {
            @Override
            public void run() {
                switch (currentType) {
                    case 0:
                        List<CyleraPlace> categoryPlaces = CyleraPlaceUtil.getPlacesByCategory(getString(R.string.cylera_attractions)
                                , getString(R.string.cylera_events)
                                , getString(R.string.cylera_promotions_category)
                                , getString(R.string.cylera_dining_category));
                        List<CyleraPlace> places = new ArrayList<>();
                        // In the merged list, trails places are checked with
                        // isContainedInTrailsList against the places kept so far, and a match is
                        // dropped. For example, a second trails entry that the check matches is
                        // skipped, while every place of another category is kept.
                        if (categoryPlaces != null && categoryPlaces.size() > 0) {
                            for (CyleraPlace place : categoryPlaces) {
                                if (getString(R.string.cylera_trails).equalsIgnoreCase(place.category.name)) {
                                    if (!CyleraSDKViewListActivity.isContainedInTrailsList(place, places)) {
                                        places.add(place);
                                    }
                                } else {
                                    places.add(place);
                                }
                            }
                            rows.addAll(places);
                        }
                        break;
                    case 1:
                        List<CyleraPlace> attractionPlaces = CyleraPlaceUtil.getPlacesByCategory(getString(R.string.cylera_attractions));
                        if (attractionPlaces != null && attractionPlaces.size() > 0) {
                            rows.addAll(attractionPlaces);
                        }
                        break;
                    case 2:
                        List<CyleraPlace> eventPlaces = CyleraPlaceUtil.getPlacesByCategory(getString(R.string.cylera_events));
                        if (eventPlaces != null && eventPlaces.size() > 0) {
                            rows.addAll(eventPlaces);
                        }
                        break;
                    case 3:
                        List<CyleraPlace> promotionPlaces = CyleraPlaceUtil.getPlacesByCategory(getString(R.string.cylera_promotions_category));
                        if (promotionPlaces != null && promotionPlaces.size() > 0) {
                            rows.addAll(promotionPlaces);
                        }
                        break;
                    case 4:
                        List<CyleraPlace> diningPlaces = CyleraPlaceUtil.getPlacesByCategory(getString(R.string.cylera_dining_category));
                        if (diningPlaces != null && diningPlaces.size() > 0) {
                            rows.addAll(diningPlaces);
                        }
                        break;
                }
            }

            @Override
            public void afterExecuteOnUIThread() {
                super.afterExecuteOnUIThread();
                // The rows gathered in the background are added on the UI thread, then sorted by
                // CyleraPlace's natural ordering, for every type, even when nothing was added.
                data.addAll(rows);
                Collections.sort(data);
                listAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Hands the place back under "CYLERA_MAP_PLACE_KEY" with RESULT_OK and closes the host
     * activity.
     */
    private void deliverData(CyleraPlace place) {
        Intent intent = new Intent();
        intent.putExtra("CYLERA_MAP_PLACE_KEY", place);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void setCover(CyleraRecyclerviewPlanListLayoutBinding binding, CyleraPlace item) {
        // Loads the place's thumbnail into the cover image through the project's Glide helper.
        CyleraImageUtil.getGlide(item.thumbnail).into(binding.ivCover);
    }

    public class ListAdapter extends BaseDataBindingAdapter<CyleraPlace> {

        public ListAdapter(@Nullable List<CyleraPlace> data) {
            super(R.layout.cylera_recyclerview_plan_list_layout, data);
        }

        @Override
        protected void convert(DataBindingViewHolder helper, CyleraPlace item) {
            CyleraRecyclerviewPlanListLayoutBinding binding = helper.getBinding();
            // The link is shown only when isShowOnMap is true and the place is not a trails place.
            // INVISIBLE keeps the row's layout space, unlike GONE.
            if (isShowOnMap && !getString(R.string.cylera_trails).equalsIgnoreCase(item.category.name)) {
                SpanUtils span = new SpanUtils();
                // Tapping the link calls deliverData, which returns this place as the result and
                // finishes the activity.
                span.append(getString(R.string.cylera_show_on_map)).setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        deliverData(item);
                    }
                }).setForegroundColor(ContextCompat.getColor(mContext, R.color.cylera_azure));
                binding.tvOnmap.setText(span.create());
                // Without LinkMovementMethod the TextView would not send taps to the
                // ClickableSpan.
                binding.tvOnmap.setMovementMethod(LinkMovementMethod.getInstance());
                binding.tvOnmap.setVisibility(View.VISIBLE);
            } else {
                binding.tvOnmap.setVisibility(View.INVISIBLE);
            }
            List<String> originAllTags = item.original_all_tags;
            // The location is the second tag, so at least two tags are needed. With a list of one
            // tag, the location row is hidden.
            if (originAllTags != null && originAllTags.size() > 1) {
                binding.linearLocation.setVisibility(View.VISIBLE);
                binding.tvLocation.setText(originAllTags.get(1));
            } else {
                binding.linearLocation.setVisibility(View.GONE);
            }

            String rating = item.rating;
            CyleraSDKUtil.setRating(mContext, binding.linearRatingContainer, binding.linearRating, rating, item.tripadvisor_reviews);

            // Dining names are kept to one line. The dining line joins tags 3 and 4, so it needs
            // at least five tags; with four tags it stays hidden. The price is set in both
            // branches.
            if (getString(R.string.cylera_dining_category).equalsIgnoreCase(item.category.name)) {
                binding.tvName.setMaxLines(1);
                if (originAllTags != null && originAllTags.size() >= 5) {
                    binding.linearDining.setVisibility(View.VISIBLE);
                    binding.tvDiningCategory.setText(getString(R.string.cylera_window_category, originAllTags.get(3), originAllTags.get(4)));
                } else {
                    binding.linearDining.setVisibility(View.GONE);
                }
                CyleraSDKUtil.setPrice(binding.tvFrom, binding.tvPrice, item);
            } else {
                binding.tvName.setMaxLines(2);
                binding.linearDining.setVisibility(View.GONE);
                CyleraSDKUtil.setPrice(binding.tvFrom, binding.tvPrice, item);
            }
            binding.tvName.setText(item.name);
            // The Add and Remove controls appear only when checkIfOutDate passes for the category
            // name. Then exactly one of them shows, depending on whether selectPlaces already
            // holds the item. Otherwise both are hidden.
            if (CyleraPlanUtil.checkIfOutDate(item.category.name)) {
                boolean isContain = CyleraPlaceUtil.isContains(activity.selectPlaces, item);
                if (isContain) {
                    binding.cardAdd.setVisibility(View.GONE);
                    binding.frameRemove.setVisibility(View.VISIBLE);
                } else {
                    binding.frameRemove.setVisibility(View.GONE);
                    binding.cardAdd.setVisibility(View.VISIBLE);
                }
            } else {
                binding.cardAdd.setVisibility(View.GONE);
                binding.frameRemove.setVisibility(View.GONE);
            }
            // Registers both child views so the listener set in init receives their clicks with
            // the row position.
            helper.addOnClickListener(R.id.card_Add).addOnClickListener(R.id.frame_remove);
            setCover(binding, item);
        }
    }
}
