/*
 * Tests ToolActivity's colour creator in native graphics mode, so bitmaps are really drawn and
 * decoded. Type 1 makes a single-colour image and type 2 a gradient. The red, green and blue
 * sliders set the current colour, and for type 2 the switch picks which end of the gradient they
 * change. tool_set applies the image through WallpaperShadow, and tool_save writes one PNG with a
 * numeric name into the files directory.
 */
package work.dc.live.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperShadow.class)
public class ToolActivityTest {

    @Before
    public void reset() {
        // Clears the recorded screen bitmaps, which are static and shared between tests.
        WallpaperShadow.reset();
    }

    private static ToolActivity tool(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToolActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(ToolActivity.class, intent).setup().get();
    }

    private static void slide(ToolActivity activity, int red, int green, int blue) {
        // Each slider updates one channel of the current colour.
        activity.redSlider.setValue(red);
        activity.greenSlider.setValue(green);
        activity.blueSlider.setValue(blue);
    }

    /** Presses save and decodes the one PNG it wrote. */
    private static Bitmap saved(ToolActivity activity) {
        activity.findViewById(R.id.tool_save).performClick();
        assertEquals("已保存到文件", ShadowToast.getTextOfLatestToast());
        // Only names made of digits plus .png count, and exactly one such file must exist after
        // one save.
        File[] pngs = activity.getFilesDir().listFiles((dir, name) -> name.matches("\\d+\\.png"));
        assertEquals(1, pngs.length);
        return BitmapFactory.decodeFile(pngs[0].getPath());
    }

    @Test
    public void pureColourIsSetAndSaved() {
        ToolActivity activity = tool(1);
        slide(activity, 200, 30, 60);
        int colour = Color.rgb(200, 30, 60);
        // Sliders 200, 30 and 60 give the paint exactly Color.rgb(200, 30, 60).
        assertEquals(colour, activity.creatorView.paint.getColor());

        activity.findViewById(R.id.tool_set).performClick();
        assertEquals("已设置为壁纸", ShadowToast.getTextOfLatestToast());
        Bitmap wallpaper = WallpaperShadow.get(WallpaperManager.FLAG_SYSTEM);
        // The applied wallpaper has the screen's size and the chosen colour at its centre.
        assertEquals(activity.screenWidth, wallpaper.getWidth());
        assertEquals(activity.screenHeight, wallpaper.getHeight());
        assertEquals(colour, wallpaper.getPixel(activity.screenWidth / 2, activity.screenHeight / 2));
        // The lock screen is recorded with a bitmap equal to the desktop one.
        assertEquals(wallpaper, WallpaperShadow.get(WallpaperManager.FLAG_LOCK));

        Bitmap png = saved(activity);
        // Opposite corners both hold the colour, so the saved PNG is filled evenly.
        assertEquals(colour, png.getPixel(0, 0));
        assertEquals(colour, png.getPixel(png.getWidth() - 1, png.getHeight() - 1));
    }

    @Test
    public void switchPicksTheGradientEnd() {
        ToolActivity activity = tool(2);
        // Red 250 is set before the switch is checked and blue 250 after. startColor still holding
        // red shows that the later slides went to the other end.
        slide(activity, 250, 0, 0);
        activity.creatorSwitch.setChecked(true);
        slide(activity, 0, 0, 250);
        assertEquals(Color.rgb(250, 0, 0), Color.rgb(activity.startColor.getFirst(), activity.startColor.getSecond(), activity.startColor.getThird()));

        Bitmap png = saved(activity);
        int start = png.getPixel(0, 0);
        int end = png.getPixel(png.getWidth() - 1, png.getHeight() - 1);
        // The corners are checked with loose bounds: the top-left is mostly red and the
        // bottom-right mostly blue, matching the two chosen ends.
        assertTrue(Color.red(start) > 200 && Color.blue(start) < 50);
        assertTrue(Color.blue(end) > 200 && Color.red(end) < 50);
    }
}
