/*
 * Spaces the cells of a two-column StaggeredGridLayoutManager grid. Each cell gets 16dp of top
 * space, 16dp on its outer edge and 8dp on the edge toward the other column.
 */
package app.home.obtetia;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.DensityUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AlternatingSpacingDecoration extends RecyclerView.ItemDecoration {

    public final Context context;

    public AlternatingSpacingDecoration(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        this.context = context;
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(outRect, "outRect");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");

        outRect.top = DensityUtil.Companion.dpToPx(context, 16);

        // This uses the span index, the column the cell is placed in, not its adapter position.
        // The cast needs the RecyclerView to use a StaggeredGridLayoutManager; any other layout
        // manager's params throw ClassCastException here.
        int position = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        state.getItemCount();

        // For span 0 the cell gets left 16dp and right 8dp; for span 1 it gets left 8dp and right
        // 16dp. The gutter between the two columns then adds up to 16dp, the same as each outer
        // margin.
        if (position % 2 == 0) { // left
            outRect.left = DensityUtil.Companion.dpToPx(context, 16);
            outRect.right = DensityUtil.Companion.dpToPx(context, 8);
        } else { // right
            outRect.left = DensityUtil.Companion.dpToPx(context, 8);
            outRect.right = DensityUtil.Companion.dpToPx(context, 16);
        }
    }
}
