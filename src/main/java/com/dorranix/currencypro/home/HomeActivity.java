package com.dorranix.currencypro.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorranix.currencypro.BiQuanApp;
import app.base.BaseActivity;
import app.base.VFragmentPagerAdapter;
import com.dorranix.currencypro.customer.BottomNav.BottomNavMenuView;
import com.dorranix.currencypro.customer.viewPager.PagableViewPager;
import app.model.BadgeState;
import app.model.ChatTarget;
import app.model.EmptyModelA;
import app.model.EmptyModelC;
import app.model.EmptyModelE;
import app.model.IntRange;
import app.home.obtetia.ObteTiaFragment;
import app.article.detail.BiquanFragment;
import app.home.message.MessageMainFragment;
import app.favoritepost.MineFragment;
import home.mining.MiningFragment;
import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.resp.BadgeResp;
import com.dorranix.currencypro.network.resp.CheckAppVersionResp;
import app.widget.dialog.ColorAlertBuilder;
import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts four pages in a pager whose swiping is turned off, so only the bottom navigation changes
 * pages. Page indices follow the fragment array built in onCreate: 0 biquan, 1 currency bar, 2
 * messages, 3 mine.
 */
public class HomeActivity extends BaseActivity implements BottomNavMenuView.OnBottomItemClickedListener {
    public ObteTiaFragment obteTiaFragment;
    public MiningFragment miningFragment;
    public MessageMainFragment messageMineFragment;
    public MineFragment mineFragment;
    // Cache of views looked up by id
    public HashMap<Integer, View> viewCache;
    public VFragmentPagerAdapter pagerAdapter;
    public BadgeResp badgeResp;
    public BiquanFragment biquanFragment;

    public final BadgeResp getBadgeResp() {
        return this.badgeResp;
    }

    public final BiquanFragment getBiquanFragment() {
        return this.biquanFragment;
    }

    public final ObteTiaFragment getObteTiaFragment() {
        return this.obteTiaFragment;
    }

    public final MessageMainFragment getMessageMineFragment() {
        return this.messageMineFragment;
    }

    public final MineFragment getMineFragment() {
        return this.mineFragment;
    }

    public final MiningFragment getMiningFragment() {
        return this.miningFragment;
    }

    public final VFragmentPagerAdapter getPagerAdapter() {
        return this.pagerAdapter;
    }

