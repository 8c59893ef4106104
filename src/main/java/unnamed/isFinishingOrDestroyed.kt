/*
 * True when this activity is finishing or already destroyed; either state alone is enough.
 */
@file:JvmName("IsFinishingOrDestroyedKt")
package unnamed

import android.app.Activity

fun Activity.isFinishingOrDestroyed(): Boolean = isFinishing || isDestroyed
