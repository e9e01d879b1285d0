package app.currency.posts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.yin.R;
import com.dorranix.yin.home.mine.MineWebViewActivity;
import com.dorranix.yin.home.search.YinSearchActivity;
import com.zenrevia.tabstrip.VartSlideStripView;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.TabPagerAdapter;
import app.obtetia.ui.ObteTiaFragment;
import app.yin.list.ObteTiaListFragment;
import yin.currencycircle.list.CurrencyListFragment;
import app.currency.posts.list.CurrencyPostsListFragment;

import kotlin.Metadata;
import kotlin.jvm.internal.StringCompanionObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Arrays;
import java.util.HashMap;

@Metadata(bv = {1, 0, 3}, d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0005\u001a\u00020\u0006H\u0014J\u0012\u0010\u0007\u001a\u00020\b2\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0016J\u000e\u0010\u000b\u001a\u00020\b\"\u0004\b\0\u0010\fH\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\r", d2 = {"Lcom/dorranix/yin/home/currency_circle/YinObteTiaFragment;", "Lcom/dorranix/currencypro/base/BaseFragment;", "()V", "pagerAdapter", "Lcom/dorranix/currencypro/base/VFragmentPagerAdapter;", "layoutRes", "", "onActivityCreated", "", "savedInstanceState", "Landroid/os/Bundle;", "stickOrRefresh", "T", "yin_release"}, k = 1, mv = {1, 1, 13})
public final class CurrencyCircleFragment extends BaseFragment {
    public HashMap viewCache56;
    public TabPagerAdapter pagerAdapter;

    @NotNull
    public static final BaseActivity accessBaseAct(CurrencyCircleFragment fragment) {
        return fragment.getBaseAct();
    }

    @Override
    public <T> void stickOrRefresh() {
        TabPagerAdapter adapter = pagerAdapter;
        ViewPager viewpager = (ViewPager) findViewCached(R.id.viewpager);
        Fragment fragment = adapter.getFragment(viewpager.getCurrentItem());
        BaseFragment baseFragment = (BaseFragment) (!(fragment instanceof BaseFragment) ? null : fragment);
        if (baseFragment != null) {
            baseFragment.stickOrRefresh();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), new CurrencyListFragment(),
                new ObteTiaListFragment(), new CurrencyPostsListFragment(),
                new ObteTiaFragment());
        ViewPager viewpager = (ViewPager) findViewCached(R.id.viewpager);
        TabPagerAdapter adapter = pagerAdapter;
        viewpager.setAdapter(adapter);

        VartSlideStripView ssv1 = (VartSlideStripView) findViewCached(R.id.ssv1);
        ssv1.setViewPager((ViewPager) findViewCached(R.id.viewpager), 0);

        ImageView ivSearch = (ImageView) findViewCached(R.id.ivSearch);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                startActivity(new Intent(accessBaseAct(CurrencyCircleFragment.this), YinSearchActivity.class));
            }
        });

        ImageView ivMana = (ImageView) findViewCached(R.id.ivMana);
        ivMana.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(accessBaseAct(CurrencyCircleFragment.this), MineWebViewActivity.class);
                CurrencyCircleFragment currencyCircle = CurrencyCircleFragment.this;
                StringCompanionObject stringCompanion;
                stringCompanion = StringCompanionObject.INSTANCE;
                String format1 = currencyCircle.getString(R.string.mana_home_url);
                Object[] args = new Object[]{
                        BiQuanApp.Companion.getBaseUrl(), BiQuanApp.Companion.getUid(),
                        BiQuanApp.Companion.getToken(), BiQuanApp.Companion.getDeviceId()
                };
                String url = String.format(format1, Arrays.copyOf(args, args.length));
                // The parameters go to the fragment, whose startActivity puts them on the intent
                currencyCircle.putStringParam("url", url);
                CurrencyCircleFragment.this.putIntParam("hideTitleBar", 1);
                startActivity(intent);
            }
        });
    }

    @Override
    public int layoutRes() {
        return R.layout.fragment_yin_currency_circle;
    }

    public static final void bindHost(CurrencyCircleFragment fragment, @NotNull BaseActivity activity) {
        fragment.setBaseAct(activity);
    }

    public View findViewCached(int id) {
        if (viewCache56 == null) {
            viewCache56 = new HashMap<>();
        }
        View view = (View) viewCache56.get(id);
        if (view == null) {
            View view2 = getView();
            if (view2 == null)
                return null;
            view = view2.findViewById(id);
            viewCache56.put(id, view);
        }
        return view;
    }

    public void clearViewCache() {
        HashMap _hashMap = viewCache56;
        if (_hashMap != null) {
            _hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
