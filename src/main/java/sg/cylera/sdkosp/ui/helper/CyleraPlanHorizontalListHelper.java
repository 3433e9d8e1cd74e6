/*
 * Drives the horizontally paged strip of plan places under the create-plan map, where each plan
 * entry becomes one inflated card page in a ViewPager owned by the fragment's binding. The
 * constructor sizes the pager and calls addDataAndNotify, which rebuilds all cards, wires their
 * place, delete, navigate and route buttons, and installs a fresh adapter. When a swipe settles,
 * the inner listener highlights the current place on the map and asks the plan manager's layer
 * helper to draw its layer, reporting through the given callback. In shared-plan view every card
 * button and the swipe handler defer to the fragment's download dialog instead.
 */
package sg.cylera.sdkosp.ui.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.CyleraPlanPlaceHorizontalItemBinding;
import sg.cylera.sdkosp.sdk.CyleraPlanAdapterModel;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.listener.MapImageAddCallbackListener;
import sg.cylera.sdkosp.sdk.model.CyleraIndex;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraRoute;
import sg.cylera.sdkosp.tool.CyleraImageUtil;
import sg.cylera.sdkosp.tool.CyleraPlanUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKPlanManager;
import sg.cylera.sdkosp.ui.adapter.ViewPagerAdapter;
import sg.cylera.sdkosp.ui.fragment.plan.CyleraCreatePlanMapFragment;

public class CyleraPlanHorizontalListHelper {

    /**
     * Hosting fragment; its binding, currentMode, mContext and map helpers are read throughout, so
     * it must be fully created before this helper is built.
     */
    private CyleraCreatePlanMapFragment context;
    /**
     * List passed to the constructor; the page-change listener indexes this list by the pager's
     * current item, so it is expected to line up with the pages.
     */
    private List<CyleraPlanAdapterModel> data;
    /**
     * Inflated card views, one per plan entry and in plan order; cleared and refilled by
     * addDataAndNotify and walked by renderUIByMode.
     */
    private List<View> viewData;
    private ViewPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    SimpleOnPageChangeListener simpleOnPageChangeListener;
    CyleraSDKPlanManager planManager;

    /**
     * Handed to showLayerOnMap each time a swipe settles.
     */
    MapImageAddCallbackListener listener = null;


    public CyleraPlanHorizontalListHelper(CyleraCreatePlanMapFragment context,
                                         List<CyleraPlanAdapterModel> data,
                                         CyleraSDKPlanManager planManager,
                                         MapImageAddCallbackListener listener) {
        viewData = new ArrayList<>();
        this.context = context;
        this.data = data;
        this.pagerAdapter = new ViewPagerAdapter(viewData);
        this.viewPager = context.binding.planBottom.recyclerview;
        this.planManager = planManager;
        this.listener = listener;
        initViewPager();
    }

    /**
     * Must run after the fields are set, since it reads viewPager and data and ends by building
     * the first set of pages. The pager is fixed at 330 x 80 dp, and up to 3 pages on each side of
     * the current one stay attached.
     */
    private void initViewPager() {
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageMargin(1);
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.width = SizeUtils.dp2px(330);
        params.height = SizeUtils.dp2px(80);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setLayoutParams(params);
        simpleOnPageChangeListener = new SimpleOnPageChangeListener();
        viewPager.addOnPageChangeListener(simpleOnPageChangeListener);
        addDataAndNotify(data);

    }

