/*
 * Routes subtitles from the IjkMediaPlayer to the screen in three forms: plain text into a
 * TextView, PGS bitmaps into an ImageView, and libass-rendered output onto a caller-supplied
 * TextureView whose Surface is handed to the player. Construction registers the controller for
 * playback state and video size; STATE_PREPARED registers it as the player's subtitle listener,
 * re-adds a stored external file and applies position, font and offset from mVideoData.subtitle.
 * Player callbacks set mSubTitleType and the subtitle resolution, and these later decide which
 * view is shown and how the overlay canvas is sized. Settings that call into the player are queued
 * on subtitleScope and run one at a time off the main thread, while view changes happen on the
 * main thread. setSubtitleView must run before the margin methods, because they cast the views'
 * existing layout params to FrameLayout.LayoutParams.
 */
package com.lorviro.player.widget.controller

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lorviro.player.widget.controller.factory.PlayerFactory
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.entity.TrackBean
import com.lorviro.player.widget.enums.SubTitleType
import com.lorviro.player.widget.enums.SubtitleState
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.media.IVideoSizeChangeListener
import com.lorviro.player.widget.media.IjkVideoView
import com.lorviro.player.widget.util.PlatformUtil
import com.lorviro.player.widget.util.VideoUtil
import com.lorviro.player.widget.view.HorizontalLineView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.interfaces.IASSSubTitleListener
import tv.danmaku.ijk.media.player.interfaces.ISubtitleState
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlin.math.max

/**
 * Implements four listener interfaces, so one object receives playback state, video size, subtitle
 * payloads and subtitle renderer state.
 */
