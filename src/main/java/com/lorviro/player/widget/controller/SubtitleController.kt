package com.lorviro.player.widget.controller

import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import com.lorviro.player.widget.enums.SubTitleType
import com.lorviro.player.widget.util.VideoUtil
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class SubtitleController {
    private fun onSubTitle(
        p0: Bundle?,
        type: Int,
        subtitleType: SubTitleType?,
        coroutineScope: CoroutineScope
    ) {
        coroutineScope.launch {
            val b = p0
            if (b != null) {
                val dur = b.getLong("duration")
                val start = b.getLong("start")
                var fadeInDuration = b.getInt("fadeInDuration").toLong()
                var fadeOutDuration = b.getInt("fadeOutDuration").toLong()
                val width = b.getInt("width")
                val height = b.getInt("height")
                val imageByte = b.getByteArray("imageByte") ?: ByteArray(0)
                val textByte = b.getByteArray("textByte") ?: ByteArray(0)
                // When the two fades together run longer than the cue, both are dropped rather
                // than shortened. Example: duration 1000, fade-in 600, fade-out 500 gives 1100 >
                // 1000, so both become 0.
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
                        // View changes run on the main dispatcher.
                        withContext(Dispatchers.Main){
                            // The selected subtitle type may have changed since this coroutine
                            // launched, so the text is only shown if it still matches.
                            if (isSubtitleTypeValid(subtitleType)) {
                                showSubTitle(mTvSubtitle)
                                showOrHideAssSubtitle(false)
                                mTvSubtitle.text = newSubtitle
                            }

                            cancel()
                            // The passed scope is cancelled after one cue, so later launches on it
                            // will not run.
                            coroutineScope.cancel()
                        }


                    }
                    SubTitleType.IJKFFSubtitleTypePGSBitmap -> {
                        Log.d("IJKFFSubtitleType==","pgs")
                        // Bitmap.createBitmap rejects zero or negative sizes, so such cues are
                        // skipped.
                        if (width > 0 && height > 0) {
                            withContext(Dispatchers.Main){
                                if (isSubtitleTypeValid(subtitleType)) {
                                    showSubTitle(mPgsIvSubtitle)
                                    showOrHideAssSubtitle(false)
                                }
                                // Detach the old bitmap before recycling it so the view never
                                // draws a recycled bitmap.
                                mPgsIvSubtitle.setImageBitmap(null)
                                subTitleBitmap?.recycle()
                                subTitleBitmap = null
                                subTitleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                // ARGB_8888 needs 4 bytes per pixel, so the buffer must hold width
                                // * height * 4 bytes. Example: 1920x1080 needs 8,294,400.
                                subTitleBitmap?.copyPixelsFromBuffer(ByteBuffer.wrap(imageByte))
                                // Drops the pending hide and pivot callbacks of the previous cue
                                // so they cannot act on this one.
                                mHandler.removeCallbacksAndMessages(null)
                                checkAndUpdatePgsDisplaySize()
                                mPgsIvSubtitle.setImageBitmap(subTitleBitmap)
                                mHandler.post(updatePgsPivotR)
                                // Shown for at least 4 seconds. Example: 1500 becomes 4000, and
                                // 6000 stays 6000.
                                mRemainDur = max(4000L, dur)
                                // elapsedRealtime does not jump when the wall clock changes.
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

    private fun isSubtitleTypeValid(mSubtitle: SubTitleType?): Boolean {
        return mSubtitle == mSubtitleType
    }

    /**
     * At most one of the two views is visible, and null hides both.
     */
    private fun showSubTitle(showView: View?) {
        mTvSubtitle.visibility = if ((mTvSubtitle == showView)) View.VISIBLE else View.GONE
        mPgsIvSubtitle.visibility =
            if ((mPgsIvSubtitle == showView)) View.VISIBLE else View.GONE
    }


    private var mFontPath: String? = null

    /**
     * The path is kept even when the current player is not an IjkMediaPlayer, which then gets
     * nothing applied.
     */
    fun setSubtitleFontPath(fontPath: String?) {
        mFontPath = fontPath
        (mIjkVideoView.getMediaPlayer() as? IjkMediaPlayer)?.setLibAssFontPath(mFontPath)
    }


}
