package com.lorviro.player.widget.controller.factory;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lorviro.player.widget.controller.GestureController;
import com.lorviro.player.widget.controller.VideoDataController;
import com.lorviro.player.widget.controller.VideoStateController;
import com.lorviro.player.widget.media.IjkVideoView;

/**
 * A video view as its controllers see it: the player view inside it, its state and data
 * controllers, and the gesture controller once the host attached one.
 */
public abstract class PlayerFactory extends FrameLayout {
    public GestureController mGestureController;

    public PlayerFactory(Context context) {
        super(context);
    }

    public PlayerFactory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerFactory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract IjkVideoView getIjkVideoView();

    public abstract VideoStateController videoStateController();

    public abstract VideoDataController videoDataController();
}
