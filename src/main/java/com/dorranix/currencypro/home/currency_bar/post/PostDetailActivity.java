package com.dorranix.currencypro.home.currency_bar.post;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.dorranix.currencypro.BiQuanApp;
import app.article.detail.ArticleDetailActivity;
import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.req.IdString;
import com.dorranix.currencypro.network.req.PostOrCommentDetailReq;
import com.dorranix.currencypro.network.req.PublishReq;
import com.dorranix.currencypro.network.resp.FavourResp;
import com.dorranix.currencypro.network.resp.NewsCommentResp;
import com.dorranix.currencypro.network.resp.PostFavoriteReq;
import com.dorranix.currencypro.network.resp.PostOrCommentDetailResp;
import com.dorranix.currencypro.network.resp.ScoreResp;
import app.util.DensityUtil;
import app.widget.dialog.ShareDialog;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Arrays;
import java.util.HashMap;

public final class PostDetailActivity extends ArticleDetailActivity implements View.OnClickListener {
   public HashMap _$_findViewCache;
   @Nullable
   public PostOrCommentDetailResp postDetailResp;
   @Nullable
   public Integer type;

   @Override
   @NotNull
   public String url() {
      String format = this.getString(R.string.post_detail_url);
      Object[] args = new Object[]{BiQuanApp.Companion.getBaseUrl(), this.getId(), BiQuanApp.Companion.getToken(), BiQuanApp.Companion.getUid(), this.type};
      return String.format(format, Arrays.copyOf(args, args.length));
   }

   @Nullable
   public final PostOrCommentDetailResp getPostDetailResp() {
      return this.postDetailResp;
   }

   @Nullable
   public final Integer getType() {
      return this.type;
   }

   public final void setPostDetailResp(@Nullable PostOrCommentDetailResp resp) {
      this.postDetailResp = resp;
   }

   public final void setType(@Nullable Integer type) {
      this.type = type;
   }

