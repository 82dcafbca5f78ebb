/*
 * Works as a horizontal pager: children sit side by side, each one view-width wide, and the view
 * scrolls between them with a Scroller. position holds the current page index. scrollToCurrentPage
 * starts an animated scroll toward position times width, and computeScroll moves the content each
 * frame and reports the fractional page offset to the listener. pages is refreshed with the child
 * count on every measure pass.
 */
package work.dc.live.wallpaper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public final class PivotLayout extends ViewGroup {

    public Scroller scroller;
    public PageScrollListener pageListener;
    public int position;
    public int pages;

    public PivotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scroller = new Scroller(getContext());
    }

    public final void scrollToCurrentPage() {
        Scroller scroller = this.scroller;
        int scrollX = this.getScrollX();
        int width = this.getWidth();
        // The delta is position*width - scrollX, so with width 1080, scrollX 1080 and position 2
        // the scroll covers 1080 px and ends at 2160; the Scroller's default duration applies.
        scroller.startScroll(scrollX, 0, -(scrollX - this.position * width), 0);
        // Invalidating makes the framework call computeScroll, which drives the animation.
        this.invalidate();
    }

    /**
     * One page back, scrolled there.
     */
    public final void previous() {
        // No bound is applied here, so from page 0 the target becomes minus one width.
        this.position = this.position - 1;
        scrollToCurrentPage();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (this.scroller.computeScrollOffset()) {
            this.scrollTo(this.scroller.getCurrX(), 0);
            // Requesting another frame keeps computeScroll running until computeScrollOffset
            // reports that the animation has finished.
            this.postInvalidate();
            if (this.pageListener != null) {
                double currX = this.scroller.getCurrX();
                double width = this.getWidth() * 1;
                PageScrollListener pageScrollListener = this.pageListener;
                // The offset is measured in pages: currX 1620 over width 1080 reports 1.5, passed
                // together with the target page rather than the page currently under the scroll.
                pageScrollListener.onPageScrolled((float) (currX * 1.0 / width), this.position);
            }
        }

    }

    public final Scroller getScroller() {
        return this.scroller;
    }

    public final void setScroller(Scroller scroller) {
        this.scroller = scroller;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    /**
     * Reads the same field as getPosition, boxed.
     */
    public final Integer getPageIndex() {
        return this.position;
    }

    public final void setPageIndex(int pageIndex) {
        this.position = pageIndex;
    }

    /**
     * Child count from the latest onMeasure, or 0 before the first measure.
     */
    public final Integer getPages() {
        return this.pages;
    }

    public final void setOnPageScrollerListener(PageScrollListener listener) {
        this.pageListener = listener;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = this.getChildCount();
        int width = this.getWidth();
        if (childCount > 0) {
            int i = 0;

            int next;
            do {
                next = i + 1;
                View childAt = this.getChildAt(i);
                // Child i spans [i*width, (i+1)*width), so with width 1080 child 2 sits at
                // 2160..3240. Every child fills this view's height, from its own top.
                childAt.layout(width * i, 0, width * next, b - t);
                i = next;
            } while (next < childCount);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);
        childCount = this.getChildCount();
        this.pages = childCount;
        if (childCount > 0) {
            int i = 0;

            int next;
            do {
                next = i + 1;
                View childAt = this.getChildAt(i);
                // Each child receives this view's own specs, so with EXACTLY specs every page is
                // measured at the pager's full size.
                childAt.measure(widthMeasureSpec, heightMeasureSpec);
                i = next;
            } while (next < childCount);
        }

        this.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    public interface PageScrollListener {
        void onPageScrolled(float positionOffset, int position);
    }
}
