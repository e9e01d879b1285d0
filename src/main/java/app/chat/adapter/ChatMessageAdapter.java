/*
 * Shows chat messages in a list as left or right bubbles. getItemViewType compares each message's
 * sender with userId to pick a side, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the views the two layouts share. Binding decides whether to show a
 * relative timestamp based on the gap to the previous message, and picks the avatar. It shows
 * either text or an image scaled into a bounded box, and sets a status icon. Each holder owns a
 * spinner animation used while a message is sending, and a failed message's icon reports taps
 * through the base adapter's click listener.
 */
package app.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseAdapter2;
import app.util.DateUtil;
import app.util.DensityUtil;

import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.message.Message;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChatMessageAdapter extends BaseAdapter2<ChatMessageAdapter.ChatViewHolder, Message> {

    public static final ChatAdapterConstants companion = new ChatAdapterConstants(null);
    public static final int VIEW_TYPE_SELF = 1;
    public static final int VIEW_TYPE_OTHER = 2;
    /**
     * Compared with the raw difference of two getDateTime values, the same values that are
     * multiplied by 1000 before formatting; it holds 300.
     */
    public static final int TIME_GAP_MILLIS = 5 * 60;
    /**
     * Sender id that marks a message as the device user's own; isMe compares each message against
     * it.
     */
    public final String userId;
    public final String meAvatar;
    public final String otherAvatar;

    public ChatMessageAdapter(@NotNull Context context, @NotNull String userId, @NotNull String meAvatar, @NotNull String otherAvatar) {
        super(context);
        this.userId = userId;
        this.meAvatar = meAvatar;
        this.otherAvatar = otherAvatar;
    }

    @Override
    @NotNull
    public ChatViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        // Only VIEW_TYPE_SELF gets the right bubble; any other type, including unexpected values,
        // falls through to the left bubble.
        if (viewType == VIEW_TYPE_SELF) {
            LayoutInflater from = LayoutInflater.from(getContext());
            View inflate = from.inflate(R.layout.adapter_right_bubble, viewGroup, false);
            return new ChatViewHolder(inflate);
        }
        LayoutInflater from2 = LayoutInflater.from(getContext());
        View inflate2 = from2.inflate(R.layout.adapter_left_bubble, viewGroup, false);
        return new ChatViewHolder(inflate2);
    }

    @Override
    public void onBindViewHolder(@NotNull ChatViewHolder holder, final int position) {
        ChatViewHolder chatViewHolder = (ChatViewHolder) holder;
        final Message item = getItem(position);
        TextView findView = (TextView) chatViewHolder.findView(R.id.tvDate);
        findView.setVisibility(showDate(item, position) ? View.VISIBLE : View.GONE);
        // The text is set even when the label is hidden; a missing item or time passes null to the
        // formatter instead of a value scaled by 1000.
        findView.setText(DateUtil.Companion.formatRelativeTime(item != null && item.getDateTime() != null ? item.getDateTime() * 1000 : null));
        final ImageView avatarView = (ImageView) chatViewHolder.findView(R.id.ivAvatar);
        String avatar;
        // Own messages show meAvatar, and all others, including a null item, show otherAvatar.
        if (isMe(item)) {
            avatar = meAvatar;
        } else {
            avatar = otherAvatar;
        }
        showImage(avatar, avatarView, true);

        final TextView messageView = (TextView) chatViewHolder.findView(R.id.tvMessage);
        final ImageView messageImage = (ImageView) chatViewHolder.findView(R.id.imageView);
        Integer messageType = item != null ? item.getMessageType() : null;

        // Only type 2 renders as an image; a null or any other type renders the content as text
        // and hides the image view.
        if (messageType == null || messageType.intValue() != 2) {
            messageView.setVisibility(View.VISIBLE);
            messageImage.setVisibility(View.GONE);
            messageView.setText(item != null ? item.getMessageContent() : null);
        } else {
            messageView.setVisibility(View.GONE);
            messageImage.setVisibility(View.VISIBLE);

            String messageContent = item.getMessageContent();
            // Null or blank content clears the image instead of loading one, so a reused view does
            // not keep an earlier bitmap.
            if (messageContent != null && !StringsKt.isBlank((CharSequence) messageContent)) {

                // The load finishes later, so sizing and the bitmap are applied in the callback to
                // the view captured at bind time.
                Glide.with(getContext()).asBitmap().load(item.getMessageContent()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NotNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        Log.d(">>>>", "w: " + width + ", h: " + height);
                        // A zero side would make the ratio divide by zero or give a zero size, so
                        // such bitmaps are dropped.
                        if (width == 0 || height == 0) return;

                        float ratio = (1.0f * width) / height;
                        ViewGroup.LayoutParams params = messageImage.getLayoutParams();

                        // Wider images are pinned to 160 dp wide and taller ones to 284 dp high,
                        // keeping the aspect ratio. A 1000×500 bitmap (ratio 2.0) becomes 160 dp
                        // by 80 dp, while a 300×900 bitmap (ratio about 0.33) becomes 284 dp high
                        // by about 94 dp wide.
                        if (ratio > 0.5633803F) {
                            params.width = DensityUtil.Companion.dp2px(ChatMessageAdapter.this.getContext(), 160);
                            params.height = (int) (params.width / ratio);
                        } else {
                            params.height = DensityUtil.Companion.dp2px(ChatMessageAdapter.this.getContext(), 284);
                            params.width = (int) (params.height * ratio);
                        }
                        messageImage.setLayoutParams(params);
                        messageImage.setImageBitmap(bitmap);

                    }
                });
            } else {
                messageImage.setImageBitmap(null);

            }
        }

        final ImageView instructions = (ImageView) chatViewHolder.findView(R.id.ivInstructions);
        // A null item or status skips the first two branches and is shown as failed.
        Integer status = item != null ? item.getMessageStatus() : null;
        // 2：发送中；3：发送成功；4：发送失败
        if (status != null && status.intValue() == 2) {
            instructions.setVisibility(View.VISIBLE);
            instructions.setImageResource(R.drawable.default_ptr_rotate);
            // Marks the view as having transient state while the spinner runs; the listener below
            // clears it when the animation ends.
            instructions.setHasTransientState(true);
            chatViewHolder.getLoadingAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(@Nullable Animation animation) { }

                @Override
                public void onAnimationStart(@Nullable Animation animation) { }

                @Override
                public void onAnimationEnd(@Nullable Animation animation) {
                    instructions.setHasTransientState(false);
                }
            });
            instructions.setAnimation(chatViewHolder.getLoadingAnimation());
            // Removing the listener stops a recycled row from keeping the retry handler of an
            // earlier failed message.
            instructions.setOnClickListener(null);
        } else if (status != null && status.intValue() == 3) {
            instructions.clearAnimation();
            // INVISIBLE rather than GONE keeps the icon's space, so the bubble does not shift once
            // sending succeeds.
            instructions.setVisibility(View.INVISIBLE);
            instructions.setOnClickListener(null);
        } else {
            instructions.clearAnimation();
            instructions.setVisibility(View.VISIBLE);
            instructions.setImageResource(R.drawable.chat_send_failed);
            // A tap forwards type 1, the position captured at bind time and -1 to the base
            // adapter's listener, if one is set.
            instructions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseAdapter2.InterListener rootListener = getClickListener();
                    if (rootListener != null) {
                        rootListener.onItemClick(1, position, -1);
                    }
                }
            });
        }
    }

    /**
     * The first row always shows its date. Otherwise the date shows only when the current time
     * exceeds the previous one by more than TIME_GAP_MILLIS, and a missing previous time counts as
     * 0. For example, 1301 after 1000 gives a gap of 301 and shows the date, while 1300 does not.
     * A missing current time hides the date.
     */
    private boolean showDate(Message item, int position) {
        if (position == 0) return true;
        Message previousItem = getItem(position - 1);
        Long dateTime = item != null ? item.getDateTime() : null;
        if (dateTime == null) return false;
        Long previousDateTime = previousItem != null ? previousItem.getDateTime() : null;
        long gap = dateTime - (previousDateTime != null ? previousDateTime : 0L);
        return gap > TIME_GAP_MILLIS;
    }

    @Override
    public int getExtraItemNum() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same isMe test as binding, so the bubble side always matches the chosen avatar.
        return isMe(getItem(position)) ? VIEW_TYPE_SELF : VIEW_TYPE_OTHER;
    }

    private boolean isMe(Message item) {
        // Null-safe equality: a null item or sender never equals the non-null userId, so the
        // message is treated as the other party's.
        return Intrinsics.areEqual(item != null ? (Object) item.getSenderId() : (Object) null, (Object) userId);
    }

    /**
     * Row holder with its own spinner animation that makes two full turns around the view's center
     * every 1200 ms, linearly and repeating indefinitely.
     */
    public static final class ChatViewHolder extends BaseAdapter2.BaseViewHolder {
        @NotNull
        public final RotateAnimation loadingAnimation = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        public ChatViewHolder(@NotNull View convertView) {
            super(convertView);
            loadingAnimation.setDuration(1200L);
            loadingAnimation.setInterpolator(new LinearInterpolator());
            loadingAnimation.setRepeatCount(Animation.INFINITE);
            loadingAnimation.setRepeatMode(Animation.RESTART);
        }

        @NotNull
        public final RotateAnimation getLoadingAnimation() {
            return loadingAnimation;
        }
    }

    /**
     * Holds no state; the constructor taking a marker ignores it and delegates to the no-argument
     * one.
     */
    public static final class ChatAdapterConstants {
        public ChatAdapterConstants() {}

        public ChatAdapterConstants(DefaultConstructorMarker marker) {
            this();
        }
    }

}
