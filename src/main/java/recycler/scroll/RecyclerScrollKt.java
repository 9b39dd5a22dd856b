/*
 * Scrolling helpers for a RecyclerView with a LinearLayoutManager: they count items, choose the
 * item position to act on for a scroll direction, read the scroll offset and range along the
 * manager's orientation, and smoothly scroll to an absolute offset. When the view has another
 * layout manager or none, position lookups give -1, offset and range fall back to the vertical
 * axis, and scrolling does nothing.
 */
package recycler.scroll;

import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.NoWhenBranchMatchedException;

import display.DisplayUtils;

import divmodel.DimensionUnit;

public final class RecyclerScrollKt {
    /**
     * Works with any layout manager, not only a linear one, and gives 0 when none is attached.
     */
    public static final int getItemCount(RecyclerView view) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager == null) {
            return 0;
        }
        return layoutManager.getItemCount();
    }

    /**
     * Gives -1 when the layout manager is not a LinearLayoutManager. NEXT uses the first wholly
     * visible item while the list can still scroll forward and the last one once it cannot.
     */
    private static final <T extends RecyclerView> int findPositionFor(T view, ScrollDirection scrollDirection) {
        LinearLayoutManager linearLayoutManager = getLinearLayoutManager(view);
        if (linearLayoutManager == null) {
            return -1;
        }
        switch (scrollDirection) {
            case PREVIOUS:
                return linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            case NEXT:
                return canScrollForward(view) ? linearLayoutManager.findFirstCompletelyVisibleItemPosition() : linearLayoutManager.findLastCompletelyVisibleItemPosition();
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final int findPosition(RecyclerView view, ScrollDirection direction) {
        Integer num = Integer.valueOf(findPositionFor(view, direction));
        boolean valid = false;
        // A -1 from the completely-visible lookup, meaning no item is wholly on screen or the
        // manager is not linear, sends the search on to the partly visible items below.
        if (num.intValue() != -1) {
            valid = true;
        }
        if (!valid) {
            num = null;
        }
        if (num != null) {
            return num.intValue();
        }
        LinearLayoutManager linearLayoutManager = getLinearLayoutManager(view);
        // Example: when a single item taller than the screen is shown, the completely-visible
        // lookup gives -1 and this fallback returns that item's position. Without a linear manager
        // the result stays -1.
        return linearLayoutManager == null ? -1 : findPositionInManager(linearLayoutManager, direction);
    }

    private static final <T extends RecyclerView> void smoothScrollToEnd(T view, DisplayMetrics metrics) {
        // Uses the whole scroll range as the target pixel offset, so the view scrolls until its
        // offset reaches the end.
        smoothScrollByUnit(view, getScrollRange(view), DimensionUnit.PX, metrics);
    }

    public static final void scrollToEnd(RecyclerView view, DisplayMetrics metrics) {
        smoothScrollToEnd(view, metrics);
    }

    private static final <T extends RecyclerView> LinearLayoutManager getLinearLayoutManager(T view) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        return layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
    }

    private static final int findPositionInManager(LinearLayoutManager linearLayoutManager, ScrollDirection scrollDirection) {
        switch (scrollDirection) {
            case PREVIOUS:
                return linearLayoutManager.findFirstVisibleItemPosition();
            case NEXT:
                return linearLayoutManager.findLastVisibleItemPosition();
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final int getScrollOffset(RecyclerView view) {
        LinearLayoutManager linearLayoutManager = getLinearLayoutManager(view);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL; any other value, or no linear manager,
        // reads the vertical offset.
        Integer orientation = linearLayoutManager == null ? null : linearLayoutManager.getOrientation();
        return orientation == null || orientation.intValue() != 0 ? view.computeVerticalScrollOffset() : view.computeHorizontalScrollOffset();
    }

    public static final int getScrollRange(RecyclerView view) {
        LinearLayoutManager linearLayoutManager = getLinearLayoutManager(view);
        Integer orientation = linearLayoutManager == null ? null : linearLayoutManager.getOrientation();
        // Subtracting the visible size gives the largest reachable offset, and padding is added
        // back. Example: vertical range 2000, height 800, top and bottom padding 16 each gives
        // 2000 - 800 + 16 + 16 = 1232.
        return orientation == null || orientation.intValue() != 0 ? (view.computeVerticalScrollRange() - view.getHeight() + view.getPaddingTop()) + view.getPaddingBottom() : (view.computeHorizontalScrollRange() - view.getWidth() + view.getPaddingLeft()) + view.getPaddingRight();
    }

    // scrolls so that the scroll offset becomes the given value, converted from the given unit
    private static final <T extends RecyclerView> void smoothScrollByUnit(T view, int value, DimensionUnit dimensionUnit, DisplayMetrics displayMetrics) {
        // SP and DP values are converted to pixels before the delta is computed; this conversion
        // runs even when the view turns out to have no linear manager.
        switch (dimensionUnit) {
            case PX:
                break;
            case SP:
                value = DisplayUtils.spToPx(value, displayMetrics);
                break;
            case DP:
                value = DisplayUtils.dpToPx(value, displayMetrics);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        LinearLayoutManager linearLayoutManager = getLinearLayoutManager(view);
        if (linearLayoutManager == null) {
            return;
        }
        int orientation = linearLayoutManager.getOrientation();
        // Example: a target of 500 px with a current vertical offset of 320 scrolls down by 180,
        // and a target below the current offset scrolls backward. Orientations other than 0 and 1
        // scroll nothing.
        if (orientation != 0) {
            if (orientation == 1) {
                view.smoothScrollBy(0, value - view.computeVerticalScrollOffset());
            }
        } else {
            view.smoothScrollBy(value - view.computeHorizontalScrollOffset(), 0);
        }
    }

    public static final void scrollByUnit(RecyclerView view, int value, DimensionUnit dimensionUnit, DisplayMetrics displayMetrics) {
        smoothScrollByUnit(view, value, dimensionUnit, displayMetrics);
    }

    /**
     * Direction 1 asks whether the view can still move toward its end, right or down depending on
     * orientation.
     */
    private static final <T extends RecyclerView> boolean canScrollForward(T view) {
        LinearLayoutManager linearLayoutManager = getLinearLayoutManager(view);
        Integer orientation = linearLayoutManager == null ? null : linearLayoutManager.getOrientation();
        if (orientation != null && orientation.intValue() == 0) {
            return view.canScrollHorizontally(1);
        }
        if (orientation != null && orientation.intValue() == 1) {
            return view.canScrollVertically(1);
        }
        // Reached when there is no linear manager or the orientation is neither horizontal nor
        // vertical.
        return false;
    }
}