   @Override
   public void onClick(@Nullable View view) {
      super.onClick(view);
      if(view == this._$_findCachedViewById(R.id.tvSend)) {
         CharSequence text = ((EditText)this._$_findCachedViewById(R.id.etComment)).getText();
         String content = text.toString();
         if(StringsKt.isBlank(content)) {
            this.showToast("评论内容不能为空");
            return;
         }

         PostOrCommentDetailResp resp = this.postDetailResp;
         NewsCommentResp.VO data;
         int typeId;
         if(resp != null && (data = resp.data) != null) {
            typeId = data.typeId;
         } else {
            typeId = 0;
         }

         Integer currentType = this.type;
         int postType;
         if(currentType != null) {
            postType = currentType.intValue();
         } else {
            postType = 0;
         }

         String targetId = this.getTargetId();
         PublishReq req = new PublishReq(content, typeId, null, postType, targetId);
         String callbackTargetId = this.getTargetId();
         String callbackId;
         if(callbackTargetId == null) {
            callbackId = "";
         } else {
            callbackId = callbackTargetId;
         }

         this.sendReq(new CommentPublishCallback(callbackId), false, "publishPostOrComment", new Object[]{req});
         // Keep the send button disabled until the delayed task runs
         TextView tvSend = (TextView)this._$_findCachedViewById(R.id.tvSend);
         tvSend.setEnabled(false);
         this._$_findCachedViewById(R.id.tvSend).removeCallbacks(this.getSendRecoverTask());
         this._$_findCachedViewById(R.id.tvSend).postDelayed(this.getSendRecoverTask(), 1000L);
      } else if(view == this._$_findCachedViewById(R.id.ivShare)) {
         if(!BiQuanApp.Companion.isLoggedIn()) {
            this.goLogin();
            return;
         }

         if(this.getShareDialog() == null) {
            // Falls back to an empty image when the post has no images
            String imageUrl = "";
            String info = null;
            PostOrCommentDetailResp resp = this.postDetailResp;
            if(resp != null) {
               NewsCommentResp.VO data = resp.data;
               if(data != null) {
                  String[] images = data.images;
                  if(images != null && images.length != 0) {
                     PostOrCommentDetailResp current = this.postDetailResp;
                     if(current != null) {
                        NewsCommentResp.VO currentData = current.data;
                        if(currentData != null) {
                           String[] currentImages = currentData.images;
                           if(currentImages != null) {
                              imageUrl = currentImages[0];
                           } else {
                              imageUrl = null;
                           }
                        } else {
                           imageUrl = null;
                        }
                     } else {
                        imageUrl = null;
                     }
                  }
               }
            }

            ShareDialog.ShareParamsBuilder builder = new ShareDialog.ShareParamsBuilder();
            PostOrCommentDetailResp urlResp = this.postDetailResp;
            PostOrCommentDetailResp.Data urlData;
            String shareUrl;
            if(urlResp != null && (urlData = urlResp.data) != null) {
               shareUrl = urlData.shareUrl;
            } else {
               shareUrl = null;
            }

            ShareDialog.ShareParamsBuilder urlBuilder = builder.setShareUrl(shareUrl);
            PostOrCommentDetailResp contentResp = this.postDetailResp;
            NewsCommentResp.VO contentData;
            String title;
            if(contentResp != null && (contentData = contentResp.data) != null) {
               title = contentData.content;
            } else {
               title = null;
            }

            ShareDialog.ShareParamsBuilder imageBuilder = urlBuilder.setTitle(title).setImageUrl(imageUrl);
            PostOrCommentDetailResp infoResp = this.postDetailResp;
            if(infoResp != null) {
               PostOrCommentDetailResp.Data infoData = infoResp.data;
               if(infoData != null) {
                  info = infoData.info;
               }
            }

            this.setShareDialog(imageBuilder.setDescription(info).setShareListener(new ShareDialog.ShareChannelListener() {
               @Override
               public void onShareChannel(@NotNull ShareDialog.ShareChannel shareChannel) {
                  PostDetailActivity activity = PostDetailActivity.this;
                  Object[] args = new Object[1];
                  PostOrCommentDetailResp resp = activity.getPostDetailResp();
                  NewsCommentResp.VO data;
                  String commentId;
                  if(resp != null && (data = resp.data) != null) {
                     commentId = data.commentId;
                  } else {
                     commentId = null;
                  }

                  PostOrCommentDetailResp typeResp = PostDetailActivity.this.getPostDetailResp();
                  NewsCommentResp.VO typeData;
                  int type;
                  if(typeResp != null && (typeData = typeResp.data) != null) {
                     type = typeData.type;
                  } else {
                     type = 0;
                  }

                  args[0] = new PostOrCommentDetailReq(commentId, type);
                  activity.sendReq("sharePost", args);
               }
            }).setImageShare(false).setShareType(ShareDialog.ShareType.LINK).build());
         }

         ShareDialog shareDialog = this.getShareDialog();
         shareDialog.show(this.getSupportFragmentManager(), "share");
      } else if(view == this._$_findCachedViewById(R.id.ivFavour)) {
         Integer currentType = this.type;
         if(currentType != null && currentType.intValue() == 1) {
            this.sendReq("currencyCategoryFavour", new Object[]{new IdString(this.getId())});
         } else if(currentType != null && currentType.intValue() == 2) {
            this.sendReq("currencyExchangeFavour", new Object[]{new IdString(this.getId())});
         } else if(currentType != null && currentType.intValue() == 3) {
            this.sendReq("currencyTopicFavour", new Object[]{new IdString(this.getId())});
         }
      }

   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.type = this.getIntParam("type", -1);
      // Without an explicit type, read it from a deep link
      if(this.type != null && this.type.intValue() == -1) {
         Intent intent = this.getIntent();
         if("android.intent.action.VIEW".equals(intent.getAction())) {
            intent = this.getIntent();
            Uri data = intent.getData();
            if(data != null) {
               String queryParameter = data.getQueryParameter("type");
               if(queryParameter != null) {
                  this.type = StringsKt.toIntOrNull(queryParameter);
               } else {
                  this.type = null;
               }

               StringBuilder message = new StringBuilder();
               message.append("uri:");
               message.append(data);
               message.append(", type: ");
               message.append(this.type);
               Log.d(this.getTAG(), message.toString());
            }
         }
      }

      PostOrCommentDetailReq req = new PostOrCommentDetailReq();
      req.postOrCommentId = this.getId();
      int reqType;
      if(this.type != null) {
         reqType = this.type.intValue();
      } else {
         reqType = 1;
      }

      req.type = reqType;
      this.sendReq("postOrCommentDetail", new Object[]{req});
      ((WebView)this._$_findCachedViewById(R.id.webView)).loadUrl(this.url());
      Log.d(this.getTAG(), "url: " + this.url());
   }

   @Override
   public void onRightIcon1Click() {
      if(BiQuanApp.Companion.isLoggedIn()) {
         this.onBack();
      } else {
         this.goLogin();
      }
   }

   @Override
   public void onRightIcon2Click() {
      String id = this.getId();
      int favoriteType;
      if(this.type != null) {
         favoriteType = this.type.intValue();
      } else {
         favoriteType = 0;
      }

      this.sendReq("postFavorite", new Object[]{new PostFavoriteReq(id, favoriteType)});
   }

