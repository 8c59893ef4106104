/*
 * Drives a movie detail screen: loadData asks the view model for the item detail, and bindDetail
 * then either starts loading stream info and the play item (thumb mode) or picks a known video
 * stream and applies it at once. applyVideoStream is the hub: it chooses default audio and
 * subtitle tracks, refills the view model's selectable track lists, and then calls
 * applyAudioStream, applySubtitleStream and refreshMediaInfo in that order. The choices live in
 * the view model's selectedVideo, selectedAudio, selectedSubtitle and selectedFile, which later
 * reads such as openSubtitleSearch depend on. progressDelegate is lateinit and set in initViews,
 * so bindDetail and applyVideoStream must not run before it.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.leanback.widget.FocusHighlight
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.detail.VideoStream
import com.lorviro.base.entity.play.Item
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.tv.R
import com.lorviro.tv.databinding.FragmentMovieBinding
import com.lorviro.tv.modules.detail.views.BgCoverView
import com.lorviro.tv.modules.detail.views.IntroduceFlowView
import com.lorviro.tv.ui.detail.view.MediaDetailInfoView
import com.lorviro.tv.ui.detail.viewmodel.MediaViewModel
import com.lorviro.tv.ui.detail.viewmodel.MoviesViewModel
import com.lorviro.tv.widgets.MediaButtonView
import com.lorviro.tv.widgets.play.dialog.SearchSubtitleDialog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class MovieDetailFragment : BaseDetailFragment<FragmentMovieBinding, MoviesViewModel>() {
    var memberProgressDelegate: TrBoxMembersView? = null
    lateinit var progressDelegate: TypedHolder
    var videoAdapter: DetailAdapter? = null
    var selectedVideoPosition: Int? = null
    val focusHighlightdelegate = FocusZoomHighlight().apply { zoomIndex = FocusHighlight.ZOOM_FACTOR_SMALL }
    override fun getLayoutId(): Int = R.layout.skeleton_movie_episode_detail

    public override fun onCreateViewModels() {
        super.onCreateViewModels()
        // Both flows go to the same collector type, and only the last argument tells their
        // handlers apart.
        // videoState carries the media's stream info, audioState its cast.
        collectFlow(this.viewModel.videoStateView, MovieDetailCoroutine(this, 0))
        collectFlow(this.viewModel.audioStateView, MovieDetailCoroutine(this, 1))
    }

    /**
     * A subtitle was added to the item (ItemClickListener2 type 1): the stream info, the subtitle
     * list's source, is fetched again, as the first load does.
     */
    fun reloadStreams() {
        viewLifecycleOwner.lifecycleScope.launch { loadStreamInfo(mGuid) }
    }

    /**
     * The stream info goes to videoState, whose collector fills the version list; the audio and
     * subtitle rows and pickers show the resolved language names.
     */
    private suspend fun loadStreamInfo(itemGuid: String) {
        val info = runCatching { NetworkClient.getApi().getMediaStreamInfo(itemGuid).data }.getOrNull() ?: return
        info.audioStreams?.forEach { stream -> stream.languageName { stream.languageName = it } }
        info.subtitleStreams?.forEach { stream -> stream.languageName { stream.languageName = it } }
        viewModel.mediaInfo = info
        viewModel.videoState.emit(info)
    }

    /**
     * The player, when it closes, posts refresh_movie_detail with the item it played: the whole
     * detail is loaded again (as BaseMovieDetailActivity.onEvent does), so the page's streams, Play
     * label and time left follow the record the player left, and a subtitle added or deleted there
     * shows in this page's list.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        if (event.tag == "refresh_movie_detail" && event.value == mGuid && view != null) {
            loadData()
            reloadStreams()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    public override fun initViews(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        super.initViews(savedInstanceState)
        this.binding.rootView.setCoverView(getCoverView())
        this.memberProgressDelegate =
            TrBoxMembersView(this.binding.rlMembers, this.binding.tvMembers)
        this.progressDelegate =
            TypedHolder(this.binding.llProgress, this.binding.pbView, this.binding.tvPlayRecord)
        this.videoAdapter = DetailAdapter(2).apply {
            this.clickListener = (ItemClickListener(20, this@MovieDetailFragment))
            this.focusListener = (ItemFocusListener(this@MovieDetailFragment, this, 18))
        }
        this.binding.rlVideo.adapter = this.videoAdapter
        this.binding.rlVideo.layoutManager = FlexboxLayoutManager(this.binding.rlVideo.context).apply {
            this.flexDirection = FlexDirection.ROW
            this.flexWrap = FlexWrap.WRAP
        }

        // Audio uses mode 1 and subtitle mode 0 for both the click and the focus listener, so the
        // two must stay paired if either changes.
        this.binding.llAudio.setOnClickListener(ClickListener(this, 1))
        this.binding.llAudio.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            this.binding.tvAudio.isSelected = hasFocus
            this.binding.icAudio.isSelected = hasFocus
        }
        this.binding.llSubtitle.setOnClickListener(ClickListener(this, 0))
        this.binding.llSubtitle.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            this.binding.tvSubtitle.isSelected = hasFocus
            this.binding.icSubtitle.isSelected = hasFocus
        }
        getMediaButtonView().setOnPlayClickListener {
            MediaUtils2.launchPlayerWithStreams(requireContext(), mGuid, viewModel.videoStream, viewModel.audioStream, viewModel.subtitleStream)
        }
    }

    override fun getCoverView(): BgCoverView {
        return this.binding.bgCover
    }

    override fun getMediaButtonView(): MediaButtonView {
        return this.binding.mediaBtnView
    }

    override fun getMediaDetailInfoView(): MediaDetailInfoView {
        return this.binding.mediaDetailView
    }

    override fun onDetailLoaded(detailModel: ItemDetailModel) {
        // In thumb mode the stream info and play item are fetched asynchronously and their
        // callbacks write into the view model; otherwise the video stream is looked up from stream
        // info the view model already holds and applied without delay.
        if (isFirst) {
            isFirst = false
            val infoModel = viewModel
            val itemGuid = mGuid
            // The stream info goes to videoState and the cast to audioState; their collectors
            // fill the version list and the members row.
            launchInLifecycle {
                loadStreamInfo(itemGuid)
                val cast = runCatching {
                    NetworkClient.getApi().getActorList(itemGuid, HashMap()).data?.list
                }.getOrNull()
                if (cast != null) infoModel.audioState.emit(cast)
            }
            getMediaButtonView().focusFirstVisible()
        } else if (viewModel.mediaInfo?.videoStreams.isNullOrEmpty().not()) {
            val video = viewModel.findVideoStream(detailModel.mediaGUID.orEmpty(), detailModel.videoGUID.orEmpty())
            applyVideoStream(video, false)
        }
        // Binds progress from the plain detail in both paths; applyVideoStream binds again with
        // the stream's own duration.
        progressDelegate.bindProgress(detailModel)
    }

    public override fun loadData() {
        // MediaViewModel.setFavorite is the detail load (its flag is the forced refresh).
        viewModel.setFavorite(mGuid, false)
    }

    fun applyVideoStream(vs: VideoStream?, isLoading: Boolean) {
        // With no stream nothing is updated, and the previous selections stay in the view model.
        if (vs == null) return

        // Audio track: the one saved for this media, else the first one, else a placeholder
        val audioMediaGuid = vs.mediaGUID ?: ""
        val currentMsgID = itemDetail?.audioGUID
        val audioList = viewModel.mediaInfo?.audioData(audioMediaGuid) ?: emptyList()
        val audioTrack =
            if (audioList.isNotEmpty()) {
                // A saved track only counts if both its guid and its media guid match, e.g. saved
                // "a2" on media "m1" with list [a1, a2] picks a2, while a missing or foreign saved
                // id falls back to a1.
                audioList.firstOrNull { it.guid == currentMsgID && it.mediaGUID == audioMediaGuid }
                    ?: audioList.first()
            } else {
                AudioStream(languageName = ResUtils.getString(R.string.not_audio))
            }

        // Subtitle: the saved one, else the first one, else "subtitles off"
        val currentMediaGuid = vs.mediaGUID ?: ""
        val currentSubtitleID = itemDetail?.subtitleGUID
        val subtitleList = viewModel.mediaInfo?.subtitleData(currentMediaGuid) ?: emptyList()
        val noDisplayTitle = ResUtils.getString(R.string.close_subtitle)
        // Starts as the selected "subtitles off" entry, which is kept when the saved id is
        // "_no_display_" or the media has no subtitles.
        var subtitle = SubtitleStream(languageName = noDisplayTitle, close = true)
        // A null saved id also enters this branch, so the first subtitle is used unless some
        // stream has a null guid.
        if (currentSubtitleID != "_no_display_") {
            val matched = subtitleList.firstOrNull { it.guid == currentSubtitleID }
            if (matched == null) {
                val first = subtitleList.firstOrNull()
                if (first != null) {
                    subtitle = first
                }
            } else {
                subtitle = matched
            }
        }

        binding.videoInfoView.showStreamDetails(vs, audioTrack, subtitle)

        val videoModel = viewModel
        videoModel.videoStream = vs
        val audioStreams = videoModel.audioStreams
        // Both lists are cleared and refilled so they only ever hold tracks of the current media.
        audioStreams.clear()
        val subtitleStreams = videoModel.subtitleStreams
        subtitleStreams.clear()
        audioStreams.addAll(videoModel.mediaInfo?.audioData(vs.mediaGUID) ?: emptyList())
        // The subtitle list always begins with the "off" entry and the search entry, so it has at
        // least two items even when the media has no subtitles.
        subtitleStreams.addAll(
            listOf(
                SubtitleStream(guid = "_no_display_", languageName = ResUtils.getString(R.string.close_subtitle)),
                SubtitleStream(add = true)
            )
        )
        subtitleStreams.addAll(videoModel.mediaInfo?.subtitleData(vs.mediaGUID) ?: emptyList())

        // Must follow the refill above, because applyAudioStream decides selectability from
        // audioStreams.size, and refreshMediaInfo must come last as it reads selectedVideo and
        // selectedAudio.
        applyAudioStream(audioTrack)
        applySubtitleStream(subtitle)

        val delay = if (isLoading) 100L else 0L
        // Selects the stream in the video list after 100 ms when loading, otherwise on the next
        // pass of the message queue.
        binding.rlVideo.postDelayed({
            val index = videoAdapter?.list?.indexOf(vs) ?: -1
            if (index >= 0) {
                selectedVideoPosition = index
                binding.rlVideo.scrollToPosition(index)
            }
        }, delay)

        val fileMediaGuid = vs.mediaGUID
        val file = viewModel.mediaInfo?.files?.firstOrNull { it.guid == fileMediaGuid }

        // If no file matches the media guid, selectedFile keeps whatever was set before.
        if (file != null) {
            binding.fileInfoView.setFileInfo(file)
            viewModel.mediaFile = file
        }

        val detail = itemDetail
        if (detail != null) {
            progressDelegate.bindProgress(detail.copy(duration = vs.duration))
        }

        refreshMediaInfo()
    }

    fun openSubtitleSearch() {
        // Does nothing until a video has been selected by applyVideoStream.
        val videoStream = this.viewModel.videoStream ?: return
        val mediaGUID = videoStream.mediaGUID
        val title = itemDetail?.title
        val mediaItem = Item(title = title)
        val infoModel = PlayInfoModel(mediaGUID = mediaGUID, item = mediaItem)
        val context = requireContext()
        val subtitleDialog = SearchSubtitleDialog(context)
        // The file may still be null, or left from an earlier stream if the last lookup found no
        // match.
        val file = this.viewModel.mediaFile
        subtitleDialog.mediaFile = file
        subtitleDialog.playInfo = infoModel
        // A new dialog builds its binding when shown, so there is nothing to refresh first.
        subtitleDialog.show()
    }

    fun applyAudioStream(audioStream: AudioStream) {
        viewModel.audioStream = audioStream

        this.binding.videoInfoView.showStreamDetails(null, audioStream, null as SubtitleStream?)
        // A language of "N/A" is shown as the undetermined-audio text; a null name becomes an
        // empty string.
        this.binding.tvAudio.text =
            if (audioStream.languageName == "N/A") ResUtils.getString(R.string.und_audio) else audioStream.languageName.orEmpty()
        // The audio row is focusable only with two or more tracks: a single track makes it
        // unfocusable, hides the icon (8 is View.GONE, 0 is View.VISIBLE) and uses the tips
        // colour.
        val selectable = viewModel.audioStreams.size > 1
        this.binding.llAudio.setFocusable(selectable)
        this.binding.icAudio.visibility = (if (!selectable) 8 else 0)
        val textColor = ResUtils.getColor(if (selectable) R.color.text_prose else R.color.text_tips)
        this.binding.tvAudio.setTextColor(textColor)
        this.binding.icAudio.setTextColor(textColor)
    }

    fun refreshMediaInfo() {
        val mediaDetailView = getMediaDetailInfoView()
        val videoStream = viewModel.videoStream
        var icResolution: Int? = null
        val colorRangeType = videoStream?.colorRangeType
        // Strings are matched exactly and case-sensitively, so any other value, such as "HDR10+",
        // gives null and clears the icon.
        if (colorRangeType != null) {
            icResolution =
                when {
                    colorRangeType == "SDR" -> R.mipmap.resolution_dynamic_sdr
                    colorRangeType == "HDR10" -> R.mipmap.resolution_dynamic_hdr
                    colorRangeType == "HLG" -> R.mipmap.resolution_dynamic_hlg
                    colorRangeType == "DolbyVision" -> R.mipmap.resolution_dynamic_dolby_vision
                    else -> null
                }
        }

        val selectedVideo = viewModel.videoStream
        val resolutionType = selectedVideo?.resolutionType
        // Same exact matching: "4k" maps to an icon but "4K" does not.
        val icQuality = if (resolutionType != null) {
            when (resolutionType) {
                "1080p" -> R.mipmap.resolution_quality_1080
                "4k" -> R.mipmap.resolution_quality_4k
                "480p" -> R.mipmap.resolution_quality_480
                "720p" -> R.mipmap.resolution_quality_720
                "8k" -> R.mipmap.resolution_quality_8k
                else -> null
            }
        } else {
            null
        }

        val icAudio = viewModel.audioStream
        val audioType = icAudio?.audioType
        val icAudioType: Int? = if (audioType != null) {
            when (audioType) {
                "DTS" -> R.mipmap.resolution_audio_dts
                "DTS-HD" -> R.mipmap.resolution_audio_dts_hd
                "DolbyAtmos" -> R.mipmap.resolution_audio_dolby_atmos
                "DolbySurround" -> R.mipmap.resolution_audio_dolby_surround
                "Stereo" -> R.mipmap.resolution_audio_stereo
                else -> null
            }
        } else {
            null
        }

        // Duration comes from the item detail, not from the selected stream.
        val duration = itemDetail?.duration

        // MediaDetailInfoView keeps the quality, dynamic-range and audio icons and the duration
        // in these fields and passes them, with the detail, to its introduce row.
        mediaDetailView.runtimeMinutes = icQuality
        mediaDetailView.seasonCount = icResolution
        mediaDetailView.episodeCount = icAudioType
        mediaDetailView.sortOrder = duration
        mediaDetailView.refreshIntroduce()
    }

    fun applySubtitleStream(subtitle: SubtitleStream) {
        // Stores the choice first, so later reads of selectedSubtitle see it even if the view
        // update fails.
        viewModel.subtitleStream = subtitle

        val tvSubtitle = this.binding.tvSubtitle
        tvSubtitle.text =
            if (subtitle.languageName == "N/A") ResUtils.getString(R.string.und_subtitle) else subtitle.languageName.orEmpty()
        this.binding.videoInfoView.showStreamDetails(null, null as AudioStream?, subtitle)
    }
}
