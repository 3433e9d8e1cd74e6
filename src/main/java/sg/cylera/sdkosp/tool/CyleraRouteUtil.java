/*
 * Turns a route's per-point transport numbers into ordered lists of segment codes and inflates one
 * Android view per code. Each point's third coordinate value, when present, is its transport
 * number; getRouteNumbers and reSortCoordinate collapse runs of equal numbers into one entry each,
 * and reSortCoordinate also adds start (-102), end (-103) and arrow (-104) marker codes.
 * getTrafficView builds compact chips and getTrafficDetailView builds detail rows from those
 * codes. Both write the label and colour of the last transport they styled into two shared static
 * fields, and setTransportationStop appends a stop count to that label.
 */
package sg.cylera.sdkosp.tool;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.model.CyleraRoute;

public class CyleraRouteUtil {

    /**
     * Colour applied to the last styled transport view; stays 0 until a styling case runs and then
     * keeps its value across calls. getTrafficView cases 6 and 7 leave it unchanged.
     */
    public static int currentBackgroundColor = 0;
    /**
     * Label of the last styled transport view, null until first set; in getTrafficDetailView it
     * can carry the stop-count suffix added by setTransportationStop until the next case
     * overwrites it.
     */
    public static String currentText = null;

    /**
     * Reads only the first path, so an empty paths list throws. Points with fewer than three
     * values count as number 0, and only a change from the previous number adds an entry: third
     * values 0,0,1,1,0 give [0,1,0], not a distinct set.
     */
    public static List<Integer> getRouteNumbers(CyleraRoute route) {
        List<Integer> routeNumbers = new ArrayList<>();
        // -10 is just a starting value that differs from any real number, so the first point
        // always adds an entry unless its number is exactly -10.
        double lastRouteNumber = -10;
        for (int i = 0; i < route.paths.get(0).points.coordinates.size(); i++) {
            double currentRouteNumber = 0;
            if (route.paths.get(0).points.coordinates.get(i).size() >= 3) {
                currentRouteNumber = route.paths.get(0).points.coordinates.get(i).get(2);
            }
            // Exact double comparison: 1.0 and 1.0000001 count as different numbers.
            if (lastRouteNumber != currentRouteNumber) {
                // The cast truncates toward zero, so 1.7 is stored as 1 while still comparing
                // unequal to a following 1.0.
                routeNumbers.add((int) currentRouteNumber);
                lastRouteNumber = currentRouteNumber;
            }

        }
        return routeNumbers;
    }

    /**
     * Same run-collapsing as getRouteNumbers, but every change is preceded by an arrow code and
     * the whole list is framed by start and end codes. Third values 0,0,1 give
     * [-102,-104,0,-104,1,-104,-103]; an empty list gives [-102,-104,-103].
     */
    public static List<Integer> reSortCoordinate(List<List<Double>> coordinates) {
        List<Integer> routeNumbers = new ArrayList<>();
        // Negative codes cannot clash with transport numbers 0 to 7, which is why getTrafficView
        // can switch on both kinds of value.
        Integer startRouteNumber = -102;
        Integer endRouteNumber = -103;
        double lastRouteNumber = -10;
        for (int i = 0; i < coordinates.size(); i++) {
            double currentRouteNumber = 0;
            if (coordinates.get(i).size() >= 3) {
                currentRouteNumber = coordinates.get(i).get(2);
            }
            if (lastRouteNumber != currentRouteNumber) {
                Integer arrowRouteNumber = -104;
                routeNumbers.add(arrowRouteNumber);
                routeNumbers.add((int) currentRouteNumber);
                lastRouteNumber = currentRouteNumber;
            }

        }
        // The start code is inserted at index 0 after the loop, so it comes before the arrow added
        // for the first run.
        routeNumbers.add(0, startRouteNumber);
        Integer arrowRouteNumber = -104;
        routeNumbers.add(arrowRouteNumber);
        routeNumbers.add(endRouteNumber);
        return routeNumbers;
    }

