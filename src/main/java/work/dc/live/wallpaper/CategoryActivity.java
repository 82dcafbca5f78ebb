/*
 * Shows a three-column grid and starts loading the category named by the "type" extra through the
 * view model. The posted list goes to ResultObserver, and a tap opens PreviewActivity.
 */
package work.dc.live.wallpaper;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.CategoryWallpaperAdapter;
import app.wallpaper.callbacks.PreviewViewModel;
import app.wallpaper.callbacks.ResultObserver;
import base.BaseActivity;

/**
 * Lists the wallpapers of the category in the "type" extra; a tap opens the preview.
 */
public final class CategoryActivity extends BaseActivity {
    public RecyclerView recyclerViewCategory;
    /**
     * Each tap passes the wallpaper's name and category on as PreviewActivity's "name" and "type"
     * extras.
     */
    public final CategoryWallpaperAdapter.OnCategoryWallpaperListener wallpaperListener = (name, category) -> {
        final Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("type", category);
        startActivity(intent);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list);
        recyclerViewCategory = findViewById(R.id.list);
        recyclerViewCategory.setLayoutManager(new GridLayoutManager(this, 3));
        final String type = getIntent().getStringExtra("type");
        final PreviewViewModel viewModel = new ViewModelProvider(this).get(PreviewViewModel.class);
        viewModel.loadCategories(type);
        // Observing after the load starts loses nothing, since LiveData hands its latest posted
        // value to a new observer; ResultObserver also gets the type.
        viewModel.categoryData.observe(this, new ResultObserver(this, type));
    }
}
