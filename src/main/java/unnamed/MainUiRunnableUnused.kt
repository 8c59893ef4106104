/*
 * Branches (0, 2, 3) moved out of MainUiRunnable that nothing constructs, in the build or in the
 * first commit (the app builds kind 4). They need names that exist nowhere here (or that the
 * tree's classes lack or hide): restoreState, released, listener, flags, dispatcher, dirty,
 * ListenerRecord, ListAdapterHolder, Consumer. Kept out of the build (see the README); it keeps
 * the class's first-commit name.
 */
package unnamed

import android.os.Bundle
import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.player.widget.media.IjkVideoView
import com.lorviro.tv.bean.EpisodeGroup
import com.lorviro.tv.databinding.ActivityMainBinding
import com.lorviro.tv.ui.main.MainActivity
import com.lorviro.tv.ui.main.view.HomeItemMediaLibrary
import java.util.concurrent.CopyOnWriteArraySet

internal class MainUiRunnable(
    private val target: Any,
    private val field1: Int,
    private val field2: Any?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        // Kinds: 0 dispatches, 4 refreshes a media row, 1 and any other value show an episode
        // group, 2 restores player state, 3 notifies listeners.
        when (kind) {
            0 -> (target as ListAdapterHolder).dispatcher.dispatch(field1, field2)
            2 -> {
                val view = target as IjkVideoView
                IjkVideoView.restoreState(field1, field2 as Bundle?, view)
            }
            3 -> {
                val records = target as CopyOnWriteArraySet<ListenerRecord>
                val event = field2 as Consumer
                // CopyOnWriteArraySet iterates a snapshot, so records added during the loop are
                // not visited.
                for (r in records) {
                    if (!r.released) {
                        // -1 means no flag is added; released records are skipped entirely.
                        if (field1 != -1) r.flags.add(field1)
                        r.dirty = true
                        event.invoke(r.listener)
                    }
                }
            }
        }
    }
}
