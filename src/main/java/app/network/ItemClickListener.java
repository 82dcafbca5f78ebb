/*
 * A single tap handler shared by five adapters. Each constructor records the adapter kind in type,
 * along with the adapter and the bound position. onClick casts adapter back according to type,
 * reads that adapter's listener field and hands it the item at position: a category key, a local
 * path, a LiveInfo, a Wallpaper, or a name together with its category. If that listener is still
 * null, the handler throws through Intrinsics instead of ignoring the tap, so each adapter's
 * listener must be set before its items can be tapped.
 */
package app.network;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    // Selects which adapter the click belongs to: 0 category, 1 local wallpaper, 2 live, 3 grid, 4 category wallpaper
    public final int type;
    /**
     * Stored as Object. The casts in onClick are valid only because the same constructor sets both
     * type and adapter.
     */
    public final Object adapter;
    /**
     * The adapter position at bind time, used as an index into that adapter's list. The list must
     * not shrink before a tap unless the adapter rebinds.
     */
    public final int position;

    public ItemClickListener(final CategoryAdapter adapter, final int n) {
        this.type = 0;
        this.adapter = adapter;
        this.position = n;
    }

    public ItemClickListener(final WallpaperAdapter adapter, final int n) {
        this.type = 1;
        this.adapter = adapter;
        this.position = n;
    }

    public ItemClickListener(final LiveAdapter adapter, final int n) {
        this.type = 2;
        this.adapter = adapter;
        this.position = n;
    }

    public ItemClickListener(final WallpaperGridAdapter adapter, final int n) {
        this.type = 3;
        this.adapter = adapter;
        this.position = n;
    }

    public ItemClickListener(final CategoryWallpaperAdapter adapter, final int n) {
        this.type = 4;
        this.adapter = adapter;
        this.position = n;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            // The constructors set only the values 0 to 4, so this default branch is reached only
            // for type 4, the CategoryWallpaperAdapter case.
            default: {
                final CategoryWallpaperAdapter categoryWallpaperAdapter = (CategoryWallpaperAdapter) this.adapter;
                final CategoryWallpaperAdapter.OnCategoryWallpaperListener listener = categoryWallpaperAdapter.listener;
                if (listener != null) {
                    final String s = categoryWallpaperAdapter.names.get(this.position);
                    listener.onCategoryWallpaperClick(s, categoryWallpaperAdapter.category);
                } else {
                    // throwUninitializedPropertyAccessException always throws. The throw null
                    // after it is never reached and only ends the branch for Java's flow rules.
                    Intrinsics.throwUninitializedPropertyAccessException("touch");
                    throw null;
                }
                break;
            }
            case 3: {
                final WallpaperGridAdapter wallpaperGridAdapter = (WallpaperGridAdapter) this.adapter;
                final WallpaperGridAdapter.OnGridItemListener listener = wallpaperGridAdapter.listener;
                if (listener != null) {
                    // Passes the whole Wallpaper, whereas the other branches pass strings or a
                    // LiveInfo.
                    final Wallpaper wallpaper = wallpaperGridAdapter.wallpapers.get(this.position);
                    listener.onWallpaperClick(wallpaper);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("touch");
                    throw null;
                }
                break;
            }
            case 2: {
                final LiveAdapter liveAdapter = (LiveAdapter) this.adapter;
                final LiveAdapter.OnLiveListener listener = liveAdapter.listener;
                if (listener != null) {
                    // The LiveInfo object from the list is passed as it is.
                    listener.onLiveClick(liveAdapter.items.get(this.position));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("touch");
                    throw null;
                }
                break;
            }
            case 1: {
                final WallpaperAdapter wallpaperAdapter = (WallpaperAdapter) this.adapter;
                final WallpaperAdapter.OnWallpaperListener listener = wallpaperAdapter.listener;
                if (listener != null) {
                    // Passes the local file path that WallpaperAdapter used as the image source.
                    final String s = wallpaperAdapter.paths.get(this.position);
                    listener.onWallpaperClick(s);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("touch");
                    throw null;
                }
                break;
            }
            case 0: {
                final CategoryAdapter categoryAdapter = (CategoryAdapter) this.adapter;
                final CategoryAdapter.OnCategoryClickListener touch = categoryAdapter.touch;
                if (touch != null) {
                    // Passes the raw category key, not the translated label shown in the tile.
                    touch.onCategoryClick(categoryAdapter.categories.get(this.position).category);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("touch");
                    throw null;
                }
                break;
            }
        }
    }
}
