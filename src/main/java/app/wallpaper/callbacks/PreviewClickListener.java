/*
 * Handles the two buttons of the preview screen: kind 0 downloads the full wallpaper and any other
 * kind applies it. Downloading shows progress and asks the activity's view model to fetch the
 * image using base and the wallpaper type. It then attaches a ResultObserver that saves the
 * result. Applying first reloads the save-on-apply flag from preferences, then either applies
 * directly on older systems or shows a popup menu whose choice PreviewMenuClickListener handles
 * with the same base.
 */
package app.wallpaper.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import work.dc.live.wallpaper.PreviewActivity;
import work.dc.live.wallpaper.R;

public final class PreviewClickListener implements View.OnClickListener {
    public final int kind;
    public final PreviewActivity activity;
    public final String base;

    @Override
    public final void onClick(View view) {
        switch (kind) {
        case 0:
            PreviewActivity a = activity;
            String base2 = base;

            Intrinsics.checkNotNullParameter(a, "this$0");
            Intrinsics.checkNotNullParameter(base2, "$base");
            // If a local copy already exists, only a toast is shown and no download starts.
            if (a.hasLocalCopy()) {
                Toast toast = Toast.makeText(a, "已存储到本地，可在 我的>下载记录 查了", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                View process = a.progress;
                if (process == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("process");
                    throw null;
                }
                // Progress and status are shown before the request, so the user sees feedback
                // while the download runs.
                process.setVisibility(View.VISIBLE);
                Toast toast2 = Toast.makeText(a, "开始下载高清壁纸", Toast.LENGTH_SHORT);
                toast2.show();
                TextView status = a.status;
                if (status == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }
                status.setText("正在下载高清壁纸，请勿离开...");
                // The wallpaper name is read before the download and passed to the observer, which
                // derives the saved file name from it.
                String str = a.wallpaperName;
                if (str == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("name");
                    throw null;
                }
                PreviewViewModel vm = a.viewModel;
                if (vm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                String t = a.wallpaperType;
                if (t == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("type");
                    throw null;
                }
                // download takes base and the wallpaper type; its result arrives later through
                // wallpaperData.
                vm.download(base2, t);

                PreviewViewModel vm1 = a.viewModel;
                if (vm1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // A new observer is added on each click; it removes itself once it has handled a
                // result, so no result is handled more than once.
                vm1.wallpaperData.observe(a, new ResultObserver(a, str));
            }
            break;
        default:
            PreviewActivity a2 = activity;
            String base3 = base;

            Intrinsics.checkNotNullParameter(a2, "this$0");
            Intrinsics.checkNotNullParameter(base3, "$base");
            SharedPreferences sp = a2.getSharedPreferences("store", Context.MODE_PRIVATE);
            // Reads the "save" switch, defaulting to false when it was never set.
            a2.saveWhenApply = sp.getBoolean("save", false);
            // Below Android 7.0 (API 24) no menu is shown and setOrDownload is called directly;
            // from 7.0 on, the user picks from R.menu.menu.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                a2.setOrDownload(base3);
            } else {
                PopupMenu menu = new PopupMenu(a2, view);
                MenuInflater inflater = menu.getMenuInflater();
                Menu items = menu.getMenu();
                inflater.inflate(R.menu.menu, items);
                // The menu listener gets the same activity and base, so its choice acts on this
                // wallpaper.
                PopupMenu.OnMenuItemClickListener listener = new PreviewMenuClickListener(a2, base3);
                menu.setOnMenuItemClickListener(listener);
                menu.show();
            }
            break;
        }
    }

    public PreviewClickListener(PreviewActivity activity, String base, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
        this.base = base;
    }
}
