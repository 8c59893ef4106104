/*
 * A SurfaceView render view: the SurfaceHolder's events are reported to the callbacks and the
 * holder is given to the player through setDisplay. A SurfaceView cannot be turned, so only a
 * rotation of 0 is shown as it should be.
 */
package com.lorviro.player.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Every setter hands its value to MeasureHelper and then calls requestLayout, so onMeasure applies
 * it on the next layout pass.
 */
public class SurfaceRenderView extends SurfaceView implements IRenderView {
    private static final String TAG = "SurfaceRenderView";

    private final MeasureHelper mMeasureHelper = new MeasureHelper(this);
    /**
     * Added to the holder in both constructors, so holder events are reported from construction
     * on.
     */
    private final SurfaceCallback mSurfaceCallback = new SurfaceCallback(this);

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(mSurfaceCallback);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(mSurfaceCallback);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        // True here, where TextureRenderView returns false; setVideoSize resizes this view's
        // buffer through setFixedSize.
        return true;
    }

    /** The surface buffer takes the video's size; the view measures from it. */
    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Non-positive sizes are ignored, leaving the last valid size in place.
        if (videoWidth > 0 && videoHeight > 0) {
            mMeasureHelper.setVideoSize(videoWidth, videoHeight);
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        // Incomplete or non-positive ratios are ignored; the helper keeps the last valid one.
        if (videoSarNum > 0 && videoSarDen > 0) {
            mMeasureHelper.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        // The degree never reaches MeasureHelper here, so measuring always treats the video as
        // unturned; a non-zero degree only logs.
        if (degree != 0) {
            Log.e(TAG, "SurfaceView doesn't support rotation (" + degree + ")!");
        }
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        mMeasureHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMeasureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        // doMeasure must run first, since the getters return the values it stored.
        setMeasuredDimension(mMeasureHelper.getMeasuredWidth(), mMeasureHelper.getMeasuredHeight());
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        mSurfaceCallback.addRenderCallback(callback);
    }

    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        mSurfaceCallback.removeRenderCallback(callback);
    }

    /**
     * Pairs this view with the platform holder. A new instance is made for each event, so two
     * events never hand over the same object.
     */
    private static final class InternalSurfaceHolder implements IRenderView.ISurfaceHolder {
        private final SurfaceRenderView mSurfaceView;
        private final SurfaceHolder mSurfaceHolder;

        InternalSurfaceHolder(SurfaceRenderView surfaceView, SurfaceHolder surfaceHolder) {
            mSurfaceView = surfaceView;
            mSurfaceHolder = surfaceHolder;
        }

        @Override
        public void bindToMediaPlayer(IMediaPlayer mp) {
            // A null player is ignored.
            if (mp != null) {
                mp.setDisplay(mSurfaceHolder);
            }
        }

        @Override
        public IRenderView getRenderView() {
            return mSurfaceView;
        }
    }

    /** Forwards the SurfaceHolder's events, remembering the last state for late callbacks. */
    private static final class SurfaceCallback implements SurfaceHolder.Callback {
        private final SurfaceRenderView mView;
        /**
         * Used as a set, each callback mapped to itself; the concurrent map lets callbacks be
         * added or removed while an event is being delivered without a
         * ConcurrentModificationException.
         */
        private final Map<IRenderCallback, Object> mRenderCallbackMap = new ConcurrentHashMap<>();
        private SurfaceHolder mSurfaceHolder;
        private boolean mIsFormatChanged;
        private int mFormat;
        private int mWidth;
        private int mHeight;

        SurfaceCallback(SurfaceRenderView view) {
            mView = view;
        }

        /**
         * A callback added after the surface exists is brought up to date at once: created with
         * the last known size, then changed as well if a change has already been seen.
         */
        void addRenderCallback(IRenderCallback callback) {
            mRenderCallbackMap.put(callback, callback);
            if (mSurfaceHolder != null) {
                ISurfaceHolder holder = new InternalSurfaceHolder(mView, mSurfaceHolder);
                callback.onSurfaceCreated(holder, mWidth, mHeight);
                if (mIsFormatChanged) {
                    callback.onSurfaceChanged(holder, mFormat, mWidth, mHeight);
                }
            }
        }

        void removeRenderCallback(IRenderCallback callback) {
            mRenderCallbackMap.remove(callback);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurfaceHolder = holder;
            // The size stays 0x0 until surfaceChanged reports it, which is why created is sent
            // with 0, 0.
            mIsFormatChanged = false;
            mFormat = 0;
            mWidth = 0;
            mHeight = 0;
            ISurfaceHolder surfaceHolder = new InternalSurfaceHolder(mView, holder);
            for (IRenderCallback callback : mRenderCallbackMap.keySet()) {
                callback.onSurfaceCreated(surfaceHolder, 0, 0);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            mSurfaceHolder = holder;
            mIsFormatChanged = true;
            mFormat = format;
            mWidth = width;
            mHeight = height;
            ISurfaceHolder surfaceHolder = new InternalSurfaceHolder(mView, holder);
            for (IRenderCallback callback : mRenderCallbackMap.keySet()) {
                callback.onSurfaceChanged(surfaceHolder, format, width, height);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // State is cleared before the callbacks run, so a callback added from inside them gets
            // no created event for the dying surface.
            mSurfaceHolder = null;
            mIsFormatChanged = false;
            mFormat = 0;
            mWidth = 0;
            mHeight = 0;
            ISurfaceHolder surfaceHolder = new InternalSurfaceHolder(mView, holder);
            for (IRenderCallback callback : mRenderCallbackMap.keySet()) {
                callback.onSurfaceDestroyed(surfaceHolder);
            }
        }
    }
}
