/*
 * Dispatches the main screen's menu entries by a mode number fixed at construction. Depending on
 * the mode, it opens another activity with a "type" extra, clears the cache directory, or shows an
 * information dialog. Those dialogs use the preset DialogClickListener and DialogCancelListener
 * instances. The publish dialog reads the current home data from the activity's view model and
 * falls back to a built-in text when none is available.
 */
package app.wallpaper.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.Iterator;

import app.network.HomeData;
import app.network.Details;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import work.dc.live.wallpaper.CollectionActivity;
import work.dc.live.wallpaper.LivePicker;
import work.dc.live.wallpaper.MainActivity;
import work.dc.live.wallpaper.R;
import work.dc.live.wallpaper.ToolActivity;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
        case 0:
            Activity a = activity;

            Intrinsics.checkNotNullParameter(a, "this$0");
            // Modes 0 and 1 both open CollectionActivity and differ only in the "type" extra, 1 or
            // 2.
            Intent intent = new Intent(a, CollectionActivity.class);
            intent.putExtra("type", 1);
            a.startActivity(intent);
            break;
        case 1:
            Activity a2 = activity;

            Intrinsics.checkNotNullParameter(a2, "this$0");
            Intent intent2 = new Intent(a2, CollectionActivity.class);
            intent2.putExtra("type", 2);
            a2.startActivity(intent2);
            break;
        case 2:
            MainActivity a3 = activity;

            Intrinsics.checkNotNullParameter(a3, "this$0");
            // Mode 2 walks the whole cache tree and tries to delete each entry, including the
            // cache directory itself, which comes last.
            File cacheDir = a3.getCacheDir();
            Intrinsics.checkNotNullExpressionValue(cacheDir, "cacheDir");
            Iterator<File> iterator = FilesKt.walk(cacheDir, FileWalkDirection.BOTTOM_UP).iterator();

            // children are visited before their directories, so every entry is attempted
            boolean result = true;
            while (iterator.hasNext()) {
                File file = iterator.next();
                // delete() runs before result is checked, so one failure doesn't stop later
                // deletions. An entry counts as done when it is deleted or already absent. For
                // example, with three entries where only the second fails, result becomes false
                // and the third is still deleted.
                if ((file.delete() || !file.exists()) && result) {
                    continue;
                }
                result = false;
            }

            // The toast text depends on whether every entry succeeded.
            Toast toast = Toast.makeText(a3, result ? "已清除缓存文件" : "清除失败", Toast.LENGTH_SHORT);
            toast.show();
            break;
        case 3:
            MainActivity a4 = activity;

            Intrinsics.checkNotNullParameter(a4, "this$0");
            // Modes 3 to 6 build their dialogs the same way: a title, a message, an OK button with
            // a preset DialogClickListener and a matching preset DialogCancelListener.
            AlertDialog.Builder builder4 = new AlertDialog.Builder(a4);
            builder4.setTitle("用户协议");
            builder4.setMessage(R.string.agreement);
            DialogClickListener listener = DialogClickListener.AGREEMENT;
            builder4.setPositiveButton("确定", listener);
            builder4.setOnCancelListener(DialogCancelListener.CANCEL_AGREEMENT);
            builder4.show();
            break;
        case 4:
            MainActivity a5 = activity;

            Intrinsics.checkNotNullParameter(a5, "this$0");
            AlertDialog.Builder builder3 = new AlertDialog.Builder(a5);
            builder3.setTitle("隐私政策");
            builder3.setMessage(R.string.privacy);
            DialogClickListener listener2 = DialogClickListener.PRIVACY;
            builder3.setPositiveButton("确定", listener2);
            builder3.setOnCancelListener(DialogCancelListener.CANCEL_PRIVACY);
            builder3.show();
            break;
        case 5:
            MainActivity a6 = activity;

            Intrinsics.checkNotNullParameter(a6, "this$0");
            AlertDialog.Builder builder = new AlertDialog.Builder(a6);
            builder.setTitle("帮助");
            // The help text is resolved to a string here, while the agreement and privacy dialogs
            // pass the resource id directly.
            builder.setMessage(a6.getResources().getString(R.string.help));
            DialogClickListener listener3 = DialogClickListener.HELP;
            builder.setPositiveButton("确定", listener3);
            builder.setOnCancelListener(DialogCancelListener.CANCEL_HELP);
            builder.show();
            break;
        case 6:
            MainActivity a7 = activity;

            Intrinsics.checkNotNullParameter(a7, "this$0");
            AlertDialog.Builder builder5 = new AlertDialog.Builder(a7);
            builder5.setTitle("发布壁纸");
            HomeData data = a7.getViewModel().homeLiveData.getValue();
            String info;
            Details detail;
            // Falls back to the fixed text when no home data has arrived yet, when that data has
            // no detail, or when the detail has no about text.
            if (data == null || (detail = data.detail) == null || (info = detail.about) == null) {
                info = "当前处于试运行阶段，部分内容在公众号 示例频道 同步更新，欢迎关注";
            }
            builder5.setMessage(info);
            DialogClickListener listener5 = DialogClickListener.PUBLISH_INFO;
            builder5.setPositiveButton("确定", listener5);
            builder5.setOnCancelListener(DialogCancelListener.CANCEL_PUBLISH);
            builder5.show();
            break;
        case 7:
            Activity a8 = activity;

            Intrinsics.checkNotNullParameter(a8, "this$0");
            // Mode 7 opens LivePicker with no extras.
            a8.startActivity(new Intent(a8, LivePicker.class));
            break;
        case 8:
            Activity a9 = activity;

            Intrinsics.checkNotNullParameter(a9, "this$0");
            // Mode 8 and the default (mode 9 or any other value) both open ToolActivity, with type
            // 1 and type 2 respectively.
            Intent intent5 = new Intent(a9, ToolActivity.class);
            intent5.putExtra("type", 1);
            a9.startActivity(intent5);
            break;
        default:
            Activity a10 = activity;

            Intrinsics.checkNotNullParameter(a10, "this$0");
            Intent intent6 = new Intent(a10, ToolActivity.class);
            intent6.putExtra("type", 2);
            a10.startActivity(intent6);
            break;
        }
    }

    public MainMenuClickListener(MainActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }
}
