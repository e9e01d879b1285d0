package app.feed.recommend;

import kotlin.Metadata;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.yin.R;
import com.dorranix.yin.home.mine.MineWebViewActivity;
import com.dorranix.yin.home.search.YinSearchActivity;
import com.zenrevia.tabstrip.VartSlideStripView;

import app.base.BaseFragment;
import app.base.TabPagerAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Arrays;
import java.util.HashMap;

@Metadata(bv = {1, 0, 3}, d1 = "\0H\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u000f\u001a\u00020\u0010H\u0014J\u001a\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u00142\b\u0010\u0015\u001a\u0004\u0018\u00010\u0016H\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\fX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u000eX\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u0017", d2 = {"Lcom/dorranix/yin/home/main/YinFragment;",
        "Lcom/dorranix/currencypro/base/BaseFragment;", "()V", "financialFragment",
        "Lcom/dorranix/yin/home/main/YinFinancialFragment;", "flashFragment",
        "Lcom/dorranix/yin/home/main/YinFlashFragment;", "newsFragment",
        "Lcom/dorranix/yin/home/main/YinNewsFragment;", "pagerAdapter",
        "Lcom/dorranix/currencypro/base/VFragmentPagerAdapter;", "quotationFragment",
        "Lcom/dorranix/yin/home/main/YinQuotationFragment;", "yinRecommendationFragment",
        "Lcom/dorranix/yin/home/main/YinRecommendationFragment;", "layoutRes", "", "onViewCreated", "", "view",
        "Landroid/view/View;", "savedInstanceState", "Landroid/os/Bundle;", "yin_release"}, k = 1, mv = {1, 1, 13})
public final class YinFragment extends BaseFragment {
    public RecommendationListFragment recommendationFragment;
    public YinNewsFragment newsFragment;
    public YinFlashFragment flashFragment;
    public CachedViewFragment quotationFragment;
    public YinFinancialFragment financialFragment;
    public HashMap viewCache;
    public TabPagerAdapter pagerAdapter;
    @Override
    public int layoutRes() {
        return R.layout.fragment_yin_biquan;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        //定义5个fragment
        this.recommendationFragment = new RecommendationListFragment();
        this.newsFragment = new YinNewsFragment();
        this.flashFragment = new YinFlashFragment();
        this.quotationFragment = new CachedViewFragment();
        this.financialFragment = new YinFinancialFragment();
        //定义适配器
        FragmentManager childFragmentManager = getChildFragmentManager();
        RecommendationListFragment yinRecommendationFragment = this.recommendationFragment;
        if (yinRecommendationFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("yinRecommendationFragment");
        }
        YinNewsFragment yinNewsFragment = this.newsFragment;
        if (yinNewsFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newsFragment");
        }
        YinFlashFragment yinFlashFragment = this.flashFragment;
        if (yinFlashFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("flashFragment");
        }
        CachedViewFragment yinQuotationFragment = this.quotationFragment;
        if (yinQuotationFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("quotationFragment");
        }
        YinFinancialFragment yinFinancialFragment = this.financialFragment;
        if (yinFinancialFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("financialFragment");
        }
        this.pagerAdapter = new TabPagerAdapter(childFragmentManager, new Fragment[]{yinRecommendationFragment, yinNewsFragment, yinFlashFragment, yinQuotationFragment, yinFinancialFragment});
        //将fragment与tab, viewpager关联
        ViewPager viewPager = (ViewPager) findViewCached(R.id.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewpager");
        TabPagerAdapter tabPagerAdapter = this.pagerAdapter;
        if (tabPagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
        }
        viewPager.setAdapter(tabPagerAdapter);
        ((VartSlideStripView) findViewCached(R.id.ssv1)).setViewPager((ViewPager) findViewCached(R.id.viewpager));
        //搜索
        ((ImageView) findViewCached(R.id.ivSearch)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                YinFragment yinFragment = YinFragment.this;
                yinFragment.startActivity(new Intent(yinFragment.getBaseAct(), YinSearchActivity.class));
            }
        });
        ((ImageView) findViewCached(R.id.ivMana)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                Intent intent = new Intent(YinFragment.this.getBaseAct(), MineWebViewActivity.class);
                YinFragment yinFragment = YinFragment.this;
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                String string = yinFragment.getString(R.string.mana_home_url);
                Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.mana_home_url)");
                String format = String.format(string, Arrays.copyOf(new Object[]{BiQuanApp.getBaseUrl(), BiQuanApp.getUid(), BiQuanApp.getToken(), BiQuanApp.getDeviceId()}, 4));
                Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                yinFragment.putStringParam("url", format);
                YinFragment.this.putIntParam("hideTitleBar", 1);
                YinFragment.this.startActivity(intent);
            }
        });
    }



    @Override
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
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
        clearViewCache();
    }
}
