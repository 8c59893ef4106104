/*
 * Gives up audio focus taken with an AudioFocusRequest (API 26 and later).
 */
package unnamed

import android.media.AudioFocusRequest
import android.media.AudioManager
import androidx.annotation.RequiresApi

object AudioFocusRequests {
    @JvmStatic
    @RequiresApi(26)
    fun abandon(manager: AudioManager, request: AudioFocusRequest): Int = manager.abandonAudioFocusRequest(request)
}
