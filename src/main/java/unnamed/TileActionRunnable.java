/*
 * Runs one TrimListTile action when posted: action 0 resets the tile's leading image, and any
 * other value cancels its loading animation.
 */
package unnamed;

import com.lorviro.tv.widgets.TrimListTile;

public final class TileActionRunnable implements Runnable {
    public final int action;
    public final TrimListTile tile;

    public TileActionRunnable(TrimListTile tile, int action) {
        this.action = action;
        this.tile = tile;
    }

    @Override
    public final void run() {
        // Every non-zero action falls through to default.
        switch (this.action) {
            case 0:
                TrimListTile.resetLeadingImage(this.tile);
                break;
            default:
                TrimListTile.cancelLoadingAnimation(this.tile);
                break;
        }
    }
}
