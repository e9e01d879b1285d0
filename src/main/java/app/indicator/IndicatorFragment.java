/*
 * Shows two images whose drawable resource ids come from the fragment's "title" and "image"
 * integer arguments. Child views are looked up through a per-fragment id-to-view cache that fills
 * on first lookup and is emptied when the view is destroyed.
 */
package app.indicator;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.base.BaseFragment;

import com.dorranix.currencypro.main.R;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public final class IndicatorFragment extends BaseFragment {

    /**
     * Created lazily by the first lookup; keys are view ids, values the views found under the
     * current fragment view.
     */
    public HashMap viewCache;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ImageView titleView = (ImageView) this.findViewCached(R.id.ivIndicatorTitle);
        Bundle titleArguments = this.getArguments();
        // Without arguments the resource id falls back to 0; the same applies to the image below.
        titleView.setImageResource(titleArguments != null ? titleArguments.getInt("title") : 0);
        ImageView imageView = (ImageView) this.findViewCached(R.id.ivIndicatorImage);
        Bundle imageArguments = this.getArguments();
        imageView.setImageResource(imageArguments != null ? imageArguments.getInt("image") : 0);
    }

    @Override
    public int layoutRes() {
        return R.layout.fragment_indicator;
    }

    @Override
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View childView = (View)this.viewCache.get(id);
        // A cached null counts as a miss, so an id that was not found is looked up again on the
        // next call.
        if (childView == null) {
            View view = this.getView();
            // Before the view exists or after it is gone, null is returned and nothing is cached.
            if (view == null) {
                return null;
            }

            childView = view.findViewById(id);
            this.viewCache.put(id, childView);
        }

        return childView;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after destruction so a later view hierarchy never gets views from the old one.
        this.clearViewCache();
    }
}
