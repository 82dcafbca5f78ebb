/*
 * Drives CollectionActivity in the two modes chosen by its integer "type" extra. Mode 2 lists
 * image files found in the app's files directory, and mode 1 lists wallpapers that were liked
 * through PreviewActivity. Each test builds the activity through Robolectric and forces a layout
 * of its RecyclerView so that child views exist. It then clicks rows and checks the adapter data,
 * dialogs, toasts and the next started activity.
 */
package work.dc.live.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.network.WallpaperAdapter;
import app.network.WallpaperGridAdapter;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Before
    public void server() throws Exception {
        // Stub.start creates the server only when none exists yet and sets the wallpaper.server
        // property on every call, so calling it before each test reuses one server.
        Stub.start();
    }

    private static CollectionActivity collection(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out. measure(0, 0)
     * passes unspecified specs, and the 1000x1000 bounds leave room for the rows that getChildAt
     * reads.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void downloadsListAndLongPressDeletes() throws Exception {
        // Two images and an empty like.txt are placed in the files directory. The expected list
        // holds only the two images, so the downloads view leaves like.txt out.
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        Files.copy(Paths.get("stubs/data/landscape/lake.jpg"), new File(files, "lake.jpg").toPath());
        Files.copy(Paths.get("stubs/data/animal/cat.jpg"), new File(files, "1700000000000.png").toPath());
        Files.write(new File(files, "like.txt").toPath(), new byte[0]);

        CollectionActivity activity = collection(2);
        RecyclerView list = laidOut(activity.recyclerView);
        // The numeric name is listed before lake.jpg, which matches ascending name order.
        assertEquals(List.of(files + "/1700000000000.png", files + "/lake.jpg"), ((WallpaperAdapter) list.getAdapter()).paths);

        // Long-pressing child 1, which is lake.jpg, opens a confirmation dialog, and its positive
        // button deletes that file.
        list.getChildAt(1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the delete before the toast and the
        // refreshed list are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("文件已删除", ShadowToast.getTextOfLatestToast());
        // The adapter is read again from the view rather than from the earlier cast.
        assertEquals(List.of(files + "/1700000000000.png"), ((WallpaperAdapter) activity.recyclerView.getAdapter()).paths);

        // The list is laid out again because its rows changed. A plain click on the remaining row
        // starts an activity whose "name" extra is the bare file name, not the full path.
        laidOut(activity.recyclerView).getChildAt(0).performClick();
        assertEquals("1700000000000.png", shadowOf(activity).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void favouritesListTheLikedWallpapers() {
        // Each pair is a file name and a category key, and liking them in this order gives the
        // favourites list the same order.
        String[][] liked = {{"lake.jpg", "landscape"}, {"cat.jpg", "animal"}};
        for (String[] wallpaper : liked) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                    .putExtra("name", wallpaper[0]).putExtra("type", wallpaper[1]);
            // setup() runs the whole create-start-resume cycle, so likeButton is ready to be
            // clicked.
            Robolectric.buildActivity(PreviewActivity.class, intent).setup().get().likeButton.performClick();
        }

        CollectionActivity activity = collection(1);
        RecyclerView list = laidOut(activity.recyclerView);
        List<String> titles = new ArrayList<>();
        ((WallpaperGridAdapter) list.getAdapter()).wallpapers.forEach(w -> titles.add(w.title + "/" + w.category));
        assertEquals(List.of("lake.jpg/landscape", "cat.jpg/animal"), titles);

        // The click goes to the preview view inside the row, not to the row itself, and the
        // started intent carries both "name" and "type".
        list.getChildAt(1).findViewById(R.id.preview).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cat.jpg", next.getStringExtra("name"));
        assertEquals("animal", next.getStringExtra("type"));
    }
}
