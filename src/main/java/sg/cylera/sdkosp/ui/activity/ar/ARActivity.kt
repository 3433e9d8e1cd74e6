/*
 * Runs an AR screen that places boards for nearby places on a detected floor plane, turned to
 * match the compass. It waits for the user to start, either by a tap on start, by the 10-second
 * timer or by the first plane ARCore reports. The first location fix fetches nearby places through
 * the AR view model into ModelRender. A tap after start places one anchor, and reset clears it so
 * the next tap can place again. The flags hasStart, hasPlacedObject and hasGotLocation gate each
 * step, and onUpdate reads them every frame to switch the hints, plane renderer and point cloud.
 */
package sg.cylera.sdkosp.ui.activity.ar

import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer

import com.google.ar.core.Anchor
import com.google.ar.core.Frame
import com.google.ar.core.HitResult
import com.google.ar.core.Plane
import com.google.ar.core.Pose
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Material
import com.google.ar.sceneform.rendering.Texture

import sg.cylera.sdkosp.R
import sg.cylera.sdkosp.architecture.ResultType
import sg.cylera.sdkosp.sdk.alphaGone
import sg.cylera.sdkosp.sdk.alphaVisible
import sg.cylera.sdkosp.sdk.getArViewModel
import sg.cylera.sdkosp.sdk.toast
import sg.cylera.sdkosp.sdk.model.CyleraPlace
import sg.cylera.sdkosp.sdk.model.LatLng
import sg.cylera.sdkosp.tool.CompassHelper2
import sg.cylera.sdkosp.ui.adapter.CustomInfoWindowAdapter

/**
 * Receives Sceneform frame updates through onUpdate and button clicks through onClick, both
 * registered on itself in init.
 */
@RequiresApi(Build.VERSION_CODES.N)
class ARActivity : BaseARActivity(), Scene.OnUpdateListener, View.OnClickListener {
    private lateinit var pointNode: PointCloudNode
    private lateinit var compassHelper: CompassHelper2
    /**
     * Set only when a tap places the model, and detached in reset so the old board leaves the
     * scene.
     */
    private var parentAnchor: Anchor? = null
    private var northPose: Pose? = null
    private lateinit var gestureDetector: GestureDetector
    private lateinit var modelRender: ModelRender
    /**
     * Cancelled by start and by onDestroy, so onFinish calls start at most once after the user has
     * not acted.
     */
    private var dissmissTimer: CountDownTimer? = null

