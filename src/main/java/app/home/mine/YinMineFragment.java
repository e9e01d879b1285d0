/*
 * Shows the user's own profile page with three tabs. Each onResume either requests the logged-in
 * user's home data by uid or, when logged out, fills the header with placeholders and zero counts,
 * then re-runs init and updateUi. init pushes the current user id into every tab's arguments and
 * detaches and reattaches the child fragments so they rebuild. Clicks go to login when logged out,
 * and otherwise, once home data is loaded, open settings, profile editing, invitation or a web
 * page. Views are fetched through an id-keyed cache that is emptied when the view is destroyed.
 */
package app.home.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.network.req.UidReq;
import com.dorranix.currencypro.network.resp.UserHomeResp;
import com.dorranix.yin.R;
import com.dorranix.yin.home.mine.MineWebViewActivity;
import com.dorranix.yin.home.mine.YinInvitationActivity;
import com.dorranix.yin.home.mine.YinSettingActivity;
import com.dorranix.yin.home.mine.YinUserInfoActivity;
import com.zenrevia.tabstrip.VartSlideStripView;

import org.jetbrains.annotations.Nullable;

import app.base.BaseFragment;
import app.base.TabPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.HashMap;

public final class YinMineFragment extends YinBaseUserHomeFragment implements View.OnClickListener {
    /**
     * Maps Integer view ids to View; created on the first lookup and emptied in onDestroyView.
     */
    public HashMap viewCache;

