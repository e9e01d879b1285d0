package app.widget.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 增加上下 间距
 */
public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
	public int topSpacing, rightSpacing, bottomSpacing, leftSpacing;
	public boolean includeTop;
	
	public EdgeSpacingDecoration( int topSpacing, int rightSpacing, int bottomSpacing, int leftSpacing, boolean includeTop ) {
		this.topSpacing = topSpacing;
		this.rightSpacing = rightSpacing;
		this.bottomSpacing = bottomSpacing;
		this.leftSpacing = leftSpacing;
		this.includeTop = includeTop;
	}
	
	/**
	 * Left and right are always set. Top and bottom depend on the value parent.getChildAdapterPosition(view) returns,
	 * compared with 0 and with the item count minus one.
	 */
	@Override
	public void getItemOffsets( @NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state ) {
		outRect.left = leftSpacing;
		outRect.right = rightSpacing;
		//非首项或 includeTop 时设置上间距
		if( parent.getChildAdapterPosition( view ) > 0 || includeTop ) {
			outRect.top = topSpacing;
		}
		//最后一项设置下间距
		if( parent.getChildAdapterPosition( view ) == state.getItemCount() - 1 ) {
			outRect.bottom = bottomSpacing;
		}
	}
}
