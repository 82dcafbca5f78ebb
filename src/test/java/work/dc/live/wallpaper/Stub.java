package work.dc.live.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.WallpaperServer;

/** Starts the stand-in wallpaper server (stubs/) once and points the app's server setting at it. */
public final class Stub {
    private static WallpaperServer server;

    public static synchronized String start() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port. The server is started once and shared by
            // every test in the JVM.
            server = WallpaperServer.start(0, Paths.get("stubs/data"));
        }
        // The property is set on every call, not only on the first.
        System.setProperty("wallpaper.server", server.baseUrl());
        return server.baseUrl();
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 25 ms allow about 5 seconds before the wait fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