    /**
     * Maps one code from reSortCoordinate or getRouteNumbers to a freshly inflated view. Any code
     * without a case, such as 8 or -1, returns null, so callers must check before adding the view.
     * Inflating with a null root means the layout root's own layout attributes are not turned into
     * LayoutParams.
     */
    public static View getTrafficView(Context mContext, int route_number) {
        View view = null;

        switch (route_number) {
            case -102:
                view = LayoutInflater.from(mContext).inflate(R.layout.cylera_startpoint_item, null);
                break;
            case -103:
                view = LayoutInflater.from(mContext).inflate(R.layout.cylera_end_point_item, null);
                break;
            case -104:
                view = LayoutInflater.from(mContext).inflate(R.layout.cylera_arrow_right, null);
                break;
            case -105:
                view = LayoutInflater.from(mContext).inflate(R.layout.cylera_grab_item, null);
                break;
            case 0:
                view = LayoutInflater.from(mContext).inflate(R.layout.cylera_foot_item, null);
                break;
            // Cases 1 to 5 share one chip layout and differ only in icon, background colour, label
            // and text colour; each writes the shared static fields before applying them.
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.cylera_bus_item, null);
                ((ImageView) view.findViewById(R.id.iv_bus)).setBackgroundResource(R.drawable.bus);
                currentBackgroundColor = ContextCompat.getColor(mContext, R.color.cylera_shuttle);
                currentText = mContext.getString(R.string.cylera_bus1);
                ((TextView) view.findViewById(R.id.tv_type)).setTextColor(ContextCompat.getColor(mContext, R.color.white));
                ((TextView) view.findViewById(R.id.tv_type)).setText(currentText);
                ((CardView) view.findViewById(R.id.cardview)).setCardBackgroundColor(currentBackgroundColor);
                break;
            // Case 2 is the only chip that uses dark text instead of white on its background.
            case 2:
                view = LayoutInflater.from(mContext).inflate(R.layout.cylera_bus_item, null);
                ((ImageView) view.findViewById(R.id.iv_bus)).setBackgroundResource(R.drawable.bus);
                currentBackgroundColor = ContextCompat.getColor(mContext, R.color.cylera_sun_flower);
                currentText = mContext.getString(R.string.cylera_bus2);
                ((TextView) view.findViewById(R.id.tv_type)).setTextColor(ContextCompat.getColor(mContext, R.color.cylera_black));
                ((TextView) view.findViewById(R.id.tv_type)).setText(currentText);
                ((CardView) view.findViewById(R.id.cardview)).setCardBackgroundColor(currentBackgroundColor);
                break;
            case 3:
                view = LayoutInflater.from(mContext).inflate(R.layout.cylera_bus_item, null);
                ((ImageView) view.findViewById(R.id.iv_bus)).setBackgroundResource(R.drawable.bus);
                currentBackgroundColor = ContextCompat.getColor(mContext, R.color.cylera_dark_red);
                currentText = mContext.getString(R.string.cylera_bus3);
                ((TextView) view.findViewById(R.id.tv_type)).setTextColor(ContextCompat.getColor(mContext, R.color.white));
                ((TextView) view.findViewById(R.id.tv_type)).setText(currentText);
                ((CardView) view.findViewById(R.id.cardview)).setCardBackgroundColor(currentBackgroundColor);
                break;
            case 4:
                view = LayoutInflater.from(mContext).inflate(R.layout.cylera_bus_item, null);
                ((ImageView) view.findViewById(R.id.iv_bus)).setBackgroundResource(R.drawable.train);
                currentBackgroundColor = ContextCompat.getColor(mContext, R.color.cylera_purple);
                currentText = mContext.getString(R.string.cylera_express);
                ((TextView) view.findViewById(R.id.tv_type)).setTextColor(ContextCompat.getColor(mContext, R.color.white));
                ((TextView) view.findViewById(R.id.tv_type)).setText(currentText);
                ((CardView) view.findViewById(R.id.cardview)).setCardBackgroundColor(currentBackgroundColor);
                break;
            case 5:
                view = LayoutInflater.from(mContext).inflate(R.layout.cylera_bus_item, null);
                ((ImageView) view.findViewById(R.id.iv_bus)).setBackgroundResource(R.drawable.tram);
                currentBackgroundColor = ContextCompat.getColor(mContext, R.color.cylera_tint_red);
                currentText = mContext.getString(R.string.cylera_tram);
                ((TextView) view.findViewById(R.id.tv_type)).setTextColor(ContextCompat.getColor(mContext, R.color.white));
                ((TextView) view.findViewById(R.id.tv_type)).setText(currentText);
                ((CardView) view.findViewById(R.id.cardview)).setCardBackgroundColor(currentBackgroundColor);
                break;
            case 6: {
                // Cable car and car use local values and leave the shared static fields untouched
                view = LayoutInflater.from(mContext).inflate(R.layout.cylera_bus_item, null);
                ((ImageView) view.findViewById(R.id.iv_bus)).setBackgroundResource(R.drawable.icons_8_cable_car);
                int cableCarBackgroundColor = ContextCompat.getColor(mContext, R.color.cylera_darkish_green);
                String cableCarText = mContext.getString(R.string.cylera_cable_car2);
                ((TextView) view.findViewById(R.id.tv_type)).setTextColor(ContextCompat.getColor(mContext, R.color.white));
                ((TextView) view.findViewById(R.id.tv_type)).setText(cableCarText);
                ((CardView) view.findViewById(R.id.cardview)).setCardBackgroundColor(cableCarBackgroundColor);
                break;
            }
            case 7: {
                view = LayoutInflater.from(mContext).inflate(R.layout.cylera_bus_item, null);
                ((ImageView) view.findViewById(R.id.iv_bus)).setBackgroundResource(R.drawable.car_copy);
                int carBackgroundColor = ContextCompat.getColor(mContext, R.color.cylera_peacock_blue);
                String carText = mContext.getString(R.string.cylera_car);
                ((TextView) view.findViewById(R.id.tv_type)).setTextColor(ContextCompat.getColor(mContext, R.color.white));
                ((TextView) view.findViewById(R.id.tv_type)).setText(carText);
                ((CardView) view.findViewById(R.id.cardview)).setCardBackgroundColor(carBackgroundColor);
                break;
            }
            default:
                break;
        }

