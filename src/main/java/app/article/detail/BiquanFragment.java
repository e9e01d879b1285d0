package app.article.detail;

import kotlin.Metadata;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dorranix.currencypro.home.search.SearchActivity;
import com.dorranix.currencypro.main.R;
import com.zenrevia.tabstrip.VartSlideStripView;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.VFragmentPagerAdapter;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\r\u001a\u00020\u000eH\u0014J\u0012\u0010\u000f\u001a\u00020\u00102\b\u0010\u0011\u001a\u0004\u0018\u00010\u0012H\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\fX\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u0013", d2 = {"Lcom/dorranix/currencypro/home/main/BiquanFragment;",
        "Lcom/dorranix/currencypro/base/BaseFragment;", "()V", "flashFragment",
        "Lcom/dorranix/currencypro/home/main/FlashFragment;", "newsFragment",
        "Lcom/dorranix/currencypro/home/main/NewsFragment;", "pagerAdapter",
        "Lcom/dorranix/currencypro/base/VFragmentPagerAdapter;", "quotationFragment",
        "Lcom/dorranix/currencypro/home/main/QuotationFragment;", "recommendationFragment",
        "Lcom/dorranix/currencypro/home/main/RecommendationFragment;", "layoutRes", "", "onActivityCreated", "",
        "savedInstanceState", "Landroid/os/Bundle;", "bq-main_release"}, k = 1, mv = {1, 1, 13})
public final class BiquanFragment extends BaseFragment {
    public HashMap _$_findViewCache;
    public RecommendationFragment recommendationFragment;
    public NewsFragment newsFragment;
    public FlashFragment flashFragment;
    public QuotationFragment quotationFragment;
    public VFragmentPagerAdapter pagerAdapter;

    @NotNull
    public static final BaseActivity access$getBaseAct(BiquanFragment biquanFragment) {
        return biquanFragment.getBaseAct();
    }

    public static final void access$setBaseAct(BiquanFragment biquanFragment, @NotNull BaseActivity baseActivity) {
        biquanFragment.setBaseAct(baseActivity);
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public int layoutRes() {
        return R.layout.fragment_biquan;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        this.recommendationFragment = new RecommendationFragment();
        this.newsFragment = new NewsFragment();
        this.flashFragment = new FlashFragment();
        this.quotationFragment = new QuotationFragment();
        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment[] fragmentArr = new Fragment[4];
        RecommendationFragment recommendationFragment = this.recommendationFragment;
        if (recommendationFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recommendationFragment");
        }
        fragmentArr[0] = recommendationFragment;
        NewsFragment newsFragment = this.newsFragment;
        if (newsFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newsFragment");
        }
        fragmentArr[1] = newsFragment;
        FlashFragment flashFragment = this.flashFragment;
        if (flashFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("flashFragment");
        }
        fragmentArr[2] = flashFragment;
        QuotationFragment quotationFragment = this.quotationFragment;
        if (quotationFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("quotationFragment");
        }
        fragmentArr[3] = quotationFragment;
        this.pagerAdapter = new VFragmentPagerAdapter(childFragmentManager, fragmentArr);
        ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewpager");
        VFragmentPagerAdapter pagerAdapter = this.pagerAdapter;
        if (pagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
        }
        viewPager.setAdapter(pagerAdapter);
        ((VartSlideStripView) _$_findCachedViewById(R.id.ssv1)).setViewPager((ViewPager) _$_findCachedViewById(R.id.viewpager), 0);
        ((ImageView) _$_findCachedViewById(R.id.ivSearch)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BiquanFragment biquanFragment = BiquanFragment.this;
                biquanFragment.startActivity(new Intent(BiquanFragment.access$getBaseAct(biquanFragment), SearchActivity.class));
            }
        });
    }
}
