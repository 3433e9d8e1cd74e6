/*
 * Supplies four fixed material names and four colour palettes for the AR view as Sceneform Color
 * values. Every palette has four RGBA entries; the first three are identical in all four palettes
 * and only the fourth differs.
 */
package sg.cylera.sdkosp.ui.activity.ar

import com.google.ar.sceneform.rendering.Color

object MaterailColorBuilder {
    const val NAME_ONE = "电镀铝"
    const val NAME_TWO = "电镀铝_2"
    const val NAME_THREE = "白色 - 消光"
    const val NAME_FOUR = "白色 - 消光_2"

    /**
     * Shared by every caller; its order follows the four constants above.
     */
    private val nameArray = arrayOf(
        NAME_ONE,
        NAME_TWO,
        NAME_THREE,
        NAME_FOUR
    )

    /**
     * Returns the same array instance rather than a copy, so writing into it changes the names for
     * every later caller.
     */
    fun getNameArray():Array<String>{
        return nameArray
    }

    /**
     * Builds a new array on each call. Components are floats from 0 to 1, for example 0.835294 ×
     * 255 ≈ 213 = 0xd5.
     */
    fun getColor1():Array<Color>{
        return arrayOf(
            Color(0.835294f, 0.827451f, 0.854902f, 1.0f), // 颜色值 #d5d3da
            Color(0.835294f, 0.827451f, 0.854902f, 1.0f),
            Color(0.886275f, 0.45098f, 0.180392f, 1.0f), // 颜色值 #e2732e
            Color(0.266667f, 0.282353f, 0.454902f, 1.0f) // 颜色值 #444874
        )
    }

    /**
     * Differs from getColor1 only in the fourth colour.
     */
    fun getColor2():Array<Color>{
        return arrayOf(
            Color(0.835294f, 0.827451f, 0.854902f, 1.0f), // 颜色值 #d5d3da
            Color(0.835294f, 0.827451f, 0.854902f, 1.0f),
            Color(0.886275f, 0.45098f, 0.180392f, 1.0f), // 颜色值 #e2732e
            Color(0.623529f, 0.290196f, 0.168627f, 1.0f), // 颜色值 #9f4a2b
        )
    }

    fun getColor3():Array<Color>{
        return arrayOf(
            Color(0.835294f, 0.827451f, 0.854902f, 1.0f), // 颜色值 #d5d3da
            Color(0.835294f, 0.827451f, 0.854902f, 1.0f),
            Color(0.886275f, 0.45098f, 0.180392f, 1.0f), // 颜色值 #e2732e
            Color(0.909804f, 0.682353f, 0.243137f, 1.0f), // 颜色值 #e8ae3e
        )
    }

    /**
     * Differs from the other palettes only in its fourth colour.
     */
    fun getColor4():Array<Color>{
        return arrayOf(
            Color(0.835294f, 0.827451f, 0.854902f, 1.0f), // 颜色值 #d5d3da
            Color(0.835294f, 0.827451f, 0.854902f, 1.0f),
            Color(0.886275f, 0.45098f, 0.180392f, 1.0f), // 颜色值 #e2732e
            Color(0.098039f, 0.52549f, 0.666667f, 1.0f), // 颜色值 #1986aa
        )
    }
}
