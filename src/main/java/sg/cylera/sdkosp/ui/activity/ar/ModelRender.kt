/*
 * Builds a Sceneform signpost on an AR anchor: a scaled stick with a ball on top, plus one
 * coloured board per place, each turned toward that place's bearing and stacked downward from the
 * stick's top. setupLocationData fills the place list. renderModel then sorts that list by name
 * length, adds a board per place, and fills the unused part of a ten-slot column with connector
 * cylinders. boardRenderableRecords is the shared state: each board records its slot count and
 * renderable, and the slot budget and the next board's vertical offset are summed from these
 * records. So reset must run before the column is rebuilt. The constructor creates the shape
 * renderables asynchronously, and they stay null until their material futures complete.
 */
package sg.cylera.sdkosp.ui.activity.ar

import android.graphics.Paint
import android.graphics.Typeface
import android.hardware.GeomagneticField
import android.location.Location
import android.os.Build
import android.util.ArrayMap
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.blankj.utilcode.util.SizeUtils
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Color
import com.google.ar.sceneform.rendering.MaterialFactory
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.ShapeFactory
import com.google.ar.sceneform.rendering.ViewRenderable

import sg.cylera.sdkosp.R
import sg.cylera.sdkosp.sdk.convertDpToPx
import sg.cylera.sdkosp.sdk.getHeight
import sg.cylera.sdkosp.sdk.getLength
import sg.cylera.sdkosp.sdk.getWidth
import sg.cylera.sdkosp.sdk.toLocation
import sg.cylera.sdkosp.sdk.model.CyleraPlace
import sg.cylera.sdkosp.sdk.model.LatLng
import sg.cylera.sdkosp.tool.CyleraSDKUtil
import sg.cylera.sdkosp.tool.ViewUtil

@RequiresApi(Build.VERSION_CODES.N)
class ModelRender(private var arActivity: ARActivity) {
    private var stickRenderable: ModelRenderable? = null
    private var coverRenderable: ModelRenderable? = null
    private var connectorRenderable: ModelRenderable? = null

    /**
     * Board cubes by size index: index i is 0.15 × (i + 1) high, so it takes i + 1 slots. Only
     * indices 0–3 are filled, one per palette in materialColor, and getUsedBoardIndex never picks
     * above 3.
     */
    private val renderable =
        arrayOfNulls<ModelRenderable>(5)

    private val COLOR_SIZE = 4
    /**
     * Position in the palette cycle; getNextMaterialColor wraps it at COLOR_SIZE and reset rewinds
     * it to 0.
     */
    private var materialColorIndex = 0
    private val materialColor: Array<Array<Color>> = Array(COLOR_SIZE) {
        when (it) {
            0 -> {
                MaterailColorBuilder.getColor1()
            }
            1 -> {
                MaterailColorBuilder.getColor2()
            }
            2 -> {
                MaterailColorBuilder.getColor3()
            }
            else -> {
                MaterailColorBuilder.getColor4()
            }
        }
    }

    private val viewBuilder = ViewRenderable.builder()
    private val TAG = "ModelRender"
    /**
     * Holds the most recently built label; since two labels are built per board, it ends up as
     * whichever build completed last.
     */
    var viewR: ViewRenderable? = null


    /**
     * One entry per placed board: KEY_NODE holds the slots it takes (index + 1) and KEY_VALUE its
     * renderable copy. getRenderableNodeCount and getHeightOffset sum these entries.
     */
    private var boardRenderableRecords = ArrayList<ArrayMap<String, Any>>()
    private val KEY_NODE = "KEY_NODE"
    private val KEY_VALUE = "KEY_VALUE"
    /**
     * Slot budget of the column; the stick's 1.5 height equals ten slots of 0.15.
     */
    private val allNodes = 10

    private val locationArr = ArrayList<CyleraPlace>()

    private var placeClickCallBack: ((CyleraPlace) -> Unit)? = null

    /**
     * Clears the slot records and the colour cycle, so the next renderModel starts with an empty
     * ten-slot column and the first palette; the place list is kept.
     */
    fun reset() {
        boardRenderableRecords.clear()
        materialColorIndex = 0
    }

    init {

        initModel()
    }

    fun addressDataIsEmpty(): Boolean {
        return locationArr.isEmpty()
    }

    fun setupLocationData(t: List<CyleraPlace>?) {
        locationArr.clear()
        if (t != null) {
            locationArr.addAll(t)
        }
    }