class SubtitleController(var factory: PlayerFactory) : BaseController(),
    IVideoSizeChangeListener,
    IVideoStateListener,
    IASSSubTitleListener,
    ISubtitleState {


    private val TAG = "SubtitleController"
    private val fontFileName = "NotoFZ-Medium-final.ttf"
    /**
     * The view and the data controller are read from the factory once, at construction.
     */
    var mIjkVideoView: IjkVideoView = factory.getIjkVideoView()
    var mVideoData: VideoDataController = factory.videoDataController()
    private val mContext = factory.context
    /**
     * Current PGS bitmap; checkAndUpdatePgsDisplaySize reads its size to lay out the ImageView.
     */
    var subTitleBitmap: Bitmap? = null
    var mPgsIvSubtitle = ImageView(mContext)
    var mTvSubtitle = TextView(mContext)
    /**
     * Milliseconds the shown text or PGS subtitle has left; pausing subtracts the time since
     * mLastStartT, e.g. 3000 shown and paused after 1200 leaves 1800, which STATE_PLAYING reposts
     * to hideR.
     */
    var mRemainDur = 0L
    private val mSubtitleBaseLine = HorizontalLineView(mContext)
    /**
     * Inset of the base line from both the start and end edges.
     */
    private var mSubtitleBaseLineMargin = VideoUtil.dip2px(mContext, 100f)
    private var mTextSize = 40//默认字体大小40
    /**
     * Captured once; setLinesMarginV turns margins into a percentage of it and setMoveMarginV
     * clamps to 90% of it.
     */
    private var mScreenHeight = VideoUtil.getScreenHeight(mContext).toFloat()
    var mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Subtitle resolution; 0 means unknown and stops updateLibassCanvasSize, and the renderer's
     * size takes priority over the stream size from onVideoSizeChanged.
     */
    private var mSubtitleResX = 0
    private var mSubtitleResY = 0

    /**
     * Reference height that calculateSubTitleValue divides positions by to get a 0–100 percentage.
     */
    private val DEFAULT_CANVAS_HEIGHT = 812.0

    private val DEFAULT_MAX_POSITION = 675.0
    private val DEFAULT_MIN_POSITION = 200.0
    private var DEFAULT_MAX_FONT_SIZE = 54.0
    private var DEFAULT_MIN_FONT_SIZE = 14.0
    /**
     * Working ranges that calculateSubTitleValue overwrites from the defaults on every call,
     * according to orientation and platform.
     */
    private var MAX_FONT_SIZE = DEFAULT_MAX_FONT_SIZE
    private var MIN_FONT_SIZE = DEFAULT_MIN_FONT_SIZE
    private var MAX_POSITION = DEFAULT_MAX_POSITION
    private var MIN_POSITION = DEFAULT_MIN_POSITION

    /**
     * mSubtitlePosition holds the last percentage sent to libass; mSubtitleMargin is the bottom
     * margin in pixels of the text, PGS and base line views.
     */
    private var mSubtitlePosition = 0
    private var mSubtitleMargin = 0

    @Volatile
    private var mInit = false
    /**
     * Callback passed to the latest addExternSubtitle; onSubtitleState reports renderer and
     * external file outcomes through it.
     */
    private var mExternSubtitleCallBack: ((state: SubtitleState) -> Unit)? = null
    /**
     * When false, onSubTitle drops incoming payloads.
     */
    private var mIsShowSubTitle = true
    /**
     * Subtitle delay in milliseconds, moved in 100 ms steps by setSubtitleTimeOffset(Boolean).
     */
    private var mTimeOffset = 0
    private var mIsPortrait = VideoUtil.isPortrait(mContext)
    private var mIsMovePosition = false

    @Volatile
    var mSubTitleType: SubTitleType? = null
    /**
     * Subtitle from the previous adjustSubTitle call, compared to decide whether the shown views
     * must be hidden.
     */
    private var mLastSubtitle: Subtitle? = null
    private var overlayView: TextureView? = null
    private var surfaceTextureListener: TextureView.SurfaceTextureListener?=null
    private var overlaySurface: Surface? = null
    /**
     * True once the current overlaySurface has been given to the player; a new or destroyed
     * Surface resets it so attachOverlayIfReady binds again.
     */
    private var overlayBound = false
    var mLastStartT = 0L
    var mFontPath:String?=null

    /**
     * Reused buffer for getLocationOnScreen in getValidMargin.
     */
    private val subtitleLoc by lazy { IntArray(2) }

    /**
     * Lowest allowed bottom margin, and the gap by which the base line sits below the text.
     */
    private val mLineMargin by lazy { VideoUtil.dip2px(mContext, 20f) }

    // Hides the text subtitle once its display duration has run out
    internal val hideR: Runnable by lazy {
        Runnable {
            mRemainDur = 0L
            mTvSubtitle.visibility = View.GONE
        }
    }

    // Keeps the PGS bitmap scaling anchored at its bottom center
    internal val updatePgsPivotR: Runnable by lazy {
        Runnable {
            mPgsIvSubtitle.pivotX = mPgsIvSubtitle.width / 2f
            mPgsIvSubtitle.pivotY = mPgsIvSubtitle.height.toFloat()
        }
    }

    // Player subtitle settings are applied one after another on a dedicated thread
    private val subtitleDispatcher = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "SubtitleSettingThread")
    }.asCoroutineDispatcher()

    /**
     * SupervisorJob keeps one failed setting call from cancelling the queued ones; onDestroy
     * cancels the scope and closes the dispatcher.
     */
    private val subtitleScope = CoroutineScope(subtitleDispatcher + SupervisorJob())

    init {
        initEvent()
    }

    /**
     * Registers for playback state and video size changes so the overlay and PGS views follow the
     * player.
     */
    private fun initEvent() {
        factory.videoStateController().setStateListener(this).setOnSizeChangedListener(this)
    }

    /**
     * Shows the base line and returns the current bottom margin in pixels.
     */
    fun showSubtitleBaseLine() = mSubtitleBaseLine.run {
        visibility = View.VISIBLE
        mSubtitleMargin
    }

    fun closeMovePosition() {
        mIsMovePosition = false
        mSubtitleBaseLine.visibility = View.GONE

    }

    /**
     * Besides setup on prepare, pauses and resumes the hide timer of the shown subtitle.
     */
    override fun onStateChanged(state: VideoPlayState, error: VideoError?) {
        when (state) {
            VideoPlayState.STATE_PREPARING -> {
                // Binds an overlay Surface that became available before the player existed.
                attachOverlayIfReady()
            }

            VideoPlayState.STATE_PREPARED -> {
                // Key and language code fall back to "" when absent; the file is re-added only
                // when a path is stored.
                val subtitle = mVideoData.subtitle
                val path =
                    subtitle.filePath
                val key =
                    subtitle.key
                        ?: ""
                val langCode =
                    subtitle.languageCode
                        ?: ""
                val player = mIjkVideoView.getMediaPlayer() as? IjkMediaPlayer
                player?.setASSSubTitleListener(this)
                player?.setOnSubtitleState(this)
                // The empty callback replaces mExternSubtitleCallBack, so renderer states after
                // this point reach no earlier caller.
                if (!path.isNullOrEmpty()) addExternSubtitle(path, key, langCode) {}
                adjustSubTitle(mVideoData.subtitle, mIsPortrait)
                // Hands a font path set earlier by setSubtitleView or setSubtitleFontPath to the
                // newly prepared player.
                if(!mFontPath.isNullOrEmpty()){
                   (mIjkVideoView.getMediaPlayer() as? IjkMediaPlayer)?.setLibAssFontPath(mFontPath)
                }
            }

            VideoPlayState.STATE_PLAYING -> {
                if (mRemainDur > 0) {
                    // Resumes the hide timer with only the time left, not the full duration.
                    mHandler.postDelayed(hideR, mRemainDur)
                    mLastStartT = SystemClock.elapsedRealtime()
                }
            }

            VideoPlayState.STATE_PAUSED -> {
                // Clears every pending callback on mHandler, including hideR and any delayed
                // overlay resize.
                mHandler.removeCallbacksAndMessages(null)
                if (mRemainDur > 0) {
                    mRemainDur -= (SystemClock.elapsedRealtime() - mLastStartT)
                }
            }

            else -> {}
        }
    }

    val getSubtitleTextSize: Int
        get() = mTextSize

    val getSubtitleMargin: Int
        get() = mSubtitleMargin

    val getSubtitleTimeOffset: Int
        get() = mTimeOffset

    /**
     * Only the ASS bitmap type; isLibAssSubtitle below also covers the other libass bitmap type.
     */
    val isAssSubtitle: Boolean
        get() = mSubTitleType == SubTitleType.IJKFFSubtitleTypeAssBitmap

    val isLibAssSubtitle: Boolean
        get() = mSubTitleType == SubTitleType.IJKFFSubtitleTypeAssBitmap
                || mSubTitleType == SubTitleType.IJKFFSubtitleTypeLibOtherBitmap

    val isLibOtherSubtitle: Boolean
        get() = mSubTitleType == SubTitleType.IJKFFSubtitleTypeLibOtherBitmap

    /**
     * True only when the type matches the latest one seen, so stale payloads are dropped after a
     * type switch.
     */
    internal fun isSubtitleTypeValid(expectedType: SubTitleType?): Boolean {
        return mSubTitleType == expectedType
    }

    private fun isPlaying(state: VideoPlayState): Boolean {
        return state == VideoPlayState.STATE_PLAYING
    }

    @SuppressLint("Recycle")
    override fun onSubTitle(bundle: Bundle?) {
        if (!mIsShowSubTitle) return
        val type = bundle?.getInt("type") ?: -1
        val subTitleType = when (type) {
            SubTitleType.IJKFFSubtitleTypeText.ordinal -> SubTitleType.IJKFFSubtitleTypeText
            SubTitleType.IJKFFSubtitleTypePGSBitmap.ordinal -> SubTitleType.IJKFFSubtitleTypePGSBitmap
            else -> null
        }
        if (subTitleType != null) {
            mSubTitleType = subTitleType
        }
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val text = bundle?.getString("text")
            val duration = bundle?.getLong("duration") ?: 0L
            withContext(Dispatchers.Main) {
                if (subTitleType == null || !isSubtitleTypeValid(subTitleType)) return@withContext
                if (subTitleType == SubTitleType.IJKFFSubtitleTypeText) {
                    mTvSubtitle.text = text
                    showSubTitle(mTvSubtitle)
                } else {
                    mPgsIvSubtitle.setImageBitmap(subTitleBitmap)
                    showSubTitle(mPgsIvSubtitle)
                    checkAndUpdatePgsDisplaySize()
                    mPgsIvSubtitle.post(updatePgsPivotR)
                }
                // The timer restarts from now: e.g. duration 2500 hides the view 2.5 s later
                // unless playback pauses first.
                mRemainDur = duration
                mLastStartT = SystemClock.elapsedRealtime()
                if (mRemainDur > 0) {
                    mHandler.postDelayed(hideR, mRemainDur)
                }
            }
        }
    }

    /**
     * Decodes a full payload: fades are zeroed when together they exceed the duration (dur 1000,
     * fade in 600, fade out 500 gives 0 and 0), and after that the fades are only logged. Text
     * bytes are decoded as UTF-8 and passed through VideoUtil.getNewSubtitle; PGS bytes become a
     * width×height ARGB_8888 bitmap. The scope is cancelled after one message, so each scope
     * handles a single payload.
     */
    private fun onSubTitle(
        bundle: Bundle?,
        type: Int,
        subtitleType: SubTitleType?,
        coroutineScope: CoroutineScope
    ) {
        coroutineScope.launch {
            if (bundle != null) {
                val dur = bundle.getLong("duration")
                val start = bundle.getLong("start")
                var fadeInDuration = bundle.getInt("fadeInDuration").toLong()
                var fadeOutDuration = bundle.getInt("fadeOutDuration").toLong()
                val width = bundle.getInt("width")
                val height = bundle.getInt("height")
                val imageByte = bundle.getByteArray("imageByte") ?: ByteArray(0)
                val textByte = bundle.getByteArray("textByte") ?: ByteArray(0)
                if (fadeInDuration + fadeOutDuration > dur) {
                    fadeOutDuration = 0
                    fadeInDuration = 0
                }
                Log.d("dbg_log", "handleMessage: dur = $dur")
                Log.d("dbg_log", "handleMessage: start = $start")
                Log.d("dbg_log", "handleMessage: fadeInDuration = $fadeInDuration")
                Log.d("dbg_log", "handleMessage: fadeOutDuration = $fadeOutDuration")
                Log.d("dbg_log", "handleMessage: type = $type")
                Log.d("dbg_log", "handleMessage: width = $width")
                Log.d("dbg_log", "handleMessage: height = $height")

                when (subtitleType) {
                    SubTitleType.IJKFFSubtitleTypeText -> {
                        Log.d("IJKFFSubtitleType==","text")
                        val text = String(textByte, StandardCharsets.UTF_8)
                        val newSubtitle = VideoUtil.getNewSubtitle(text)
                        withContext(Dispatchers.Main){
                            if (isSubtitleTypeValid(subtitleType)) {
                                showSubTitle(mTvSubtitle)
                                showOrHideAssSubtitle(false)
                                mTvSubtitle.text = newSubtitle
                            }

                            cancel()
                            coroutineScope.cancel()
                        }


                    }
                    SubTitleType.IJKFFSubtitleTypePGSBitmap -> {
                        Log.d("IJKFFSubtitleType==","pgs")
                        // A zero or negative size skips the bitmap entirely, since createBitmap
                        // rejects it.
                        if (width > 0 && height > 0) {
                            withContext(Dispatchers.Main){
                                if (isSubtitleTypeValid(subtitleType)) {
                                    showSubTitle(mPgsIvSubtitle)
                                    showOrHideAssSubtitle(false)
                                }
                                // Detaches the old bitmap from the view before recycling it so the
                                // view never draws a recycled bitmap.
                                mPgsIvSubtitle.setImageBitmap(null)
                                subTitleBitmap?.recycle()
                                subTitleBitmap = null
                                subTitleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                // copyPixelsFromBuffer needs at least width×height×4 bytes,
                                // otherwise it throws.
                                subTitleBitmap?.copyPixelsFromBuffer(ByteBuffer.wrap(imageByte))
                                // Drops the previous hide timer before starting a new one.
                                mHandler.removeCallbacksAndMessages(null)
                                checkAndUpdatePgsDisplaySize()
                                mPgsIvSubtitle.setImageBitmap(subTitleBitmap)
                                mHandler.post(updatePgsPivotR)
                                // At least 4 s on screen: dur 1500 gives 4000, dur 6000 stays
                                // 6000.
                                mRemainDur = max(4000L, dur)
                                mLastStartT = SystemClock.elapsedRealtime()
                                mHandler.postDelayed(hideR, mRemainDur)
                                pgsBitmapPosition(mVideoData.subtitle, mIsPortrait)
                                cancel()
                                coroutineScope.cancel()
                            }
                        }
                    }
                    else -> {

                    }
                }
            }
        }
    }

    override fun onSubtitleState(
        state: Int,
        width: Int,
        height: Int,
        isAss: Boolean
    ) {
        when (state) {
            // libass renderer initialized
            1204 -> {
                // A nonpositive size keeps the earlier resolution instead of clearing it.
                if (width > 0 && height > 0) {
                    mSubtitleResX = width
                    mSubtitleResY = height
                }
                mInit = true
                mExternSubtitleCallBack?.invoke(SubtitleState.IJK_MSG_LIB_ASS_RENDER_PREPARED)
                adjustSubTitle(
                    mVideoData.subtitle,
                    mIsPortrait
                )
            }

            // bitmap subtitle renderer initialized
            1203 -> {
                // Bitmap rendering goes through the overlay, so the text and PGS views are hidden
                // and the overlay is shown only while subtitles are enabled.
                setSubtitleGone()
                if (mIsShowSubTitle) {
                    showOrHideAssSubtitle(true)
                }
                if (width > 0 && height > 0) {
                    mSubtitleResX = width
                    mSubtitleResY = height
                }
                mInit = true
                mSubTitleType = if (isAss) {
                    SubTitleType.IJKFFSubtitleTypeAssBitmap
                } else {
                    SubTitleType.IJKFFSubtitleTypeLibOtherBitmap
                }
                // Stored on the subtitle data so later passes know it is an ASS track.
                mVideoData.subtitle.isAss = isAss
                mExternSubtitleCallBack?.invoke(SubtitleState.IJK_MSG_LIB_ASS_RENDER_PREPARED)
                adjustSubTitle(mVideoData.subtitle, mIsPortrait)
                // Runs after mSubTitleType is set, because isAssSubtitle decides how the canvas is
                // sized.
                updateLibassCanvasSize()
            }

            // external subtitle failed to open
            1202 -> {
                mExternSubtitleCallBack?.invoke(SubtitleState.IJK_MSG_EXTERNAL_SUBTITLE_FAILED)
            }

            // external subtitle opened
            1201 -> {
                mExternSubtitleCallBack?.invoke(SubtitleState.IJK_EXTERNAL_SUBTITLE_SUCCESS)
            }

        }

    }


    override fun onVideoSizeChanged(
        streamWidth: Int,
        streamHeight: Int,
        displayWidth: Int,
        displayHeight: Int
    ) {
        // Stream size is only a fallback until the renderer reports its own resolution.
        if (mSubtitleResX <= 0 || mSubtitleResY <= 0) {
            mSubtitleResX = streamWidth
            mSubtitleResY = streamHeight
        }
        checkAndUpdateAssDisplaySize()
        checkAndUpdatePgsDisplaySize()
    }

    /**
     * The callback is stored before the player call so that both a synchronous failure and later
     * renderer states reach it. mVideoData is updated only if the call does not throw; when the
     * player is not an IjkMediaPlayer nothing is sent, but the data is still updated.
     */
    fun addExternSubtitle(
        filePath: String, key: String,
        languageCode: String, onCallback: (state: SubtitleState) -> Unit
    ) {
        mExternSubtitleCallBack = onCallback
        try {
            val player = mIjkVideoView.getMediaPlayer() as? IjkMediaPlayer
            player?.addExternSubtitle(filePath, key)
            mVideoData.subtitle = mVideoData.subtitle.copy(
                filePath = filePath,
                key = key,
                languageCode = languageCode
            )
        } catch (e: Exception) {
            mExternSubtitleCallBack?.invoke(SubtitleState.IJK_MSG_EXTERNAL_SUBTITLE_FAILED)
        }
    }

    fun clearStateListener() {
        val player = mIjkVideoView.getMediaPlayer() as? IjkMediaPlayer
        player?.setOnSubtitleState(null)
    }

    fun getLocalMediaFileMeta(filePath: String): TrackBean? {
        // Casts without ?, so this requires an IjkMediaPlayer; only the first stream is read, and
        // a missing stream gives empty language and codec names.
        val mediaMeta =
            (mIjkVideoView.getMediaPlayer() as IjkMediaPlayer)
                .getLocalSubtitleFileMeta(filePath)
        if (mediaMeta == null || mediaMeta.mStreams == null) return null
        val stream = mediaMeta.mStreams.getOrNull(0)
        val language = stream?.mLanguage ?: ""
        val codecName = stream?.mCodecName ?: ""
        val includesSubtitle = mediaMeta.isSupportSub
        return TrackBean(
            language = language,
            isAudio = false,
            codecName = codecName,
            isSupportSub = includesSubtitle
        )
    }

    fun closeExternSubtitle() {
        try {
            val player = mIjkVideoView.getMediaPlayer() as? IjkMediaPlayer
            player?.closeExternSubtitle()
            // Views are hidden only when closing did not throw; exceptions are swallowed.
            setSubtitleGone()
        } catch (e: Exception) {
        }
    }

    fun closeSubtitle() {
        // Clearing the stored file keeps the next STATE_PREPARED from re-adding it; display stays
        // off until openSubTitle or openOrCloseBuiltInSubtitle(true).
        mVideoData.subtitle = mVideoData.subtitle.copy(
            filePath = null,
            key = null,
            languageCode = null
        )
        closeExternSubtitle()
        mIsShowSubTitle = false
        showOrHideAssSubtitle(false)
    }

    /**
     * Stores the percentage at once and sends it to libass on the settings thread, so the player
     * sees it slightly later.
     */
    fun setLinePosition(progress: Int): SubtitleController {
        try {
            mSubtitlePosition = progress
            subtitleScope.launch {
                (mIjkVideoView.getMediaPlayer() as? IjkMediaPlayer)
                    ?.setLibAssLinePosition(progress)
            }
        } catch (e: Exception) {
        }
        return this
    }

    /**
     * Moves text and PGS views to the margin with the base line mLineMargin below them, then sends
     * the margin as a screen percentage: 300 px on a 1920 px screen gives 15.
     */
    fun setLinesMarginV(margin: Int): SubtitleController {
        mVideoData.subtitle = mVideoData.subtitle.copy(
            marginV = margin
        )
        mSubtitleMargin = margin
        try {
            (mTvSubtitle.layoutParams as FrameLayout.LayoutParams)
                .bottomMargin = mSubtitleMargin
            (mSubtitleBaseLine.layoutParams as FrameLayout.LayoutParams)
                .bottomMargin = mSubtitleMargin - mLineMargin
            (mPgsIvSubtitle.layoutParams as FrameLayout.LayoutParams)
                .bottomMargin = mSubtitleMargin
            // Reassigning the same params makes the ImageView lay out again after the margin
            // change.
            mPgsIvSubtitle.layoutParams = mPgsIvSubtitle.layoutParams
            if (mScreenHeight > 0) {
                val position = (mSubtitleMargin * 100 / mScreenHeight).toInt()
                setLinePosition(position)
            }
        } catch (ignored: Exception) {
        }
        return this
    }

    /**
     * Steps 10 dp and clamps between mLineMargin and 90% of the screen height: on a 2000 px
     * screen, 1795 plus a 30 px step becomes 1800. Returns the applied margin.
     */
    fun setMoveMarginV(isMoveTop: Boolean): Int {
        mSubtitleMargin =
            if (isMoveTop) mSubtitleMargin + VideoUtil.dip2px(mContext, 10f)
            else mSubtitleMargin - VideoUtil.dip2px(mContext, 10f)
        mIsMovePosition = true
        mSubtitleBaseLine.visibility = View.VISIBLE
        if (mSubtitleMargin <= mLineMargin) {
            mSubtitleMargin = mLineMargin
        } else if (mSubtitleMargin >= mScreenHeight * 0.9) {
            mSubtitleMargin = (mScreenHeight * 0.9).toInt()
        }
        // An empty TextView gets a space and is made visible so the text view is shown at the new
        // position while moving.
        if (mTvSubtitle.text.trim().isEmpty()) {
            mTvSubtitle.text = " "
            mTvSubtitle.visibility = View.VISIBLE
        }
        setLinesMarginV(mSubtitleMargin)
        return mSubtitleMargin
    }

    /**
     * Setting the same view again does nothing; the previous view loses its listener before the
     * new one is taken.
     */
    fun setSubtitleSurfaceView(view: TextureView) {
        if (overlayView === view) return
        surfaceTextureListener?.let {
            overlayView?.surfaceTextureListener = null
        }
        overlayView = view
        view.isOpaque = false
        surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // Clears stale pixels to transparent before the Surface is wrapped and handed to
                // the player.
                clearSurfaceToTransparent(surface)
                overlaySurface?.release()
                overlaySurface = Surface(surface)
                overlayBound = false
                attachOverlayIfReady()
                updateLibassCanvasSize()
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                updateLibassCanvasSize()
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                val player = mIjkVideoView.mediaPlayer as? IjkMediaPlayer
                try {
                    player?.clearSubtitleSurface()
                    overlaySurface?.release()
                } catch (_: Exception) {
                }
                overlaySurface = null
                overlayBound = false
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
        view.surfaceTextureListener = surfaceTextureListener
        // A texture that already exists fires no onSurfaceTextureAvailable, so it is wrapped and
        // bound here.
        if (view.isAvailable) {
            val st = view.surfaceTexture
            if (st != null) {
                overlaySurface?.release()
                overlaySurface = Surface(st)
                overlayBound = false
                attachOverlayIfReady()
            }
        }
    }

    /**
     * Offset in milliseconds, stored at once and sent to the player on the settings thread.
     */
    fun setSubtitleTimeOffset(
        timeOffset: Int
    ): SubtitleController {
        mTimeOffset = timeOffset
        subtitleScope.launch {
            (mIjkVideoView.getMediaPlayer() as? IjkMediaPlayer)
                ?.setSubtitleTimeOffset(timeOffset)
        }
        return this
    }

    @Throws(IOException::class)
    fun setSubtitleView(videoRoot: ViewGroup) {
        // mTextSize is in pixels and converted to sp; the text is white with a black shadow.
        mTvSubtitle.textSize = VideoUtil.px2sp(videoRoot.context, mTextSize.toFloat())
        mTvSubtitle.setTextColor(-0x1)
        mTvSubtitle.gravity = Gravity.CENTER_HORIZONTAL
        mTvSubtitle.setShadowLayer(3f, 0.0f, 0.0f, -0x1000000)
        // Each view is removed before adding, since addView throws for a child that already has a
        // parent, so this can run again on the same root.
        if (videoRoot.indexOfChild(mTvSubtitle) >= 0) videoRoot.removeView(mTvSubtitle)
        val tvParams =
            FrameLayout.LayoutParams(
                -2,
                -2,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            )
        videoRoot.addView(mTvSubtitle, tvParams)
        if (videoRoot.indexOfChild(mPgsIvSubtitle) >= 0) videoRoot.removeView(mPgsIvSubtitle)
        val ivParams =
            FrameLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            )
        videoRoot.addView(mPgsIvSubtitle, ivParams)
        mPgsIvSubtitle.scaleType = ImageView.ScaleType.FIT_XY
        if (videoRoot.indexOfChild(mSubtitleBaseLine) >= 0) videoRoot.removeView(mSubtitleBaseLine)
        // Full width, 2 px high, inset by mSubtitleBaseLineMargin on both sides.
        val lineParams =
            FrameLayout.LayoutParams(
                -1,
                2,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            )
        lineParams.marginStart = mSubtitleBaseLineMargin
        lineParams.marginEnd = mSubtitleBaseLineMargin
        videoRoot.addView(mSubtitleBaseLine, lineParams)
        closeMovePosition()
         // The font is copied on an IO thread, then the path and typeface are set on the main
         // thread.
         if (hasFontFile()) {
             CoroutineScope(Dispatchers.IO).launch {
                 val fontFile = copyFontFromAssetsToCache()
                 withContext(Dispatchers.Main) {
                     mFontPath = fontFile
                     mTvSubtitle.typeface = Typeface.createFromFile(fontFile)
                 }
             }
        }
    }

    @Throws(IOException::class)
    private fun hasFontFile(): Boolean {
        // Looks only at the top level of the assets.
        val files = mContext.assets.list("") ?: return false
        return fontFileName in files
    }

    private fun copyFontFromAssetsToCache(): String {
        val assets = mContext.assets
        val file = File(mContext.cacheDir, fontFileName)
        // An existing cached copy is reused; a failed copy is deleted and the error rethrown.
        if (!file.exists()) {
            val input: InputStream = assets.open(fontFileName)
            try {
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(1024)
                    while (true) {
                        val read = input.read(buffer)
                        if (read <= 0) break
                        output.write(buffer, 0, read)
                    }
                    output.flush()
                }
            } catch (e: Exception) {
                file.delete()
                throw e
            } finally {
                input.close()
            }
        }
        return file.path
    }


    /**
     * Steps by 100 ms, e.g. 0 becomes 100 or −100; returns the new offset.
     */
    fun setSubtitleTimeOffset(
        isAdd: Boolean
    ): Int {
        if (isAdd) {
            mTimeOffset += 100
        } else {
            mTimeOffset -= 100
        }
        setSubtitleTimeOffset(mTimeOffset)
        return mTimeOffset
    }


    fun scalePgsSize(scale: Int) {
        // A scale with no FontScale entry falls back to NORMAL, yet the requested value is what
        // gets stored on the subtitle.
        val fontScale = FontScale.entries.firstOrNull { it.scale == scale } ?: FontScale.NORMAL
        pgsScale = fontScale.scale / 100f
        mPgsIvSubtitle.scaleX = pgsScale
        mPgsIvSubtitle.scaleY = pgsScale
        mVideoData.subtitle.fontScale = scale
    }

    fun setFontScale(fontScale: Int) {
        // PGS views are scaled only on TV; the libass scale is sent for both bitmap types.
        if (PlatformUtil.isTvPlatform()) {
            scalePgsSize(fontScale)
        }
        if (isLibAssSubtitle) {
            subtitleScope.launch {
                (mIjkVideoView.getMediaPlayer() as? IjkMediaPlayer)
                    ?.setLibAssFontScale(fontScale)
            }
        }

    }

    fun setFontSize(fontSize: Int) {
        mVideoData.subtitle = mVideoData.subtitle.copy(
            fontSize = fontSize
        )
        // The other libass bitmap type gets 70% of the size: 40 becomes 28.
        if(isLibOtherSubtitle){
            subtitleScope.launch {
                (mIjkVideoView.getMediaPlayer() as? IjkMediaPlayer)
                    ?.setLibAssFontSize((fontSize *0.7).toInt())
            }
        }
        mTextSize = fontSize
        mTvSubtitle.textSize = VideoUtil.px2sp(mContext, fontSize.toFloat())
    }

    override fun onDestroy() {
        // Closes and hides first, then stops the settings thread, then detaches both player
        // listeners.
        closeSubtitle()
        setSubtitleGone()
        mHandler.removeCallbacksAndMessages(null)
        try {
            subtitleScope.cancel()
            subtitleDispatcher.close()
        } catch (_: Exception) {
        }
        (mIjkVideoView.getMediaPlayer() as? IjkMediaPlayer)?.setASSSubTitleListener(null)
        clearStateListener()
    }

    /**
     * Caps the margin at the view's on-screen top plus its current bottom margin minus 50 dp: top
     * 900, margin 100 and 50 dp of 150 px give a cap of 850.
     */
    private fun getValidMargin(srcMargin: Int, llp: FrameLayout.LayoutParams): Int {
        var validMargin = srcMargin
        mPgsIvSubtitle.getLocationOnScreen(subtitleLoc)
        return Math.min(validMargin, subtitleLoc[1] + llp.bottomMargin - VideoUtil.dip2px(mContext, 50f))
    }


    private fun setSubtitleGone(){
        // Removes every pending callback on mHandler, not just hideR.
        mHandler.removeCallbacksAndMessages(null)
        mTvSubtitle.visibility = View.GONE
        mPgsIvSubtitle.visibility = View.GONE
    }

    internal fun showOrHideAssSubtitle(show: Boolean) {
        overlayView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * A different subtitle hides the current views first. PGS positioning runs even before mInit,
     * but font, position and offset wait for it. After an orientation change the overlay is
     * resized 100 ms later, presumably once layout has the new dimensions. The font size sent is
     * MIN_FONT_SIZE as set by calculateSubTitleValue for this orientation.
     */
    fun adjustSubTitle(mSubTitle: Subtitle?, isPortrait: Boolean) {
        if (!isSameSubtitle(mSubTitle, mLastSubtitle)) {
            setSubtitleGone()
        }
        if (mSubTitleType == SubTitleType.IJKFFSubtitleTypePGSBitmap || mVideoData.subtitle.isPgs == true) {
            pgsBitmapPosition(mSubTitle, isPortrait)
        }
        val orientationChanged = mIsPortrait != isPortrait
        mIsPortrait = isPortrait
        if (!mInit) return
        calculateSubTitleValue(mSubTitle, isPortrait) { fontScale, subTitlePosition, timeOffset ->
            if(PlatformUtil.isPhonePlatform()) {
                setLinePosition(subTitlePosition)
            }
            setFontScale(fontScale)
            setFontSize(MIN_FONT_SIZE.toInt())
            if (mSubTitle?.isExternal == true) {
                setSubtitleTimeOffset(timeOffset)
            }
            Log.d(
                TAG,
                "adjustSubTitle: fontScale=$fontScale subTitlePosition=$subTitlePosition"
            )
        }
        if (orientationChanged) mHandler.postDelayed({
            checkAndUpdateAssDisplaySize()
        }, 100L)

        else checkAndUpdateAssDisplaySize()
        mLastSubtitle = mSubTitle

    }

    internal fun pgsBitmapPosition(
        mSubTitle: Subtitle?,
        isPortrait: Boolean
    ) {
        // TV keeps the PGS view at the plain bottom margin and skips the percentage layout.
        if(mVideoData.playerApplicationType == PlayerApplicationType.TV_PLAYER) {
            (mPgsIvSubtitle.layoutParams as FrameLayout.LayoutParams)
                .bottomMargin = mSubtitleMargin
            return
        }
        calculateSubTitleValue(mSubTitle, isPortrait) { fontScale, subTitlePosition, timeOffset ->
            val pgsLLp = mPgsIvSubtitle.layoutParams as FrameLayout.LayoutParams
            // Portrait: position 20 on a 2000 px screen gives 400 minus the larger of the view
            // height and 105, i.e. 295 while the height is WRAP_CONTENT.
            var bottomMargin: Int = if (isPortrait) {
                (subTitlePosition / 100f * VideoUtil.getScreenHeight(mContext)).toInt() - Math.max(pgsLLp.height, 105)
            } else {
                //subTitlePosition [0, 100]
                (subTitlePosition / 100f * mIjkVideoView.getDisplayHeight()).toInt()
            }
            bottomMargin = getValidMargin(bottomMargin, pgsLLp)
            pgsLLp.bottomMargin = bottomMargin
            mPgsIvSubtitle.layoutParams = pgsLLp
            Unit
        }
    }

    /**
     * Nothing runs for a null subtitle. On phones the font scale maps linearly up to MAX/MIN:
     * portrait 54/14 ≈ 3.857, scale 50 gives 285.7/100×50 = 142 plus 100 = 242; elsewhere scales
     * below SMALL become NORMAL. Non-ASS positions map into the pixel range then to a percentage
     * of 812: portrait step 4.75, position 50 gives 437.5, i.e. 54. The time offset is multiplied
     * by 1000.
     */
    private fun calculateSubTitleValue(
        mSubTitle: Subtitle?,
        isPortrait: Boolean,
        callback: (Int, Int, Int) -> Unit
    ) {
        if (mSubTitle == null) return
        if (isPortrait) {
            MAX_POSITION = DEFAULT_MAX_POSITION
            MIN_POSITION = DEFAULT_MIN_POSITION

            MAX_FONT_SIZE = DEFAULT_MAX_FONT_SIZE
            MIN_FONT_SIZE = DEFAULT_MIN_FONT_SIZE
        } else {
            MAX_POSITION = DEFAULT_CANVAS_HEIGHT
            MIN_POSITION = VideoUtil.dip2px(mContext, 10f).toDouble()
            MAX_FONT_SIZE = 3 * DEFAULT_MAX_FONT_SIZE
            MIN_FONT_SIZE = 34.0
        }
        if(PlatformUtil.isTvPlatform()) {
            MIN_FONT_SIZE = 28.0
        }
        val positionStep = (MAX_POSITION - MIN_POSITION) / 100
        val fontStep = MAX_FONT_SIZE / MIN_FONT_SIZE
        val fontSize = if(PlatformUtil.isPhonePlatform()) {
            ((fontStep * 100 - 100) / 100 * mSubTitle.fontScale).toInt() + 100
        } else {
            if(mSubTitle.fontScale < FontScale.SMALL.scale) FontScale.NORMAL.scale else  mSubTitle.fontScale
        }
        val subTitlePosition = if (isAssSubtitle) mSubTitle.position
        else Math.rint((positionStep * mSubTitle.position + MIN_POSITION) / DEFAULT_CANVAS_HEIGHT * 100).toInt()
        val timeOffset = (mSubTitle.timeOffset * 1000).toInt()
        callback.invoke(fontSize, subTitlePosition, timeOffset)
    }

    /**
     * Uses a temporary Surface that is always released; a failed lock leaves the texture
     * unchanged.
     */
    private fun clearSurfaceToTransparent(surface: SurfaceTexture) {
        var canvas: Canvas? = null
        var s: Surface? = null
        try {
            s = Surface(surface)
            canvas = s.lockCanvas(null)
            canvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        } catch (_: Exception) {
        } finally {
            if (canvas != null && s != null) {
                try { s.unlockCanvasAndPost(canvas) } catch (_: Exception) {}
            }
            s?.release()
        }
    }

    /**
     * ASS uses the larger of the script resolution and the overlay size, other types the overlay
     * size; the result is capped by maxSubtitleCanvasSize before it is sent.
     */
    private fun updateLibassCanvasSize() {
        if (mSubtitleResX <= 0 || mSubtitleResY <= 0) return
        val width =overlayView?.width ?: 0
        val height = overlayView?.height ?: 0
        if (width <= 0 || height <= 0) return
        val canvas = if (isAssSubtitle) {
            if (mSubtitleResX > 0 && mSubtitleResY > 0) {
                val w = Math.max(mSubtitleResX, overlayView?.width ?: 0)
                val h = Math.max(mSubtitleResY, overlayView?.height ?: 0)
                w to h
            } else {
                0 to 0
            }
        } else {
            val w = overlayView?.width ?: 0
            val h = overlayView?.height ?: 0
            w to h
        }
        if (canvas.first <= 0 || canvas.second <= 0) return
        val safe = getSafeSubtitleCanvasSize(
            canvas.first,
            canvas.second,
            mIjkVideoView.getIjkOption().maxSubtitleCanvasSize
        )
        subtitleScope.launch {
            (mIjkVideoView.getMediaPlayer() as? IjkMediaPlayer)
                ?.setSubtitleCanvasSize(safe.width, safe.height)
        }
    }

    /**
     * ASS keeps the script aspect at the display height: 1920×1080 at height 720 gives width 1280.
     * Landscape non-ASS uses the display size, other cases the screen size. An ASS track with
     * unknown sizes leaves the overlay as it is, and layout is requested only when the size
     * changed.
     */
    private fun checkAndUpdateAssDisplaySize() {
        var mDisplayWidth = mIjkVideoView.getDisplayWidth()
        var mDisplayHeight = mIjkVideoView.getDisplayHeight()
        if (isAssSubtitle) {
            if (mDisplayWidth > 0 && mDisplayHeight > 0 && mSubtitleResX > 0 && mSubtitleResY > 0) {
                mDisplayWidth =
                    (mSubtitleResX * 1.0f / mSubtitleResY * mDisplayHeight).toInt()
            } else {
                mDisplayHeight = 0
                mDisplayWidth = mDisplayHeight
            }
        } else if (!mIsPortrait && mDisplayWidth > 0 && mDisplayHeight > 0) {
        } else {
            mDisplayWidth = VideoUtil.getScreenWidth(mContext)
            mDisplayHeight = VideoUtil.getScreenHeight(mContext)
        }
        if (mDisplayWidth > 0 && mDisplayHeight > 0) {
            if (overlayView?.layoutParams?.width != mDisplayWidth || overlayView?.layoutParams?.height != mDisplayHeight) {
                overlayView?.layoutParams?.width = mDisplayWidth
                overlayView?.layoutParams?.height = mDisplayHeight
                overlayView?.requestLayout()
            }
        }
    }


    /**
     * A bitmap wider than the display shrinks to the display width minus 20 dp with its aspect
     * kept: 1920×200 on 1280 with 60 px gives 1220×127.
     */
    internal fun checkAndUpdatePgsDisplaySize() {
        var bitmapWidth = subTitleBitmap?.width ?: 0
        var bitmapHeight = subTitleBitmap?.height ?: 0
        if (mPgsIvSubtitle.visibility != View.VISIBLE || bitmapWidth <= 0 || bitmapHeight <= 0) return
        if (1 <= mIjkVideoView.getDisplayWidth() && mIjkVideoView.getDisplayWidth() < bitmapWidth) {
            val fitWidth = mIjkVideoView.getDisplayWidth() - VideoUtil.dip2px(mContext, 20f)
            bitmapHeight = (bitmapHeight * 1.0f / bitmapWidth * fitWidth).toInt()
            bitmapWidth = fitWidth
        }
        mPgsIvSubtitle.layoutParams?.width = bitmapWidth
        mPgsIvSubtitle.layoutParams?.height = bitmapHeight
        mPgsIvSubtitle.requestLayout()
    }

    /**
     * External files compare by path, case-sensitively; otherwise by GUID, where two null GUIDs
     * count as the same.
     */
    private fun isSameSubtitle(subtitle1: Subtitle?, subtitle2: Subtitle?): Boolean {
        if (subtitle1 != null && subtitle1.isExternal == true && subtitle2 != null && subtitle2.isExternal == true) {
            return subtitle1.filePath.equals(
                subtitle2.filePath,
                false
            )
        }
        return TextUtils.equals(subtitle1?.subtitleGuid, subtitle2?.subtitleGuid)
    }

    private var pgsScale: Float = 1.0f

    /**
     * Writes a PNG named by the current time in milliseconds to a fixed absolute path; errors are
     * only printed.
     */
    fun saveBitmap(bitmap: Bitmap) {
        val fileName = System.currentTimeMillis().toString() + ".png"
        val filePath = "/data/data/com.lorviro.tv/files/$fileName"
        val file = File(filePath)
        try {
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides both views and clears mHandler's callbacks before showing the given view.
     */
    internal fun showSubTitle(view: View) {
        setSubtitleGone()
        view.visibility = View.VISIBLE
    }

    private fun attachOverlayIfReady() {
        if (overlayBound) return
        // Needs both a player and a Surface; after an exception it stays unbound, so a later call
        // tries again.
        val mp = mIjkVideoView.mediaPlayer as? IjkMediaPlayer ?: return
        val s = overlaySurface ?: return
        try {
            mp.setSubtitleSurface(s)
            overlayBound = true
        } catch (_: Exception) {}
    }

    /**
     * Re-enables payloads; the overlay is shown only for libass types.
     */
    fun openSubTitle() {
        mIsShowSubTitle = true
        if (isLibAssSubtitle) {
            showOrHideAssSubtitle(true)
        }
    }

    fun openOrCloseBuiltInSubtitle(isOpen: Boolean) {
        // Opening clears the stored external file so the next prepare won't re-add it; closing
        // hides the text and PGS views.
        mIsShowSubTitle = isOpen
        if (isOpen){
            mVideoData.subtitle = mVideoData.subtitle.copy(
                filePath = null,
                key = null,
                languageCode = null
            )
        }else{
            setSubtitleGone()
        }
        if(isLibAssSubtitle) {
            showOrHideAssSubtitle(isOpen)
        }
    }

    /**
     * Sent to the player at once as well as stored for the next prepare; null is passed through
     * too.
     */
    fun setSubtitleFontPath(fontPath: String?) {
        mFontPath = fontPath
        (mIjkVideoView.getMediaPlayer() as? IjkMediaPlayer)?.setLibAssFontPath(mFontPath)
    }

    companion object {
        // The empty callback that STATE_PREPARED passes to addExternSubtitle when it re-adds a
        // stored external file; the state is ignored.
        @JvmStatic
        fun applySubtitleState(state: SubtitleState) {
        }

        // The same empty callback, under the name the merged lambdas call it by.
        @JvmStatic
        fun onStateChanged(state: SubtitleState) = applySubtitleState(state)

        // Builds the single thread behind subtitleDispatcher.
        @JvmStatic
        fun createThread(runnable: Runnable): Thread = Thread(runnable, "SubtitleSettingThread")

        // Scales the canvas down so that its longer side fits maxSize, keeping the aspect ratio
        fun getSafeSubtitleCanvasSize(targetWidth: Int, targetHeight: Int, maxSize: Int): Size {
            if (targetWidth > 0 && targetHeight > 0 && maxSize > 0 && maxSize < Math.max(targetWidth, targetHeight)) {
                val ratio = targetWidth * 1.0f / targetHeight
                var width = Math.min(targetWidth, maxSize)
                var height = Math.min((width / ratio).toInt(), targetHeight)
                // Landscape 3840×2160 with max 1920 gives 1920×1080; portrait 1080×2400 with max
                // 1920 keeps the height side, giving 864×1920.
                if (targetWidth < targetHeight) {
                    height = Math.min(targetHeight, maxSize)
                    width = Math.min((height * ratio).toInt(), targetWidth)
                }
                return Size(width, height)
            }
            return Size(targetWidth, targetHeight)
        }
    }


    /**
     * Shows only the matching view without touching mHandler; null hides both.
     */
    private fun showSubTitle(showView: View?) {
        mTvSubtitle.visibility = if ((mTvSubtitle == showView)) View.VISIBLE else View.GONE
        mPgsIvSubtitle.visibility =
            if ((mPgsIvSubtitle == showView)) View.VISIBLE else View.GONE
    }
}
