/*
 * Loads two Sceneform models and one layout-based view renderable when constructed, storing each
 * through its load callback. The render methods then wrap the stored renderables in new Nodes. A
 * node built before its callback has run gets a null renderable.
 */
package sg.cylera.sdkosp.ui.activity.ar

import android.app.Activity
import com.blankj.utilcode.util.LogUtils
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.ViewRenderable
import sg.cylera.sdkosp.R
import sg.cylera.sdkosp.sdk.assignmentModel
import sg.cylera.sdkosp.sdk.assignmentViewModel

class ArNavigationModelRender(activity: Activity) {

    var arrowRenderable: ModelRenderable? = null
    var endRenderable: ModelRenderable? = null
    var tipsRenderable: ViewRenderable? = null

    init {
        assignmentModel(activity, "arrow.sfb") {
            // The cast throws ClassCastException if the callback delivers anything other than a
            // ModelRenderable.
            arrowRenderable = it as ModelRenderable
            LogUtils.e("ArNavigationModelRender",arrowRenderable?.animationDataCount.toString())
        }
        assignmentModel(activity, "finish.sfb") {
            endRenderable = it as ModelRenderable
        }
        assignmentViewModel(
            activity,
            R.layout.ar_direction_information_layout,
            onSuccess = {
                tipsRenderable = it
            }
        )
    }


    /**
     * Each call returns a new Node that shares the one loaded renderable.
     */
    fun renderArrowNode(): Node {
        return Node().apply {
            // Only the arrow is scaled, by 1.5 on each axis; the finish and tips nodes keep the
            // default scale.
            localScale = Vector3(1.5f, 1.5f, 1.5f)
            renderable = arrowRenderable
        }
    }

    fun renderFinishNode(): Node {
        return Node().apply {
            renderable = endRenderable
        }
    }

    fun renderTipsNode(): Node {
        return Node().apply {
            renderable = tipsRenderable
        }
    }

}
