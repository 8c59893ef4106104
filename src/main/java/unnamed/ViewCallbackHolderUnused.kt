/*
 * Roles of ViewCallbackHolder kept out of the build: library internals and another version's
 * screen code R8 merged into it, nothing of which the app builds (it builds kinds 5, the scan
 * screen's finish, and 0x11, a preferences writer). They implement interfaces that exist nowhere
 * here (DigestKeyUpdater, ViewCommand, StartupCallback, ConfirmListener, UpdateCheckListener,
 * ChildBoundsCallback) and need InsetsControllerImpl, LegacyInsetsController, PositionSelector,
 * ServerLoginHelper, PrefsStore, ApplyParams, MonitorLog, PagerAccessibilityDelegate,
 * ViewShiftHelper, ItemLayoutParams, ListItemHolder, SubtitleController, PlayerEvents,
 * UserRepository and SubtitleDialogAction, which exist nowhere either. The first commit's
 * onUpdateInfo and finishIfNeeded stand here with their override; the built class has them as
 * plain members. Kept out of the build (see the README).
 */
package unnamed

import android.os.Build
import android.view.View
import android.view.WindowInsetsController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.behavior.SwipeDismissBehavior
import com.lorviro.base.entity.config.UpdateAppInfo
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.tv.databinding.ItemRoutineResolutionBinding
import com.lorviro.tv.modules.media.dialog.DirectSubtitleLimitHintDialog
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity
import com.lorviro.tv.modules.splash.SplashActivity
import com.lorviro.tv.widgets.play.dialog.AddSubtitleActionDialog
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import org.json.JSONObject

/**
 * `kind` selects the role, and `value` holds the object that role casts and acts on. The secondary
 * constructors pick value from a View, a WindowInsetsController, or the kind alone.
 */
