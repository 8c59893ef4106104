/*
 * A TextureView render view: the SurfaceTexture it gets is reported to the callbacks and given to
 * the player as a Surface through setSurface. It can return the current frame as a bitmap.
 */
package com.lorviro.player.widget.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class TextureRenderView extends TextureView implements IRenderView {
    private final MeasureHelper mMeasureHelper = new MeasureHelper(this);
    private final SurfaceCallback mSurfaceCallback = new SurfaceCallback(this);

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(mSurfaceCallback);
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(mSurfaceCallback);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        // Unlike SurfaceRenderView, no fixed buffer size is set here.
        return false;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // The size only feeds the measuring; nothing on the texture is resized.
        if (videoWidth > 0 && videoHeight > 0) {
            mMeasureHelper.setVideoSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            mMeasureHelper.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            requestLayout();
        }
    }

    /** A TextureView can be turned, so the rotation is applied to the view itself. */
    @Override
    public void setVideoRotation(int degree) {
        mMeasureHelper.setVideoRotation(degree);
        // The view itself is turned, which matches MeasureHelper swapping the specs and inverting
        // the fixed ratios for 90 and 270.
        setRotation(degree);
        requestLayout();
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        mMeasureHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMeasureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mMeasureHelper.getMeasuredWidth(), mMeasureHelper.getMeasuredHeight());
    }

    /** The holder of the current texture (none yet when the view is not attached). */
    public IRenderView.ISurfaceHolder getSurfaceHolder() {
        // The holder can carry a null texture; bindToMediaPlayer then gives the player a null
        // surface.
        return new InternalSurfaceHolder(this, mSurfaceCallback.mSurfaceTexture);
    }

    /** The frame now shown, or null when there is no texture yet. */
    public Bitmap getFrameBitmap() {
        // getBitmap needs an available texture, so null is returned before one exists.
        if (!isAvailable()) {
            return null;
        }
        return getBitmap();
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        mSurfaceCallback.addRenderCallback(callback);
    }

    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        mSurfaceCallback.removeRenderCallback(callback);
    }

    private static final class InternalSurfaceHolder implements IRenderView.ISurfaceHolder {
        private final TextureRenderView mTextureView;
        private final SurfaceTexture mSurfaceTexture;

        InternalSurfaceHolder(TextureRenderView textureView, SurfaceTexture surfaceTexture) {
            mTextureView = textureView;
            mSurfaceTexture = surfaceTexture;
        }

        @Override
        public void bindToMediaPlayer(IMediaPlayer mp) {
            if (mp == null) {
                return;
            }
            // surfaceFor hands back the Surface cached for the current texture, so binding twice
            // does not create two; a texture that is no longer current gets a new Surface that is
            // not cached.
            mp.setSurface(mSurfaceTexture == null ? null : mTextureView.mSurfaceCallback.surfaceFor(mSurfaceTexture));
        }

        @Override
        public IRenderView getRenderView() {
            return mTextureView;
        }
    }

    /**
     * Tracks the texture and its size and forwards the texture events to the callbacks. One
     * Surface is made per texture and released with it.
     */
    private static final class SurfaceCallback implements TextureView.SurfaceTextureListener {
        private final TextureRenderView mView;
        private final Map<IRenderCallback, Object> mRenderCallbackMap = new ConcurrentHashMap<>();
        private SurfaceTexture mSurfaceTexture;
        private Surface mSurface;
        private boolean mIsFormatChanged;
        private int mWidth;
        private int mHeight;

        SurfaceCallback(TextureRenderView view) {
            mView = view;
        }

        /**
         * Only the Surface of the current texture is cached, created on first use and released in
         * onSurfaceTextureDestroyed.
         */
        Surface surfaceFor(SurfaceTexture texture) {
            if (texture != mSurfaceTexture) {
                return new Surface(texture);
            }
            if (mSurface == null) {
                mSurface = new Surface(texture);
            }
            return mSurface;
        }

        void addRenderCallback(IRenderCallback callback) {
            mRenderCallbackMap.put(callback, callback);
            if (mSurfaceTexture != null) {
                ISurfaceHolder holder = new InternalSurfaceHolder(mView, mSurfaceTexture);
                callback.onSurfaceCreated(holder, mWidth, mHeight);
                if (mIsFormatChanged) {
                    // The format argument is always 0 on this path, here and in
                    // onSurfaceTextureSizeChanged.
                    callback.onSurfaceChanged(holder, 0, mWidth, mHeight);
                }
            }
        }

        void removeRenderCallback(IRenderCallback callback) {
            mRenderCallbackMap.remove(callback);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            mSurfaceTexture = surface;
            // A new texture starts without a cached Surface; surfaceFor creates one on demand.
            mSurface = null;
            mIsFormatChanged = false;
            mWidth = 0;
            mHeight = 0;
            ISurfaceHolder holder = new InternalSurfaceHolder(mView, surface);
            // Created is sent with 0x0, as on the SurfaceView path; the real size follows right
            // after.
            for (IRenderCallback callback : mRenderCallbackMap.keySet()) {
                callback.onSurfaceCreated(holder, 0, 0);
            }
            // A texture arrives with its size, so the size change is reported right away.
            onSurfaceTextureSizeChanged(surface, width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            mSurfaceTexture = surface;
            mIsFormatChanged = true;
            mWidth = width;
            mHeight = height;
            ISurfaceHolder holder = new InternalSurfaceHolder(mView, surface);
            for (IRenderCallback callback : mRenderCallbackMap.keySet()) {
                callback.onSurfaceChanged(holder, 0, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Callbacks hear of the destruction before the cached Surface is released, so they can
            // detach the player from it first.
            ISurfaceHolder holder = new InternalSurfaceHolder(mView, surface);
            for (IRenderCallback callback : mRenderCallbackMap.keySet()) {
                callback.onSurfaceDestroyed(holder);
            }
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            mSurfaceTexture = null;
            mIsFormatChanged = false;
            mWidth = 0;
            mHeight = 0;
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    }
}
