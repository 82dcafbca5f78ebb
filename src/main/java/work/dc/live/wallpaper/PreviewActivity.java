package work.dc.live.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import java.io.File;

import app.network.Networking;
import app.wallpaper.callbacks.ActionClickListener;
import app.wallpaper.callbacks.PreviewClickListener;
import app.wallpaper.callbacks.PreviewResultObserver;
import app.wallpaper.callbacks.PreviewViewModel;
import app.wallpaper.callbacks.WallpaperSetTask;
import base.BaseActivity;
import coil.Coil;
import coil.request.ImageRequest;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import work.dc.live.wallpaper.ui.ProgressView;

/**
 * Shows one wallpaper (extras "name" and "type") and downloads it, sets it as the wallpaper or
 * toggles it as a favourite.
 */
public final class PreviewActivity extends BaseActivity {
    public ImageView image;
    public Button download;
    public Button likeButton;
    public ProgressView progress;
    public TextView status;
    public String wallpaperName;
    public String wallpaperType;
    public PreviewViewModel viewModel;
    /** The me page's "save when apply" switch, read when the apply button is pressed. */
    public boolean saveWhenApply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_preview);
        // From CollectionActivity a local image comes with type "".
        wallpaperName = getIntent().getStringExtra("name");
        wallpaperType = getIntent().getStringExtra("type");
        viewModel = new ViewModelProvider(this).get(PreviewViewModel.class);
        image = findViewById(R.id.image);
        download = findViewById(R.id.download);
        likeButton = findViewById(R.id.like);
        progress = findViewById(R.id.progress);
        status = findViewById(R.id.status);

        // Checked once; both the image source and the download label use this value.
        final boolean local = hasLocalCopy();
        final ImageRequest.Builder builder = new ImageRequest.Builder(this);
        // The full local copy if present, else the server preview "im/pre_" plus the name.
        builder.data(local ? localCopy() : Networking.getServer() + "im/pre_" + wallpaperName);
        builder.target(image);
        builder.crossfade(true);
        Coil.imageLoader(this).enqueue(builder.build());

        // base is the full image on the server
        final String base = Networking.getServer() + "im/" + wallpaperName;
        if (local) {
            download.setText("已下载");
        }
        // 0 for the download button, 1 for apply; both get the same base.
        download.setOnClickListener(new PreviewClickListener(this, base, 0));
        findViewById(R.id.apply).setOnClickListener(new PreviewClickListener(this, base, 1));
        final File likes = new File(getFilesDir(), "like.txt");
        // Must equal the text ActionClickListener writes and CollectionActivity's LIKE reads; e.g.
        // cat "a", name "x.jpg" gives {"cat":"a","name":"x.jpg"},
        final String entry = "{\"cat\":\"" + wallpaperType + "\",\"name\":\"" + wallpaperName + "\"},";
        // Read once; the label doesn't follow later changes to like.txt.
        likeButton.setText(likes.exists() && FilesKt.readText(likes, Charsets.UTF_8).contains(entry) ? "取消收藏" : "收藏");
        likeButton.setOnClickListener(new ActionClickListener(this));
        viewModel.wallpaperResult.observe(this, new PreviewResultObserver(this, 0));
    }

    /** The full image in the files dir, under the name without "pre_". */
    private File localCopy() {
        // replace drops every "pre_", not just a prefix: "pre_a_pre_b.jpg" becomes "a_b.jpg".
        return new File(getFilesDir(), wallpaperName.replace("pre_", ""));
    }

    public final boolean hasLocalCopy() {
        return localCopy().exists();
    }

    /**
     * Sets the bitmap for code 1 desktop, 2 lock screen, 3 both, off the main thread; the result
     * comes back through viewModel.wallpaperResult.
     */
    public final void setWallpaper(Bitmap bitmap, int code) {
        // WallpaperSetTask's even modes pass the which flag (API 24 up), its odd ones can't
        final int mode = (code - 1) * 2 + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? 0 : 1);
        // Code 3 gives mode 4 on API 24 and up, 5 below. Each call starts its own thread, and
        // nothing orders two calls.
        new Thread(new WallpaperSetTask(WallpaperManager.getInstance(this), bitmap, this, mode)).start();
    }

    /** Sets the desktop wallpaper from the local copy, or downloads it first. */
    public final void setOrDownload(String base) {
        // Shown before either branch; onInvalidImage hides it again.
        progress.setVisibility(View.VISIBLE);
        if (hasLocalCopy()) {
            // Decoded at full size on the calling thread.
            final Bitmap bitmap = BitmapFactory.decodeFile(localCopy().getPath());
            // decodeFile returns null for a missing, unreadable or non-image file.
            if (bitmap == null) {
                onInvalidImage();
            } else {
                // This path always sets the desktop (code 1).
                setWallpaper(bitmap, 1);
            }
        } else {
            status.setText("正在下载高清壁纸，需要一些时间，请勿离开...");
            // Each call adds another observer, and LiveData hands it the last bytes posted before,
            // even from an earlier download.
            viewModel.download(base, wallpaperType);
            viewModel.wallpaperData.observe(this, new PreviewResultObserver(this, 1));
        }
    }

    /** An image that doesn't decode (an error page, a broken copy): hides the progress and says so. */
    public final void onInvalidImage() {
        // INVISIBLE keeps the layout space.
        progress.setVisibility(View.INVISIBLE);
        status.setText("");
        Toast.makeText(this, "图片无效，无法设置为壁纸", Toast.LENGTH_SHORT).show();
    }

    /** Keeps a downloaded image in the files dir (while the "save" switch is on). */
    public final void onDownloaded(byte[] bytes) {
        // Overwrites any existing file; hasLocalCopy is true afterwards.
        FilesKt.writeBytes(localCopy(), bytes);
    }
}
