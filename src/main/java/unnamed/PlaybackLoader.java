/*
 * Starts a play-info load in the player view model's coroutine scope when the shared player state
 * has a stream with no qualities. It cancels that load once the player is released or qualities
 * appear. The loading flag blocks a second launch while one is running.
 */
package unnamed;

import androidx.lifecycle.ViewModelKt;

import com.lorviro.base.entity.play.PlayInfoModel;
import com.lorviro.base.entity.play.StreamInfoModel;
import com.lorviro.tv.modules.media.player.PlayerViewModel;

import java.lang.ref.WeakReference;
import java.util.Collection;

import kotlinx.coroutines.Job;

/**
 * 当前流没有清晰度列表时，在 PlayerViewModel 的作用域内启动加载；条件不满足时取消加载。
 */
public final class PlaybackLoader {
    public PlayRepository repository;
    public boolean loading;
    public Job loadJob;
    /**
     * Incremented by each cancelLoad. The value current at launch is handed to LoadCoroutine, so a
     * later launch never carries the same number as a cancelled one.
     */
    public long generation;
    /**
     * Weak so the loader does not keep the view model reachable; once the view model is collected,
     * no load starts.
     */
    public WeakReference viewModelRef;
    public Object handle;
    public final Globals playerState = AppState2.playerState();

    public PlaybackLoader() {
    }

    public final void cancelLoad() {
        generation++;
        Job job = loadJob;
        if (job != null) {
            job.cancel(null);
        }
        loadJob = null;
        loading = false;
    }

    public final void requestPlayInfo() {
        Globals playerState = this.playerState;
        // A released player, or qualities already present, falls through to cancelLoad. An active
        // load returns early without launching again.
        if (playerState.isActive() && hasNoQualities()) {
            if (this.loading) {
                return;
            }
            StreamInfoModel streamInfo = playerState.getStreamInfo();
            Collection qualities = streamInfo != null ? streamInfo.getQualities() : null;
            if (qualities == null || qualities.isEmpty()) {
                PlayInfoModel playInfo = playerState.getPlayInfo();
                // Without play info or a live view model the method returns quietly and leaves
                // loading false, so a later call can try again.
                if (playInfo != null) {
                    WeakReference weakReference = this.viewModelRef;
                    PlayerViewModel playerViewModel = weakReference != null ? (PlayerViewModel) weakReference.get() : null;
                    if (playerViewModel != null) {
                        long generation = this.generation;
                        this.loading = true;
                        this.loadJob = CoroutineLauncher.launch(ViewModelKt.getViewModelScope(playerViewModel), null, new LoadCoroutine(generation, this, playInfo, playerViewModel, null), 3);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        cancelLoad();
    }

    public final boolean hasNoQualities() {
        StreamInfoModel streamInfo = playerState.getStreamInfo();
        Collection qualities = streamInfo != null ? streamInfo.getQualities() : null;
        return qualities == null || qualities.isEmpty();
    }
}
