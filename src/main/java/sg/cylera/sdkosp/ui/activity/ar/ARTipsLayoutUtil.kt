/*
 * Fades tip views in and out with one-second accelerate-decelerate alpha animations. A tip can be
 * shown on request or shown for a set time. showTipsForSeconds calls showTips, then posts hideTips
 * to the main looper after the given delay. The visibility checks at the start of showTips and
 * hideTips make a repeat show or hide do nothing.
 */
package sg.cylera.sdkosp.ui.activity.ar

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

object ARTipsLayoutUtil {

    @JvmStatic
    fun showTips(view: View) {
        // Returning early here stops a visible tip from having its alpha reset to 0 and the fade
        // replayed.
        if (view.visibility == View.VISIBLE) {
            return
        }
        view.visibility = View.VISIBLE
        view.alpha = 0f
        view.animate()
            .alpha(1f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(1000L)
            .start()
    }

    @JvmStatic
    fun showTipsForSeconds(view: View, seconds: Long) {
        showTips(view)

        // The delay is in milliseconds, so seconds = 3 posts hideTips 3000 ms later on the main
        // thread.
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                hideTips(view)
            }

        }, seconds * 1000)
    }

    @JvmStatic
    fun hideTips(view: View) {
        if (view.visibility == View.GONE) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.animate()
                .alpha(0f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(1000L)
                .withEndAction(object : Runnable {
                    // The view stays VISIBLE for the whole fade and is hidden only here, with
                    // alpha put back to 1.
                    override fun run() {
                        view.alpha = 1f
                        view.visibility = View.GONE
                    }

                })
        } else {
            view.alpha = 1f
            view.visibility = View.GONE
        }
    }
}
