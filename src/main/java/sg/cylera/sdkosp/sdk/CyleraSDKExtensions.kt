package sg.cylera.sdkosp.sdk

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.location.Location
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.google.ar.sceneform.collision.Box
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.Renderable
import com.google.ar.sceneform.rendering.ViewRenderable

import sg.cylera.sdkosp.sdk.model.LatLng
import sg.cylera.sdkosp.sdk.viewmodels.ARViewModel

/**
 * Fades the view out over 500 ms, then makes it GONE.
 */
fun View.alphaGone() {
    animate().alpha(0f).setDuration(500).withEndAction { visibility = View.GONE }
}

/**
 * Makes the view VISIBLE and fades it in from transparent over 500 ms. A fade-out still running is
 * stopped first (its end makes the view GONE, before this shows it again).
 */
fun View.alphaVisible() {
    animate().cancel()
    visibility = View.VISIBLE
    alpha = 0f
    animate().alpha(1f).setDuration(500)
}

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun FragmentActivity.getArViewModel(): ARViewModel {
    return ViewModelProviders.of(this).get(ARViewModel::class.java)
}

/**
 * Density-independent pixels to pixels at the screen's density.
 */
fun convertDpToPx(dp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
}

/**
 * The size of a renderable's collision box along x (width), y (height) and z (length), in meters.
 */
fun getWidth(renderable: Renderable): Float {
    return (renderable.collisionShape as Box).size.x
}

fun getHeight(renderable: Renderable): Float {
    return (renderable.collisionShape as Box).size.y
}

fun getLength(renderable: Renderable): Float {
    return (renderable.collisionShape as Box).size.z
}

fun LatLng.toLocation(): Location {
    return Location("").apply {
        latitude = lat
        longitude = lng
    }
}

/**
 * Loads a model from the app's assets (e.g. "arrow.sfb") and hands it to onSuccess when it is built.
 */
fun assignmentModel(activity: Activity, asset: String, onSuccess: (Renderable) -> Unit) {
    ModelRenderable.builder().setSource(activity, Uri.parse(asset)).build().thenAccept { onSuccess(it) }
}

/**
 * Builds a renderable of the given layout and hands it to onSuccess when it is built.
 */
fun assignmentViewModel(activity: Activity, @LayoutRes layout: Int, onSuccess: (ViewRenderable) -> Unit) {
    ViewRenderable.builder().setView(activity, layout).build().thenAccept { onSuccess(it) }
}
