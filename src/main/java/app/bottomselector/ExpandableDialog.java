/*
 * Builds a bottom menu from rows (groups), some of which own a list of sub-rows. A Companion
 * factory fills groups and children and stores the listener, uid and positions, and onViewCreated
 * then shows the group page. Pages talk back only through EventBus while the dialog is started: an
 * IntHolder with a group index pushes that group's sub-page onto the child back stack, a
 * PlaceholderModel pops it and an EmptyModel dismisses. Item taps go straight from each page to
 * the shared listener.
 */
package app.bottomselector;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base.BaseDialogFragment;
import app.model2.EmptyModel;
import app.model2.IntHolder;
import app.model2.PlaceholderModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom-sheet menu of BottomSelectorFragment pages: the first page lists the groups; a group
 * with children opens its own page (back returns, cancel closes).
 */
public final class ExpandableDialog extends BaseDialogFragment {
    /**
     * Callers reach the factories through this single instance, as
     * ExpandableDialog.Companion.createContentMenu(...) and the like.
     */
    public static final Companion Companion = new Companion();
    /**
     * A fixed-size list view over the array in DensityUtil, shared as the child list of every
     * report row.
     */
    static final List<String> REPORT_REASONS = Arrays.asList(app.util.DensityUtil.REPORT_REASONS);

    /** BottomSelectorFragment calls onItemClick; implement it or its other name onSelectorClick. */
    public interface OnItemClickListener {
        /**
         * Implementors may override either method, but overriding onItemClick itself means
         * onSelectorClick is no longer called.
         */
        default void onItemClick(Integer itemPosition, int groupPosition, int childPosition, String label, Integer param1) {
            onSelectorClick(itemPosition, groupPosition, childPosition, label, param1);
        }

        default void onSelectorClick(Integer itemPosition, int groupPosition, int childPosition, String label, Integer param1) {
        }
    }

    private final ArrayList<String> groups = new ArrayList<>();
    /**
     * Runs parallel to groups, one entry per row: null for a row with no sub-page, otherwise the
     * sub-row labels.
     */
    private final ArrayList<List<String>> children = new ArrayList<>();
    private OnItemClickListener listener;
    private String uid;
    private int itemPosition;
    private int param1;
    /**
     * A generated id, made per instance, for the FrameLayout in which the pages replace one
     * another.
     */
    private final int containerId = View.generateViewId();

    private void addGroup(String label, List<String> childLabels) {
        groups.add(label);
        children.add(childLabels);
    }

    /**
     * Every page gets the same uid, param1 and itemPosition, and one icon of 0 per label. Its
     * title is the group's label, or empty for the group page (groupPosition -1).
     */
    private BottomSelectorFragment page(List<String> texts, int type, int groupPosition, boolean showBack) {
        ArrayList<Integer> icons = new ArrayList<>();
        for (int i = 0; i < texts.size(); i++) {
            icons.add(0);
        }
        Bundle args = new Bundle();
        args.putString("id", uid);
        args.putInt("param1", param1);
        args.putInt("type", type);
        args.putInt("groupPosition", groupPosition);
        args.putIntegerArrayList("icons", icons);
        args.putStringArrayList("texts", new ArrayList<>(texts));
        args.putString("title", groupPosition >= 0 ? groups.get(groupPosition) : "");
        args.putBoolean("showBack", showBack);
        args.putInt("itemPosition", itemPosition);
        BottomSelectorFragment fragment = new BottomSelectorFragment();
        fragment.setArguments(args);
        fragment.setOnItemClickListener(listener);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(containerId);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores its pages itself, so adding the
        // group page again would put a second one on top.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(containerId, page(groups, BottomSelectorFragment.MODE_SINGLE, -1, false)).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Registration is paired with onStop, because EventBus rejects registering the same object
        // twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupSelected(IntHolder holder) {
        int group = holder.getValue();
        // Indexes outside the rows, and rows without a child list, are ignored. With
        // createContentMenu(9, ...) the rows are follow (0) and report (1): an IntHolder of 1
        // opens the reasons page titled with the report label, while an IntHolder of 0 changes
        // nothing.
        if (group >= 0 && group < children.size() && children.get(group) != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(containerId, page(children.get(group), BottomSelectorFragment.MODE_MULTI, group, true))
                    .addToBackStack(null).commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PlaceholderModel model) {
        // On the group page the back stack is empty, so the pop does nothing.
        getChildFragmentManager().popBackStack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancel(EmptyModel model) {
        dismiss();
    }

    public static final class Companion {
        private static ExpandableDialog create(OnItemClickListener listener, String uid, int itemPosition, int param1) {
            ExpandableDialog dialog = new ExpandableDialog();
            dialog.listener = listener;
            dialog.uid = uid;
            dialog.itemPosition = itemPosition;
            dialog.param1 = param1;
            return dialog;
        }

        /** flags: 1 follow, 2 favourite, 4 less like this, 8 report; the rows keep that order. */
        public ExpandableDialog createContentMenu(int flags, int itemPosition, OnItemClickListener listener,
                int isUserFollowed, int isFavorite, String uid, int param1) {
            // Rows are added in bit order, so a row's groupPosition depends on which lower bits
            // are set: flags 12 puts less like this at 0 and report at 1.
            ExpandableDialog dialog = create(listener, uid, itemPosition, param1);
            if ((flags & 1) != 0) dialog.addGroup(isUserFollowed == 1 ? "已关注" : "关注 Ta", null);
            if ((flags & 2) != 0) dialog.addGroup(isFavorite == 1 ? "已收藏" : "添加到收藏", null);
            if ((flags & 4) != 0) dialog.addGroup("减少此类内容", null);
            if ((flags & 8) != 0) dialog.addGroup("举报", REPORT_REASONS);
            return dialog;
        }

        public ExpandableDialog createUserMenu(int flags, int itemPosition, OnItemClickListener listener,
                int isUserFollowed, int param1, String uid) {
            // Clears the favourite bit, so flags 15 yields follow, less like this and report. Note
            // that param1 comes before uid here, the reverse of createContentMenu.
            return createContentMenu(flags & ~2, itemPosition, listener, isUserFollowed, 0, uid, param1);
        }

        /** The gender choice of the profile screen: 男, 女, 其他 (groupPosition 0..2). */
        public ExpandableDialog newInstance(OnItemClickListener listener) {
            ExpandableDialog dialog = create(listener, null, -1, -1);
            dialog.addGroup("男", null);
            dialog.addGroup("女", null);
            dialog.addGroup("其他", null);
            return dialog;
        }

        /** Report (with reasons) and block / unblock (blackType 1 = blocked). */
        public ExpandableDialog createReportDialog(String uid, OnItemClickListener listener, int blackType) {
            ExpandableDialog dialog = create(listener, uid, -1, -1);
            dialog.addGroup("举报", REPORT_REASONS);
            dialog.addGroup(blackType == 1 ? "取消拉黑" : "拉黑", null);
            return dialog;
        }
    }
}
