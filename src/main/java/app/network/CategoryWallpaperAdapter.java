/*
 * Shows wallpaper previews for a single category. Each name in the list becomes an image URL under
 * the server's "im/l_" path, and the category passed to the constructor goes with every request. A
 * tap on a preview goes through an ItemClickListener of type 4, which hands the clicked name and
 * this adapter's category to listener. listener must be set before the first tap, because the
 * click handler throws when it is null.
 */
package app.network;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.transform.RoundedCornersTransformation;
import work.dc.live.wallpaper.R;

public final class CategoryWallpaperAdapter extends RecyclerView.Adapter<CategoryWallpaperAdapter.CategoryWallpaperViewHolder> {

    /**
     * Each name serves both as the image URL suffix and as the value passed back on a tap.
     */
    public final ArrayList<String> names;
    /**
     * A single category for the whole list, sent as the "cat" parameter and returned with every
     * tap.
     */
    public final String category;
    /**
     * Null until assigned, and a tap while it is null makes ItemClickListener throw.
     */
    public OnCategoryWallpaperListener listener;

    public CategoryWallpaperAdapter(final ArrayList<String> names, final String category) {
        this.names = names;
        this.category = category;
    }

    @Override
    public int getItemCount() {
        return this.names.size();
    }

    @Override
    public void onBindViewHolder(
            final CategoryWallpaperAdapter.CategoryWallpaperViewHolder categoryWallpaperViewHolder,
            final int n) {
        final ImageView imageView = categoryWallpaperViewHolder.preview;
        // With a server prefix S and the name "b.png", the URL is S + "im/l_b.png".
        final String url = Intrinsics.stringPlus(Networking.getServer() + "im/l_", this.names.get(n));
        final Context context = imageView.getContext();
        final ImageLoader imageLoader = Coil.imageLoader(context);
        final ImageRequest.Builder builder = new ImageRequest.Builder(context);
        builder.data(url);
        builder.target(imageView);
        builder.setParameter("cat", this.category);
        builder.setParameter("pre", "l1");
        builder.crossfade(true);
        builder.transformations(new RoundedCornersTransformation(20.0f, 20.0f, 20.0f, 20.0f));
        imageLoader.enqueue(builder.build());
        // Only the preview image takes taps, not the whole item view, and the position is fixed at
        // bind time.
        categoryWallpaperViewHolder.preview.setOnClickListener(new ItemClickListener(this, n));
    }

    @Override
    public CategoryWallpaperViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // Uses the same wallpaper_item layout as the other two wallpaper adapters, which all look
        // up R.id.preview inside it.
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wallpaper_item, viewGroup, false);
        return new CategoryWallpaperViewHolder(inflate);
    }

    public interface OnCategoryWallpaperListener {
        /**
         * Receives the tapped name together with the adapter's single category.
         */
        void onCategoryWallpaperClick(final String name, final String category);
    }

    public final class CategoryWallpaperViewHolder extends RecyclerView.ViewHolder {

        public final ImageView preview;

        public CategoryWallpaperViewHolder(final View view) {
            super(view);
            this.preview = view.findViewById(R.id.preview);
        }
    }
}
