/*
 * Sets item offsets for a three-column RecyclerView grid. Each item gets a 1dp gap above it. The
 * horizontal gaps are split so that every column gives up the same 0.66dp of width.
 */
package app.home.mine;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;

import org.jetbrains.annotations.NotNull;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final Context context;

    public GridSpacingDecoration(@NotNull Context context) {
        super();
        this.context = context;
    }

    // Spreads the horizontal gaps over the three columns of the grid
    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        outRect.top = DensityUtil.Companion.dp2px(this.context, 1);
        // Example: adapter position 7 gives 7 % 3 = 1, the middle column, which takes 0.33dp on
        // each side. The outer columns take 0.66dp on their inner side only.
        int column = parent.getChildAdapterPosition(view) % 3;
        if(column == 0) {
            outRect.right = DensityUtil.Companion.dp2px(this.context, 0.66F);
        } else if(column == 1) {
            outRect.left = DensityUtil.Companion.dp2px(this.context, 0.33F);
            outRect.right = DensityUtil.Companion.dp2px(this.context, 0.33F);
        } else {
            outRect.left = DensityUtil.Companion.dp2px(this.context, 0.66F);
        }

    }
}
