/*
 * Receives an asynchronous result and applies it to the screen that asked for it, with the
 * constructor choosing the mode. The CategoryActivity form shows a list of wallpapers; the
 * PreviewActivity form saves downloaded image bytes and displays them. target holds either
 * activity and is cast back in onChanged according to mode. name carries the category type or the
 * wallpaper name.
 */
package app.wallpaper.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import app.network.CategoryWallpaperAdapter;
import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import work.dc.live.wallpaper.CategoryActivity;
import work.dc.live.wallpaper.PreviewActivity;

public final class ResultObserver implements Observer {
    public final int mode;
    public final Object target;
    public final String name;

    @Override
    public final void onChanged(Object o) {
        switch (mode) {
        case 0:
            // Mode 0 expects an ArrayList and wraps it, with the captured type, in a new
            // CategoryWallpaperAdapter that replaces whatever adapter the list had.
            CategoryActivity a = (CategoryActivity) target;
            String type = name;
            ArrayList list = (ArrayList) o;

            Intrinsics.checkNotNullParameter(a, "this$0");
            Intrinsics.checkNotNullParameter(type, "$type");
            RecyclerView recyclerView = a.recyclerViewCategory;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerViewCategory");
                throw null;
            }
            Intrinsics.checkNotNullExpressionValue(list, "it");
            CategoryWallpaperAdapter adapter = new CategoryWallpaperAdapter(list, type);
            CategoryWallpaperAdapter.OnCategoryWallpaperListener l = a.wallpaperListener;
            Intrinsics.checkNotNullParameter(l, "<set-?>");
            // The activity's listener is attached so item clicks reach CategoryActivity.
            adapter.listener = l;
            recyclerView.setAdapter(adapter);
            break;
        default:
            PreviewActivity a2 = (PreviewActivity) target;
            String name_img = name;
            byte[] bytes = (byte[]) o;

            Intrinsics.checkNotNullParameter(a2, "this$0");
            Intrinsics.checkNotNullParameter(name_img, "$name_img");
            // One result per download click, so a later download doesn't reach it again.
            a2.viewModel.wallpaperData.removeObserver(this);
            Toast toast = Toast.makeText(a2, "下载完成，正在保存到本地", Toast.LENGTH_SHORT);
            toast.show();
            Button download = a2.download;
            if (download == null) {
                Intrinsics.throwUninitializedPropertyAccessException("download");
                throw null;
            }
            download.setText("已下载");
            // The saved name drops every "pre_", so "pre_sea.jpg" becomes "sea.jpg", stored
            // directly under the app's files directory.
            String img = StringsKt.replace(name_img, "pre_", "", false);
            File file = new File(a2.getFilesDir() + "/" + img);
            Intrinsics.checkNotNullExpressionValue(bytes, "it");
            // writeBytes replaces any existing file of that name and finishes before the image
            // request is queued, so the loader reads the complete file.
            FilesKt.writeBytes(file, bytes);
            ImageView iv = a2.image;
            if (iv == null) {
                Intrinsics.throwUninitializedPropertyAccessException("image");
                throw null;
            }
            Context context = iv.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "fun ImageView.load(\n    …le, imageLoader, builder)");
            // The view is reloaded from the saved file through Coil's shared loader with a
            // crossfade, so the preview now shows the local copy.
            ImageLoader loader = Coil.imageLoader(context);
            ImageRequest.Builder builder = new ImageRequest.Builder(context);
            builder.data(file);
            builder.target(iv);
            builder.crossfade(true);
            loader.enqueue(builder.build());
            View process = a2.progress;
            if (process == null) {
                Intrinsics.throwUninitializedPropertyAccessException("process");
                throw null;
            }
            // Finally, the progress view is hidden (INVISIBLE keeps its space in the layout) and
            // the status text is cleared.
            process.setVisibility(View.INVISIBLE);
            TextView text = a2.status;
            if (text == null) {
                Intrinsics.throwUninitializedPropertyAccessException("status");
                throw null;
            }
            text.setText("");
            break;
        }
    }

    /**
     * Category form: mode 0, with name holding the category type.
     */
    public ResultObserver(CategoryActivity activity, String type) {
        mode = 0;
        target = activity;
        name = type;
    }

    /**
     * Preview form: mode 1, with name holding the wallpaper name used for the saved file.
     */
    public ResultObserver(PreviewActivity activity, String name) {
        mode = 1;
        target = activity;
        this.name = name;
    }
}
