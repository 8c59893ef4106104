/*
 * Members and kinds moved out of DelegatingListener: the trailer picker's callback (EventCallback),
 * the movie grid's focus change (MoviesFragment.focusDelegate), the subtitle/toolbar/grid key rule
 * (PlayerHost.focusListener, TvToolBar.onFocusDown, the grid's focusDirectionListener), the subtitle
 * language click (SelectSubtitleLanguageDialog's languageAdapter.selected, searchDialog; the search
 * dialog's searchLanguage/search) and the access-code result (SplashActivity.pendingServer,
 * onAccessCodeCancelled). These members and types exist nowhere here, and the app builds
 * DelegatingListener only as the request header provider (kind 10). Kept out of the build (see the
 * README).
 */
package unnamed

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import com.lorviro.tv.bean.PlayerLanguageModel
import com.lorviro.tv.databinding.DialogSearchSubtitleBinding
import com.lorviro.tv.databinding.FragmentSubtitleBinding
import com.lorviro.tv.modules.media.titletrailer.TitleTrailerPickerDialog
import com.lorviro.tv.modules.splash.SplashActivity
import com.lorviro.tv.widgets.MoviesView
import com.lorviro.tv.widgets.TvToolBar
import com.lorviro.tv.widgets.TvVerticalGridView
import com.lorviro.tv.widgets.play.dialog.SearchSubtitleDialog
import com.lorviro.tv.widgets.play.dialog.SelectSubtitleLanguageDialog
import com.welririx.libnetwork.network.interceptor.RequestHeaderProvider
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

class DelegatingListener : ItemClickListener, ResultCallback, EventCallback, FocusDirectionListener,
    ItemFocusListener, ChildViewClickListener, RequestHeaderProvider,
    EventListener.Factory {
    override fun create(call: Call): EventListener {
        return Util.a(target as EventListener, call)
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

    override fun onItemClicked(view: View?, position: Int) {
        when (kind) {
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
