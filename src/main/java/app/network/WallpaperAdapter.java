/*
 * Shows local image files. Each string is a filesystem path, wrapped in a File and loaded into the
 * preview by Coil, with no server URL or request parameters. A short tap goes through an
 * ItemClickListener of type 1, and a long press goes through WallpaperLongClickListener. Both hand
 * the pressed path to the same listener and throw if it is unset, so listener must be set before
 * items can be pressed.
 */
package app.network;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.transform.RoundedCornersTransformation;
import work.dc.live.wallpaper.R;

public final class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {

    /**
     * Each path is both the image source and the value passed back on a tap or long press.
     */
    public final ArrayList<String> paths;
    public OnWallpaperListener listener;

    public WallpaperAdapter(final ArrayList<String> paths) {
        this.paths = paths;
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public void onBindViewHolder(final WallpaperAdapter.WallpaperViewHolder wallpaperViewHolder,
                  final int n) {
        final ImageView imageView = wallpaperViewHolder.preview;
        final String s = paths.get(n);
        // Loading from a File reads the image from local storage instead of the network.
        final File file = new File(s);
        final Context context = imageView.getContext();
        final ImageLoader imageLoader = Coil.imageLoader(context);
        final ImageRequest.Builder builder = new ImageRequest.Builder(context);
        builder.data(file);
        builder.target(imageView);
        builder.crossfade(true);
        builder.transformations(new RoundedCornersTransformation(20.0f, 20.0f, 20.0f, 20.0f));
        imageLoader.enqueue(builder.build());
        // Short taps and long presses are both attached to the preview only, each capturing the
        // bind position n.
        wallpaperViewHolder.preview.setOnClickListener(new ItemClickListener(this, n));
        // The boolean that listener returns from onWallpaperLongClick is passed back to the view
        // system and decides whether the press counts as handled.
        wallpaperViewHolder.preview.setOnLongClickListener(new WallpaperLongClickListener(this, n));
    }

    @Override
    public WallpaperViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wallpaper_item, viewGroup, false);
        return new WallpaperViewHolder(inflate);
    }

    public final class WallpaperViewHolder extends RecyclerView.ViewHolder {

        public final ImageView preview;

        public WallpaperViewHolder(final View view) {
            super(view);
            this.preview = view.findViewById(R.id.preview);
        }
    }

    /**
     * One listener handles both gestures for this adapter.
     */
    public interface OnWallpaperListener {
        void onWallpaperClick(String s);

        boolean onWallpaperLongClick(String s);
    }
}
