/*
 * Two-call contract: acquire reports whether it succeeded, and release undoes it.
 */
package com.lorviro.player.audio;

public interface VideoAudioFocusDelegate {
    boolean acquire();
    void release();
}
