/*
 * Single-method callback that hands over a non-null image id and its Bitmap.
 */
package sg.cylera.sdkosp.sdk.listener;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface MapImageAddCallbackListener {
    void OnMapImageAddCallbackListener(@NonNull String imageId, @NonNull Bitmap image);
}