    @Override
    public void init() {
        ImageView imageView = (ImageView) findViewById(R.id.ivBack);
        // INVISIBLE rather than GONE keeps the back button's space in the header.
        imageView.setVisibility(View.INVISIBLE);
        ImageView imageView2 = (ImageView) findViewById(R.id.ivPublish);
        imageView2.setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewById(R.id.tvEditOrFollow);
        textView.setText("编辑资料");
        ((ImageView) findViewById(R.id.ivInviteOrChat)).setImageResource(R.drawable.btn_yin_invite);
        ((TextView) findViewById(R.id.tvNickname)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // When logged in, a nickname tap does nothing.
                if (!BiQuanApp.companion.isLoggedIn()) {
                    YinMineFragment.this.startLogin();
                }
            }
        });
        // The uid goes into each tab's existing arguments under "uid123"; a tab with no arguments
        // bundle is skipped. Because init runs from onResume, a login or logout shows up the next
        // time the page resumes.
        TabPagerAdapter pagerAdapter = getPagerAdapter();
        if (pagerAdapter != null) {
            Fragment[] fragments = pagerAdapter.getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    Bundle arguments = fragment.getArguments();
                    if (arguments != null) {
                        arguments.putString("uid123", getUserId());
                    }
                }
            }
        }

        FragmentManager childFragmentManager = getChildFragmentManager();
        Iterable<Fragment> iterable = childFragmentManager.getFragments();
        for (Fragment fragment2 : iterable) {
            // Detaching and reattaching rebuilds each child fragment's view so it picks up the new
            // arguments; each pair is its own commit, which the FragmentManager runs later, not at
            // once.
            getChildFragmentManager().beginTransaction().detach(fragment2).attach(fragment2).commit();
        }
    }

    @Override
    public void initFragment() {
        super.initFragment();
        // Slot order fixes tab order: index 0 is the first tab and matches the initial position 0
        // given to the strip.
        setFragments(new BaseFragment[3]);
        getFragments()[0] = getFirstTabFragment();
        getFragments()[1] = getSecondTabFragment();
        getFragments()[2] = getThirdTabFragment();
        ((VartSlideStripView) findViewById(R.id.ssv1)).setViewPager((ViewPager) findViewById(R.id.viewpager), 0);
        setPagerAdapter(new TabPagerAdapter(getFragments(), getChildFragmentManager()));
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(getPagerAdapter());
    }

    @Override
    public void onClick(@Nullable View view) {
        // The base handler runs for every click, before the login check.
        super.onClick(view);
        if (!BiQuanApp.companion.isLoggedIn()) {
            startLogin();
            return;
        }
        // With no home response or no data yet, clicks from a logged-in user are ignored.
        UserHomeResp resp = getUserHome();
        if (resp != null) {
            UserHomeResp.Data data = resp.data;
            if (data != null) {
                if (Intrinsics.areEqual(view, (ImageView) findViewById(R.id.ivSetting))) {
                    startActivity(new Intent(getActivityContext(), YinSettingActivity.class));
                } else if (Intrinsics.areEqual(view, (TextView) findViewById(R.id.tvEditOrFollow))) {
                    Intent intent = new Intent(getActivityContext(), YinUserInfoActivity.class);
                    putStringExtra("nickname", data.nickname);
                    putStringExtra("avatar", data.avatar);
                    putIntExtra("gender", data.gender);
                    putStringExtra("introduction", data.introduction);
                    startActivity(intent);
                } else if (Intrinsics.areEqual(view, (ImageView) findViewById(R.id.ivInviteOrChat))) {
                    Intent intent2 = new Intent(getActivityContext(), YinInvitationActivity.class);
                    putStringExtra("invitationCode", data.inviteCode);
                    putStringExtra("nickname", data.nickname);
                    putStringExtra("avatar", data.avatar);
                    putIntExtra("blackType", data.blackType);
                    startActivity(intent2);
                } else if (Intrinsics.areEqual(view, (TextView) findViewById(R.id.tvManaNum)) || Intrinsics.areEqual(view, (TextView) findViewById(R.id.tvManaText))) {
                    Intent intent3 = new Intent(getActivityContext(), MineWebViewActivity.class);
                    String string = getString(R.string.mana_home_url);
                    // The four values fill the placeholders of mana_home_url in this order: base
                    // URL, user id, token, device id.
                    Object[] objArr = {BiQuanApp.companion.getBaseUrl(), getUserId(), BiQuanApp.companion.getToken(), BiQuanApp.companion.getDeviceId()};
                    String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
                    putStringExtra("url", format);
                    putIntExtra("hideTitleBar", 1);
                    startActivity(intent3);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The uid is set before the request is built, since both the request and init read
        // getUserId.
        if (BiQuanApp.companion.isLoggedIn()) {
            setUserId(BiQuanApp.companion.getUserId());
            setUidReq(new UidReq());
            getUidReq().uid = getUserId();
            requestUserHome(false);
        } else {
            // Logged out: the uid and home data are cleared, and the header gets placeholder
            // texts, the default avatar and zero counts.
            setUserId(null);
            setUserHome((UserHomeResp) null);
            TextView tvNickname = (TextView) findViewById(R.id.tvNickname);
            tvNickname.setText("请登录");
            TextView tvIntroduction = (TextView) findViewById(R.id.tvIntroduction);
            tvIntroduction.setText("这个人很懒，这个人真的很懒，特别懒");
            ImageView ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
            ivAvatar.setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ivAvatar)).setImageResource(R.drawable.default_avatar);
            TextView tvEditOrFollow = (TextView) findViewById(R.id.tvEditOrFollow);
            tvEditOrFollow.setText("编辑资料");
            TextView tvFollowNum = (TextView) findViewById(R.id.tvFollowNum);
            tvFollowNum.setText("0");
            TextView tvFansNum = (TextView) findViewById(R.id.tvFansNum);
            tvFansNum.setText("0");
            TextView tvManaNum = (TextView) findViewById(R.id.tvManaNum);
            tvManaNum.setText("0");
        }
        // init and updateUi run in both branches and must follow the state set above.
        Log.d(getLogTag(), "id: " + getUserId());
        init();
        updateUi();
    }

    // Looks up a view in this fragment's layout, caching it by id.
    @Override
    public View findViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A cached null is treated as a miss, so an id that was not found is looked up again.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        // With no fragment view, before creation or after destruction, nothing is cached and null
        // is returned.
        View view2 = getView();
        if (view2 != null) {
            view = view2.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
            return view;
        }
        return null;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps views from the old hierarchy from being returned once a new view is
        // created.
        clearViewCache();
    }
}
