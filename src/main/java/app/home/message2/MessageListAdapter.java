/*
 * Builds on the 币全 row binding: the parent fills the shared views, and its row tap now reaches the
 * onOpen below. This class then shows, labels and wires the follow button.
 */
package app.home.message2;

import android.widget.TextView;

import androidx.annotation.NonNull;

import app.base.BaseActivity;
import app.base.BaseAdapter2;

import com.dorranix.yin.R;
import com.dorranix.currencypro.network.resp.MessageListResp;

/**
 * The 瘾 rows: a tap reports onItemClick(sixthItemId); follow messages (type 3) carry a follow
 * button reporting onItemClick(eighthItemId).
 */
public class MessageListAdapter extends app.home.message.MessageListAdapter {

    public MessageListAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected int itemLayout() {
        return R.layout.adapter_yin_message_item;
    }

    @Override
    protected void onOpen(InterListener listener, int position) {
        // The row tap reports the sixth item id with the position and -1, in place of the parent's
        // onSomethingClick1.
        listener.onItemClick(BaseAdapter2.ItemId.Companion.getSixthItemId(), position, -1);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MessageListResp.VO vo = getItem(position);
        TextView follow = holder.findView(R.id.tvFollow);
        // The listener is attached to every row, whether the button is visible or not. An isFollow
        // of 1 shows the followed label, and any other value shows the follow label.
        follow.setVisibility(vo.type == 3 ? android.view.View.VISIBLE : android.view.View.GONE);
        follow.setText(vo.isFollow == 1 ? R.string.messages_followed : R.string.messages_follow);
        follow.setOnClickListener(v -> {
            if (getClickListener() != null)
                getClickListener().onItemClick(BaseAdapter2.ItemId.Companion.getEighthItemId(), position, -1);
        });
    }
}
