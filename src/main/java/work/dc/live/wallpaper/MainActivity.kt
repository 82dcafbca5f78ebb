/*
 * Hosts the main screen, which is built only after the user has accepted the agreement dialog;
 * until then the layout is never set. setupContent wires a bottom navigation bar to a PivotLayout
 * of pages and starts one home-data fetch through a shared view model. Four observers render that
 * single response into separate views. onBackPressed uses navItemIds to keep the selected
 * navigation item in step with the pivot position.
 */
package work.dc.live.wallpaper

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.CategoryAdapter
import app.network.Networking
import app.network.Wallpaper
import app.network.WallpaperGridAdapter
import app.wallpaper.callbacks.ListObserver
import app.wallpaper.callbacks.MainDialogClickListener
import app.wallpaper.callbacks.MainMenuClickListener
import app.wallpaper.callbacks.PreviewViewModel
import app.wallpaper.callbacks.SaveCheckListener
import base.BaseActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.switchmaterial.SwitchMaterial
import androidx.appcompat.app.AlertDialog.Builder as AlertBuilder
import listener.MainListener
import widget.ToolCard
import work.dc.live.wallpaper.ui.PivotLayout

class MainActivity : BaseActivity() {

    /**
     * ViewModelProvider needs a created activity, so the provider lookup is deferred until first
     * access. It is keyed to this activity, so later reads return the same PreviewViewModel
     * instance.
     */
    private val viewModelLazy = lazy { ViewModelProvider(this).get(PreviewViewModel::class.java) }
    val viewModel: PreviewViewModel
        get() = viewModelLazy.value

    lateinit var pivotLayout: PivotLayout
    lateinit var navigationView: BottomNavigationView
    private val baseUrl = Networking.server
    /**
     * Index i must be the navigation item for pivot page i; onBackPressed relies on this order.
     */
    private val navItemIds = arrayOf(R.id.nav_wallpaper, R.id.nav_tool, R.id.nav_me)
    @JvmField val categoryListener = object : CategoryAdapter.OnCategoryClickListener {
        override fun onCategoryClick(name: String) {
            this@MainActivity.startActivity(Intent(this@MainActivity, CategoryActivity::class.java).apply {
                putExtra("type", name)
            })
        }
    }
    @JvmField val previewListener = object : WallpaperGridAdapter.OnGridItemListener {
        override fun onWallpaperClick(wallpaper: Wallpaper) {
            startActivity(Intent(this@MainActivity, PreviewActivity::class.java).apply {
                putExtra("name", wallpaper.title)
                putExtra("type", wallpaper.category)
            })
        }
    }
    /**
     * A single MainListener instance serves every navigation selection.
     */
    private val navigationListener = MainListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check uses the "store" preferences, the same file later read for "save". With no
        // stored flag it defaults to false, so the dialog shows.
        if (getSharedPreferences("store", MODE_PRIVATE).getBoolean("agree", false)) {
            setupContent()
        } else {
            // The dialog cannot be dismissed by back or outside taps, so the user must pick one of
            // the two buttons. The buttons pass mode 0 and 1 to their listeners.
            AlertBuilder(this)
                .setTitle("用户协议和隐私政策")
                .setView(R.layout.layout_privacy)
                .setCancelable(false)
                .setPositiveButton("同意", MainDialogClickListener(this, DEFAULT_MODE))
                .setNegativeButton("暂不同意", MainDialogClickListener(this, 1))
                .show()
        }
    }

    /**
     * Every lateinit field is assigned here, so nothing may read pivotLayout or navigationView
     * before this method runs.
     */
    fun setupContent() {
        setContentView(R.layout.layout_start)
        pivotLayout = findViewById(R.id.pivot)
        navigationView = findViewById(R.id.navigation)
        navigationView.setOnNavigationItemSelectedListener(navigationListener)

        // activeNetworkInfo is null when there is no active network. In that case, or when the
        // network is not available, no fetch is made and no observer is attached, so the home
        // lists stay empty.
        val networkInfo = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        if (networkInfo != null && networkInfo.isAvailable) {
            // The path is appended with no separator, so baseUrl itself must end with one.
            viewModel.fetch("${baseUrl}wps")
            val newsLayout = findViewById<RecyclerView>(R.id.news)
            newsLayout.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            // The four observers share homeLiveData. The number passed to each ListObserver selects
            // which list it shows, so each list needs its own value.
            viewModel.homeLiveData.observe(this, ListObserver(newsLayout, this, DEFAULT_MODE))

            val hotLayout = findViewById<RecyclerView>(R.id.hot)
            hotLayout.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            viewModel.homeLiveData.observe(this, ListObserver(hotLayout, this, 1))

            val aboutMoreView = findViewById<TextView>(R.id.more_about)
            // This observer fills a TextView rather than a list, so it uses MainListener instead
            // of ListObserver.
            viewModel.homeLiveData.observe(this, MainListener(aboutMoreView))

            val catsLayout = findViewById<RecyclerView>(R.id.cats)
            catsLayout.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            viewModel.homeLiveData.observe(this, ListObserver(catsLayout, this, 2))
        } else {
            Toast.makeText(this, "网络不可用，可以跳转到壁纸工具", Toast.LENGTH_LONG).show()
        }

        // These listeners are set whether or not the network check passed, so the tools stay
        // usable offline. Codes 7 to 9 follow the 0 to 6 used by the buttons below, and every code
        // here is distinct.
        findViewById<ToolCard>(R.id.local_live_picker).setOnClickListener(MainMenuClickListener(this, 7))
        findViewById<ToolCard>(R.id.pure_color_creator).setOnClickListener(MainMenuClickListener(this, 8))
        findViewById<ToolCard>(R.id.linear_color_creator).setOnClickListener(MainMenuClickListener(this, 9))

        val store = getSharedPreferences("store", MODE_PRIVATE)
        val saveSwitch = findViewById<SwitchMaterial>(R.id.me_save_when_apply)
        // The checked state is set before the listener is attached, so restoring the saved value
        // does not trigger SaveCheckListener.
        saveSwitch.isChecked = store.getBoolean("save", false)
        saveSwitch.setOnCheckedChangeListener(SaveCheckListener(this))

        findViewById<Button>(R.id.me_like).setOnClickListener(MainMenuClickListener(this, 0))
        findViewById<Button>(R.id.me_download).setOnClickListener(MainMenuClickListener(this, 1))
        findViewById<Button>(R.id.me_clear_cache).setOnClickListener(MainMenuClickListener(this, 2))
        findViewById<Button>(R.id.me_agreement).setOnClickListener(MainMenuClickListener(this, 3))
        findViewById<Button>(R.id.me_privacy).setOnClickListener(MainMenuClickListener(this, 4))
        findViewById<Button>(R.id.me_help).setOnClickListener(MainMenuClickListener(this, 5))
        findViewById<Button>(R.id.me_about).setOnClickListener(MainMenuClickListener(this, 6))
    }

    override fun onBackPressed() {
        // Worked example: from position 2, previousPosition is 1, which selects navItemIds[1],
        // R.id.nav_tool. The index is read before previous() runs. At position 0 the back press
        // goes to the normal dispatcher.
        if (pivotLayout.position > 0) {
            val previousPosition = pivotLayout.position - 1
            pivotLayout.previous()
            navigationView.selectedItemId = navItemIds.get(previousPosition)
        } else {
            backDispatcher.onBackPressed()
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }

}
