package base;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The activity's own back dispatcher; with no callback of its own it finishes the activity.
     */
    public final OnBackPressedDispatcher getBackDispatcher() {
        // Callbacks added here run before the default finish, the latest added first.
        return getOnBackPressedDispatcher();
    }
}
