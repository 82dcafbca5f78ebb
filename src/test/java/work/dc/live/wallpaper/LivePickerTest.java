/*
 * Checks that LivePicker lists the services the package manager reports as live wallpapers,
 * meaning services with an intent filter for WallpaperService.SERVICE_INTERFACE. It also checks
 * that tapping one starts the system change-live-wallpaper screen for that component. With nothing
 * registered the list is empty. Two services are then registered through ShadowPackageManager, and
 * a new picker is built to read them.
 */
package work.dc.live.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.service.wallpaper.WallpaperService;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LivePickerTest {

    /**
     * Measuring and laying out the list makes it create its rows, so getChildAt and getChildCount
     * see them.
     */
    private static RecyclerView list(LivePicker picker) {
        RecyclerView list = picker.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void listsInstalledLiveWallpapersAndOpensTheChooser() {
        assertEquals(0, list(Robolectric.buildActivity(LivePicker.class).setup().get()).getAdapter().getItemCount());

        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Each entry holds a package name, a service class name and a label.
        String[][] lives = {{"org.example.waves", "org.example.waves.WaveService", "Waves"},
                {"org.example.stars", "org.example.stars.StarService", "Stars"}};
        for (String[] live : lives) {
            ComponentName component = new ComponentName(live[0], live[1]);
            // addServiceIfNotPresent returns the ServiceInfo so its label can be set, and
            // addOrUpdateService stores the changed info.
            ServiceInfo service = packages.addServiceIfNotPresent(component);
            service.nonLocalizedLabel = live[2];
            packages.addOrUpdateService(service);
            // This filter is what makes the service count as a live wallpaper, and without it the
            // picker would not list it.
            packages.addIntentFilterForService(component, new IntentFilter(WallpaperService.SERVICE_INTERFACE));
        }

        LivePicker picker = Robolectric.buildActivity(LivePicker.class).setup().get();
        RecyclerView list = list(picker);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.label)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.pkg)).getText());
        }
        // Stars comes first although Waves was registered first, so rows are not in registration
        // order. The result matches ascending label order.
        assertEquals(List.of("Stars org.example.stars", "Waves org.example.waves"), shown);

        // Child 1 is therefore Waves, and the chooser intent names its component under
        // EXTRA_LIVE_WALLPAPER_COMPONENT.
        list.getChildAt(1).performClick();
        Intent chooser = shadowOf(picker).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName("org.example.waves", "org.example.waves.WaveService"),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }
}
