package app.favoritepost;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.TestKotlinActivity;
import com.dorranix.currencypro.home.mine.AboutBqActivity;
import com.dorranix.currencypro.home.mine.JoinGroupActivity;
import com.dorranix.currencypro.home.mine.MyBqActivity;
import com.dorranix.currencypro.home.mine.MyFavorites;
import com.dorranix.currencypro.home.mine.MyInvitationActivity;
import com.dorranix.currencypro.home.mine.NewsAboutMeActivity;
import com.dorranix.currencypro.home.mine.SettingActivity;
import com.dorranix.currencypro.home.mine.UserInfoActivity;
import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.resp.MineHomeResp;
import com.dorranix.currencypro.network.resp.UserInfoResp;

import app.base.BaseFragment;
import home.mining.TitleContentDialog;
import app.util.DisplayUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class MineFragment extends BaseFragment implements View.OnClickListener {
    public HashMap viewCache;
    public UserInfoResp userInfoResp;
    public MineHomeResp homeResp;
    public final int duration = 3000;
    public final Long[] mHits;
    public int fakeNotificationId = 1;

    @Override
    public void onClick(@Nullable View v) {
        if (Intrinsics.areEqual(v, (ConstraintLayout) this.findViewCached(R.id.clMine))) {
            if (BiQuanApp.Companion.isLogin()) {
                this.openUserPage(BiQuanApp.Companion.getUserId(), 0);
            } else {
                this.goLogin();
            }
        } else if (Intrinsics.areEqual(v, (LinearLayout) this.findViewCached(R.id.llMyCreation))) {
            Intent intent = new Intent(this.getBaseAct(), NewsAboutMeActivity.class);
            this.putStringParam("title", "我的创作");
            this.startActivity(intent);
        } else if (Intrinsics.areEqual(v, (LinearLayout) this.findViewCached(R.id.llDailyMining))) {
            this.startActivity(new Intent(this.getBaseAct(), MyBqActivity.class));
        } else if (Intrinsics.areEqual(v, (LinearLayout) this.findViewCached(R.id.llMyFavorite))) {
            Intent intent = new Intent(this.getBaseAct(), MyFavorites.class);
            this.putStringParam("title", "我的收藏");
            this.startActivity(intent);
        } else if (Intrinsics.areEqual(v, (LinearLayout) this.findViewCached(R.id.llUserInfo))) {
            if (BiQuanApp.Companion.isLogin()) {
                if (this.userInfoResp != null) {
                    Intent intent = new Intent(this.getBaseAct(), UserInfoActivity.class);
                    this.putStringParam("avatar", this.userInfoResp.data.avatar);
                    this.putStringParam("nickname", this.userInfoResp.data.nickname);
                    this.putStringParam("introduction", this.userInfoResp.data.introduction);
                    this.putIntParam("gender", this.userInfoResp.data.gender);
                    this.startActivity(intent);
                }
            } else {
                this.goLogin();
            }
        } else if (Intrinsics.areEqual(v, (LinearLayout) this.findViewCached(R.id.llPublish))) {
            if (!BiQuanApp.Companion.isLogin()) {
                this.goLogin();
            } else {
                new TitleContentDialog.Builder(null, null, null, 7, null).context(this.getBaseAct()).title("创作发布")
                        .content("<p>使用电脑端打开下面的网址，登录后即可创作发布</p><p>www.publish.example</p>")
                        .build().show();
            }
        } else if (Intrinsics.areEqual(v, (LinearLayout) this.findViewCached(R.id.llInvitationCode))) {
            if (!BiQuanApp.Companion.isLogin()) {
                this.goLogin();
            } else if (this.userInfoResp != null) {
                Intent intent = new Intent(this.getBaseAct(), MyInvitationActivity.class);
                this.putIntParam("bq", this.userInfoResp.data.score);
                this.putStringParam("invitationCode", this.userInfoResp.data.inviteCode);
                this.putStringParam("nickname", this.userInfoResp.data.nickname);
                this.putStringParam("avatar", this.userInfoResp.data.avatar);
                this.startActivity(intent);
            }
        } else if (Intrinsics.areEqual(v, (LinearLayout) this.findViewCached(R.id.llAbout))) {
            MineHomeResp resp = this.homeResp;
            if (resp != null) {
                MineHomeResp.Data data;
                String partnerLink;
                if (resp == null || (data = resp.data) == null || (partnerLink = data.partnerLink) == null) {
                    partnerLink = "";
                }
                this.putStringParam("businessCooperation", partnerLink);
                MineHomeResp websiteResp = this.homeResp;
                MineHomeResp.Data websiteData;
                String website;
                if (websiteResp == null || (websiteData = websiteResp.data) == null || (website = websiteData.website) == null) {
                    website = "";
                }
                this.putStringParam("officialWebsite", website);
                this.startActivity(new Intent(this.getBaseAct(), AboutBqActivity.class));
            }
        } else if (Intrinsics.areEqual(v, (LinearLayout) this.findViewCached(R.id.llJoinGroup))) {
            this.startActivity(new Intent(this.getBaseAct(), JoinGroupActivity.class));
        } else if (Intrinsics.areEqual(v, (LinearLayout) this.findViewCached(R.id.llSetting))) {
            if (!BiQuanApp.Companion.isLogin()) {
                this.goLogin();
            } else if (this.userInfoResp != null) {
                Intent intent = new Intent(this.getBaseAct(), SettingActivity.class);
                this.putStringParam("mobile", this.userInfoResp.data.mobile);
                this.startActivity(intent);
            }
        } else {
            // Keeps the latest tap times; enough taps within the duration open the test screen
            System.arraycopy(this.mHits, 1, this.mHits, 0, this.mHits.length - 1);
            this.mHits[this.mHits.length - 1] = SystemClock.uptimeMillis();
            if (this.mHits[0] >= SystemClock.uptimeMillis() - this.duration) {
                this.showToast("5 times in 3000ms");
                this.startActivity(new Intent(this.getBaseAct(), TestKotlinActivity.class));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(">>>>", "mine resume");
        this.request("mineHome", new Object[0]);
        if (BiQuanApp.Companion.isLogin()) {
            this.request("userInfo", new Object[0]);
        } else {
            Glide.with(this).load(Integer.valueOf(R.drawable.default_avatar)).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into((ImageView) this.findViewCached(R.id.ivAvatar));
            TextView nicknameView = (TextView) this.findViewCached(R.id.tvNickname);
            nicknameView.setText("请登录");
            TextView introductionView = (TextView) this.findViewCached(R.id.tvIntroduction);
            introductionView.setText(this.getString(R.string.this_person_is_very_lazy));
            TextView invitationCodeView = (TextView) this.findViewCached(R.id.tvInvitationCode);
            invitationCodeView.setText("邀请好友");
            TextView creationNumView = (TextView) this.getRootView().findViewById(R.id.tvMyCreationNum);
            creationNumView.setText("0");
            TextView dailyMiningNumView = (TextView) this.getRootView().findViewById(R.id.tvDailyMiningNum);
            dailyMiningNumView.setText("最高无上限");
            TextView favoriteNumView = (TextView) this.getRootView().findViewById(R.id.tvMyFavoriteNum);
            favoriteNumView.setText("0");
        }
    }

    @Override
    public int layoutRes() {
        return R.layout.fragment_mine;
    }

    @Override
    public <T> boolean onReqSuccess(T o, int errCode, @Nullable String msg, @Nullable String url) {
        if (!super.onReqSuccess(o, errCode, msg, url)) {
            return false;
        }
        if (o instanceof MineHomeResp) {
            MineHomeResp resp = this.homeResp = (MineHomeResp) o;
            TextView invitationTipsView = (TextView) this.getRootView().findViewById(R.id.tvInvitationTips);
            invitationTipsView.setText(resp.data.inviteTips);
        } else if (o instanceof UserInfoResp) {
            UserInfoResp resp = (UserInfoResp) o;
            this.userInfoResp = resp;
            Glide.with(this).load(resp.data.avatar).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into((ImageView) this.getRootView().findViewById(R.id.ivAvatar));
            TextView nicknameView = (TextView) this.getRootView().findViewById(R.id.tvNickname);
            nicknameView.setText(resp.data.nickname);
            TextView introductionView = (TextView) this.getRootView().findViewById(R.id.tvIntroduction);
            String introduction = resp.data.introduction;
            introductionView.setText(StringsKt.isBlank(introduction) ? this.getString(R.string.this_person_is_very_lazy)
                    : resp.data.introduction);
            TextView creationNumView = (TextView) this.getRootView().findViewById(R.id.tvMyCreationNum);
            creationNumView.setText(resp.data.creationNum);
            TextView dailyMiningNumView = (TextView) this.getRootView().findViewById(R.id.tvDailyMiningNum);
            dailyMiningNumView.setText(DisplayUtils.INSTANCE.accurate(resp.data.score));
            TextView favoriteNumView = (TextView) this.getRootView().findViewById(R.id.tvMyFavoriteNum);
            favoriteNumView.setText(resp.data.favoriteNum);
        }
        return true;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ConstraintLayout) this.findViewCached(R.id.clMine)).setOnClickListener(this);
        ((LinearLayout) this.findViewCached(R.id.llMyCreation)).setOnClickListener(this);
        ((LinearLayout) this.findViewCached(R.id.llDailyMining)).setOnClickListener(this);
        ((LinearLayout) this.findViewCached(R.id.llMyFavorite)).setOnClickListener(this);
        ((LinearLayout) this.findViewCached(R.id.llUserInfo)).setOnClickListener(this);
        ((LinearLayout) this.findViewCached(R.id.llPublish)).setOnClickListener(this);
        ((LinearLayout) this.findViewCached(R.id.llInvitationCode)).setOnClickListener(this);
        ((LinearLayout) this.findViewCached(R.id.llAbout)).setOnClickListener(this);
        ((LinearLayout) this.findViewCached(R.id.llJoinGroup)).setOnClickListener(this);
        ((LinearLayout) this.findViewCached(R.id.llSetting)).setOnClickListener(this);
        ((LinearLayout) this.findViewCached(R.id.frameLayout)).setOnClickListener(this);
        ((LinearLayout) this.findViewCached(R.id.frameLayout)).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                String info = "endPoint: " + MineFragment.this.getResources().getString(R.string.endPoint) + ", channel: "
                        + DisplayUtils.INSTANCE.getMetaData(MineFragment.this.getBaseAct(), "UMENG_CHANNEL");
                MineFragment.this.showToast(info);
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    public MineFragment() {
        Long[] hits = new Long[5];
        int length = hits.length;

        for (int i = 0; i < length; ++i) {
            hits[i] = 0L;
        }

        this.mHits = hits;
    }
}
