/*
 * Hosts three FinanceFenSubFrg lists (all, income, pay) in a ViewPager, under a header that shows
 * the value passed as "finance_fen". Tab texts and pages are kept in step in both directions.
 * Swipes reach select through the page listener, and tab clicks call select and then move the
 * pager. Tab index i always stands for pager position i.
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

public class FinanceFenFrg extends TitleFragment implements NaviLeftText {

    @Override
    public int getTitleId() {
        return R.string.finance_fen_detail;
    }
    @Bind(R.id.text_fen) TextView text_fen;
    @Bind({R.id.text_all, R.id.text_income, R.id.text_pay}) TextView[] texts;
    @Bind(R.id.pager) ViewPager pager;
    private String fen;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to be set; if the key is absent, fen is null and the header text begins
        // with "null".
        fen = getArguments().getString("finance_fen");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_finance_fen, container, false);
        ButterKnife.bind(this, rootView);
        // A limit of 2 keeps all three pages alive: from position 0, pages 1 and 2 are both within
        // two positions, so switching tabs does not rebuild a list.
        pager.setOffscreenPageLimit(2);
        // The child fragment manager ties the page fragments to this fragment.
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
        // Appends a fixed suffix character to the passed value.
        text_fen.setText(fen + "分");
        // The pager starts at position 0, so the first tab starts out selected.
        texts[0].setSelected(true);
        return rootView;
    }

    @Override
    public int leftText() {
        return R.string.my_finance;
    }

    @OnClick(R.id.text_all)
    void jumpAll(){
        // Selects the tab directly too, because setCurrentItem fires onPageSelected only when the
        // page actually changes.
        select(0);
        pager.setCurrentItem(0);
    }
    @OnClick(R.id.text_income)
    void jumpIncom(){
        select(1);
        pager.setCurrentItem(1);
    }
    @OnClick(R.id.text_pay)
    void jumpPay(){
        select(2);
        pager.setCurrentItem(2);
    }

    private void select(int index){
        // The bound of 3 matches the three tab texts; afterwards exactly one is selected for index
        // 0 to 2, and none for any other value.
        for(int i = 0 ; i < 3 ; i++){
            if(index == i){
                texts[i].setSelected(true);
            } else {
                texts[i].setSelected(false);
            }
        }
    }

    private class FinancePagerAdapter extends FragmentStatePagerAdapter{

        /**
         * The three pages are built once, with the adapter, and getItem returns them by position,
         * so position must be 0 to 2.
         */
        private TitleFragment[] frags = new TitleFragment[3];
        public FinancePagerAdapter(FragmentManager fm) {
            super(fm);
            frags[0] = new FinanceFenSubFrg().setType("all");
            frags[1] = new FinanceFenSubFrg().setType("income");
            frags[2] = new FinanceFenSubFrg().setType("pay");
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
