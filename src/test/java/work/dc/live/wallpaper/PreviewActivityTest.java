/*
 * Covers CategoryActivity's list and the PreviewActivity actions. These are downloading a
 * wallpaper into the files directory, applying it to the lock screen, desktop or both through a
 * popup menu, and toggling it as a favourite in like.txt. WallpaperShadow replaces
 * WallpaperManager.setBitmap and records the bitmap set for each screen flag, and it is reset
 * before each test. Every preview opens an image of the landscape category, lake.jpg unless
 * another name is given. Asynchronous results are awaited through toasts or view state with
 * Stub.await.
 */
package work.dc.live.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import app.network.CategoryWallpaperAdapter;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class PreviewActivityTest {
    /**
     * The exact text like.txt holds after liking lake.jpg: one JSON object with the category under
     * "cat" and the file under "name", followed by a comma.
     */
    private static final String LIKE = "{\"cat\":\"landscape\",\"name\":\"lake.jpg\"},";

    @Before
    public void server() throws Exception {
        Stub.start();
        // The recorded screens live in a static map and would otherwise carry over from one test
        // to the next.
        WallpaperShadow.reset();
    }

    private static PreviewActivity preview() {
        return preview("lake.jpg");
    }

    private static PreviewActivity preview(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class);
        intent.putExtra("name", name);
        // The category is fixed to landscape, and the name alone picks the file.
        intent.putExtra("type", "landscape");
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    private static byte[] lake() throws Exception {
        // The source image in the server's data directory, which a full download must equal byte
        // for byte.
        return Files.readAllBytes(Paths.get("stubs/data/landscape/lake.jpg"));
    }

    private static void awaitToast(String text) throws Exception {
        // The wait ends only when the newest toast has exactly this text, so a different toast
        // keeps it waiting until it times out.
        Stub.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Presses apply, then the menu item. */
    private static void apply(PreviewActivity activity, int item) {
        activity.findViewById(R.id.apply).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The captured listener is called directly with the chosen item instead of clicking inside
        // the popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void categoryListsItsWallpapersAndOpensThePreview() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("type", "landscape");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        RecyclerView list = activity.recyclerViewCategory;
        // The adapter is set asynchronously once the names arrive, so its absence means loading is
        // not finished.
        Stub.await(() -> list.getAdapter() != null);
        assertEquals(List.of("lake.jpg", "mountain.jpg"), ((CategoryWallpaperAdapter) list.getAdapter()).names);

        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Child 1 is mountain.jpg, and the click on its preview view starts PreviewActivity with
        // the name and category.
        list.getChildAt(1).findViewById(R.id.preview).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mountain.jpg", next.getStringExtra("name"));
        assertEquals("landscape", next.getStringExtra("type"));
    }

    @Test
    public void downloadSavesTheFullImageOnce() throws Exception {
        PreviewActivity activity = preview();
        // The download is pressed only after the preview image has loaded.
        Stub.await(() -> activity.image.getDrawable() != null);
        Button download = activity.download;
        assertEquals("下载", download.getText().toString());

        download.performClick();
        // The button label changes once the file is stored, and the file then matches the source
        // exactly.
        Stub.await(() -> "已下载".equals(download.getText().toString()));
        assertArrayEquals(lake(), Files.readAllBytes(new File(activity.getFilesDir(), "lake.jpg").toPath()));

        // A second press shows the already-stored toast rather than downloading again.
        download.performClick();
        assertEquals("已存储到本地，可在 我的>下载记录 查了", ShadowToast.getTextOfLatestToast());
        // A new preview of the same image also opens in the downloaded state.
        assertEquals("已下载", preview().download.getText().toString());
    }

    @Test
    public void applySetsTheChosenScreens() throws Exception {
        PreviewActivity first = preview();
        apply(first, R.id.menu_set_lock);
        awaitToast("已设置为锁屏壁纸");
        // Only the lock flag was requested, so the desktop screen stays empty.
        Bitmap lock = WallpaperShadow.get(WallpaperManager.FLAG_LOCK);
        assertNotNull(lock);
        assertNull(WallpaperShadow.get(WallpaperManager.FLAG_SYSTEM));
        // the handled download leaves no observer to set the lock screen again on a later one
        assertFalse(first.viewModel.wallpaperData.hasObservers());

        PreviewActivity activity = preview();
        apply(activity, R.id.menu_set_desktop);
        awaitToast("已设置为桌面壁纸");
        Bitmap desktop = WallpaperShadow.get(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(desktop);
        // assertSame shows that the desktop apply left the lock screen's earlier bitmap untouched.
        assertSame(lock, WallpaperShadow.get(WallpaperManager.FLAG_LOCK));
        // with the "save" switch off, nothing is kept
        assertFalse(activity.hasLocalCopy());

        apply(preview(), R.id.menu_set_both);
        awaitToast("已设置为桌面和锁屏壁纸");
        // Applying to both screens records new bitmaps for both flags.
        assertNotSame(desktop, WallpaperShadow.get(WallpaperManager.FLAG_SYSTEM));
        assertNotSame(lock, WallpaperShadow.get(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void applyWithSaveOnKeepsTheImageAndThenUsesIt() throws Exception {
        // commit() stores "save" before the preview reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("store", Context.MODE_PRIVATE).edit().putBoolean("save", true).commit();
        apply(preview(), R.id.menu_set_desktop);
        awaitToast("已设置为桌面壁纸");
        PreviewActivity activity = preview();
        // With "save" on, the applied image is kept locally, and a new preview finds that copy.
        assertTrue(activity.hasLocalCopy());
        assertArrayEquals(lake(), Files.readAllBytes(new File(activity.getFilesDir(), "lake.jpg").toPath()));

        apply(activity, R.id.menu_set_lock);
        // With a local copy, applying first shows an interim toast about the saved file, then the
        // usual result toast.
        assertEquals("已保存在本地，正在设置为锁屏壁纸", ShadowToast.getTextOfLatestToast());
        awaitToast("已设置为锁屏壁纸");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes for real: the legacy mode makes a bitmap of any bytes
    public void applyOfAnImageTheServerLacksSaysSoAndKeepsNothing() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("store", Context.MODE_PRIVATE).edit().putBoolean("save", true).commit();
        // gone.jpg does not exist in the server's landscape data, so there is no image to decode.
        PreviewActivity activity = preview("gone.jpg");
        apply(activity, R.id.menu_set_both);
        awaitToast("图片无效，无法设置为壁纸");
        // The progress indicator is hidden again, nothing is kept even with "save" on, and no
        // wallpaper is set.
        assertEquals(View.INVISIBLE, activity.progress.getVisibility());
        assertFalse(activity.hasLocalCopy());
        assertNull(WallpaperShadow.get(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void likeTogglesTheFavourite() throws Exception {
        PreviewActivity activity = preview();
        File likes = new File(activity.getFilesDir(), "like.txt");
        assertEquals("收藏", activity.likeButton.getText().toString());

        // The first press writes the entry and flips the label, and a new preview of the same
        // image shows the flipped label too.
        activity.likeButton.performClick();
        assertEquals(LIKE, FilesKt.readText(likes, Charsets.UTF_8));
        assertEquals("取消收藏", activity.likeButton.getText().toString());
        assertEquals("取消收藏", preview().likeButton.getText().toString());

        // The second press removes the entry, leaving like.txt empty rather than deleted.
        activity.likeButton.performClick();
        assertEquals("", FilesKt.readText(likes, Charsets.UTF_8));
        assertEquals("收藏", activity.likeButton.getText().toString());
    }
}
