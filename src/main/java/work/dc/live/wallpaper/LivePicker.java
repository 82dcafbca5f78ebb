/*
 * Finds every installed service that answers the wallpaper service action and shows each one as a
 * LiveInfo row in a vertical list. A tap asks the system to switch the live wallpaper to that
 * service's component.
 */
package work.dc.live.wallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.network.LiveAdapter;
import app.network.LiveInfo;
import base.BaseActivity;

/**
 * Lists the installed live wallpapers; a tap opens the system chooser for that one.
 */
public final class LivePicker extends BaseActivity implements LiveAdapter.OnLiveListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list);
        final RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        final PackageManager manager = getPackageManager();
        final ArrayList<LiveInfo> lives = new ArrayList<>();
        // GET_META_DATA loads each service's meta-data along with it; the label and icon are
        // resolved through the same manager.
        for (ResolveInfo info : manager.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)) {
            lives.add(new LiveInfo(info.serviceInfo.packageName, info.loadLabel(manager).toString(), info.serviceInfo.name, info.loadIcon(manager)));
        }
        final LiveAdapter adapter = new LiveAdapter(lives);
        // The activity itself receives the taps through onLiveClick.
        adapter.listener = this;
        list.setAdapter(adapter);
    }

    @Override
    public void onLiveClick(LiveInfo live) {
        final Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // The tapped service's package and class name tell the system screen which live wallpaper
        // to offer.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(live.pkg, live.service));
        startActivity(intent);
    }
}
