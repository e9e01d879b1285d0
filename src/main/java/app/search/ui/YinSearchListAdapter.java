/*
 * Feeds search results into an expandable list: each entry of the response's data becomes a group,
 * and the list inside that group supplies its children, which are news, threads, users or currency
 * entries. getGroupCount, getGroup, getChildrenCount and getChild all read the current resp, so
 * the views built by getGroupView and getChildView reflect whatever setResp or appendResp last
 * stored. Group headers, the view-more link and inset dividers appear only when type is 0. Clicks
 * on headers, rows and follow buttons go to the optional clickListener with group and child
 * positions, and thread rows are bound through one lazily created posts adapter kept in
 * commentPanel.
 */
package app.search.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseAdapter2;
import app.currency.posts.YinCurrencyPostsAdapter;
import app.image.ImageLoader;
import app.router.Router.FavourRefresh;
import app.search.SearchListAdapter.ClickListener;
import app.search.SearchListAdapter.CommentPosition;
import app.util.DensityUtil;

import androidx.core.content.ContextCompat;

import com.dorranix.currencypro.network.resp.ObteTiaListResp;
import com.dorranix.currencypro.network.resp.NewsCommentResp;
import com.dorranix.currencypro.network.resp.SearchResp;
import com.dorranix.currencypro.network.resp.UserHomeResp;
import com.dorranix.yin.R;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class YinSearchListAdapter extends BaseExpandableListAdapter {
    /**
     * Receives view-more, follow and item clicks; every call site checks it for null, so with no
     * listener those taps do nothing.
     */
    @Nullable
    public ClickListener clickListener;
    /**
     * Created on the first thread row and reused for every later one; its item list is replaced
     * with a single post each time a thread row is bound.
     */
    public YinCurrencyPostsAdapter commentPanel;
    @NotNull
    public final Context context;
    /**
     * Starts empty, takes the data id of each response given to appendResp, and goes back to empty
     * on clear.
     */
    @NotNull
    public String id;
    /**
     * Source of every group and child; null means the list shows zero groups.
     */
    @Nullable
    public SearchResp resp;
    /**
     * Fixed at construction; 0 turns on group headers and inset dividers, any other value shows
     * neither.
     */
    public final int type;

    public YinSearchListAdapter(@NotNull Context context, int type) {
        super();
        this.context = context;
        this.type = type;
        this.id = "";
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @NotNull
    public final String getId() {
        return this.id;
    }

    public final void setId(@NotNull String id) {
        this.id = id;
    }

    @Nullable
    public final SearchResp getResp() {
        return this.resp;
    }

    public final int getType() {
        return this.type;
    }

    public final void setResp(@Nullable SearchResp resp) {
        this.resp = resp;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0L;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    @NotNull
    public View getGroupView(int groupPosition, boolean isExpanded,
                             @Nullable View convertView,
                             @Nullable ViewGroup parent) {
        // Null when resp or its data is null; the checks below then fall back to no name and a
        // total of 0.
        final SearchResp.BaseSearchVO group = this.getGroup(groupPosition);
        // the first group keeps a smaller gap to the top than the following ones
        int topPadding;
        if (groupPosition == 0) {
            topPadding = 16;
        } else {
            topPadding = 32;
        }
        final String mgroup = group != null ? group.name : null;
        int i = group != null ? group.total : 0;
        // A header is built only in type 0, for a name that is null or not blank, with a total
        // above zero; a group whose total is 0 gets the blank spacer instead.
        if (type == 0 && (mgroup == null || !StringsKt.isBlank((CharSequence) mgroup)) && i > 0) {
            // convertView is ignored, so a fresh header is inflated on every call.
            View groupView =
                    LayoutInflater.from(this.context).inflate(R.layout.layout_yin_search_group,
                            parent, false);
            // Padding is given in dp and converted to pixels: 16 left, 12 right, and a top of 16
            // for group 0 or 32 for any later group.
            groupView.setPadding(DensityUtil.Companion.dpToPx(this.context, 16),
                    DensityUtil.Companion.dpToPx(this.context, topPadding),
                    DensityUtil.Companion.dpToPx(this.context, 12), 0);
            TextView tvName = (TextView) groupView.findViewById(R.id.tvName);
            final TextView tvMore = (TextView) groupView.findViewById(R.id.tvMore);
            tvName.setText(group != null ? group.name : null);
            // The link appears only for totals above 3; a total of 5 shows it, a total of 3 hides
            // it.
            tvMore.setVisibility((group != null ? group.total : 0) > 3 ? View.VISIBLE : View.GONE);
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ClickListener listener = YinSearchListAdapter.this.getClickListener();
                    if (listener != null) {
                        // groupPosition is the value captured when this header was built.
                        listener.onViewMore(groupPosition);
                    }
                }
            });
            return groupView;
        } else {
            // The spacer keeps the same top gap as a header would, so hidden headers still leave
            // space between groups.
            View emptyView = new View(this.context);
            emptyView.setPadding(0,
                    DensityUtil.Companion.dpToPx(this.context, topPadding), 0, 0);
            return emptyView;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts the list of whichever of the four subtypes the group is; a ThreadSearch holding 4
        // posts gives 4, while a null group, null list or other subtype gives 0.
        SearchResp.BaseSearchVO group = this.getGroup(groupPosition);
        int count = 0;
        if (group instanceof SearchResp.NewsSearch) {
            List<SearchResp.NewsVO> list = ((SearchResp.NewsSearch) group).list;
            if (list != null) {
                count = list.size();
            }
        } else if (group instanceof SearchResp.ThreadSearch) {
            List<NewsCommentResp.VO> list = ((SearchResp.ThreadSearch) group).list;
            if (list != null) {
                count = list.size();
            }
        } else if (group instanceof SearchResp.UserSearch) {
            List<UserHomeResp.Data> list = ((SearchResp.UserSearch) group).list;
            if (list != null) {
                count = list.size();
            }
        } else if (group instanceof SearchResp.CurrencySearch) {
            List<ObteTiaListResp.VO> list = ((SearchResp.CurrencySearch) group).list;
            if (list != null) {
                count = list.size();
            }
        }
        return count;
    }

    @Override
    @NotNull
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             @Nullable View convertView, @Nullable ViewGroup parent) {
        // Blank view that stays in use only when the child matches none of the four types.
        View itemView = new View(this.context);
        final Object child = this.getChild(groupPosition, childPosition);
        if (child instanceof SearchResp.NewsVO) {
            itemView = LayoutInflater.from(this.context)
                    .inflate(R.layout.adapter_yin_search_news, null);
            TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            TextView tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            ImageView ivCover = (ImageView) itemView.findViewById(R.id.ivCover);
            TextView tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            tvTitle.setText(((SearchResp.NewsVO) child).title);
            tvDate.setText(((SearchResp.NewsVO) child).time);
            String mcover = ((SearchResp.NewsVO) child).cover;
            // With a non-blank cover the image replaces the text; a null or blank cover hides the
            // image and shows the title again in tvContent.
            if (mcover != null && !StringsKt.isBlank((CharSequence) mcover)) {
                ivCover.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                ImageLoader.Companion.load(this.context, ((SearchResp.NewsVO) child).cover, ivCover);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                ivCover.setVisibility(View.GONE);
                tvContent.setText(((SearchResp.NewsVO) child).title);
            }
        } else {
            if (child instanceof NewsCommentResp.VO) {
                // Built per bind with this row's group position and the listener current at this
                // moment, so a listener set later is not seen by panel callbacks until the row is
                // rebound.
                final CommentPosition commentPosition =
                        new CommentPosition(groupPosition, this.clickListener);
                View postView =
                        LayoutInflater.from(this.context).inflate(R.layout.adapter_yin_common_article, null);
                postView.setPadding(0, 0, 0, 0);
                // The shared panel is created on first use and reused afterwards instead of one
                // per row.
                YinCurrencyPostsAdapter postsAdapter = this.commentPanel;
                postsAdapter = postsAdapter != null ? postsAdapter : new YinCurrencyPostsAdapter(this.context);
                this.commentPanel = postsAdapter;
                BaseAdapter2 baseAdapter = this.commentPanel;
                baseAdapter.setClickListener(commentPosition);
                baseAdapter = this.commentPanel;

                NewsCommentResp.VO[] items = new NewsCommentResp.VO[]{(NewsCommentResp.VO) child};
                // The panel's items are reset to just this post before binding, so it holds one
                // post at a time.
                baseAdapter.setItems(new ArrayList<>(Arrays.asList(items)));
                // Binds the post into postView; when a favour changes, the refresh callback
                // redraws the whole expandable list, rebuilding every visible row.
                this.commentPanel.yinBindPostData((NewsCommentResp.VO) child,
                        childPosition, null, postView, new FavourRefresh() {
                            @Override
                            public void refresh() {
                                YinSearchListAdapter.this.notifyDataSetChanged();
                            }
                        });
                itemView = postView;
            } else {
                String img;
                if (child instanceof UserHomeResp.Data) {
                    View userView = LayoutInflater.from(this.context).inflate(R.layout.adapter_yin_search_currency_user, null);
                    ImageView avatarView = (ImageView) userView.findViewById(R.id.image);
                    img = ((UserHomeResp.Data) child).avatar;
                    ImageLoader.Companion.loadIcon(this.context, img, avatarView, null);
                    TextView textView = (TextView) userView.findViewById(R.id.text);
                    String name = ((UserHomeResp.Data) child).nickname;
                    textView.setText(name);
                    textView = (TextView) userView.findViewById(R.id.text2);
                    textView.setText(((UserHomeResp.Data) child).introduction);
                    TextView tvAction = (TextView) userView.findViewById(R.id.tvAction);
                    // Only isFollowed equal to 1 gives the grey followed style; any other value, 0
                    // included, shows the orange follow prompt.
                    if (((UserHomeResp.Data) child).isFollowed == 1) {
                        tvAction.setBackgroundResource(R.drawable.shape_999_stroke_2dp_rect);
                        tvAction.setTextColor(ContextCompat.getColor(this.context, R.color.gray_999));
                        tvAction.setText((CharSequence) "已关注");
                    } else {
                        tvAction.setBackgroundResource(R.drawable.shape_orange_blue_gradient_stroke_rect);
                        tvAction.setTextColor(ContextCompat.getColor(this.context, R.color.gray_111));
                        tvAction.setText((CharSequence) "关注 Ta");
                    }

                    // Reports both positions so the listener can locate this user inside resp.
                    tvAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            ClickListener listener = YinSearchListAdapter.this.getClickListener();
                            if (listener != null) {
                                listener.onFollow(groupPosition, childPosition);
                            }
                        }
                    });
                    itemView = userView;
                } else if (child instanceof ObteTiaListResp.VO) {
                    View queue = LayoutInflater.from(this.context).inflate(R.layout.adapter_yin_search_currency_user, null);
                    ImageView iconView = (ImageView) queue.findViewById(R.id.image);
                    img = ((ObteTiaListResp.VO) child).img;
                    ImageLoader.Companion.loadIcon(this.context, img, iconView, null);
                    TextView textView = (TextView) queue.findViewById(R.id.text);
                    String title = ((ObteTiaListResp.VO) child).title;
                    textView.setText(title);
                    textView = (TextView) queue.findViewById(R.id.text2);
                    // Currency rows reuse the user row layout but hide the second text line.
                    textView.setVisibility(View.GONE);
                    TextView tvAction = (TextView) queue.findViewById(R.id.tvAction);
                    // Same rule on followed: exactly 1 shows the grey joined style, anything else
                    // the join prompt.
                    if (((ObteTiaListResp.VO) child).followed == 1) {
                        tvAction.setBackgroundResource(R.drawable.shape_999_stroke_2dp_rect);
                        tvAction.setTextColor(ContextCompat.getColor(this.context, R.color.gray_999));
                        tvAction.setText((CharSequence) "已加入");
                    } else {
                        tvAction.setBackgroundResource(R.drawable.shape_orange_blue_gradient_stroke_rect);
                        tvAction.setTextColor(ContextCompat.getColor(this.context, R.color.gray_111));
                        tvAction.setText((CharSequence) "+ 圈子");
                    }
                    itemView = queue;
                }
            }
        }

        // Attached after the type branches, so every row, including the blank fallback, reports
        // onItemClicked with its positions.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ClickListener listener = YinSearchListAdapter.this.getClickListener();
                if (listener != null) {
                    listener.onItemClicked(groupPosition, childPosition);
                }
            }
        });
        // The divider comes from the inflated row layout; its margins change only when its params
        // are ConstraintLayout ones.
        View divider = itemView.findViewById(R.id.divider);
        ViewGroup.LayoutParams layoutParams = divider.getLayoutParams();
        // In type 0 a group of three children gets 16 dp side insets on children 0 and 1 while
        // child 2, the last, spans the full width; in other types every divider is full width.
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            // dividers between children are inset only in the full result list (type 0)
            if (this.type != 0 || isLastChild) {
                ((ConstraintLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, 0);
            } else {
                ((ConstraintLayout.LayoutParams) layoutParams).setMargins(DensityUtil.Companion.dpToPx(this.context, 16), 0, DensityUtil.Companion.dpToPx(this.context, 16), 0);
            }
        }

        return itemView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so the list view may also deliver its own child-click events
        // alongside the row listener.
        return true;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0L;
    }

    @Override
    public int getGroupCount() {
        // The group count is the size of resp.data; a null resp or null data gives 0.
        SearchResp resp = this.resp;
        if (resp != null) {
            SearchResp.Data data = resp.data;
            return data != null ? data.size() : 0;
        } else {
            return 0;
        }
    }

    @Override
    @Nullable
    public SearchResp.BaseSearchVO getGroup(int groupPosition) {
        SearchResp resp = this.resp;
        if (resp != null) {
            SearchResp.Data data = resp.data;
            // No range check is made here; the position goes straight to data.get.
            return data != null ? (SearchResp.BaseSearchVO) data.get(groupPosition) : null;
        } else {
            return null;
        }
    }

    @Override
    @Nullable
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the element at childPosition from the group's list, cast to that subtype's
        // element type; a null list gives null, and an out-of-range index fails in List.get.
        SearchResp.BaseSearchVO group = this.getGroup(groupPosition);
        Object news = null;
        if (group instanceof SearchResp.NewsSearch) {
            List newsList = ((SearchResp.NewsSearch) group).list;
            if (newsList != null) {
                news = newsList.get(childPosition);
            }

            return (SearchResp.NewsVO) news;
        } else if (group instanceof SearchResp.ThreadSearch) {
            List thread = ((SearchResp.ThreadSearch) group).list;
            if (thread != null) {
                news = thread.get(childPosition);
            }

            return (NewsCommentResp.VO) news;
        } else if (group instanceof SearchResp.UserSearch) {
            List user = ((SearchResp.UserSearch) group).list;
            if (user != null) {
                news = user.get(childPosition);
            }

            return (UserHomeResp.Data) news;
        } else if (!(group instanceof SearchResp.CurrencySearch)) {
            return news;
        } else {
            List vo = ((SearchResp.CurrencySearch) group).list;
            if (vo != null) {
                news = vo.get(childPosition);
            }

            return (ObteTiaListResp.VO) news;
        }
    }

    public final void appendResp(@NotNull SearchResp resp) {
        // The id is taken from the incoming data before merging and is replaced even if the merge
        // below does nothing.
        String respId = resp.data.id;
        this.id = respId;
        SearchResp current = this.resp;
        // The first response is adopted whole; later ones are added into the existing data, and if
        // that data is null the incoming data is dropped; no notifyDataSetChanged is called here.
        if (current == null) {
            this.resp = resp;
        } else {
            SearchResp.Data data = current.data;
            if (data != null) {
                data.add(resp.data);
            }
        }
    }

    public final void clear() {
        // Resets both fields so the next appendResp starts fresh; the list is not notified here
        // either.
        this.id = "";
        this.resp = null;
    }

    public final void setClickListener(@Nullable ClickListener clickListener) {
        // Header, follow and row listeners read the field at click time, so a new listener applies
        // to rows already built.
        this.clickListener = clickListener;
    }

    @Nullable
    public final ClickListener getClickListener() {
        return this.clickListener;
    }
}
