/*
 * Lists LiveInfo entries, showing each one's label, package text and icon drawable straight from
 * the object with no image loading. A tap anywhere on an item reaches listener as the tapped
 * LiveInfo through an ItemClickListener of type 2. That handler throws if listener is still null,
 * so listener must be set before items can be tapped.
 */
package app.network;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import work.dc.live.wallpaper.R;

public final class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.LiveViewHolder> {

    /**
     * Typed as List rather than ArrayList. ItemClickListener reads from it by position.
     */
    public final List<LiveInfo> items;
    /**
     * Null until assigned, and a tap while it is null makes ItemClickListener throw.
     */
    public OnLiveListener listener;

    public LiveAdapter(final List<LiveInfo> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final LiveAdapter.LiveViewHolder liveViewHolder, final int n) {
        liveViewHolder.label.setText(this.items.get(n).label);
        liveViewHolder.pkg.setText(this.items.get(n).pkg);
        // The icon is already a Drawable, so unlike the image adapters no asynchronous request is
        // involved.
        liveViewHolder.icon.setImageDrawable(this.items.get(n).icon);
        // The whole item view takes taps, as in CategoryAdapter, rather than only the image.
        liveViewHolder.itemView.setOnClickListener(new ItemClickListener(this, n));
    }

    @Override
    public LiveViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_item, viewGroup, false);
        return new LiveViewHolder(inflate);
    }

    public final class LiveViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView label;
        public final TextView pkg;

        public LiveViewHolder(final View view) {
            super(view);
            this.icon = view.findViewById(R.id.icon);
            this.label = view.findViewById(R.id.label);
            this.pkg = view.findViewById(R.id.pkg);
        }
    }

    public interface OnLiveListener {
        /**
         * Receives the full LiveInfo, including the service value that the list does not display.
         */
        void onLiveClick(final LiveInfo live);
    }
}
