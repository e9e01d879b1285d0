/*
 * Handles a click on one CommonBottomDialog row. On each click it reads the Item at position from
 * the shared list and passes its id, label, subtitle, style and tag to the listener. With no
 * listener, a click does nothing.
 */
package app.widget.dialog;

import android.view.View;

import java.util.List;

public final class ItemClickHandler implements View.OnClickListener {
	
	@Override
	public final void onClick( View it ) {
		if( listener != null ) {
			listener.onItemClicked( ( ( CommonBottomDialog.Item ) list.get( position ) ).getId(),
					( ( CommonBottomDialog.Item ) list.get( position ) ).getLabel(), ( ( CommonBottomDialog.Item ) list.get( position ) ).getSubtitle(),
					( ( CommonBottomDialog.Item ) list.get( position ) ).getStyle(), ( ( CommonBottomDialog.Item ) list.get( position ) ).getTag() );
		}
	}
	
	public final CommonBottomDialog.ItemClickedListener listener;
	/**
	 * A raw List: each element is cast to CommonBottomDialog.Item when read.
	 */
	public final List list;
	public final int position;
	
	public ItemClickHandler( CommonBottomDialog.ItemClickedListener listener, List list, int position ) {
		this.listener = listener;
		this.list = list;
		this.position = position;
	}
}
