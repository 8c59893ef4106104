/*
 * DelegateHost adapts a single untyped target object to many callback interfaces, and each method
 * casts target to the type it needs. The types are a MediaCodec, a layout manager, a
 * ProfileInstallReceiver, a WeakReference to a Context, a RecyclerView, a View, or a player UI
 * object chosen by type in onItemSelected. The file and preference helpers share the weakly held
 * Context, so they all quietly fall back to false or null once that Context is collected. Callers
 * must pair each instance with methods that match its target, since a mismatched cast fails at run
 * time. Several interface methods are empty or just return false.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaCodec
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.player.widget.view.TrimVideo
import com.lorviro.tv.bean.PlayerAudioChannelMode
import com.lorviro.tv.bean.PlayerAudioPassSwitchModel
import com.lorviro.tv.bean.PlayerLanguageModel
import com.lorviro.tv.bean.PlayerSpeedModel
import com.lorviro.tv.bean.PlayerSubtitleSizeModel
import com.lorviro.tv.bean.PlayerVideoDisplaySwitchModel
import com.lorviro.tv.databinding.DialogSubtitleAdjustSizeBinding
import com.lorviro.tv.databinding.DialogSubtitleLanguageBinding
import com.lorviro.tv.databinding.FragmentPlaySpeedBinding
import com.lorviro.tv.widgets.play.PlayerSelectListView
import com.lorviro.tv.widgets.play.dialog.PlayerSubtitleLanguageDialog
import com.lorviro.tv.widgets.play.dialog.SubtitleAdjustSizeDialog
import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * type picks the branch in onItemSelected and what the single-Int constructor builds, and target
 * is a var so it can be replaced after construction.
 */
class DelegateHost(@JvmField val type: Int, @JvmField var target: Any?) : ViewAdapterHost, ItemListener, ClockProvider, ViewLifecycleListener, NavigationHandler, FocusDirectionListener, ResultHandler {
    /**
     * Uses type 19 with the group's overlay as target.
     */
    constructor(view: ViewGroup) : this(19, view.overlay)

    constructor(type: Int, flag: Boolean) : this(type, null)

    /**
     * The primary constructor runs first with a null target, then this body replaces it. Type 10
     * gives an insertion-ordered LinkedHashMap, 22 gives a MonitorTaskRunnable that holds this
     * host, and any other type gives a plain HashMap.
     */
    constructor(type: Int) : this(type, null) {
        target = when (type) {
            10 -> LinkedHashMap<Any?, Any?>()
            22 -> MonitorTaskRunnable(10, this)
            else -> HashMap<Any?, Any?>()
        }
    }

    /**
     * Requires target to be a MediaCodec, like the two queue methods below.
     */
    override fun setCodecParameters(lambda: Bundle) {
        (target as MediaCodec).setParameters(lambda)
    }

    /**
     * The buffer offset is always 0, and the wrapper's platformInfo is what reaches the codec.
     */
    override fun queueSecureInput(p1: Int, cryptoInfo: CodecCryptoInfo, lambda: Long, flags: Int) {
        (target as MediaCodec).queueSecureInputBuffer(p1, 0, cryptoInfo.platformInfo, lambda, flags)
    }

    override fun queueInput(index: Int, codecBuffer: Int, size: Int, presentationTimeUs: Long) {
        (target as MediaCodec).queueInputBuffer(index, 0, codecBuffer, presentationTimeUs, size)
    }

    /**
     * Subtracts the child's left margin from the value the manager returns for it, so 120 with
     * leftMargin 8 gives 112; child layoutParams must be ItemLayoutParams.
     */
    override fun getDecoratedStart(child: View): Int {
        return (target as androidx.recyclerview.widget.f).O(child) - (child.layoutParams as ItemLayoutParams).leftMargin
    }

