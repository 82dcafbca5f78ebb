/*
 * Runs the app end to end under Robolectric. It starts the server, builds MainActivity, accepts
 * its launch dialog, then pumps the main looper and layout until the lists fill. It reads titles,
 * labels and me-page texts straight from views and adapters, and renders the laid-out window into
 * a PNG.
 */
package work.dc.live.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.network.WallpaperGridAdapter;

/**
 * The README's start command, doing the host's part: starts the stand-in wallpaper server
 * (stubs/), points the app at it, launches MainActivity, presses 同意, lets the home lists load,
 * prints what the home lists and the me page show and saves the window as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Started before the activity is built; its return value is only printed.
        System.out.println("wallpaper server (stand-in): " + Stub.start());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cats = activity.findViewById(R.id.cats);
        // Nothing below is read until the cats list has an adapter.
        Stub.await(() -> cats.getAdapter() != null);

        View window = activity.getWindow().getDecorView();
        // Each round sleeps 50 ms of real time for background work and advances the looper 100 ms
        // to run posted results and animations. An exact 540×960 measure and layout then lets the
        // lists bind rows; in all that is 1 s real and 2 s looper time.
        for (int i = 0; i < 20; i++) {  // the thumbnails load and fade in
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            window.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 540, 960);
        }
        // Titles come from each adapter's wallpapers list, so rows never laid out count too;
        // getResourceEntryName prints the id's name, such as news.
        for (int list : new int[] {R.id.news, R.id.hot}) {
            List<String> titles = new ArrayList<>();
            ((WallpaperGridAdapter) ((RecyclerView) activity.findViewById(list)).getAdapter()).wallpapers.forEach(w -> titles.add(w.title));
            System.out.println(activity.getResources().getResourceEntryName(list) + ": " + titles);
        }
        List<String> labels = new ArrayList<>();
        // Only children laid out within the 960 px window are read here, so categories off screen
        // are left out.
        for (int i = 0; i < cats.getChildCount(); i++) {
            labels.add(((TextView) cats.getChildAt(i).findViewById(R.id.category_type_title)).getText().toString());
        }
        System.out.println("cats: " + labels);
        System.out.println("about: " + ((TextView) activity.findViewById(R.id.more_about)).getText());

        SwitchMaterial save = activity.findViewById(R.id.me_save_when_apply);
        System.out.println("me: " + save.getText() + " [" + (save.isChecked() ? "on" : "off") + "]");
        ViewGroup me = (ViewGroup) save.getParent();
        // Child 0 is skipped; every later child must be a Button or the cast throws
        // ClassCastException.
        for (int i = 1; i < me.getChildCount(); i++) {
            System.out.println("me: " + ((Button) me.getChildAt(i)).getText());
        }

        // Matches the 540×960 layout; NATIVE graphics mode makes the draw produce real pixels.
        Bitmap picture = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory, and target must exist or FileOutputStream
        // throws; PNG is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved as target/start.png");
    }
}
