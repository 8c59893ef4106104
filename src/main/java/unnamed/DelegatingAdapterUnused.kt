/*
 * The first commit's DelegatingAdapter less what stands as it was in the built DelegatingAdapter
 * (the P2P SDK stop stopService, which the kept-out FnP2pConnector names, defaultInstance and the
 * flag constructor). The rest implements interfaces that exist nowhere in the tree
 * (CodecInputQueue, ChildBoundsCallback, InstallResultCallback, FocusHandler, ViewOverlayHost,
 * LifecycleHandle) for library roles (an OkHttp future, MediaCodec input, RecyclerView bounds,
 * ProfileInstaller results, a bounded JSON map) and player-dialog item clicks that nothing of the
 * app constructs it for. Kept out of the build (see the README).
 */
/*
 * Adapts one target object to many callback interfaces, with kind and the runtime type of target
 * deciding what each method does. Its roles include completing a future-like target from an OkHttp
 * call, queueing MediaCodec input, reporting RecyclerView layout bounds and item animations,
 * logging profile-installer results, and handling list-dialog clicks. It also keeps a bounded
 * string map that serializes to JSON and manages view focus and the soft keyboard. Every method
 * casts target to the type it needs, so calling a method that does not match the instance's target
 * throws ClassCastException.
 */
package unnamed

import android.media.MediaCodec
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.player.widget.controller.SubtitleController
import com.lorviro.player.widget.view.TrimVideo
import com.lorviro.tv.bean.PlayerLanguageModel
import com.lorviro.tv.bean.PlayerSpeedModel
import com.lorviro.tv.bean.PlayerSubtitleSizeModel
import com.lorviro.tv.databinding.DialogSubtitleAdjustSizeBinding
import com.lorviro.tv.databinding.DialogSubtitleLanguageBinding
import com.lorviro.tv.databinding.FragmentPlaySpeedBinding
import com.lorviro.tv.widgets.play.dialog.PlayerSubtitleLanguageDialog
import com.lorviro.tv.widgets.play.dialog.SubtitleAdjustSizeDialog
import java.io.IOException
import java.util.Objects
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

