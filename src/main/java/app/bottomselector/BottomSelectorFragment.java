/*
 * Builds a bottom list of text rows from fragment arguments and reports row clicks to an optional
 * ExpandableDialog.OnItemClickListener. In single mode it also posts the clicked index on the
 * default EventBus. onViewCreated reads the title, the back-icon flag, the icon and text lists and
 * the positional values, then adds one TextView per text to llItems. While it runs, changeText
 * listens for ItemData events and rewrites one row when the event id matches this fragment's id.
 * Views are found through findViewCached, whose map onDestroyView empties so that a recreated
 * hierarchy is searched afresh.
 */
package app.bottomselector;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.model2.IntHolder;
import app.model2.ItemData;
import app.util.DensityUtil;

import com.dorranix.yin.R;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

public final class BottomSelectorFragment extends BaseFragment {

    /**
     * Mode values that type is compared with; they are non-final statics, read through
     * ModeConstants each time a row is clicked.
     */
    public static int MODE_SINGLE = 1;

    public static int MODE_MULTI = 2;

    public static final ModeConstants modeConstants = new ModeConstants();

    /**
     * Raw map from view id to View, created lazily by findViewCached and emptied in onDestroyView.
     */
    public HashMap viewCache;
    /**
     * Matched against ItemData ids in changeText; onViewCreated overwrites it from the "id"
     * argument, so a value given to setId earlier is replaced.
     */
    @Nullable
    public String id;
    /**
     * Never filled from arguments, so it must come through setOnItemClickListener; while it is
     * null, a click only posts the single-mode event.
     */
    @Nullable
    public ExpandableDialog.OnItemClickListener onItemClickListener;
    /**
     * Passed unchanged as the last onItemClick argument.
     */
    @Nullable
    public Integer paramValue;
    @Nullable
    public Integer groupPosition;
    /**
     * Selection mode; a missing "type" argument yields 0, which matches neither MODE_SINGLE nor
     * MODE_MULTI.
     */
    @Nullable
    public Integer type;

    @Nullable
    public final String getSelectorId() {
        return this.id;
    }

    public final void setId(@Nullable String str) {
        this.id = str;
    }

    @Nullable
    public final ExpandableDialog.OnItemClickListener getOnItemClickListener() {
        return this.onItemClickListener;
    }

    public final void setOnItemClickListener(@Nullable ExpandableDialog.OnItemClickListener onItemClickListener2) {
        this.onItemClickListener = onItemClickListener2;
    }

    @Nullable
    public final Integer getParamValue() {
        return this.paramValue;
    }

    public final void setParamValue(@Nullable Integer num) {
        this.paramValue = num;
    }

    @Nullable
    public final Integer getGroupPosition() {
        return this.groupPosition;
    }

    public final void setGroupPosition(@Nullable Integer num) {
        this.groupPosition = num;
    }

    @Nullable
    public final Integer getType() {
        return this.type;
    }

    public final void setType(@Nullable Integer num) {
        this.type = num;
    }