    override fun logProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps the installer result code to its name for logging, then stores the raw code on the
     * receiver. Code 9 and any unlisted code log an empty message.
     */
    override fun onProfileResult(p1: Int, installSource: Any?) {
        val k: String
        when (p1) {
            1 -> {
                k = "RESULT_INSTALL_SUCCESS"
            }
            2 -> {
                k = "RESULT_ALREADY_INSTALLED"
            }
            3 -> {
                k = "RESULT_UNSUPPORTED_ART_VERSION"
            }
            4 -> {
                k = "RESULT_NOT_WRITABLE"
            }
            5 -> {
                k = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            }
            6 -> {
                k = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            }
            7 -> {
                k = "RESULT_IO_EXCEPTION"
            }
            8 -> {
                k = "RESULT_PARSE_EXCEPTION"
            }
            10 -> {
                k = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            }
            11 -> {
                k = "RESULT_DELETE_SKIP_FILE_SUCCESS"
            }
            else -> {
                k = ""
            }
        }
        // Only codes 6, 7 and 8 log at error level with installSource as the throwable, so
        // installSource must then be a Throwable or null or the cast fails.
        if (p1 == 6 || p1 == 7 || p1 == 8) {
            Log.e("ProfileInstaller", k, installSource as Throwable?)
        } else {
            Log.d("ProfileInstaller", k)
        }
        (target as ProfileInstallReceiver).setResultCode(p1)
    }

    override fun flush() {
    }

    /**
     * Always reports the item as not handled.
     */
    override fun onNavItemSelected(menu: OptionsMenu, item: MenuItem): Boolean {
        return false
    }

    override fun getPaddingStart(): Int {
        return (target as androidx.recyclerview.widget.f).getPaddingLeft()
    }

    /**
     * Subtracts right padding from the manager's v field, so v 1080 with padding 24 gives 1056.
     */
    override fun getPaddingEndLimit(): Int {
        val manager: androidx.recyclerview.widget.f = this.target as androidx.recyclerview.widget.f
        return manager.v - manager.getPaddingRight()
    }

    override fun onDetachView() {
    }

    override fun getChildAt(p1: Int): View? {
        return (target as androidx.recyclerview.widget.f).I(p1)
    }

    /**
     * Adds the child's right margin to the value the manager returns for it, mirroring
     * getDecoratedStart.
     */
    override fun getDecoratedEnd(child: View): Int {
        return (child.layoutParams as ItemLayoutParams).rightMargin + (target as androidx.recyclerview.widget.f).R(child)
    }

    /**
     * Only direction 33 is handled. It is forwarded to the fragment's focusSearchListener and
     * returns true even when that listener is null. Every other direction returns false.
     */
    override fun onFocusSearchKey(direction: Int, focusedView: Int): Boolean {
        if (direction != 33) return false
        (target as PlayerControlFragment).focusSearchListener?.onFocusSearch(33, 0)
        return true
    }

    /**
     * Creates an empty file under the app's files directory only if it is absent. result is true
     * only when createNewFile succeeds, so an existing file or a lost Context logs false.
     * Exceptions are logged, and the outcome is always logged afterwards.
     */
    fun createFile(fileName: String) {
        // A null target or a cleared reference both leave context null.
        val reference: WeakReference<*>? = target as WeakReference<*>?
        val context: Context? = if (reference != null) reference.get() as Context? else null
        var result: Boolean = false
        if (context != null) {
            try {
                val file: File = File(context.getFilesDir().toString() + File.separator + fileName)
                if (!file.exists()) {
                    result = file.createNewFile()
                }
            } catch (th: Throwable) {
                RMonitorLogger.instance.exception(RMonitor_launch_installer, th)
            }
        }
        Companion.logInstallerResult("createFile", fileName, result, context)
    }

    /**
     * Returns false when the Context is gone, without touching the file system.
     */
    fun isFileExist(fileName: String): Boolean {
        val reference: WeakReference<*>? = target as WeakReference<*>?
        val context: Context? = if (reference != null) reference.get() as Context? else null
        val exists: Boolean = if (context != null) {
            File(StringConcat.appendAll(StringBuilder().append(context.getFilesDir()), File.separator, fileName)).exists()
        } else {
            false
        }
        Companion.logInstallerResult("isFileExist", fileName, exists, context)
        return exists
    }

