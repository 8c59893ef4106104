package unnamed

import android.view.KeyEvent

/**
 * Shared key constants and view-model initializers of the detail pages: the key that leaves the
 * profile upwards, the action of Down on the operate bar (no extra action: focus moves on
 * normally), and the initializers of the cast and decode-selector models.
 */
object KeyTopHandler {
    @JvmField
    val PROFILE_UP_KEY: Int = KeyEvent.KEYCODE_DPAD_UP

    @JvmField
    val OPERATE_DOWN_KEY: () -> Unit = {}

    @JvmField
    val PRIMARY_VALUE_INITIALIZER: () -> Any? = { ActorViewModel() }

    @JvmField
    val SECONDARY_VALUE_INITIALIZER: () -> Any? = { DecodeViewModel() }
}
