/*
 * Reacts to preview view-model values, with mode selecting how each value is read. Mode 0 takes an
 * Integer result code. For 1, 2 or 3, the codes WallpaperSetTask posts, it hides the progress
 * view, clears the status text and shows a matching toast, and it stays registered. Every other
 * mode takes downloaded bytes and removes itself after the first value. It then decodes the bytes,
 * may hand them to onDownloaded, and applies the bitmap through setWallpaper with a mode-specific
 * screen code.
 */
package app.wallpaper.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import work.dc.live.wallpaper.PreviewActivity;

/**
 * Preview过程监听器
 */
public final class PreviewResultObserver implements Observer {

    /**
     * 0 means result codes; 1, 2 and any other value mean downloaded bytes, applied with
     * setWallpaper codes 1, 3 and 2 respectively.
     */
    public final int mode;

    public final PreviewActivity activity;

    public PreviewResultObserver(PreviewActivity previewActivity, int i) {
        this.mode = i;
        this.activity = previewActivity;
    }

    /**
     * LiveData calls observers on the main thread, so the toasts and view changes here need no
     * posting.
     */
    public final void onChanged(Object obj) {
        // The observer is removed before the value is handled, so an exception while decoding or
        // applying still leaves it unregistered.
        if (this.mode != 0) {
            // Each download is observed for one result, so a later one doesn't reach it again.
            this.activity.viewModel.wallpaperData.removeObserver(this);
        }
        switch (this.mode) {
            case 0: {
                PreviewActivity previewActivity = this.activity;
                Integer num = (Integer) obj;
                Intrinsics.checkNotNullParameter(previewActivity, "this$0");
                // The nested checks send code 1 to the last block below, code 2 to the middle
                // block and code 3 to the innermost block; null or any other code returns with the
                // progress view still shown.
                if (num == null || num.intValue() != 1) {
                    if (num == null || num.intValue() != 2) {
                        if (num != null && num.intValue() == 3) {
                            View view = previewActivity.progress;
                            if (view != null) {
                                // INVISIBLE hides the progress view but keeps its space in the
                                // layout.
                                view.setVisibility(View.INVISIBLE);
                                TextView textView = previewActivity.status;
                                if (textView != null) {
                                    textView.setText("");
                                    Toast.makeText(previewActivity, "已设置为桌面和锁屏壁纸", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("status");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("process");
                            throw null;
                        }
                        return;
                    }
                    View view2 = previewActivity.progress;
                    if (view2 != null) {
                        view2.setVisibility(View.INVISIBLE);
                        TextView textView2 = previewActivity.status;
                        if (textView2 != null) {
                            textView2.setText("");
                            Toast.makeText(previewActivity, "已设置为锁屏壁纸", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("process");
                    throw null;
                }
                View view3 = previewActivity.progress;
                if (view3 != null) {
                    view3.setVisibility(View.INVISIBLE);
                    TextView textView3 = previewActivity.status;
                    if (textView3 != null) {
                        textView3.setText("");
                        Toast.makeText(previewActivity, "已设置为桌面壁纸", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("process");
                throw null;
            }
            case 1: {
                PreviewActivity previewActivity2 = this.activity;
                // obj must be a non-null byte array in this branch and in the byte branches that
                // follow.
                byte[] bArr = (byte[]) obj;
                Intrinsics.checkNotNullParameter(previewActivity2, "this$0");
                Toast.makeText(previewActivity2, "下载完成，正在设置为桌面壁纸", Toast.LENGTH_SHORT).show();
                // decodeByteArray returns null for bytes it can't decode, such as an error page;
                // those are neither kept nor applied.
                Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
                if (decodeByteArray == null) {
                    // No wallpaper is set and onDownloaded isn't called; onInvalidImage is left to
                    // report the failure.
                    previewActivity2.onInvalidImage();
                    return;
                }
                // While saveWhenApply is set the raw bytes also go to onDownloaded, before the
                // wallpaper is applied.
                if (previewActivity2.saveWhenApply) {
                    previewActivity2.onDownloaded(bArr);
                }
                // setWallpaper gets 1 here, 3 in mode 2 and 2 in the default branch;
                // PreviewMenuClickListener passes the same codes for local copies (3 for both
                // screens, 2 for lock).
                previewActivity2.setWallpaper(decodeByteArray, 1);
                return;
            }
            case 2:
                PreviewActivity previewActivity3 = this.activity;
                byte[] bArr2 = (byte[]) obj;
                Intrinsics.checkNotNullParameter(previewActivity3, "this$0");
                Bitmap decodeByteArray2 = BitmapFactory.decodeByteArray(bArr2, 0, bArr2.length);
                Toast.makeText(previewActivity3, "下载完成，正在设置为桌面和锁屏壁纸", Toast.LENGTH_SHORT).show();
                if (decodeByteArray2 == null) {
                    previewActivity3.onInvalidImage();
                    return;
                }
                // saveWhenApply is read when the result arrives, not when the download began.
                if (previewActivity3.saveWhenApply) {
                    previewActivity3.onDownloaded(bArr2);
                }
                previewActivity3.setWallpaper(decodeByteArray2, 3);
                return;
            // The default branch covers mode 3 and any other unlisted mode, applying with code 2.
            default: {
                PreviewActivity previewActivity4 = this.activity;
                byte[] bArr3 = (byte[]) obj;
                Intrinsics.checkNotNullParameter(previewActivity4, "this$0");
                Toast.makeText(previewActivity4, "下载完成，正在设置为锁屏壁纸", Toast.LENGTH_SHORT).show();
                Bitmap decodeByteArray3 = BitmapFactory.decodeByteArray(bArr3, 0, bArr3.length);
                if (decodeByteArray3 == null) {
                    previewActivity4.onInvalidImage();
                    return;
                }
                if (previewActivity4.saveWhenApply) {
                    previewActivity4.onDownloaded(bArr3);
                }
                previewActivity4.setWallpaper(decodeByteArray3, 2);
                return;
            }
        }
    }
}
