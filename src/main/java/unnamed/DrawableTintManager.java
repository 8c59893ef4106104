/*
 * Shares six untyped fields between two jobs. Constructor argument 2 fills them with the drawable
 * id arrays of the tint tables. The audio focus job casts them to an AudioManager, a listener, a
 * request, a handler and a callback, and keeps the focus state in focusState. A caller must use an
 * instance for one job only, because every read casts to that job's type and another job's values
 * throw ClassCastException.
 * The first commit's position-matching and tint-list jobs, over media3 and AppCompat internals
 * that exist nowhere here, stand in DrawableTintManagerUnused.java, kept out of the build.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;
import androidx.appcompat.R;

import java.util.ArrayList;

public final class DrawableTintManager {
    /**
     * Linear scan that returns true on the first equal id; an empty array gives false.
     */
    public static boolean containsId(int[] iArr, int i) {
      for (int i2 : iArr) {
        if (i2 == i) {
          return true;
        }
      }
      return false;
    }
    /**
     * Holds drawable ids for the colorControlNormal tint after constructor argument 2; the focus
     * code reads it as a FocusCallback.
     */
    public Object iconTintIds;

    /**
     * An int array after constructor argument 2 and an empty ArrayList otherwise; the focus
     * methods cast it to AudioManager.
     */
    public Object audioManager;
    public Object focusListener;
    public Object focusRequest;

    /** The focus job's callback Handler (AudioFocusListener posts focus changes to it). */
    public Object searchTintIds;
    /**
     * Holds an AudioFocusState during focus handling.
     */
    public Object focusState;
    public DrawableTintManager() {}

    /**
     * Argument 2 fills the id arrays used by getTintList. Any other value creates three empty
     * ArrayLists and leaves iconTintIds, searchTintIds and focusState null.
     */
    public DrawableTintManager(int i) {
      switch (i) {
        case 2:
          this.searchTintIds =
                  new int[]{
                          R.drawable.abc_textfield_search_default_mtrl_alpha,
                          R.drawable.abc_textfield_default_mtrl_alpha,
                          R.drawable.abc_ab_share_pack_mtrl_alpha
                  };
          this.iconTintIds =
                  new int[]{
                          R.drawable.abc_ic_commit_search_api_mtrl_alpha,
                          R.drawable.abc_seekbar_tick_mark_material,
                          R.drawable.abc_ic_menu_share_mtrl_alpha,
                          R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
                          R.drawable.abc_ic_menu_cut_mtrl_alpha,
                          R.drawable.abc_ic_menu_selectall_mtrl_alpha,
                          R.drawable.abc_ic_menu_paste_mtrl_am_alpha
                  };
          this.audioManager =
                  new int[]{
                          R.drawable.abc_textfield_activated_mtrl_alpha,
                          R.drawable.abc_textfield_search_activated_mtrl_alpha,
                          R.drawable.abc_cab_background_top_mtrl_alpha,
                          R.drawable.abc_text_cursor_material,
                          R.drawable.abc_text_select_handle_left_mtrl,
                          R.drawable.abc_text_select_handle_middle_mtrl,
                          R.drawable.abc_text_select_handle_right_mtrl
                  };
          this.focusState =
                  new int[]{
                          R.drawable.abc_popup_background_mtrl_mult,
                          R.drawable.abc_cab_background_internal_bg,
                          R.drawable.abc_menu_hardkey_panel_mtrl_mult
                  };
          // getTintList maps these ids to abc_tint_default.
          this.focusListener =
                  new int[]{
                          R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material
                  };
          // getTintList maps these ids to abc_tint_btn_checkable.
          this.focusRequest = new int[]{
                  R.drawable.abc_btn_check_material,
                  R.drawable.abc_btn_radio_material,
                  R.drawable.abc_btn_check_material_anim,
                  R.drawable.abc_btn_radio_material_anim
          };
          return;
        default:
          this.audioManager = new ArrayList();
          this.focusListener = new ArrayList();
          this.focusRequest = new ArrayList();
          return;
      }
    }

    /**
     * The values are AudioManager's focus-change constants: -2 is a transient loss, -1 a permanent
     * loss and 1 a gain. Other values, such as a loss that allows ducking, change nothing. A null
     * callback only updates focusState.
     */
    public void handleFocusChange(int focusChange) {
      if(focusChange == -2) {
        focusState = AudioFocusState.LOST_TRANSIENTLY;
        FocusCallback callback = (FocusCallback) iconTintIds;

        if(callback != null) {
          SessionCoordinator coordinator = (SessionCoordinator) callback.owner;
          coordinator.cancelScheduled();
          coordinator.playing = coordinator.sessions.isEmpty();

          // pendingRelease makes sure the registry snapshot is saved once per loss, until
          // something clears the flag.
          if(!coordinator.pendingRelease) {
            coordinator.pendingRelease = true;
            coordinator.sessionStore.save(coordinator.mediaRegistry.currentRoute());
          }

          SessionCoordinator.release(coordinator);
        }
      } else if(focusChange == -1) {
        focusState = AudioFocusState.RELEASED;
        FocusCallback callback = (FocusCallback) iconTintIds;
        if(callback != null) {
          ((SessionCoordinator) callback.owner).cancelScheduled();
          ((SessionCoordinator) callback.owner).awaitLock(false);
          ((SessionCoordinator) callback.owner).playing = false;
          if(!((SessionCoordinator) callback.owner).pendingRelease) {
            ((SessionCoordinator) callback.owner).pendingRelease = true;
            ((SessionCoordinator) callback.owner).sessionStore.save(((SessionCoordinator) callback.owner).mediaRegistry.currentRoute());
          }

          ((SessionCoordinator) callback.owner).pendingRelease = false;
          if(!((SessionCoordinator) callback.owner).sessions.isEmpty()) {
            ((SessionCoordinator) callback.owner).initialized = false;
          }

          SessionStore store = ((SessionCoordinator) callback.owner).sessionStore;
          // The store is deactivated before the lock is awaited, and the coordinator is released
          // only after any current holder of the lock has left it.
          store.setActive(false);
          // Waits until no other thread holds the store's lock.
          synchronized (store.lock) {}

          SessionCoordinator.release((SessionCoordinator) callback.owner);
        }
      } else if(focusChange == 1) {
        focusState = AudioFocusState.HELD;
        FocusCallback callback = (FocusCallback) iconTintIds;

        if(callback != null) {
          SessionCoordinator coordinator = (SessionCoordinator) callback.owner;
          coordinator.awaitLock(false);
          // A gain after a transient loss still has pendingRelease set. It cancels any scheduled
          // task and posts a new DelayedRouteTask to run 300 ms later on the worker handler.
          if(coordinator.pendingRelease) {
            long d = 300L;
            coordinator.cancelScheduled();
            coordinator.scheduledTask = new DelayedRouteTask(coordinator, 3);
            coordinator.workerHandler.postDelayed(coordinator.scheduledTask, d);
          }
        }
      }
    }

    public FocusResult requestFocus() {
      final AudioManager manager = (AudioManager) audioManager;
      // Returns GRANTED without calling the system while focus is already held.
      if (focusState == AudioFocusState.HELD) {
        return FocusResult.GRANTED;
      }

      final Object previousState = focusState;
      // REQUESTING lasts only for the call; every branch below replaces it.
      focusState = AudioFocusState.REQUESTING;
      int retCode;
      // API 26 and above need the stored AudioFocusRequest, and a null one throws
      // IllegalArgumentException. Older versions pass the listener with a gain request.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        AudioFocusRequest request = (AudioFocusRequest) focusRequest;
        if (request == null) {
          throw new IllegalArgumentException("Required value was null.");
        }
        retCode = manager.requestAudioFocus(request);
      } else {
        retCode = manager.requestAudioFocus(
            (AudioFocusListener) focusListener, 3, AudioManager.AUDIOFOCUS_GAIN);
      }
      if (retCode == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
        focusState = AudioFocusState.HELD;
        return FocusResult.GRANTED;
      } else if (retCode == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
        // A delayed grant is recorded as a transient loss and reported as DELAYED.
        focusState = AudioFocusState.LOST_TRANSIENTLY;
        return FocusResult.DELAYED;
      } else {
        // A refused request brings back LOST_TRANSIENTLY only if that was the state before; any
        // other earlier state becomes RELEASED.
        focusState = previousState == AudioFocusState.LOST_TRANSIENTLY
                ? AudioFocusState.LOST_TRANSIENTLY
                : AudioFocusState.RELEASED;
        return FocusResult.FAILED;
      }
    }

    public void abandonFocus() {
      final AudioManager manager = (AudioManager) audioManager;
      // Does nothing when focus is already released. Any other state, including a transient loss
      // or a pending request, is abandoned through the same request or listener that requestFocus
      // uses.
      if (focusState == AudioFocusState.RELEASED) {
        return;
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        AudioFocusRequest request = (AudioFocusRequest) focusRequest;
        if (request == null) {
          throw new IllegalArgumentException("Required value was null.");
        }
        AudioFocusRequests.abandon(manager, request);
      } else {
        manager.abandonAudioFocus((AudioFocusListener) focusListener);
      }
      focusState = AudioFocusState.RELEASED;
    }
  }
