/*
 * Runs focus changes on the manager's handler thread. They are handled directly when already on
 * that looper and posted as a task otherwise.
 */
package unnamed

import android.media.AudioManager
import android.os.Handler
import android.os.Looper

/**
 * 音频焦点监听器
 */
internal class AudioFocusListener(private val audioFocusManager: DrawableTintManager) : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        val handler = audioFocusManager.searchTintIds as Handler
        if (Looper.myLooper() == handler.looper) {
            audioFocusManager.handleFocusChange(focusChange)
        } else {
            handler.post(ViewActionTask(audioFocusManager, focusChange, 0))
        }
    }
}