    /**
     * Opens the "RMonitor_SP" preferences in mode 0 (private), or returns null once the Context
     * has been collected.
     */
    fun getPreferences(): SharedPreferences? {
        val reference: WeakReference<*>? = target as WeakReference<*>?
        val context: Context? = if (reference != null) reference.get() as Context? else null
        if (context != null) {
            return context.getSharedPreferences("RMonitor_SP", 0)
        }
        return null
    }

    /**
     * Does nothing when target is null; otherwise hides the soft keyboard for the view's window
     * token.
     */
    fun hideKeyboard() {
        val view: View = target as View? ?: return
        (view.getContext().getSystemService("input_method") as InputMethodManager)
            .hideSoftInputFromWindow(view.getWindowToken(), 0)
    }

    // Counts launches that were not marked safe; more than four in a row counts as unsafe.
    fun isLastLaunchUnsafe(): Boolean {
        try {
            val sharedPreferences: SharedPreferences? = getPreferences()
            var unsafe: Boolean = false
            val editor: SharedPreferences.Editor
            // This method reads launcher_is_safe but never writes it. A true flag resets the
            // counter to 0 and returns false.
            if ((sharedPreferences != null) && sharedPreferences.getBoolean("launcher_is_safe", false)) {
                // Preferences are fetched again on each call. If the Context disappears between
                // calls, the current result is returned without writing anything.
                val preferences: SharedPreferences = getPreferences() ?: return unsafe
                editor = preferences.edit().putInt("launcher_not_safe_count", 0)
            } else {
                // Example: a stored count of 4 becomes 5, which exceeds 4 and so is unsafe; a
                // stored count of 3 becomes 4 and is still safe. The count keeps rising until a
                // safe flag resets it.
                val i: Int = 1 + (getPreferences()?.getInt("launcher_not_safe_count", 0) ?: 0)
                if (i > 4) {
                    unsafe = true
                }
                val preferences: SharedPreferences = getPreferences() ?: return unsafe
                editor = preferences.edit().putInt("launcher_not_safe_count", i)
            }
            // commit writes synchronously, so the new count is stored before the result is
            // returned.
            editor.commit()
            return unsafe
        } catch (th: Throwable) {
            RMonitorLogger.instance.e(
                RMonitor_launch_installer,
                "isLastLaunchMonitorUnSafe, t: ".plus(th)
            )
            // Any exception is treated as an unsafe launch.
            return true
        }
    }

    override fun shutdown() {
    }

    override fun start() {
    }

    /**
     * A holder whose position changed gets a move animation. Otherwise any running animation is
     * ended, and the view is made transparent and queued as a pending addition. b0 is called only
     * when the animator accepted work.
     */
    fun animateAppearance(vh: androidx.recyclerview.widget.j, info: ItemBounds?, postInfo: ItemBounds?) {
        val recyclerView: RecyclerView = this.target as RecyclerView
        // Keeps the holder out of the recycle pool while it animates.
        vh.setIsRecyclable(false)
        val animator: ListItemAnimator = recyclerView.V as ListItemAnimator

        val cond: Boolean
        // postInfo is asserted non-null whenever info is present. Example: info (0,100) and
        // postInfo (0,200) animate a move from top 100 to top 200.
        if (info != null && (info.left != postInfo!!.left || info.top != postInfo.top)) {
            cond = animator.animateMove(vh, info.left, info.top, postInfo.left, postInfo.top)
        } else {
            animator.endAnimation(vh)
            vh.itemView.setAlpha(0.0f)
            animator.pendingAdditions.add(vh)
            cond = true
        }
        if (cond) {
            recyclerView.b0()
        }
    }

