// Stand-in for AndroidX's RecyclerView (not served here): items that its layout
// manager lays out in a row, scrolled through the view's own scroll position.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        super(context);
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * A null manager throws here, where AndroidX accepts null to detach one.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
    }

    @Override
    public int computeHorizontalScrollOffset() {
        // Unlike AndroidX, which asks its layout manager, offsets come from the View's own scroll
        // position.
        return getScrollX();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return getScrollY();
    }

    // Orientation 0 is horizontal, 1 vertical.
    @Override
    public int computeHorizontalScrollRange() {
        return layoutManager == null ? 0 : layoutManager.contentLength(0);
    }

    @Override
    public int computeVerticalScrollRange() {
        return layoutManager == null ? 0 : layoutManager.contentLength(1);
    }

    // The part of the view inside its padding, where items show.
    @Override
    public int computeHorizontalScrollExtent() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public int computeVerticalScrollExtent() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Moves at once, without animation, and stops at either end of the content.
     */
    public void smoothScrollBy(int dx, int dy) {
        scrollTo(clamp(getScrollX() + dx, computeHorizontalScrollRange() - computeHorizontalScrollExtent()),
                clamp(getScrollY() + dy, computeVerticalScrollRange() - computeVerticalScrollExtent()));
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public abstract int getItemCount();

        /** The length of all items along the given orientation. */
        abstract int contentLength(int orientation);
    }
}
