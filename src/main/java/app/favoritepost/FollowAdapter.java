/*
 * Binds FollowListResp.VO rows into the adapter_follow layout: avatar, nickname, introduction with
 * a placeholder fallback, and a follow button styled by isFollow. It handles no taps itself. Each
 * tap is passed by its bound position to the adapter's click listener: the whole row to
 * onSomethingClick1, the nickname to onSomethingClick3 and the follow button to onSomethingClick4.
 * Taps are ignored while no listener is set.
 */
package app.favoritepost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.resp.FollowListResp;

import app.base.BaseAdapter2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public class FollowAdapter extends BaseAdapter2<BaseAdapter2.BaseViewHolder, FollowListResp.VO> {
   @Override
   public int getExtraItemNum() {
      return 0;
   }

   @Override
   public void onBindViewHolder(@org.jetbrains.annotations.NotNull final BaseAdapter2.BaseViewHolder holder, final int position) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      // May be null; every use below checks for that and falls back to null text or the default
      // style.
      final FollowListResp.VO ditem = this.getItem(position);
      ImageView ivAvatar = (ImageView) holder.findView(R.id.ivAvatar);
      this.showImage(ditem != null ? ditem.avatar : null, ivAvatar, true);
      holder.getConvertView().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            // The listener is read at click time, not at bind time, so a listener set after
            // binding still receives taps.
            BaseAdapter2.InterListener listener = FollowAdapter.this.getClickListener();
            if (listener != null) {
               // The position is captured at bind time; if the items shift without a rebind, the
               // tap reports the old index.
               listener.onSomethingClick1(position);
            }

         }
      });
      TextView tvNick = (TextView) holder.findView(R.id.tvNickname);
      tvNick.setText(ditem != null ? ditem.nickname : null);
      tvNick.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            BaseAdapter2.InterListener listener = FollowAdapter.this.getClickListener();
            if (listener != null) {
               listener.onSomethingClick3(position);
            }

         }
      });
      TextView tvIntro = (TextView) holder.findView(R.id.tvIntroduction);
      String introduction;
      String introText;
      // fall back to the placeholder text when the introduction is missing or blank
      if (ditem != null && (introduction = ditem.introduction) != null && !StringsKt.isBlank((CharSequence) introduction)) {
         introText = ditem.introduction;
      } else {
         // A missing item, a null introduction or a whitespace-only one all show the
         // this_person_is_very_lazy string resource.
         introText = this.getContext().getResources().getString(R.string.this_person_is_very_lazy);
      }

      tvIntro.setText(introText);
      TextView tvFollow = (TextView) holder.findView(R.id.tvFollow);
      // Only isFollow equal to 1 gets the grey bordered style. Any other value, such as 0, or a
      // null item gets the blue stroke style.
      if (ditem != null && ditem.isFollow == 1) {
         // Both branches set text, colour and background, because a recycled holder would
         // otherwise keep the previous row's style.
         tvFollow.setText("已关注");
         tvFollow.setTextColor(androidx.core.content.ContextCompat.getColor(this.getContext(), R.color.gray_999));
         tvFollow.setBackgroundResource(R.drawable.shape_rect_999_border);
      } else {
         tvFollow.setText("关注");
         tvFollow.setTextColor(androidx.core.content.ContextCompat.getColor(this.getContext(), R.color.blue_12A9FD));
         tvFollow.setBackgroundResource(R.drawable.shape_blue_stroke_rect);
      }

      tvFollow.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            BaseAdapter2.InterListener listener = FollowAdapter.this.getClickListener();
            if (listener != null) {
               listener.onSomethingClick4(position);
            }

         }
      });
   }

   @Override
   @org.jetbrains.annotations.NotNull
   public BaseAdapter2.BaseViewHolder onCreateViewHolder(@org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      View view = LayoutInflater.from(this.getContext()).inflate(R.layout.adapter_follow, parent, false);
      Intrinsics.checkExpressionValueIsNotNull(view, "view");
      return new BaseAdapter2.BaseViewHolder(view);
   }

   public FollowAdapter(@org.jetbrains.annotations.NotNull Context context) {
      super(context);
      Intrinsics.checkParameterIsNotNull(context, "context");
   }
}
