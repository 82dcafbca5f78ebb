/*
 * Stores "type" in a not-null delegate and draws the default colour pair on the creator view. It
 * then wires three sliders to one shared ColorSliderListener, and gives the set and save buttons
 * an ActionClickListener each. The switch is shown only for type 2.
 */
package work.dc.live.wallpaper;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.wallpaper.callbacks.ActionClickListener;
import app.wallpaper.callbacks.ColorSliderListener;
import base.BaseActivity;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import work.dc.live.wallpaper.ui.CreatorView;

/**
 * Makes a wallpaper of one colour ("type" 1) or of a linear gradient between two ("type" 2) from
 * RGB sliders, and sets it as the wallpaper or saves it.
 */
public final class ToolActivity extends BaseActivity {

    /** Index 0 keys the "type" delegate. */
    public static final KProperty[] properties = {
            new MutablePropertyReference1Impl(ToolActivity.class, "type", "getType()I", 0)};

    /**
     * Delegates.notNull throws IllegalStateException if it is read before onCreate sets it.
     */
    public final ReadWriteProperty type = Delegates.INSTANCE.notNull();
    /**
     * Display size in pixels, read once in onCreate.
     */
    public int screenWidth;
    public int screenHeight;
    public CreatorView creatorView;
    public Slider redSlider;
    public Slider greenSlider;
    public Slider blueSlider;
    /** Type 2: checked, the sliders edit endColor, else startColor, the ends of the gradient. */
    public SwitchMaterial creatorSwitch;
    /**
     * The defaults run from all channels 0 to all channels 255.
     */
    public Triple<Integer, Integer, Integer> startColor = new Triple<>(0, 0, 0);
    public Triple<Integer, Integer, Integer> endColor = new Triple<>(255, 255, 255);

    public final int getType() {
        return (int) type.getValue(this, properties[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool);
        // Must be set before getType is called below; a missing extra gives 1, a single colour.
        type.setValue(this, properties[0], getIntent().getIntExtra("type", 1));
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        creatorView = findViewById(R.id.creator);
        // The view starts from the default pair, before any slider has moved.
        creatorView.setColors(new Pair<>(startColor, endColor), getType());
        creatorSwitch = findViewById(R.id.creator_switch);
        // GONE hides the switch for type 1 without leaving any space.
        creatorSwitch.setVisibility(getType() == 2 ? View.VISIBLE : View.GONE);
        final ColorSliderListener listener = new ColorSliderListener(this);
        redSlider = findViewById(R.id.red);
        redSlider.addOnChangeListener(listener);
        greenSlider = findViewById(R.id.green);
        greenSlider.addOnChangeListener(listener);
        blueSlider = findViewById(R.id.blue);
        blueSlider.addOnChangeListener(listener);
        // The second argument picks the action: 0 for tool_set, 1 for tool_save.
        findViewById(R.id.tool_set).setOnClickListener(new ActionClickListener(this, 0));
        findViewById(R.id.tool_save).setOnClickListener(new ActionClickListener(this, 1));
    }
}
