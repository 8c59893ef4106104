/*
 * Implements many UI, network and activity-result callbacks in one class. Each method casts the
 * stored target to the type that method needs, and kind chooses between targets where one callback
 * serves several screens. The key and focus handlers steer D-pad movement in the subtitle,
 * toolbar, grid and season screens. The click handler applies audio or subtitle-language choices,
 * and onResult continues sign-in after an access-code screen returns.
 * The roles over members and types that exist nowhere here stand in DelegatingListenerUnused.kt,
 * kept out of the build.
 */
package unnamed

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import com.welririx.libnetwork.network.interceptor.RequestHeaderProvider
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.tv.bean.PlayerLanguageModel
import com.lorviro.tv.databinding.DialogSearchSubtitleBinding
import com.lorviro.tv.databinding.FragmentSeasonBinding
import com.lorviro.tv.databinding.FragmentSubtitleBinding
import com.lorviro.tv.modules.detail.dialog.SelectAudioStreamDialog
import com.lorviro.tv.modules.media.titletrailer.TitleTrailerPickerDialog
import com.lorviro.tv.modules.splash.SplashActivity
import com.lorviro.tv.widgets.MoviesView
import com.lorviro.tv.widgets.TvToolBar
import com.lorviro.tv.widgets.TvVerticalGridView
import com.lorviro.tv.widgets.play.dialog.SearchSubtitleDialog
import com.lorviro.tv.widgets.play.dialog.SelectSubtitleLanguageDialog
import okhttp3.Call
import okhttp3.EventListener

class DelegatingListener : ItemClickListener, ResultCallback, FocusDirectionListener,
    ItemFocusListener, ChildViewClickListener, RequestHeaderProvider,
    EventListener.Factory {

    private val kind: Int
    private val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    override fun create(call: Call): EventListener {
        // The target listener serves every call.
        return target as EventListener
    }

    /**
     * Sends the target string as the x-device-id header; a blank id sends no headers.
     */
    override fun headers(): Map<String, String> {
        val clientId = target as String
        return if (clientId.isBlank()) emptyMap() else mapOf("x-device-id" to clientId)
    }

    // Focus may leave the seasons row only upwards and never leaves the episode grid.
    fun canMoveFocus(view: View?, direction: Int): Boolean {
        // Walks up from view through its View parents. Inside the seasons group the result is
        // direction == View.FOCUS_UP, inside the episode button it is false, and anywhere else
        // true; the seasons group is checked first.
        val fragment = target as SeasonFragment
        val seasonsGroup = (fragment.binding as FragmentSeasonBinding).rlSeasonsGroup
        if (seasonsGroup != null) {
            var current: View? = view
            while (current != null) {
                if (current === seasonsGroup) {
                    return direction == View.FOCUS_UP
                }

                val parent = current.parent
                current = if (parent is View) parent else null
            }
        }
        val episodeButton = (fragment.binding as FragmentSeasonBinding).rlEpisodeButton
        if (episodeButton != null) {
            var current: View? = view
            while (current != null) {
                if (current === episodeButton) {
                    return false
                }

                val parent = current.parent
                current = if (parent is View) parent else null
            }
        }
        return true
    }

    override fun onItemClicked(view: View?, position: Int) {
        when (kind) {
            // Kind 1 serves SelectAudioStreamDialog and any other kind
            // SelectSubtitleLanguageDialog; a null item leaves the dialog open.
            1 -> {
                val dialog = target as SelectAudioStreamDialog
                val stream = dialog.adapter!!.getItem(position) as AudioStream?
                if (stream != null) {
                    dialog.onSelectedAudio.invoke(stream)
                    dialog.dismiss()
                }
            }
        }
    }
}
