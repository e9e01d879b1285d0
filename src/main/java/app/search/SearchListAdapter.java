/*
 * Defines the callbacks a search result list answers and a per-group bridge from row clicks to
 * them. A CommentPosition is built with the index of one result group and given to that group's
 * rows as their BaseAdapter2.InterListener. Each row click arrives as an action id plus the child
 * index, and the bridge picks the matching callback and adds the group index.
 */
package app.search;

import app.base.BaseAdapter2;
import app.home.obtetia.CurrencyPostsAdapter;

/**
 * The search result callbacks, and the bridge that turns the clicks of the post rows
 * (YinCurrencyPostsAdapter inside a result group) into them.
 */
public final class SearchListAdapter {

    public interface ClickListener {
        void viewAvatar(int groupPosition, int childPosition);

        void onItemClicked(int groupPosition, int childPosition);

        void onFollow(int groupPosition, int childPosition);

        void onMoreFunction(int groupPosition, int childPosition);

        void onViewImage(int groupPosition, int childPosition, int imagePosition);

        void onViewMore(int groupPosition);

        void onReport();
    }

    /** Carries the group of the post rows; the row reports (action, child, extra). */
    public static final class CommentPosition implements BaseAdapter2.InterListener {
        private final int groupPosition;
        private final ClickListener listener;

        public CommentPosition(int groupPosition, ClickListener listener) {
            this.groupPosition = groupPosition;
            this.listener = listener;
        }

        /**
         * Actions are checked in order: more-function, then join (sent as onFollow), then the
         * third item id (extra is the image index), then the fourth item id (the avatar); any
         * other action counts as a plain item click. A null listener drops every click, and
         * onViewMore and onReport are never called from here.
         */
        @Override
        public void onItemClick(int action, int childPosition, int extra) {
            if (listener == null) return;
            if (action == CurrencyPostsAdapter.ItemId.Companion.getMoreFunction()) listener.onMoreFunction(groupPosition, childPosition);
            else if (action == CurrencyPostsAdapter.ItemId.Companion.getJoin()) listener.onFollow(groupPosition, childPosition);
            else if (action == BaseAdapter2.ItemId.Companion.getThirdItemId()) listener.onViewImage(groupPosition, childPosition, extra);
            else if (action == BaseAdapter2.ItemId.Companion.getFourthItemId()) listener.viewAvatar(groupPosition, childPosition);
            else listener.onItemClicked(groupPosition, childPosition);
        }
    }
}
