/*
 * Bridges the factory's IjkVideoView and gesture controller. Position and duration reads divide
 * milliseconds down to whole seconds, and seekTo multiplies seconds up to milliseconds. Seek-bar,
 * step and progress calls go to the gesture controller when one is attached. The controller
 * registers itself as the gesture controller's sync listener and relays those callbacks to its own
 * listeners. Setters return this, so calls can be chained.
 */
package com.lorviro.player.widget.controller

import android.util.Log
import android.widget.SeekBar

import com.lorviro.player.widget.controller.factory.PlayerFactory
import com.lorviro.player.widget.controller.impl.ISeekControllerListener
import com.lorviro.player.widget.media.IjkVideoView

import java.util.concurrent.ConcurrentLinkedQueue

import unnamed.NoArgCallback

class SeekController(val factory: PlayerFactory) : BaseController(), ISeekControllerListener {
    private val TAG = "SeekController"
    /**
     * Null after clearGestureController, and every use goes through ?., so gesture calls do
     * nothing until initGesture reattaches it.
     */
    private var mPlayerGesture: GestureController?
    private var mIjkVideoView: IjkVideoView
    /**
     * Invoked by updateProgress, and emptied in onDestroy.
     */
    private val mUpdateTimeListener: ArrayList<NoArgCallback> = ArrayList()
    /**
     * The concurrent queue lets listeners be added or removed while a relay loop iterates, without
     * throwing ConcurrentModificationException.
     */
    private val mOnSeekControllerListenerList: ConcurrentLinkedQueue<ISeekControllerListener> = ConcurrentLinkedQueue()

    init {
        mPlayerGesture = factory.mGestureController
        mIjkVideoView = factory.ijkVideoView
        initGesture()
    }

    fun clearGestureController() {
        mPlayerGesture = null
    }

    fun initGesture() {
        // Reads the factory's current controller again, so calling this after
        // clearGestureController reconnects both directions.
        mPlayerGesture = factory.mGestureController
        mPlayerGesture?.setSyncProgressListener(this)
    }

    override fun onDestroy() {
        // Only time listeners are dropped, and seek listeners stay registered.
        mUpdateTimeListener.clear()
    }

    fun removeSeekListener(listener: ISeekControllerListener) {
        mOnSeekControllerListenerList.remove(listener)
    }

    /**
     * 获取当前播放进度
     */
    val currentPosition: Int
        get() = mIjkVideoView.currentPosition / 1000

    /**
     * 获取HLS播放进度
     */
    val hlsPosition: Int
        get() = mIjkVideoView.hlsPosition / 1000

    /**
     * 获取视频总时长，单位秒
     */
    val duration: Int
        get() = (mIjkVideoView.duration / 1000)

    fun seekTo(time: Int): SeekController {
        // Zero or negative input seeks to 1000 ms, one second in, rather than the start.
        // seekTo(90) seeks to 90000 ms.
        if (time <= 0) {
            mIjkVideoView.seekTo(1000)
        } else {
            mIjkVideoView.seekTo((time * 1000))
        }
        return this
    }

    fun setForward(time: Int = 10000): SeekController {
        // setForward and setRetreat differ only in this flag, and the default 10000 is passed
        // through unchanged.
        mPlayerGesture?.setForwardAndRetreat(true, time)
        return this
    }

    fun setRetreat(time: Int = 10000): SeekController {
        mPlayerGesture?.setForwardAndRetreat(false, time)
        return this
    }

    /**
     * 设置自定义seek bar
     *
     * @param seekBar seek bar
     */
    fun setSeekBar(seekBar: SeekBar): SeekController {
        mPlayerGesture?.setSeekBar(seekBar)
        return this
    }

    /**
     * 更新播放进度
     *
     * @param position 当前播放进度
     * @param duration 视频总时长
     */
    fun setUpdateSeekProgress(position: Long, duration: Long): SeekController {
        mPlayerGesture?.updateSeekProgress(position, duration)
        return this
    }

    /**
     * 设置update time监听，
     *
     * @param listener 实时更新时间
     */
    fun setUpdateTimeListener(listener: NoArgCallback): SeekController {
        mUpdateTimeListener.add(listener)
        return this
    }

    /**
     * 设置update time监听，
     *
     * @param listener 实时更新时间
     */
    fun setGestureUpdateTimeListener(listener: NoArgCallback): SeekController {
        mPlayerGesture?.setUpdateTimeListener(listener)
        return this
    }

    /**
     * 更新播放进度
     */
    fun updateProgress(): SeekController {
        mPlayerGesture?.updateProgress()
        // Time listeners run after the gesture controller updates, in registration order.
        for (i in 0 until mUpdateTimeListener.size) {
            mUpdateTimeListener[i].invoke()
        }
        return this
    }


    /**
     * 设置seek 进度监听接口
     *
     * @param listener 进度监听接口
     */
    fun setOnSeekListener(listener: ISeekControllerListener): SeekController {
        mOnSeekControllerListenerList.add(listener)
        return this
    }

    override fun syncProgress(progress: Int, secondaryProgress: Int) {
        // Called by the gesture controller registered in initGesture, and relays to every listener
        // added with setOnSeekListener.
        for (listener in mOnSeekControllerListenerList) {
            listener.syncProgress(progress, secondaryProgress)
        }
    }

    override fun syncTime(
        position: Long,
        duration: Long,
        positionStr: String,
        durationStr: String
    ) {
        for (listener in mOnSeekControllerListenerList) {
            listener.syncTime(position, duration, positionStr, durationStr)
        }
        // Logged after all listeners have been notified.
        Log.d(TAG, "syncTime: currentTime=$position")
    }
}
