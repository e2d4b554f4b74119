/*
 * Shows two report pages in one screen, reached through the "/pos/analysis" route. onCreate reads
 * the buddyNo and buddyName extras and sets the navigation bar title. init then builds two
 * AnalyseFragment pages for the same buddyNo with query types 1 and 2. The ViewPager and the
 * SegmentTabLayout are kept in step by two listeners: picking a tab moves the pager, and swiping
 * the pager moves the tab.
 */
package com.galbevo.pos.ui.partner;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.pos.R;

import java.util.ArrayList;

@Route(path = "/pos/analysis")
public class AnalyseActivity extends BaseActivity
{

    @BindView(R.id.tab_filter)
    public SegmentTabLayout tabFilter;
    @BindView(R.id.viewpage)
    public ViewPager viewpage;

    /**
     * Tab order must match the order in fragments: tab 0 shows queryType 1 and tab 1 shows
     * queryType 2.
     */
    public String[] tabTitles = new String[] {"日报", "月报"};
    /**
     * The inner adapter reads this list directly, so getCount and getItem depend on init filling
     * it before the adapter is set.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public String buddyNo, buddyName;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_activity_analyse);
        // Binding must follow setContentView, because the layout's views have to exist before
        // tabFilter and viewpage can be looked up.
        ButterKnife.bind(this);
        setStatusBarColor2(R.color.common_bg_white, true);
        buddyNo = getIntent().getStringExtra("buddyNo");
        buddyName = getIntent().getStringExtra("buddyName");
        // A null or empty extra becomes "", so each fragment receives a non-null buddyNo argument.
        if (TextUtils.isEmpty(buddyNo))
        {
            buddyNo = "";
        }
        // The name is appended in brackets only when present; a null or empty buddyName leaves the
        // plain title.
        if (TextUtils.isEmpty(buddyName))
            setupNavigationBar(true, "经营分析");
        else
        {
            setupNavigationBar(true, "经营分析(" + buddyName + ")");
        }
        init();
    }

    public final void init()
    {
        // Query type 1 pairs with the first tab title and query type 2 with the second.
        fragments.add(AnalyseFragment.newInstance(buddyNo, 1));
        fragments.add(AnalyseFragment.newInstance(buddyNo, 2));
        viewpage.setAdapter(new AnalysePagerAdapter(getSupportFragmentManager()));
        tabFilter.setTabData(tabTitles);
        tabFilter.setOnTabSelectListener(new OnTabSelectListener()
        {
            @Override
            public void onTabSelect(int position)
            {
                // Moves the pager when the user picks a tab; reselecting the current tab does
                // nothing.
                viewpage.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position)
            {

            }
        });
        viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Keeps the tab highlight in step when the user swipes between pages.
                tabFilter.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
        viewpage.setCurrentItem(0);
    }

    /**
     * Non-static inner class, so it can read the activity's fragments list.
     */
    public class AnalysePagerAdapter extends FragmentPagerAdapter
    {
        public AnalysePagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Titles are left empty because the SegmentTabLayout shows tabTitles instead.
            return "";
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }
    }
}