    /**
     * Mirrors animateAppearance for an item that is leaving, moving it if it only changed position
     * and otherwise queuing it as a pending removal.
     */
    fun animateDisappearance(vh: androidx.recyclerview.widget.j, preInfo: ItemBounds, info: ItemBounds?) {
        val recyclerView: RecyclerView = this.target as RecyclerView
        recyclerView.k.m(vh)
        recyclerView.h(vh)
        vh.setIsRecyclable(false)
        val animator: ListItemAnimator = recyclerView.V as ListItemAnimator
        val left: Int = preInfo.left
        val top: Int = preInfo.top
        val view: View = vh.itemView
        // With no post-layout bounds, the view's current left and top are used as the destination.
        val left2: Int = info?.left ?: view.left
        val top2: Int = info?.top ?: view.top
        // Removed holders, and holders whose position is unchanged, skip the move and go to
        // pending removals.
        val stageHandle = if (!vh.isRemoved && (left != left2 || top != top2)) {
            // The view is laid out at its destination before the move is animated from the old
            // coordinates. Example: preInfo (10,50) with the view at (10,80) is laid out at top 80
            // and moved from top 50.
            view.layout(left2, top2, view.width + left2, view.height + top2)
            animator.animateMove(vh, left, top, left2, top2)
        } else {
            animator.endAnimation(vh)
            animator.pendingRemovals.add(vh)
            true
        }
        if (stageHandle) {
            recyclerView.b0()
        }
    }

    /**
     * type picks the handler: 4 is the audio and display settings list, 5 the subtitle language
     * dialog, 9 resolution, 13 playback speed, and any other type the subtitle size dialog.
     */
    override fun onItemSelected(containerView: View, holder: ItemViewHolder, data: Any) {
        when (type) {
            4 -> {
                val listView: PlayerSelectListView = target as PlayerSelectListView
                if (data is PlayerAudioChannelMode) {
                    val audioType: Int = data.audioType
                    PlayerSettingManagerCompanion.getInstance()
                    // The list, the config and the player are updated only when the chosen value
                    // differs from the stored one, so reselecting the current item does nothing.
                    if (audioType != PlayerConfigStoreCompanion.getInstance().getConfig().audioType) {
                        listView.setSelectItem(data)
                        PlayerSettingManagerCompanion.getInstance()
                        // Passes null in every slot except the audio type, then applies the new
                        // type to the live controller if one exists.
                        PlayerConfigStore.update(PlayerConfigStoreCompanion.getInstance(), null, null, null, null, null, data.audioType, null, null, null, null, 991)
                        PlaybackStateCompanion.getInstance().trimVideo?.videoController?.setAudioOutputType(data.audioType)
                    }
                } else if (data is PlayerAudioPassSwitchModel) {
                    val passthrough: Int = data.switch
                    PlayerSettingManagerCompanion.getInstance()
                    // Passthrough is compared with PlayerSettingManager's value rather than with
                    // the config store.
                    if (passthrough != PlayerSettingManager.getAudioPassthrough()) {
                        listView.setSelectItem(data)
                        PlayerSettingManagerCompanion.getInstance()
                        PlayerConfigStore.update(PlayerConfigStoreCompanion.getInstance(), null, null, null, null, null, null, data.switch, null, null, null, 959)
                        PlaybackStateCompanion.getInstance().trimVideo?.videoController?.setAudioPassthrough(data.switch)
                    }
                } else if (data is PlayerVideoDisplaySwitchModel) {
                    val display: Int = data.switch
                    PlayerSettingManagerCompanion.getInstance()
                    if (display != PlayerConfigStoreCompanion.getInstance().getConfig().videoDisplay) {
                        listView.setSelectItem(data)
                        PlayerSettingManagerCompanion.getInstance()
                        PlayerConfigStore.update(PlayerConfigStoreCompanion.getInstance(), null, null, null, null, null, null, null, data.switch, null, null, 895)
                        // After the display mode is stored, color detection is rerun and a
                        // tone-map update event is posted.
                        DisplayColorMapper.detectColorType(data.switch, false)
                        EventBus2.getDefault().post(PlayerToneMapUpdateEvent())
                    }
                    return
                }
                return
            }
            5 -> {
                // The dialog is dismissed before the language item is marked.
                val dialog: PlayerSubtitleLanguageDialog = target as PlayerSubtitleLanguageDialog
                dialog.dismiss()
                if (data is PlayerLanguageModel) {
                    (dialog.getBinding() as DialogSubtitleLanguageBinding).lvLanguage.setSelectItem(data)
                    return
                }
                return
            }
            9 -> {
                val fragment: ResolutionFragment = target as ResolutionFragment
                // Every selection is handed to the fragment with the flag set to true.
                fragment.onQualityClicked(containerView, data, true)
                return
            }
            13 -> {
                // Items that are not a PlayerSpeedModel are ignored; otherwise the choice is
                // stored on the fragment, marked in the list and applied to playback.
                if (data is PlayerSpeedModel) {
                    val fragment: PlaySpeedFragment = target as PlaySpeedFragment
                    fragment.selectedSpeed = data
                    (fragment.getBinding() as FragmentPlaySpeedBinding).speedListView.setSelectItem(data)
                    PlaybackStateCompanion.getInstance().setSpeed(data.speed)
                    return
                }
                return
            }
            else -> {
                // Any item is marked in the size list, but a size is applied only for a
                // PlayerSubtitleSizeModel while a size listener is set. That listener is cast to
                // PlayerControlFragment.
                val dialog: SubtitleAdjustSizeDialog = target as SubtitleAdjustSizeDialog
                (dialog.getBinding() as DialogSubtitleAdjustSizeBinding).lvSize.setSelectItem(data)
                if (data is PlayerSubtitleSizeModel) {
                    val sizeListener = dialog.sizeListener
                    if (sizeListener != null) {
                        val size: Int = data.size
                        val subtitleStream: SubtitleStream? = (sizeListener as PlayerControlFragment).currentSubtitle as SubtitleStream?
                        if (subtitleStream != null && subtitleStream.isPgs()) {
                            val trimVideo: TrimVideo? = PlayerControlFragment.getTrimVideo()
                            trimVideo?.subtitleController?.scalePgsSize(size)
                        } else {
                            val trimVideo2: TrimVideo? = PlayerControlFragment.getTrimVideo()
                            trimVideo2?.subtitleController?.setFontScale(size)
                        }
                        PlayerSettingManagerCompanion.getInstance()
                        // The size is saved after it has been applied to the player.
                        PlayerConfigStore.update(PlayerConfigStoreCompanion.getInstance(), null, null, null, null, null, null, null, null, size, null, 767)
                        return
                    }
                    return
                }
                return
            }
        }
    }

