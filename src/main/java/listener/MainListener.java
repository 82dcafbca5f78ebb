package listener;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.network.Details;
import app.network.HomeData;
import work.dc.live.wallpaper.MainActivity;
import work.dc.live.wallpaper.R;

/**
 * Two roles, picked by the constructor: the bottom navigation of MainActivity (each item scrolls
 * the PivotLayout to its page), or the observer that shows the home detail in a TextView.
 */
public final class MainListener implements BottomNavigationView.OnNavigationItemSelectedListener, Observer<HomeData> {
    public final MainActivity activity;
    public final TextView about;

    public MainListener(MainActivity activity) {
        this.activity = activity;
        this.about = null;
    }

    public MainListener(TextView about) {
        this.activity = null;
        this.about = about;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Any item other than tool and me maps to page 0.
        final int page = id == R.id.nav_tool ? 1 : id == R.id.nav_me ? 2 : 0;
        // Only valid for the activity constructor; activity is null in the TextView role.
        activity.pivotLayout.setPosition(page);
        activity.pivotLayout.scrollToCurrentPage();
        return true;
    }

    @Override
    public void onChanged(HomeData data) {
        // Only valid for the TextView constructor; about is null in the navigation role.
        final Details detail = data.detail;
        // String concatenation writes "null" for a missing field.
        about.setText(detail.about + "\n" + detail.creator + " · " + detail.version);
    }
}
