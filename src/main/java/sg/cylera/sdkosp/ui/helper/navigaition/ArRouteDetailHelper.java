/*
 * Fills and animates the route-detail sheet of the AR route screen. The constructor parks the
 * sheet after layout, sets the route button's icon and click action, and builds views from the
 * route's first path. Each segment gets a point view, plus departure, transit and destination rows
 * where a row view exists. showRouteDetail slides the sheet up and then hides the title bar;
 * dissmissRouteDetail shows the title bar, slides the sheet down and then runs an optional
 * callback. That callback is how the route button starts navigation only after the sheet is gone.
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
import sg.cylera.sdkosp.tool.RouteUtils;
import sg.cylera.sdkosp.tool.TimeFormatter;
import sg.cylera.sdkosp.ui.activity.ar.ArRouteMapActivity;

public class ArRouteDetailHelper {
    private ArRouteMapActivity context;
    private CyleraRoute route;
    private CyleraPlace startPlace, place;
    private boolean isCurrentLocation;
    private boolean isShowing = false;
    /**
     * Milliseconds for both sheet slides.
     */
    private int duration = 500;
    /**
     * Index of the next transportation bean to give to a transit segment; reset at the start of
     * addTraffic.
     */
    private int lastIteratorIndex = 0;

    public ArRouteDetailHelper(ArRouteMapActivity context, CyleraRoute route, CyleraPlace place, CyleraPlace startPlace, boolean isCurrentLocation) {
        this.context = context;
        this.route = route;
        this.place = place;
        this.startPlace = startPlace;
        this.isCurrentLocation = isCurrentLocation;
        // Deferred with post until the sheet has been laid out, so frameRoute has a height.
        // Example: a 1920 px screen and a 300 px frame put the sheet's top at 1620.
        context.binding.linearRouteDetail.getRoot().post(() -> {
            int bottomHeight = context.binding.frameRoute.getHeight();
            context.binding.linearRouteDetail.getRoot().setY(ScreenUtils.getScreenHeight() - bottomHeight);
        });
        setNaviStatus();
        addTraffic();
    }

    public boolean isShowing() {
        return isShowing;

    }


    public void showRouteDetail() {
        context.binding.linearRouteDetail.getRoot().setVisibility(View.VISIBLE);
        // Heights are read inside post so they are measured after the VISIBLE change. Example:
        // detail 900 px and frame 300 px make the sheet start 600 px down and slide to 0 in 500
        // ms; only then is the title bar hidden.
        context.binding.linearRouteDetail.getRoot().post(() -> {
            int bottomHeight = context.binding.frameRoute.getHeight();
            int detailHeight = context.binding.linearRouteDetail.getRoot().getHeight();
            isShowing = true;
            ViewAnimator.animate(context.binding.linearRouteDetail.getRoot())
                    .onStart(() -> {
                    })
                    .translationY(detailHeight - bottomHeight, 0)
                    .interpolator(new LinearInterpolator())
                    .duration(duration)
                    .onStop(() -> {
                        context.binding.titlebar.setVisibility(View.INVISIBLE);
                    })
                    .start();
        });
    }

    public void dissmissRouteDetail() {
        dissmissRouteDetail(null);
    }

    /**
     * The title bar is shown at once, before the slide. GONE and the callback come only when the
     * animation stops, so a callback such as starting navigation runs with the sheet already
     * hidden.
     */
    public void dissmissRouteDetail(FinishListener finishListener) {
        context.binding.titlebar.setVisibility(View.VISIBLE);
        context.binding.linearRouteDetail.getRoot().post(() -> {
            int bottomHeight = context.binding.frameRoute.getHeight();
            int detailHeight = context.binding.linearRouteDetail.getRoot().getHeight();
            LogUtils.e("bottomHeight:" + bottomHeight);
            isShowing = false;
            ViewAnimator.animate(context.binding.linearRouteDetail.getRoot())
                    .translationY(0, detailHeight - bottomHeight)
                    .interpolator(new LinearInterpolator())
                    .duration(duration)
                    .onStop(() -> {
                        context.binding.linearRouteDetail.getRoot().setVisibility(View.GONE);
                        if (finishListener != null)
                            finishListener.finsh();
                    })
                    .start();
        });
    }

    /**
     * Does nothing without route meta. With isCurrentLocation, the button shows the polygon icon
     * and starts navigation after the sheet closes. Otherwise it shows walk for vehicle "foot"
     * (any case) or bus, and a click only shows the not-available message.
     */
    private void setNaviStatus() {
        if (route != null && route.meta != null) {
            String vehicle = route.meta.vehicle;
            if (isCurrentLocation) {
                context.binding.linearRouteDetail.fbRoute.setImageResource(R.drawable.polygon);
            } else {
                if ("foot".equalsIgnoreCase(vehicle)) {
                    context.binding.linearRouteDetail.fbRoute.setImageResource(R.drawable.walk);
                } else {
                    context.binding.linearRouteDetail.fbRoute.setImageResource(R.drawable.bus);
                }
            }
            context.binding.linearRouteDetail.fbRoute.setOnClickListener(v -> {
                if (isCurrentLocation) {
                    dissmissRouteDetail(() -> context.navigationHelper.startNavigation());
                } else {
                    context.showMessage(context.getString(R.string.navi_not_avaliable));
                }
            });
            context.binding.linearRouteDetail.frame.setOnClickListener(v -> {
                dissmissRouteDetail();
            });
        }
    }

    /**
     * Segment types come from the first path's coordinates, and both containers are cleared first
     * so repeated calls don't stack views. Every segment adds a point view, but a row is added
     * only when createTransportView returns one.
     */
    private void addTraffic() {
        if (route != null && route.meta != null) {
            String time = TimeFormatter.formatDuration((long) route.paths.get(0).time);
            context.binding.linearRouteDetail.tvRouteTime.setText(time);
            List<Integer> routeNumbers = RouteUtils.getSegmentTypes(route.paths.get(0).points.coordinates);
            boolean isFirstWalk = true;
            context.binding.linearRouteDetail.linearRouteDetailContainer.removeAllViews();
            context.binding.linearRouteDetail.flowLayout.removeAllViews();
            long currentTime = System.currentTimeMillis();
            lastIteratorIndex = 0;
            for (Integer routeNumber : routeNumbers) {
                View point = RouteUtils.createPointView(context, routeNumber);
                View transport = RouteUtils.createTransportView(context, routeNumber, getTransportation(routeNumber));
                //add departure and destination
                if (transport != null){
                    // The departure row shows the current clock time and the start place's name.
                    if (routeNumber == -102){
                        if (startPlace != null) {
                            ((TextView) transport.findViewById(R.id.tv_time)).setText(TimeFormatter.formatClock(currentTime));
                            ((TextView) transport.findViewById(R.id.tv_location)).setText(startPlace.name);
                        }
                    }else if (routeNumber == -103){
                        if (place != null) {
                            // Treats the path time as milliseconds added to now. Example: now
                            // 10:00 and time 900000 give 10:15, shown as About 10:17 after the
                            // padding.
                            long arrivaingTime = currentTime + route.paths.get(0).time;
                            //Fake time 2 minutes
                            arrivaingTime += 1000 * 60 * 2;
                            String destinationStr = "About " + TimeFormatter.formatClock(arrivaingTime);
                            ((TextView) transport.findViewById(R.id.tv_time)).setText(destinationStr);
                            ((TextView) transport.findViewById(R.id.tv_location)).setText(place.name);
                        }
                    }else if (routeNumber != -104 && routeNumber != -102 && routeNumber != -103
                            && routeNumber != 0 && isFirstWalk) {
                        // Only the first row whose number is not 0 or a -102, -103 or -104 marker
                        // gets the waiting-time label.
                        isFirstWalk = false;
                        transport.findViewById(R.id.tv_traffic_time).setVisibility(View.VISIBLE);
                        ((TextView) transport.findViewById(R.id.tv_traffic_time)).setText(getFirstTrafficReachTime(getFirstTrafficName(routeNumber), route));
                    }
                    context.binding.linearRouteDetail.linearRouteDetailContainer.addView(transport);

                }

                context.binding.linearRouteDetail.flowLayout.addView(point);

            }
        }
    }

    /**
     * Consumes a bean only for transit numbers, so beans line up with transit segments in order.
     * Missing meta, a missing list or running past its end gives null.
     */
    private CyleraRoute.MetaBean.TransportationsBean getTransportation(int route) {
        try {
          if(RouteUtils.isTransportRoute(route)) {
              if (this.route.meta == null) {
                  return null;
              }
              if (this.route.meta.transportations == null) {
                  return null;
              }
              CyleraRoute.MetaBean.TransportationsBean bean = this.route.meta.transportations.get(lastIteratorIndex);
              lastIteratorIndex++;
              return bean;
          }
          else return null;
        } catch (
        IndexOutOfBoundsException ex)

        {
            ex.printStackTrace();
            return null;
        }

    }

    /**
     * Numbers 1 to 5 map to transit names; anything else, 6 included, gives an empty string.
     */
    private String getFirstTrafficName(int routeNumber) {
        String ret = "";
        switch (routeNumber) {
            case 1:
                ret = context.getString(R.string.cylera_bus1);
                break;
            case 2:
                ret = context.getString(R.string.cylera_bus2);
                break;
            case 3:
                ret = context.getString(R.string.cylera_bus3);
                break;
            case 4:
                ret = context.getString(R.string.cylera_express);
                break;
            case 5:
                ret = context.getString(R.string.cylera_tram);
                break;
        }
        return ret;
    }

    private String getFirstTrafficReachTime(String trafficName, CyleraRoute route) {
        // The result depends only on route.meta.next_arriving_time: a negative value reads as
        // unavailable and 0 as arriving. A positive value is formatted by
        // TimeFormatter.formatDuration and prefixed with "in".
        if (route.meta.next_arriving_time < 0) {
            return "Timing is currently unavailable";
        } else if (route.meta.next_arriving_time == 0) {
            return "Arriving";
        } else {
            String ret = TimeFormatter.formatDuration(route.meta.next_arriving_time);
            return "in" + ret;
        }
    }


}
