/*
 * Watches the device's physical tilt through an OrientationEventListener. It reports a new angle
 * and a portrait or landscape direction only when the tilt falls in one of four bands and the
 * display's current rotation matches that band. The listener is created and enabled in the
 * constructor, so sensing starts as soon as the object exists. setOnListener installs the
 * callbacks, and unRegister clears them and disables the listener. currentAngle holds the last
 * reported angle, so a band fires once and then stays quiet until another band reports.
 */
package com.lorviro.player.widget.controller.util

import android.content.Context
import android.view.OrientationEventListener
import android.view.Surface
import android.view.WindowManager

class ScreenOrientationUtil(private var context: Context) {
    // 禁用之后，监听器不会销毁，并且重新register会重新启用
    private var mOrientationEventListener: OrientationEventListener? = null
    private var onAngleChanged: ((angle: Int)->Unit)? = null
    private var onDirectionChanged: ((direction: Int)->Unit)? = null
    /**
     * Starts at 0, so holding the phone upright right after construction reports nothing; the 0
     * band fires only after another band has reported.
     */
    private var currentAngle = 0

    init {
        mOrientationEventListener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                // Readings map to bands with gaps between them: 345 or 10 map to 0, 75 maps to 90,
                // and 130 or 300 match no band and are ignored.
                if (orientation > 340 || orientation < 20) {
                    //0度,用户竖直拿着手机
                    if (currentAngle != ORIENTATION_ANGLE_0 && getScreenRotation(context) == Surface.ROTATION_0) {
                        currentAngle = ORIENTATION_ANGLE_0
                        onAngleChanged?.invoke(currentAngle)
                        onDirectionChanged?.invoke(ORIENTATION_PORTRAIT)
                    }
                } else if (orientation in 71..109) {
                    //90度，用户横向拿着手机，顺时针
                    if (currentAngle != ORIENTATION_ANGLE_90 && getScreenRotation(context) ==  Surface.ROTATION_270) {
                        currentAngle = ORIENTATION_ANGLE_90
                        onAngleChanged?.invoke(currentAngle)
                        onDirectionChanged?.invoke(ORIENTATION_LANDSCAPE)
                    }
                } else if (orientation in 161..199) {
                    //180度，用户将手机反向拿着
                    if (currentAngle != ORIENTATION_ANGLE_180 &&  getScreenRotation(context) == Surface.ROTATION_180) {
                        currentAngle = ORIENTATION_ANGLE_180
                        onAngleChanged?.invoke(currentAngle)
                        onDirectionChanged?.invoke(ORIENTATION_PORTRAIT)
                    }
                } else if (orientation in 251..289) {
                    //270度，用户横向拿着手机，逆时针
                    if (currentAngle != ORIENTATION_ANGLE_270 && getScreenRotation(context) == Surface.ROTATION_90) {
                        currentAngle = ORIENTATION_ANGLE_270
                        onAngleChanged?.invoke(currentAngle)
                        onDirectionChanged?.invoke(ORIENTATION_LANDSCAPE)
                    }
                }
            }
        }
        // Enabling here means events arrive before any callback is set; those events still update
        // currentAngle, so an angle reached early is not reported again later.
        register()
    }

    private fun getScreenRotation(context: Context) : Int{
        val windowSevice = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Falls back to ROTATION_0 when defaultDisplay is null.
        return windowSevice.defaultDisplay?.rotation?: Surface.ROTATION_0
    }

    private fun register() {
        mOrientationEventListener?.enable()
    }

    /**
     * Both parameters default to null, so passing only one of them clears the other.
     */
    fun setOnListener(onAngleChanged: ((angle: Int)->Unit)? = null, onDirectionChanged: ((direction: Int)->Unit)? = null) {
        this.onAngleChanged = onAngleChanged
        this.onDirectionChanged = onDirectionChanged
    }

    /**
     * register is private and is only called from init, so a disabled instance is not enabled
     * again from outside.
     */
    fun unRegister() {
        this.onAngleChanged = null
        this.onDirectionChanged = null
        mOrientationEventListener?.disable()
    }

    companion object {
        const val ORIENTATION_ANGLE_0 = 0
        const val ORIENTATION_ANGLE_90 = 90
        const val ORIENTATION_ANGLE_180 = 180
        const val ORIENTATION_ANGLE_270 = 270
        /**
         * Directions are separate from the angles: 0 and 180 report PORTRAIT, and 90 and 270
         * report LANDSCAPE.
         */
        const val ORIENTATION_PORTRAIT = 1
        const val ORIENTATION_LANDSCAPE = 2
    }
}
