/*
 * Posts a new EmptyModel on the default EventBus for each click; the single shared instance holds
 * no state and can serve any number of views.
 */
package app.comment.ui;

import android.view.View;

import app.model2.EmptyModel;

import org.greenrobot.eventbus.EventBus;

public final class CancelClickListener implements View.OnClickListener {
    public static final CancelClickListener instance = new CancelClickListener();
    @Override
    public final void onClick(View it){
        EventBus.getDefault().post(new EmptyModel());
    }
}
