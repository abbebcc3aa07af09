/*
 * Adds a bottom offset to each RecyclerView item.
 */
package cn.zenravio.picture.scanner.spirit;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Leaves a gap of the given dp below every list item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int space;

    public SpaceItemDecoration(int spaceDp) {
        // Converted to pixels once here; getItemOffsets then sets only the bottom edge and leaves
        // the other edges untouched.
        space = SizeUtils.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = space;
    }
}
