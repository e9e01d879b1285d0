/*
 * Binds one message per row into itemLayout(), a hook the 瘾 subclass swaps, so any layout used
 * must contain the ids read here. Taps go through the adapter's click listener, which is read at
 * tap time, so a listener set after binding still receives them. A row tap passes through onOpen
 * so that a subclass can report it differently.
 */
package app.home.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.base.BaseActivity;
import app.base.BaseAdapter2;
import app.util.PreferenceStore;

import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.resp.BasicUser;
import com.dorranix.currencypro.network.resp.MessageListResp;

/**
 * Rows of the message list: sender, text, time and an unread dot (not read yet, or a private
 * message from a sender listed under "chat_messages"). A row tap reports onSomethingClick1, an
 * avatar tap onSomethingClick4.
 */
public class MessageListAdapter extends BaseAdapter2<BaseAdapter2.BaseViewHolder, MessageListResp.VO> {

    public MessageListAdapter(BaseActivity activity) {
        super(activity);
    }

    protected int itemLayout() {
        return R.layout.adapter_message_item;
    }

    /** Reports a tap on the row. */
    protected void onOpen(InterListener listener, int position) {
        listener.onSomethingClick1(position);
    }

    @Override
    public int getExtraItemNum() {
        return 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(getContext()).inflate(itemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        MessageListResp.VO vo = getItem(position);
        BasicUser user = vo.user;
        ImageView avatar = holder.findView(R.id.ivAvatar);
        // A missing sender leaves the name empty and passes a null avatar to showImage.
        showImage(user != null ? user.avatar : null, avatar, true);
        ((TextView) holder.findView(R.id.tvName)).setText(user != null ? user.nickname : "");
        ((TextView) holder.findView(R.id.tvContent)).setText(text(vo));
        ((TextView) holder.findView(R.id.tvTime)).setText(vo.time);
        holder.findView(R.id.vUnread).setVisibility(isUnread(vo) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (getClickListener() != null) onOpen(getClickListener(), position);
        });
        avatar.setOnClickListener(v -> {
            if (getClickListener() != null) getClickListener().onSomethingClick4(position);
        });
    }

    /**
     * The text falls back in order: the message's own non-empty content, then the thread's
     * content, then the news title, else empty. A message whose content is "" but which has a
     * thread therefore shows the thread text.
     */
    private static String text(MessageListResp.VO vo) {
        if (vo.content != null && !vo.content.isEmpty()) return vo.content;
        if (vo.thread != null && vo.thread.content != null) return vo.thread.content;
        return vo.news != null ? vo.news.title : "";
    }

    public boolean isUnread(MessageListResp.VO vo) {
        // Example: hasRead 1, type 5 and a sender uid in the chat_messages set show the dot; the
        // same message with type 3 hides it. The preference set is read afresh for each bound row.
        return vo.hasRead == 0 || (vo.type == 5 && vo.user != null
                && new PreferenceStore(getContext()).isInSet("chat_messages", vo.user.uid));
    }
}