    public final void setPagerAdapter(VFragmentPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override  // com.dorranix.currencypro.customer.BottomNav.BottomNavMenuView.OnBottomItemClickedListener
    public void onBottomItemClicked(int position) {
        PagableViewPager pagableViewPager = (PagableViewPager)this.findCachedView(R.id.vp);
        // Tapping the tab that is already shown posts a reselect event for pages 0 to 2. Page 3
        // has no event, so reselecting it does nothing.
        if(pagableViewPager.getCurrentItem() == position) {
            // Selecting the current tab again notifies its page
            if(position == 0) {
                EventBus.getDefault().post(new EmptyModelE());
            } else if(position == 1) {
                EventBus.getDefault().post(new EmptyModelA());
            } else if(position == 2) {
                EventBus.getDefault().post(new EmptyModelC());
            }
        } else {
            ((PagableViewPager)this.findCachedView(R.id.vp)).setCurrentItem(position);
        }

    }

    /**
     * The badge goes on bottom item 2, the messages page. Counts above 99 are shown as text "99+",
     * for example 150 gives "99+" and 42 gives "42".
     */
    public void setBadge(int count) {
        ((BottomNavMenuView)this.findCachedView(R.id.bottomNavView)).setItemBadge(2, count, count > 99 ? "99+" : String.valueOf(count));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void messageRead(IntRange event) {
        Log.d(this.getTAG(), "messageRead");
        BadgeResp.Data data = this.badgeResp == null ? null : this.badgeResp.data;
        if(data == null) return;

        // Type 1 is discuss, 2 is favour and 3 is follow. A count is lowered only while it is
        // above zero, so it never goes negative, and totalCount drops by the same step. Any other
        // type leaves the counts alone but still redraws the badge.
        if(event.getType() == 1) {
            if(data.discussCount > 0) {
                --data.discussCount;
                --data.totalCount;
            }
        } else if(event.getType() == 2) {
            if(data.favourCount > 0) {
                --data.favourCount;
                --data.totalCount;
            }
        } else if(event.getType() == 3 && data.followCount > 0) {
            --data.followCount;
            --data.totalCount;
        }

        this.setBadge(this.badgeResp.data.totalCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void newMessage(ChatTarget event) {
        BadgeResp.Data data = this.badgeResp == null ? null : this.badgeResp.data;
        if(data == null) return;

        // Counts grow without limit here; only the text shown is capped by setBadge.
        if(event.getKind() == 1) {
            ++data.discussCount;
            ++data.totalCount;
        } else if(event.getKind() == 2) {
            ++data.favourCount;
            ++data.totalCount;
        } else if(event.getKind() == 3) {
            ++data.followCount;
            ++data.totalCount;
        }

        this.setBadge(this.badgeResp.data.totalCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onBadgeRefresh(BadgeState badgeRefreshEvent) {
        Log.d(this.getTAG(), "onBadgeRefresh");
        // Replaces the whole badge state. The read and new-message handlers then adjust this copy
        // until the next refresh.
        this.badgeResp = new BadgeResp(badgeRefreshEvent.getBadge());
        this.setBadge(this.badgeResp.data.totalCount);
    }

    @Override  // app.base.BaseActivity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_home);
        this.setStartEventBus(true);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        this.biquanFragment = new BiquanFragment();
        this.obteTiaFragment = new ObteTiaFragment();
        this.messageMineFragment = new MessageMainFragment();
        this.miningFragment = new MiningFragment();
        this.mineFragment = new MineFragment();
        // The order of this array fixes the tab indices used by the bottom navigation, the
        // reselect events and the "tab" extra.
        this.pagerAdapter = new VFragmentPagerAdapter(this.getSupportFragmentManager(), new Fragment[]{this.biquanFragment, this.obteTiaFragment, this.messageMineFragment, this.mineFragment});
        PagableViewPager pagableViewPager = (PagableViewPager)this.findCachedView(R.id.vp);
        pagableViewPager.setAdapter(this.pagerAdapter);
        ((PagableViewPager)this.findCachedView(R.id.vp)).setPagingEnabled(false);
        // The "tab" extra, default 0, is applied to both the pager and the navigation so the two
        // start on the same page.
        int intParam = this.getIntParam("tab", 0);
        ((PagableViewPager)this.findCachedView(R.id.vp)).setCurrentItem(intParam);
        ((BottomNavMenuView)this.findCachedView(R.id.bottomNavView)).selectItem(intParam);
        ((BottomNavMenuView)this.findCachedView(R.id.bottomNavView)).setOnItemClickedListener(this);
        this.sendReq(true, "checkAppVersion", new Object[0]);
        this.setDoNotCloseProgress(true);
    }

    @Override  // app.base.BaseActivity
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Puts the pager and the navigation back in step when the activity receives a new intent
        // with a "tab" extra.
        int intParam = this.getIntParam("tab", 0);
        PagableViewPager pagableViewPager = (PagableViewPager)this.findCachedView(R.id.vp);
        pagableViewPager.setCurrentItem(intParam);
        ((BottomNavMenuView)this.findCachedView(R.id.bottomNavView)).selectItem(intParam);
    }

    @Override  // app.base.BaseActivity
    public void onResume() {
        super.onResume();
        // Logged-in users get their counts from the "badge" request. Otherwise a freshly built
        // Data goes through the same refresh event as a server reply would.
        if(BiQuanApp.Companion.isLoggedIn()) {
            this.sendReq(true, "badge", new Object[0]);
            return;
        }

        BadgeResp.Data data = new BadgeResp.Data();
        EventBus.getDefault().post(new BadgeState(new BadgeResp(data)));
    }

    public final void setBadgeResp(BadgeResp badgeResp) {
        this.badgeResp = badgeResp;
    }

    public final void setBiquanFragment(BiquanFragment biquanFragment) {
        this.biquanFragment = biquanFragment;
    }

    public final void setObteTiaFragment(ObteTiaFragment obteTiaFragment) {
        this.obteTiaFragment = obteTiaFragment;
    }

    public final void setMiningFragment(MiningFragment miningFragment) {
        this.miningFragment = miningFragment;
    }

    public final void setMessageMineFragment(MessageMainFragment messageMainFragment) {
        this.messageMineFragment = messageMainFragment;
    }

    public final void setMineFragment(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override  // app.base.BaseActivity
    public <T> boolean onReqSuccess(T t, int code, String msg, String url) {
        if(!super.onReqSuccess(t, code, msg, url)) {
            return false;
        }

        if(t instanceof CheckAppVersionResp) {
            // Status 2 shows a dialog that cannot be cancelled. The positive button opens the
            // returned url in a browser, and the negative button closes this activity.
            if(((CheckAppVersionResp)t).data.status == 2) {
                new ColorAlertBuilder(this).setTitle("提示").setHtmlMessage(((CheckAppVersionResp)t).data.msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setData(Uri.parse(((CheckAppVersionResp)t).data.url));
                        HomeActivity.this.startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        HomeActivity.this.finish();
                    }
                }).setCancelable(false).show();
            }
        } else if((t instanceof BadgeResp)) {
            Log.d(this.getTAG(), "totalCount: " + ((BadgeResp)t).data.totalCount);
            // The response is posted as an event instead of being stored here, so onBadgeRefresh
            // stays the only place that sets badgeResp.
            EventBus.getDefault().post(new BadgeState(((BadgeResp)t)));
        }

        return true;
    }

    @Override  // app.base.BaseActivity
    public View findCachedView(int i) {
        // The map is created on first use.
        if(this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(i);
        // An id that finds no view is stored as null, so it is looked up again on the next call.
        if(view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }

    @Override  // app.base.BaseActivity
    public void clearViewCache() {
        // Cached views belong to the current layout, so the cache must be emptied when that layout
        // is replaced.
        HashMap<Integer, View> map = this.viewCache;
        if(map != null) {
            map.clear();
        }
    }
}
