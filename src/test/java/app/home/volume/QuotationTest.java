/*
 * Hosts the volume and quotation screens through Screens and checks that rows carry the quoted
 * price in rise or fall colours, that a refresh keeps the row count, and that the pagers have
 * fixed tab counts: five market tabs in QuotationFragment and two lists in MaActivity.
 */
package app.home.volume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorranix.currencypro.chart.MaActivity;
import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.resp.QuotationResp;
import com.dorranix.yin.start.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The quotation screens (market tabs, the volume list) and MaActivity's pager of lists. */
@RunWith(RobolectricTestRunner.class)
public class QuotationTest {

    @Test
    public void volumeListShowsQuotesFromTheBackendInRiseAndFallColours() throws Exception {
        VolumeFragment f = new VolumeFragment();
        Screens.host(f);
        assertTrue(f.adapter.getItemCount() > 0);
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        QuotationResp.Data first = f.adapter.getItem(0);
        TextView dollar = list.getChildAt(0).findViewById(R.id.tvDollar);
        assertEquals(first.usdPrice, dollar.getText().toString());
        // Rising quotes (isPriceRisen == 1) are red and all others are green; the expected colour
        // is taken from the first item, so the test holds either way.
        assertEquals(first.isPriceRisen == 1 ? Color.parseColor("#FF0303") : Color.parseColor("#19A706"), dollar.getCurrentTextColor());
        int n = f.adapter.getItemCount();
        // Refresh replaces the list rather than appending to it, so after settling the count
        // equals the count before.
        f.onRefresh();
        Screens.settle(1000);
        assertEquals(n, f.adapter.getItemCount());
    }

    @Test
    public void quotationHasFiveMarketTabsAndMaActivityTwoLists() throws Exception {
        QuotationFragment q = new QuotationFragment();
        Screens.host(q);
        assertEquals(5, ((ViewPager) q.getView().findViewById(R.id.viewpager)).getAdapter().getCount());
        MaActivity ma = Robolectric.buildActivity(MaActivity.class).setup().get();
        // MaActivity loads its first list asynchronously; without settling, its adapter would
        // still be empty when counted.
        Screens.settle(1500);
        assertEquals(2, ((ViewPager) ma.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertTrue(ma.getFragment1().getAdapter().getItemCount() > 0);
    }
}
