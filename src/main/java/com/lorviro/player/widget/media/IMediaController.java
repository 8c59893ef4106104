/*
 * A playback controller attached to the video view: shown and hidden with the player, and able to
 * reveal extra views for a single showing.
 */
package com.lorviro.player.widget.media;

import android.view.View;

public interface IMediaController {
    void hide();

    boolean isShowing();

    void show();

    /** Makes the view visible until the controller is next hidden. */
    void showOnce(View view);
}