    fun renderModel(anchor: AnchorNode, currentLocation: Location?) {

        val baseNode = Node()
        baseNode.setParent(anchor)

        //加载杆
        val stickNode = Node()
        stickNode.setParent(baseNode)
        stickNode.renderable = stickRenderable
        // Boards and connectors are children of this node, so the 0.8 scale shrinks the whole
        // column along with the stick.
        stickNode.setLocalScale(Vector3(0.8f, 0.8f, 0.8f))

        //加载顶部球
        val coverNode = Node()
        coverNode.setParent(stickNode)
        coverNode.renderable = coverRenderable

        stickRenderable?.apply {
            val y = getHeight(this)
            // The ball's node sits at the stick's reported height, which is its top.
            coverNode.localPosition = Vector3(0f, y, 0f)
        }

        //加载广告模型
        sortByLength()
        // Places go in ascending name length, so shorter names claim slots first; once the budget
        // is spent, addBoardModel skips the remaining places.
        locationArr.forEach {
            addBoardModel(stickNode, it, currentLocation)
        }

        //添加连接器模型，避免广告贴的太近
        addConnectorModel(stickNode)
    }

    /**
     * Selection sort on name length: each pass moves the shortest remaining name from locationArr
     * into temp, and temp is put back at the end. Strict < keeps the earlier of equal lengths, so
     * lengths 4, 1, 4 come out as 1, 4, 4 with the two 4s in their original order.
     */
    private fun sortByLength() {
        val temp = ArrayList<CyleraPlace>()

        fun getMinIndex(): Int {
            var min = Int.MAX_VALUE
            var minIndex = -1
            locationArr.forEachIndexed { index, latLng ->
                val length = latLng.name.length
                if (length < min) {
                    min = length
                    minIndex = index
                }
            }
            return minIndex
        }

        // The range is fixed at the starting size, so removals inside the loop don't shorten it.
        for (i in 0 until locationArr.size) {
            val minIndex = getMinIndex()
            temp.add(locationArr[minIndex])
            locationArr.removeAt(minIndex)
        }
        locationArr.addAll(temp)
    }

    /**
     * The models are plain solid shapes: a stick 0.1 wide and 1.5 high (the ten
     * node slots of 0.15) with a ball on top, connectors one slot high, and boards 1.0 wide and
     * (index + 1) slots high, in each palette's own colour. The boards are thinner than the 0.02 the
     * labels are set in by, so each label sits just outside a face.
     */
    private fun initModel() {
        val colors = MaterailColorBuilder.getColor1()
        MaterialFactory.makeOpaqueWithColor(arActivity, colors[0]).thenAccept {
            stickRenderable = ShapeFactory.makeCylinder(0.05f, 1.5f, Vector3(0f, 0.75f, 0f), it)
        }
        MaterialFactory.makeOpaqueWithColor(arActivity, colors[1]).thenAccept {
            connectorRenderable = ShapeFactory.makeCylinder(0.06f, 0.15f, Vector3(0f, 0.075f, 0f), it)
        }
        MaterialFactory.makeOpaqueWithColor(arActivity, colors[2]).thenAccept {
            coverRenderable = ShapeFactory.makeSphere(0.08f, Vector3(0f, 0.08f, 0f), it)
        }
        materialColor.forEachIndexed { index, palette ->
            MaterialFactory.makeOpaqueWithColor(arActivity, palette[3]).thenAccept {
                // The cube's centre is at half its height, so its bottom edge lies at the node's
                // origin; boards are positioned by where their bottom should go.
                renderable[index] = ShapeFactory.makeCube(Vector3(1f, 0.15f * (index + 1), 0.01f), Vector3(0f, 0.075f * (index + 1), 0f), it)
            }
        }
    }


    /**
     * Returns the next of the four palettes in turn: 0, 1, 2, 3, 0, and so on.
     */
    private fun getNextMaterialColor(): Array<Color> {
        if (materialColorIndex == COLOR_SIZE) {
            materialColorIndex = 0
        }
        val index = materialColorIndex
        Log.e(TAG, "index:$index")
        return materialColor[materialColorIndex++]
    }

