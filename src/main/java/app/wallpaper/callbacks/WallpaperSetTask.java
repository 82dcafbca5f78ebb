/*
 * Applies a bitmap with WallpaperManager on whatever thread runs it, then reports a result code
 * through the preview view model's wallpaperResult. The mode picks both the setBitmap form and the
 * code: modes 0 and 1 post 1, modes 2 and 3 post 2, and mode 4 and any other value post 3. Modes
 * 1, 3 and the default use the one-argument setBitmap, while 0, 2 and 4 pass explicit which flags.
 * A failure from setBitmap escapes run unchanged through sneakyThrow, and no code is posted.
 */
package app.wallpaper.callbacks;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;
import work.dc.live.wallpaper.PreviewActivity;

/**
 * 设置壁纸，并把结果通知给 ViewModel
 */
public final class WallpaperSetTask implements Runnable {
    /**
     * Any int is accepted; values outside 0 to 4 take the default branch.
     */
    public final int mode;
    public final WallpaperManager wallpaperManager;
    public final Bitmap bitmap;
    /**
     * Only its viewModel is used, and it must be set before run, because the wallpaper has already
     * changed by the time a missing view model throws.
     */
    public final PreviewActivity activity;

    public WallpaperSetTask(WallpaperManager wallpaperManager, Bitmap bitmap, PreviewActivity previewActivity, int i) {
        this.mode = i;
        this.wallpaperManager = wallpaperManager;
        this.bitmap = bitmap;
        this.activity = previewActivity;
    }

    @Override
    public final void run() {
        // setBitmap 的 which 参数：1 为桌面，2 为锁屏，3 为两者
        try {
            switch (this.mode) {
                case 0: {
                    WallpaperManager wallpaperManager = this.wallpaperManager;
                    Bitmap bitmap = this.bitmap;
                    PreviewActivity previewActivity = this.activity;
                    Intrinsics.checkNotNullParameter(bitmap, "$bitmap");
                    Intrinsics.checkNotNullParameter(previewActivity, "this$0");
                    // The null crop hint uses the whole bitmap, and true allows the wallpaper to
                    // be backed up; FLAG_SYSTEM limits the change to the home screen.
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                    PreviewViewModel previewViewModel = previewActivity.viewModel;
                    if (previewViewModel != null) {
                        // postValue can be called from a background thread; the code reaches
                        // observers later on the main thread, and if several values are posted
                        // before then, only the last is delivered.
                        previewViewModel.wallpaperResult.postValue(1);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                case 1: {
                    WallpaperManager wallpaperManager2 = this.wallpaperManager;
                    Bitmap bitmap2 = this.bitmap;
                    PreviewActivity previewActivity2 = this.activity;
                    Intrinsics.checkNotNullParameter(bitmap2, "$bitmap");
                    Intrinsics.checkNotNullParameter(previewActivity2, "this$0");
                    // Posts the same code as mode 0, but the wallpaper is set through the
                    // one-argument form without which flags.
                    wallpaperManager2.setBitmap(bitmap2);
                    PreviewViewModel previewViewModel2 = previewActivity2.viewModel;
                    if (previewViewModel2 != null) {
                        previewViewModel2.wallpaperResult.postValue(1);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                case 2: {
                    WallpaperManager wallpaperManager3 = this.wallpaperManager;
                    Bitmap bitmap3 = this.bitmap;
                    PreviewActivity previewActivity3 = this.activity;
                    Intrinsics.checkNotNullParameter(bitmap3, "$bitmap");
                    Intrinsics.checkNotNullParameter(previewActivity3, "this$0");
                    // FLAG_LOCK targets only the lock screen, and the result code posted is 2.
                    wallpaperManager3.setBitmap(bitmap3, null, true, WallpaperManager.FLAG_LOCK);
                    PreviewViewModel previewViewModel3 = previewActivity3.viewModel;
                    if (previewViewModel3 != null) {
                        previewViewModel3.wallpaperResult.postValue(2);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                case 3: {
                    WallpaperManager wallpaperManager4 = this.wallpaperManager;
                    Bitmap bitmap4 = this.bitmap;
                    PreviewActivity previewActivity4 = this.activity;
                    Intrinsics.checkNotNullParameter(bitmap4, "$bitmap");
                    Intrinsics.checkNotNullParameter(previewActivity4, "this$0");
                    wallpaperManager4.setBitmap(bitmap4);
                    PreviewViewModel previewViewModel4 = previewActivity4.viewModel;
                    if (previewViewModel4 != null) {
                        previewViewModel4.wallpaperResult.postValue(2);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                case 4: {
                    WallpaperManager wallpaperManager5 = this.wallpaperManager;
                    Bitmap bitmap5 = this.bitmap;
                    PreviewActivity previewActivity5 = this.activity;
                    Intrinsics.checkNotNullParameter(bitmap5, "$bitmap");
                    Intrinsics.checkNotNullParameter(previewActivity5, "this$0");
                    // OR-ing the two flags applies the same bitmap to home and lock screens in one
                    // call: FLAG_SYSTEM (1) | FLAG_LOCK (2) = 3, which is also the result code
                    // posted.
                    wallpaperManager5.setBitmap(bitmap5, null, true, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
                    PreviewViewModel previewViewModel5 = previewActivity5.viewModel;
                    if (previewViewModel5 != null) {
                        previewViewModel5.wallpaperResult.postValue(3);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                // The default branch handles negative modes and modes 5 and above, posting mode
                // 4's result code but using the flagless setBitmap.
                default: {
                    WallpaperManager wallpaperManager6 = this.wallpaperManager;
                    Bitmap bitmap6 = this.bitmap;
                    PreviewActivity previewActivity6 = this.activity;
                    Intrinsics.checkNotNullParameter(bitmap6, "$bitmap");
                    Intrinsics.checkNotNullParameter(previewActivity6, "this$0");
                    wallpaperManager6.setBitmap(bitmap6);
                    PreviewViewModel previewViewModel6 = previewActivity6.viewModel;
                    if (previewViewModel6 != null) {
                        previewViewModel6.wallpaperResult.postValue(3);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
            }
        } catch (Throwable throwable) {
            // An IOException from setBitmap reaches the thread running this task as thrown, and
            // the result post is skipped because it comes after setBitmap.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions unchanged from inside run()
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
