/*
 * Builds and drives a two-tab quality picker for playback: a routine list with one row per
 * resolution plus optional auto and custom rows, and, unless the stream is direct, an advanced
 * list that groups every bitrate variant under its resolution and shows a group's variants in a
 * child list. updateQualityList rebuilds both lists from the shared PlaybackState qualities, and
 * updateSelection then marks the rows that match PlaybackState's current quality. A click in
 * either list goes through onQualityClicked, which either posts an event for the player view or
 * posts a SelectQualityEvent and waits. The QualityChangedEvent that follows clears that wait,
 * adjusts the auto and custom routine rows and reselects. D-pad focus moves between each tab
 * header and its lists through handlers wired in initListener.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.lorviro.framework.R.mipmap
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.tv.R
import com.lorviro.tv.bean.PlayerQualityGroupModel
import com.lorviro.tv.databinding.FragmentResoluionBinding
import com.lorviro.tv.databinding.ItemRoutineResolutionBinding
import com.lorviro.tv.widgets.TrimListTile
import com.lorviro.tv.widgets.play.TrimPlayerView

/**
 * pendingData and pendingItems come from the base class; here pendingData holds the last quality
 * this fragment accepted, and each QualityChangedEvent is compared against it.
 */
class ResolutionFragment : BaseEventFragment<FragmentResoluionBinding, PlayQualityModel>() {

    /**
     * When non-null, clicks are handed to the player view it wraps (its value is cast to
     * TrimPlayerView) and no SelectQualityEvent is posted.
     */
    var playerPresenter: ViewCallbackHolder? = null
    private var selectedRoutineTile: TrimListTile? = null
    /**
     * Set when a SelectQualityEvent is posted and cleared by the next QualityChangedEvent; while
     * it is set, further routine clicks are ignored.
     */
    private var routineSelectionActive = false

    /**
     * Resolution of the routine row last picked by updateSelection; it keeps its old value when no
     * row matches.
     */
    var currentResolution: String? = null
    var selectedAdvancedTile: TrimListTile? = null

    /** The tab (routine or advanced) whose list is shown; set by ResolutionTabToggle. */
    var audioListViews: TrimListTile? = null

    /** Where ResolutionKeyListener hands an up key from the routine tab. */
    var keyHandler: PlayerInteractionListener? = null

    /**
     * showAuto reads and writes through this preference by delegation; when false, no auto row is
     * added and the routine list takes focus after a rebuild.
     */
    private val showAutoPreference = BooleanPreference(true, "show_auto")
    private var showAuto by showAutoPreference

    /**
     * Set on every list rebuild, so the first QualityChangedEvent afterwards decides on a custom
     * row by comparing bitrates against the advanced list; later events use the quality's
     * isAdvanced flag instead.
     */
    private var advancedLoadPending = true

    /**
     * Main-looper handler used to defer a scroll until the current message, which may have just
     * changed the list, has finished.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Sets up the empty view, then builds the lists and selects the current quality, so the
     * fragment opens already in sync with PlaybackState.
     */
    override fun initView() {
        binding.emptyView.apply {
            setEmptyText(R.string.stream_analysis)
            setEmptyTextColor(R.color.text_tips)
            setEmptyImageSize(117)
            setEmptyImage(mipmap.ic_play_error)
            setSpace(16)
        }
        updateQualityList(PlaybackState.getInstance().qualities)
        updateSelection()
    }

