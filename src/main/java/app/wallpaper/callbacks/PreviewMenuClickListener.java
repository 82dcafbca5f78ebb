/*
 * Handles the preview popup menu by item id. The both-screens and lock items show the progress
 * view. If the activity has a local copy, they decode it from the files directory and apply it
 * with code 3 or 2. Otherwise they start a download through the view model and add a one-shot
 * PreviewResultObserver that applies the bytes when they arrive. The desktop item is handed to
 * setOrDownload with the base string, and the returned boolean tells the menu whether the click
 * was handled.
 */
package app.wallpaper.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import work.dc.live.wallpaper.PreviewActivity;
import work.dc.live.wallpaper.R;

/**
 * PopupMenu 点击事件监听器
 */
public final class PreviewMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final PreviewActivity activity;
    /**
     * Passed unchanged to setOrDownload or to the view model's download call, so every click uses
     * the value given when the listener was built.
     */
    public final String base;

    public PreviewMenuClickListener(PreviewActivity activity, String str) {
        this.activity = activity;
        this.base = str;
    }

    public final boolean onMenuItemClick(MenuItem menuItem) {
        PreviewActivity previewActivity = this.activity;
        String str = this.base;
        Intrinsics.checkNotNullParameter(previewActivity, "this$0");
        Intrinsics.checkNotNullParameter(str, "$base");
        switch (menuItem.getItemId()) {
            case R.id.menu_set_both:
                // The progress view is shown before the local or download path is chosen, and
                // neither path hides it in this method.
                View view = previewActivity.progress;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    // With a local copy, no download happens and no observer is added; the image
                    // is applied at once.
                    if (previewActivity.hasLocalCopy()) {
                        Toast.makeText(previewActivity, "已保存在本地，正在设置为桌面和锁屏壁纸", Toast.LENGTH_SHORT).show();
                        // The local file name is wallpaperName with every "pre_" removed, so
                        // pre_sky.jpg is read from filesDir/sky.jpg.
                        File filesDir = previewActivity.getFilesDir();
                        String str3 = previewActivity.wallpaperName;
                        if (str3 != null) {
                            // decodeFile returns null for a missing or unreadable file, which
                            // is reported instead of applied.
                            Bitmap decodeFile = BitmapFactory.decodeFile(filesDir + "/" + StringsKt.replace(str3, "pre_", "", false));
                            if (decodeFile == null) {
                                previewActivity.onInvalidImage();
                                break;
                            }
                            // Code 3 applies to both screens; the lock item below passes 2.
                            previewActivity.setWallpaper(decodeFile, 3);
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("name");
                            throw null;
                        }
                    } else {
                        Toast.makeText(previewActivity, "开始下载高清壁纸", Toast.LENGTH_SHORT).show();
                        // PreviewResultObserver's mode 0 clears this status text again when it
                        // receives a result code.
                        TextView textView = previewActivity.status;
                        if (textView != null) {
                            textView.setText("正在下载高清壁纸，需要一些时间，请勿离开...");
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("status");
                            throw null;
                        }
                        // viewModel and wallpaperType must be set before the menu is used, or the
                        // click throws.
                        PreviewViewModel previewViewModel = previewActivity.viewModel;
                        if (previewViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        String str5 = previewActivity.wallpaperType;
                        if (str5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("type");
                            throw null;
                        }
                        // download takes the base string and the wallpaper type; the bytes arrive
                        // later through wallpaperData, not as a return value.
                        previewViewModel.download(str, str5);
                        PreviewViewModel previewViewModel2 = previewActivity.viewModel;
                        if (previewViewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // Observer mode 2 applies the downloaded image with code 3 (both screens).
                        // A new observer is added on every click; it removes itself after one
                        // result, so it doesn't react to later data.
                        previewViewModel2.wallpaperData.observe(previewActivity, new PreviewResultObserver(previewActivity, 2));
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("process");
                    throw null;
                }
                break;
            case R.id.menu_set_desktop:
                // The desktop item is handled wholly by setOrDownload, which receives only the
                // base string.
                previewActivity.setOrDownload(str);
                break;
            case R.id.menu_set_lock:
                View view2 = previewActivity.progress;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                    if (previewActivity.hasLocalCopy()) {
                        Toast.makeText(previewActivity, "已保存在本地，正在设置为锁屏壁纸", Toast.LENGTH_SHORT).show();
                        File filesDir2 = previewActivity.getFilesDir();
                        String str4 = previewActivity.wallpaperName;
                        if (str4 != null) {
                            // Same name rule as the both-screens item: every "pre_" is stripped
                            // before the file is read.
                            Bitmap decodeFile2 = BitmapFactory.decodeFile(filesDir2 + "/" + StringsKt.replace(str4, "pre_", "", false));
                            if (decodeFile2 == null) {
                                previewActivity.onInvalidImage();
                                break;
                            }
                            // Code 2 applies to the lock screen only.
                            previewActivity.setWallpaper(decodeFile2, 2);
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("name");
                            throw null;
                        }
                    } else {
                        Toast.makeText(previewActivity, "开始下载高清壁纸", Toast.LENGTH_SHORT).show();
                        TextView textView2 = previewActivity.status;
                        if (textView2 != null) {
                            textView2.setText("正在下载高清壁纸，需要一些时间，请勿离开...");
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("status");
                            throw null;
                        }
                        PreviewViewModel previewViewModel3 = previewActivity.viewModel;
                        if (previewViewModel3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        String str6 = previewActivity.wallpaperType;
                        if (str6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("type");
                            throw null;
                        }
                        previewViewModel3.download(str, str6);
                        PreviewViewModel previewViewModel4 = previewActivity.viewModel;
                        if (previewViewModel4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // Observer mode 3 reaches PreviewResultObserver's default branch, which
                        // applies the bytes with code 2, the lock screen; like the mode 2 observer
                        // above, it removes itself after one result.
                        previewViewModel4.wallpaperData.observe(previewActivity, new PreviewResultObserver(previewActivity, 3));
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("process");
                    throw null;
                }
                break;
            default:
                // Returning false reports the click as unhandled; the three handled items fall
                // through to return true.
                return false;
        }
        return true;
    }
}
