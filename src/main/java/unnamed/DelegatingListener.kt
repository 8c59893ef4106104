/*
 * Implements many UI, network and activity-result callbacks in one class. Each method casts the
 * stored target to the type that method needs, and kind chooses between targets where one callback
 * serves several screens. The key and focus handlers steer D-pad movement in the subtitle,
 * toolbar, grid and season screens. The click handler applies audio or subtitle-language choices,
 * and onResult continues sign-in after an access-code screen returns.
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
import okhttp3.internal.Util

class DelegatingListener : ItemClickListener, ResultCallback, EventCallback, FocusDirectionListener,
    ItemFocusListener, KeyEventListener, RequestHeaderProvider,
    EventListener.Factory {

    private val kind: Int
    private val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    override fun create(call: Call): EventListener {
        return Util.a(target as EventListener, call)
    }

    /**
     * Sends the target string as the x-device-id header; a blank id sends no headers.
     */
    override fun headers(): Map<String, String> {
        val clientId = target as String
        return if (clientId.isBlank()) emptyMap() else mapOf("x-device-id" to clientId)
    }

    override fun onTrailerPicked(item: Any?) {
        val l = target as TitleTrailerPickerDialog
        l.showLoading(false)
    }

    /**
     * A MoviesView updates itself first, then the fragment's focus helper applies the change; view
     * must not be null.
     */
    override fun onFocusChanged(position: Int, view: View?, hasFocus: Boolean) {
        val l = target as MoviesFragment
        val holder = view as? MoviesView
        if (holder != null) {
            holder.onFocusChange(view, hasFocus)
        }
        (l.focusDelegate.listener as FocusStateHelper).applyFocus(view!!, hasFocus)
    }

    override fun onKey(direction: Int, position: Int): Boolean {
        when (kind) {
            // Direction 17 moves focus to ltSelect; direction 33 at position 0 goes to the host's
            // focusListener when one is set. Both count as handled.
            4 -> {
                val y = target as PlayerHost
                if (direction == 17) {
                    val binding = y.binding as FragmentSubtitleBinding
                    binding.ltSelect.requestFocus()
                    return true
                }
                if (direction == 33 && position == 0) {
                    val listener = y.focusListener
                    if (listener != null) {
                        listener.onKey(33, 0)
                    }
                    return true
                }
                return false
            }

            8 -> {
                val bar = target as TvToolBar
                // Direction 130 runs onFocusDown when it is set and is always consumed.
                if (direction == 130) {
                    val onFocusDown = bar.onFocusDown
                    if (onFocusDown != null) {
                        onFocusDown.invoke()
                    }

                    return true
                }
                return false
            }
            else -> {
                // Other kinds forward the key to the grid's own focusDirectionListener; without
                // one the key is not handled.
                val grid = target as TvVerticalGridView
                val listener = grid.focusDirectionListener
                if (listener != null) {
                    return listener.onKey(direction, position)
                }
                return false
            }
        }
    }

    // Focus may leave the seasons row only upwards and never leaves the episode grid.
    fun canMoveFocus(view: View?, direction: Int): Boolean {
        // Walks up from view through its View parents. Inside the seasons group the result is
        // direction == 33, inside the episode button it is false, and anywhere else true; the
        // seasons group is checked first.
        val l = target as SeasonFragment
        val seasonsGroup = (l.binding as FragmentSeasonBinding).rlSeasonsGroup
        if (seasonsGroup != null) {
            var current: View? = view
            while (current != null) {
                if (current === seasonsGroup) {
                    return direction == 33
                }

                val parent = current.parent
                current = if (parent is View) parent else null
            }
        }
        val episodeButton = (l.binding as FragmentSeasonBinding).rlEpisodeButton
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
                val l = target as SelectAudioStreamDialog
                val stream = l.adapter!!.getItem(position) as AudioStream?
                if (stream != null) {
                    l.onSelectedAudio.invoke(stream)
                    l.dismiss()
                }
            }
            else -> {
                val l = target as SelectSubtitleLanguageDialog
                val languageAdapter = l.languageAdapter
                val language = languageAdapter.getItem(position) as PlayerLanguageModel?
                if (language != null) {
                    // Redraws both the previously and newly selected rows. An attached search
                    // dialog also takes the language's name, its searchLanguage and a new search
                    // before this dialog closes.
                    l.selectedLanguage = language.lan
                    val previous = languageAdapter.selected
                    languageAdapter.selected = language.lan
                    languageAdapter.notifyItemChanged(previous)
                    languageAdapter.notifyItemChanged(languageAdapter.selected)
                    val listener = l.searchDialog
                    if (listener != null) {
                        val dialog = listener as SearchSubtitleDialog
                        (dialog.binding as DialogSearchSubtitleBinding).tvSelectLanguage.setText(language.name)
                        dialog.searchLanguage = language.lan
                        dialog.search(language.lan)
                    }
                    l.dismiss()
                }
            }
        }
    }

    override fun onResult(o: Any?) {
        val activity = target as SplashActivity
        val result = o as ActivityResult?
        val model = activity.pendingServer
        // An OK result with a pending server passes a FetchFnIdCoroutine carrying the
        // RESULT_ACCESS_CODE extra, which may be null, to sn0.H0 along with the activity's
        // lifecycleScope. Any other outcome calls onAccessCodeCancelled.
        if (result!!.resultCode == Activity.RESULT_OK && model != null) {
            val intent = result.data
            val accessCode =
                if (intent != null) intent.getStringExtra("RESULT_ACCESS_CODE") else null
            sn0.H0(
                activity.lifecycleScope, null,
                FetchFnIdCoroutine(activity, model, accessCode, null, 14),
                3
            )
            return
        }
        activity.onAccessCodeCancelled()
    }
}
