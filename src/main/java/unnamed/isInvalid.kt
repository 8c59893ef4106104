package unnamed

import android.app.Activity

/** True when this activity is finishing or destroyed. */
fun Activity?.isInvalid(): Boolean = this == null || isFinishing || isDestroyed
