/*
 * Shows a detail page for movies and other single items, choosing which views appear from
 * mediaType and letting the user pick video, audio and subtitle streams. The shared base drives
 * loading and rendering, observeFlows starts a MovieDetailLoadJob, and bindDetail hands the loaded
 * item to the decode selector through bindDecodeSelect. The selected stream fields are state
 * shared between steps. refreshStreams sends them to the view model and mirrors them into the
 * operate bar and the video info panel, while refreshStreamInfo only updates the play label's
 * duration. A "refresh_movie_stream" event rebuilds the decode selector.
 */
package com.lorviro.tv.modules.detail.movie

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.coroutineScope
import com.hjq.toast.Toaster
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.detail.VideoStream
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ActivityMovieDetailBinding
import com.lorviro.tv.modules.detail.baseMovieDetail.BaseMovieDetailActivity
import com.lorviro.tv.modules.detail.operate.OperateView
import com.lorviro.tv.modules.detail.views.BgCoverView
import com.lorviro.tv.modules.detail.views.IntroduceFlowView
import com.lorviro.tv.modules.detail.views.ProfileView
import com.lorviro.tv.modules.detail.views.TitleLogoView
import com.lorviro.tv.widgets.MultipleStateView
import unnamed.CoroutineLauncher
import unnamed.DecodeCallback
import unnamed.DecodeLoadJob
import unnamed.DecodeSelectRequest
import unnamed.EventMessage
import unnamed.MovieDetailLoadJob
import unnamed.MovieDetailViewModel
import unnamed.StreamSelectRequest
import unnamed.TapCallback
import unnamed.defaultScope
import unnamed.dp
import unnamed.hide
import unnamed.show

class MovieDetailActivity : BaseMovieDetailActivity<ActivityMovieDetailBinding, MovieDetailViewModel>() {

    companion object {
        const val INITIAL_POSITION = 0

        /**
         * Declared as an extension so it can read the activity's selected streams directly; it
         * must run after those fields are set, since it copies them as they stand into the
         * request, the operate bar and the info panel.
         */
        fun MovieDetailActivity.refreshStreams() {
            viewModel.load(
                StreamSelectRequest(
                    selectedVideoStream,
                    selectedAudioStream,
                    selectedSubtitleStream
                )
            )
            val view = getOperateView()
            val videoStream = selectedVideoStream
            view.videoStream = videoStream
            view.audioStream = selectedAudioStream
            view.subtitleStream = selectedSubtitleStream
            // Re-render the operate bar with the duration of the newly selected video stream
            view.itemDetail?.let {
                view.updatePlayLabel(it.copy(duration = videoStream?.duration), null)
            }
            // A null selectedVideoStream gives a null ext1, which is not -1, so the panel is shown
            // and receives null video details.
            if (selectedVideoStream?.ext1 == -1) {
                binding.videoInfoView.hide()
            } else {
                binding.videoInfoView.show()
                binding.videoInfoView.showStreamDetails(
                    videoStream = selectedVideoStream,
                    audioStream = selectedAudioStream,
                    subtitleStream = selectedSubtitleStream
                )
            }
        }
    }

    /**
     * All three start null, and the code here only reads them.
     */
    var selectedVideoStream: VideoStream? = null
    var selectedAudioStream: AudioStream? = null
    var selectedSubtitleStream: SubtitleStream? = null

    /**
     * These start null, and refreshStreamInfo forwards them, but only the duration changes what is
     * shown.
     */
    var pendingVideoBitrate: Int? = null
    var pendingAudioBitrate: Int? = null
    var pendingSubtitleIndex: Int? = null

    override fun initViews() {
        // A null mediaType also passes this check, so the 44 dp top margin is set for every type
        // except Episode.
        if ("Episode" != mediaType) {
            (binding.fileInfoView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, dp(44), 0, 0)
        }

        if ("Video" == mediaType) {
            getProfileView().visibility = View.GONE
            binding.cvActorAvatar.visibility = View.GONE
        }
    }

    override fun isFullScreen() = true

    override fun getLayoutResId() = R.layout.skeleton_movie_episode_detail

