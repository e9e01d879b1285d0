/*
 * Adapter for a reply thread. Row 0 shows the primary comment, drawn by an inner posts adapter,
 * and hides itself when no primary comment is set. Every later row shows a reply: its text, favour
 * state and count, avatar, date, and a clickable nickname line that may add an "@" target user.
 * Taps on the avatar and names open user pages through the router. Taps on the more button and on
 * the row itself go to the shared click listener with item ids and the row position.
 */
package app.home.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.resp.NewsCommentResp;

import app.base.BaseAdapter2;
import app.base.BaseAdapter2.BaseViewHolder;
import app.home.obtetia.CurrencyPostsAdapter;
import app.router.Router;
import app.router.Router.FavourRefresh;
import app.util.ClickableTextBuilder;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class CommentsSecondaryAdapter extends BaseAdapter2<BaseViewHolder, NewsCommentResp.VO> {
   @Nullable
   public NewsCommentResp.VO primaryItem;
   /**
    * Used only to bind row 0, so the header looks like a post row from the posts list.
    */
   public CurrencyPostsAdapter currencyPostsAdapter;
   /**
    * One builder shared by all rows. It is pointed at each row's nickname view in turn and stored
    * again after every append.
    */
   public ClickableTextBuilder span;
   /**
    * These are static but not final. The static block sets them to the same values, and
    * getItemViewType compares against them.
    */
   public static int TYPE_COMMENT = 1;
   public static int TYPE_SECONDARY = 2;
   public static final CommentsSecondaryAdapter.Companion COMPANION;
   
   @Override
   @NotNull
   public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      BaseViewHolder viewHolder;
      View view;
      if (viewType == TYPE_COMMENT) {
         view = LayoutInflater.from(this.getContext()).inflate(R.layout.adapter_news_detail_comment, parent, false);
         viewHolder = new BaseViewHolder(view);
      } else {
         view = LayoutInflater.from(this.getContext()).inflate(R.layout.adapter_secondary_comment, parent, false);
         viewHolder = new BaseViewHolder(view);
      }
      
      return viewHolder;
   }
   
   @Override
   public int getItemViewType(int position) {
      // The view type depends only on position, so row 0 always uses the comment layout, even when
      // no primary item is set.
      return position == 0 ? TYPE_COMMENT : TYPE_SECONDARY;
   }
   
   @Override
   public void onBindViewHolder(@NotNull BaseViewHolder holder, final int position) {
      if (position == 0) {
         if (this.primaryItem == null) {
            // The header row stays in the list but is hidden when no primary comment exists.
            holder.getConvertView().setVisibility(View.GONE);
            return;
         }
         
         holder.getConvertView().setVisibility(View.VISIBLE);
         // Hands this adapter's listener to the inner adapter, so clicks in the header reach the
         // same handler as the reply rows.
         this.currencyPostsAdapter.setClickListener(this.getClickListener());
         // Binds at position 0 with no extra argument. When the favour refresh fires, this whole
         // adapter is redrawn, not the inner one.
         this.currencyPostsAdapter.bindPostData(this.primaryItem, 0, holder, null, new FavourRefresh() {
            @Override
            public void refresh() {
               CommentsSecondaryAdapter.this.notifyDataSetChanged();
            }
         });
      } else {
         final NewsCommentResp.VO comment = (NewsCommentResp.VO)this.getItem(position);
         TextView tvContent = (TextView)holder.findView(R.id.tvContent);
         ImageView ivComment = (ImageView)holder.findView(R.id.ivComment);
         ImageView ivFavour = (ImageView)holder.findView(R.id.ivFavour);
         TextView tvFavourNumber = (TextView)holder.findView(R.id.tvFavourNumber);
         ImageView ivAvatar = (ImageView)holder.findView(R.id.ivAvatar);
         TextView tvNickname = (TextView)holder.findView(R.id.tvNickname);
         TextView tvDate = (TextView)holder.findView(R.id.tvDate);
         tvContent.setText(comment != null ? comment.content : null);
         int color;
         // Only a comment with isFavoured 0 can be favoured. A null comment takes the other
         // branch, which shows the favoured icon, disabled.
         if (comment != null && comment.isFavoured == 0) {
            ivFavour.setImageResource(R.drawable.unfavour);
            ivFavour.setEnabled(true);
            ivFavour.setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View v) {
                  Router.Companion router = Router.Companion;
                  Context context = CommentsSecondaryAdapter.this.getContext();
                  // Passes this adapter's items and a callback that redraws the list once the
                  // router reports a refresh.
                  router.favourNewsComment(context, comment.commentId, Integer.valueOf(comment.type), CommentsSecondaryAdapter.this.getItems(), new FavourRefresh() {
                     @Override
                     public void refresh() {
                        CommentsSecondaryAdapter.this.notifyDataSetChanged();
                     }
                  });
               }
            });
         } else {
            ivFavour.setImageResource(R.drawable.favour);
            ivFavour.setEnabled(false);
         }
         
         // With a null comment, String.valueOf receives a null Long and the view shows the text
         // "null".
         tvFavourNumber.setText(String.valueOf(comment != null ? Long.valueOf(comment.favourNumber) : null));
         showImage(comment != null && (comment != null ? comment.user : null) != null ? (comment != null ? comment.user : null).avatar : null, ivAvatar, true);
         String nickname = comment != null && (comment != null ? comment.user : null) != null ? (comment != null ? comment.user : null).nickname : null;
         String atNickname = comment != null && (comment != null ? comment.atUser : null) != null ? (comment != null ? comment.atUser : null).nickname : null;
         // long nicknames are cut to five characters
         if ((nickname != null ? nickname.length() : 0) > 5) {
            nickname = nickname != null ? StringsKt.substring(nickname, RangesKt.until(0, 5)) : null;
            nickname = nickname + "...";
         }
         
         if ((atNickname != null ? atNickname.length() : 0) > 5) {
            atNickname = (atNickname != null ? StringsKt.substring(atNickname, RangesKt.until(0, 5)) : null) + "...";
         }
         
         color = ContextCompat.getColor(this.getContext(), R.color.gray_666);
         // setTextView points the shared builder at this row's nickname view before links are
         // added, and the nickname is drawn in gray_666.
         ClickableTextBuilder vspannable = this.span.setTextView(tvNickname).appendLink(nickname, color, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               Router.Companion router = Router.Companion;
               Context context = CommentsSecondaryAdapter.this.getContext();
               String user;
               if (comment != null && comment.user != null) {
                  user = comment.user.uid;
               } else {
                  user = null;
               }
               
               // mask 4: the last argument takes its default value
               Router.Companion.openUserHome$default(router, context, user, 0, 4, null);
            }
         });
         this.span = vspannable;
         // The " @ " separator and the target name are added only when the at-user's nickname is
         // not blank. Either way, apply is called exactly once per bind.
         if (atNickname != null && !StringsKt.isBlank((CharSequence)atNickname)) {
            color = ContextCompat.getColor(this.getContext(), R.color.gray_666);
            // The separator is built as a link with the same color, but it uses the do-nothing
            // listener, so tapping it has no effect.
            ClickableTextBuilder spannable = this.span.appendLink(" @ ", color, NoOpClickListener.INSTANCE);
            int atColor = ContextCompat.getColor(this.getContext(), R.color.gray_666);
            spannable.appendLink(atNickname, atColor, new View.OnClickListener() {
               @Override
               public final void onClick(View v) {
                  Router.Companion router = Router.Companion;
                  Context context = CommentsSecondaryAdapter.this.getContext();
                  String uid;
                  if (comment != null && comment.atUser != null) {
                     uid = comment.atUser.uid;
                  } else {
                     uid = null;
                  }
                  
                  Router.Companion.openUserHome$default(router, context, uid, 0, 4, null);
               }
            }).apply();
         } else {
            this.span.apply();
         }
         
         tvDate.setText(comment != null ? comment.time : null);
         ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               Router.Companion router = Router.Companion;
               Context context = CommentsSecondaryAdapter.this.getContext();
               String uid;
               if (comment != null && comment.user != null) {
                  uid = comment.user.uid;
               } else {
                  uid = null;
               }
               
               Router.Companion.openUserHome$default(router, context, uid, 0, 4, null);
            }
         });
         ImageView ivMoreFunction = (ImageView)holder.findView(R.id.ivMoreFunction);
         ivMoreFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               BaseAdapter2.InterListener listener = CommentsSecondaryAdapter.this.getClickListener();
               if (listener != null) {
                  // mask 4: the type argument takes its default value
                  listener.onItemClick(BaseAdapter2.ItemId.Companion.getSecondItemId(), position, -1);
               }
               
            }
         });
         holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               BaseAdapter2.InterListener listener = CommentsSecondaryAdapter.this.getClickListener();
               if (listener != null) {
                  // A tap on the whole row reports the fourth item id, while the more button
                  // reports the second.
                  listener.onItemClick(BaseAdapter2.ItemId.Companion.getFourthItemId(), position, -1);
               }
               
            }
         });
      }
   }
   
   @Override
   public int getExtraItemNum() {
      // Returns 1, which matches the single header row bound at position 0.
      return 1;
   }
   
   @Nullable
   public final NewsCommentResp.VO getPrimaryItem() {
      return this.primaryItem;
   }
   
   /**
    * Each non-null value is appended to the inner adapter, so repeated calls add more entries
    * there. Null clears only the field. Nothing here notifies the adapter of a change.
    */
   public final void setPrimaryItem(@Nullable NewsCommentResp.VO value) {
      this.primaryItem = value;
      if (this.primaryItem != null) {
         List list = new ArrayList<>();
         NewsCommentResp.VO item = this.primaryItem;
         list.add(item);
         this.currencyPostsAdapter.appendAll(list);
      }
   }
   
   /**
    * Both helpers are created here, so the inner adapter and the span builder are never null once
    * the adapter exists.
    */
   public CommentsSecondaryAdapter(@NotNull Context context) {
      super(context);
      this.currencyPostsAdapter = new CurrencyPostsAdapter(context);
      this.span = new ClickableTextBuilder();
   }
   
   public static final int getTypeComment() {
      return TYPE_COMMENT;
   }
   
   public static final int getTypeSecondary() {
      return TYPE_SECONDARY;
   }
   
   static {
      TYPE_COMMENT = 1;
      TYPE_SECONDARY = 2;
      COMPANION = new CommentsSecondaryAdapter.Companion((DefaultConstructorMarker)null);
   }
   
   /**
    * Forwards to the static getters, so both return the current values of the static type fields.
    */
   public static final class Companion {
      public final int getCommentType() {
         return CommentsSecondaryAdapter.getTypeComment();
      }
      
      public final int getSecondaryType() {
         return CommentsSecondaryAdapter.getTypeSecondary();
      }
      
      public Companion() {
      }
      
      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
