package unnamed

import android.graphics.RenderEffect
import android.graphics.RenderNode
import android.graphics.Shader

/** Makes the render node FrostedGlassBlurView records the blurred target into. */
object RenderNodeFactory {
    @JvmStatic
    fun create(): RenderNode = RenderNode("FrostedGlassBlur")
}

/** Sizes a render node from its origin. */
object RenderNodePositioner {
    @JvmStatic
    fun setSize(node: RenderNode, width: Int, height: Int) {
        node.setPosition(0, 0, width, height)
    }
}

/** Applies a Gaussian blur (edges clamped) to a render node. */
object RenderNodeHelper {
    @JvmStatic
    fun createBlurEffect(radiusX: Float, radiusY: Float): RenderEffect =
        RenderEffect.createBlurEffect(radiusX, radiusY, Shader.TileMode.CLAMP)

    @JvmStatic
    fun setRenderEffect(node: RenderNode, effect: RenderEffect?) {
        node.setRenderEffect(effect)
    }
}