class ViewCallbackHolder(
    @JvmField val kind: Int,
    @JvmField var value: Any?
) : DigestKeyUpdater, ViewCommand, StartupCallback, ItemListener, ConfirmListener, UpdateCheckListener,
    ChildBoundsCallback {

    /**
     * Both paths use kind 6 and a controller built with 12. On API 30 and above the controller
     * keeps the view as its host view, and below that a legacy controller is used.
     */
    constructor(l: View) : this(
        6,
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerImpl(12, l).also { it.hostView = l }
        } else {
            LegacyInsetsController(12, l)
        }
    )

    /**
     * Wraps a WindowInsetsController directly with no host view.
     */
    constructor(m: WindowInsetsController) : this(
        6,
        InsetsControllerImpl(12, null).also { it.insetsController = m }
    )

    // kind 13 holds a reusable 8-byte buffer for digest updates
    constructor(kind: Int) : this(
        kind,
        if (kind == 13) ByteBuffer.allocate(8) else PositionSelector(2)
    )

    /**
     * Feeds bs, then the long as 8 big-endian bytes; for example, 1L adds seven zero bytes and
     * then 1. o must be a non-null Long, or the !! throws NullPointerException.
     */
    override fun updateDigest(bs: ByteArray, o: Any?, digest: MessageDigest) {
        val l = o as Long?
        digest.update(bs)
        val buffer = value as ByteBuffer
        // The buffer is shared by all callers. Locking it keeps one caller's rewind and putLong
        // from interleaving with another's, and position 0 makes putLong always fill bytes 0 to 7.
        synchronized(buffer) {
            (buffer as Buffer).position(0)
            val longBytes = buffer.putLong(l!!).array()
            digest.update(longBytes)
        }
    }

    /**
     * Logs in only when the splash activity has a saved server model. Otherwise nothing happens.
     */
    override fun pickServer() {
        val j = value as SplashActivity
        val videoServer = j.serverModel
        if (videoServer != null) {
            val a = ServerLoginHelper.pendingRequests
            ServerLoginHelper.login(j, videoServer, ServerModelTask(videoServer, j, 3), ActivityTask(22, j))
        }
    }

    /**
     * Returns a holder of type 25 filled from preferences. When no preferences exist, the holder
     * comes back unfilled.
     */
    fun loadCachedConfig(): TypedHolder {
        val preferences = PrefsStore.getInstance().getPreferences(AppContextHolder.getContext())
        val oi = TypedHolder(25)
        if (preferences == null) {
            return oi
        }
        try {
            val k = oi.secondary as ConfigSnapshot
            val configDataJson = preferences.getString("rmonitor_config_data", null)
            // A missing or empty config string leaves configData as it was. The md5 code and both
            // times fall back to their current values when their keys are absent.
            if (!TextUtils.isEmpty(configDataJson)) {
                k.configData = JSONObject(configDataJson)
            }
            val oldMd5Code = k.md5Code
            k.md5Code = preferences.getString("config_latest_md5_code", oldMd5Code)
            val oldNextTime = k.nextTime
            k.nextTime = preferences.getLong("config_next_time", oldNextTime)
            val oldUpdateTime = k.lastUpdateTime
            k.lastUpdateTime = preferences.getLong("config_latest_update_time", oldUpdateTime)

            val j = oi.primary as ApplyParams
            val applyJsonStr = preferences.getString("config_last_apply_params", "")
            // Apply params are read only from a non-empty stored string. optString returns "" for
            // any key the JSON lacks.
            if (!TextUtils.isEmpty(applyJsonStr)) {
                val applyObj = JSONObject(applyJsonStr)
                j.pid = applyObj.optString("pid")
                j.appKey = applyObj.optString("app_key")
                j.version = applyObj.optString("version")
                j.uin = applyObj.optString("uin")
                j.deviceId = applyObj.optString("deviceid")
                j.version = applyObj.optString("version")
                j.sdkVersion = applyObj.optString("sdk_ver")
                j.os = applyObj.optString("os")
                j.manufacturer = applyObj.optString("manu")
                j.device = applyObj.optString("device")
                j.appVersionMode = applyObj.optString("app_version_mode")
                j.md5Code = applyObj.optString("md5code")
            }
            // Reached only when all reads succeed. A malformed JSON string throws first, so the
            // snapshot is not marked loaded.
            k.markLoaded("apply result from cache")
            return oi
        } catch (e: Throwable) {
            // fall back to the holder passed in, if any
            val j = value as TypedHolder?
            val oi1 = j ?: oi
            MonitorLog.logger.e(
                "RMonitor_config",
                "load apply result fail for $e"
            )
            // When value is null, the returned holder keeps whatever fields were read before the
            // failure.
            return oi1
        }
    }

    /**
     * Update info is ignored.
     */
    override fun onUpdateInfo(info: UpdateAppInfo) {
    }

    override fun handleAction(v: View): Boolean {
        // Every kind except 10 pages forward and returns true, even when the move is skipped
        // because the delegate pager's z is false.
        if (this.kind != 10) {
            // page forward by one item
            val pager = v as ViewPager2
            val j = value as PagerAccessibilityDelegate
            // The target index comes from the view passed in, while the move is made on the
            // delegate's pager.
            val i1 = pager.currentItem + 1
            val m = j.viewPager as ViewPager2
            if (m.z) {
                m.c(i1)
            }
            return true
        }
        // swipe the view out towards the configured side
        val behavior = value as SwipeDismissBehavior<*>
        // With kind 10, a view the behavior refuses stays untouched and false is returned.
        return if (behavior.canSwipeDismissView(v)) {
            val a = ViewShiftHelper.animatorRegistry
            val isRtl = v.layoutDirection
            var shouldSlideLeft = false
            // The view slides left when swipeDirection is 0 under a right-to-left layout, or
            // swipeDirection is 1 under a left-to-right one. For example, width 300 with direction
            // 0 left-to-right gives dx +300.
            if (behavior.swipeDirection == 0 && isRtl == 1) {
                shouldSlideLeft = true
            }
            val swipeDirection = behavior.swipeDirection
            if (swipeDirection == 1 && isRtl != 1) {
                shouldSlideLeft = true
            }
            val dx = if (shouldSlideLeft) {
                -v.width
            } else {
                v.width
            }
            ViewShiftHelper.offsetLeftAndRight(v, dx)
            v.alpha = 0.0f
            true
        } else {
            false
        }
    }

    /**
     * The top margin counts as part of the child. For example, decorated top 100 with margin 8
     * gives 92.
     */
    override fun getDecoratedStart(v: View): Int {
        val layoutParams = v.layoutParams as ItemLayoutParams
        return (value as RecyclerView.LayoutManager).getDecoratedTop(v) - layoutParams.topMargin
    }

    override fun getListPaddingStart(): Int {
        return (value as RecyclerView.LayoutManager).paddingTop
    }

    /**
     * The usable list range ends above the bottom padding. For example, height 1080 with padding
     * 40 gives 1040.
     */
    override fun getListPaddingEnd(): Int {
        val layoutManager = value as RecyclerView.LayoutManager
        return layoutManager.height - layoutManager.paddingBottom
    }

    override fun getChildAtIndex(index: Int): View? {
        return (value as RecyclerView.LayoutManager).getChildAt(index)
    }

    /**
     * Add, close and direct-link-tip rows are checked in that order, and each returns after its
     * action. Any other subtitle is applied unless an apply is running or it is already current,
     * and objects that are not subtitle streams are ignored.
     */
    override fun onSubtitleFocused(view: View, holder: ListItemHolder, focusedObj: Any) {
        val j = value as SubtitleController
        if (focusedObj is SubtitleStream) {
            val streamObj = focusedObj
            if (streamObj.add) {
                PlayerEvents.addSubtitleEvent().emit()
                val session = LoginManager.instance
                val userModel = UserRepository.getInstance().getUser()
                // Managers get the add-action dialog with actions 0 and 1. Other users, or no
                // user, go straight to the subtitle search.
                if (userModel != null && userModel.isManager) {
                    val context = j.requireContext()
                    val w = SubtitleDialogAction(j, 0)
                    val w1 = SubtitleDialogAction(j, 1)
                    val dialog = AddSubtitleActionDialog(context, w, w1)
                    dialog.show()
                } else {
                    j.openSubtitleSearch()
                }
                return
            }
            if (streamObj.close) {
                j.closeSubtitle()
                return
            }
            if (streamObj.directLinkTip) {
                val context = j.requireContext()
                val directDialog = DirectSubtitleLimitHintDialog(context, true, 2)
                directDialog.show()
                return
            }
            val binding = ItemRoutineResolutionBinding.bind(holder.itemView)
            if (!j.isApplying && j.currentSubtitle != focusedObj) {
                // The tile is stored and shown loading, and isApplying is set before applying. A
                // second focus then cannot start another apply while this one runs.
                binding.routineListTile.also { j.loadingTile = it }.showLoading()
                j.isApplying = true
                if (!streamObj.isExternal_2) {
                    val state = PlaybackState.instance
                    val useful = streamObj.isExtraFileUseful(AppUtils.getServerInfo().getBaseUrl())
                    // An internal stream whose extra file is not useful for the server's base URL
                    // is posted as a subtitle event instead of being applied here.
                    if (!useful) {
                        PlayerEvents.subtitleEvent().post(streamObj)
                        return
                    }
                }
                streamObj.setOneselfHandle(true)
                SubtitleController.applySubtitle(j, streamObj)
            }
        }
    }

    /**
     * Only true selects the index. False does nothing, so nothing is deselected.
     */
    fun selectItem(index: Int, value: Boolean) {
        val j = this.value as PositionSelector
        if (value) {
            j.select(index)
        }
    }

    /**
     * The scan activity closes only when isFinished is true.
     */
    override fun finishIfNeeded(isFinished: Boolean) {
        if (isFinished) {
            (value as ScanDeviceActivity).finish()
        }
    }

    fun removeItemAt(index: Int) {
        val recyclerView = value as RecyclerView
        val child = recyclerView.getChildAt(index)
        // The detach notice and clearAnimation run only for an existing child, before removal.
        // removeViewAt runs in every case.
        if (child != null) {
            recyclerView.dispatchChildDetached(child)
            child.clearAnimation()
        }
        recyclerView.removeViewAt(index)
    }

    /**
     * Adds the bottom margin to the decorated bottom, matching the start edge's use of the top
     * margin. For example, bottom 200 with margin 8 gives 208.
     */
    override fun getDecoratedEnd(v: View): Int {
        val layoutParams = v.layoutParams as ItemLayoutParams
        return (value as RecyclerView.LayoutManager).getDecoratedBottom(v) + layoutParams.bottomMargin
    }
}
