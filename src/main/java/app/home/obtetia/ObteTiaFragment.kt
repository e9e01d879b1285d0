/*
 * Hosts four currency pages in a ViewPager linked to a VartSlideStripView tab strip, and opens the
 * search screen from a search icon. onActivityCreated builds the TabPagerAdapter, binds the pager
 * and the strip, recolours the tab titles when a page is selected and sets the search click
 * handler. stickOrRefresh forwards to whichever page is showing, so it relies on the adapter and
 * view already being set up.
 */
package app.home.obtetia

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.base.TabPagerAdapter
import app.currency.category.CurrencyCategoryFragment
import app.currency.exchange.CurrencyExchangeFragment
import app.currency.optional.CurrencyOptionalFragment
import app.home.obtetia.topic.CurrencyTopicFragment
import com.dorranix.currencypro.home.search.SearchActivity
import com.dorranix.currencypro.main.R
import com.zenrevia.tabstrip.VartSlideStripView

class ObteTiaFragment : BaseFragment() {
    
    override fun layoutRes(): Int = R.layout.fragment_currency_bar

    /**
     * Delegates to the current page's own stickOrRefresh when that page is a BaseFragment. Other
     * fragment types are ignored.
     */
    override fun <T> stickOrRefresh() {
        val vp_main: ViewPager? = getView()!!.findViewById(R.id.viewpager)
        val fragment = pagerAdapter.getItem(vp_main!!.currentItem)
        if (null != fragment && fragment is BaseFragment) {
            fragment.stickOrRefresh<Any>()
        }
    }

    /**
     * Set in onActivityCreated. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter: TabPagerAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The order of the pages here sets the tab positions: 0 optional, 1 category, 2 exchange,
        // 3 topic.
        pagerAdapter =
            TabPagerAdapter(
                childFragmentManager, CurrencyOptionalFragment(), CurrencyCategoryFragment()
                , CurrencyExchangeFragment(), CurrencyTopicFragment()
            )
        val vp_main: ViewPager = getView()!!.findViewById<ViewPager>(R.id.viewpager)
        vp_main.setAdapter(pagerAdapter)
        getView()!!.findViewById<VartSlideStripView>(R.id.ssv1).setViewPager(getView()!!.findViewById<ViewPager>(R.id.viewpager), 0)
        vp_main.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // highlight the tab title of the selected page
                val slideStripView: VartSlideStripView? = getView()!!.findViewById(R.id.ssv1)
                for (i in 0 until slideStripView!!.childCount) {
                    // Every strip child is assumed to be a TextView, and any other child type
                    // makes this cast throw.
                    val tableTextView = slideStripView.getChildAt(i) as TextView
                    if (position == i) {
                        // Selecting page 2, for example, colours child 2 blue and every other
                        // child gray.
                        tableTextView.setTextColor(ContextCompat.getColor(baseAct, R.color.blue_12A9FD))
                    } else {
                        tableTextView.setTextColor(ContextCompat.getColor(baseAct, R.color.gray_666))
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        getView()!!.findViewById<ImageView>(R.id.ivSearch).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Each tap starts a new SearchActivity from the host activity.
                startActivity(Intent(baseAct, SearchActivity::class.java))
            }
        })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
