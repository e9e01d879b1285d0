/*
 * Binds each row of a comment list, where every row has a primary comment area and an optional
 * reply area inside one inflated layout. onBindViewHolder picks the look from commentType and
 * calls bind once for the primary comment, then again for the first reply when mode 1 is active
 * and replies exist. bind fills avatar, name, date, content, score, favour count and state inside
 * whichever area it is given. Clicks go either to the router (user pages, favouring) or to
 * BaseAdapter's click listener as an item id plus the row position.
 */
package app.comment.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorranix.currencypro.network.resp.BasicUser;
import com.dorranix.currencypro.network.resp.NewsCommentResp;
import com.dorranix.yin.R;

import app.base.BaseAdapter;
import app.image.ImageLoader;
import app.router.Router;
import app.util.ClickableTextBuilder;
import app.util.DensityUtil;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import java.util.Collection;
import java.util.List;

/**
 * commentType is read on every bind, so changing it only takes effect for rows bound afterwards
 * unless the list is redrawn.
 */
public final class CommentsAdapter extends BaseAdapter<BaseAdapter.ViewHolder, NewsCommentResp.VO> {
    public int commentType;

    /**
     * Holds the two mode values that commentType is compared against; the adapter code tests the
     * literals 1 and 2 rather than these constants.
     */
    public static final class Type {
        public static final int MODE_FLAT = 1;
        public static final int MODE_NESTED = 2;
        public static final Companion Companion = new Companion(null);

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    /**
     * Chains to the single-argument constructor, which sets mode 1, and then overwrites
     * commentType with i.
     */
    public CommentsAdapter(Context context, int i) {
        this(context);
        this.commentType = i;
    }

    public final int getCommentType() {
        return this.commentType;
    }

    public final void setCommentType(int i) {
        this.commentType = i;
    }

    /**
     * Mode 1 is the default, so the reply preview shows unless the caller chooses otherwise.
     */
    public CommentsAdapter(Context context) {
        super(context);
        this.commentType = 1;
    }

    @Override
    public int getExtraItemNum() {
        return 0;
    }

