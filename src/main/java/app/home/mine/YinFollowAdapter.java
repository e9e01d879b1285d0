/*
 * Binds one followed-user row in a RecyclerView: avatar, nickname, an introduction with a fallback
 * text, and a follow button whose look depends on follow state. Taps on the row, the nickname and
 * the button go to the inherited click listener as three different callbacks, each carrying the
 * position captured at bind time. Every bind also resets the row's horizontal margins.
 */
package app.home.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorranix.currencypro.network.resp.FollowListResp;
import com.dorranix.yin.R;

import org.jetbrains.annotations.NotNull;

import app.base.BaseAdapter;
import app.base.BaseAdapter2;
import app.favoritepost.FollowAdapter;
import app.image.ImageLoader;
import app.util.DensityUtil;

import kotlin.text.StringsKt;

public final class YinFollowAdapter extends FollowAdapter {
    public YinFollowAdapter(@NotNull Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NotNull final BaseAdapter2.BaseViewHolder baseViewHolder, final int i) {
        String string;
        // The item may be null, so each field read below is guarded; a null item shows an empty
        // nickname, the fallback introduction and the unfollowed button.
        final FollowListResp.VO item = getItem(i);
        ImageView imageView = (ImageView) baseViewHolder.findView(R.id.image);
        ImageLoader.Companion.loadAvatar(getContext(), item != null ? item.avatar : null, imageView);
        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The listener is read at click time, not bind time, so one set later still
                // receives clicks; with none set the tap does nothing.
                BaseAdapter.InterListener clickListener = YinFollowAdapter.this.getClickListener();
                if (clickListener != null) {
                    clickListener.onSomethingClick1(i);
                }
            }
        });
        final TextView textView = (TextView) baseViewHolder.findView(R.id.text);
        textView.setText(item != null ? item.nickname : null);
        // The nickname has its own listener, so a tap on it reports onSomethingClick3 instead of
        // the row's onSomethingClick1.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BaseAdapter.InterListener clickListener = YinFollowAdapter.this.getClickListener();
                if (clickListener != null) {
                    clickListener.onSomethingClick3(i);
                }
            }
        });
        TextView textView2 = (TextView) baseViewHolder.findView(R.id.text2);
        // Blank counts as missing: an introduction of "   " falls back to the string resource just
        // as null does.
        if (item != null && (string = item.introduction) != null && !StringsKt.isBlank((CharSequence) string)) {
            string = item.introduction;
        } else {
            string = getContext().getResources().getString(R.string.this_person_is_very_lazy);
        }
        textView2.setText(string);
        TextView textView3 = (TextView) baseViewHolder.findView(R.id.tvAction);
        // Only isFollow == 1 shows the followed style; 0 or any other value shows the follow
        // button.
        if (item != null && item.isFollow == 1) {
            textView3.setBackgroundResource(R.drawable.shape_999_stroke_2dp_rect);
            textView3.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_999));
            textView3.setText("已关注");
        } else {
            textView3.setBackgroundResource(R.drawable.shape_orange_blue_gradient_stroke_rect);
            textView3.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_111));
            textView3.setText("关注 Ta");
        }
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BaseAdapter.InterListener clickListener = YinFollowAdapter.this.getClickListener();
                if (clickListener != null) {
                    clickListener.onSomethingClick4(i);
                }
            }
        });
        // Applies 24dp start and 48dp end margins on every bind; the cast needs
        // RecyclerView.LayoutParams, which the row gets from being inflated against the
        // RecyclerView parent.
        ViewGroup.LayoutParams layoutParams = baseViewHolder.getConvertView().getLayoutParams();
        if (layoutParams instanceof RecyclerView.LayoutParams) {
            ((RecyclerView.LayoutParams) layoutParams).setMargins(DensityUtil.Companion.dp2px(getContext(), 24), 0, DensityUtil.Companion.dp2px(getContext(), 48), 0);
            baseViewHolder.getConvertView().setLayoutParams(layoutParams);
        }
    }

    @Override
    @NotNull
    public BaseAdapter2.BaseViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the view parent-generated layout params
        // without adding it; RecyclerView adds the view itself.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.adapter_yin_search_currency_user, viewGroup, false);
        return new BaseAdapter.ViewHolder(inflate);
    }
}