    /**
     * Rebuilds every page from the given list. With null or empty data, the pager is left with no
     * pages.
     */
    public void addDataAndNotify(List<CyleraPlanAdapterModel> data) {
        // Cards are rebuilt from scratch on each call, so old views and their listeners are
        // dropped rather than updated.
        if (viewData != null)
            viewData.clear();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                CyleraPlanAdapterModel cyleraPlanAdapterModel = data.get(i);
                // Each card is inflated without a parent; the pager adapter attaches it later.
                View view = View.inflate(context.getContext(), R.layout.cylera_plan_place_horizontal_item, null);
                CyleraPlanPlaceHorizontalItemBinding binding = DataBindingUtil.bind(view);

                // Opens place detail through the SDK's window-detail listener, but only when
                // CyleraSDKUtil allows a click for this place.
                binding.cardPlaceInfo.setOnClickListener(v -> {
                    if (context.currentMode == CyleraCreatePlanMapFragment.MODE_SHARED_PLAN_VIEW) {
                        context.showDownloadDialog();
                        return;
                    }
                    CyleraPlace place = cyleraPlanAdapterModel.place;
                    if (CyleraSDKUtil.canInvokePlaceClick(place)) {
                        CyleraSDKUtil.getSDKFunction().getWindowDetailClickListener().onClick(true, place.convertToCyleraIndex());
                    }
                });
                // After confirmation, removal is handed to the plan manager's onAddBtnClick; this
                // helper does not edit viewData or data itself.
                binding.frameDelete.setOnClickListener(v -> {
                    if (context.currentMode == CyleraCreatePlanMapFragment.MODE_SHARED_PLAN_VIEW) {
                        context.showDownloadDialog();
                        return;
                    }
                    CyleraPlanUtil.deleteConfirmDialog(context.mContext, cyleraPlanAdapterModel.place.name, (dialog, which) -> {
                        //添加操作,删除操作
                        planManager.onAddBtnClick(cyleraPlanAdapterModel.place, null);
                    });
                });
                binding.frameNavi.setOnClickListener(v -> {
                    if (context.currentMode == CyleraCreatePlanMapFragment.MODE_SHARED_PLAN_VIEW) {
                        context.showDownloadDialog();
                        return;
                    }
                    // A null start is passed, so navigation is given only the destination.
                    CyleraSDK.getSDKManager().startNavigation(context.getContext(), null, cyleraPlanAdapterModel.place.convertToCyleraIndexWithLevelTwoId());
                });
                //詳細路線
                final int finalI = i;
                binding.frameRouteInfo.setOnClickListener(v -> {
                    if (context.currentMode == CyleraCreatePlanMapFragment.MODE_SHARED_PLAN_VIEW) {
                        context.showDownloadDialog();
                        return;
                    }

                    /**
                     *If it's last one, cannot go to next
                     */
                    if ((finalI + 1) == data.size() || (finalI + 1) > data.size() - 1) {
                        return;
                    }
                    CyleraPlace endPlace = data.get(finalI + 1).place;//终点
                    CyleraPlace startPlace = cyleraPlanAdapterModel.place;

                    CyleraIndex startIndex = startPlace.convertToCyleraIndexWithLevelTwoId();
                    CyleraIndex endIndex = endPlace.convertToCyleraIndexWithLevelTwoId();

                    CyleraSDK.getSDKManager().startNavigation(context.mContext, startIndex, endIndex);

                });
                CyleraPlace place = cyleraPlanAdapterModel.place;
                binding.tvName.setText(place.name);
                // Stay time is visiting_time formatted by CyleraSDKUtil.formatPlayTime; the
                // arrival line shows the open label in green followed by operation_hours in
                // blue-grey.
                binding.tvStayTime.setText(context.getString(R.string.cylera_stay_time, CyleraSDKUtil.formatPlayTime(place.visiting_time)));
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append(context.getString(R.string.cylera_open)).setForegroundColor(ContextCompat.getColor(context.mContext, R.color.cylera_mid_green))
                        .append(place.operation_hours).setForegroundColor(ContextCompat.getColor(context.mContext, R.color.cylera_blue_grey));
                binding.tvArrivalTime.setText(spanUtils.create());
                CyleraImageUtil.getGlide(place.thumbnail).into(binding.ivCover);

                if (place.level_two_id != null) {
                    if (place.ldr_trail_name != null) {
                        SpanUtils spanUtils2 = new SpanUtils();
                        spanUtils2.append(context.getString(R.string.cylera_belong))
                                .setForegroundColor(ContextCompat.getColor(context.getContext(), R.color.cylera_blue_grey))
                                .append("#" + place.ldr_trail_name)
                                .setForegroundColor(ContextCompat.getColor(context.getContext(), R.color.cylera_azure));
                    }
                } else {
                    String region = place.region;
                    if (region == null || "null".equalsIgnoreCase(region)) {
                        region = "";
                    }
                }

                // Every card but the last keeps its route block, showing travel time and mode to
                // the next stop, and drops the end marker; the last card does the reverse.
                // Non-last entries need a route with at least one path, because paths.get(0) here
                // sits outside the try.
                if (i != data.size() - 1) {//不是最后一个
                    binding.frameRouteInfo.removeView(binding.linearEnd);
                    CyleraRoute route = cyleraPlanAdapterModel.route;
                    binding.tvRouteTime.setText(CyleraSDKUtil.formatTime(route.paths.get(0).time, true));
                    try {
                        List<CyleraRoute.PathsBean.InstructionsBean> instructionsBeen = route.paths.get(0).instructions;
                        if (instructionsBeen != null && instructionsBeen.size() > 0) {
                            // The first instruction's route_number picks the icon: 0 walk, 1 to 3
                            // bus, 4 train, 5 tram; any other value leaves the icon unset.
                            int route_number = instructionsBeen.get(0).route_number;

                            switch (route_number) {
                                case 0:
                                    binding.ivRoute.setBackgroundResource(R.drawable.walk);
                                    break;
                                case 1:
                                case 2:
                                case 3:
                                    binding.ivRoute.setBackgroundResource(R.drawable.bus);
                                    break;
                                case 4:
                                    binding.ivRoute.setBackgroundResource(R.drawable.train);
                                    break;
                                case 5:
                                    binding.ivRoute.setBackgroundResource(R.drawable.tram);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {//最后一个
                    //最后一个不显示
                    binding.frameRouteInfo.removeView(binding.linearRoute);
                }
                viewData.add(view);
            }
        }
        // setAdapter with a fresh adapter rebuilds all pages, none for no data, and returns the
        // pager to the first page.
        pagerAdapter = new ViewPagerAdapter(viewData);
        viewPager.setAdapter(pagerAdapter);
        // Reapplied after every rebuild so that new cards get the mode-dependent layout.
        renderUIByMode();
    }

    /**
     * Animates to the page at index, counted in list order, after setting the listener's
     * needSelect flag to false.
     */
    public void scrollToPosition(int index) {
        simpleOnPageChangeListener.setNeedSelect(false);
        viewPager.setCurrentItem(index, true);
    }


    /**
     * Rebinds each card view, shows its delete button and sets the name's top margin to 0 in its
     * existing layout params.
     */
    public void renderUIByMode() {
        int mode = context.currentMode;
        if (viewData != null && viewData.size() > 0) {
            for (View view : viewData) {
                CyleraPlanPlaceHorizontalItemBinding binding = DataBindingUtil.bind(view);
                binding.frameDelete.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.tvName.getLayoutParams();
                params.topMargin = SizeUtils.dp2px(0);
            }
        }
    }


    /**
     * Listens to swipes on the pager; only the change to the idle scroll state does any work.
     */
    public class SimpleOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Starts true and is set to false by scrollToPosition.
         */
        protected boolean isNeedSelect = true;

        public boolean isNeedSelect() {
            return isNeedSelect;
        }

        public void setNeedSelect(boolean needSelect) {
            isNeedSelect = needSelect;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }


        @Override
        public void onPageScrollStateChanged(int state) {
            //监听滑动停止
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // In shared-plan view the map is left untouched after a swipe.
                if (context.currentMode == CyleraCreatePlanMapFragment.MODE_SHARED_PLAN_VIEW)
                    return;
                // The settled page index is looked up in the data field set by the constructor;
                // place.id must parse as an integer, or Integer.valueOf throws
                // NumberFormatException.
                CyleraPlace place = data.get(viewPager.getCurrentItem()).place;
                context.showSelectMarker(place);
                context.planManager.layerHelper.showLayerOnMap(Integer.valueOf(place.id), listener);
            }
        }
    }
}
