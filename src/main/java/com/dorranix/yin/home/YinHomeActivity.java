package com.dorranix.yin.home;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.customer.viewPager.PagableViewPager;
import com.dorranix.currencypro.network.resp.BadgeResp;
import com.dorranix.currencypro.network.resp.CheckAppVersionResp;
import com.dorranix.yin.R;
import com.dorranix.yin.common.YinWebViewActivity;
import com.dorranix.yin.customer.SpaceBisectBottomNavMenu;

import app.base.BaseActivity;
import app.base.TabPagerAdapter;
import app.currency.posts.CurrencyCircleFragment;
import app.dialog.AgreementDialog;
import app.feed.recommend.YinFragment;
import app.home.message2.MessageCenterFragment;
import app.home.mine.YinMineFragment;
import app.model.BadgeState;
import app.model.ChatTarget;
import app.model.EmptyModelA;
import app.model.EmptyModelB;
import app.model.EmptyModelC;
import app.model.EmptyModelE;
import app.model.FlagHolder;
import app.model.IntRange;
import app.util.AnimationUtil;
import app.util.ClickableTextBuilder;
import app.util.PreferenceStore;
import app.widget.dialog.ColorAlertBuilder;
import com.jaeger.library.StatusBarUtil;
import home.mining.MiningFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class YinHomeActivity extends BaseActivity implements SpaceBisectBottomNavMenu.OnBottomItemClickedListener
{
	public ObjectAnimator showBottomNavAnim, hideBottomNavAnim;
	public Runnable showBottomNavAnimRunnable;
	
	public TabPagerAdapter pagerAdapter;
	public YinFragment fragment;
	public CurrencyCircleFragment obteTiaFragment;
	public MessageCenterFragment messageMineFragment;
	public MiningFragment miningFragment;
	public YinMineFragment mineFragment;
	
	public BadgeResp badgeResp;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yin_home);
		setStartEventBus(true);
		StatusBarUtil.setTranslucentForImageView(this, 0, null);
		StatusBarUtil.setLightMode(this);
		
		fragment = new YinFragment();
		obteTiaFragment = new CurrencyCircleFragment();
		messageMineFragment = new MessageCenterFragment();
		miningFragment = new MiningFragment();
		mineFragment = new YinMineFragment();
		
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
				new Fragment[]{fragment, obteTiaFragment, messageMineFragment, mineFragment});
		PagableViewPager vp = (PagableViewPager) findCachedView(R.id.vp);
		vp.setAdapter(pagerAdapter);
		vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
				
			}
			
			@Override
			public void onPageSelected(int position)
			{
				if(position == 2) ((SpaceBisectBottomNavMenu) findCachedView(R.id.sbBottomNavView)).hideBadge(2);
			}
			
			@Override
			public void onPageScrollStateChanged(int state)
			{
			
			}
		});
		vp.setPagingEnabled(false);
		int index = getIntParam("tab", 0);
		vp.setCurrentItem(index);
		SpaceBisectBottomNavMenu sbBottomNavView = (SpaceBisectBottomNavMenu) findCachedView(R.id.sbBottomNavView);
		sbBottomNavView.init();
		sbBottomNavView.selectItem(index);
		sbBottomNavView.setOnItemClickedListener(this);
		// App 更新检测
		sendReq(true, "checkAppVersion");
		
		setDoNotCloseProgress(true);
		
		FrameLayout flBottomNav = (FrameLayout) findCachedView(R.id.flBottomNav);
		showBottomNavAnim = AnimationUtil.Companion.animateFloat(flBottomNav, "alpha", 300L, 0f, 1.0f);
		hideBottomNavAnim = AnimationUtil.Companion.animateFloat(flBottomNav, "alpha", 300L, 1.0f, 0f);
		showBottomNavAnimRunnable = () -> showBottomNavAnim.start();
		
		// 用户协议
		ClickableTextBuilder builder = new ClickableTextBuilder()
				.appendLink("感谢你信任并使用瘾 App。我们依据最新的法律法规、监管政策要求，更新了瘾 App 的", ContextCompat.getColor(this, R.color.gray_666), null)
				.appendLink("《用户协议》", ContextCompat.getColor(this, R.color.blue_84C1FF), new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						Intent intent = new Intent(YinHomeActivity.this, YinWebViewActivity.class);
						putStringParam("url", BiQuanApp.Companion.getBaseUrl() + "h5/agreement");
						putStringParam("title", getString(R.string.bq_agreement));
						startActivity(intent);
					}
				})
				.appendLink("及", ContextCompat.getColor(this, R.color.gray_666), null)
				.appendLink("《隐私政策》", ContextCompat.getColor(this, R.color.blue_84C1FF), new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent(YinHomeActivity.this, YinWebViewActivity.class);
						putStringParam("url", BiQuanApp.Companion.getBaseUrl() + "h5/privacy");
						putStringParam("title", getString(R.string.bq_privacy));
						startActivity(intent);
					}
				}).appendLink("，特向你推送本提示。请仔细阅读并充分理解相关条款。\n\n\n\n点击【同意】，即表示你已阅读并同意以上协议及政策，瘾 App 将尽全力保障你的合法权益并继续为你提供优质的服务；如你点击【不同意】，将可能导致无法继续使用瘾 App 相关服务。",
						ContextCompat.getColor(this, R.color.gray_666), null);
		CharSequence agreementText = builder.getText();
		
		PreferenceStore preferenceStore = new PreferenceStore(this);
		if (!preferenceStore.contains("agreement_agreed"))
		{
			AgreementDialog agreementDialog = new AgreementDialog(this, agreementText);
			agreementDialog.show();
		}
	}
	
	@Override
	public void onNewIntent(@Nullable Intent intent)
	{
		super.onNewIntent(intent);
		int index = getIntParam("tab", 0);
		PagableViewPager vp = (PagableViewPager) findCachedView(R.id.vp);
		vp.setCurrentItem(index);
		((SpaceBisectBottomNavMenu) findCachedView(R.id.sbBottomNavView)).selectItem(index);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		if (BiQuanApp.Companion.isLogin())
			sendReq(true, "badge");
		else
		{
			BadgeResp.Data data = new BadgeResp.Data();
			EventBus.getDefault().post(new BadgeState(new BadgeResp(data)));
		}
	}
	
	@Override
	public void onBottomItemClicked(int position)
	{
		PagableViewPager vp = (PagableViewPager) findCachedView(R.id.vp);
		// 重复点击当前标签时发送对应事件
		if(vp.getCurrentItem() == position)
		{
			EventBus eventBus = EventBus.getDefault();
			switch (position)
			{
				// 首页
				case 0:
					eventBus.post(new EmptyModelE());
					break;
				// 币吧
				case 1:
					eventBus.post(new EmptyModelA());
					break;
				// 消息
				case 2:
					eventBus.post(new EmptyModelC());
					break;
				default:
					break;
			}
		}else
			((PagableViewPager) findCachedView(R.id.vp)).setCurrentItem(position);
	}
	
	@Override
	public <T> boolean onReqSuccess(T t, int httpCode, @Nullable String msg, @Nullable String url)
	{
		if(!super.onReqSuccess(t, httpCode, msg, url)) return false;
		
		if (t instanceof CheckAppVersionResp)
		{
			CheckAppVersionResp resp = (CheckAppVersionResp) t;
			if (resp.data.status == 2)
			{
				new ColorAlertBuilder(this).setTitle("App 更新").setHtmlMessage(resp.data.msg)
						.setPositiveButton("立即更新", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(@NotNull DialogInterface dialogInterface, int which)
							{
								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								intent.addCategory("android.intent.category.BROWSABLE");
								Uri uri = Uri.parse(resp.data.url);
								intent.setData(uri);
								startActivity(intent);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialogInterface, int which)
							{
								finish();
							}
						}).setCancelable(false).show();
			}
		}else if(t instanceof BadgeResp)
		{
			Log.d(getTAG(), "totalCount: " + ((BadgeResp)t).data.totalCount);
			EventBus.getDefault().post(new BadgeState((BadgeResp) t));
		}
		
		return true;
	}
	
	/**
	 * 淡入底部导航栏
	 * @param event event.getEnabled() 为 true 时立即显示，否则延迟 2 秒
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void showBottomNav(@NotNull FlagHolder event)
	{
		if(showBottomNavAnim.isRunning())
		{
			Log.d(">>>>", "showBottomNavAnim.isRunning");
			return;
		}
		
		FrameLayout flBottomNav = (FrameLayout) findCachedView(R.id.flBottomNav);
		if(flBottomNav.getAlpha() == 1.0f)
		{
			Log.d(">>>>", "flBottomNav.alpha == 1.0f");
			return;
		}
		
		if(hideBottomNavAnim.isRunning())
		{
			Log.d(">>>>", "hideBottomNavAnim.end()");
			hideBottomNavAnim.end();
		}
		
		findCachedView(R.id.flBottomNav).removeCallbacks(showBottomNavAnimRunnable);
		
		Log.d(">>>>", "showBottomNavAnim.start()");
		findCachedView(R.id.flBottomNav).postDelayed(showBottomNavAnimRunnable, event.getEnabled() ? 0L : 2000L);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void hideBottomNav(@NotNull EmptyModelB event)
	{
		if(hideBottomNavAnim.isRunning())
		{
			Log.d(">>>>", "hideBottomNavAnim.isRunning");
			return;
		}
		
		FrameLayout flBottomNav = (FrameLayout) findCachedView(R.id.flBottomNav);
		if(flBottomNav.getAlpha() == 0.0f)
		{
			Log.d(">>>>", "flBottomNav.alpha == 0.0f");
			return;
		}
		
		if(showBottomNavAnim.isRunning())
		{
			Log.d(">>>>", "showBottomNavAnim.end()");
			showBottomNavAnim.cancel();
		}
		
		Log.d(">>>>", "hideBottomNavAnim.start()");
		findCachedView(R.id.flBottomNav).removeCallbacks(showBottomNavAnimRunnable);
		hideBottomNavAnim.start();
	}
	
	private void updateBadge(int totalCount)
	{
		// 1. 当前在 2 ，badge 隐藏
		// 2. 当前不在 2 ，有未读消息，badge 显示
		// 3. 当前不在 2 ，没有未读消息，badge 隐藏
		PagableViewPager vp = (PagableViewPager) findCachedView(R.id.vp);
		if(vp != null && vp.getCurrentItem() == 2)
			((SpaceBisectBottomNavMenu) findCachedView(R.id.sbBottomNavView)).hideBadge(2);
		else
		{
			if(totalCount > 0)
				((SpaceBisectBottomNavMenu) findCachedView(R.id.sbBottomNavView)).showBadge(2);
			else
				((SpaceBisectBottomNavMenu) findCachedView(R.id.sbBottomNavView)).hideBadge(2);
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void onBadgeRefresh(@NotNull BadgeState badgeRefreshEvent)
	{
		Log.d(getTAG(), "onBadgeRefresh");
		
		badgeResp = new BadgeResp(badgeRefreshEvent.getBadge());
		updateBadge(badgeResp.data.totalCount);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void newMessage(@NotNull ChatTarget chatTarget)
	{
		if(badgeResp == null) return;
		BadgeResp.Data data = badgeResp.data;
		if(chatTarget.getKind() == 1)
		{
			data.discussCount++;
			data.totalCount++;
		}else if(chatTarget.getKind() == 2)
		{
			data.favourCount++;
			data.totalCount++;
		}else if(chatTarget.getKind() == 3)
		{
			data.followCount++;
			data.totalCount++;
		}
		updateBadge(badgeResp.data.totalCount);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void messageRead(@NotNull IntRange messageRead)
	{
		Log.d(getTAG(), "messageRead");
		if(badgeResp == null) return;
		BadgeResp.Data data = badgeResp.data;
		if(messageRead.getType() == 1)
		{
			if(data.discussCount > 0)
			{
				data.discussCount--;
				data.totalCount--;
			}
		}else if(messageRead.getType() == 2)
		{
			if(data.favourCount > 0)
			{
				data.favourCount--;
				data.totalCount--;
			}
		}else if(messageRead.getType() == 3)
		{
			if(data.followCount > 0)
			{
				data.followCount--;
				data.totalCount--;
			}
		}
		updateBadge(badgeResp.data.totalCount);
	}

	public HashMap viewCache;

	@Override
	public View findCachedView(int i)
	{
		if (viewCache == null) {
			viewCache = new HashMap();
		}
		View view = (View)viewCache.get(Integer.valueOf(i));
		if (view == null) {
			view = findViewById(i);
			viewCache.put(Integer.valueOf(i), view);
		}
		return view;
	}

	@Override
	public void clearViewCache()
	{
		if (viewCache != null) {
			viewCache.clear();
		}
	}
}
