/*
 * Coordinates a playback session around one dedicated worker thread. Audio focus callbacks, route
 * changes and process lifecycle events are all delivered on workerHandler, and runOnWorker lets
 * other threads run work there and wait for it. refresh copies the monitor's current route into
 * sessionStore only while no sessions are registered. Several methods enter sessionStore's lock
 * with an empty block only to wait for the current holder to leave it.
 */
package unnamed

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.lorviro.playbacksession.AndroidProcessLifecycleMonitor
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask

class SessionCoordinator(context: Context) {
  /**
   * Holds the task last posted by scheduleDelayed, so the next call can remove it first.
   * cancelScheduled clears the separate scheduledTask slot, not this one.
   */
  @JvmField var pendingRunnable: Runnable? = null
  @JvmField var scheduledTask: DelayedRouteTask? = null
  @JvmField var pendingRelease = false
  @JvmField var playing = false
  @JvmField var focusRequested = false
  /**
   * start() runs inside apply, before workerHandler on the next line asks for the looper. An
   * unstarted HandlerThread has no looper yet.
   */
  @JvmField val workerThread = HandlerThread("trim-playback-session").apply { start() }
  @JvmField val workerHandler = Handler(workerThread.looper)
  @JvmField val mainHandler = Handler(Looper.getMainLooper())
  @JvmField val sessionStore = SessionStore()
  @JvmField val audioFocus = DrawableTintManager().apply {
    searchTintIds = workerHandler
    audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    focusState = AudioFocusState.RELEASED
    val listener = AudioFocusListener(this)
    focusListener = listener
    // The request object exists only on API 26 and later and is null below that. Its listener is
    // bound to workerHandler, so focus changes arrive on the worker thread.
    focusRequest = if (Build.VERSION.SDK_INT >= 26) {
      AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
        .setAudioAttributes(AudioAttributes.Builder().setUsage(1).setContentType(2).build())
        .setOnAudioFocusChangeListener(listener, workerHandler)
        .build()
    } else {
      null
    }
  }
  @JvmField val mediaRegistry = AudioRouteMonitor(context.applicationContext, workerHandler)
  @JvmField val lifecycleMonitor = AndroidProcessLifecycleMonitor(workerHandler)
  @JvmField val sessions = LinkedHashMap<Any?, Any?>()
  @JvmField val policy = SessionPolicy.DEFAULT
  @JvmField var initialized = true
  @JvmField val callbacks = FocusRequestListener(this)

  init {
    LinkedHashSet<Any?>()
    LinkedHashMap<Any?, Any?>()
    // Runs after the property initializers above, so the helpers already exist when their
    // listeners are attached.
    audioFocus.iconTintIds = FocusCallback(this, 3)
    mediaRegistry.listener = RouteChangeHandler(1, this)
  }

  fun awaitLock(playIfReady: Boolean) {
    if (playIfReady) {
      // Waits until no other thread holds the store's lock.
      synchronized(sessionStore.lock) {}
    }
  }

  fun cancelScheduled() {
    val task = scheduledTask

    if (task != null) {
      workerHandler.removeCallbacks(task)
    }

    scheduledTask = null
  }

  /**
   * With any session registered, it only waits for the store's lock and leaves the route alone.
   * Otherwise it stores mediaRegistry's current route, first waiting on the lock when playIfReady
   * is false and the store is active.
   */
  fun refresh(playIfReady: Boolean) {
    if (sessions.size > 0) {
      awaitLock(true)

      return
    }

    if (!playIfReady && sessionStore.isActive()) {
      synchronized(sessionStore.lock) {}
    }

    val route = mediaRegistry.currentRoute()
    sessionStore.setRoute(route)
  }

  fun releaseIfIdle() {
    synchronized(sessionStore.lock) {}

    if (sessions.isEmpty()) {
      audioFocus.abandonFocus()
    }
  }

  /**
   * Returns true only for GRANTED; any other result is followed at once by abandonFocus.
   */
  fun hasAudioFocus(): Boolean {
    val focus = audioFocus
    val result = focus.requestFocus()

    if (result != FocusResult.GRANTED) {
      focus.abandonFocus()
    }

    return result == FocusResult.GRANTED
  }

  /** Queues the task on the worker thread without waiting for it. */
  fun execute(task: Runnable) {
    check(workerHandler.post(task)) { "coordinator queue is unavailable" }
  }

  // Runs the action on the worker thread and waits for it to finish.
  fun runOnWorker(action: Action) {
    // When already on the worker, the action runs inline: posting it and then blocking in get()
    // would wait on a task that this same thread must run.
    if (Looper.myLooper() == workerThread.looper) {
      action.invoke()

      return
    }

    val task = FutureTask<Any?> { action.invoke() }

    if (!workerHandler.post(task)) {
      throw CoordinatorException("coordinator_unavailable", "coordinator queue is unavailable")
    }

    try {
      task.get()
    } catch (e: ExecutionException) {
      // Rethrows the action's own exception rather than the wrapper.
      throw e.cause ?: e
    } catch (e: InterruptedException) {
      Thread.currentThread().interrupt()
      throw CoordinatorException("coordinator_interrupted", "coordinator call interrupted")
    }
  }

  /**
   * Each call removes the previous pending task. Calls at 0 ms and 500 ms therefore lead to a
   * single run at 1700 ms.
   */
  fun scheduleDelayed() {
    val runnable = pendingRunnable

    if (runnable != null) {
      workerHandler.removeCallbacks(runnable)
    }

    val task = DelayedRouteTask(this, 2)
    pendingRunnable = task
    workerHandler.postDelayed(task, 1200L)
  }

  companion object {
    @JvmStatic
    fun release(coordinator: SessionCoordinator) {
      coordinator.sessionStore.clear()

      if (coordinator.playing && coordinator.policy == null) {
        synchronized(coordinator.sessionStore.lock) {}
      }

      coordinator.playing = false
    }
  }
}
