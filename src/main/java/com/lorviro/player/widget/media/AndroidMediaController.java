/*
 * Wraps the platform media controller so that showing and hiding it also shows and hides an
 * attached ActionBar, and so that views revealed by showOnce are hidden again together
 * on the next hide. The bar's hidden flag is kept as the inverse of the controller's visibility:
 * false while shown, true while hidden. The bar acts only when that flag actually changes.
 */
package com.lorviro.player.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;

import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;

public class AndroidMediaController extends MediaController implements IMediaController {

    private ActionBar mActionBar;
    /**
     * Views made visible by showOnce; hide sets each to GONE and empties the list, so each one
     * lasts for a single showing.
     */
    private ArrayList<View> mShowOnceArray = new ArrayList<View>();

    public AndroidMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AndroidMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
        initView(context);
    }

    public AndroidMediaController(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
    }

    @Override
    public void hide() {
        super.hide();
        if (mActionBar != null) {
            // The action bar is hidden together with the controller.
            mActionBar.hide();
        }

        for (View view : mShowOnceArray)
            view.setVisibility(View.GONE);
        mShowOnceArray.clear();
    }

    /**
     * Brings the new bar's flag in line with the controller's current visibility at once, instead
     * of waiting for the next show or hide.
     */
    public void setSupportActionBar(ActionBar actionBar) {
        mActionBar = actionBar;
        if (isShowing()) {
            mActionBar.show();
        } else {
            mActionBar.hide();
        }
    }

    @Override
    public void show() {
        super.show();
        if (mActionBar != null) {
            mActionBar.show();
        }
    }

    @Override
    public void showOnce(View view) {
        // The view is recorded before show so the next hide is sure to hide it again; adding the
        // same view twice only makes it hidden twice.
        mShowOnceArray.add(view);
        view.setVisibility(View.VISIBLE);
        show();
    }
}
