/*
 * Drives the player's settings panel. The left side is a column of tiles (auto next, aspect ratio,
 * video info, decoding, advanced), and the right side shows the option list for the focused tile,
 * with three switch lists under the advanced entry. initData fills every list and preselects each
 * entry from stored settings, initListener wires focus, D-pad and click handling, and selectTile
 * decides which list is visible. A click routes the chosen model to an apply method, which saves
 * it and may post a command to the player; player events coming back through onEvent resync the
 * lists. selectedTile and selectedList are the shared state that focus moves and visibility
 * follow.
 */
package unnamed

import android.view.KeyEvent
import android.view.View
import com.lorviro.player.widget.view.TrimVideo
import com.lorviro.tv.R
import com.lorviro.tv.bean.PlayerAdvanceSettingModel
import com.lorviro.tv.bean.PlayerAspectRatioModel
import com.lorviro.tv.bean.PlayerAudioChannelMode
import com.lorviro.tv.bean.PlayerAudioPassSwitchModel
import com.lorviro.tv.bean.PlayerAutoSwitchModel
import com.lorviro.tv.bean.PlayerDecodingMode
import com.lorviro.tv.bean.PlayerTitleTrailerModel
import com.lorviro.tv.bean.PlayerVideoDisplaySwitchModel
import com.lorviro.tv.bean.PlayerVideoInfoSwitchModel
import com.lorviro.tv.databinding.FragmentPlaySettingBinding
import com.lorviro.tv.modules.media.titletrailer.TitleTrailerSettingDialog
import com.lorviro.tv.widgets.TrimListTile
import com.lorviro.tv.widgets.play.PlayerSelectListView

class TrailerFragment : BaseEventFragment<FragmentPlaySettingBinding, String>() {

    /**
     * The tile currently highlighted. DPAD_LEFT from a main list returns focus to this tile.
     */
    var selectedTile: TrimListTile? = null
    /**
     * The list currently shown on the right. DPAD_RIGHT from a tile and onStopLoad move focus
     * here, and choosing a video display entry resets it to the advanced list.
     */
    var selectedList: PlayerSelectListView? = null
    var lastTile: TrimListTile? = null
    var unusedListView: PlayerSelectListView? = null
    var unusedVideo: TrimVideo? = null
    var unusedTile: TrimListTile? = null
    /**
     * The tile that last gained focus, set only in toggleTileSelection. DecodingChangedEvent
     * relays it out and, on update, gives focus back to it.
     */
    var focusedTile: TrimListTile? = null
    /**
     * Holds the five left-hand tiles, filled in initData. selectTile clears the selected state on
     * every entry before marking one.
     */
    val tileList = ArrayList<TrimListTile>()
    /**
     * The six right-hand lists that selectTile shows or hides. The three switch lists in
     * audioListViews are not part of it, so their visibility is left to the advanced list's item
     * listener.
     */
    val listViewList = ArrayList<PlayerSelectListView>()
    val audioListViews = ArrayList<PlayerSelectListView>()

    /**
     * Built on first use and then reused by both the click path and ShowTitleTrailerSetting. The
     * video it gets is read from the parent at that moment and is null when the parent is not a
     * VideoTabFragment. Callers set isOpening and savedConfig before each show, so a reused dialog
     * never keeps the previous side.
     */
    val titleTrailerDialog: TitleTrailerSettingDialog by lazy {
        TitleTrailerSettingDialog(requireContext(), (parentFragment as? VideoTabFragment)?.trimVideo)
    }

