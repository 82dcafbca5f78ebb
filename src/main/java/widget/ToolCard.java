package widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * A clickable card of the tool page.
 */
public final class ToolCard extends CardView {

    public ToolCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML constructor exists; the whole card takes clicks even before a listener is
        // set.
        setClickable(true);
    }
}