open class DelegatingAdapter(
    @JvmField val kind: Int, @JvmField var target: Any?
) : Callback, CodecInputQueue, ChildBoundsCallback, InstallResultCallback, ItemClickListener, FocusHandler,
    ViewOverlayHost, LifecycleHandle {
    /**
     * Uses kind 16 and targets the group's overlay.
     */
    constructor(group: ViewGroup) : this(16, group.overlay)

    /**
     * Kind 18 gets a ConcurrentHashMap of initial capacity 10, the map that putLimited and toJson
     * cast to; every other kind gets a LinkedHashMap.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            18 -> ConcurrentHashMap<String, Any>(10)
            else -> LinkedHashMap<Any?, Any?>()
        }
    )

    override fun start() {}

    override fun shutdown() {}

    override fun onItemClicked(focusView: View, itemViewHolder: ItemViewHolder, item: Any) {
        // Kind 2 handles a language dialog, 6 a generic list dialog, 10 the play-speed fragment,
        // and every other kind the subtitle size dialog.
        when (kind) {
            2 -> {
                val dialog = target as PlayerSubtitleLanguageDialog
                // The dialog is dismissed first; items that are not language models only close it.
                dialog.dismiss()
                if (item is PlayerLanguageModel) {
                    (dialog.binding() as DialogSubtitleLanguageBinding)
                        .lvLanguage
                        .setSelectItem(item)
                }
            }

            6 -> {
                val listDialog = target as ListDialog
                listDialog.onItemSelected(focusView, item, true)
            }

            10 -> {
                if (item is PlayerSpeedModel) {
                    val fragment = target as PlaySpeedFragment
                    fragment.selectedSpeed = item
                    (fragment.viewBinding() as FragmentPlaySpeedBinding).speedListView.setSelectItem(item)
                    // Besides updating the list, the chosen speed is written to the global player
                    // settings.
                    Globals.playerSettings().setSpeed(item.speed)
                }
            }

            else -> {
                // The size list is marked even when the item is not a size model; only size models
                // change the subtitle.
                val dialog = target as SubtitleAdjustSizeDialog
                (dialog.binding() as DialogSubtitleAdjustSizeBinding)
                    .lvSize
                    .setSelectItem(item)
                if (item is PlayerSubtitleSizeModel) {
                    val listener = dialog.sizeListener
                    if (listener != null) {
                        val size = item.size
                        val currentSubtitle = (listener as PlayerHost).currentSubtitle as SubtitleStream?
                        if (currentSubtitle != null && currentSubtitle.isPgs) {
                            val video: TrimVideo? = PlayerHost.currentVideo()
                            if (video != null) {
                                val subtitleController: SubtitleController? = video.subtitleController
                                subtitleController?.scalePgsSize(size)
                            }
                        } else {
                            val video: TrimVideo? = PlayerHost.currentVideo()
                            if (video != null) {
                                val subtitleController: SubtitleController? = video.subtitleController
                                subtitleController?.setFontScale(size)
                            }
                        }
                        SettingsRepository.getInstance()
                        SubtitleSettings.copyWith(
                            SubtitleSettingsStore.current(), null, null, null, null, null, null, null, null,
                            size, null, 767
                        )
                    }
                }
            }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        val self = target as CallbackTarget
        val safeEx = Objects.requireNonNull(e)
        // A null state means pending; the compare-and-set lets only the first of onFailure or
        // onResponse store a result and run complete, so later callbacks change nothing.
        if (FutureSupport.stateUpdater.compareAndSet(self, null, FailureResult(safeEx))) {
            FutureSupport.complete(self)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val self = target as CallbackTarget
        // A null result is stored as the NULL_VALUE sentinel, since storing null would leave the
        // state looking pending.
        val resp: Any = response ?: FutureSupport.NULL_VALUE
        if (FutureSupport.stateUpdater.compareAndSet(self, null, resp)) {
            FutureSupport.complete(self)
        }
    }

    override fun setCodecParameters(params: Bundle) {
        (target as MediaCodec).setParameters(params)
    }

    override fun reset() {}

    /**
     * Queues an encrypted buffer from offset 0 using the framework crypto info carried by slot.
     */
    override fun queueSecureInput(
        bufferIndex: Int, slot: SampleCrypto, presentationTimeUs: Long, flags: Int
    ) {
        (target as MediaCodec).queueSecureInputBuffer(
            bufferIndex, 0, slot.frameworkCryptoInfo, presentationTimeUs, flags
        )
    }

    override fun getStartMarginFor(child: View): Int {
        val coordinates = child.layoutParams as MarginParams
        val helper = target as RecyclerView.LayoutManager
        // The start edge is the value helper.O gives for the child minus the child's left margin,
        // so the margin counts as part of the child.
        val pos = helper.O(child)
        return pos - coordinates.leftMargin
    }

    /**
     * MediaCodec takes presentationTimeUs before flags, so the arguments are reordered; data
     * always starts at offset 0.
     */
    override fun queueInput(
        bufferIndex: Int, size: Int, flags: Int, presentationTimeUs: Long
    ) {
        (target as MediaCodec).queueInputBuffer(
            bufferIndex, 0, size, presentationTimeUs, flags
        )
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun flush() {}

    override fun reportResult(code: Int, ex: Any?) {
        val builder = java.lang.StringBuilder()
        // Codes without a name, such as 9, leave the message empty but are still logged and
        // forwarded to the receiver.
        when (code) {
            1 -> builder.append("RESULT_INSTALL_SUCCESS")
            2 -> builder.append("RESULT_ALREADY_INSTALLED")
            3 -> builder.append("RESULT_UNSUPPORTED_ART_VERSION")
            4 -> builder.append("RESULT_NOT_WRITABLE")
            5 -> builder.append("RESULT_DESIRED_FORMAT_UNSUPPORTED")
            6 -> builder.append("RESULT_BASELINE_PROFILE_NOT_FOUND")
            7 -> builder.append("RESULT_IO_EXCEPTION")
            8 -> builder.append("RESULT_PARSE_EXCEPTION")
            10 -> builder.append("RESULT_INSTALL_SKIP_FILE_SUCCESS")
            11 -> builder.append("RESULT_DELETE_SKIP_FILE_SUCCESS")
        }
        when (code) {
            // Missing-profile, I/O and parse failures log as errors with ex attached, which must
            // be a Throwable or null; all other codes log at debug level.
            6, 7, 8 -> {
                Log.e(
                    "ProfileInstaller", builder.toString(), ex as Throwable?
                )
            }

            else -> {
                Log.d("ProfileInstaller", builder.toString())
            }
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun getPaddingStart(): Int {
        val layout = target as RecyclerView.LayoutManager
        return layout.paddingLeft
    }

    override fun getEndBound(): Int {
        val layoutManager = target as RecyclerView.LayoutManager
        // The end bound is layoutManager.x less the right padding; with x 1080 and padding 40 it
        // is 1040.
        val right = layoutManager.x - layoutManager.paddingRight
        return right
    }

    fun toJson(): JSONObject? {
        val map = target as ConcurrentHashMap<*, *>
        // An empty map gives null, but a map whose values are all null or empty gives an empty
        // JSON object.
        if (map.isEmpty()) return null
        val obj = JSONObject()
        for ((entryKey, entryValue) in map) {
            val key = entryKey as String
            // Keys must be strings and values strings or null; null or empty values are skipped.
            val value = entryValue as String?
            if (TextUtils.isEmpty(value)) continue
            obj.put(key, value)
        }
        return obj
    }

    override fun getChildAt(index: Int): View? {
        val layoutManager = target as RecyclerView.LayoutManager
        val result = layoutManager.I(index)
        return result
    }

    fun animateAppear(
        target: RecyclerView.ViewHolder, preLayout: ItemPosition?, postLayout: ItemPosition
    ) {
        val recyclerView = this.target as RecyclerView
        // Kept out of the recycler pool while its animation is pending.
        target.setIsRecyclable(false)
        val animator = recyclerView.a0 as ListItemAnimator
        // A holder whose position changed slides from its pre-layout spot; one with no pre-layout
        // info or no change fades in from alpha 0 as a pending addition, which always needs a run.
        val needsRun = if (preLayout != null &&
            (preLayout.left != postLayout.left || preLayout.top != postLayout.top)
        ) {
            animator.animateMove(
                target, preLayout.left, preLayout.top, postLayout.left, postLayout.top
            )
        } else {
            animator.resetAnimation(target)
            target.itemView.setAlpha(0.0f)
            animator.pendingAdditions.add(target)
            true
        }
        if (needsRun) {
            // recyclerView.b0 is called only when the animator reports work to run.
            recyclerView.b0()
        }
    }

    override fun getEndMarginFor(child: View): Int {
        val coordinates = child.layoutParams as MarginParams
        val helper = target as RecyclerView.LayoutManager
        val pos = helper.R(child)
        val result = pos + coordinates.rightMargin
        return result
    }

    fun animateDisappear(
        target: RecyclerView.ViewHolder,
        preLayout: ItemPosition,
        postLayout: ItemPosition?
    ) {
        val recyclerView = this.target as RecyclerView
        recyclerView.m.m(target)
        recyclerView.h(target)
        target.setIsRecyclable(false)
        val animator = recyclerView.a0 as ListItemAnimator
        val left = preLayout.left
        val top = preLayout.top
        val view = target.itemView
        // Without post-layout info, the view's current left and top serve as the end position.
        val postL = if (postLayout == null) view.left else postLayout.left
        val postT = if (postLayout == null) view.top else postLayout.top
        // Removed holders and ones that did not move, for example pre (0, 100) against post (0,
        // 100), queue as pending removals; moved ones are laid out at the post position, keeping
        // width and height, and then animated from the pre-layout spot.
        val needsRun = if (target.isRemoved || (left == postL && top == postT)) {
            animator.resetAnimation(target)
            animator.pendingRemovals.add(target)
            true
        } else {
            view.layout(postL, postT, view.width + postL, view.height + postT)
            animator.animateMove(
                target, left, top, postL, postT
            )
        }
        if (needsRun) {
            recyclerView.b0()
        }
    }

    override fun interceptFocus(direction: Int, index: Int): Boolean {
        // 33 is View.FOCUS_UP: upward moves go to the host's focus delegate and are reported as
        // handled even when there is no delegate.
        return if (direction == 33) {
            val host = target as PlayerHost
            host.focusDelegate?.moveFocus(33, 0)
            true
        } else {
            false
        }
    }

    fun putLimited(str: String?, str2: String?): Boolean {
        // Keys must be 1 to 50 characters, and at most 20 distinct keys are kept, though an
        // existing key may always be overwritten. With 20 keys present, a new key returns false
        // while updating an old one returns true.
        val params = target as ConcurrentHashMap<String, Any?>?
        if (str != null && !str.isEmpty() && str.length <= 50) {
            if (!params!!.containsKey(str) && params.size >= 20) {
                return false
            }
            // The stored value is the normalized form of str2, not str2 itself.
            val inserted = TextValues.normalize(str2)
            params[str] = inserted
            return true
        } else {
            return false
        }
    }

    fun requestFocusIfNeeded() {
        val requestTarget = target as View? ?: return
        // An ordinary view looks up whatever currently has focus in its window; a view in edit
        // mode or acting as a text editor requests focus for itself and is used directly.
        val hasRealFocus = if (!requestTarget.isInEditMode && !requestTarget.onCheckIsTextEditor()) {
            requestTarget.rootView.findFocus()
        } else {
            requestTarget.requestFocus()
            requestTarget
        }
        // When nothing has focus, the content root stands in.
        val fallback = hasRealFocus ?: requestTarget.rootView.findViewById<View>(
            android.R.id.content
        )
        // The ViewRunnable is posted only when the chosen view's window has focus; otherwise
        // nothing happens.
        if (fallback != null && fallback.hasWindowFocus()) {
            val delegate = ViewRunnable(fallback, 2)
            fallback.post(delegate)
        }
    }

    fun hideKeyboard() {
        val view = target as View? ?: return
        // input_method is Context.INPUT_METHOD_SERVICE; flags 0 hides the keyboard without
        // restricting the request to implicit shows.
        val imm = view.context.getSystemService("input_method") as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
