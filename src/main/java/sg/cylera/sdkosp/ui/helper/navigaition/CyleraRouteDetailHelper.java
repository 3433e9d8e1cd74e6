/*
 * Drives the sliding route-detail panel of the route map screen. It fills the panel from the first
 * path of a CyleraRoute and animates it between a collapsed offset (panel height minus frameRoute
 * height) and fully open. The constructor places the panel, then calls setNaviStatus to set up the
 * navigation button and the frame, then calls addTraffic to build one icon and one optional detail
 * row for each reordered coordinate number. showRouteDetail and dissmissRouteDetail share
 * isShowing and duration. Closing can hand control back through a FinishListener, which the
 * navigation button uses to start navigation once the panel is closed.
 */
package sg.cylera.sdkosp.ui.helper.navigaition;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.github.florent37.viewanimator.ViewAnimator;

import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.listener.FinishListener;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraRoute;
import sg.cylera.sdkosp.tool.CyleraRouteUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.ui.activity.CyleraSDKRouteMapActivity;

public class CyleraRouteDetailHelper {

    private CyleraRoute route;

    private CyleraPlace place;

    private CyleraPlace startPlace;

    private boolean isCurrentLocation;

    /**
     * Owning activity: its binding supplies every view this helper reads or changes, and it
     * provides startNavigation and showAlert.
     */
    private CyleraSDKRouteMapActivity context;

    /**
     * Set inside the posted runnable just before an open or close animation starts, so during the
     * slide it already reports the target state.
     */
    private boolean isShowing = false;

    private int duration = 500;

    /**
     * Index of the next entry of route.meta.transportations to hand out; addTraffic resets it and
     * getTransportation advances it, so stop-bearing route numbers are matched to transportations
     * in order.
     */
    private int lastIteratorIndex = 0;


    public CyleraRouteDetailHelper(CyleraSDKRouteMapActivity context, CyleraRoute route, CyleraPlace place, CyleraPlace startPlace, boolean isCurrentLocation) {
        this.context = context;
        this.route = route;
        this.place = place;
        this.startPlace = startPlace;
        this.isCurrentLocation = isCurrentLocation;
        // Posted so the heights are read after layout, since getHeight returns 0 before then; e.g.
        // screen 2000 and frameRoute 300 put the panel's top at Y = 1700.
        context.binding.linearRouteDetail.getRoot().post(() -> {
            int bottomHeight = context.binding.frameRoute.getHeight();
            context.binding.linearRouteDetail.getRoot().setY(ScreenUtils.getScreenHeight() - bottomHeight);
        });
        // If setNaviStatus returns early (no route or no meta), no click listeners are attached to
        // the route button or the frame.
        setNaviStatus();
        addTraffic();
    }


    public boolean isShowing() {
        return isShowing;
    }


    public void showRouteDetail() {
        // Made visible before posting so the panel has been laid out and has a real height when
        // the runnable reads it.
        context.binding.linearRouteDetail.getRoot().setVisibility(View.VISIBLE);
        context.binding.linearRouteDetail.getRoot().post(() -> {
            int bottomHeight = context.binding.frameRoute.getHeight();
            int detaiHeight = context.binding.linearRouteDetail.getRoot().getHeight();
            isShowing = true;
            // Slides from the collapsed offset detailHeight - bottomHeight up to 0; e.g. an 800 px
            // panel over a 200 px frameRoute starts 600 px down. The title bar is hidden only
            // after the slide stops.
            ViewAnimator.animate(context.binding.linearRouteDetail.getRoot())
                    .onStart(() -> {
                    })
                    .translationY(detaiHeight - bottomHeight, 0).interpolator(new LinearInterpolator())
                    .duration(duration).onStop(() -> {
                context.binding.titlebar.setVisibility(View.INVISIBLE);
            })
                    .start();

        });
    }

    public void dissmissRouteDetail() {
        dissmissRouteDetail(null);
    }

