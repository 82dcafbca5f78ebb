/*
 * Draws a row of ten white circles that slide rightward along the top edge and then restart,
 * forming an indeterminate progress indicator. Each onDraw advances the cells and calls
 * invalidate, so frames are requested continuously while the view is drawn. A cell accelerates in
 * proportion to its x and moves only when it is more than 40 px from the cell before it. Once it
 * is beyond one and a half widths, it waits there and is put back at x = -10 after the last cell
 * has passed the right edge.
 */
package work.dc.live.wallpaper.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ProgressView extends View {

    public final ArrayList<Cell> cells = new ArrayList<>();
    public final Paint paint;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setARGB(255, 255, 255, 255);
        paint.setAntiAlias(true);
        for (int i = 0; i < 10; i++) {
            // All cells start stacked off-screen at x = -10, y = 5, with radius 5 and speed 1.3.
            // At first only cell 0 moves, and the others follow one by one as gaps open.
            cells.add(new Cell(5, -10, 5, 1.3f, 0));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < 10; i++) {

            Cell cell = cells.get(i);
            // This uses integer division: for width 1080 the limit is 540 + 1080 = 1620.
            if (cell.x < getWidth() / 2 + getWidth()) {
                if (i == 0) {
                    // Acceleration is 0.00072 times x and is added to speed every frame. At x =
                    // -10 the speed drops from 1.3 to 1.2928, and at x = 500 it gains 0.36, so a
                    // cell speeds up as it moves right.
                    cell.speed = (cell.acceleration = 0.00072f * cell.x) + cell.speed;
                    cell.x = cell.x + cell.speed;
                } else if (Math.abs(cell.x - cells.get(i - 1).x) > 40.0f) {
                    // a cell only moves once it keeps a gap to the previous one
                    cell.speed = (cell.acceleration = 0.00072f * cell.x) + cell.speed;
                    cell.x = cell.x + cell.speed;
                }
            } else if (cells.get(9).x > getWidth()) {
                // The reset waits for cell 9, so the whole train has left before cells restart;
                // restarted cells then queue again behind the 40 px gap rule.
                cell.x = -10;
                cell.speed = 1.3f;
            }
            if (canvas != null) {
                canvas.drawCircle(cell.x, cell.y, cell.radius, paint);
            }
        }
        invalidate();
    }

    /**
     * Holds the mutable state of one circle. equals and hashCode cover all five fields, including
     * x and speed, which change every frame, so a Cell's hash changes while it animates.
     */
    public static final class Cell {
        public final float radius;
        public float x;
        public final float y;

        public float speed;
        public float acceleration;

        public Cell(float radius, float x, float y, float ax, float ac) {
            this.radius = radius;
            this.x = x;
            this.y = y;
            this.speed = ax;
            this.acceleration = ac;
        }

        @Override
        public String toString() {
            return "Cell(r=" +
                    this.radius +
                    ", x=" +
                    this.x +
                    ", y=" +
                    this.y +
                    ", ax=" +
                    this.speed +
                    ", ac=" +
                    this.acceleration +
                    ')';
        }

        @Override
        public int hashCode() {
            int result = Float.floatToIntBits(this.radius);
            result = result * 31 + Float.floatToIntBits(this.x);
            result = result * 31 + Float.floatToIntBits(this.y);
            result = result * 31 + Float.floatToIntBits(this.speed);
            result = result * 31 + Float.floatToIntBits(this.acceleration);
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Cell) {
                    Cell cell = (Cell) other;
                    if (!Intrinsics.areEqual((Float) this.radius, (Float) cell.radius)) {
                        return false;
                    }

                    if (!Intrinsics.areEqual((Float) this.x, (Float) cell.x)) {
                        return false;
                    }

                    if (!Intrinsics.areEqual((Float) this.y, (Float) cell.y)) {
                        return false;
                    }

                    if (!Intrinsics.areEqual((Float) this.speed, (Float) cell.speed)) {
                        return false;
                    }

                    if (!Intrinsics.areEqual((Float) this.acceleration, (Float) cell.acceleration)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            return true;
        }
    }

}
