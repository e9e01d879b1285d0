/*
 * Dialog that shows one comment and the replies under it. From the fragment arguments it fills in
 * a detail request and a replies request, then loads the primary comment right away. Loading more
 * pages uses the last shown reply's id as the cursor, and publishing sends the typed text with the
 * currency id and type. Every request goes through the shared API client to the same observer from
 * the base dialog. Child views are cached by id until the view is destroyed.
 */
package app.home.post;

import android.os.Bundle;
import android.view.View;

import com.dorranix.currencypro.network.req.CurrencyCommentsReq;
import com.dorranix.currencypro.network.req.PostOrCommentDetailReq;
import com.dorranix.currencypro.network.req.PublishReq;
import com.dorranix.currencypro.network.resp.NewsCommentResp;

import app.net.ApiClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class CurrencyCommentsFragment extends BaseCommentSecondaryDialog {
   public HashMap viewCache;
   public PostOrCommentDetailReq postDetailReq = new PostOrCommentDetailReq();
   public CurrencyCommentsReq commentsReq = new CurrencyCommentsReq();
   public Integer currencyId;
   public Integer type;
   
   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      Bundle arguments = this.getArguments();
      // Bundle.getInt returns 0 for a missing key, so these stay null only when there are no
      // arguments at all.
      this.currencyId = arguments != null ? Integer.valueOf(arguments.getInt("currencyId")) : null;
      this.type = arguments != null ? Integer.valueOf(arguments.getInt("type")) : null;
      this.commentsReq.commentId = this.getCommentId();
      CurrencyCommentsReq commentsReq = this.commentsReq;
      Integer type = this.type;
      // The fallback of 1 applies only when there are no arguments. The detail request below uses
      // the same type.
      commentsReq.type = type != null ? type.intValue() : 1;
      this.postDetailReq.postOrCommentId = this.getCommentId();
      PostOrCommentDetailReq postDetailReq = this.postDetailReq;
      Integer detailType = this.type;
      postDetailReq.type = detailType != null ? detailType.intValue() : 1;
      // The primary comment is requested only after both request objects hold the comment id and
      // the type.
      this.loadPrimaryComment();
   }
   
   @Override
   public void loadPrimaryComment() {
      ApiClient.getInstance().request("postOrCommentDetail", this.getMyObserver(), this.postDetailReq);
   }
   
   @Override
   public void publish(@NotNull String text) {
      Integer currencyId;
      Integer type;
      // Here a missing currency id or type becomes 0, not the 1 used for the requests above.
      PublishReq req = new PublishReq(text, (currencyId = this.currencyId) != null ? currencyId.intValue() : 0, null,
            (type = this.type) != null ? type.intValue() : 0, this.getRepliedId());
      ApiClient.getInstance().request("publishPostOrComment", this.getMyObserver(), req);
   }
   
   @Override
   public void onLoadMore() {
      CurrencyCommentsReq commentsReq = this.commentsReq;
      NewsCommentResp.VO last = this.getAdapter().last();
      // An empty adapter gives a null lastId, which asks for the first page. Otherwise the next
      // page starts after the last reply's commentId.
      commentsReq.lastId = last != null ? last.commentId : null;
      ApiClient.getInstance().request("currencyComments", this.getMyObserver(), this.commentsReq);
   }
   
   @Override
   public View getChildView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }
      
      View view = (View)this.viewCache.get(id);
      // A null result is also stored, but it reads back as null, so a missing id is looked up
      // again on every call.
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }
         
         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }
      
      return view;
   }
   
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }
   
   public void clearViewCache() {
      HashMap viewCache = this.viewCache;
      if (viewCache != null) {
         viewCache.clear();
      }
   }
}
