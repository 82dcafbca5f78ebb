package app.network;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.transform.RoundedCornersTransformation;
import work.dc.live.wallpaper.R;

/**
 * Shows Wallpaper entries as network previews. Each bind builds its URL from baseUrl, the "l_"
 * prefix and the entry's title, and sends the entry's category as the "cat" parameter. A tap on a
 * preview goes through an ItemClickListener of type 3, which hands the whole Wallpaper to
 * listener. listener can be set through setListener or assigned directly, and it must be set
 * before the first tap.
 */
public final class WallpaperGridAdapter extends RecyclerView.Adapter<WallpaperGridAdapter.GridViewHolder> {

    public final ArrayList<Wallpaper> wallpapers;
    /**
     * Read from Networking.getServer() once, in the constructor. The field is public and not
     * final, so it changes only if something reassigns it.
     */
    public String baseUrl;
    public WallpaperGridAdapter.OnGridItemListener listener;

    public WallpaperGridAdapter(final ArrayList<Wallpaper> wallpapers) {
        this.wallpapers = wallpapers;
        this.baseUrl = Networking.getServer() + "im/";
    }

    /**
     * The only adapter here with a setter for its listener. The field itself stays public.
     */
    public final void setListener(final WallpaperGridAdapter.OnGridItemListener onGridItemListener) {
        this.listener = onGridItemListener;
    }

    @Override
    public int getItemCount() {
        return this.wallpapers.size();
    }

    @Override
    public void onBindViewHolder(final WallpaperGridAdapter.GridViewHolder gridViewHolder, final int n) {
        final ImageView imageView = gridViewHolder.preview;
        // Produces the same URL shape as the other network adapters: with baseUrl S + "im/" and
        // the title "c.jpg", the URL is S + "im/l_c.jpg".
        final String url = new StringBuilder().append(this.baseUrl).append("l_").append(this.wallpapers.get(n).title).toString();
        final Context context = imageView.getContext();
        final ImageLoader imageLoader = Coil.imageLoader(context);
        final ImageRequest.Builder builder = new ImageRequest.Builder(context);
        builder.data(url);
        builder.target(imageView);
        // Each entry carries its own category, unlike CategoryWallpaperAdapter, which sends one
        // category for all items.
        builder.setParameter("cat", this.wallpapers.get(n).category);
        builder.setParameter("pre", "l1");
        builder.crossfade(true);
        builder.transformations(new RoundedCornersTransformation(20.0f, 20.0f, 20.0f, 20.0f));
        imageLoader.enqueue(builder.build());
        // Only the preview takes taps, and it uses the position from this bind.
        gridViewHolder.preview.setOnClickListener(new ItemClickListener(this, n));
    }

    @Override
    public GridViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wallpaper_item, viewGroup, false);
        return new GridViewHolder(inflate);
    }

    public interface OnGridItemListener {

        void onWallpaperClick(final Wallpaper wallpaper);
    }

    public final class GridViewHolder extends RecyclerView.ViewHolder {

        public final ImageView preview;

        public GridViewHolder(final View view) {
            super(view);
            this.preview = view.findViewById(R.id.preview);
        }
    }
}
