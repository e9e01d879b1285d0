/*
 * Spaces the items of a RecyclerView list. Every item except the first gets 16dp on its left,
 * right and top, and the first item gets no offsets.
 */
package app.home.obtetia;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ListSpacingDecoration extends RecyclerView.ItemDecoration {

    @NotNull
    public final Context context;

    public ListSpacingDecoration(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        this.context = context;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(outRect, "outRect");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");

        // getChildAdapterPosition returns 0 for the first item and NO_POSITION (-1) for a view
        // with no adapter position. Both fail the check, so those views keep zero offsets. For
        // example, position 3 gets 16dp on the left, right and top, while position 0 sits flush.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = DensityUtil.Companion.dpToPx(this.context, 16);
            outRect.right = DensityUtil.Companion.dpToPx(this.context, 16);
            outRect.top = DensityUtil.Companion.dpToPx(this.context, 16);
        }
    }
}
