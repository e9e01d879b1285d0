/*
 * Builds a bottom sheet with one text row per Item. Each row is followed by a one-pixel divider,
 * and all rows sit above a cancel button that only dismisses the sheet. Each row gets its own
 * ItemClickHandler, which holds the list and the row's index and passes that item's fields to the
 * listener. Clicking a row does not dismiss the dialog. Builder gathers the context, items and
 * listener for the constructor. The two listener sub-interfaces route onItemClicked to methods
 * with other names.
 */
package app.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.DensityUtil;

import com.dorranix.currencypro.main.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class CommonBottomDialog extends BottomSheetDialog {

	public CommonBottomDialog( @NotNull Context context, @NotNull List<Item> list, @Nullable ItemClickedListener itemClickedListener ) {
		super( context, R.style.BottomSheetDialog );
		this.setContentView( R.layout.dialog_common_bottom );
		// Every row is 44dp high, converted to pixels through DensityUtil.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( -1, DensityUtil.INSTANCE.dp2px( context, 44 ) );
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams( -1, 1 );
		// The list must not be null. An empty list leaves only the cancel button.
		int itemCount = list.size();

		for( int i = 0; i < itemCount; ++i ) {
			TextView textView = new TextView( context );
			textView.setLayoutParams( params );
			textView.setTextSize( 2, 14.0F );
			textView.setTextColor( ContextCompat.getColor( context, R.color.gray_333 ) );
			textView.setText( list.get( i ).getLabel() );
			// Only the first row gets the rounded-top background, which rounds the sheet's upper
			// corners. Every later row is plain white.
			if( i == 0 ) {
				textView.setBackgroundResource( R.drawable.shape_up_round_corner_15_white_rect );
			} else {
				textView.setBackgroundColor( ContextCompat.getColor( context, R.color.white ) );
			}

			// Each handler keeps its own index i, so clicking the third row reports list.get(2).
			textView.setOnClickListener( new ItemClickHandler( itemClickedListener, list, i ) );
			textView.setGravity( 17 );
			( ( LinearLayout ) this.findViewById( R.id.llItems ) ).addView( textView );
			View divider = new View( context );
			divider.setLayoutParams( dividerParams );
			divider.setBackgroundResource( R.color.gray_DDD );
			( ( LinearLayout ) this.findViewById( R.id.llItems ) ).addView( divider );
		}

		( ( TextView ) this.findViewById( R.id.tvCancel ) ).setOnClickListener( new View.OnClickListener() {
			@Override
			public final void onClick( View it ) {
				CommonBottomDialog.this.dismiss();
			}
		} );
	}

	/**
	 * A row's data. Chained constructors start from the label-only form, which sets id 0, an empty
	 * subtitle, an empty tag and style 0. Each longer constructor then overrides id, style and tag
	 * in turn.
	 */
	public static final class Item {
		@Nullable
		public Integer id;
		@Nullable
		public String label;
		@Nullable
		public String subtitle;
		@NotNull
		public String tag;
		public int style;
		
		@Nullable
		public final Integer getId() {
			return this.id;
		}
		
		public final void setId( @Nullable Integer id ) {
			this.id = id;
		}
		
		@Nullable
		public final String getLabel() {
			return this.label;
		}
		
		public final void setLabel( @Nullable String label ) {
			this.label = label;
		}
		
		@Nullable
		public final String getSubtitle() {
			return this.subtitle;
		}
		
		public final void setSubtitle( @Nullable String subtitle ) {
			this.subtitle = subtitle;
		}
		
		@NotNull
		public final String getTag() {
			return this.tag;
		}
		
		public final void setTag( @NotNull String tag ) {
			this.tag = tag;
		}
		
		public final int getStyle() {
			return this.style;
		}
		
		public final void setStyle( int style ) {
			this.style = style;
		}
		
		public Item( @NotNull String label ) {
			this.id = 0;
			this.subtitle = "";
			this.label = label;
			this.tag = "";
		}
		
		public Item( @NotNull String label, int id ) {
			this( label );
			this.id = id;
		}
		
		public Item( @NotNull String label, int id, int style ) {
			this( label, id );
			this.style = style;
		}
		
		public Item( @NotNull String label, int id, int style, @NotNull String tag ) {
			this( label, id, style );
			this.tag = tag;
		}
	}
	
	/**
	 * setContext and at least one addItem must be called before build. Otherwise the constructor
	 * receives a null context or a null list, whose size it reads at once.
	 */
	public static final class Builder {
		public Context context;
		public List<Item> items;
		public ItemClickedListener listener;
		
		@NotNull
		public final Builder setContext( @NotNull Context context ) {
			this.context = context;
			return this;
		}
		
		@NotNull
		public final Builder addItem( @NotNull CommonBottomDialog.Item item ) {
			// The list is created lazily, so items is null until the first addItem.
			if( this.items == null ) {
				this.items = new ArrayList<>();
			}
			
			this.items.add( item );
			return this;
		}
		
		@NotNull
		public final Builder setItemClickedListener( @NotNull ItemClickedListener itemClickedListener ) {
			this.listener = itemClickedListener;
			return this;
		}
		
		@NotNull
		public final CommonBottomDialog build() {
			return new CommonBottomDialog( this.context, this.items, this.listener );
		}
	}
	
	public interface ItemClickedListener {
		void onItemClicked( @Nullable Integer id, @NotNull String label, @Nullable String subtitle, int style, @NotNull String tag );
	}

	public interface OnItemSelectedListener extends ItemClickedListener {
		void onItemSelected( @Nullable Integer id, @NotNull String label, @Nullable String subtitle, int style, @NotNull String tag );

		/**
		 * Forwards the click so implementers only write onItemSelected.
		 */
		default void onItemClicked( Integer id, String label, String subtitle, int style, String tag ) {
			onItemSelected( id, label, subtitle, style, tag );
		}
	}

	public interface OnOptionClickListener extends ItemClickedListener {
		void onOptionClick( @Nullable Integer id, @NotNull String label, @Nullable String subtitle, int style, @NotNull String tag );

		/**
		 * Forwards the click so implementers only write onOptionClick.
		 */
		default void onItemClicked( Integer id, String label, String subtitle, int style, String tag ) {
			onOptionClick( id, label, subtitle, style, tag );
		}
	}
}