    /**
     * Text editors, and views in edit mode, take focus directly. Otherwise the currently focused
     * view in the root is used, falling back to the content view. The ViewRunnable is posted only
     * if that view has window focus.
     */
    fun requestFocusSafely() {
        val requestFocus: View? = target as View?
        if (requestFocus != null) {
            var focused: View?
            if (requestFocus.isInEditMode() || requestFocus.onCheckIsTextEditor()) {
                requestFocus.requestFocus()
                focused = requestFocus
            } else {
                focused = requestFocus.getRootView().findFocus()
            }
            if (focused == null) {
                focused = requestFocus.getRootView().findViewById(android.R.id.content)
            }
            if (focused != null && focused.hasWindowFocus()) {
                focused.post(ViewRunnable(focused, 2))
            }
        }
    }

    /**
     * Deletes the file only if it exists. result is true only when delete succeeds, and the
     * outcome is always logged.
     */
    fun deleteFile(fileName: String) {
        val reference: WeakReference<*>? = target as WeakReference<*>?
        val context: Context? = if (reference != null) reference.get() as Context? else null
        var result: Boolean = false
        if (context != null) {
            try {
                val file: File = File(context.getFilesDir().toString() + File.separator + fileName)
                if (file.exists()) {
                    result = file.delete()
                }
            } catch (th: Throwable) {
                RMonitorLogger.instance.exception(RMonitor_launch_installer, th)
            }
        }
        Companion.logInstallerResult("deleteFile", fileName, result, context)
    }

    override fun onDetached(menu: OptionsMenu) {
    }

    companion object {

        private const val RMonitor_launch_installer = "RMonitor_launch_installer"

        @JvmField
        var sInstance: DelegateHost? = null

        /**
         * Logs whether a Context was available, never the Context itself.
         */
        @JvmStatic
        fun logInstallerResult(fnName: String, filePath: String, result: Boolean, context: Context?) {
            RMonitorLogger.instance.d("RMonitor_launch_installer", fnName, ", fileName: ", filePath, ", ret: ", result.toString(), ", context: ", if (context == null) "null" else "not null")
        }
    }
}
