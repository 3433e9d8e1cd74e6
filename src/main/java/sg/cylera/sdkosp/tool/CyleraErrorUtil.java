package sg.cylera.sdkosp.tool;

import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.ui.widget.CyleraErrorPageLayout;

public class CyleraErrorUtil {

    public static void verifyNetworkAndShowError(CyleraErrorPageLayout errorLayout, View.OnClickListener action) {
        verifyNetworkAndShowError(errorLayout, action, false);
    }

    /**
     * With a connection the error page is hidden and action runs at once; without one the
     * no-internet page is shown, and its retry checks again.
     *
     * @param showDeleteIcon whether the page shows its close icon
     */
    public static void verifyNetworkAndShowError(CyleraErrorPageLayout errorLayout, View.OnClickListener action, boolean showDeleteIcon) {
        if (NetworkUtils.isConnected()) {
            errorLayout.hideError();
            action.onClick(errorLayout);
        } else {
            errorLayout.setShowDeleteIcon(showDeleteIcon)
                    .setPositiveText(errorLayout.getContext().getString(R.string.cylera_try_agin))
                    .setPositiveListener(v -> verifyNetworkAndShowError(errorLayout, action, showDeleteIcon))
                    .showErrorPage(errorLayout.getContext().getString(R.string.fdf_not_connceted_to_internet));
        }
    }
}