    public void dissmissRouteDetail(FinishListener finishListener) {
        // The title bar returns at once, before the slide, while showRouteDetail hides it only at
        // the end.
        context.binding.titlebar.setVisibility(View.VISIBLE);
        context.binding.linearRouteDetail.getRoot().post(() -> {
            int bottomHeight = context.binding.frameRoute.getHeight();
            int detaiHeight = context.binding.linearRouteDetail.getRoot().getHeight();
            LogUtils.e("bottomHeight:" + bottomHeight);

            isShowing = false;
            // Reverse slide from 0 to detailHeight - bottomHeight; GONE and the listener happen
            // only when it stops, so the navigation button's action runs after the panel has
            // closed.
            ViewAnimator.animate(context.binding.linearRouteDetail.getRoot())
                    .translationY(0, detaiHeight - bottomHeight).interpolator(new LinearInterpolator())
                    .duration(duration).onStop(() -> {
                context.binding.linearRouteDetail.getRoot().setVisibility(View.GONE);
                if (finishListener != null) {
                    finishListener.finsh();
                }
            })
                    .start();

        });
    }


    /**
     * For a current-location route the button is hidden first and shown again only when the first
     * path's coordinates exist and none has a non-zero third value. Other routes keep the button's
     * layout visibility, and a tap on it shows a not-available alert.
     */
    private void setNaviStatus() {
        if (route == null)
            return;
        if (route.meta == null)
            return;

        if (isCurrentLocation) {
            context.binding.linearRouteDetail.fbRoute.setVisibility(View.GONE);
            if (route != null && route.paths != null && route.paths.size() > 0
                    && route.paths.get(0).points != null && route.paths.get(0).points.coordinates != null) {
                boolean hasRide = false;
                for (int i = 0; i < route.paths.get(0).points.coordinates.size(); i++) {
                    // The third value is read as a Double and truncated to int; coordinates with
                    // fewer than three entries never count.
                    if (route.paths.get(0).points.coordinates.get(i).size() >= 3 &&
                            ((Double) route.paths.get(0).points.coordinates.get(i).get(2)).intValue() != 0) {
                        // The button stays GONE; the click listeners below are still attached.
                        hasRide = true;
                        break;
                    }
                }
                if (!hasRide)
                    context.binding.linearRouteDetail.fbRoute.setVisibility(View.VISIBLE);
            }
        }
        context.binding.linearRouteDetail.fbRoute.setOnClickListener(v -> {
            if (isCurrentLocation) {
                dissmissRouteDetail(() -> {
                    context.startNavigation();
                });
            } else {
                context.showAlert(context.getString(R.string.navi_not_avaliable));
            }

        });
        // Tapping the frame closes the panel with no follow-up action.
        context.binding.linearRouteDetail.frame.setOnClickListener(view -> dissmissRouteDetail());

    }

