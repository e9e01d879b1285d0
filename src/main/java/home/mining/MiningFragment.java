/*
 * Shows the mining home screen: the user's score, a check-in button, a rule dialog and a list of
 * entries. Each onResume switches between the logged-in and logged-out layouts and, when logged
 * in, requests miningHome. onReqSuccess then stores that response, fills the score, sets the
 * check-in button's state and refills the adapter. A ScoreResp reply only flips the button to its
 * done state. The rule dialog reads the stored response, so it opens only after a miningHome reply
 * has arrived, and looked-up views stay in viewCache until onDestroyView clears it.
 */
package home.mining;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.util.DensityUtil;
import app.widget.decor.UniformSpacingDecoration;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.resp.MiningHomeResp;
import com.dorranix.currencypro.network.resp.ScoreResp;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class MiningFragment extends BaseFragment {

    /**
     * Created in onActivityCreated; onReqSuccess checks it for null before clearing and appending.
     */
    public MiningAdapter adapter;

    /**
     * The most recently built rule dialog; each tap on the rule view builds a new one and replaces
     * it.
     */
    public TitleContentDialog dialog;

    /**
     * Last miningHome reply; it stays null until the first reply arrives, which keeps the rule
     * dialog from opening before then.
     */
    public MiningHomeResp miningHomeResp;

    // views already looked up by id
    public HashMap viewCache;

    @Override
    public int layoutRes() {
        return R.layout.fragment_mining;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new MiningAdapter(getBaseAct());
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setAdapter(adapter);
        // The 16 dp spacing is converted to pixels for the current screen density before the
        // decoration uses it.
        UniformSpacingDecoration decoration = new UniformSpacingDecoration(DensityUtil.dp2px(getBaseAct(), 16));
        ((RecyclerView) findViewCached(R.id.recyclerView)).addItemDecoration(decoration);

        TextView tvCheckIn = (TextView) findViewCached(R.id.tvCheckIn);
        tvCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Logged-out users are sent to login instead of sending the request; a ScoreResp
                // reply is handled in onReqSuccess by disabling this button.
                if (BiQuanApp.Companion.isLoggedIn()) {
                    sendReq("checkIn", new Object[0]);
                } else {
                    goLogin();
                }
            }
        });

        findViewCached(R.id.tvRule).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (BiQuanApp.Companion.isLoggedIn()) {
                    if( miningHomeResp != null) {
                        TitleContentDialog.Builder builder = new TitleContentDialog.Builder(null, null, null);
                        TitleContentDialog.Builder withContext = builder.context(getBaseAct());
                        String ruleTitle = getString(R.string.mining_rule);
                        Intrinsics.checkExpressionValueIsNotNull(ruleTitle, "getString(R.string.mining_rule)");
                        // Falls back to an empty rule when the reply carries none; the dialog
                        // treats blank content as absent and leaves its content view as the layout
                        // set it.
                        String rule = "";
                        if (miningHomeResp != null && miningHomeResp.data != null && miningHomeResp.data.rule != null) {
                            rule = miningHomeResp.data.rule;
                        }
                        dialog = withContext.title(ruleTitle).content(rule).build();
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                } else {
                    goLogin();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from login switches the screen to the logged-in
        // layout and reloads the data without recreating the fragment.
        if (BiQuanApp.Companion.isLoggedIn()) {
            RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
            recyclerView.setVisibility(View.VISIBLE);
            LinearLayout llNoLogin = (LinearLayout) findViewCached(R.id.llNoLogin);
            Intrinsics.checkExpressionValueIsNotNull(llNoLogin, "llNoLogin");
            llNoLogin.setVisibility(View.GONE);
            TextView tvBQ = (TextView) findViewCached(R.id.tvBQ);
            Intrinsics.checkExpressionValueIsNotNull(tvBQ, "tvBQ");
            tvBQ.setVisibility(View.VISIBLE);
            TextView tvUnit = (TextView) findViewCached(R.id.tvUnit);
            Intrinsics.checkExpressionValueIsNotNull(tvUnit, "tvUnit");
            tvUnit.setText("BQ");
            sendReq("miningHome", new Object[0]);
        } else {
            TextView tvBQ = (TextView) findViewCached(R.id.tvBQ);
            Intrinsics.checkExpressionValueIsNotNull(tvBQ, "tvBQ");
            tvBQ.setVisibility(View.GONE);
            TextView tvUnit = (TextView) findViewCached(R.id.tvUnit);
            Intrinsics.checkExpressionValueIsNotNull(tvUnit, "tvUnit");
            tvUnit.setText("未登录");
            RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
            recyclerView.setVisibility(View.GONE);
            LinearLayout llNoLogin = (LinearLayout) findViewCached(R.id.llNoLogin);
            Intrinsics.checkExpressionValueIsNotNull(llNoLogin, "llNoLogin");
            llNoLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public <T> boolean onReqSuccess(T result, int code, @Nullable String msg, @Nullable String url) {
        // When the base class returns false, this returns false at once and leaves every view
        // unchanged.
        if (!super.onReqSuccess(result, code, msg, url)) {
            return false;
        }
        if (result instanceof MiningHomeResp) {
            miningHomeResp = (MiningHomeResp) result;
            TextView tvBQ = (TextView) getRootView().findViewById(R.id.tvBQ);
            Intrinsics.checkExpressionValueIsNotNull(tvBQ, "rootView.tvBQ");
            tvBQ.setText(String.valueOf(((MiningHomeResp)result).data.myScore));
            TextView tvCheckIn = (TextView) getRootView().findViewById(R.id.tvCheckIn);
            // An isCheckIn of 0 leaves the button enabled in its dark style; any other value
            // disables it and shows the grey done style, the same one a ScoreResp sets.
            if (((MiningHomeResp)result).data.isCheckIn == 0) {
                tvCheckIn.setEnabled(true);
                tvCheckIn.setText("签到");
                tvCheckIn.setTextColor(ContextCompat.getColor(getBaseAct(), R.color.gray_333));
                tvCheckIn.setBackground(ContextCompat.getDrawable(getBaseAct(), R.drawable.shape_rect_333_border));
            } else {
                tvCheckIn.setEnabled(false);
                tvCheckIn.setText("已签到");
                tvCheckIn.setTextColor(ContextCompat.getColor(getBaseAct(), R.color.gray_999));
                tvCheckIn.setBackground(ContextCompat.getDrawable(getBaseAct(), R.drawable.shape_rect_999_border));
            }
            if( adapter != null) {
                // Clearing before appending replaces the list instead of growing it, since every
                // resume issues a new miningHome request.
                adapter.clear();
            }
            if( adapter != null ) {
                List<MiningHomeResp.VO> list = ((MiningHomeResp) result).data.list;
                Intrinsics.checkExpressionValueIsNotNull(list, "o.data.list");
                adapter.appendAll(list);
            }
        } else if (result instanceof ScoreResp) {
            // The score text is not refreshed here; it changes only on the next miningHome reply,
            // such as the one sent on the next resume.
            TextView tvCheckIn = (TextView) getRootView().findViewById(R.id.tvCheckIn);
            tvCheckIn.setEnabled(false);
            tvCheckIn.setText("已签到");
            tvCheckIn.setTextColor(ContextCompat.getColor(getBaseAct(), R.color.gray_999));
            tvCheckIn.setBackground(ContextCompat.getDrawable(getBaseAct(), R.drawable.shape_rect_999_border));
        }
        return true;
    }

    @Override
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // Views are cached by id. A null lookup result is stored, but because null counts as a
        // miss the lookup is retried on the next call. Before the view exists getView() is null,
        // and this returns null without caching.
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearFindViewCache() {
        HashMap map = viewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed keeps the cache from handing back views of the old
        // hierarchy once a new view is created.
        clearFindViewCache();
    }
}