    private fun addBoardModel(
        baseNode: Node,
        place: CyleraPlace,
        currentLocation: Location?
    ) {
        val latLng = LatLng(place.lat, place.lng, place.name)

        //加载第一个模型
        val node1 = Node()

        //根据文字个数。计算使用模型
        val count = measureTextLineCount(latLng)
        Log.e(TAG, "count:$count")
        val indexArr = getUsedBoardIndex(count)
        val temr = renderable[indexArr]
        val b1 = if (temr != null) {
            val b1 = temr.makeCopy()

            // Skips the place when its board wouldn't fit in the ten slots. For example, with 9
            // slots used, a 2-slot board (index 1) gives 9 > 8 and returns before any node is
            // attached.
            if (getRenderableNodeCount() > allNodes - (indexArr + 1)) {
                return
            }
            // Recorded before getHeightOffset is called below, so the offset includes this board's
            // own height.
            boardRenderableRecords.add(ArrayMap<String, Any>().apply {
                this[KEY_NODE] = (indexArr + 1)
                this[KEY_VALUE] = b1
            })

            val materialColor = getNextMaterialColor()

            val submeshCount = b1.submeshCount
            for (i in 0 until submeshCount) {
                // Materials are copied before recolouring, so the shared template cube in
                // renderable keeps its colour; submesh i takes palette entry i.
                val material = b1.getMaterial(i).makeCopy()
                material?.setFloat4("baseColor", materialColor[i])
                b1.setMaterial(i, material)
            }

            val x = -getWidth(b1) / 2f
            val y = getHeightOffset()
            val z = 0f

            // Shifts the centred cube by half its width, less half the stick's width: with
            // getWidth values of 1.0 and 0.1, the board spans x −0.95 to 0.05. The y value puts
            // its bottom at minus the summed board heights. So a first 0.15 board spans −0.15 to
            // 0, and a following 0.30 board spans −0.45 to −0.15, below the stick's top.
            node1.localPosition = Vector3(x + getWidth(stickRenderable!!) / 2f, y, z)
            b1
        } else {
            null
        }
        node1.setRenderable(b1)

        //加载旋转节点
        val rotateNode1 = Node()
        rotateNode1.setParent(baseNode)
        // Bearing in degrees east of true north from the current location; currentLocation must be
        // non-null whenever a board is added.
        val angle1 = currentLocation!!.bearingTo(latLng.toLocation()).toFloat()

        val geomagneticField = GeomagneticField(
            currentLocation.latitude.toFloat(),
            currentLocation.longitude.toFloat(), currentLocation.altitude.toFloat(),
            System.currentTimeMillis()
        );
        com.blankj.utilcode.util.LogUtils.e(TAG, "true north declination:" + geomagneticField.declination);
        Log.e(TAG, "currentLocation:${currentLocation.latitude},${currentLocation.longitude} \nangle1:$angle1\n")


        // The yaw combines a fixed 90° turn with the negated bearing about the vertical axis,
        // turning each board toward its place.
        val rotationQuaternion = Quaternion.axisAngle(Vector3(0f, 1f, 0f), 90f)
        rotateNode1.setLocalRotation(
            Quaternion.multiply(
                rotationQuaternion,
                Quaternion.axisAngle(Vector3(0f, 1f, 0f), -angle1)
            )
        )

        stickRenderable?.apply {
            val y = getHeight(this)
            // The rotation pivot sits at the stick's top, which is the zero the board's negative y
            // is measured from.
            rotateNode1.localPosition = Vector3(-0f, y, 0f)
        }

        node1.setParent(rotateNode1)

        // Taps on the board report its place through the callback from setOnBoardClickListener;
        // nothing happens if none is set.
        node1.setOnTapListener { hitTestResult, motionEvent ->
            placeClickCallBack?.invoke(place)
        }

        initTextModel(node1, latLng)
    }

    fun setOnBoardClickListener(callback: (CyleraPlace) -> Unit) {
        placeClickCallBack = callback
    }

    private fun addConnectorModel(baseNode: Node) {
        // Fills the slots the boards left empty, with each connector one slot (0.15) below the
        // previous one. Measured from the stick's top, connector i spans offset − 0.15·i to offset
        // − 0.15·(i − 1), so the first sits right under the last board. Connectors are neither
        // rotated nor recoloured.
        val count = allNodes - getRenderableNodeCount()
        if (count > 0) {
            for (i in 1..count) {
                val node = Node()
                val r = connectorRenderable
                // If the connector renderable is not ready yet, the node is still added, but
                // unpositioned and empty.
                if (r != null) {
                    val y = getHeightOffset() - getHeight(r) * i
                    stickRenderable?.let {
                        node.localPosition = Vector3(0f, y + getHeight(it), 0f)
                    }
                }
                node.setRenderable(r)
                node.setParent(baseNode)
            }
        }
    }

    /**
     * Minus the sum of all recorded board heights; 0 when no boards are recorded.
     */
    private fun getHeightOffset(): Float {
        var y = 0f
        if (boardRenderableRecords.size > 0) {
            boardRenderableRecords.forEach {
                it.forEach { t, u ->
                    if (u != null && t == KEY_VALUE) {
                        y -= getHeight(u as ModelRenderable)
                    }
                }
            }
        }
        return y
    }

    /**
     * Slots used so far, summing each record's KEY_NODE value.
     */
    private fun getRenderableNodeCount(): Int {
        var count = 0
        if (boardRenderableRecords.size > 0) {
            boardRenderableRecords.forEach {
                it.forEach { t, u ->
                    if (u != null && t == KEY_NODE) {
                        count += u as Int
                    }
                }
            }
        }
        return count
    }