   @Override
   public <T> boolean onReqSuccess(T o, int code, @Nullable String msg, @Nullable String url) {
      if(!super.onReqSuccess(o, code, msg, url)) {
         return false;
      } else {
         int sharedNumber = 0;
         long number = 0L;
         if(o instanceof PostOrCommentDetailResp) {
            PostOrCommentDetailResp resp = (PostOrCommentDetailResp)o;
            this.postDetailResp = resp;
            if(resp.data.isFavoured == 0) {
               ((ImageView)this._$_findCachedViewById(R.id.ivFavour)).setImageResource(R.drawable.unfavour);
               ImageView ivFavour = (ImageView)this._$_findCachedViewById(R.id.ivFavour);
               ivFavour.setEnabled(true);
               this._$_findCachedViewById(R.id.ivFavour).setOnClickListener(this);
            } else {
               ((ImageView)this._$_findCachedViewById(R.id.ivFavour)).setImageResource(R.drawable.favour);
               ImageView ivFavour = (ImageView)this._$_findCachedViewById(R.id.ivFavour);
               ivFavour.setEnabled(false);
            }

            this.setRightIcon2(resp.data.isFavorite == 1 ? R.drawable.ic_favorite_active : R.drawable.ic_favorite_inactive);
            if(resp.data.status == 0) {
               LinearLayout llComment = (LinearLayout)this._$_findCachedViewById(R.id.llComment);
               llComment.setVisibility(View.GONE);
               this.visibleRightIcon1(View.GONE);
               this.visibleRightIcon2(View.GONE);
            }

            TextView tvFavourNum = (TextView)this._$_findCachedViewById(R.id.tvFavourNum);
            DensityUtil.NumberFormatter favourFormatter = DensityUtil.numberFormatter;
            PostOrCommentDetailResp favourResp = this.postDetailResp;
            NewsCommentResp.VO favourData;
            long favourNumber;
            if(favourResp != null && (favourData = favourResp.data) != null) {
               favourNumber = favourData.favourNumber;
            } else {
               favourNumber = 0L;
            }

            tvFavourNum.setText(favourFormatter.format(favourNumber, 9999999L));
            TextView tvShareNum = (TextView)this._$_findCachedViewById(R.id.tvShareNum);
            DensityUtil.NumberFormatter shareFormatter = DensityUtil.numberFormatter;
            PostOrCommentDetailResp shareResp = this.postDetailResp;
            if(shareResp != null) {
               PostOrCommentDetailResp.Data shareData = shareResp.data;
               if(shareData != null) {
                  number = shareData.sharedNumber;
               }
            }

            tvShareNum.setText(shareFormatter.format(number, 9999999L));
            TextView tvShareTitle = (TextView)this._$_findCachedViewById(R.id.tvShareTitle);
            tvShareTitle.setText(resp.data.content);
            TextView tvShareDate = (TextView)this._$_findCachedViewById(R.id.tvShareDate);
            tvShareDate.setText(resp.data.time);
            TextView tvShareContent = (TextView)this._$_findCachedViewById(R.id.tvShareContent);
            tvShareContent.setText(resp.data.info);
         } else if(o instanceof ScoreResp) {
            this.setShareResp((ScoreResp)o);
            PostOrCommentDetailResp resp = this.postDetailResp;
            if(resp != null) {
               PostOrCommentDetailResp.Data data = resp.data;
               if(data != null) {
                  int increased;
                  if(resp != null && data != null) {
                     increased = data.sharedNumber + 1;
                  } else {
                     increased = 0;
                  }

                  data.sharedNumber = increased;
               }
            }

            TextView tvShareNum = (TextView)this._$_findCachedViewById(R.id.tvShareNum);
            DensityUtil.NumberFormatter formatter = DensityUtil.numberFormatter;
            PostOrCommentDetailResp current = this.postDetailResp;
            if(current != null) {
               PostOrCommentDetailResp.Data data = current.data;
               if(data != null) {
                  sharedNumber = data.sharedNumber;
               }
            }

            tvShareNum.setText(formatter.format(sharedNumber));
         } else if(o instanceof FavourResp) {
            TextView tvFavourNum = (TextView)this._$_findCachedViewById(R.id.tvFavourNum);
            DensityUtil.NumberFormatter formatter = DensityUtil.numberFormatter;
            PostOrCommentDetailResp resp = this.postDetailResp;
            if(resp != null) {
               NewsCommentResp.VO data = resp.data;
               if(data != null) {
                  number = data.favourNumber;
               }
            }

            tvFavourNum.setText(formatter.format(number + 1L));
         }

         return true;
      }
   }

   @Override
   public View _$_findCachedViewById(int id) {
      if(this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View cached = (View)this._$_findViewCache.get(Integer.valueOf(id));
      View view = cached;
      if(cached == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   public void _$_clearFindViewByIdCache() {
      if(this._$_findViewCache != null) {
         this._$_findViewCache.clear();
      }

   }
}
