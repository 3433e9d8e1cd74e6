/*
 * Response wrapper that holds the list of themes under themes.
 */
package sg.cylera.sdkosp.sdk.model.netmodel;

import java.util.List;

import sg.cylera.sdkosp.sdk.model.CyleraTheme;

public class CyleraGetThemeResp {
    public List<CyleraTheme> themes;
}
