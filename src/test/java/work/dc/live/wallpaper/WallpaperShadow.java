package work.dc.live.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow can't load on SDK 35 (it names an API 36
 * class); this one records the bitmap set for each screen.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    /**
     * Keyed by a single flag, FLAG_SYSTEM or FLAG_LOCK. The map is static and must be reset
     * between tests.
     */
    private static final Map<Integer, Bitmap> screens = new HashMap<>();

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        // A combined "which" such as FLAG_SYSTEM | FLAG_LOCK stores the same bitmap under both
        // keys, and other bits are ignored.
        for (int flag : new int[] {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK}) {
            if ((which & flag) != 0) {
                screens.put(flag, bitmap);
            }
        }
        // A nonzero result reports success, as the platform call does.
        return 1;
    }

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        // The one-argument form sets both screens.
        setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
    }

    /**
     * Pass a single flag. The result is null for a screen not set since the last reset.
     */
    public static Bitmap get(int which) {
        return screens.get(which);
    }

    public static void reset() {
        screens.clear();
    }
}
