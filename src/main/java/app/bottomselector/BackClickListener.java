/*
 * Posts a new PlaceholderModel on the default EventBus on each click; BottomSelectorFragment
 * attaches the shared stateless INSTANCE to its back icon.
 */
package app.bottomselector;

import android.view.View;

import app.model2.PlaceholderModel;

import org.greenrobot.eventbus.EventBus;

public final class BackClickListener implements View.OnClickListener {
    public static final BackClickListener INSTANCE = new BackClickListener();

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new PlaceholderModel());
    }
}