    /**
     * return index
     */
    private fun getUsedBoardIndex(count: Int): Int {
        for (i in 0..3) {
            if ((2 * i until 2 * i + 2).contains(count)) {
                return i
            }
        }
        return 3
    }

    private fun getTextWidth(): Int {
        val renderable1 = renderable[0]
        if (renderable1 != null) {
            // At 250 dp per scene unit, which matches ViewRenderable's default sizing, this is the
            // smallest board's width in px; 56.1% of it is given to text.
            val width = convertDpToPx(250 * getWidth(renderable1)).toInt()
            return (width * 0.561f).toInt()
        }
        return 0
    }

    private fun initTextModel(
        node1: Node,
        latLng: LatLng
    ) {
        val b1 = node1.renderable
        (0..1).forEach { index ->
            val view = if(index==0){
                // Index 0 inflates the front label layout, index 1 the reversed layout for the
                // back face.
                arActivity.layoutInflater.inflate(R.layout.text, null)
            }else{
                arActivity.layoutInflater.inflate(R.layout.text_reverse, null)
            }
            setupTextView(view,getWidth(b1!!),getHeight(b1), index)
            // Each label builds asynchronously; its node and distance are set up only when that
            // build completes.
            viewBuilder.setView(arActivity, view).build().thenAccept {
                // A fully transparent background, so only the text shows on the board.
                it.view.setBackgroundColor(android.graphics.Color.TRANSPARENT)

                this.viewR = it

                setText(it, latLng.name)

                Node().apply {
                    setParent(node1)
                    setRenderable(viewR)

                    // Distance uses the activity's current location at build time, not the one
                    // renderModel was given; without one, tvDistance keeps its inflated text.
                    arActivity.currentLocation?.let {
                        val distance = it.distanceTo(latLng.toLocation())
                        view.findViewById<TextView>(R.id.tvDistance)?.let {
                            it.text = CyleraSDKUtil.formatARDistance(distance.toDouble())
                        }
                    }
                    val delta = 0.01f
                    var offsetX = -0.03f
                    // Both faces get a label: index 0 at −length/2 + 0.01 on z, index 1 at
                    // +length/2 − 0.01, each shifted 0.03 along x.
                    localPosition = Vector3(offsetX, 0f, if (0 == index) -getLength(b1!!) / 2f + delta else   getLength(b1!!) / 2f - delta)

                }
            }
        }
    }

    private fun setupTextView(view: View, width1: Float, height1: Float, index: Int) {
        // Board size is converted to px at 250 dp per unit, so the view matches the board.
        val widthPx = convertDpToPx(250 * width1).toInt()
        val heightPx = convertDpToPx(250 * height1).toInt()
        // The label takes 74.6% of the board width in px.
        view.layoutParams = LinearLayout.LayoutParams((widthPx * 0.746f).toInt(), heightPx)
        val rl1Width = (widthPx * 0.176f).toInt()
        val rl2Width = (widthPx * 0.086f).toInt()
        val textWidth = getTextWidth()
        val useWidth = (widthPx * 0.1683f).toInt()
        if (index == 0) {
            view.findViewById<TextView>(R.id.text).layoutParams =
                LinearLayout.LayoutParams(textWidth, LinearLayout.LayoutParams.MATCH_PARENT)
        } else {
            // The reverse layout also sizes linearArrow to 16.83% of the board width; both layouts
            // give the text view the getTextWidth width.
            view.findViewById<LinearLayout>(R.id.linearArrow).layoutParams = LinearLayout.LayoutParams(useWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
            view.findViewById<TextView>(R.id.text).layoutParams =
                LinearLayout.LayoutParams(textWidth, LinearLayout.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Puts the string into the view's text field; a null renderable or a layout without that id is
     * ignored.
     */
    fun setText(render: ViewRenderable?, str: String?) {
        render?.let {
            it.view.findViewById<TextView?>(R.id.text)?.run {
                text = str
            }
        }
    }


    /**
     * Line count of the name when wrapped to getTextWidth at 12 dp bold; through
     * getUsedBoardIndex, this count picks the board height.
     */
    private fun measureTextLineCount(latLng: LatLng): Int {
        val fontMaxWidth = getTextWidth()
        val mPaint = Paint().apply {
            textSize = SizeUtils.dp2px(12f).toFloat()
            typeface = Typeface.DEFAULT_BOLD
        }
        val array = ViewUtil.splitWordsIntoStringsThatFit(
            latLng.name,
            fontMaxWidth, mPaint
        )
        return array.size
    }
}