    override fun initView() {
        // Without current play info, no tile is preselected and nothing is changed here.
        val current = PlaybackState.getInstance().playInfo ?: return
        // Episode and Video both open on the auto-next tile. Example: a Video item shows the
        // auto-next title and hides the trailer list, because updateTitleTrailerVisibility only
        // accepts an Episode with a play config.
        if (current.item?.type == "Episode" || current.item?.type == "Video") {
            // 默认显示自动下一集
            selectedTile = binding.ltAutoNextPlay
            selectedList = binding.listViewAuto
            binding.ltAutoNextPlay.setSelectState(true)
            binding.ltAutoNextPlay.visibility = View.VISIBLE
            binding.scrollViewAutoAndTitle.visibility = View.VISIBLE
            lastTile = binding.ltAutoNextPlay

            // 片头/片尾仅剧集类型允许设置
            updateTitleTrailerVisibility()
        } else {
            // 其他类型默认显示画幅设置
            selectedTile = binding.ltAspectRatio
            selectedList = binding.listViewAspectRatio
            binding.ltAspectRatio.setSelectState(true)
            // Other types have no auto-next tile, so the auto-next scroll area and the tile are
            // hidden and the aspect-ratio list is shown directly.
            binding.scrollViewAutoAndTitle.visibility = View.GONE
            binding.ltAutoNextPlay.visibility = View.GONE
            binding.listViewAspectRatio.visibility = View.VISIBLE
            lastTile = binding.ltAspectRatio
        }

    }


    /**
     * Each tile's focus listener reacts only to gaining focus, so moving between tiles with the
     * D-pad is enough to swap the list on the right. The loops below attach handlers only to views
     * already placed in tileList, listViewList and audioListViews by initData; if those lists are
     * still empty here, those handlers are not set.
     */
    override fun initListener() {
        binding.ltAutoNextPlay.setOnFocusListener { hasFocus -> toggleTileSelection(binding.ltAutoNextPlay, binding.listViewAuto, hasFocus) }
        binding.ltAspectRatio.setOnFocusListener { hasFocus ->
            toggleTileSelection(binding.ltAspectRatio, binding.listViewAspectRatio, hasFocus)
        }

        binding.ltVideoInfo.setOnFocusListener { hasFocus ->
            toggleTileSelection(binding.ltVideoInfo, binding.listViewVideoInfo, hasFocus)
        }
        binding.ltDecodingMode.setOnFocusListener { hasFocus ->
            toggleTileSelection(binding.ltDecodingMode, binding.listViewDecodingMode, hasFocus)
        }
        binding.ltAdvanced.setOnFocusListener { hasFocus ->
            toggleTileSelection(binding.ltAdvanced, binding.listViewAdvanceSetting, hasFocus)
        }

        tileList.forEach {
            it.setOnFocusDirectionListener { keyCode ->
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    lastTile = it
                    selectedList?.requestFocus()
                }
            }
        }

        listViewList.forEach {
            it.setOnFocusDirectionListener { keyCode ->
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    lastTile = selectedTile
                    selectedTile?.requestFocus()
                }
            }

