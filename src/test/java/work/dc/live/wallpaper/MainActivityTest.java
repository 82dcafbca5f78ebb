/*
 * Exercises MainActivity across several areas. These are the first-launch agreement dialog with
 * its "agree" flag in the "store" preferences, and the home lists filled from the local server.
 * They also cover the offline path, bottom navigation across the three pivot pages with back
 * handling, and the settings actions: clearing the cache, the info dialogs and the "save" switch.
 * Most tests start from agreed(), which stores the agreement before the activity is built so no
 * dialog interrupts. Server data arrives asynchronously, so tests that read it wait with
 * Stub.await, which idles the main looper until the condition holds.
 */
package work.dc.live.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.network.CategoryAdapter;
import app.network.WallpaperGridAdapter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void server() throws Exception {
        // Starts the server once, or reuses it, and points the wallpaper.server property at it
        // before every test.
        Stub.start();
    }

    private static SharedPreferences store() {
        // "store" is the preferences file whose "agree" and "save" keys the tests below read and
        // write.
        return RuntimeEnvironment.getApplication().getSharedPreferences("store", Context.MODE_PRIVATE);
    }

    private static MainActivity agreed() {
        // commit() writes synchronously, so the flag is in place before the activity reads it
        // during setup.
        store().edit().putBoolean("agree", true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message() {
        // Reads the body text of the newest dialog through the platform message view. This fails
        // with a null pointer if no dialog has been shown.
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void firstLaunchAsksForAgreementAndRemembersIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = latestDialog();
        assertNotNull(dialog.findViewById(android.R.id.content));
        assertEquals("用户协议和隐私政策", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Showing the dialog stores nothing, and the flag is written only after a button is
        // pressed.
        assertFalse(store().getBoolean("agree", false));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's posted work run before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store().getBoolean("agree", false));
        assertNotNull(activity.findViewById(R.id.pivot));

        // reset clears the record of the latest dialog, so the null check below proves that the
        // second launch showed none.
        ShadowDialog.reset();
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(second.findViewById(R.id.pivot));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void declineFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The negative button finishes the activity and leaves the flag false.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(store().getBoolean("agree", false));
    }

    @Test
    public void homeListsComeFromTheServer() throws Exception {
        MainActivity activity = agreed();
        RecyclerView news = activity.findViewById(R.id.news);
        RecyclerView hot = activity.findViewById(R.id.hot);
        RecyclerView cats = activity.findViewById(R.id.cats);
        // Waiting on the categories adapter, after which news and hot are expected to be filled as
        // well.
        Stub.await(() -> cats.getAdapter() != null);

        assertEquals(4, news.getAdapter().getItemCount());
        // hot holds four wallpapers, the same count as news.
        assertEquals(4, ((WallpaperGridAdapter) hot.getAdapter()).wallpapers.size());
        CategoryAdapter categories = (CategoryAdapter) cats.getAdapter();
        List<String> keys = new ArrayList<>();
        categories.categories.forEach(w -> keys.add(w.category));
        assertEquals(List.of("animal", "landscape"), keys);

        cats.measure(0, 0);
        // Laying the list out at 1000x400 creates the category rows. Their titles show localised
        // labels rather than the raw keys "animal" and "landscape".
        cats.layout(0, 0, 1000, 400);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < cats.getChildCount(); i++) {
            labels.add(((TextView) cats.getChildAt(i).findViewById(R.id.category_type_title)).getText().toString());
        }
        assertEquals(List.of("动物", "风景"), labels);
        // The about text includes the detail.about value that NetworkingTest reads from the same
        // server.
        assertTrue(((TextView) activity.findViewById(R.id.more_about)).getText().toString().contains("壁纸来自本地测试服务器"));

        // Child 1 is the landscape row, and its click starts an activity with that key as "type".
        cats.getChildAt(1).performClick();
        assertEquals("landscape", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void offlineShowsTheToastAndNoLists() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network puts the activity on its offline path. It shows a toast and gives
        // the news list no adapter.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = agreed();
        assertEquals("网络不可用，可以跳转到壁纸工具", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.news)).getAdapter());
        // without the home detail, about shows the given fallback
        activity.findViewById(R.id.me_about).performClick();
        assertEquals("当前处于试运行阶段，部分内容在公众号 示例频道 同步更新，欢迎关注", message());
    }

    @Test
    public void navigationMovesPagesAndBackReturns() {
        MainActivity activity = agreed();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // Page positions are 0 for wallpaper, 1 for tool and 2 for me.
        navigation.setSelectedItemId(R.id.nav_me);
        assertEquals(2, activity.pivotLayout.position);
        // pages sit at the pivot's own top, wherever the pivot sits in its parent
        activity.pivotLayout.layout(0, 100, 540, 900);
        View page = activity.pivotLayout.getChildAt(1);
        // With the pivot laid out 540 wide and 800 tall (100 to 900), page 1 sits at left 540, one
        // page width, with top 0 and height 800. This holds even though the pivot itself starts at
        // 100.
        assertEquals(List.of(540, 0, 800), List.of(page.getLeft(), page.getTop(), page.getHeight()));
        navigation.setSelectedItemId(R.id.nav_tool);
        assertEquals(1, activity.pivotLayout.position);
        navigation.setSelectedItemId(R.id.nav_me);

        // Back steps down one page at a time, 2 to 1 to 0, keeping the navigation selection in
        // step. It finishes only when pressed on page 0.
        activity.onBackPressed();
        assertEquals(1, activity.pivotLayout.position);
        assertEquals(R.id.nav_tool, navigation.getSelectedItemId());
        activity.onBackPressed();
        assertEquals(0, activity.pivotLayout.position);
        assertEquals(R.id.nav_wallpaper, navigation.getSelectedItemId());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearCacheEmptiesTheCacheDir() throws Exception {
        MainActivity activity = agreed();
        // The file sits inside a nested directory, so an empty cache directory afterwards shows
        // that subdirectories are removed too.
        File dir = new File(activity.getCacheDir(), "images");
        assertTrue(dir.mkdirs());
        assertTrue(new File(dir, "a.jpg").createNewFile());
        activity.findViewById(R.id.me_clear_cache).performClick();
        assertEquals(0, activity.getCacheDir().listFiles().length);
        assertEquals("已清除缓存文件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoDialogsShowTheirTexts() throws Exception {
        MainActivity activity = agreed();
        // buttons and texts are parallel arrays, and each button's dialog must show the string at
        // the same index.
        int[] buttons = {R.id.me_agreement, R.id.me_privacy, R.id.me_help};
        int[] texts = {R.string.agreement, R.string.privacy, R.string.help};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(activity.getString(texts[i]), message());
        }

        // About shows the server's detail text only once homeLiveData holds a value. Before that
        // it shows the fallback seen in the offline test.
        Stub.await(() -> activity.getViewModel().homeLiveData.getValue() != null);
        activity.findViewById(R.id.me_about).performClick();
        assertEquals("壁纸来自本地测试服务器", message());
    }

    @Test
    public void saveSwitchIsStored() {
        MainActivity activity = agreed();
        ((SwitchMaterial) activity.findViewById(R.id.me_save_when_apply)).setChecked(true);
        assertTrue(store().getBoolean("save", false));
    }
}
