/*
 * Runs the mining screen: a balance header, a check-in button, and a ViewPager with a detail tab
 * and a task tab under a slide tab strip. onCreate shows the "bq" int param at once. Each onResume
 * requests "miningDetail", and onReqSuccess then rewrites the header, keeps the response for the
 * rules dialog and sets the check-in label. The check-in button sends "checkIn" when logged in,
 * and on a ScoreResp reply the button is locked and an event is posted. All views come through
 * findCachedView's per-id cache.
 */
package com.dorranix.currencypro.home.mine;

import java.util.HashMap;

public final class MyBqActivity extends app.base.BaseActivity {
    /**
     * Built on the first tips-icon click and reused on every later click.
     */
    public home.mining.TitleContentDialog tipsDialog;
    public app.favoritepost.DetailFragment detailFragment;
    public app.favoritepost.MiningHomeFragment taskFragment;
    public app.base.TabPagerAdapter vpAdapter;
    /**
     * Latest mining detail stored by onReqSuccess; null until the first reply arrives.
     */
    public com.dorranix.currencypro.network.resp.MiningDetailResp miningDetailResp;
    public HashMap _$_findViewCache;

    @java.lang.Override
    public void onCreate(@org.jetbrains.annotations.Nullable android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dorranix.currencypro.main.R.layout.activity_my_bq);
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        com.jaeger.library.StatusBarUtil.setColor(this, androidx.core.content.ContextCompat.getColor(this, com.dorranix.currencypro.main.R.color.blue_12A9FD), 0);
        com.jaeger.library.StatusBarUtil.setDarkMode(this);
        // Shows the passed-in count, or 0 when absent, until a logged-in miningDetail reply
        // overwrites it.
        int bq = getIntParam("bq", 0);
        android.widget.TextView tvBQ = (android.widget.TextView) findCachedView(com.dorranix.currencypro.main.R.id.tvBQ);
        tvBQ.setText(java.lang.String.valueOf(bq));
        setToolbarTitle("\u6316\u77ff");
        setRightIcon1(com.dorranix.currencypro.main.R.drawable.title_tips);
        this.detailFragment = new app.favoritepost.DetailFragment();
        this.taskFragment = new app.favoritepost.MiningHomeFragment();
        // Pages keep the given order, detailFragment first and taskFragment second; the tab strip
        // is bound to the same ViewPager.
        this.vpAdapter = new app.base.TabPagerAdapter(getSupportFragmentManager(), this.detailFragment, this.taskFragment);
        androidx.viewpager.widget.ViewPager viewpager = (androidx.viewpager.widget.ViewPager) findCachedView(com.dorranix.currencypro.main.R.id.viewpager);
        viewpager.setAdapter(this.vpAdapter);
        ((com.zenrevia.tabstrip.VartSlideStripView) findCachedView(com.dorranix.currencypro.main.R.id.ssv1)).setViewPager((androidx.viewpager.widget.ViewPager) findCachedView(com.dorranix.currencypro.main.R.id.viewpager), 0);
        findCachedView(com.dorranix.currencypro.main.R.id.tvCheckIn).setOnClickListener(new android.view.View.OnClickListener() {

            @java.lang.Override
            public final void onClick(android.view.View view) {
                // Logged-out users are sent to login instead, so the check-in request is made only
                // while logged in.
                if (com.dorranix.currencypro.BiQuanApp.Companion.isLoggedIn()) {
                    sendReq("checkIn", new java.lang.Object[0]);
                } else {
                    goLogin();
                }
            }
        });
    }

    @java.lang.Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the screen comes back to the front, for example
        // after the login screen, so the balance and check-in state are refreshed.
        sendReq(false, "miningDetail", new java.lang.Object[0]);
    }

    // Shows the mining rules dialog, building it on first use.
    @java.lang.Override
    public void onRightIcon1Click() {
        // The rule text is read only while the dialog is built; a dialog built before the first
        // reply holds empty content and keeps it, because later clicks reuse the stored instance.
        home.mining.TitleContentDialog tipsDialog = this.tipsDialog;
        if (tipsDialog == null) {
            home.mining.TitleContentDialog.Builder builder = new home.mining.TitleContentDialog.Builder(null, null, null, 7, null).context(this).title("\u6316\u77ff\u89c4\u5219");
            com.dorranix.currencypro.network.resp.MiningDetailResp resp = this.miningDetailResp;
            com.dorranix.currencypro.network.resp.MiningDetailResp.Data data;
            java.lang.String rule;
            // Any missing step in resp.data.rule yields an empty rule rather than null content.
            if (resp == null || (data = resp.data) == null || (rule = data.rule) == null) {
                rule = "";
            }
            tipsDialog = builder.content(rule).build();
        }
        this.tipsDialog = tipsDialog;
        android.app.Dialog dialog = this.tipsDialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    @java.lang.Override
    public <T> boolean onReqSuccess(T o, int code, @org.jetbrains.annotations.Nullable java.lang.String msg, @org.jetbrains.annotations.Nullable java.lang.String url) {
        java.lang.String string;
        // A false from the base handler stops here and is passed back without touching any view.
        if (!super.onReqSuccess(o, code, msg, url))
            return false;
        if (o instanceof com.dorranix.currencypro.network.resp.MiningDetailResp) {
            com.dorranix.currencypro.network.resp.MiningDetailResp obj = (com.dorranix.currencypro.network.resp.MiningDetailResp) o;
            this.miningDetailResp = obj;
            if (com.dorranix.currencypro.BiQuanApp.Companion.isLoggedIn()) {
                android.widget.TextView tvBQ = (android.widget.TextView) findCachedView(com.dorranix.currencypro.main.R.id.tvBQ);
                com.dorranix.currencypro.network.resp.MiningDetailResp miningDetailResp = this.miningDetailResp;
                com.dorranix.currencypro.network.resp.MiningDetailResp.Data data;
                // With data.bq of 25 the header reads "25"; with no stored response or no data
                // block it reads "0".
                tvBQ.setText((miningDetailResp == null || (data = miningDetailResp.data) == null || (string = java.lang.String.valueOf(data.bq)) == null) ? "0" : string);
                android.widget.TextView tvUnit = (android.widget.TextView) findCachedView(com.dorranix.currencypro.main.R.id.tvUnit);
                tvUnit.setText("BQ");
                // Only an isCheckIn of 1 gives the dimmed label; any other value, or no data block,
                // restores full opacity and the plain label.
                if (obj.data != null && obj.data.isCheckIn == 1) {
                    android.widget.TextView tvCheckIn = (android.widget.TextView) findCachedView(com.dorranix.currencypro.main.R.id.tvCheckIn);
                    tvCheckIn.setText("\u5df2\u7b7e\u5230");
                    tvCheckIn.setAlpha(0.7f);
                } else {
                    android.widget.TextView tvCheckIn = (android.widget.TextView) findCachedView(com.dorranix.currencypro.main.R.id.tvCheckIn);
                    tvCheckIn.setText("\u7b7e\u5230");
                    tvCheckIn.setAlpha(1.0f);
                }
            } else {
                // Logged out: the header shows a prompt label, the unit text is cleared, and
                // tapping the header opens login.
                android.widget.TextView tvBQ = (android.widget.TextView) findCachedView(com.dorranix.currencypro.main.R.id.tvBQ);
                tvBQ.setText("\u8bf7\u767b\u5f55");
                android.widget.TextView tvUnit = (android.widget.TextView) findCachedView(com.dorranix.currencypro.main.R.id.tvUnit);
                tvUnit.setText("");
                findCachedView(com.dorranix.currencypro.main.R.id.tvBQ).setOnClickListener(new android.view.View.OnClickListener() {

                    @java.lang.Override
                    public final void onClick(android.view.View view) {
                        goLogin();
                    }
                });
            }
        } else if (o instanceof com.dorranix.currencypro.network.resp.ScoreResp) {
            // On a ScoreResp the button is disabled as well as dimmed; the miningDetail branch
            // sets only text and alpha, so it does not re-enable it.
            android.widget.TextView textView = (android.widget.TextView) findCachedView(com.dorranix.currencypro.main.R.id.tvCheckIn);
            textView.setEnabled(false);
            textView.setText("\u5df2\u7b7e\u5230");
            textView.setAlpha(0.7f);
            // Posts an EmptyModelD on the default EventBus so subscribers elsewhere can react to
            // the check-in.
            org.greenrobot.eventbus.EventBus.getDefault().post(new app.model.EmptyModelD());
        }
        // Every response type, handled here or not, returns true once the base handler has
        // accepted it.
        return true;
    }

    // Looks up a view by id once and caches it for later calls.
    @java.lang.Override
    public android.view.View findCachedView(int i) {
        // The map is created lazily on the first lookup, so clearViewCache can run before any
        // lookup without failing.
        if (_$_findViewCache == null) {
            _$_findViewCache = new java.util.HashMap();
        }
        android.view.View view = (android.view.View) _$_findViewCache.get(i);
        // A null from findViewById is stored too; because get then returns null again, an id
        // missing from the layout is looked up anew on every call.
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }

    /**
     * Removes the cached entries but keeps the map, so the next findCachedView for each id calls
     * findViewById again.
     */
    @java.lang.Override
    public void clearViewCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }
}
