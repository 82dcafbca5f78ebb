/*
 * Updates the ToolActivity's creator-view colours whenever an RGB slider moves, reading all three
 * sliders instead of the changed value. With type 1 the sliders give one colour, paired with
 * black. With type 2 the creator switch decides whether they edit the end colour (checked) or the
 * start colour (unchecked), and both stored colours are sent together. The view is invalidated at
 * the end of each change, whatever the type, so it redraws with the new colours.
 */
package app.wallpaper.callbacks;

import android.widget.CompoundButton;

import com.google.android.material.slider.Slider;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;
import work.dc.live.wallpaper.ToolActivity;
import work.dc.live.wallpaper.ui.CreatorView;

/**
 * 根据 RGB 滑块的值更新 CreatorView 的颜色
 */
public final class ColorSliderListener implements Slider.OnChangeListener {
    /**
     * This activity owns the sliders, switch, stored colours and creator view that this listener
     * reads and writes; all of them must be set before the first slider change.
     */
    public final ToolActivity activity;

    public ColorSliderListener(ToolActivity toolActivity) {
        this.activity = toolActivity;
    }

    @Override
    public final void onValueChange(Slider slider, float f, boolean z) {
        ToolActivity toolActivity = this.activity;
        Intrinsics.checkNotNullParameter(toolActivity, "this$0");
        if (toolActivity.getType() == 1) {
            CreatorView creatorView = toolActivity.creatorView;
            if (creatorView != null) {
                Slider redSlider = toolActivity.redSlider;
                if (redSlider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("reds");
                    throw null;
                }
                // The int cast truncates toward zero, so a slider at 200.7 gives 200.
                Integer red = (int) redSlider.getValue();
                Slider greenSlider = toolActivity.greenSlider;
                if (greenSlider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("greens");
                    throw null;
                }
                Integer green = (int) greenSlider.getValue();
                Slider blueSlider = toolActivity.blueSlider;
                if (blueSlider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("blues");
                    throw null;
                }
                Integer blue = (int) blueSlider.getValue();
                Triple rgbColor = new Triple<>(red, green, blue);
                // In mode 1 the pair's second colour is fixed at black (0, 0, 0).
                Triple rgbColor2 = new Triple<>(0, 0, 0);
                creatorView.setColors(new Pair<>(rgbColor, rgbColor2), 1);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("creatorView");
                throw null;
            }
        } else if (toolActivity.getType() == 2) {
            CompoundButton creatorSwitch = toolActivity.creatorSwitch;
            if (creatorSwitch == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sw");
                throw null;
            }
            Slider redSlider = toolActivity.redSlider;
            // When the switch is checked the sliders edit endColor, and when it is unchecked they
            // edit startColor; the other colour keeps its stored value.
            if (creatorSwitch.isChecked()) {
                if (redSlider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("reds");
                    throw null;
                }
                Integer red = (int) redSlider.getValue();
                Slider greenSlider = toolActivity.greenSlider;
                if (greenSlider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("greens");
                    throw null;
                }
                Integer green = (int) greenSlider.getValue();
                Slider blueSlider = toolActivity.blueSlider;
                if (blueSlider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("blues");
                    throw null;
                }
                Integer blue = (int) blueSlider.getValue();
                // The colour is stored on the activity so the next change, made with the switch in
                // the other position, still has it.
                toolActivity.endColor = new Triple<>(red, green, blue);
            } else {
                if (redSlider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("reds");
                    throw null;
                }
                Integer red = (int) redSlider.getValue();
                Slider greenSlider = toolActivity.greenSlider;
                if (greenSlider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("greens");
                    throw null;
                }
                Integer green = (int) greenSlider.getValue();
                Slider blueSlider = toolActivity.blueSlider;
                if (blueSlider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("blues");
                    throw null;
                }
                Integer blue = (int) blueSlider.getValue();
                toolActivity.startColor = new Triple<>(red, green, blue);
            }
            CreatorView creatorView2 = toolActivity.creatorView;
            if (creatorView2 != null) {
                // startColor and endColor must both be set already; moving a slider before the
                // other colour has a value throws here.
                Triple rgbColor3 = toolActivity.startColor;
                if (rgbColor3 != null) {
                    Triple rgbColor4 = toolActivity.endColor;
                    if (rgbColor4 != null) {
                        // For example, with start (255, 0, 0) stored and the switch checked at (0,
                        // 0, 255), the pair sent is ((255, 0, 0), (0, 0, 255)) with mode 2.
                        creatorView2.setColors(new Pair<>(rgbColor3, rgbColor4), 2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("color2");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("color");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("creatorView");
                throw null;
            }
        }
        // This is reached for every type, including values other than 1 and 2, which change no
        // colour but still need creatorView to be set.
        CreatorView creatorView3 = toolActivity.creatorView;
        if (creatorView3 != null) {
            creatorView3.invalidate();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("creatorView");
            throw null;
        }
    }
}
