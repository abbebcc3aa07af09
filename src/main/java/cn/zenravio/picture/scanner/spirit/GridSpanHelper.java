/*
 * Installs a span lookup on a grid so that rows of the given view type span the full width while
 * all other rows take one cell.
 */
package cn.zenravio.picture.scanner.spirit;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the rows of one item type (the date headers) take a grid's whole width.
 */
public class GridSpanHelper {

    public static void setSpan(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, int fullSpanType) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // With any other layout manager the call does nothing, so the helper is harmless on a
        // linear list.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 4 columns a header row gets span 4 and fills its own line, while each
                    // other item gets 1, giving four per line.
                    return adapter.getItemViewType(position) == fullSpanType ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
