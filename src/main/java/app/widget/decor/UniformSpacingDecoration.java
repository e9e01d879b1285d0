/*
 * Gives every RecyclerView item the same left, right and top offset, taken from spacing. The
 * bottom offset is left untouched, so the gap between two rows comes from the lower item's top
 * offset.
 */
package app.widget.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class UniformSpacingDecoration extends RecyclerView.ItemDecoration {
	public int spacing;
	public UniformSpacingDecoration( int spacing ) {
		this.spacing = spacing;
	}
	
	@Override
	public void getItemOffsets( @NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state ) {
		outRect.left = spacing;
		outRect.right = spacing;
		outRect.top = spacing;
		parent.getChildAdapterPosition( view );
		parent.getChildCount();
	}
}
