/*
 * Fills the view's entire canvas with one Paint prepared by setColors. That paint holds either a
 * diagonal linear gradient between two RGB triples or a solid color taken from the first triple.
 * The width and height used for the gradient are the display's pixel size, stored at construction
 * through Kotlin notNull delegates keyed by the property references in the static array.
 */
package work.dc.live.wallpaper.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import kotlin.Pair;
import kotlin.Triple;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

public final class CreatorView extends View {

    /**
     * Property descriptors passed to the delegates' getValue and setValue; index 0 belongs to the
     * width delegate and index 1 to the height delegate.
     */
    public static final KProperty[] properties;

    static {
        MutablePropertyReference1Impl propertyReference1Impl = new MutablePropertyReference1Impl(CreatorView.class, "w", "getW()I", 0);
        MutablePropertyReference1Impl propertyReference1Impl2 = new MutablePropertyReference1Impl(CreatorView.class, "h", "getH()I", 0);
        properties = new KProperty[]{propertyReference1Impl, propertyReference1Impl2};
    }

    /**
     * A notNull delegate throws if read before it is set, so getW and getH rely on the constructor
     * having stored the display size first.
     */
    public final ReadWriteProperty viewWidth = Delegates.INSTANCE.notNull();
    public final ReadWriteProperty viewHeight = Delegates.INSTANCE.notNull();

    public CreatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setW(getResources().getDisplayMetrics().widthPixels);
        setH(getResources().getDisplayMetrics().heightPixels);
    }

    public Paint paint;

    /**
     * CTMode 2 builds a gradient and CTMode 1 a solid color, both fully opaque; any other value
     * leaves a fresh Paint with neither color nor shader set. Each call replaces the previous
     * paint.
     */
    public final void setColors(Pair<Triple<Integer, Integer, Integer>, Triple<Integer, Integer, Integer>> color, int CTMode) {
        paint = new Paint();
        paint.setAntiAlias(true);
        if (CTMode == 2) {
            // On a 1080 by 1920 display the gradient runs from (129.6, -129.6) to (1047.6, 2020),
            // starting above the top edge and ending 100 px below the bottom; CLAMP extends the
            // end colors past those points.
            float startX = ((float) getW()) * 0.12f;
            float startY = 0 - ((float) getW()) * 0.12f;
            LinearGradient linearGradient = new LinearGradient(startX, startY, ((float) getW()) * 0.97f, (((float) getH()) * 1.0f) + ((float) 100), Color.argb(255, color.getFirst().getFirst(), color.getFirst().getSecond(), color.getFirst().getThird()), Color.argb(255, color.getSecond().getFirst(), color.getSecond().getSecond(), color.getSecond().getThird()), Shader.TileMode.CLAMP);
            paint.setShader(linearGradient);
        } else if (CTMode == 1) {
            paint.setARGB(255, color.getFirst().getFirst(), color.getFirst().getSecond(), color.getFirst().getThird());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setColors must have run before the first draw, because paint is only assigned there.
        canvas.drawPaint(paint);
    }

    private int getW() {
        return (int) viewWidth.getValue(this, properties[0]);
    }

    private int getH() {
        return (int) viewHeight.getValue(this, properties[1]);
    }

    private void setW(int v) {
        viewWidth.setValue(this, properties[0], v);
    }

    private void setH(int v) {
        viewHeight.setValue(this, properties[1], v);
    }
}
