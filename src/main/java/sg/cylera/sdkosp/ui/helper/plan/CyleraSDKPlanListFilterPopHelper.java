/*
 * Gives the plan-list filter popup its item action: it passes the show-all flag and category id to
 * CyleraSDKCreatePlanListActivity.search when the context is that activity, ignores the selection
 * otherwise, and does not use the icon.
 */
package sg.cylera.sdkosp.ui.helper.plan;

import android.content.Context;

import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKCreatePlanListActivity;
import sg.cylera.sdkosp.ui.helper.CyleraSDKFilterBasePopHelper;

public class CyleraSDKPlanListFilterPopHelper extends CyleraSDKFilterBasePopHelper {


    public CyleraSDKPlanListFilterPopHelper(Context context) {
        super(context);
    }


    @Override
    protected void popItemClick(boolean isShowAll, int categoryId, String icon) {
        if (context instanceof CyleraSDKCreatePlanListActivity) {
            ((CyleraSDKCreatePlanListActivity) context).search(isShowAll, categoryId);
        }
    }


}
