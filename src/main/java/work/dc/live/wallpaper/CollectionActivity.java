/*
 * Builds one of two grids from local data, chosen by the "type" extra. Type 2 lists the sorted
 * image paths of the files dir; a tap opens the preview and a long press asks before deleting. Any
 * other type parses the favourites out of like.txt, and a tap opens the preview with the
 * favourite's category. Both grids open the preview through openPreview, which passes name and
 * category as extras.
 */
package work.dc.live.wallpaper;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.network.Wallpaper;
import app.network.WallpaperAdapter;
import app.network.WallpaperGridAdapter;
import app.wallpaper.callbacks.DeleteClickListener;
import app.wallpaper.callbacks.ImageFileFilter;
import base.BaseActivity;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * The me page's collections: "type" 1 the favourites of like.txt, 2 the images in the files dir
 * (downloads and the tool's saved pictures), which a long press deletes.
 */
public final class CollectionActivity extends BaseActivity {
    /** One like.txt entry, as ActionClickListener writes it. */
    private static final Pattern LIKE = Pattern.compile("\\{\"cat\":\"(.*?)\",\"name\":\"(.*?)\"},");

    public RecyclerView recyclerView;
    /**
     * Serves only the type 2 grid, where each item is a full file path.
     */
    public final WallpaperAdapter.OnWallpaperListener wallpaperListener = new WallpaperAdapter.OnWallpaperListener() {
        @Override
        public void onWallpaperClick(String s) {
            // a local image has no category; the preview uses its local copy
            openPreview(new File(s).getName(), "");
        }

        @Override
        public boolean onWallpaperLongClick(String s) {
            // The file is deleted only if the positive button runs DeleteClickListener with the
            // path; cancel just closes the dialog.
            new AlertDialog.Builder(CollectionActivity.this)
                    .setMessage("删除这张图片？")
                    .setPositiveButton("删除", new DeleteClickListener(CollectionActivity.this, s))
                    .setNegativeButton("取消", null)
                    .show();
            // Returning true consumes the long press.
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list);
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Any value but 2 shows the favourites, and so does a missing extra, which defaults to 1.
        if (getIntent().getIntExtra("type", 1) == 2) {
            final WallpaperAdapter adapter = new WallpaperAdapter(getImageFiles());
            adapter.listener = wallpaperListener;
            recyclerView.setAdapter(adapter);
        } else {
            final ArrayList<Wallpaper> likes = new ArrayList<>();
            final File file = new File(getFilesDir(), "like.txt");
            // With no like.txt the grid is just empty.
            if (file.exists()) {
                final Matcher matcher = LIKE.matcher(FilesKt.readText(file, Charsets.UTF_8));
                // Each find yields one entry, and text outside the exact entry shape is skipped.
                // For example, {"cat":"a","name":"b"},{"cat":"c","name":"d"}, becomes new
                // Wallpaper("b","a") and then new Wallpaper("d","c").
                while (matcher.find()) {
                    likes.add(new Wallpaper(matcher.group(2), matcher.group(1)));
                }
            }
            final WallpaperGridAdapter adapter = new WallpaperGridAdapter(likes);
            adapter.setListener(wallpaper -> openPreview(wallpaper.title, wallpaper.category));
            recyclerView.setAdapter(adapter);
        }
    }

    private void openPreview(String name, String type) {
        final Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /** The full paths of the files dir's images, by name. */
    public final ArrayList<String> getImageFiles() {
        final ArrayList<String> paths = new ArrayList<>();
        for (File file : getFilesDir().listFiles(ImageFileFilter.INSTANCE)) {
            paths.add(file.getPath());
        }
        // sort(null) uses natural String order; all paths share the files dir, so this orders them
        // by file name.
        paths.sort(null);
        return paths;
    }
}
