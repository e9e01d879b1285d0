/*
 * Adapter that shows every item as a post-style comment row, using one layout and the inherited
 * post binding. It reports no extra rows, and a favour change redraws the whole list.
 */
package app.home.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorranix.currencypro.main.R;

import app.base.BaseAdapter2.BaseViewHolder;
import app.router.Router;
import app.home.obtetia.CurrencyPostsAdapter;

import org.jetbrains.annotations.NotNull;

public final class NewsDetailCommentAdapter extends CurrencyPostsAdapter {
   
   /**
    * Created in the constructor, but not used by any method of this class.
    */
   public CurrencyPostsAdapter innerAdapter;
   
   public NewsDetailCommentAdapter(@NotNull Context context) {
      super(context);
      innerAdapter = new CurrencyPostsAdapter(context);
   }
   
   @Override public int getExtraItemNum() {
      return 0;
   }
   
   @Override
   public void onBindViewHolder(@NotNull BaseViewHolder holder, int position) {
      // mask 16: the refresh callback takes its default value
      bindPostData(getItem(position), position, holder, null, new Router.FavourRefresh() {
         @Override
         public void refresh() {
            notifyDataSetChanged();
         }
      });
   }
   
   @Override
   @NotNull
   public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      // viewType is ignored here, so every row uses the same comment layout.
      View v = LayoutInflater.from(getContext())
                             .inflate(R.layout.adapter_news_detail_comment, parent, false);
      return new BaseViewHolder(v);
   }
}
