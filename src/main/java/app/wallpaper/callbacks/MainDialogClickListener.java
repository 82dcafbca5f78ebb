/*
 * Handles two buttons of a dialog on the main screen. Mode 0 loads the content and records
 * agreement; any other mode finishes the activity.
 */
package app.wallpaper.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import work.dc.live.wallpaper.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
        case 0:
            MainActivity a = activity;

            Intrinsics.checkNotNullParameter(a, "this$0");
            // Content is set up first, then "agree" is stored as true in the private "store"
            // preferences. apply makes the flag visible in memory at once but may write it to disk
            // later.
            a.setupContent();
            SharedPreferences.Editor editor = a.getSharedPreferences("store", Context.MODE_PRIVATE).edit();
            editor.putBoolean("agree", true);
            editor.apply();
            break;
        default:
            Activity a2 = activity;

            Intrinsics.checkNotNullParameter(a2, "this$0");
            a2.finish();
            break;
        }
    }

    public MainDialogClickListener(MainActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }
}
