/*
 * Persists a switch's checked state each time it changes, writing it under "save" in the private
 * preferences. Nothing else is touched, and the latest toggle wins.
 */
package app.wallpaper.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;
import work.dc.live.wallpaper.MainActivity;

/**
 * Stores the "save" switch state in the "store" preferences, which the preview screen reads as
 * saveWhenApply.
 */
public final class SaveCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MainActivity a = activity;

        Intrinsics.checkNotNullParameter(a, "this$0");
        SharedPreferences sp = a.getSharedPreferences("store", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sp, "getSharedPreferences(\"store\", MODE_PRIVATE)");
        SharedPreferences.Editor editor = sp.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putBoolean("save", isChecked);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read made right afterwards already sees the new value.
        editor.apply();
    }

    public SaveCheckListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