    /**
     * Runs on the main thread because it changes views. It acts only in MODE_SINGLE with a
     * matching id, and Intrinsics.areEqual also treats two null ids as equal. The child-count
     * check skips orders past the last row: with 3 rows, order 3 changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void changeText(@NotNull ItemData itemData) {
        Integer num;
        Intrinsics.checkParameterIsNotNull(itemData, "event");
        String str = ">>>>";
        StringBuilder sb = new StringBuilder();
        sb.append("id1, 2: ");
        sb.append(itemData.getId());
        sb.append(" ");
        sb.append(this.id);
        Log.d(str, sb.toString());
        if (Intrinsics.areEqual((Object) itemData.getId(), (Object) this.id) && (num = this.type) != null && num.intValue() == MODE_SINGLE) {
            LinearLayout linearLayout = (LinearLayout) findViewCached(R.id.llItems);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "llItems");
            if (linearLayout.getChildCount() > itemData.getOrder()) {
                View childAt = ((LinearLayout) findViewCached(R.id.llItems)).getChildAt(itemData.getOrder());
                // Rows added by onViewCreated are TextViews; any other child is left alone.
                if (childAt instanceof TextView) {
                    ((TextView) childAt).setText(itemData.getText());
                }
            }
        }
    }

    @Override
    public int layoutRes() {
        return R.layout.layout_bottom_selector;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // Bundle.getInt and getBoolean return 0 and false for absent keys, so these values are
        // null only when the fragment has no arguments at all.
        Bundle arguments = getArguments();
        this.id = arguments != null ? arguments.getString("id") : null;
        Bundle arguments2 = getArguments();
        this.paramValue = arguments2 != null ? Integer.valueOf(arguments2.getInt("param1")) : null;
        Bundle arguments3 = getArguments();
        this.type = arguments3 != null ? Integer.valueOf(arguments3.getInt("type")) : null;
        Bundle arguments4 = getArguments();
        this.groupPosition = arguments4 != null ? Integer.valueOf(arguments4.getInt("groupPosition")) : null;
        Bundle arguments5 = getArguments();
        ArrayList<Integer> integerArrayList = arguments5 != null ? arguments5.getIntegerArrayList("icons") : null;
        Bundle arguments6 = getArguments();
        ArrayList<String> stringArrayList = arguments6 != null ? arguments6.getStringArrayList("texts") : null;
        Bundle arguments7 = getArguments();
        String string = arguments7 != null ? arguments7.getString("title") : null;
        ((TextView) findViewCached(R.id.tvTitle)).setText(string);
        Bundle arguments8 = getArguments();
        Boolean showBack = arguments8 != null ? Boolean.valueOf(arguments8.getBoolean("showBack")) : null;
        Bundle arguments9 = getArguments();
        Integer itemPosition = arguments9 != null ? Integer.valueOf(arguments9.getInt("itemPosition")) : null;
        ((ImageView) findViewCached(R.id.ivBack)).setImageResource(R.drawable.back_gray);
        ImageView imageView = (ImageView) findViewCached(R.id.ivBack);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "ivBack");
        int i = 0;
        // The icon shows only when showBack is true; an absent key gives false, which hides it.
        imageView.setVisibility(Intrinsics.areEqual((Object) showBack, (Object) true) ? View.VISIBLE : View.GONE);
        findViewCached(R.id.ivBack).setOnClickListener(BackClickListener.INSTANCE);
        Integer iconCount = integerArrayList != null ? Integer.valueOf(integerArrayList.size()) : null;
        Integer textCount = stringArrayList != null ? Integer.valueOf(stringArrayList.size()) : null;
        // The icon and text lists must have equal sizes or both be absent. With no arguments both
        // counts are null and no rows are built; a mismatch, including only one list being
        // present, reaches the throw below.
        if (Intrinsics.areEqual((Object) iconCount, (Object) textCount)) {
            // A single LayoutParams instance, 48dp tall with a 16dp left margin, is shared by
            // every row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getBaseAct(), 48));
            layoutParams.setMargins(DensityUtil.dpToPx(getBaseAct(), 16), 0, 0, 0);
            layoutParams.gravity = Gravity.CENTER;
            int size = stringArrayList != null ? stringArrayList.size() : 0;
            while (i < size) {
                TextView textView = new TextView(getBaseAct());
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setText(stringArrayList != null ? (String) stringArrayList.get(i) : null);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
                textView.setTextColor(ContextCompat.getColor(getBaseAct(), R.color.gray_111));
                // Icons are indexed with the same i as texts, which stays in range because the two
                // sizes were checked equal.
                if (integerArrayList != null) {
                    Integer num = integerArrayList.get(i);
                    // an icon id of 0 means the item has no icon
                    if (num != null && num.intValue() != 0) {
                        BaseActivity baseAct = getBaseAct();
                        Intrinsics.checkExpressionValueIsNotNull(num, "it");
                        textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(baseAct, num.intValue()), null, null, null);
                        textView.setCompoundDrawablePadding(DensityUtil.dpToPx(getBaseAct(), 16));
                    }
                }
                // Final copies for the click listener; i2 fixes this row's index while i keeps
                // advancing.
                final int i2 = i;
                final Integer num2 = itemPosition;
                final ArrayList<String> arrayList = stringArrayList;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // type is read at click time, so a later setType changes how rows that
                        // already exist report.
                        Integer type = BottomSelectorFragment.this.getType();
                        int modeSingle = modeConstants.getMODE_SINGLE();
                        if (type != null && type.intValue() == modeSingle) {
                            EventBus.getDefault().post(new IntHolder(i2));
                        }
                        ExpandableDialog.OnItemClickListener onItemClickListener = BottomSelectorFragment.this.getOnItemClickListener();
                        if (onItemClickListener != null) {
                            Integer num = num2;
                            Integer type2 = BottomSelectorFragment.this.getType();
                            int modeSingle2 = modeConstants.getMODE_SINGLE();
                            // Example: type 2, groupPosition 3, row 1 clicked gives
                            // onItemClick(itemPosition, 3, 1, texts[1], paramValue); with type 1
                            // it gives (itemPosition, 1, -1, …). In any other mode the second
                            // value is groupPosition, or -1 if that is null, and the third is -1.
                            int i = -1;
                            int intValue;
                            if (type2 == null || type2.intValue() != modeSingle2) {
                                Integer groupPosition = BottomSelectorFragment.this.getGroupPosition();
                                intValue = groupPosition != null ? groupPosition.intValue() : -1;
                            } else {
                                intValue = i2;
                            }
                            Integer type3 = BottomSelectorFragment.this.getType();
                            if (type3 != null && type3.intValue() == modeConstants.getMODE_MULTI()) {
                                i = i2;
                            }
                            onItemClickListener.onItemClick(num, intValue, i, arrayList != null ? (String) arrayList.get(i2) : null, BottomSelectorFragment.this.getParamValue());
                        }
                    }
                });
                ((LinearLayout) findViewCached(R.id.llItems)).addView(textView);
                i++;
            }
            findViewCached(R.id.btnCancel).setOnClickListener(CancelClickListener.INSTANCE);
            // Reached only after every row is built; a size mismatch throws first and skips this
            // call.
            setStartEventBus(true);
            return;
        }
        // Thrown from onViewCreated, so mismatched lists fail while the view is being set up.
        throw new IllegalArgumentException("wrong size");
    }

    /**
     * Getters over the static mode values, used through the shared modeConstants instance.
     */
    public static final class ModeConstants {
        public ModeConstants() {
        }

        public final int getMODE_SINGLE() {
            return BottomSelectorFragment.MODE_SINGLE;
        }

        public final int getMODE_MULTI() {
            return BottomSelectorFragment.MODE_MULTI;
        }
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here stops findViewCached from returning views of the destroyed
        // hierarchy after a new view is created.
        clearViewCache();
    }

    /**
     * Returns null without caching while the fragment has no view. A null findViewById result is
     * stored, but the map lookup still yields null, so that id is searched again on the next call.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.viewCache.put(i, findViewById);
        return findViewById;
    }
}
