/*
 * Posts a new EmptyModel on the default EventBus on each click; BottomSelectorFragment attaches
 * the shared INSTANCE to its cancel button.
 */
package app.bottomselector;

import android.view.View;

import app.model2.EmptyModel;

import org.greenrobot.eventbus.EventBus;

public final class CancelClickListener implements View.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new EmptyModel());
    }
}