    /**
     * Every number from CyleraRouteUtil.reSortCoordinate adds an icon to flowLayout; a non-null
     * detail row also goes into the container. The -102 and -103 rows get a time and a place name,
     * and the first other non-zero number except -104 gets the next-arrival text.
     */
    private void addTraffic() {
        if (route == null)
            return;
        if (route.meta == null)
            return;

        context.binding.linearRouteDetail.tvRouteTime.setText(CyleraSDKUtil.formatTime(route.paths.get(0).time));
        List<Integer> coordinates = CyleraRouteUtil.reSortCoordinate(route.paths.get(0).points.coordinates);
        context.binding.linearRouteDetail.linearRouteDetailContainer.removeAllViews();
        long currentTime = System.currentTimeMillis();//路径显示时间
        boolean isFirstTraffic = true;//判断是不是第一个公交车，方便之后加下一辆公交车到站实际
        lastIteratorIndex = 0;
        for (Integer routeNumber : coordinates) {
            View trafficView = CyleraRouteUtil.getTrafficView(context, routeNumber);
            // getTransportation runs for every number, before the branches below, so the index
            // advances even when the detail row comes back null.
            View detailTrafficView = CyleraRouteUtil.getTrafficDetailView(context, routeNumber, getTransportation(routeNumber));
            if (detailTrafficView != null) {
                if (routeNumber == -102) {//起点
                    if (startPlace != null) {
                        ((TextView) detailTrafficView.findViewById(R.id.tv_time)).setText(CyleraSDKUtil.formatReachTime(currentTime));
                        ((TextView) detailTrafficView.findViewById(R.id.tv_location)).setText(startPlace.name);
                    }
                } else if (routeNumber == -103) {//终点
                    if (place != null) {
                        // Path time is added to the millisecond clock: e.g. 900000 (15 min) plus
                        // the 120000 margin shows a time 17 minutes from now.
                        long reachTime = currentTime + route.paths.get(0).time;
                        // estimated arrival plus two minutes
                        String endReachTime = "About " + CyleraSDKUtil.formatReachTime(reachTime + 120000);
                        ((TextView) detailTrafficView.findViewById(R.id.tv_time)).setText(endReachTime);
                        ((TextView) detailTrafficView.findViewById(R.id.tv_location)).setText(place.name);
                    }
                } else if (routeNumber != -104 && routeNumber != -102 && routeNumber != -103 && routeNumber != 0 && isFirstTraffic) {//启程公交车的时间  只有第一个数据才有
                    // Cleared so later vehicle rows get no arrival text.
                    isFirstTraffic = false;
                    detailTrafficView.findViewById(R.id.tv_traffic_time).setVisibility(View.VISIBLE);
                    ((TextView) detailTrafficView.findViewById(R.id.tv_traffic_time)).setText(getFirstTrafficReachTime(getFirstTrafficName(routeNumber), route));
                }
                context.binding.linearRouteDetail.linearRouteDetailContainer.addView(detailTrafficView);
            }
            context.binding.linearRouteDetail.flowLayout.addView(trafficView);
        }
    }


    /**
     * Returns the entry at lastIteratorIndex and advances it, but only for numbers
     * CyleraRouteUtil.whetherHavingStop accepts; others get null without using an entry. Running
     * past the end gives null and leaves the index unchanged.
     */
    private CyleraRoute.MetaBean.TransportationsBean getTransportation(int routeNumber) {
        try {
            if (CyleraRouteUtil.whetherHavingStop(routeNumber) && route.meta != null && route.meta.transportations != null) {
                CyleraRoute.MetaBean.TransportationsBean bean = route.meta.transportations.get(lastIteratorIndex);
                lastIteratorIndex++;
                return bean;
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }


    /**
     * Maps vehicle codes 1 to 5 to their string resources; any other code gives an empty string.
     */
    private String getFirstTrafficName(int routeNumber) {
        String currentText = "";
        switch (routeNumber) {
            case 1:
                currentText = context.getString(R.string.cylera_bus1);
                break;
            case 2:
                currentText = context.getString(R.string.cylera_bus2);
                break;
            case 3:
                currentText = context.getString(R.string.cylera_bus3);
                break;
            case 4:
                currentText = context.getString(R.string.cylera_express);
                break;
            case 5:
                currentText = context.getString(R.string.cylera_tram);
                break;
            default:
                break;
        }
        return currentText;
    }

    /**
     * The text depends only on route.meta.next_arriving_time: a negative value means no timing,
     * zero means arriving, and a positive value is formatted with CyleraSDKUtil.formatTime.
     */
    private String getFirstTrafficReachTime(String currentText, CyleraRoute route) {
        if (route.meta.next_arriving_time < 0) {//无时效性
            return "Timing is currently unavailable";
        } else if (route.meta.next_arriving_time == 0) {
            return "Arriving";
        } else {
            String afterText = CyleraSDKUtil.formatTime(route.meta.next_arriving_time);
            return "in" + afterText;
        }
    }
}
