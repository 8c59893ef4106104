package unnamed

import android.view.View

/** Clicks on this view run [action] (a click listener, a Runnable or a function). */
fun View.setOnClickAction(action: Any?) = EpisodeLocator.bind(action, this)
