/*
 * Observes home data and fills one of the main screen's lists from it, replacing that list's
 * adapter on every change. The kind chosen at construction picks which part of HomeData is shown
 * and which adapter type is built. Every branch reuses a listener held by MainActivity, so item
 * clicks reach the activity.
 */
package app.wallpaper.callbacks;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.network.CategoryAdapter;
import app.network.HomeData;
import app.network.WallpaperGridAdapter;
import kotlin.jvm.internal.Intrinsics;
import work.dc.live.wallpaper.MainActivity;

public final class ListObserver implements Observer {
    public final int kind;
    public final RecyclerView rv;
    public final MainActivity activity;

    @Override
    public final void onChanged(Object o) {
        // Kind 0 shows data.news, kind 1 shows data.hot, and every other value shows the
        // categories in data.cat.
        switch (kind) {
        case 0:
            RecyclerView rv1 = rv;
            MainActivity a1 = activity;
            HomeData data = (HomeData) o;

            Intrinsics.checkNotNullParameter(a1, "this$0");
            // Each change builds a new adapter rather than updating the old one, so the list
            // always shows exactly the latest value.
            WallpaperGridAdapter adapter = new WallpaperGridAdapter(data.news);
            adapter.setListener(a1.previewListener);
            rv1.setAdapter(adapter);
            break;
        case 1:
            RecyclerView rv2 = rv;
            MainActivity a2 = activity;
            HomeData data2 = (HomeData) o;

            Intrinsics.checkNotNullParameter(a2, "this$0");
            WallpaperGridAdapter adapter2 = new WallpaperGridAdapter(data2.hot);
            adapter2.setListener(a2.previewListener);
            rv2.setAdapter(adapter2);
            break;
        default:
            RecyclerView rv3 = rv;
            MainActivity a3 = activity;
            HomeData data3 = (HomeData) o;

            Intrinsics.checkNotNullParameter(a3, "this$0");
            // Category items take a different listener type, which is assigned straight to the
            // adapter's touch field.
            CategoryAdapter adapter3 = new CategoryAdapter(data3.cat);
            CategoryAdapter.OnCategoryClickListener listener = a3.categoryListener;
            Intrinsics.checkNotNullParameter(listener, "<set-?>");
            adapter3.touch = listener;
            rv3.setAdapter(adapter3);
            break;
        }
    }

    public ListObserver(RecyclerView rv, MainActivity activity, int kind) {
        super();
        this.kind = kind;
        this.rv = rv;
        this.activity = activity;
    }
}
