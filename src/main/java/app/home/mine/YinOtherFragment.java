/*
 * Shows another user's home page on top of the shared user-home fragment. init turns the header
 * buttons into back, a more menu, a follow button and a chat button, and initFragment puts two tab
 * fragments into a ViewPager. Each resume reloads the user home when logged in; otherwise it opens
 * login and finishes the activity. Replies reach onReqSuccess, which restyles the follow button,
 * reloads after a follow, and for a block reply stores the new blackType, shows a toast and posts
 * an ItemData event. The more-menu dialog hands this fragment its listener role, so its choices
 * land in onItemClick.
 */
package app.home.mine;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseDialogFragment;
import app.base.BaseFragment;
import app.base.TabPagerAdapter;
import app.bottomselector.ExpandableDialog;
import app.model2.ItemData;
import app.router.Router;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.network.req.BlockReq;
import com.dorranix.currencypro.network.req.UidReq;
import com.dorranix.currencypro.network.resp.BlockResp;
import com.dorranix.currencypro.network.resp.FollowResp;
import com.dorranix.currencypro.network.resp.UserHomeResp;
import com.dorranix.yin.R;
import com.dorranix.yin.home.chat.YinChatActivity;
import com.zenrevia.tabstrip.VartSlideStripView;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class YinOtherFragment extends YinBaseUserHomeFragment implements ExpandableDialog.OnItemClickListener {
    /**
     * A new dialog is built on each tap of the more button. It stays null until the first tap, and
     * onItemClick dismisses it after handling a choice.
     */
    public ExpandableDialog expandableDialog;
    /**
     * Maps a view id to its found View. findCachedView fills it lazily, so it stays null until the
     * first lookup, and clearViewCache empties it when the view is destroyed.
     */
    public HashMap viewCache;

    /**
     * A value of 1 shows the gray outline and the followed label. Any other value shows the
     * gradient outline and the follow label, so a missing or unknown flag looks unfollowed.
     */
    private final void setFollow(int followed) {
        if(followed == 1) {
            ((TextView)this.findCachedView(R.id.tvEditOrFollow)).setBackgroundResource(R.drawable.shape_999_stroke_2dp_rect);
            ((TextView)this.findCachedView(R.id.tvEditOrFollow)).setTextColor(ContextCompat.getColor(this.getBaseAct(), R.color.gray_999));
            TextView followedView = (TextView)this.findCachedView(R.id.tvEditOrFollow);
            followedView.setText("已关注");
        } else {
            ((TextView)this.findCachedView(R.id.tvEditOrFollow)).setBackgroundResource(R.drawable.shape_orange_blue_gradient_stroke_rect);
            ((TextView)this.findCachedView(R.id.tvEditOrFollow)).setTextColor(ContextCompat.getColor(this.getBaseAct(), R.color.gray_111));
            TextView followView = (TextView)this.findCachedView(R.id.tvEditOrFollow);
            followView.setText("关注 Ta");
        }

    }

    /**
     * Each click handler below reads getUserHomeResp() at tap time. Taps made before the first
     * user-home reply has data are ignored.
     */
    @Override
    public void init() {
        ImageView backView = (ImageView)this.findCachedView(R.id.ivBack);
        backView.setVisibility(View.VISIBLE);
        ImageView publishView = (ImageView)this.findCachedView(R.id.ivPublish);
        publishView.setVisibility(View.GONE);
        ((ImageView)this.findCachedView(R.id.ivSetting)).setImageResource(R.drawable.ic_yin_more_black);
        ((ImageView)this.findCachedView(R.id.ivSetting)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserHomeResp resp = YinOtherFragment.this.getUserHomeResp();
                if(resp != null) {
                    UserHomeResp.Data data = resp.data;
                    if(data != null) {
                        YinOtherFragment fragment = YinOtherFragment.this;
                        ExpandableDialog.Companion companion = ExpandableDialog.Companion;
                        String uid = data.uid;
                        // Passes this fragment, which implements
                        // ExpandableDialog.OnItemClickListener, along with the user's current
                        // blackType, so the menu can reflect the block state.
                        fragment.expandableDialog = companion.createReportDialog(uid, YinOtherFragment.this, data.blackType);
                        BaseDialogFragment dialog = YinOtherFragment.this.expandableDialog;
                        if(dialog != null) {
                            FragmentManager fragmentManager = YinOtherFragment.this.getChildFragmentManager();
                            dialog.show(fragmentManager, "person_dialog");
                        }
                    }
                }
            }
        });
        TextView editOrFollowView = (TextView)this.findCachedView(R.id.tvEditOrFollow);
        // The label stays empty until setFollow runs on the first UserHomeResp, so the button
        // never shows a stale follow state.
        editOrFollowView.setText("");
        ((TextView)this.findCachedView(R.id.tvEditOrFollow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserHomeResp resp = YinOtherFragment.this.getUserHomeResp();
                if(resp != null) {
                    UserHomeResp.Data data = resp.data;
                    if(data != null) {
                        // Passes the current isFollowed flag and this fragment. When a FollowResp
                        // reaches onReqSuccess, the button is restyled and the page is reloaded.
                        Router.Companion.follow(data.uid, Integer.valueOf(data.isFollowed), YinOtherFragment.this);
                    }
                }

            }
        });
        ((ImageView)this.findCachedView(R.id.ivInviteOrChat)).setImageResource(R.drawable.btn_yin_chat);
        ((ImageView)this.findCachedView(R.id.ivInviteOrChat)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserHomeResp resp = YinOtherFragment.this.getUserHomeResp();
                if(resp != null) {
                    UserHomeResp.Data data = resp.data;
                    if(data != null) {
                        Intent intent = new Intent(YinOtherFragment.this.getBaseAct(), YinChatActivity.class);
                        YinOtherFragment fragment = YinOtherFragment.this;
                        // The viewer's id comes from getUserId(), while the other user's id,
                        // nickname and avatar come from the loaded page data. Only the viewer's
                        // own avatar is read from data.myself.
                        fragment.putStringParam("userId", fragment.getUserId());
                        YinOtherFragment.this.putStringParam("otherUserId", data.uid);
                        YinOtherFragment.this.putStringParam("nickname", data.nickname);
                        YinOtherFragment.this.putStringParam("meAvatar", data.myself.avatar);
                        YinOtherFragment.this.putStringParam("otherAvatar", data.avatar);
                        YinOtherFragment.this.putIntParam("blackType", data.blackType);
                        YinOtherFragment.this.startActivity(intent);
                    }
                }
            }
        });
        // Index 0 holds getFirstTab() and index 1 holds getSecondTab(). initFragment builds the
        // same two-entry array again.
        this.setTabFragments(new BaseFragment[2]);
        this.getTabFragments()[0] = this.getFirstTab();
        this.getTabFragments()[1] = this.getSecondTab();
        TextView favouriteView = (TextView)this.findCachedView(R.id.tvFavourite);
        favouriteView.setVisibility(View.GONE);
    }

    /**
     * Attaches the tab strip to the pager at page 0, then gives the pager a TabPagerAdapter over
     * the two tabs. The adapter uses the child fragment manager, so the tab fragments are nested
     * in this one.
     */
    @Override
    public void initFragment() {
        super.initFragment();
        this.setTabFragments(new BaseFragment[2]);
        this.getTabFragments()[0] = this.getFirstTab();
        this.getTabFragments()[1] = this.getSecondTab();
        ((VartSlideStripView)this.findCachedView(R.id.ssv1)).setViewPager((ViewPager)this.findCachedView(R.id.viewpager), 0);
        this.setPagerAdapter(new TabPagerAdapter(this.getTabFragments(), this.getChildFragmentManager()));
        ViewPager pager = (ViewPager)this.findCachedView(R.id.viewpager);
        pager.setAdapter(this.getPagerAdapter());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh UidReq for getUserId() is built on every resume, so each return to the page
        // refetches follow and block state. When logged out, the host activity is finished after
        // login opens, so the page is not left behind it.
        if(BiQuanApp.Companion.isLoggedIn()) {
            this.setUidReq(new UidReq());
            this.getUidReq().uid = this.getUserId();
            this.requestUserHome(false);
        } else {
            this.goLogin();
            this.getBaseAct().finish();
        }

    }

    /**
     * Only two cases act. With childPosition -1 and groupPosition 1, a block request is sent. With
     * any other childPosition and groupPosition 0, the report tips toast is shown. Every other
     * combination does nothing and leaves the dialog open.
     */
    @Override
    public void onItemClick(@Nullable Integer itemPosition, int groupPosition, int childPosition, @Nullable String label, @Nullable Integer param1) {
        String reportTips;
        if(childPosition == -1) {
            if(groupPosition == 1) {
                UserHomeResp resp = this.getUserHomeResp();
                String uid;
                // The uid stays null if the page data has not loaded yet.
                findUid: {
                    if(resp != null) {
                        UserHomeResp.Data uidData = resp.data;
                        if(uidData != null) {
                            uid = uidData.uid;
                            break findUid;
                        }
                    }

                    uid = null;
                }

                resp = this.getUserHomeResp();
                // Defaults to 0 when there is no page data. Otherwise it sends the blackType
                // stored now, before any reply updates it.
                int blackType = 0;
                if(resp != null) {
                    UserHomeResp.Data blackTypeData = resp.data;
                    if(blackTypeData != null) {
                        blackType = blackTypeData.blackType;
                    }
                }

                this.sendReq("block", new Object[]{new BlockReq(uid, blackType)});
                DialogFragment dialog = this.expandableDialog;
                if(dialog != null) {
                    dialog.dismiss();
                }
            }
        } else if(groupPosition == 0) {
            reportTips = this.getString(com.dorranix.currencypro.main.R.string.report_tips);
            this.showToast(reportTips);
            DialogFragment dialog = this.expandableDialog;
            if(dialog != null) {
                dialog.dismiss();
            }
        }

    }

    @Override
    public <T> boolean onReqSuccess(T response, int code, @Nullable String msg, @Nullable String url) {
        // Returns false without handling when the base class rejects the reply. Otherwise it
        // returns true for every type, including types it does not handle.
        if(!super.onReqSuccess(response, code, msg, url)) {
            return false;
        } else {
            if(response instanceof UserHomeResp) {
                this.setFollow(((UserHomeResp)response).data.isFollowed);
            } else if(response instanceof FollowResp) {
                this.setFollow(((FollowResp)response).data.isFollowed);
                // Restyles the button straight from the follow reply, then reloads the whole user
                // home.
                this.requestUserHome(true);
            } else if(response instanceof BlockResp) {
                String tag = this.getTAG();
                BlockResp blockResp = (BlockResp)response;
                Log.d(tag, "set black type " + blockResp.data.status);
                String tips = "已拉黑此用户";
                // Store the block state returned by the server
                UserHomeResp resp = this.getUserHomeResp();
                if(resp != null) {
                    UserHomeResp.Data data = resp.data;
                    if(data != null) {
                        data.blackType = blockResp.data.status;
                    }
                }

                // The toast shows the unblocked message when the stored blackType is 0 or 2, and
                // the blocked message for any other value. For example, a status of 1 keeps the
                // blocked text.
                findTips: {
                    resp = this.getUserHomeResp();
                    if(resp != null) {
                        UserHomeResp.Data tipsData = resp.data;
                        if(tipsData != null && tipsData.blackType == 0) {
                            tips = "已取消拉黑此用户";
                            break findTips;
                        }
                    }

                    resp = this.getUserHomeResp();
                    if(resp != null) {
                        UserHomeResp.Data tipsData = resp.data;
                        if(tipsData != null && tipsData.blackType == 2) {
                            tips = "已取消拉黑此用户";
                        }
                    }
                }

                this.showToast(tips);
                EventBus eventBus = EventBus.getDefault();
                // Falls back to an empty string when the data or its uid is missing, so the event
                // never carries a null uid.
                String uid = "";
                resp = this.getUserHomeResp();
                if(resp != null) {
                    UserHomeResp.Data uidData = resp.data;
                    if(uidData != null && uidData.uid != null) {
                        uid = uidData.uid;
                    }
                }

                String keyword;
                // The keyword maps the other way round from the toast: blackType 0 or 2 gives the
                // block word, and any other value gives the unblock word. For example, status 1
                // toasts the blocked message but posts the unblock keyword.
                findKeyword: {
                    resp = this.getUserHomeResp();
                    if(resp != null) {
                        UserHomeResp.Data keywordData = resp.data;
                        if(keywordData != null && keywordData.blackType == 0) {
                            keyword = "拉黑";
                            break findKeyword;
                        }
                    }

                    resp = this.getUserHomeResp();
                    if(resp != null) {
                        UserHomeResp.Data keywordData = resp.data;
                        if(keywordData != null && keywordData.blackType == 2) {
                            keyword = "拉黑";
                            break findKeyword;
                        }
                    }

                    keyword = "取消拉黑";
                }

                // The 1 and -1 match the group and child positions that onItemClick treats as the
                // block choice.
                eventBus.post(new ItemData(uid, 1, -1, keyword));
            }

            return true;
        }
    }

    // Looks up views by id once and keeps them cached
    @Override
    public View findCachedView(int id) {
        // The map is created on first use. If the fragment has no view yet, or its view is gone,
        // the method returns null and stores nothing.
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }

            // If findViewById returns null, null is stored. The next call then misses the cache
            // again and repeats the lookup.
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        // This is a no-op before the first lookup, because the map is created lazily.
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cache after the view is destroyed stops views from the old hierarchy being
        // returned. The next lookup then reads from the new root.
        this.clearViewCache();
    }
}
