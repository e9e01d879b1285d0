/*
 * Shared profile screen. onViewCreated reads the user id, wires the header buttons, then runs
 * initFragment() and init(), hooks that subclasses fill and that can rely on userId already being
 * set. requestUserHome posts a userHome request; its answer returns through onReqSuccess, which
 * keeps it in userHome and redraws the header with updateUi. The tab factories build the tab
 * fragments, and the getters and setters expose the fields to subclasses, several under two names.
 */
package app.home.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;
import com.dorranix.currencypro.network.req.UidReq;
import com.dorranix.currencypro.network.resp.UserHomeResp;
import com.dorranix.yin.R;

import app.base.BaseFragment;
import app.base.TabPagerAdapter;

/** Profile home of the yin flavour (own page: YinMineFragment, another user's: YinOtherFragment). */
public abstract class YinBaseUserHomeFragment extends BaseFragment implements View.OnClickListener {
    private TabPagerAdapter pagerAdapter;
    private BaseFragment[] fragments;
    private String userId;
    private UidReq uidReq;
    private UserHomeResp userHome;

    @Override
    protected int layoutRes() {
        return R.layout.fragment_yin_user_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) userId = getArguments().getString("id");
        // These five views forward their taps to onClick, which subclasses override.
        int[] ids = {R.id.ivSetting, R.id.tvEditOrFollow, R.id.ivInviteOrChat, R.id.tvManaNum, R.id.tvManaText};
        for (int id : ids) findViewById(id).setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(v -> getBaseAct().finish());
        initFragment();
        init();
    }

    public void init() {
    }

    public void initFragment() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Lookups in this class go through findViewCached; the name only mirrors View.findViewById.
     */
    public View findViewById(int id) {
        return findViewCached(id);
    }

    /** The user's works (type 1) or likes (type 2) as a tab. */
    private BaseFragment worksTab(int type) {
        BaseFragment f = new YinUserWorksFragment();
        Bundle args = new Bundle();
        args.putString("uid123", userId);
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    public BaseFragment getFirstTabFragment() {
        return worksTab(1);
    }

    public BaseFragment getSecondTabFragment() {
        return worksTab(2);
    }

    public BaseFragment getThirdTabFragment() {
        // The favourites tab gets an empty Bundle, with no user id.
        BaseFragment f = new YinUserFavouritesFragment();
        f.setArguments(new Bundle());
        return f;
    }

    public BaseFragment getFirstTab() {
        return getFirstTabFragment();
    }

    public BaseFragment getSecondTab() {
        return getSecondTabFragment();
    }

    public void requestUserHome(boolean doNotShowProgressBar) {
        sendReq(doNotShowProgressBar, "userHome", uidReq);
    }

    @Override
    public <T> boolean onReqSuccess(T body, int code, String msg, String url) {
        // When the base handling rejects the answer, false is passed on and nothing is stored.
        // Other successful bodies return true without touching the header.
        if (!super.onReqSuccess(body, code, msg, url)) return false;
        if (body instanceof UserHomeResp) {
            userHome = (UserHomeResp) body;
            updateUi();
        }
        return true;
    }

    /** Fills the header from the last userHome answer. */
    public void updateUi() {
        // An answer that arrives after the view is gone is still kept in userHome, so a later
        // updateUi() can draw it.
        if (userHome == null || userHome.data == null || getView() == null) return;
        // A blank introduction, including one of only spaces, falls back to the
        // this_person_is_very_lazy string, and a null follow, fan or mana count reads 0.
        UserHomeResp.Data d = userHome.data;
        ((TextView) findViewById(R.id.tvNickname)).setText(d.nickname);
        ((TextView) findViewById(R.id.tvIntroduction)).setText(d.introduction == null || d.introduction.trim().isEmpty()
                ? getString(R.string.this_person_is_very_lazy) : d.introduction);
        ((TextView) findViewById(R.id.tvFollowNum)).setText(d.followNumber == null ? "0" : d.followNumber);
        ((TextView) findViewById(R.id.tvFansNum)).setText(d.fansNumber == null ? "0" : d.fansNumber);
        ((TextView) findViewById(R.id.tvManaNum)).setText(d.mana == null ? "0" : d.mana);
        ImageLoader.loadAvatar(requireContext(), d.avatar, (ImageView) findViewById(R.id.ivAvatar));
    }

    public void startLogin() {
        goLogin();
    }

    public TabPagerAdapter getPagerAdapter() { return pagerAdapter; }
    public void setPagerAdapter(TabPagerAdapter a) { pagerAdapter = a; }
    public BaseFragment[] getFragments() { return fragments; }
    public void setFragments(BaseFragment[] f) { fragments = f; }
    /**
     * Uses the same field as getFragments/setFragments, under a second name.
     */
    public BaseFragment[] getTabFragments() { return fragments; }
    public void setTabFragments(BaseFragment[] f) { fragments = f; }
    public String getUserId() { return userId; }
    public void setUserId(String id) { userId = id; }
    public UidReq getUidReq() { return uidReq; }
    public void setUidReq(UidReq r) { uidReq = r; }
    public UserHomeResp getUserHome() { return userHome; }
    public void setUserHome(UserHomeResp r) { userHome = r; }
    public UserHomeResp getUserHomeResp() { return userHome; }
}