    override fun loadData() {
        // The actor avatar is bound before super.loadData runs, and only for Movie items.
        if ("Movie" == mediaType) {
            binding.cvActorAvatar.bind(actorViewModel, guid, mediaType ?: "")
        }

        super.loadData()
    }

    override fun getPageStateView(): MultipleStateView = binding.pageStateView

    override fun observeFlows() {
        CoroutineLauncher.launch(
            scope = lifecycle.coroutineScope,
            job = MovieDetailLoadJob(
                activity = this
            )
        )
    }

    override fun getBgCoverView(): BgCoverView = binding.bgCover

    override fun getIntroduceFlowView(): IntroduceFlowView = binding.cvIntroduce

    override fun bindDetail(data: ItemDetailModel, spanCount: Int) {
        // super.bindDetail runs before the decode selector is rebuilt, and the spanCount passed in
        // is replaced by 3.
        super.bindDetail(data, 3)
        bindDecodeSelect()
    }

    override fun getFocusContainer(): LinearLayoutCompat = binding.llcTop

    override fun getOperateView(): OperateView = binding.operateView

    override fun getProfileView(): ProfileView = binding.profileView

    override fun getTitleLogoView(): TitleLogoView = binding.titleLogoView

    fun refreshStreamInfo() {
        applyStreamInfo(
            videoBit = pendingVideoBitrate,
            audioBit = pendingAudioBitrate,
            subIndex = pendingSubtitleIndex,
            duration = selectedVideoStream?.duration
        )
    }

    /**
     * Applies loaded stream info: the operate bar's play label takes [duration]. The bitrates and
     * the subtitle index are not shown on this page.
     */
    private fun applyStreamInfo(videoBit: Int?, audioBit: Int?, subIndex: Int?, duration: Int?) {
        val view = getOperateView()
        view.itemDetail?.let { view.updatePlayLabel(it.copy(duration = duration), null) }
    }

    fun bindDecodeSelect() {
        // Locals hold these values so that, inside apply where the view is the receiver, the
        // right-hand names refer to them and not to the view's same-named properties.
        val mediaId = itemDetail?.mediaGUID
        val videoId = itemDetail?.videoGUID
        val audioIndex = itemDetail?.audioGUID
        val subtitleIndex = itemDetail?.subtitleGUID
        binding.videoDecodeView.supportFragmentManager = supportFragmentManager
        val decodeViewModel = this.decodeViewModel
        val itemGuid = guid
        val itemType = itemDetail?.type
        binding.videoDecodeView.apply {
            this.mediaId = mediaId
            this.itemType = itemType
            playSource = decodeViewModel
            // Audio, subtitle and value selections share the DecodeCallback type and differ only
            // in the integer passed along with the activity.
            audioSelectCallback = DecodeCallback(this@MovieDetailActivity, 1)
            videoSelectCallback = TapCallback(0, this@MovieDetailActivity)
            subtitleSelectCallback = DecodeCallback(this@MovieDetailActivity, 2)
            valueCallback = DecodeCallback(this@MovieDetailActivity, 0)
            // The request is sent only when decodeViewModel is non-null; otherwise the view still
            // gets its callbacks and the job below still starts.
            decodeViewModel?.load(
                DecodeSelectRequest(
                    itemGuid,
                    mediaId,
                    videoId,
                    audioIndex,
                    subtitleIndex
                )
            )
            // Each call to bindDecodeSelect, whether from bindDetail or a refresh event, launches
            // another DecodeLoadJob for this view.
            CoroutineLauncher.launch(
                scope = defaultScope(),
                job = DecodeLoadJob(
                    videoDecodeView = this
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception from cancelling toasts is swallowed, so it cannot escape onDestroy.
        try {
            Toaster.cancel()
        } catch (_: Exception) {
        }
    }

    override fun onEvent(event: EventMessage) {
        super.onEvent(event)
        // Keys other than the one below are handled only by the base handler, which runs first.
        when (event.key) {
            "refresh_movie_stream" -> {
                bindDecodeSelect()
            }
        }
    }

}
