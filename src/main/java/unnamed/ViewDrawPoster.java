/*
 * On every draw pass of the observed view tree, posts a new DrawRunnable of kind 10 to the
 * main-thread handler instead of doing work inside onDraw; the owner and view are kept for that
 * task.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewDrawPoster implements ViewTreeObserver.OnDrawListener {
    public final ViewHolder owner;
    public final View view;

    public ViewDrawPoster(ViewHolder owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onDraw() {
        DrawRunnable task = new DrawRunnable(this, this, 10);
        MainThread.handler().post(task);
    }
}
