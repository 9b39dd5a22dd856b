// Stand-in for AndroidX's LinearLayoutManager (renamed members; not served here): itemCount items of
// itemSize pixels each, in a row along its orientation (0 horizontal, 1 vertical).
package androidx.recyclerview.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    private final int orientation;
    private final int itemCount;
    private final int itemSize;

    public LinearLayoutManager(int orientation, int itemCount, int itemSize) {
        this.orientation = orientation;
        this.itemCount = itemCount;
        this.itemSize = itemSize;
    }

    /** The orientation. */
    public int H2() {
        return orientation;
    }

    @Override
    public int l() {
        return itemCount;
    }

    @Override
    int contentLength(int orientation) {
        return orientation == this.orientation ? itemCount * itemSize : 0;
    }

    /** The first item wholly in view, or -1. */
    public int p2() {
        return inView((start() + itemSize - 1) / itemSize, true);
    }

    /** The last item wholly in view, or -1. */
    public int u2() {
        return inView(Math.min(end() / itemSize, itemCount) - 1, true);
    }

    /** The first item at least partly in view, or -1. */
    public int w2() {
        return inView(start() / itemSize, false);
    }

    /** The last item at least partly in view, or -1. */
    public int t2() {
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
