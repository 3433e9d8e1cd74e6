package sg.cylera.sdkosp.tool;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import sg.cylera.sdkosp.sdk.CyleraSDK;

public class CyleraImageUtil {
    /**
     * A Glide request for the image at url; a null url loads nothing.
     */
    public static RequestBuilder<Drawable> getGlide(String url) {
        return Glide.with(CyleraSDK.getContext()).load(url);
    }
}
