/*
 * The first commit's versions of members of SessionCoordinator that the build does not hold as
 * they were (audioFocus, init), kept out of the build (see the README): they need names that exist
 * nowhere here, or that the tree's classes lack or hide: callbackHandler, state, FocusState,
 * AudioFocusCompat, workerHandler, SessionTask, SessionCallback, focusChangeHandler,
 * LifecycleHandler. It keeps the class's first-commit name.
 *
 * Its other fields and awaitLock stand in the built SessionCoordinator and are not repeated here.
 */
package unnamed

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask

class SessionCoordinator(context: Context) {
  @JvmField val audioFocus = DrawableTintManager().apply {
    callbackHandler = workerHandler
    audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    state = FocusState.RELEASED
    val listener = FocusChangeListener(this)
    focusListener = listener
    // The request object exists only on API 26 and later and is null below that. Its listener is
    // bound to workerHandler, so focus changes arrive on the worker thread.
    focusRequest = if (Build.VERSION.SDK_INT >= 26) {
      AudioFocusCompat.prepareBuilder(
        AudioFocusCompat.newRequestBuilder()
          .setAudioAttributes(AudioAttributes.Builder().setUsage(1).setContentType(2).build())
          .setOnAudioFocusChangeListener(listener, workerHandler)
      ).build()
    } else {
      null
    }
  }

  init {
    LinkedHashSet<Any?>()
    LinkedHashMap<Any?, Any?>()
    SessionTask(0, this)
    SessionCallback(this, 0)
    SessionCallback(this, 1)
    SessionCallback(this, 2)
    // Runs after the property initializers above, so the helpers already exist when their
    // listeners are attached.
    audioFocus.focusChangeHandler = FocusChangeHandler(3, this)
    mediaRegistry.listener = RouteChangeHandler(1, this)
    lifecycleMonitor.listener = LifecycleHandler(4, this)
  }
}
