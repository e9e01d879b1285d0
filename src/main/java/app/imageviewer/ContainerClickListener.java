/*
 * Stateless click handler, shared through INSTANCE, whose only effect is a debug log line per
 * click.
 */
package app.imageviewer;

import android.util.Log;
import android.view.View;

public final class ContainerClickListener implements View.OnClickListener {
    public static final ContainerClickListener INSTANCE = new ContainerClickListener();

    @Override
    public final void onClick(View it) {
        Log.d(">>>>","container.setOnClickListener");
    }
}