            // One click handler serves every main list and branches on the model type, so each
            // list's data decides what a click does.
            it.setOnItemViewClickedListener { _, data, _ ->
                if (data is PlayerTitleTrailerModel) {
                    // Trailer entries open the dialog instead of being marked selected. isTitle
                    // picks the opening or the ending side, and the current play config is passed
                    // in.
                    titleTrailerDialog.apply {
                        isOpening = data.isTitle
                        savedConfig = PlaybackState.getInstance().playInfo?.playConfig
                    }.show()
                } else if (data is PlayerVideoInfoSwitchModel) {
                    it.setSelectItem(data)
                    StringUtils.getInstance().setAudioPassthrough(data.switch)
                } else if (data != null) {
                    it.setSelectItem(data)
                    if (data is PlayerAspectRatioModel) applyAspectRatio(data.aspectRatio)
                    if (data is PlayerDecodingMode) applyDecoder(data.isHardSolution)
                    if (data is PlayerAutoSwitchModel) applyAutoNext(data.boolean)
                }
            }
        }

        // Left from a switch list goes back to selectedList, which is the advanced list while the
        // advanced tile is selected, rather than to a tile.
        audioListViews.forEach {
            it.setOnFocusDirectionListener { keyCode ->
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    selectedList?.requestFocus()
                }
            }
            it.setOnItemViewClickedListener { _, data, _ ->
                if (data != null) it.setSelectItem(data)
                if (data is PlayerAudioChannelMode) {
                    AppContainer.getInstance().entity.audioType = data.audioType
                    applyAdvanceSetting(audioType = data.audioType)
                } else if (data is PlayerVideoDisplaySwitchModel) {
                    AppContainer.getInstance().entity.videoDisplay = data.switch
                    applyAdvanceSetting(videoDisplay = data.switch)
                } else if (data is PlayerAudioPassSwitchModel) {
                    applyAdvanceSetting(audioPassthrough = data.switch)
                }
            }
        }
    }

    /**
     * 注：
     * 总设置：自动下一集、画幅、视频信息、解码方式、更多设置；
     * 剧集类型额外显示片头/片尾设置
     */
    override fun initData() {
        super.initData()

        tileList.add(binding.ltAutoNextPlay)
        tileList.add(binding.ltAspectRatio)
        tileList.add(binding.ltVideoInfo)
        tileList.add(binding.ltDecodingMode)
        tileList.add(binding.ltAdvanced)

        listViewList.add(binding.listViewAuto)
        listViewList.add(binding.listViewTitleTrailer)
        listViewList.add(binding.listViewAspectRatio)
        listViewList.add(binding.listViewVideoInfo)
        listViewList.add(binding.listViewDecodingMode)
        listViewList.add(binding.listViewAdvanceSetting)

        // in the order of the rows of the advanced list (display, channel, passthrough), whose
        // selected position shows the list of that index
        audioListViews.add(binding.tvVideoDisplaySwitch)
        audioListViews.add(binding.tvAudioChannelSwitch)
        audioListViews.add(binding.tvAudioPassthroughSwitch)

        binding.videoDisplaySwitchLayout.centerFocusedChild = false

        // 自动下一集
        binding.listViewAuto.apply {
            val autoModels = listOf(PlayerAutoSwitchModel(true), PlayerAutoSwitchModel(false))
            // Each list here is preselected on its first entry before a saved value is matched, so
            // an unmatched or missing value leaves the first entry selected. The auto list matches
            // no stored value in this method.
            setSelectItem(autoModels[0])
            setItems(autoModels)
        }

        // 片头片尾
        val playConfig = PlaybackState.getInstance().playInfo?.playConfig
        // A missing play config gives durations of 0. PlayConfigEvent later rewrites these
        // durations in place.
        binding.listViewTitleTrailer.setItems(
            listOf(
                PlayerTitleTrailerModel(true, playConfig?.skipOpening ?: 0),
                PlayerTitleTrailerModel(false, playConfig?.skipEnding ?: 0)
            )
        )

        // 画幅/宽高比
        val context = requireContext()
        // The first argument is the ratio code that applyAspectRatio stores and sends. The
        // on-screen order of the list differs from the numeric order of the codes.
        val aspectRatioModels = arrayListOf(
            PlayerAspectRatioModel(0, context.getString(R.string.default_text)),
            PlayerAspectRatioModel(5, context.getString(R.string.aspect_ratio_4_3)),
            PlayerAspectRatioModel(4, context.getString(R.string.aspect_ratio_16_9)),
            PlayerAspectRatioModel(6, context.getString(R.string.aspect_ratio_21_9))
        )

        binding.listViewAspectRatio.apply {
            setItems(aspectRatioModels)
            setSelectItem(aspectRatioModels[0])
            val currentRatio = StringUtils.getInstance().videoPlayEntity?.aspectRatio ?: 0
            // Example: a stored ratio of 4 selects the 16:9 entry. A stored value that matches no
            // code, or a missing settings record, keeps Default (0) selected.
            dataList.find { (it as PlayerAspectRatioModel).aspectRatio == currentRatio }
                ?.let { setSelectItem(it) }
        }

        // 解码方式
        binding.listViewDecodingMode.apply {
            val decodingModes = listOf(PlayerDecodingMode.hard, PlayerDecodingMode.soft)
            setSelectItem(decodingModes[0])
            setItems(decodingModes)
            val isHardware = StringUtils.getInstance().isHardwareDecoder
            val currentVideoDecoder = PlaybackState.getInstance().player?.videoController?.isVideoDecoder()

            // A live decoder state from the player wins when it differs from the stored
            // preference. Example: with the preference on hardware and the player reporting false,
            // soft is selected. With no player or no controller the value is null, and the
            // preference decides.
            val matchedMode = when {
                currentVideoDecoder != null && currentVideoDecoder != isHardware -> {
                    dataList.find { (it as PlayerDecodingMode).isHardSolution == currentVideoDecoder }
                }

                else -> {
                    dataList.find { (it as PlayerDecodingMode).isHardSolution == isHardware }
                }
            }
            matchedMode?.let { setSelectItem(it) }
        }

        // 视频信息
        binding.listViewVideoInfo.apply {
            val videoInfoModels = listOf(PlayerVideoInfoSwitchModel.open, PlayerVideoInfoSwitchModel.close)
            setSelectItem(videoInfoModels[0])
            setItems(videoInfoModels)

            AppContainer.getInstance().entity.isOpenPlayDetail.let { isOpenDetail ->
                dataList.find { (it as PlayerVideoInfoSwitchModel).switch == isOpenDetail }
                    ?.let { setSelectItem(it) }
            }
        }

        // 设置项列表
        binding.listViewAdvanceSetting.apply {
            setItems(
                listOf(
                    PlayerAdvanceSettingModel.videoDisplay,
                    PlayerAdvanceSettingModel.audioChannel,
                    PlayerAdvanceSettingModel.audioPassthrough
                )
            )
            // 显示所选更多设置项对应的开关列表
            setItemListener { position ->
                audioListViews.forEachIndexed { index, listView ->
                    listView.visibility = if (index == position) View.VISIBLE else View.GONE
                }
            }
        }

        // 音频声道默认立体声
        binding.tvAudioChannelSwitch.apply {
            val channelModes = listOf(PlayerAudioChannelMode.stereo, PlayerAudioChannelMode.surround)
            setSelectItem(channelModes[0])
            setItems(channelModes)
            val savedType = AppContainer.getInstance().entity.audioType
            dataList.find { (it as PlayerAudioChannelMode).audioType == savedType }
                ?.let { setSelectItem(it) }
        }

        //音频直通
        binding.tvAudioPassthroughSwitch.apply {
            val passthroughModels = listOf(PlayerAudioPassSwitchModel.auto, PlayerAudioPassSwitchModel.open, PlayerAudioPassSwitchModel.close)
            setSelectItem(passthroughModels[0])
            setItems(passthroughModels)
            val savedPassthrough = StringUtils.getInstance().audioPassthrough2
            dataList.find { (it as PlayerAudioPassSwitchModel).switch == savedPassthrough }
                ?.let { setSelectItem(it) }
        }

        //视频显示
        binding.tvVideoDisplaySwitch.apply {
            val displayModels = listOf(
                PlayerVideoDisplaySwitchModel.auto,
                PlayerVideoDisplaySwitchModel.sdr,
                PlayerVideoDisplaySwitchModel.hdr,
                PlayerVideoDisplaySwitchModel.dolby
            )
            setSelectItem(displayModels[0])
            setItems(displayModels)

            AppContainer.getInstance().entity.videoDisplay
                .let { savedDisplay ->
                    dataList.find { (it as PlayerVideoDisplaySwitchModel).switch == savedDisplay }
                        ?.let { setSelectItem(it) }
                }

            // 返回更多设置列表
            setItemListener { _ ->
                binding.listViewAdvanceSettingLayout.visibility = View.VISIBLE
                selectedList = binding.listViewAdvanceSetting
            }
        }
    }

    /**
     * The chosen aspect ratio is kept in this title's settings record (the player reads it when it
     * next prepares) and handed to the playing video through the player's command bus.
     */
    fun applyAspectRatio(ratio: Int) {
        val store = StringUtils.getInstance()
        // With no settings record nothing is stored, but the event is still posted, so the playing
        // video changes anyway.
        store.videoPlayEntity?.let {
            it.aspectRatio = ratio
            store.save(it)
        }
        PlayerEventBus.command().post(AspectRatioEvent(ratio))
    }

    /** The auto-next choice is kept in this title's settings record (1 on, 0 off), read when an episode ends. */
    fun applyAutoNext(autoNext: Boolean) {
        val store = StringUtils.getInstance()
        // Without a settings record the choice is dropped entirely, since nothing is posted to the
        // player here.
        store.videoPlayEntity?.let {
            it.autoNext = if (autoNext) 1 else 0
            store.save(it)
        }
    }

    /**
     * The chosen decoder is kept in this title's settings record (0 hardware, 1 software) and the
     * player is asked to switch to it (DecoderSwitchEvent, handled by the player view).
     */
    fun applyDecoder(hardSolution: Boolean) {
        val store = StringUtils.getInstance()
        // As in applyAspectRatio, a missing record skips only the save; the switch event below is
        // still posted.
        store.videoPlayEntity?.let {
            it.decoder = if (hardSolution) 0 else 1
            store.save(it)
        }
        PlayerEventBus.command().post(DecoderSwitchEvent(hardSolution))
    }

    /**
     * A choice of the advanced lists (audio channel, passthrough, video display) is kept in the
     * global play settings and handed to the playing video: channel and passthrough are player
     * options (the player replays with them); the display choice re-detects the colour type and
     * tells the player's listeners that the tone mapping may have changed.
     */
    fun applyAdvanceSetting(audioType: Int? = null, audioPassthrough: Int? = null, videoDisplay: Int? = null) {
        // Callers pass just the one value they changed, and the other two stay null.
        PlayerKt.settingsStore().updateSettings(audioType = audioType, audioPassthrough = audioPassthrough, videoDisplay = videoDisplay)
        // Only non-null arguments reach the controller. With no player the values are stored, but
        // the playing video is not told. Example: applyAdvanceSetting(audioPassthrough = x) calls
        // setAudioPassthrough(x) and nothing else on the controller.
        val controller = PlaybackState.getInstance().player?.videoController
        audioType?.let { controller?.setAudioOutputType(it) }
        audioPassthrough?.let { controller?.setAudioPassthrough(it) }
        // The display choice bypasses the controller: the colour type is re-detected and the event
        // is posted to the main hub whether or not a player exists.
        videoDisplay?.let {
            DisplayColorMapper.detectColorType(it, false)
            EventHub.main().post(PlayerToneMapUpdateEvent())
        }
    }

    override fun onStopLoad() {
        // Refocuses the right-hand list of the selected tile. If none has been chosen yet, nothing
        // gets focus.
        selectedList?.requestFocus()
    }


    /**
     * Losing focus changes nothing, so the last focused tile stays selected while focus is inside
     * its list.
     */
    private fun toggleTileSelection(selectedTile: TrimListTile, selectedList: PlayerSelectListView, hasFocus: Boolean) {
        if (hasFocus) {
            selectTile(selectedTile, selectedList, null)
            this.focusedTile = selectedTile
        }
    }

    /**
     * 切换
     *
     * @param tile 目标
     * @param target 目标列表
     * @param other 另一个列表
     */
    fun selectTile(tile: TrimListTile, target: PlayerSelectListView, other: PlayerSelectListView?) {
        // toggleTileSelection passes other as null, so only one list stays visible. A non-null
        // other keeps a second list visible beside the target.
        selectedTile = tile
        selectedList = target

        binding.tvVideoInfoHint.visibility = if (tile == binding.ltVideoInfo) View.VISIBLE else View.GONE
        binding.listViewAdvanceSettingLayout.visibility = if (tile == binding.ltAdvanced) View.VISIBLE else View.GONE

        tileList.forEach { it.setSelectState(false) }
        tile.setSelectState(true)

        // Example: selecting ltDecodingMode leaves only listViewDecodingMode visible and also
        // hides the trailer list.
        listViewList.forEach { listView ->
            when (listView) {
                target, other -> listView.visibility = View.VISIBLE
                else -> listView.visibility = View.GONE
            }
        }

        // updateTitleTrailerVisibility must run after the loop above, which has just hidden
        // listViewTitleTrailer. It re-shows that list for an Episode with a play config.
        if (tile == binding.ltAutoNextPlay) {
            binding.scrollViewAutoAndTitle.visibility = View.VISIBLE
            updateTitleTrailerVisibility()
        } else {
            binding.scrollViewAutoAndTitle.visibility = View.GONE
        }
    }

    fun updateTitleTrailerVisibility() {
        val current = PlaybackState.getInstance().playInfo ?: return
        // Both conditions are needed. A Video item, or an Episode without a play config, shows the
        // plain auto-next title and hides the trailer list and its hint.
        if (current.item?.type == "Episode" && current.playConfig != null
        ) {
            binding.ltAutoNextPlay.setTitleText(getString(R.string.play_setting_title_trailer))
            binding.listViewTitleTrailerHint.visibility = View.VISIBLE
            binding.listViewTitleTrailer.visibility = View.VISIBLE
        } else {
            binding.ltAutoNextPlay.setTitleText(getString(R.string.auto_next_play))
            binding.listViewTitleTrailerHint.visibility = View.GONE
            binding.listViewTitleTrailer.visibility = View.GONE
        }
    }

    /* -------------------------- 事件处理 -------------------------- */
    override fun onEvent(event: PlayerEvent) {
        when (event) {
            is DecodingChangedEvent -> {
                // relayout runs for every decoding change; focus and the list selection move only
                // when the event says update.
                focusedTile?.relayout()
                if (event.update) {
                    focusedTile?.requestFocus()
                    val targetMode = binding.listViewDecodingMode.dataList.find {
                        (it as PlayerDecodingMode).isHardSolution == event.hardSolution
                    }
                    targetMode?.let { binding.listViewDecodingMode.setSelectItem(it) }
                }
            }

            is VideoInfoEvent -> {
                // Picks the first entry whose switch is false. If the list holds none, nothing
                // changes.
                val audioModel = binding.listViewVideoInfo.dataList.find {
                    !(it as PlayerVideoInfoSwitchModel).switch
                }
                audioModel?.let {
                    binding.listViewVideoInfo.setSelectItem(it)
                    StringUtils.getInstance().setAudioPassthrough((it as PlayerVideoInfoSwitchModel).switch)
                }
            }

            is PlayConfigEvent -> {
                // An event without a config leaves the durations as they are.
                val playConfig = event.playConfig ?: return
                binding.listViewTitleTrailer.dataList.forEach { item ->
                    (item as? PlayerTitleTrailerModel)?.let { model ->
                        model.duration = NumberUtils.nullToZero(
                            if (model.isTitle) playConfig.skipOpening else playConfig.skipEnding
                        )
                    }
                }
                // The whole list is redrawn because the durations were changed on the models
                // themselves. With no adapter attached, nothing is redrawn.
                binding.listViewTitleTrailer.adapter?.notifyDataSetChanged()
            }

            is ShowTitleTrailerSetting -> {
                titleTrailerDialog.apply {
                    isOpening = event.isTitle
                    // Unlike the click path, the config comes from the event, not from the current
                    // play info.
                    savedConfig = event.targetConfig
                }.show()
            }
        }
    }

    // 恢复自动下一集与视频信息的选中状态
    override fun onResume() {
        // Re-reads the stored auto-next flag and the AppContainer video info flag on every resume.
        // The auto list is matched to the stored flag only here, since initData leaves it on its
        // first entry.
        super.onResume()

        // 自动下一集
        val isAutoNext = StringUtils.getInstance().isAutoNext
        binding.listViewAuto.dataList.find {
            (it as PlayerAutoSwitchModel).boolean == isAutoNext
        }?.let { binding.listViewAuto.setSelectItem(it) }

        // 视频信息
        val isOpenDetail = AppContainer.getInstance().entity.isOpenPlayDetail
        binding.listViewVideoInfo.dataList.find {
            (it as PlayerVideoInfoSwitchModel).switch == isOpenDetail
        }?.let { binding.listViewVideoInfo.setSelectItem(it) }
    }
}