    override fun initListener() {
        // A key-up of D-pad right on the routine tab moves focus into the routine list; returning
        // false leaves the event unconsumed.
        binding.ltRoutine.run {
            setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    this@ResolutionFragment.binding.viewRoutine.requestFocus()
                }
                false
            }
        }
        binding.ltAdvanced.run {
            setOnFocusListener {
                // The advanced tab's activated state follows its focus.
                this@ResolutionFragment.binding.ltAdvanced.isActivated = it
            }
            setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    this@ResolutionFragment.binding.viewAdvancedList.requestFocus()
                }
                false
            }
        }
        binding.run {
            // Left or up from inside the routine list sends focus back to the routine tab; the
            // same pattern links the advanced list to its tab and the child list to the advanced
            // list.
            viewRoutine.setOnFocusDirectionListener {
                when (it) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        binding.ltRoutine.requestFocus()
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        binding.ltRoutine.requestFocus()
                    }
                }
            }
            viewRoutine.setOnItemViewClickedListener { view, item, index ->
                onQualityClicked(view!!, item, false)
            }
            viewAdvancedList.setOnFocusDirectionListener {
                when (it) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        binding.ltAdvanced.requestFocus()
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        binding.ltAdvanced.requestFocus()
                    }
                }
            }
            // Moving over a row clears the child list's selection with -1, and a group row also
            // fills the child list with that group's bitrate variants.
            viewAdvancedList.setOnItemSelectedListener { view, item, index ->
                binding.viewAdvancedListChild.selectPosition(-1)
                if (item is PlayerQualityGroupModel) {
                    binding.viewAdvancedListChild.setDataList(item.list)
                }
            }
            viewAdvancedListChild.setOnFocusDirectionListener {
                when (it) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        binding.viewAdvancedList.requestFocus()
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        binding.viewAdvancedList.requestFocus()
                    }
                }
            }
            // Only child-list clicks pass true as isAdvancedList; routine clicks pass false.
            viewAdvancedListChild.setOnItemViewClickedListener { view, item, index ->
                onQualityClicked(view!!, item, true)
            }
        }
    }

    override fun initData() {
        super.initData()
        // The routine tab starts selected; onStopLoad reads this flag to choose which list gets
        // focus.
        binding.ltRoutine.selectState = true
    }

    override fun onStopLoad() {
        // Does nothing when no view binding exists.
        if (_binding != null) {
            if (binding.ltRoutine.selectState) {
                run {
                    binding.viewRoutine.requestFocus()
                    // Focuses the routine list and selects the row one past pendingData's index in
                    // pendingItems; nothing is selected when pendingData is not in pendingItems.
                    val indexOf = pendingItems.indexOf(pendingData)
                    if (indexOf != -1) {
                        binding.viewRoutine.setSelectedPosition(indexOf + 1)
                    }
                }
            } else {
                // Otherwise focuses the advanced list and selects the group whose resolution
                // equals pendingData's.
                binding.viewAdvancedList.requestFocus()
                binding.viewAdvancedList.dataList.forEachIndexed { index, item ->
                    if (item is PlayerQualityGroupModel) {
                        if (item.resolution == (this@ResolutionFragment.pendingData as PlayQualityModel?)?.resolution) {
                            binding.viewAdvancedList.selectPosition(index)
                        }
                    }
                }
            }
        }
    }

    private fun updateQualityList(list: List<PlayQualityModel>) {
        // Lists are shown when playback is direct or stream info is present; otherwise only the
        // empty view shows. An empty quality list shows the list group but sets no data, so
        // earlier rows stay.
        if (PlaybackState.getInstance().isDirectStreaming() || !isStreamInfoEmpty(
                PlaybackState.getInstance().streamInfo
            )
        ) {
            this@ResolutionFragment.binding.emptyView.hide()
            this@ResolutionFragment.binding.groupView.show()
            // The advanced group starts hidden on each rebuild, while the ltAdvanced tab is shown
            // or hidden per entry below depending on direct streaming.
            this@ResolutionFragment.binding.groupAdvanced.hide()
            if (list.isNotEmpty()) {
                // mutableMapOf keeps insertion order, so routine rows follow the order in which
                // each resolution first appears; entries with a null resolution are never stored.
                val routineList = mutableMapOf<String?, PlayQualityModel>()
                val isDirectStream = PlaybackState.getInstance().isDirectStreaming()
                val advancedList = linkedMapOf<String?, PlayerQualityGroupModel>()
                list.indices.forEach { index ->
                    val model = list[index]
                    // Keep the entry with the highest bitrate per resolution
                    if (routineList.containsKey(model.resolution)) {
                        val value = routineList[model.resolution]
                        val currentBitrate = value?.bitrate
                        // Example: 1080p at 4000 followed by 1080p at 6000 keeps the 6000 entry;
                        // if either bitrate is null the earlier entry stays.
                        if (currentBitrate != null && model.bitrate != null && model.bitrate!! > currentBitrate) {
                            routineList[model.resolution!!] = model
                        }
                    } else {
                        model.resolution?.let {
                            routineList[it] = model
                        }
                    }
                    if (!isDirectStream) {
                        this@ResolutionFragment.binding.ltAdvanced.show()
                        // Each variant is stored as a copy with showAutoTag set, so the advanced
                        // list holds separate objects from the routine list; a new group takes the
                        // resolution and progressive flag of the first variant seen.
                        if (advancedList.containsKey(model.resolution)) {
                            advancedList[model.resolution]?.list?.add(
                                model.copy(
                                    showAutoTag = true
                                )
                            )
                        } else {
                            model.resolution?.let {
                                advancedList[it] =
                                    PlayerQualityGroupModel(
                                        it, model.progressive, arrayListOf(
                                            model.copy(
                                                showAutoTag = true
                                            )
                                        )
                                    )
                            }
                        }
                    } else {
                        this@ResolutionFragment.binding.ltAdvanced.hide()
                    }
                }
                val routineArray = routineList.map { it.value }.toMutableList()

                this@ResolutionFragment.binding.llCloudTips.hide()
                // The tips bar is hidden first and shown only by the direct-streaming cases below;
                // non-direct rows always have the m3u8 tag cleared.
                when (PlaybackState.getInstance().isDirectStreaming()) {
                    true -> {
                        // Example of isM3u8 values: [true, false] tags only the first row and
                        // shows the tips; [true, true] tags none and hides them; [null, null] tags
                        // none but shows them; [false, false] tags index 0 and shows them.
                        val cloudNativeMode = routineArray.all { it.isM3u8 == true }
                        when {
                            routineArray.isNotEmpty() && routineArray.any { it.isM3u8 != false } -> {
                                when (cloudNativeMode) {
                                    true -> {
                                        // Every entry is an m3u8 stream, so no tag is needed
                                        routineArray.forEach {
                                            it.showM3u8Tag = false
                                        }
                                    }
                                    else -> {
                                        routineArray.forEach {
                                            it.showM3u8Tag = it.isM3u8 == true
                                        }
                                        this@ResolutionFragment.binding.llCloudTips.show()
                                    }
                                }
                            }
                            else -> {
                                // Only the first entry carries the tag
                                routineArray.forEachIndexed { index, playerQualityModel ->
                                    playerQualityModel.showM3u8Tag = index == 0
                                }
                                this@ResolutionFragment.binding.llCloudTips.show()
                            }
                        }
                    }
                    else -> {
                        routineArray.forEach {
                            it.showM3u8Tag = false
                        }
                    }
                }
                // With the tips bar visible, the routine frame gets a 20dp top margin, 70dp top
                // and 10dp bottom padding, and the list 8dp top padding; without it, margins and
                // frame padding reset to zero and the list takes 40dp top padding.
                if (this@ResolutionFragment.binding.llCloudTips.isVisible) {
                    (binding.flRoutine.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                        params.setMargins(
                            0,
                            20.dpToPixels(),
                            0,
                            0
                        )
                        binding.flRoutine.layoutParams = params
                    }
                    binding.flRoutine.setPadding(
                        0,
                        70.dpToPixels(),
                        0,
                        10.dpToPixels()
                    )
                    binding.viewRoutine.setPadding(
                        0,
                        8.dpToPixels(),
                        0,
                        40.dpToPixels()
                    )
                } else {
                    (binding.flRoutine.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                        params.setMargins(
                            0,
                            0,
                            0,
                            0
                        )
                        binding.flRoutine.layoutParams = params
                    }
                    binding.flRoutine.setPadding(
                        0,
                        0,
                        0,
                        0
                    )
                    binding.viewRoutine.setPadding(
                        0,
                        40.dpToPixels(),
                        0,
                        40.dpToPixels()
                    )
                }
                // Marked before the auto row is inserted, so the original flag lands on the first
                // real resolution, not on auto.
                routineArray.firstOrNull()?.isOriginalQuality = true

                // The auto row goes to index 0; it copies bitrate and resolution from the current
                // quality only when that quality is itself auto, otherwise it is a bare auto
                // entry.
                if (!isDirectStream && showAuto) {
                    PlaybackState.getInstance().quality.run {
                        if (this?.isAuto == true) routineArray.add(
                            0,
                            PlayQualityModel(
                                this.bitrate, this.resolution, isAuto = true
                            )
                        ) else routineArray.add(
                            0,
                            PlayQualityModel(isAuto = true)
                        )
                    }
                }
                this@ResolutionFragment.binding.viewRoutine.setDataList(
                    routineArray
                )
                if (!isDirectStream) {
                    val advancedArray = advancedList.map { it.value }.toMutableList()
                    // The first variant of the first group becomes the advanced list's original
                    // entry.
                    advancedArray.firstOrNull()?.list?.firstOrNull()?.isOriginalQuality = true
                    this@ResolutionFragment.binding.viewAdvancedList.setDataList(
                        advancedArray
                    )
                }

                advancedLoadPending = true

                // With no auto row at the top, focus goes straight to the routine list.
                if (!showAuto) binding.viewRoutine.requestFocus()
            }
        } else {
            this@ResolutionFragment.binding.emptyView.show()
            this@ResolutionFragment.binding.groupView.hide()
        }
    }

    /**
     * Typed view of the routine list's data; entries changed through it are the same objects the
     * list holds.
     */
    private val routineList: MutableList<PlayQualityModel>
        get() = binding.viewRoutine.dataList as MutableList<PlayQualityModel>

    private fun onQualityClicked(view: View, item: Any?, isAdvancedList: Boolean) {
        // With a presenter set, the picker's container and the error view are hidden and the click
        // becomes an event for the player: PlayerQualityEvent for direct streams,
        // ResolutionDismissEvent otherwise.
        val callback = playerPresenter
        if (callback != null && item is PlayQualityModel) {
            val playerView = callback.value as TrimPlayerView
            val playerBinding = playerView.binding
            if (PlaybackState.getInstance().isDirectStreaming()) {
                playerBinding.resolutionContainer.hide()
                playerBinding.playErrorView.hide()
                EventBus.playerEvents().post(
                    PlayerQualityEvent(
                        item
                    )
                )
                return
            }
            playerBinding.resolutionContainer.hide()
            playerBinding.playErrorView.hide()
            EventBus.playerEvents().post(
                ResolutionDismissEvent(
                    item
                )
            )
            return
        }
        if (item is PlayQualityModel) {
            //防抖
            if (routineSelectionActive) return
            // A request goes out only for a non-custom row that differs from the current quality
            // in resolution, bitrate or auto flag. Example: playing 720p at 2000, clicking 720p at
            // 3000 posts a request, while clicking 720p at 2000 does nothing.
            if (!item.isCustom && (item.resolution != PlaybackState.getInstance().quality?.resolution || item.bitrate != PlaybackState.getInstance().quality?.bitrate || PlaybackState.getInstance().quality?.isAuto != item.isAuto)) {
                // The clicked tile shows loading and is kept in listTile, so the
                // QualityChangedEvent handler can relayout it.
                ItemRoutineResolutionBinding.bind(view).run {
                    routineListTile.showLoading()
                    listTile = routineListTile
                    routineSelectionActive = true
                    // The player screen switches on the command bus's SelectQualityEvent.
                    PlayerEventBus.command()
                        .post(SelectQualityEvent(item.apply {
                            // The flags are set on the clicked item itself, so the row object in
                            // the list keeps them afterwards.
                            this.isOneselfHandle = true
                            this.isAdvanced = isAdvancedList
                            this.isFormat = true
                        }))
                }
            }
        }
    }

    override fun onEvent(event: PlayerEvent) {
        when (event) {
            is QualityChangedEvent -> {
                //清除防抖检查
                listTile?.relayout()
                val quality = event.quality
                routineSelectionActive = false
                // isChanged is false only when quality is non-null and matches pendingData in
                // resolution, bitrate and auto flag; a null quality always counts as a change.
                var isChanged = false
                val selected = pendingData as PlayQualityModel?
                if (selected?.resolution == quality?.resolution && selected?.bitrate == quality?.bitrate && quality != null && selected?.isAuto == quality.isAuto) {
                    isChanged = false
                } else {
                    isChanged = true
                }
                if (isChanged) {
                    // updateQualityList adds no auto row for direct streams, and this path returns
                    // before any custom row is handled, so only the stored quality and the
                    // selection change.
                    if (PlaybackState.getInstance().isDirectStreaming()) {
                        pendingData = quality
                        updateSelection()
                        return
                    }
                    var addCustomItem = false
                    quality?.let { quality ->
                        // 只修改自动的数据
                        if (quality.isAuto) {
                            routineList.firstOrNull { it.isAuto }?.let {
                                it.resolution = quality.resolution
                                it.bitrate = quality.bitrate
                                it.progressive = quality.progressive
                            }
                        }
                        // Example just after a rebuild: playing 1080p at 4000 when the 1080p
                        // group's first variant is 6000 yields a custom row; playing at 6000 does
                        // not, and a resolution with no group yields none.
                        addCustomItem = if (advancedLoadPending) {
                            advancedLoadPending = false
                            (binding.viewAdvancedList.dataList as MutableList<PlayerQualityGroupModel>)
                                .firstOrNull { it.resolution == quality.resolution }
                                ?.let { it.list?.firstOrNull()?.bitrate != quality.bitrate } ?: false
                        } else {
                            quality.isAdvanced
                        }
                        // The custom row is kept only while PlaybackState's current quality is not
                        // the original one; an existing custom row is rewritten and scrolled to,
                        // otherwise a new one goes in at index 1, just after the auto row when
                        // auto is shown.
                        if (addCustomItem && !(PlaybackState.getInstance().quality?.isOriginalQuality == true)) {
                            routineList.firstOrNull { it.isCustom }?.let { customItem ->
                                customItem.resolution = quality.resolution
                                customItem.bitrate = quality.bitrate
                                customItem.progressive = quality.progressive
                                binding.viewRoutine.run {
                                    val indexOf = dataList.indexOf(customItem)
                                    if (indexOf != -1) {
                                        // The scroll is posted so it runs after this handler has
                                        // finished changing the list.
                                        mainHandler.post {
                                            scrollToPosition(indexOf)
                                        }
                                    }
                                }
                            } ?: run {
                                //加入列表
                                binding.viewRoutine.addItem(
                                    1,
                                    PlayQualityModel(
                                        quality.bitrate,
                                        quality.resolution,
                                        progressive = quality.progressive,
                                        isCustom = true
                                    )
                                )
                            }
                        } else {
                            // In every other case any custom row is removed.
                            routineList.firstOrNull { it.isCustom }?.let { customItem ->
                                binding.viewRoutine.removeItem(customItem)
                            }
                        }
                        // pendingData moves only for a non-null quality; a null one leaves it as
                        // it was and just reselects.
                        pendingData = quality
                    }
                    updateSelection()
                }
            }
            is RefreshEvent -> {
                // A refresh rebuilds both lists, which also sets advancedLoadPending again, then
                // reselects.
                updateQualityList(PlaybackState.getInstance().qualities)
                updateSelection()
            }
        }
    }

    private fun updateSelection() {
        // Picks the routine row for the current quality: the auto row for auto, the original row
        // for original, else the first row with the same resolution that is neither, which can be
        // a custom row. Nothing is selected when quality is null or no row matches.
        val item = PlaybackState.getInstance().quality.let { quality ->
            when {
                quality == null -> null
                quality.isAuto -> {
                    routineList.firstOrNull { it.isAuto }
                }
                quality.isOriginalQuality -> {
                    routineList.firstOrNull { it.isOriginalQuality }
                }
                else -> {
                    routineList.firstOrNull { quality.resolution == it.resolution && !it.isOriginalQuality && !it.isAuto }
                }
            }
        }
        if (item != null) {
            currentResolution = item.resolution
            binding.viewRoutine.setSelectItem(item)
        }
        // The advanced side selects the group by resolution and scrolls to it smoothly when its
        // index is known.
        PlaybackState.getInstance().quality?.let { data ->
            binding.viewAdvancedList.dataList.filterIsInstance<PlayerQualityGroupModel>()
                .firstOrNull { it.resolution == data.resolution }?.let {
                    binding.viewAdvancedList.setSelectItem(it)
                    binding.viewAdvancedList.currentSelectViewIndex.let {
                        if (it != -1) {
                            binding.viewAdvancedList.setSelectedPositionSmooth(it)
                        }
                    }
                    // The child list is reloaded only when it holds a different resolution, so a
                    // group already on show is not reset.
                    val firstChild = binding.viewAdvancedListChild.dataList.firstOrNull() as PlayQualityModel?
                    if (firstChild == null || firstChild.resolution != it.resolution) {
                        binding.viewAdvancedListChild.setDataList(it.list)
                    }
                    // Within that group the child row is matched by bitrate alone.
                    PlaybackState.getInstance().quality?.let { a ->
                        binding.viewAdvancedListChild.dataList
                            .firstOrNull { (it as PlayQualityModel).bitrate == a.bitrate }?.let {
                                binding.viewAdvancedListChild.setSelectItem(it)
                            }
                    }
                }
        }
    }

    companion object {
        val spacing = ListSpacing(16)
    }

}