    private var hasStart: Boolean = false
    /**
     * Once true, taps stop placing models and instead hide the site card.
     */
    private var hasPlacedObject: Boolean = false
    /**
     * Also required by renderModel, so no anchor is placed before a location is known.
     */
    private var hasGotLocation: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        initPlaneRender()
    }

    /**
     * Loads nearby places only on the first callback that leaves currentLocation non-null; later
     * fixes do not reload the data.
     */
    override fun onLocationGot(location: Location?) {
        super.onLocationGot(location)
        currentLocation?.let {
            if (!hasGotLocation) {
                setupLocationData()
                hasGotLocation = true
            }
        }
    }

    /**
     * Fetches only while ModelRender holds no address data, so a retry from a tap does nothing
     * once data has loaded.
     */
    private fun setupLocationData() {
        currentLocation?.let {
            if (modelRender.addressDataIsEmpty()) {
                getArViewModel().getNearbyPlace(LatLng(it.latitude, it.longitude))
                    .observe(this, Observer<ResultType<List<CyleraPlace>>> { result ->
                        result?.let {
                            // A result counts only when it reports success and carries a list;
                            // otherwise its message, if any, is shown as a toast.
                            if (it.success && it.t != null) {
                                modelRender.setupLocationData(it.t)
                            } else it.message?.let { toast(it) }
                        }
                    })
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun init() {
        findViewById<CardView>(R.id.cardStart).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.back).setOnClickListener(this)
        findViewById<CardView>(R.id.cardRest).setOnClickListener(this)
        // Starts the AR session automatically if the user does not tap start within 10 seconds
        dissmissTimer = object : CountDownTimer(10000, 1000) {
            override fun onFinish() {
                start()
            }

            override fun onTick(millisUntilFinished: Long) {

            }
        }.start()

        compassHelper = CompassHelper2(this)
        // Registering the compass as a lifecycle observer lets it follow the activity's lifecycle
        // without explicit calls here.
        lifecycle.addObserver(compassHelper)
        pointNode = PointCloudNode(this)
        modelRender = ModelRender(this)
        modelRender.setOnBoardClickListener {
            onBoardClick(it)
        }

        // A single tap places at most one model, and only after start; with no place data yet, it
        // asks for the data again and tells the user to retry.
        gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                arSceneView?.let {
                    if (hasStart) {
                        if (!modelRender.addressDataIsEmpty()) {
                            if (!hasPlacedObject && renderModel(e.x, e.y, it.arFrame)) hasPlacedObject = true
                        } else {
                            setupLocationData()
                            Toast.makeText(
                                this@ARActivity, "data is not prepared,please try again", Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                return true
            }

            // Returning true on down makes the scene's touch listener claim the gesture, so the
            // later up event reaches the detector and onSingleTapUp can fire.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }
        })

        arSceneView?.let {
            // After placement, the listener returns false so the scene's own nodes get the touch,
            // which lets a board click open the site card; any other touch hides a visible card.
            it.scene.setOnTouchListener { _, event ->
                if (!hasPlacedObject) {
                    gestureDetector.onTouchEvent(event)
                } else {
                    val cardSite = findViewById<View>(R.id.cardSite)
                    if (cardSite.visibility == View.VISIBLE) cardSite.alphaGone()
                    false
                }
            }
            it.scene.addOnUpdateListener(this)
        }
    }

    private fun onBoardClick(place: CyleraPlace) {
        findViewById<View>(R.id.cardSite).alphaVisible()
        CustomInfoWindowAdapter.renderCardSiteInfo(this, findViewById(R.id.cardSite), place)
    }

    /**
     * Needs the camera to be TRACKING. The first hit on a non-vertical plane, inside that plane's
     * polygon, anchors the model once a location is known, and it returns true; with no such hit
     * it returns false so the tap can be retried.
     */
    private fun renderModel(x: Float, y: Float, frame: Frame?): Boolean {
        frame?.let {
            val camera = it.camera
            if (camera.trackingState != TrackingState.TRACKING) return false
            val hits = it.hitTest(x, y)
            hits.forEach { htResult: HitResult? ->
                val trackable = htResult!!.trackable
                if (trackable is Plane && trackable.isPoseInPolygon(htResult.hitPose) && hasGotLocation && trackable.type != Plane.Type.VERTICAL
                ) {
                    val hitResultPose = htResult.hitPose

                    // Composing the hit pose with the compass rotation turns the anchor so its X
                    // axis points east, which lines the boards up with real bearings.
                    val createNorthPose = hitResultPose.compose(compassHelper.rotateXToEastPose())
                    parentAnchor = arSceneView!!.session!!.createAnchor(createNorthPose)
                    renderModel(parentAnchor!!)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Hangs an AnchorNode on the scene and lets ModelRender build the boards under it, using the
     * current location to place each one.
     */
    private fun renderModel(anchor: Anchor) {
        arSceneView?.let {
            val anchorNode = AnchorNode(anchor)
            anchorNode.setParent(it.scene)
            modelRender.renderModel(anchorNode, currentLocation)
        }
    }

    /**
     * Runs every frame. Before start it hides all hints and planes, and the first frame with
     * updated planes calls start. After start it shows the tap hint when planes update, and it
     * swaps the point cloud and planes for the reset button once a model is placed.
     */
    override fun onUpdate(frameTime: FrameTime) {
        arSceneView?.let {
            val frame = it.arFrame
            val planes = frame?.getUpdatedTrackables(Plane::class.java)
            val tvUnFindSurface = findViewById<TextView>(R.id.tvUnFindSurface)
            val tvTap = findViewById<TextView>(R.id.tvTap)
            val linearReset = findViewById<LinearLayout>(R.id.linearReset)
            if (!hasStart) {
                pointNode.setEnabled(false)
                tvUnFindSurface.visibility = View.GONE
                tvTap.visibility = View.GONE
                linearReset.visibility = View.GONE
                it.planeRenderer.setEnabled(false)
                planes?.let { p -> if (!p.isEmpty()) start() }
            } else {
                it.planeRenderer.setEnabled(true)
                planes?.let { p ->
                    if (!p.isEmpty()) {
                        tvTap.visibility = View.VISIBLE
                        tvUnFindSurface.visibility = View.GONE
                    }
                }
                if (hasPlacedObject) {
                    tvTap.visibility = View.GONE
                    it.planeRenderer.setVisible(false)
                    linearReset.visibility = View.VISIBLE
                    pointNode.setEnabled(false)
                } else {
                    it.planeRenderer.setVisible(true)
                    linearReset.visibility = View.GONE
                    pointNode.setEnabled(true)
                    // The point cloud is acquired fresh each frame and released right after the
                    // node copies it, so ARCore buffers are not held between frames.
                    val pointCloud = frame?.acquirePointCloud()
                    pointNode.setParent(it.scene)
                    pointNode.update(pointCloud)
                    pointCloud?.release()
                }
            }
            // Checked each frame, so the permission is asked for again for as long as it is
            // missing.
            if (!hasLocationPermission) requestLocationPermission()
        }
    }

    /**
     * Nearest filtering with repeat wrap tiles the grid image sharply across planes; the texture
     * is set only once both the plane material and the texture have finished loading.
     */
    private fun initPlaneRender() {
        val customSampler = Texture.Sampler.builder().setMinFilter(Texture.Sampler.MinFilter.NEAREST)
            .setMagFilter(Texture.Sampler.MagFilter.NEAREST).setWrapMode(Texture.Sampler.WrapMode.REPEAT).build()
        val texture = Texture.builder().setSource(this, R.drawable.trigrid2).setSampler(customSampler).build()
        arSceneView?.apply {
            this.planeRenderer.material.thenAcceptBoth(
                texture
            ) { material: Material, texture: Texture ->
                material.setTexture(
                    "texture",
                    texture
                )
            }
        }
    }

    private fun screenCenter(): Vector3 {
        val vw = findViewById<View>(android.R.id.content)
        return Vector3(vw.width / 2f, vw.height / 2f, 0f)
    }

    /**
     * Start and reset reuse the same paths the timer and touch flow use; back just closes the
     * activity.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.cardStart -> start()
                R.id.back -> finish()
                R.id.cardRest -> reset()
            }
        }
    }

    /**
     * Cancelling the timer first keeps onFinish from calling start a second time; the start
     * overlay fades out and the find-surface hint fades in.
     */
    private fun start() {
        dissmissTimer?.cancel()
        hasStart = true
        findViewById<RelativeLayout>(R.id.startLayout).alphaGone()
        findViewById<FrameLayout>(R.id.frameBackground).alphaGone()
        findViewById<TextView>(R.id.tvUnFindSurface).alphaVisible()
        findViewById<View>(R.id.cardSite).visibility = View.GONE
    }

    /**
     * Leaves hasStart true so the session resumes right away in the searching state, and clearing
     * hasPlacedObject lets the next tap place a new anchor.
     */
    private fun reset() {
        parentAnchor?.detach()
        modelRender.reset()
        hasPlacedObject = false
        hasStart = true
        findViewById<TextView>(R.id.tvUnFindSurface).alphaVisible()
        findViewById<View>(R.id.cardSite).visibility = View.GONE
    }

    /**
     * Cancelling here keeps a pending timer from calling start and touching views after the
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        dissmissTimer?.cancel()
    }
}
