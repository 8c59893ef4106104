/*
 * Deferred call whose target and argument are fixed at construction; run dispatches on kind, and
 * kind 0 hands the monitor and its session to FnCachePlaybackRateMonitor.sampleFromTask.
 */
package com.lorviro.player.widget.media;

/**
 * Runnable that performs a deferred call selected by its kind.
 */
public final class CallbackRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public CallbackRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Any kind other than 0 makes run do nothing.
        switch (this.kind) {
            case 0: {
                FnCachePlaybackRateMonitor.sampleFromTask((FnCachePlaybackRateMonitor) this.target, (FnCachePlaybackRateMonitor.Session) this.argument);
            }
        }
    }

}
