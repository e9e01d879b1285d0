/*
 * A single shared click listener that does nothing, for links that must not react.
 */
package app.home.post;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
   public static final NoOpClickListener INSTANCE = new NoOpClickListener();
   
   @Override
   public final void onClick(View v) {
   }
}
