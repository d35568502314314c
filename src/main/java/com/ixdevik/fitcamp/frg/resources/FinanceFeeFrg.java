/*
 * Shows a fee total above a three-page pager of FinanceFeeSubFrg lists typed all, income and pay,
 * with a row of tab text views that mirrors the current page. Tab clicks call select and then move
 * the pager. Swipes reach select through onPageSelected, so both paths leave exactly one tab
 * selected.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviLeftText;
import com.ixdevik.fitcamp.frg.TitleFragment;

public class FinanceFeeFrg extends TitleFragment implements NaviLeftText {
    @Bind(R.id.pager)
    ViewPager pager;

    @Bind(R.id.text_fee)
    TextView text_fee;
    @Bind({R.id.text_all, R.id.text_income, R.id.text_pay})
    TextView[] texts;

    private String fee;

    @Override
    public int getTitleId() {
        return R.string.finance_fee_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The total comes from the 'finance_fee' argument and is shown with a ¥ prefix in
        // onCreateView.
        fee = getArguments().getString("finance_fee");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_finance_fee, container, false);
        ButterKnife.bind(this, rootView);
        // A limit of 2 keeps both neighbouring pages alive, so with three pages none is destroyed
        // while switching.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new FinancePagerAdapter(getChildFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        text_fee.setText("\u00a5" + fee);
        // Marks the first tab to match the pager's starting page 0, since no page change has
        // happened yet to trigger select.
        texts[0].setSelected(true);
        return rootView;
    }

    @Override
    public int leftText() {
        return R.string.my_finance;
    }

    @OnClick(R.id.text_all)
    void jumpAll() {
        // select runs before setCurrentItem so the tab highlight changes at once. When the page
        // actually changes, onPageSelected calls select again with the same index.
        select(0);
        pager.setCurrentItem(0);
    }

    @OnClick(R.id.text_income)
    void jumpIncom() {
        select(1);
        pager.setCurrentItem(1);
    }

    @OnClick(R.id.text_pay)
    void jumpPay() {
        select(2);
        pager.setCurrentItem(2);
    }

    private void select(int index) {
        // The bound of 3 matches the length of texts and the adapter's page count.
        for (int i = 0; i < 3; i++) {
            if (index == i) {
                texts[i].setSelected(true);
            } else {
                texts[i].setSelected(false);
            }
        }
    }

    private class FinancePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The three sub-fragments are created once with the adapter, and getItem returns them by
         * position.
         */
        private TitleFragment[] frags = new TitleFragment[3];

        public FinancePagerAdapter(FragmentManager fm) {
            super(fm);
            frags[0] = new FinanceFeeSubFrg().setType("all");
            frags[1] = new FinanceFeeSubFrg().setType("income");
            frags[2] = new FinanceFeeSubFrg().setType("pay");
        }

        @Override
        public Fragment getItem(int position) {
            return frags[position];
        }

        @Override
        public int getCount() {
            return frags.length;
        }
    }
}
