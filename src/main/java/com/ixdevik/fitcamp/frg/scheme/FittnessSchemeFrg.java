/*
 * Deprecated screen that shows two scheme pages, food and sport, in a swipeable pager whose tabs
 * sit in the navigation bar where the title text was. decorTitle swaps the bar's title view for a
 * tab strip. onCreateView then binds that strip to a pager whose adapter holds two pre-built child
 * fragments, so decorTitle must run before onCreateView.
 */
package com.ixdevik.fitcamp.frg.scheme;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviTitleDecorator;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.frg.punch.FoodSchemeFrg;
import com.ixdevik.fitcamp.frg.punch.SportSchemeFrg;
import com.ixdevik.fitcamp.widget.PagerSlidingTabStrip;

@Deprecated
public class FittnessSchemeFrg extends TitleFragment
        implements NaviTitleDecorator {

    /**
     * Tab labels for food and sport; the length sets the page count and the adapter's array size,
     * and each index must match the fragment stored at the same slot.
     */
    private static final String[] pageTitle = new String[]{
        "饮食",
        "运动"
    };

    private PagerSlidingTabStrip tabStrip;
    private ViewPager pager;

    @Override
    public void decorTitle(TextView tvTitle) {
        // 重新获取标签布局
        RelativeLayout naviBar = (RelativeLayout) tvTitle.getParent();
        // The strip goes in at the title's old index, so it takes the same position among the
        // bar's children.
        final int index = naviBar.indexOfChild(tvTitle);
        naviBar.removeViewAt(index);
        tabStrip = (PagerSlidingTabStrip) act.getLayoutInflater()
                .inflate(R.layout.strip_schemes, naviBar, false);
        naviBar.addView(tabStrip, index);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frg_schemes, container, false);

        pager = rootView.findViewById(R.id.pager);

        pager.setAdapter(new SchemePagerAdapter(getChildFragmentManager()));
        // tabStrip is only assigned in decorTitle, so this call relies on decorTitle having run
        // first.
        tabStrip.setViewPager(pager);

        return rootView;
    }

    private class SchemePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Both pages are created once in the constructor, and getItem hands back those same
         * instances each time.
         */
        private TitleFragment[] frgs = new TitleFragment[pageTitle.length];

        public SchemePagerAdapter(FragmentManager fm) {
            super(fm);
            // 饮食
            frgs[0] = new FoodSchemeFrg();
            frgs[0].setActivity(act);
            // 运动
            frgs[1] = new SportSchemeFrg();
            frgs[1].setActivity(act);
        }

        @Override
        public Fragment getItem(int position) {
            return frgs[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getCount() {
            return pageTitle.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitle[position];
        }
    }

}
