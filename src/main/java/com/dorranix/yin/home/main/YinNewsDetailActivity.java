/*
 * Shows a news article. On creation it marks the message that opened the screen, requests the
 * article detail and loads a web view from a URL built from the app's base URL, article id, token
 * and uid. Replies come back through onReqSuccess, which caches the detail in newsDetailResp,
 * fills the hidden share area and keeps the cached follow, favorite and share-count fields
 * current. share and moreFunctions read that cache to build the share dialog and the content menu,
 * and onSelectorClick acts on menu choices and posts ItemData events on EventBus. The cached
 * detail and the built share dialog are shared state: a new detail replaces the first and drops
 * the second.
 */
package com.dorranix.yin.home.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dorranix.currencypro.BiQuanApp;
import app.base.BaseDialogFragment;
import app.model.IntRange;
import com.dorranix.currencypro.network.req.MessageMarkReq;
import com.dorranix.currencypro.network.req.NewsDetailReq;
import com.dorranix.currencypro.network.req.ShareNewsReq;
import com.dorranix.currencypro.network.resp.BasicUser;
import com.dorranix.currencypro.network.resp.FollowResp;
import com.dorranix.currencypro.network.resp.MessageMarkResp;
import com.dorranix.currencypro.network.resp.NewsDetailResp;
import com.dorranix.currencypro.network.resp.ScoreResp;
import app.router.Router;
import app.util.DensityUtil;
import com.dorranix.yin.R;
import app.bottomselector.ExpandableDialog;
import app.article.YinBaseArticleActivity;
import app.model2.ItemData;
import app.widget.dialog.ShareDialog;
import app.push.PushManager;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class YinNewsDetailActivity extends YinBaseArticleActivity implements ExpandableDialog.OnItemClickListener {
   /**
    * Created on the first cached lookup and keyed by boxed view id.
    */
   public HashMap _$_findViewCache;
   /**
    * Null until a newsDetail reply arrives, so every reader below checks it and does nothing or
    * falls back while it is missing.
    */
   @Nullable
   public NewsDetailResp newsDetailResp;
   /**
    * Built in onCreate with the article id, and null before that.
    */
   public NewsDetailReq newsDetailReq;

   /**
    * Tells the server that the message behind this screen was read. The MessageMarkResp reply is
    * handled in onReqSuccess, which posts the id and type and removes that notification.
    */
   private final void markMessage() {
      int messageId = this.getIntParam("messageId", 0);
      // A missing messageId reads as 0 and is skipped. Marking also needs a logged-in user.
      if (messageId > 0 && BiQuanApp.companion.isLoggedIn()) {
         Log.d(this.getTAG(), "mark message: " + messageId);
         this.sendReq("messageMark", new Object[]{new MessageMarkReq(messageId)});
      }

   }

   // Caches looked-up views by id
   @Override
   public View _$_findCachedViewById(int id) {
      // The map appears only on the first lookup, so a clear before any lookup finds nothing and
      // does nothing.
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(id);
      // A null from get counts as a miss, so an id with no view is stored as null and searched
      // again on every call.
      if (view == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void _$_clearFindViewByIdCache() {
      // Dropping all entries makes the next lookups go back to findViewById.
      HashMap cache = this._$_findViewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void share() {
      // The dialog is built once and then reused until the detail arrives. Its URL, title, cover,
      // desc and screenshot come from the detail response cached at the tap.
      if (this.getShareDialog() == null) {
         ShareDialog.ShareParamsBuilder builder = new ShareDialog.ShareParamsBuilder();
         NewsDetailResp resp = this.newsDetailResp;
         NewsDetailResp.Data data = resp != null ? resp.data : null;
         builder = builder.setShareUrl(data != null ? data.shareUrl : null)
               .setTitle(data != null ? data.title : null)
               .setImageUrl(data != null ? data.cover : null)
               .setDescription(data != null ? data.desc : null)
               .setShareListener(new ShareDialog.ShareChannelListener() {
                  // Each channel the user picks sends one shareNews request with the article id
                  // and the channel's value.
                  @Override
                  public void onShareChannel(@NotNull ShareDialog.ShareChannel shareChannel) {
                     YinNewsDetailActivity activity = YinNewsDetailActivity.this;
                     activity.sendReq("shareNews", new Object[]{new ShareNewsReq(activity.getArticleId(), shareChannel.getValue())});
                  }
               });
         String newsType = data != null ? data.newsType : null;
         // News type "2" is shared as an image of the share area, others as a link
         if ("2".equals(newsType)) {
            // The image is captured once, when the dialog is built. Because a new detail clears
            // the dialog, the next tap captures the area after onReqSuccess has filled it.
            LinearLayout layout = (LinearLayout)this._$_findCachedViewById(R.id.llShareArea);
            builder.setImage(DensityUtil.capture(this, layout, false)).setEnableWatermark(true).setShareType(ShareDialog.ShareType.IMAGE).setArticleId(this.getArticleId());
         } else {
            builder.setEnableWatermark(false).setShareType(ShareDialog.ShareType.LINK);
         }

         this.setShareDialog(builder.build());
      }

      // Never null here, because the block above builds it when it is missing.
      BaseDialogFragment dialog = this.getShareDialog();
      dialog.show(this.getSupportFragmentManager(), "share");
   }

   @Override
   @NotNull
   public String url() {
      String format = this.getString(R.string.news_detail_url);
      Object[] args = new Object[]{BiQuanApp.getBaseUrl(), this.getArticleId(), BiQuanApp.getToken(), BiQuanApp.getUid()};
      // The format string must take these four values in this order: base URL, article id,
      // token, uid.
      return String.format(format, Arrays.copyOf(args, args.length));
   }

   @Nullable
   public final NewsDetailResp getNewsDetailResp() {
      return this.newsDetailResp;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.markMessage();
      this.newsDetailReq = new NewsDetailReq();
      NewsDetailReq req = this.newsDetailReq;
      req.id = this.getArticleId();
      Object[] args = new Object[]{this.newsDetailReq};
      // The reply reaches onReqSuccess as a NewsDetailResp, which fills the cache and the share
      // area.
      this.sendReq(true, "newsDetail", args);
      ((WebView)this._$_findCachedViewById(R.id.webView)).loadUrl(this.url());
      // This calls url() again rather than reusing the loaded string, so the token and uid are
      // read a second time.
      Log.d(this.getTAG(), "url: " + this.url());
   }

   @Override
   public void onNewIntent(@Nullable Intent intent) {
      super.onNewIntent(intent);
      // A new intent only marks its message. The article detail and the web view are not reloaded.
      this.markMessage();
   }

   public final void setNewsDetailResp(@Nullable NewsDetailResp resp) {
      this.newsDetailResp = resp;
   }

   @Override
   public <T> boolean onReqSuccess(T o, int code, @Nullable String msg, @Nullable String url) {
      // The base class sees each reply first. When it returns false, no branch below runs and
      // false is passed on.
      if (!super.onReqSuccess(o, code, msg, url)) {
         return false;
      } else {
         if (o instanceof NewsDetailResp) {
            NewsDetailResp resp = (NewsDetailResp)o;
            this.newsDetailResp = resp;
            // A share dialog built before the detail arrived holds no link; the next tap builds it anew.
            this.setShareDialog(null);
            TextView view = (TextView)this._$_findCachedViewById(R.id.tvShareTitle);
            view.setText(resp.data.title);
            view = (TextView)this._$_findCachedViewById(R.id.tvShareDate);
            view.setText(resp.data.formattedTime);
            view = (TextView)this._$_findCachedViewById(R.id.tvShareContent);
            // The HTML content is shown as styled text in the share area, which is the view
            // captured for image shares.
            view.setText(Html.fromHtml(resp.data.content));
         } else if (o instanceof MessageMarkResp) {
            EventBus eventBus = EventBus.getDefault();
            MessageMarkResp resp = (MessageMarkResp)o;
            int messageId = resp.data.messageId;
            int type = resp.data.type;
            // Subscribers get the message id and type as an IntRange, and then the system
            // notification with that id is removed.
            eventBus.post(new IntRange(messageId, type));
            PushManager.getInstance().removeNotification(resp.data.messageId);
         } else if (o instanceof ScoreResp) {
            // The score reply is stored, and the cached share count goes up by one, so 41 becomes
            // 42. Without a cached detail only the store happens.
            this.setShareResp((ScoreResp)o);
            NewsDetailResp resp = this.newsDetailResp;
            if (resp != null) {
               NewsDetailResp.Data data = resp.data;
               if (data != null) {
                  data.shareNumber = resp != null && data != null ? data.shareNumber + 1L : null;
               }
            }
         } else if (o instanceof FollowResp) {
            NewsDetailResp resp = this.newsDetailResp;
            if (resp != null) {
               NewsDetailResp.Data data = resp.data;
               if (data != null) {
                  // The cached flag is updated so that the next moreFunctions menu shows the new
                  // follow state.
                  data.isUserFollowed = ((FollowResp)o).data.isFollowed;
               }
            }

            EventBus eventBus = EventBus.getDefault();
            FollowResp followResp = (FollowResp)o;
            String uid = followResp.data.uid;
            String followLabel;
            // Only 1 picks the followed label. Any other value picks the follow prompt.
            if (followResp.data.isFollowed == 1) {
               followLabel = "已关注";
            } else {
               followLabel = "关注 Ta";
            }

            // Group 0 here, like group 1 in the favorite refresh, matches the group positions that
            // onSelectorClick handles, and the child is -1 for a group row.
            eventBus.post(new ItemData(uid, 0, -1, followLabel));
         }

         return true;
      }
   }

   @Override
   public void moreFunctions(@NotNull Map<String, String> params) {
      NewsDetailResp resp = this.newsDetailResp;
      if (resp != null) {
         NewsDetailResp.Data data = resp.data;
         if (data != null) {
            int isUserFollowed = data.isUserFollowed;
            int isFavorite = data.isFavorite;
            BasicUser user = data.user;
            this.setExpandableDialog(ExpandableDialog.Companion.createContentMenu(15, -1, this, isUserFollowed, isFavorite, user != null ? user.uid : null, -1));
            BaseDialogFragment dialog = this.getExpandableDialog();
            if (dialog != null) {
               dialog.show(this.getSupportFragmentManager(), "selector");
            }
         }
      }

   }

   @Override
   public void onSelectorClick(@Nullable Integer itemPosition, int groupPosition, int childPosition, @Nullable String label, @Nullable Integer param1) {
      // Every menu action needs a logged-in user. Otherwise only the login screen
      // opens.
      if (!BiQuanApp.companion.isLoggedIn()) {
         Router.Companion.openLogin(this);
         return;
      }

      NewsDetailResp resp = this.newsDetailResp;
      if (resp != null) {
         NewsDetailResp.Data data = resp.data;
         if (data != null) {
            // A childPosition of -1 means a group row was tapped, and then only groups 0 to 2 act.
            // Group 3 acts only with a child, so group 3 with child -1 does nothing.
            if (childPosition == -1) {
               if (groupPosition == 0) {
                  BasicUser user = data.user;
                  // This passes the author uid, or null when there is no user, together with the
                  // current cached followed flag.
                  Router.Companion.followUser(user != null ? user.uid : null, Integer.valueOf(data.isUserFollowed), this);
                  DialogFragment dialog = this.getExpandableDialog();
                  if (dialog != null) {
                     dialog.dismiss();
                  }
               } else if (groupPosition == 1) {
                  // The callback writes the returned favorite flag into the cached detail and
                  // posts the new label for group 1.
                  Router.Companion.requestFavorite(this, this.getArticleId(), 1, -1, new Router.FavouriteRefresh() {
                     @Override
                     public void refresh(int isFavorite) {
                        NewsDetailResp favoriteResp = YinNewsDetailActivity.this.getNewsDetailResp();
                        if (favoriteResp != null) {
                           NewsDetailResp.Data favoriteData = favoriteResp.data;
                           if (favoriteData != null) {
                              favoriteData.isFavorite = isFavorite;
                           }
                        }

                        EventBus eventBus = EventBus.getDefault();
                        NewsDetailResp currentResp = YinNewsDetailActivity.this.getNewsDetailResp();
                        NewsDetailResp.Data currentData;
                        BasicUser user;
                        String uid;
                        // When any link in the chain is null the uid becomes empty, so the event
                        // is still posted.
                        if (currentResp == null || (currentData = currentResp.data) == null || (user = currentData.user) == null
                              || (uid = user.uid) == null) {
                           uid = "";
                        }

                        String favoriteLabel;
                        // Only 1 picks the saved label. Any other value picks the add prompt.
                        if (isFavorite == 1) {
                           favoriteLabel = "已收藏";
                        } else {
                           favoriteLabel = "添加到收藏";
                        }

                        eventBus.post(new ItemData(uid, 1, -1, favoriteLabel));
                     }
                  });
                  DialogFragment dialog = this.getExpandableDialog();
                  if (dialog != null) {
                     dialog.dismiss();
                  }
               } else if (groupPosition == 2) {
                  // Group 2 only shows a toast and closes the menu. No request is sent.
                  this.showToast("感谢反馈，将会减少此类内容");
                  DialogFragment dialog = this.getExpandableDialog();
                  if (dialog != null) {
                     dialog.dismiss();
                  }
               }
            } else if (groupPosition == 3) {
               // The report tips come from the resources of the other module's R class. Only a
               // toast is shown and the menu closes.
               String reportTips = this.getString(com.dorranix.currencypro.main.R.string.report_tips);
               this.showToast(reportTips);
               DialogFragment dialog = this.getExpandableDialog();
               if (dialog != null) {
                  dialog.dismiss();
               }
            }
         }
      }

   }
}
