/*
 * Turns list scroll states into events on the default EventBus for whichever component shows the
 * bottom bar.
 */
package app.imagelayout;

import androidx.recyclerview.widget.RecyclerView;

import app.model.EmptyModelB;
import app.model.FlagHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * Hides the Yin home's bottom bar while a list is dragged and shows it again (after its delay)
 * when the list comes to rest.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The settling state of a fling posts nothing, so the bar stays hidden until the list is
        // idle.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            EventBus.getDefault().post(new EmptyModelB());
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            EventBus.getDefault().post(new FlagHolder(false));
        }
    }
}
