/*
 * The first commit's versions of members of MovieDetailFragment that the build does not hold as
 * they were (focusHighlightdelegate, init, initViews, bindDetail, applyVideoStream,
 * openSubtitleSearch, refreshMediaInfo, v), kept out of the build (see the README): the built
 * MovieDetailFragment has its own focusHighlightdelegate, initViews, applyVideoStream,
 * openSubtitleSearch, refreshMediaInfo, v; they need names that exist nowhere here, or that the
 * tree's classes lack or hide: FocusHighlightDelegate, getFocusHighlightSmall, coverView,
 * onItemClickListener, onItemFocusListener, t1, u1, setOnClick, FocusListener,
 * onPlayClickListener, ClickListener9, isThumbMode, Any?.guid, StreamInfoCallback,
 * RequestLauncher, FilterListItemView.bind, streamInfo, selected. It keeps the class's first-
 * commit name.
 */
package unnamed

import android.os.Bundle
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

class MovieDetailFragment : BaseFragment<FragmentMovieBinding, MoviesViewModel>() {
    val focusHighlightdelegate: FocusHighlightDelegate

    init {
        this.focusHighlightdelegate = FocusHighlightDelegate(OverlayDrawer.getFocusHighlightSmall())
    }

    public override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        this.binding.rootView.coverView = getCoverView()
        this.memberProgressDelegate =
            TypedHolder(this.binding.rlMembers, this.binding.tvMembers)
        this.progressDelegate =
            TypedHolder(this.binding.llProgress, this.binding.pbView, this.binding.tvPlayRecord)
        this.videoAdapter = DetailAdapter(2).apply {
            this.onItemClickListener = (ItemClickListener(20, this@MovieDetailFragment))
            this.onItemFocusListener = (ItemFocusListener(this@MovieDetailFragment, this, 18))
        }
        this.binding.rlVideo.adapter = this.videoAdapter
        this.binding.rlVideo.layoutManager = FlexboxLayoutManager(this.binding.rlVideo.context).apply {
            this.t1(0)
            this.u1(1)
        }

