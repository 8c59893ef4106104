/*
 * Measuring shared by the render views: the size a video view takes inside the space its parent
 * offers, from the video size, sample aspect ratio, rotation and aspect-ratio mode.
 */
package com.lorviro.player.widget.media;

import android.view.View;

/**
 * Holds the last video properties given through its setters; doMeasure reads all of them and
 * stores its result in mMeasuredWidth and mMeasuredHeight, so the two getters are only meaningful
 * after doMeasure has run.
 */
final class MeasureHelper {
    private final View mView;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Sample aspect ratio numerator and denominator; they scale the ratio only when both are
     * positive, so the default 0/0 leaves the video's own width-to-height ratio.
     */
    private int mVideoSarNum;
    private int mVideoSarDen;
    /**
     * Only 90 and 270 change the measuring; any other value, 180 included, is measured like 0.
     */
    private int mVideoRotationDegree;
    private int mCurrentAspectRatio = IRenderView.AR_ASPECT_FIT_PARENT;
    private int mMeasuredWidth;
    private int mMeasuredHeight;

    MeasureHelper(View view) {
        mView = view;
    }

    void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        mVideoSarNum = videoSarNum;
        mVideoSarDen = videoSarDen;
    }

    void setVideoRotation(int videoRotationDegree) {
        mVideoRotationDegree = videoRotationDegree;
    }

    void setAspectRatio(int aspectRatio) {
        mCurrentAspectRatio = aspectRatio;
    }

    int getMeasuredWidth() {
        return mMeasuredWidth;
    }

    int getMeasuredHeight() {
        return mMeasuredHeight;
    }

    /**
     * For a rotation of 90 or 270 degrees the offered width and height are swapped, since the
     * view is drawn turned. MATCH_PARENT takes the whole space; the fit modes keep the display
     * ratio inside it, FILL covers it, WRAP_CONTENT fits but never grows past the video size.
     * Without a video size the view takes its default size.
     */
    void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean turned = mVideoRotationDegree == 90 || mVideoRotationDegree == 270;
        if (turned) {
            int tmp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tmp;
        }

        // Fallback size, kept when there is no video size yet: an UNSPECIFIED spec yields the
        // video dimension, any other spec yields the spec size.
        int width = View.getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mCurrentAspectRatio == IRenderView.AR_MATCH_PARENT) {
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            height = View.MeasureSpec.getSize(heightMeasureSpec);
        } else if (mVideoWidth > 0 && mVideoHeight > 0) {
            int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int specHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            // An UNSPECIFIED spec can carry size 0; the video size is used then, so specRatio
            // below never divides by zero.
            if (specWidth <= 0) specWidth = mVideoWidth;
            if (specHeight <= 0) specHeight = mVideoHeight;

            float displayRatio;
            switch (mCurrentAspectRatio) {
                case IRenderView.AR_16_9_FIT_PARENT:
                    displayRatio = 16.0f / 9.0f;
                    break;
                case IRenderView.AR_4_3_FIT_PARENT:
                    displayRatio = 4.0f / 3.0f;
                    break;
                case IRenderView.AR_21_9_FIT_PARENT:
                    displayRatio = 21.0f / 9.0f;
                    break;
                default:
                    // Example: a 720x576 video with SAR 16/15 gives 1.25 * 16 / 15 ≈ 1.333, the
                    // shape the frame is shown in.
                    displayRatio = (float) mVideoWidth / (float) mVideoHeight;
                    if (mVideoSarNum > 0 && mVideoSarDen > 0) {
                        displayRatio = displayRatio * mVideoSarNum / mVideoSarDen;
                    }
                    break;
            }
            // The specs were swapped above, so a fixed ratio meant for the screen is inverted to
            // the unturned frame: 16:9 becomes 0.5625 at 90 degrees. The video's own ratio already
            // belongs to the unturned frame and is left as is.
            if (turned && displayRatio > 0 && isFixedRatio()) {
                displayRatio = 1.0f / displayRatio;
            }

            float specRatio = (float) specWidth / (float) specHeight;
            // True when the picture is relatively wider than the space. Example for the fit modes:
            // 1.778 in a 1000x1000 space is wider, so width 1000 and height (int)(1000 / 1.778) =
            // 562.
            boolean wider = displayRatio > specRatio;
            switch (mCurrentAspectRatio) {
                // Fill matches the side that is not binding, so the other side overflows: 1.778 in
                // 1000x1000 gives 1777x1000.
                case IRenderView.AR_ASPECT_FILL_PARENT:
                    if (wider) {
                        height = specHeight;
                        width = (int) (height * displayRatio);
                    } else {
                        width = specWidth;
                        height = (int) (width / displayRatio);
                    }
                    break;
                // Like fit, but the binding side is capped at the video size: a 640x360 video in
                // 1000x1000 is wider, so width min(640, 1000) = 640 and height 360.
                case IRenderView.AR_ASPECT_WRAP_CONTENT:
                    if (wider) {
                        width = Math.min(mVideoWidth, specWidth);
                        height = (int) (width / displayRatio);
                    } else {
                        height = Math.min(mVideoHeight, specHeight);
                        width = (int) (height * displayRatio);
                    }
                    break;
                default:
                    if (wider) {
                        width = specWidth;
                        height = (int) (width / displayRatio);
                    } else {
                        height = specHeight;
                        width = (int) (height * displayRatio);
                    }
                    break;
            }
        }
        // The int casts truncate, so a side can be one pixel short of the exact ratio.
        mMeasuredWidth = width;
        mMeasuredHeight = height;
    }

    /**
     * Only the three fixed-ratio modes; fill, wrap and the plain fit modes use the video's own
     * ratio.
     */
    private boolean isFixedRatio() {
        return mCurrentAspectRatio == IRenderView.AR_16_9_FIT_PARENT
                || mCurrentAspectRatio == IRenderView.AR_4_3_FIT_PARENT
                || mCurrentAspectRatio == IRenderView.AR_21_9_FIT_PARENT;
    }
}