    @Override
    public BaseAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // attachToRoot is false because the RecyclerView attaches the row itself; every row holds
        // both the primary and the reply area.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_yin_comments, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(cont…_comments, parent, false)");
        return new BaseAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseAdapter.ViewHolder viewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "holder");
        NewsCommentResp.VO vo = getItem(i);
        View primaryLayout = viewHolder.getConvertView().findViewById(R.id.primaryComment);
        View subLayout = viewHolder.getConvertView().findViewById(R.id.subComment);
        View divider = viewHolder.getConvertView().findViewById(R.id.divider);
        Intrinsics.checkExpressionValueIsNotNull(primaryLayout, "primaryLayout");
        // The primary comment is bound as a non-child with a reply count of 0, so its "view
        // replies" label stays hidden.
        bind(vo, viewHolder, i, false, 0, primaryLayout);
        primaryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                BaseAdapter.InterListener listener = CommentsAdapter.this.getClickListener();
                if (listener != null) {
                    // Reports a tap on the primary comment as the fourth item id with the row
                    // position; the third argument is always -1 here.
                    listener.onItemClick(BaseAdapter.ItemId.Companion.getFourthItemId(), i, -1);
                }
            }
        });
        // Mode 1 (flat): white rows with a visible divider and, when replies exist, a preview of
        // the first one.
        if (this.commentType == 1) {
            viewHolder.getConvertView().setBackgroundResource(R.color.white);
            Collection children = vo != null ? vo.child : null;
            if (!(children == null || children.isEmpty())) {
                Intrinsics.checkExpressionValueIsNotNull(subLayout, "subLayout");
                subLayout.setVisibility(View.VISIBLE);
                // Reached only when vo and its child list are non-null and non-empty, so
                // dereferencing vo here is covered by the check above.
                List<NewsCommentResp.VO> childList = vo.child;
                Intrinsics.checkExpressionValueIsNotNull((Object) childList, "item.child");
                // Preview of the first reply under the primary comment
                bind(CollectionsKt.firstOrNull(childList), viewHolder, i, true, vo.commentNumber, subLayout);
                subLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        BaseAdapter.InterListener listener = CommentsAdapter.this.getClickListener();
                        if (listener != null) {
                            // A tap anywhere on the reply preview is reported as the sixth item id
                            // for the parent row.
                            listener.onItemClick(BaseAdapter.ItemId.Companion.getSixthItemId(), i, -1);
                        }
                    }
                });
            } else {
                Intrinsics.checkExpressionValueIsNotNull(subLayout, "subLayout");
                subLayout.setVisibility(View.GONE);
            }
            Intrinsics.checkExpressionValueIsNotNull(divider, "divider");
            divider.setVisibility(View.VISIBLE);
            return;
        }
        // Any other mode: only position 0 gets a white background and later rows are gray. The
        // divider is made invisible rather than gone, so it keeps its space.
        viewHolder.getConvertView().setBackgroundResource(i == 0 ? R.color.white : R.color.gray_F6);
        Intrinsics.checkExpressionValueIsNotNull(subLayout, "subLayout");
        subLayout.setVisibility(View.GONE);
        Intrinsics.checkExpressionValueIsNotNull(divider, "divider");
        divider.setVisibility(View.INVISIBLE);
    }

    /**
     * Looks up every sub-view inside view, which is either the primary or the reply area, so the
     * same ids serve both. Every field read tolerates a null vo, which can arrive from firstOrNull
     * or getItem.
     */
    private final void bind(NewsCommentResp.VO vo, BaseAdapter.ViewHolder viewHolder, int i, boolean isChild, int commentNumber, View view) {
        String avatar;
        String nickname;
        ImageView ivAvatar = (ImageView) viewHolder.findSubView(R.id.ivAvatar, view);
        ImageLoader.Companion imageLoader = ImageLoader.Companion;
        Context context = getContext();
        BasicUser basicUser = vo != null ? vo.user : null;
        if (basicUser != null) {
            avatar = basicUser.avatar;
        } else {
            avatar = null;
        }
        imageLoader.showImage(context, avatar, ivAvatar);
        TextView tvNickname = (TextView) viewHolder.findSubView(R.id.tvNickname, view);
        if (basicUser != null) {
            nickname = basicUser.nickname;
        } else {
            nickname = null;
        }
        tvNickname.setText(nickname);
        // The uid is read again at click time from the captured vo; a null user passes a null uid
        // to the router.
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                Router.Companion router = Router.Companion;
                Context clickContext = CommentsAdapter.this.getContext();
                BasicUser user = vo != null ? vo.user : null;
                String uid = user != null ? user.uid : null;
                Router.Companion.openUserPage$default(router, clickContext, uid, 0, 4, null);
            }
        });
        tvNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                Router.Companion router = Router.Companion;
                Context clickContext = CommentsAdapter.this.getContext();
                BasicUser user = vo != null ? vo.user : null;
                String uid = user != null ? user.uid : null;
                Router.Companion.openUserPage$default(router, clickContext, uid, 0, 4, null);
            }
        });
        ((TextView) viewHolder.findSubView(R.id.tvDate, view)).setText(vo != null ? vo.time : null);
        viewHolder.findSubView(R.id.ivMoreFunction, view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                BaseAdapter.InterListener listener = CommentsAdapter.this.getClickListener();
                if (listener != null) {
                    // The "more" button reports the second item id; in a reply preview, i is the
                    // parent's position.
                    listener.onItemClick(BaseAdapter.ItemId.Companion.getSecondItemId(), i, -1);
                }
            }
        });
        TextView tvContent = (TextView) viewHolder.findSubView(R.id.tvContent, view);
        BasicUser atUser;
        String atNickname;
        // The "@" prefix is added only when atUser has a non-blank nickname; otherwise plain
        // content is shown.
        if (vo == null || (atUser = vo.atUser) == null || (atNickname = atUser.nickname) == null || StringsKt.isBlank((CharSequence) atNickname)) {
            tvContent.setText(vo != null ? vo.content : null);
        } else {
            // Clickable "@nickname" prefix followed by the comment text
            new ClickableTextBuilder().setTextView(tvContent).appendLink("@" + vo.atUser.nickname, ContextCompat.getColor(getContext(), R.color.blue_84C1FF), new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    Router.Companion.openUserPage$default(Router.Companion, CommentsAdapter.this.getContext(), vo.atUser.uid, 0, 4, null);
                }
            }).appendLink(vo.content, ContextCompat.getColor(getContext(), R.color.gray_999), null).apply();
        }
        TextView tvMana = (TextView) viewHolder.findSubView(R.id.tvMana, view);
        StringBuilder sb = new StringBuilder();
        // A null vo shows the formatted value of 0 with the same label.
        sb.append(DensityUtil.Companion.formatNumber(vo != null ? vo.scoreNumber : 0L, 9999999L));
        sb.append(" 魔力");
        tvMana.setText(sb.toString());
        Log.d(">>>>", "isChild: " + isChild + " text: " + tvMana.getText());
        ImageView ivComment = (ImageView) viewHolder.findSubView(R.id.ivComment, view);
        TextView tvFavourNum = (TextView) viewHolder.findSubView(R.id.tvFavourNum, view);
        tvFavourNum.setText(DensityUtil.Companion.formatNumber(vo != null ? vo.favourNumber : 0L, 9999999L));
        ImageView ivFavour = (ImageView) viewHolder.findSubView(R.id.ivFavour, view);
        // Any isFavoured value other than 1 counts as not yet favoured and leaves the icon
        // clickable.
        if (vo == null || vo.isFavoured != 1) {
            ivFavour.setImageResource(R.drawable.unfavour_gray);
            ivFavour.setEnabled(true);
            ivFavour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    Router.Companion router = Router.Companion;
                    Context clickContext = CommentsAdapter.this.getContext();
                    String commentId = vo != null ? vo.commentId : null;
                    // Passes the whole item list to the router; the refresh callback redraws every
                    // row, not only this one.
                    router.favourNewsComment(clickContext, commentId, vo != null ? Integer.valueOf(vo.type) : null, CommentsAdapter.this.getItems(), new Router.FavourRefresh() {
                        @Override
                        public void refresh() {
                            CommentsAdapter.this.notifyDataSetChanged();
                        }
                    });
                }
            });
        } else {
            ivFavour.setImageResource(R.drawable.favour_in_comment);
            // Disabling the icon stops a listener left on this recycled view by an earlier binding
            // from firing.
            ivFavour.setEnabled(false);
        }
        View andView = viewHolder.findSubView(R.id.and, view);
        // Replies are indented by 56dp of left padding, and the padding is reset to 0 for
        // primaries because views are recycled.
        andView.setPadding(isChild ? DensityUtil.Companion.dp2px(getContext(), 56) : 0, 0, 0, 0);
        TextView tvViewComments = (TextView) viewHolder.findSubView(R.id.tvViewComments, view);
        tvViewComments.setText("查看 " + commentNumber + " 条回复");
        View subDivider = viewHolder.findSubView(R.id.subDivider, view);
        // The "view replies" label and the inner divider show only under a reply preview.
        if (isChild) {
            tvViewComments.setVisibility(View.VISIBLE);
            subDivider.setVisibility(View.VISIBLE);
        } else {
            tvViewComments.setVisibility(View.GONE);
            if (vo == null) {
                subDivider.setVisibility(View.GONE);
            } else {
                Collection children = vo.child;
                // Uses the same test onBindViewHolder uses to show the reply area, so the divider
                // appears exactly when a preview sits below.
                if (!(children == null || children.isEmpty()) && this.commentType == 1) {
                    subDivider.setVisibility(View.VISIBLE);
                } else {
                    subDivider.setVisibility(View.GONE);
                }
            }
        }
        // INVISIBLE keeps the score's space in reply rows so the layout does not shift.
        tvMana.setVisibility(isChild ? View.INVISIBLE : View.VISIBLE);
        // The reply icon is hidden for replies, and in mode 2 for every row except position 0.
        ivComment.setVisibility(isChild || (this.commentType == 2 && i > 0) ? View.GONE : View.VISIBLE);
    }
}
