/*
 * Deletes one file when a dialog button is pressed, then rebuilds the owning activity's list so it
 * reflects the deletion. The activity and path are captured at construction. onClick reads them,
 * removes the file if present, shows a toast and installs a fresh WallpaperAdapter carrying the
 * activity's wallpaperListener.
 */
package app.wallpaper.callbacks;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import app.network.WallpaperAdapter;
import kotlin.jvm.internal.Intrinsics;
import work.dc.live.wallpaper.CollectionActivity;

public final class DeleteClickListener implements DialogInterface.OnClickListener {
    public final CollectionActivity activity;
    public final String fileName;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CollectionActivity a = activity;
        String f = fileName;

        Intrinsics.checkNotNullParameter(a, "this$0");
        Intrinsics.checkNotNullParameter(f, "$name");
        File file = new File(f);
        // A missing file is a no-op: no toast is shown and the list is left as it is.
        if (file.exists()) {
            file.delete();
            Toast toast = Toast.makeText(a, "文件已删除", Toast.LENGTH_SHORT);
            toast.show();
            RecyclerView rv = a.recyclerView;
            if (rv == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            // The adapter is rebuilt only after the delete, so getImageFiles is called once the
            // file has been removed.
            WallpaperAdapter adapter = new WallpaperAdapter(a.getImageFiles());
            WallpaperAdapter.OnWallpaperListener l1 = a.wallpaperListener;
            Intrinsics.checkNotNullParameter(l1, "<set-?>");
            adapter.listener = l1;
            rv.setAdapter(adapter);
        }
    }

    public DeleteClickListener(CollectionActivity activity, String fileName) {
        super();
        this.activity = activity;
        this.fileName = fileName;
    }
}
