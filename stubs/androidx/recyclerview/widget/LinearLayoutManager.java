// Stand-in for AndroidX LinearLayoutManager: the orientation (0 horizontal, 1 vertical) and order
// in which RecyclerView lays out its items.
package androidx.recyclerview.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    int orientation;
    final boolean reverse;

    public LinearLayoutManager(int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverse = reverseLayout;
    }

    /**
     * The library rejects orientations other than 0 and 1; any value is kept here.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
