package app.network;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles a long press on a WallpaperAdapter item. It looks up the path at the bound position and
 * returns whatever the adapter's listener returns from onWallpaperLongClick, so the listener
 * decides whether the press is consumed. It throws instead of returning when listener is null.
 */
public final class WallpaperLongClickListener implements View.OnLongClickListener {
    public final WallpaperAdapter adapter;
    /**
     * The position captured at bind time, used as an index into the adapter's paths.
     */
    public final int position;

    public WallpaperLongClickListener(final WallpaperAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(final View view) {
        final WallpaperAdapter.OnWallpaperListener onWallpaperListener = this.adapter.listener;
        if (onWallpaperListener != null) {
            final String s = this.adapter.paths.get(this.position);
            return onWallpaperListener.onWallpaperLongClick(s);
        }
        // This always throws. The throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("touch");
        throw null;
    }
}
