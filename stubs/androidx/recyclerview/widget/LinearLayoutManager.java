// Stand-in for AndroidX's LinearLayoutManager (not served here): itemCount items of
// itemSize pixels each, in a row along its orientation (0 horizontal, 1 vertical).
package androidx.recyclerview.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    private final int orientation;
    private final int itemCount;
    private final int itemSize;

    /**
     * Unlike AndroidX's (context, orientation, reverseLayout) constructor, this one takes a fixed
     * item count and size, with no adapter behind them.
     */
    public LinearLayoutManager(int orientation, int itemCount, int itemSize) {
        this.orientation = orientation;
        this.itemCount = itemCount;
        this.itemSize = itemSize;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    int contentLength(int orientation) {
        return orientation == this.orientation ? itemCount * itemSize : 0;
    }

    /** The first item wholly in view, or -1. */
    public int findFirstCompletelyVisibleItemPosition() {
        // Worked out from the scroll position, not from laid-out child views as AndroidX does.
        return inView((start() + itemSize - 1) / itemSize, true);
    }

    /** The last item wholly in view, or -1. */
    public int findLastCompletelyVisibleItemPosition() {
        return inView(Math.min(end() / itemSize, itemCount) - 1, true);
    }

    /** The first item at least partly in view, or -1. */
    public int findFirstVisibleItemPosition() {
        return inView(start() / itemSize, false);
    }

    /** The last item at least partly in view, or -1. */
    public int findLastVisibleItemPosition() {
        return inView(Math.min((end() - 1) / itemSize, itemCount - 1), false);
    }

    private int inView(int position, boolean wholly) {
        int itemStart = position * itemSize;
        int itemEnd = itemStart + itemSize;
        boolean shown = wholly ? itemStart >= start() && itemEnd <= end() : itemStart < end() && itemEnd > start();
        return position >= 0 && position < itemCount && shown ? position : -1;
    }

    private int start() {
        return orientation == 0 ? recyclerView.getScrollX() : recyclerView.getScrollY();
    }

    private int end() {
        return start() + (orientation == 0 ? recyclerView.computeHorizontalScrollExtent() : recyclerView.computeVerticalScrollExtent());
    }
}
