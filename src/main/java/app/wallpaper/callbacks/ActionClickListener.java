/*
 * Handles three button actions chosen by mode. Mode 0 renders a ToolActivity's creator view into a
 * screen-sized bitmap and sets it as the wallpaper. Mode 1 renders it the same way and writes it
 * as a PNG into the app's files directory. Mode 2 adds or removes a favourite record for the
 * current PreviewActivity wallpaper in like.txt. The host field holds whichever activity the
 * constructor received and is cast according to mode, so mode and host type must match; any
 * exception, checked ones included, leaves onClick unchanged through sneakyThrow.
 */
package app.wallpaper.callbacks;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import work.dc.live.wallpaper.PreviewActivity;
import work.dc.live.wallpaper.ToolActivity;

/**
 * 将创作的图案设为壁纸或保存到文件，以及切换收藏状态
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0 and 1 expect a ToolActivity host, and every other value takes
     * the favourite branch, which casts the host to PreviewActivity.
     */
    public final int mode;

    public final Object host;

    @Override
    public final void onClick(View view) {
        try {
            switch (this.mode) {
                case 0: {
                    ToolActivity toolActivity = (ToolActivity) this.host;
                    Intrinsics.checkNotNullParameter(toolActivity, "this$0");
                    // ARGB_8888 takes 4 bytes a pixel, so a 1080 by 2340 screen gives 1080 × 2340
                    // × 4 = 10,108,800 bytes, about 9.6 MB, for each click.
                    Bitmap createBitmap = Bitmap.createBitmap(toolActivity.screenWidth, toolActivity.screenHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(createBitmap);
                    View view2 = toolActivity.creatorView;
                    if (view2 != null) {
                        // The view is laid out at the full screen size before drawing, so the
                        // drawing fills the bitmap whatever size the view has on screen.
                        view2.layout(0, 0, toolActivity.screenWidth, toolActivity.screenHeight);
                        View view3 = toolActivity.creatorView;
                        if (view3 != null) {
                            view3.draw(canvas);
                            // setBitmap can throw IOException; it leaves onClick through the catch
                            // below, and the toast isn't shown.
                            WallpaperManager.getInstance(toolActivity).setBitmap(createBitmap);
                            Toast.makeText(toolActivity, "已设置为壁纸", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("creatorView");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("creatorView");
                    throw null;
                }
                case 1: {
                    ToolActivity toolActivity2 = (ToolActivity) this.host;
                    Intrinsics.checkNotNullParameter(toolActivity2, "this$0");
                    Bitmap createBitmap2 = Bitmap.createBitmap(toolActivity2.screenWidth, toolActivity2.screenHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas2 = new Canvas(createBitmap2);
                    View view4 = toolActivity2.creatorView;
                    if (view4 != null) {
                        view4.layout(0, 0, toolActivity2.screenWidth, toolActivity2.screenHeight);
                        View view5 = toolActivity2.creatorView;
                        if (view5 != null) {
                            view5.draw(canvas2);
                            // Each save gets a new file named by the millisecond clock, so earlier
                            // saves are kept; two saves in the same millisecond would share the
                            // path, and FileOutputStream replaces an existing file.
                            File file = new File(toolActivity2.getFilesDir() + "/" + System.currentTimeMillis() + ".png");
                            // try-with-resources closes the stream before the toast, and also when
                            // compress throws.
                            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                                createBitmap2.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            }
                            Toast.makeText(toolActivity2, "已保存到文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("creatorView");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("creatorView");
                    throw null;
                }
                default: {
                    PreviewActivity previewActivity = (PreviewActivity) this.host;
                    Intrinsics.checkNotNullParameter(previewActivity, "this$0");
                    // like.txt holds the favourites as records placed one after another, each
                    // ending in a comma, with no surrounding brackets.
                    File file2 = new File(previewActivity.getFilesDir() + "/like.txt");
                    StringBuilder sb = new StringBuilder();
                    sb.append("{\"cat\":\"");
                    String str = previewActivity.wallpaperType;
                    if (str != null) {
                        sb.append(str);
                        sb.append("\",\"name\":\"");
                        String str2 = previewActivity.wallpaperName;
                        if (str2 != null) {
                            sb.append(str2);
                            sb.append("\"},");
                            // For type nature and name pre_a.jpg the record is
                            // {"cat":"nature","name":"pre_a.jpg"}, and the trailing comma belongs
                            // to it, so removal matches exactly the text that was appended.
                            String sb2 = sb.toString();
                            if (file2.exists()) {
                                String content = FilesKt.readText(file2, Charsets.UTF_8);
                                // This is a plain, case-sensitive substring search: the record
                                // counts as present when its exact text occurs anywhere in the
                                // file.
                                if (StringsKt.contains(content, sb2, false)) {
                                    // replace removes every occurrence, so duplicate copies of the
                                    // record are all dropped in one toggle, and writeBytes then
                                    // overwrites the whole file.
                                    String updated = StringsKt.replace(content, sb2, "", false);
                                    Charset charset = Charsets.UTF_8;
                                    Intrinsics.checkNotNullParameter(charset, "charset");
                                    byte[] bytes = updated.getBytes(charset);
                                    Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
                                    FilesKt.writeBytes(file2, bytes);
                                    Button button = previewActivity.likeButton;
                                    if (button != null) {
                                        button.setText("收藏");
                                        return;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("like");
                                        throw null;
                                    }
                                } else {
                                    FilesKt.appendText(file2, sb2, Charsets.UTF_8);
                                    Button button2 = previewActivity.likeButton;
                                    if (button2 != null) {
                                        button2.setText("取消收藏");
                                        return;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("like");
                                        throw null;
                                    }
                                }
                            } else {
                                // appendText creates like.txt when it doesn't exist; unlike the
                                // other branches, a null likeButton here is skipped instead of
                                // thrown.
                                FilesKt.appendText(file2, sb2, Charsets.UTF_8);
                                Button button3 = previewActivity.likeButton;
                                if (button3 != null) {
                                    button3.setText("取消收藏");
                                }
                                return;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("name");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("type");
                        throw null;
                    }
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns; this throw only satisfies the compiler, and the original
            // exception type reaches the caller.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Builds the favourite-toggle listener; mode 2 routes onClick to the default branch.
     */
    public ActionClickListener(PreviewActivity previewActivity) {
        this.mode = 2;
        this.host = previewActivity;
    }

    /**
     * Pass 0 to set the wallpaper or 1 to save a PNG; any other value sends this ToolActivity into
     * the PreviewActivity cast.
     */
    public ActionClickListener(ToolActivity toolActivity, int i) {
        this.mode = i;
        this.host = toolActivity;
    }

    // Rethrows checked exceptions unchanged from inside onClick()
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
