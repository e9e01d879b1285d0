/*
 * Posts a new PlaceholderModel on the default EventBus for each click, through one shared instance
 * that holds no state.
 */
package app.comment.ui;

import android.view.View;

import app.model2.PlaceholderModel;

import org.greenrobot.eventbus.EventBus;

public final class BackClickListener implements View.OnClickListener {
	public static final BackClickListener instance = new BackClickListener();
	@Override
	public final void onClick(View it) {
		EventBus.getDefault().post(new PlaceholderModel());
	}
}
