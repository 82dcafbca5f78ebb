package xmlres;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.ColorStateList;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import work.dc.live.wallpaper.R;

@RunWith(RobolectricTestRunner.class)
public class ColorStateListInflaterTest {

    private static ColorStateList inflate(int id, Resources.Theme theme) throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        return ColorStateListInflater.createFromXml(res, res.getXml(id), theme);
    }

    @Test
    public void pressedItemTakesItsAlphaAndTheDefaultItemIsOpaque() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Resources.Theme theme : new Resources.Theme[] {null, app.getTheme()}) {
            ColorStateList list = inflate(R.xml.test_colors_pressed, theme);
            assertEquals(0x80FF0000, list.getColorForState(new int[] {android.R.attr.state_pressed}, 0));
            assertEquals(0xFF00FF00, list.getColorForState(new int[0], 0));
            assertEquals(0xFF00FF00, list.getDefaultColor());
        }
    }

    @Test
    public void androidAlphaWinsFalseStatesAreNegatedAndSelectorColoursGiveTheirDefault() throws Exception {
        ColorStateList list = inflate(R.xml.test_colors_rules, null);
        int checked = android.R.attr.state_checked;
        int enabled = android.R.attr.state_enabled;
        // android:alpha 0.25 beats app:alpha 0.75; the item applies only while not checked
        assertEquals(0x400000FF, list.getColorForState(new int[] {enabled}, 0));
        // app:alpha alone still applies
        assertEquals(0x80FF0000, list.getColorForState(new int[] {checked, enabled}, 0));
        // a colour that is another selector contributes that selector's default colour
        assertEquals(0xFF00FF00, list.getColorForState(new int[] {checked}, 0));
        assertEquals(0xFF00FF00, list.getDefaultColor());
    }
}
