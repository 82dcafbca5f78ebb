package app.network;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import work.dc.live.wallpaper.R;

/**
 * Shows the wallpapers of one fixed category; each item is identified only by its name.
 */
public final class CategoryWallpaperAdapter extends RecyclerView.Adapter<CategoryWallpaperAdapter.CategoryWallpaperViewHolder> {

    public final ArrayList<String> names;
    public final String category;
    /**
     * Must be set before the first click; an unset listener makes the click throw.
     */
    public OnCategoryWallpaperListener listener;

    /**
     * names and category are kept, not copied, so later list edits show after a notify call.
     */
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
        final ImageView imageView = (ImageView) categoryWallpaperViewHolder.preview;
        // The URL is the fixed prefix plus the name, for example "x.jpg" gives ".../im/l_x.jpg".
        final String url = Intrinsics.stringPlus("http://203.0.113.10:8080/im/l_", this.names.get(n));
        final Context context = imageView.getContext();
        final t0.f_2 imageLoader = t0.a_2.a(context);
        final Context context2 = imageView.getContext();
        final d1.i_2.a_2 builder = new d1.i_2.a_2(context2);
        builder.c = url;
        builder.d(imageView);
        // Every item carries the same adapter-wide category, not a per-item one.
        builder.c("cat", this.category);
        builder.c("pre", "l1");
        builder.b(true);
        builder.e(new g1.a_2(20.0f, 20.0f, 20.0f, 20.0f));
        imageLoader.a(builder.a());
        ((ImageView) categoryWallpaperViewHolder.preview).setOnClickListener(new ItemClickListener(this, n));
    }

    @Override
    public CategoryWallpaperViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wallpaper_item, viewGroup, false);
        return new CategoryWallpaperViewHolder(inflate);
    }

    public interface OnCategoryWallpaperListener {
        void onCategoryWallpaperClick(final String name, final String category);
    }

    public final class CategoryWallpaperViewHolder extends RecyclerView.ViewHolder {

        public final ImageView preview;

        public CategoryWallpaperViewHolder(final View view) {
            super(view);
            this.preview = (ImageView) view.findViewById(R.id.preview);
        }
    }
}
