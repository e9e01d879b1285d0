/*
 * Gives RecyclerView items alternating horizontal insets by the parity of their adapter position:
 * even items get 20dp on the left, odd items 28dp on the right, with DensityUtil converting dp to
 * pixels.
 */
package app.currency.posts;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;

import org.jetbrains.annotations.NotNull;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final Context context;

    public SpacingItemDecoration(@NotNull Context context) {
        super();
        this.context = context;
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        // set Right|Left of each child
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            // For example, position 4 gives 4 % 2 == 0 and takes this branch; a view with no
            // adapter position (-1) gives -1 % 2 == -1 and takes the odd branch.
            outRect.left = DensityUtil.INSTANCE.dp2px(context, 20);
            outRect.right = DensityUtil.INSTANCE.dp2px(context, 0);
        } else {
            outRect.left = DensityUtil.INSTANCE.dp2px(context, 0);
            outRect.right = DensityUtil.INSTANCE.dp2px(context, 28);
        }
    }
}
