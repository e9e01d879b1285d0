/*
 * Binds recommendation rows for a RecyclerView. Rows of the flash show type get the flash layout
 * with the text over a random gradient; all other rows show a single cover image. Every row then
 * gets title, author, date, score and view counts, a favour icon, and a top flag. Clicks are not
 * handled here: they go to the adapter's click listener, which the list fragment registers, or to
 * the Router for the author's home page.
 */
package app.feed.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorranix.currencypro.network.resp.BasicUser;
import com.dorranix.currencypro.network.resp.RecommendationListResp;
import com.dorranix.yin.R;
import app.imagelayout.ThreeImageLayout;

import app.article.detail.RecommendationAdapter;
import app.base.BaseAdapter;
import app.image.ImageLoader;
import app.router.Router;

public final class RecommendationItemAdapter extends RecommendationAdapter {
   @Override
   public void onBindViewHolder(final BaseAdapter.BaseViewHolder holder, final int position) {
      final RecommendationListResp.VO vo = this.getItem(position);
      // Flash rows are the only rows that skip the cover image, so their layout must contain
      // tvContent, and every other layout must contain threeImages.
      if (vo != null && vo.showType == RecommendationAdapter.Companion.getFlashType()) {
         TextView contentView = (TextView)holder.findView(R.id.tvContent);
         // random background for text-only items
         int background = kotlin.random.Random.Default.nextInt(0, 3);
         contentView.setText(vo.content);
         // nextInt(0, 3) returns 0, 1 or 2, so the default branch is the case for 2.
         switch(background) {
            case 0:
               contentView.setBackgroundResource(R.drawable.shape_orange_blue_bg);
               break;
            case 1:
               contentView.setBackgroundResource(R.drawable.shape_purple_blue_bg);
               break;
            default:
               contentView.setBackgroundResource(R.drawable.shape_red_blue_bg);
         }
      } else {
         // A one-element array makes the image layout show only the cover. A null item or null
         // cover becomes "" so the array never holds null.
         ThreeImageLayout imageLayout = (ThreeImageLayout)holder.findView(R.id.threeImages);
         String[] images = new String[1];
         String cover = vo != null ? vo.cover : null;
         if (cover == null) {
            cover = "";
         }
         images[0] = cover;
         imageLayout.setImages(images);
      }

      TextView titleView = (TextView)holder.findView(R.id.tvTitle);
      titleView.setText(vo != null ? vo.title : null);
      ImageView favourView = (ImageView)holder.findView(R.id.ivFavour);
      // Only an isFavoured of 0 gives a clickable icon. Any other value, or a null item, shows the
      // favoured icon disabled, which blocks a repeat request from the row. Both branches set the
      // image, the enabled state and, for the first, the listener, because a recycled holder keeps
      // whatever the last bind left.
      if (vo != null && vo.isFavoured == 0) {
         favourView.setImageResource(R.drawable.unfavour);
         favourView.setEnabled(true);
         favourView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               // The listener is read when the click happens, not at bind time. The position it
               // receives is the one captured when the row was bound.
               BaseAdapter.InterListener listener = RecommendationItemAdapter.this.getClickListener();
               if (listener != null) {
                  listener.onSomethingClick4(position);
               }

            }
         });
      } else {
         favourView.setImageResource(R.drawable.favour);
         favourView.setEnabled(false);
      }

      ImageView avatarView = (ImageView)holder.findView(R.id.ivAvatar);
      // The avatar and the nickname open the same user home page. The uid may be null when the
      // item or its user is missing.
      avatarView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            Router.Companion router = Router.Companion;
            Context context = RecommendationItemAdapter.this.getContext();
            BasicUser user = vo != null ? vo.user : null;
            String uid = user != null ? user.uid : null;
            // mask 4: the third argument takes its default value
            Router.Companion.openUserHome$default(router, context, uid, 0, 4, null);
         }
      });
      // The avatar URL can be null for the same reasons. The image view is the one whose click
      // listener was set just above.
      ImageLoader.Companion loader = ImageLoader.Companion;
      Context context = this.getContext();
      BasicUser avatarUser = vo != null ? vo.user : null;
      String avatar = avatarUser != null ? avatarUser.avatar : null;
      // mask 8: the fourth argument takes its default value
      loader.loadImage(context, avatar, avatarView);
      TextView nicknameView = (TextView)holder.findView(R.id.tvNickname);
      BasicUser nicknameUser = vo != null ? vo.user : null;
      nicknameView.setText(nicknameUser != null ? nicknameUser.nickname : null);
      nicknameView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            Router.Companion router = Router.Companion;
            Context context = RecommendationItemAdapter.this.getContext();
            BasicUser user = vo != null ? vo.user : null;
            String uid = user != null ? user.uid : null;
            Router.Companion.openUserHome$default(router, context, uid, 0, 4, null);
         }
      });
      ((TextView)holder.findView(R.id.tvDate)).setText(vo != null ? vo.time : null);
      ((TextView)holder.findView(R.id.tvMana)).setText(String.valueOf(vo != null ? Long.valueOf(vo.scoreNumber) : null));
      ((TextView)holder.findView(R.id.tvRead)).setText(String.valueOf(vo != null ? Long.valueOf(vo.viewNumber) : null));
      // A tap on the whole row goes to onSomethingClick1. The favour icon uses onSomethingClick4
      // and the more-function icon uses onItemClick, so the listener can tell the three apart.
      holder.getConvertView().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            BaseAdapter.InterListener listener = RecommendationItemAdapter.this.getClickListener();
            if (listener != null) {
               listener.onSomethingClick1(position);
            }

         }
      });
      ((ImageView)holder.findView(R.id.ivMoreFunction)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            BaseAdapter.InterListener listener = RecommendationItemAdapter.this.getClickListener();
            if (listener != null) {
               // The second item id is the value RecommendationListFragment.onItemClick checks
               // before it opens the content menu for this position. The -1 fills the type
               // argument.
               listener.onItemClick(BaseAdapter.ItemId.Companion.getSecondItemId(), position, -1);
            }

         }
      });
      // Visibility is set in both cases because holders are recycled. GONE also frees the flag's
      // space, so untopped rows lay out without a gap.
      ImageView topFlagView = (ImageView)holder.findView(R.id.ivTopFlag);
      int visibility;
      // The flag shows only for isTop 1.
      if (vo != null && vo.isTop == 1) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      topFlagView.setVisibility(visibility);
   }

   @Override
   public BaseAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view;
      // Big and small rows share one layout. Any other view type, the flash type included, gets
      // the flash layout, so an unknown type is bound as a flash row.
      if (viewType == RecommendationAdapter.Companion.getBigType()) {
         view = LayoutInflater.from(this.getContext()).inflate(R.layout.adapter_yin_common_article, parent, false);
      } else if (viewType == RecommendationAdapter.Companion.getSmallType()) {
         view = LayoutInflater.from(this.getContext()).inflate(R.layout.adapter_yin_common_article, parent, false);
      } else {
         view = LayoutInflater.from(this.getContext()).inflate(R.layout.adapter_article_flash, parent, false);
      }

      return new BaseAdapter.BaseViewHolder(view);
   }

   public RecommendationItemAdapter(Context context) {
      super(context);
   }
}