        // Audio uses mode 1 and subtitle mode 0 for both the click and the focus listener, so the
        // two must stay paired if either changes.
        this.binding.llAudio.setOnClick(ClickListener(this, 1))
        this.binding.llAudio.onFocusChangeListener = (FocusListener(this, 1))
        this.binding.llSubtitle.setOnClick(ClickListener(this, 0))
        this.binding.llSubtitle.onFocusChangeListener = (FocusListener(this, 0))
        getMediaButtonView().onPlayClickListener = ClickListener9(9, this)
    }

    public override fun bindDetail(detailModel: ItemDetailModel) {
        // In thumb mode the stream info and play item are fetched asynchronously and their
        // callbacks write into the view model; otherwise the video stream is looked up from stream
        // info the view model already holds and applied without delay.
        if (isThumbMode) {
            val infoModel = viewModel
            val itemGuid = guid
            val type = detailModel.type ?: ""
            MediaViewModel.loadStreamInfo(itemGuid, type, StreamInfoCallback(infoModel, 0))
            getMediaButtonView().reset()
            val playModel = viewModel
            val playGuid = guid
            val onFail = FailCallback(10)
            val onSuccess = StreamInfoCallback(playModel, 1)
            RequestLauncher.launch(ApiCall(playGuid, null, 8), onFail, onSuccess, false)
        } else {
            val video = viewModel.findVideoStream(detailModel.mediaGUID, detailModel.videoGUID)
            applyVideoStream(video, false)
        }
        // Binds progress from the plain detail in both paths; applyVideoStream binds again with
        // the stream's own duration.
        progressDelegate.bind(detailModel)
    }

    fun applyVideoStream(vs: VideoStream?, isLoading: Boolean) {
        // With no stream nothing is updated, and the previous selections stay in the view model.
        if (vs == null) return

        // Audio track: the one saved for this media, else the first one, else a placeholder
        val audioMediaGuid = vs.mediaGUID ?: ""
        val currentMsgID = itemDetail?.audioGUID
        val audioList = viewModel.streamInfo?.audioData(audioMediaGuid) ?: emptyList()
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
        val subtitleList = viewModel.streamInfo?.subtitleData(currentMediaGuid) ?: emptyList()
        val noDisplayTitle = ResUtils.getString(R.string.close_subtitle)
        // Starts as the selected "subtitles off" entry, which is kept when the saved id is
        // "_no_display_" or the media has no subtitles.
        var subtitle = SubtitleStream(languageName = noDisplayTitle, selected = true)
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

        binding.videoInfoView.updateStreams(vs, audioTrack, subtitle)

        val videoModel = viewModel
        videoModel.selectedVideo = vs
        val audioStreams = videoModel.audioStreams
        // Both lists are cleared and refilled so they only ever hold tracks of the current media.
        audioStreams.clear()
        val subtitleStreams = videoModel.subtitleStreams
        subtitleStreams.clear()
        audioStreams.addAll(videoModel.streamInfo?.audioData(vs.mediaGUID) ?: emptyList())
        // The subtitle list always begins with the "off" entry and the search entry, so it has at
        // least two items even when the media has no subtitles.
        subtitleStreams.addAll(
            listOf(
                SubtitleStream(guid = "_no_display_", languageName = ResUtils.getString(R.string.close_subtitle)),
                SubtitleStream(isSearch = true)
            )
        )
        subtitleStreams.addAll(videoModel.streamInfo?.subtitleData(vs.mediaGUID) ?: emptyList())

        // Must follow the refill above, because applyAudioStream decides selectability from
        // audioStreams.size, and refreshMediaInfo must come last as it reads selectedVideo and
        // selectedAudio.
        applyAudioStream(audioTrack)
        applySubtitleStream(subtitle)

        val delay = if (isLoading) 100L else 0L
        // Selects the stream in the video list after 100 ms when loading, otherwise on the next
        // pass of the message queue.
        binding.rlVideo.postDelayed(SelectVideoRunnable(this, vs, 13), delay)

        val fileMediaGuid = vs.mediaGUID
        val file = viewModel.streamInfo?.files?.firstOrNull { it.guid == fileMediaGuid }

        // If no file matches the media guid, selectedFile keeps whatever was set before.
        if (file != null) {
            binding.fileInfoView.setFileInfo(file)
            viewModel.selectedFile = file
        }

        val detail = itemDetail
        if (detail != null) {
            progressDelegate.bind(detail.copy(duration = vs.duration))
        }

        refreshMediaInfo()
    }

    fun openSubtitleSearch() {
        // Does nothing until a video has been selected by applyVideoStream.
        val videoStream = this.viewModel.selectedVideo ?: return
        val mediaGUID = videoStream.mediaGUID
        val title = itemTitle
        val mediaItem = Item(title = title)
        val infoModel = PlayInfoModel(mediaGUID = mediaGUID, item = mediaItem)
        val context = requireContext()
        val subtitleDialog = SearchSubtitleDialog(context)
        // The file may still be null, or left from an earlier stream if the last lookup found no
        // match.
        val file = this.viewModel.selectedFile
        subtitleDialog.mediaFile = file
        subtitleDialog.playInfo = infoModel
        // refresh is only called once the dialog's binding exists; show is called either way.
        if (subtitleDialog.binding != null) {
            subtitleDialog.refresh()
        }
        subtitleDialog.show()
    }

    fun refreshMediaInfo() {
        val mediaDetailView = getMediaDetailInfoView()
        val videoStream = viewModel.selectedVideo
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

        val selectedVideo = viewModel.selectedVideo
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

        val icAudio = viewModel.selectedAudio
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

        mediaDetailView.dynamicRangeIcon = icResolution
        mediaDetailView.qualityIcon = icQuality
        mediaDetailView.audioIcon = icAudioType
        mediaDetailView.duration = duration

        // Only these item types show the ancestor name
        val ancestorName =
            if (mediaDetailView.detail?.type == "Movie" ||
                mediaDetailView.detail?.type == "Directory" ||
                mediaDetailView.detail?.type == "TV" ||
                mediaDetailView.detail?.type == "Video"
            ) {
                mediaDetailView.detail?.ancestorName
            } else {
                null
            }

        // The values pushed here are read back from mediaDetailView after being set just above, so
        // the icons and duration must be assigned first.
        val introduceView: IntroduceFlowView = mediaDetailView.binding.introduceView
        introduceView.bind(
            mediaDetailView.detail?.voteAverage,
            mediaDetailView.detail?.contentRatings,
            mediaDetailView.genres,
            mediaDetailView.detail?.subStringAirDate,
            ancestorName,
            mediaDetailView.qualityIcon,
            mediaDetailView.dynamicRangeIcon,
            mediaDetailView.audioIcon,
            mediaDetailView.detail?.productionCountries,
            mediaDetailView.duration,
            mediaDetailView.detail?.type
        )
    }

    public override fun v() {
        // Empties the store's cachedItems and pendingItems before setting N.
        val store = AppState.getStore()
        store.cachedItems.clear()
        store.pendingItems.clear()
        N = true
    }
}