        return view;
    }

    /**
     * Builds the detail row for one code. Cases 1 to 6 fill stop names from transportationsBean
     * and append a stop count to the label; case 7 never reads it. Codes without a case, including
     * -104 and -105, return null.
     */
    public static View getTrafficDetailView(Context mContext, int route_number, CyleraRoute.MetaBean.TransportationsBean transportationsBean) {
        View view = null;
        switch (route_number) {
            // The end code reuses the start layout and restyles its icon so the two markers look
            // different.
            case -103:
                view = LayoutInflater.from(mContext).inflate(R.layout.cylera_route_detail_start_layout, null);
                ((ImageView) view.findViewById(R.id.iv_icon)).setBackgroundResource(R.drawable.cylera_shape_start_navi);
                // This cast relies on cylera_shape_start_navi inflating to a GradientDrawable, or
                // it throws ClassCastException.
                GradientDrawable background = (GradientDrawable) view.findViewById(R.id.iv_icon).getBackground();
                // A 5dp black ring around a white fill.
                background.setStroke(SizeUtils.dp2px(5), ContextCompat.getColor(mContext, R.color.cylera_black));
                background.setColor(ContextCompat.getColor(mContext, R.color.white));
                // Replaces the linear child's params with full width, wrapped height and an 11dp
                // top margin, moving the end row's content down from the top.
                LinearLayout.LayoutParams startViewLLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                startViewLLP.topMargin = SizeUtils.dp2px(11);
                view.findViewById(R.id.linear).setLayoutParams(startViewLLP);
                break;
            // The start code shows the layout exactly as inflated.
            case -102:
                view = LayoutInflater.from(mContext).inflate(R.layout.cylera_route_detail_start_layout, null);
                break;
            case 0:
                view = LayoutInflater.from(mContext).inflate(R.layout.cylera_route_detail_walk_layout, null);
                break;
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.cylera_route_detail_traffic_layout, null);
                ((ImageView) view.findViewById(R.id.iv_traffic)).setBackgroundResource(R.drawable.bus);
                currentBackgroundColor = ContextCompat.getColor(mContext, R.color.cylera_shuttle);
                currentText = mContext.getString(R.string.cylera_bus1);
                // Must run after currentText is set and before the label is shown, because it
                // appends the stop count to currentText; moving it below the setText line would
                // drop the count from the label.
                setTransportationStop(view, transportationsBean);
                ((TextView) view.findViewById(R.id.tv_traffic_name)).setText(currentText);
                ((CardView) view.findViewById(R.id.card_traffic_color)).setCardBackgroundColor(currentBackgroundColor);
                break;
            // Here currentBackgroundColor is set after setTransportationStop; the order does not
            // matter because that method only changes the text.
            case 5:
                view = LayoutInflater.from(mContext).inflate(R.layout.cylera_route_detail_traffic_layout, null);
                ((ImageView) view.findViewById(R.id.iv_traffic)).setBackgroundResource(R.drawable.tram);
                currentText = mContext.getString(R.string.cylera_tram);
                setTransportationStop(view, transportationsBean);
                currentBackgroundColor = ContextCompat.getColor(mContext, R.color.cylera_tint_red);
                ((TextView) view.findViewById(R.id.tv_traffic_name)).setText(currentText);
                ((CardView) view.findViewById(R.id.card_traffic_color)).setCardBackgroundColor(currentBackgroundColor);
                break;
            case 4:
                view = LayoutInflater.from(mContext).inflate(R.layout.cylera_route_detail_traffic_layout, null);
                ((ImageView) view.findViewById(R.id.iv_traffic)).setBackgroundResource(R.drawable.train);
                currentBackgroundColor = ContextCompat.getColor(mContext, R.color.cylera_purple);
                currentText = mContext.getString(R.string.cylera_express);
                setTransportationStop(view, transportationsBean);
                ((TextView) view.findViewById(R.id.tv_traffic_name)).setText(currentText);
                ((CardView) view.findViewById(R.id.card_traffic_color)).setCardBackgroundColor(currentBackgroundColor);
                break;
            case 2:
                view = LayoutInflater.from(mContext).inflate(R.layout.cylera_route_detail_traffic_layout, null);
                ((ImageView) view.findViewById(R.id.iv_traffic)).setBackgroundResource(R.drawable.bus);
                currentText = mContext.getString(R.string.cylera_bus2);
                currentBackgroundColor = ContextCompat.getColor(mContext, R.color.cylera_sun_flower);
                setTransportationStop(view, transportationsBean);
                ((TextView) view.findViewById(R.id.tv_traffic_name)).setText(currentText);
                ((CardView) view.findViewById(R.id.card_traffic_color)).setCardBackgroundColor(currentBackgroundColor);
                break;
            case 3:
                view = LayoutInflater.from(mContext).inflate(R.layout.cylera_route_detail_traffic_layout, null);
                ((ImageView) view.findViewById(R.id.iv_traffic)).setBackgroundResource(R.drawable.bus);
                currentBackgroundColor = ContextCompat.getColor(mContext, R.color.cylera_dark_red);
                currentText = mContext.getString(R.string.cylera_bus3);
                setTransportationStop(view, transportationsBean);
                ((TextView) view.findViewById(R.id.tv_traffic_name)).setText(currentText);
                ((CardView) view.findViewById(R.id.card_traffic_color)).setCardBackgroundColor(currentBackgroundColor);
                break;
            case 6:
                view = LayoutInflater.from(mContext).inflate(R.layout.cylera_route_detail_traffic_layout, null);
                ((ImageView) view.findViewById(R.id.iv_traffic)).setBackgroundResource(R.drawable.icons_8_cable_car);
                currentBackgroundColor = ContextCompat.getColor(mContext, R.color.cylera_darkish_green);
                currentText = mContext.getString(R.string.cylera_cable_car2);
                setTransportationStop(view, transportationsBean);
                ((TextView) view.findViewById(R.id.tv_traffic_name)).setText(currentText);
                ((CardView) view.findViewById(R.id.card_traffic_color)).setCardBackgroundColor(currentBackgroundColor);
                break;
            // No setTransportationStop call, so the label has no stop count and the stop-name
            // views stay as inflated; this matches whetherHavingStop returning false for 7.
            case 7:
                view = LayoutInflater.from(mContext).inflate(R.layout.cylera_route_detail_traffic_layout, null);
                ((ImageView) view.findViewById(R.id.iv_traffic)).setBackgroundResource(R.drawable.car_copy);
                currentBackgroundColor = ContextCompat.getColor(mContext, R.color.cylera_peacock_blue);
                currentText = mContext.getString(R.string.cylera_car);
                ((TextView) view.findViewById(R.id.tv_traffic_name)).setText(currentText);
                ((CardView) view.findViewById(R.id.card_traffic_color)).setCardBackgroundColor(currentBackgroundColor);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Writes the start and end stop names into the detail view and appends a count to the shared
     * label. When transportationsBean is null nothing changes, and the label shows without a
     * count.
     */
    private static void setTransportationStop(View view, CyleraRoute.MetaBean.TransportationsBean transportationsBean) {
        if (transportationsBean != null) {
            ((TextView) view.findViewById(R.id.tv_location_one)).setText(transportationsBean.start_stop_name);

            ((TextView) view.findViewById(R.id.tv_location_two)).setText(transportationsBean.end_stop_name);
            // Only counts above 1 use the plural, so 3 gives "(3 stops)" while both 1 and 0 give
            // the singular form, e.g. "(0 stop)".
            if (transportationsBean.number_of_stops > 1) {
                // There is no space before the bracket: a label "X" with 3 stops becomes "X(3
                // stops)".
                currentText = currentText + "(" + transportationsBean.number_of_stops + " stops)";
            } else {
                currentText = currentText + "(" + transportationsBean.number_of_stops + " stop)";
            }
        }
    }

    /**
     * True for numbers 1 to 6, the same numbers whose detail rows call setTransportationStop; 0, 7
     * and all marker codes give false.
     */
    public static boolean whetherHavingStop(int routeNumber) {
        return routeNumber == 3 || routeNumber == 1 || routeNumber == 2 || routeNumber == 6 || routeNumber == 4 || routeNumber == 5;
    }
}
