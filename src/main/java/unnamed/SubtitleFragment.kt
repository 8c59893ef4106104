package unnamed

import android.view.View
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.framework.R as FrameworkR
import com.lorviro.player.widget.view.TrimVideo
import com.lorviro.player.widget.util.VideoUtil
import com.lorviro.tv.R
import com.lorviro.tv.databinding.FragmentSubtitleBinding
import com.lorviro.tv.widgets.play.dialog.SubtitleAdjustOffsetDialog
import com.lorviro.tv.widgets.play.dialog.SubtitleAdjustPositionDialog
import com.lorviro.tv.widgets.play.dialog.SubtitleAdjustSizeDialog
import com.lorviro.tv.widgets.play.dialog.SubtitleDeleteDialog
import com.lorviro.tv.widgets.play.dialog.SubtitleResetDialog

/**
 * The subtitle page of the player's setting tabs. The left column holds the option tiles
 * (select, position, size, offset, reset); the right list holds the subtitles of the current
 * playback: the "add" entry, the internal and external streams. Picking a stream asks the player
 * screen to switch (SelectSubtitleEvent on the command bus); the page follows the player through
 * SubtitleChangedEvent on the state bus. The adjust dialogs report back through the listeners.
 */
class SubtitleFragment() : BaseEventFragment<FragmentSubtitleBinding, SubtitleStream>(),
    PositionChangeListener, SizeChangeListener, OffsetChangeListener, ResetListener {

    /** Built by the setting tabs' provider; the kind only names the page. */
    constructor(@Suppress("UNUSED_PARAMETER") kind: Int) : this()

    /** The stream picked in the list (may differ from the playing one while it loads). */
    var selectedSubtitle: SubtitleStream? = null

    /** The stream the player shows. */
    var currentSubtitle: SubtitleStream? = null

    /** An external subtitle file is being fetched or loaded. */
    var externalLoading = false

    /** The selection moved to another stream by itself (e.g. after a delete). */
    var autoSwitched = false

    var positionDialog: SubtitleAdjustPositionDialog? = null
    var sizeDialog: SubtitleAdjustSizeDialog? = null
    var offsetDialog: SubtitleAdjustOffsetDialog? = null
    var resetDialog: SubtitleResetDialog? = null
    var deleteDialog: SubtitleDeleteDialog? = null

    /** Gets the keys that leave the page (up to the tab bar). */
    var eventHandler: FocusDirectionListener? = null

    private val stateListener = object : PlayerEventListener {
        override fun onPlayerEvent(event: PlayerEvent) {
            if (event is SubtitleChangedEvent) onSubtitleChanged(event.subtitle)
            // a stream added to the playback's list (a NAS file picked, a cast subtitle)
            if (event is SubtitleUpdateEvent) refresh()
        }
    }

    override fun initView() {
        binding.emptyView.apply {
            setEmptyText(R.string.stream_analysis)
            setEmptyTextColor(R.color.text_tips)
            setEmptyImageSize(117)
            setEmptyImage(FrameworkR.mipmap.ic_play_error)
            setSpace(16)
        }
        binding.ltSelect.setSelectState(true)
        reload()
    }

    override fun initListener() {
        binding.ltSelect.setOnKeyListener(SubtitleKeyListener(this, 0))
        binding.lvSelect.setOnKeyListener(SubtitleKeyListener(this, 1))
        binding.ltLocation.setOnClickListener(SubtitleMenuClickListener(this, 0))
        binding.ltSize.setOnClickListener(SubtitleMenuClickListener(this, 1))
        binding.ltOffset.setOnClickListener(SubtitleMenuClickListener(this, 2))
        binding.ltReset.setOnClickListener(SubtitleMenuClickListener(this, 3))
        // A long press on an external subtitle's row offers to delete it (RowLongClickListener).
        binding.lvSelect.setOnLongItemViewClickedListener(ItemClickListener2(1, this))
        binding.lvSelect.setOnItemViewClickedListener(object : ItemListener {
            override fun onItemClick(v: View, holder: ItemViewHolder?, item: Any) {
                val stream = item as? SubtitleStream ?: return
                onSubtitleClicked(stream)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        PlayerEventBus.state().register(stateListener)
    }

    override fun onStop() {
        PlayerEventBus.state().unregister(stateListener)
        super.onStop()
    }

    /** The subtitle entries shown in the list. */
    fun subtitleList(): List<SubtitleStream> =
        if (_binding == null) emptyList() else binding.lvSelect.dataList.filterIsInstance<SubtitleStream>()

    /** Rebuilds the list and its selection from the playback state. */
    fun reload() {
        if (_binding == null) return
        val state = PlaybackState.getInstance()
        val streams = ArrayList<Any>(state.subtitles)
        val hasStreams = streams.any { it is SubtitleStream && !it.add }
        binding.emptyView.visibility = if (hasStreams || state.playInfo != null) View.GONE else View.VISIBLE
        binding.lvSelect.replaceData(streams)
        val current = state.currentSubtitle ?: state.findSubtitle(null)
        currentSubtitle = current
        if (selectedSubtitle == null) selectedSubtitle = current
        selectedSubtitle?.let { binding.lvSelect.setSelectItem(it) }
        updateAdjustTiles()
    }

    /** Same as [reload]; called after the list changed (delete, add). */
    fun refresh() = reload()

    /** Switches subtitles off. */
    fun closeSubtitle() {
        val off = SubtitleStream(close = true)
        selectedSubtitle = null
        PlayerEventBus.command().post(SelectSubtitleEvent(off))
        updateAdjustTiles()
    }

    private fun onSubtitleClicked(stream: SubtitleStream) {
        if (stream.add) {
            // The "add" entry opens the NAS subtitle picker in the folder of the playing file.
            PlayerFragmentAction(this, 1).invoke()
            return
        }
        if (externalLoading) return
        if (stream.guid != null && stream.guid == selectedSubtitle?.guid) return
        selectedSubtitle = stream
        autoSwitched = false
        stream.isOneselfHandle = true
        binding.lvSelect.setSelectItem(stream)
        PlayerEventBus.command().post(SelectSubtitleEvent(stream))
    }

    private fun onSubtitleChanged(stream: SubtitleStream?) {
        currentSubtitle = stream
        if (_binding == null) return
        if (stream != null && !stream.close) {
            selectedSubtitle = stream
            binding.lvSelect.setSelectItem(stream)
        }
        updateAdjustTiles()
    }

    /** Position, size and offset apply only while a subtitle is on. */
    private fun updateAdjustTiles() {
        if (_binding == null) return
        val on = currentSubtitle?.let { !it.close && !it.add && it.guid != null } ?: false
        binding.enableView.visibility = if (on) View.GONE else View.VISIBLE
        binding.lvAdjust.visibility = if (on) View.VISIBLE else View.GONE
    }

    override fun onSubtitlePositionChange(up: Boolean) {
        val margin = currentVideo()?.subtitleController?.setMoveMarginV(up) ?: return
        // kept in dp, as the player reads it when it next prepares
        PlayerKt.settingsStore().updateSettings(subtitleMargin = VideoUtil.px2dip(requireContext(), margin.toFloat()))
    }

    override fun onSubtitleSizeChange(scale: Int) {
        currentVideo()?.subtitleController?.setFontScale(scale)
    }

    override fun onSubtitleOffsetChange(offsetMs: Int, later: Boolean) {
        currentVideo()?.subtitleController?.setSubtitleTimeOffset(offsetMs)
        // kept in the title's record, which the player reads when it next prepares
        val store = StringUtils.getInstance()
        store.videoPlayEntity?.let {
            it.subtitleOffset = offsetMs
            store.save(it)
        }
    }

    /** Puts size, offset and position back to their defaults. */
    override fun onReset() {
        currentVideo()?.subtitleController?.run {
            setFontScale(com.lorviro.player.widget.controller.FontScale.NORMAL.scale)
            setLinesMarginV(30)
            PlayerKt.settingsStore().updateSettings(
                subtitleFontScale = com.lorviro.player.widget.controller.FontScale.NORMAL.scale,
                subtitleMargin = VideoUtil.px2dip(requireContext(), 30f)
            )
        }
        onSubtitleOffsetChange(0, false)
        showToast(getString(R.string.operate_successfully))
    }

    override fun onDestroy() {
        positionDialog?.dismiss()
        sizeDialog?.dismiss()
        offsetDialog?.dismiss()
        resetDialog?.dismiss()
        deleteDialog?.dismiss()
        super.onDestroy()
    }

    companion object {
        /** The video view of the running player, if any. */
        @JvmStatic
        fun currentVideo(): TrimVideo? = PlaybackState.getInstance().player
    }
}
