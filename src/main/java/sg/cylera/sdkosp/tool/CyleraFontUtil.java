/*
 * Each public method picks one of three font string resources and passes it to applyFont together
 * with the given text views.
 */
package sg.cylera.sdkosp.tool;

import android.graphics.Typeface;
import android.widget.TextView;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.CyleraSDK;

/**
 * Sets the SDK's fonts (asset paths from R.string.cylera_font_*) on text views.
 */
public class CyleraFontUtil {

    public static void applyFontRegular(TextView... textViews) {
        applyFont(R.string.cylera_font_regular, textViews);
    }

    public static void applyFontMedium(TextView... textViews) {
        applyFont(R.string.cylera_font_medium, textViews);
    }

    public static void applyFontBold(TextView... textViews) {
        applyFont(R.string.cylera_font_bold, textViews);
    }

    private static void applyFont(int fontPath, TextView... textViews) {
        // Loads a new Typeface from assets on every call, even when no views are passed, and
        // shares it across all the views; a missing asset path makes createFromAsset throw.
        Typeface typeface = Typeface.createFromAsset(CyleraSDK.getContext().getAssets(), CyleraSDK.getContext().getString(fontPath));
        for (TextView textView : textViews) {
            textView.setTypeface(typeface);
        }
    }
}
