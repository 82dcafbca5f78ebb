/*
 * Shows one tile per category entry in a RecyclerView. onBindViewHolder turns each entry's
 * category key into a title and loads a preview whose URL is built from the server prefix and the
 * entry's title. A tap on the whole item goes through an ItemClickListener of type 0, which reads
 * the touch field and passes on the clicked entry's category key. touch must be assigned before
 * any item is tapped, because the shared click handler throws when it is null. The constructor
 * keeps the caller's list itself, so callers that change it must notify the adapter.
 */
package app.network;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.transform.RoundedCornersTransformation;
import work.dc.live.wallpaper.R;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * The backing list, also read by ItemClickListener, which looks up the clicked entry's
     * category by position.
     */
    public final ArrayList<Wallpaper> categories;
    /**
     * Receives the category key on a tap. It stays null until assigned, and a tap while it is null
     * makes ItemClickListener throw.
     */
    public OnCategoryClickListener touch;

    public CategoryAdapter(final ArrayList<Wallpaper> categories) {
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(
            final CategoryAdapter.CategoryViewHolder categoryViewHolder, final int n) {
        // The key comes from Wallpaper.category, while the preview below uses Wallpaper.title of
        // the same entry.
        final String category = this.categories.get(n).category;
        // Known keys map to fixed display labels. The default branch shows any other key
        // unchanged, so a new category value still gets a title.
        switch (category) {
            default: {
                categoryViewHolder.title.setText(category);
                break;
            }
            case "plant": {
                categoryViewHolder.title.setText("植物");
                break;
            }
            case "people": {
                categoryViewHolder.title.setText("人们");
                break;
            }
            case "original": {
                categoryViewHolder.title.setText("原创");
                break;
            }
            case "landscape": {
                categoryViewHolder.title.setText("风景");
                break;
            }
            case "comic": {
                categoryViewHolder.title.setText("二次元");
                break;
            }
            case "beauty": {
                categoryViewHolder.title.setText("美女");
                break;
            }
            case "art": {
                categoryViewHolder.title.setText("艺术");
                break;
            }
            case "architect": {
                categoryViewHolder.title.setText("建筑");
                break;
            }
            case "animal": {
                categoryViewHolder.title.setText("动物");
                break;
            }
            case "abstract": {
                categoryViewHolder.title.setText("抽象艺术");
                break;
            }
            case "background": {
                categoryViewHolder.title.setText("聊天背景");
                break;
            }
            case "words": {
                categoryViewHolder.title.setText("文字情绪");
                break;
            }
        }
        final ImageView imageView = categoryViewHolder.preview;
        // Intrinsics.stringPlus appends the title to the prefix: with a server prefix S and a
        // title "a.jpg", the URL is S + "im/l_a.jpg".
        final String url = Intrinsics.stringPlus(Networking.getServer() + "im/l_", this.categories.get(n).title);
        final Context context = imageView.getContext();
        // Coil's shared loader runs the request asynchronously and fills the ImageView when it
        // finishes, so every bind of a recycled holder issues a fresh request.
        final ImageLoader imageLoader = Coil.imageLoader(context);
        final ImageRequest.Builder builder = new ImageRequest.Builder(context);
        builder.data(url);
        builder.target(imageView);
        // Adds key-value parameters that travel with the Coil request; nothing in these files
        // reads them back.
        builder.setParameter("cat", this.categories.get(n).category);
        builder.setParameter("pre", "l1");
        builder.crossfade(true);
        // The four equal 20-pixel radii round every corner of the preview.
        builder.transformations(new RoundedCornersTransformation(20.0f, 20.0f, 20.0f, 20.0f));
        imageLoader.enqueue(builder.build());
        // The listener captures the bind position n, so it points at the right entry only while
        // the list is unchanged or the adapter has been notified to rebind.
        categoryViewHolder.itemView.setOnClickListener(new ItemClickListener(this, n));
    }

    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_item, viewGroup, false);
        return new CategoryAdapter.CategoryViewHolder(inflate);
    }

    /**
     * Looks up the title and preview views once per inflated item, so binds reuse them without
     * searching the layout again.
     */
    public final class CategoryViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final ImageView preview;

        public CategoryViewHolder(final View view) {
            super(view);
            this.title = view.findViewById(R.id.category_type_title);
            this.preview = view.findViewById(R.id.category_type_preview);
        }
    }

    /**
     * Called with the raw category key, not the display label shown in the tile.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(final String category);
    }
}
