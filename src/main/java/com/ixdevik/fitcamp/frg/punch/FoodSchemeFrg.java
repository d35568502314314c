/*
 * Shows a diet plan as one pinned-section list: numbered health principles first, then breakfast,
 * lunch and dinner sections. onCreateView binds the views, builds the principle rows from the
 * current user's plan, then wraps them in a section adapter with four headers. onViewCreated
 * starts a load; on success refreshView rebuilds the flat row list, moves the headers to where
 * each section starts and reapplies the sections. Rows and header positions share the fields list
 * and mHeaderPositions, so the two must be updated together.
 */
package com.ixdevik.fitcamp.frg.punch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.FoodSchemeAdapter;
import com.ixdevik.fitcamp.bean.DayDiet;
import com.ixdevik.fitcamp.bean.SchemeFood;
import com.ixdevik.fitcamp.bean.SchemeMeal;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.punch.FoodSchemeLoader;
import com.ixdevik.fitcamp.model.FoodSchemeInBody;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;
import dev.dworks.libs.astickyheader.ui.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @package com.ixdevik.fitcamp.frg.punch
 */
@Deprecated
public class FoodSchemeFrg extends TitleFragment {

    @Bind(R.id.frg_food_scheme_listView)
    PinnedSectionListView mListView;
    private String[] mHeaderNames = new String[]{"健康小原则", "早餐",
            "中餐", "晚餐"};
    /**
     * Flat row index where each header sits; all zero until data arrives, so every header sits at
     * the top.
     */
    private int[] mHeaderPositions = new int[]{0, 0, 0, 0};

    private List<String> principles;
    private List<Pair<String, String>> list;
    private ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<>();
    private SimpleSectionedListAdapter simpleSectionListAdapter;
    private FoodSchemeAdapter mAdapter;
    private boolean gotData;

    @Override
    public int getTitleId() {
        return R.string.food_scheme;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_food_scheme, container, false);
        ButterKnife.bind(this, rootView);
        initHead();
        initControls();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    private void handleSections() {
        // Rebuilt from scratch on each call; it is applied only once the section adapter exists.
        sections = new ArrayList<>();
        if (null != simpleSectionListAdapter) {
            for (int i = 0; i < mHeaderPositions.length; i++) {
                sections.add(new SimpleSectionedListAdapter.Section(
                        mHeaderPositions[i], mHeaderNames[i]));
            }

            simpleSectionListAdapter.setSections(sections
                    .toArray(new SimpleSectionedListAdapter.Section[0]));
        }
    }

    private void initControls() {
        // mAdapter must already exist, which is why initHead runs before initControls.
        simpleSectionListAdapter = new SimpleSectionedListAdapter(act, mAdapter, R.layout.list_item_header, R.id.list_item_header);
        handleSections();
        mListView.setAdapter(simpleSectionListAdapter);
    }

    private void initHead() {
        // Without a plan, or with null diet text, principles fall back to an empty list so the
        // count below is zero.
        if (curUser.getUserPlan() != null) {
            principles = curUser.getUserPlan().getDietAbs();
        }
        if (principles == null) {
            principles = new ArrayList<>();
        }
        list = new ArrayList<>();
        for (int i = 0; i < principles.size(); i++) {
            // Each principle gets a 1-based number label: "1", "2" and so on.
            list.add(Pair.create(Integer.toString(i + 1), principles.get(i)));
        }
        mAdapter = new FoodSchemeAdapter(list, principles.size());
    }

    private void refreshView(ArrayList<String> pps, DayDiet r) {
        // 1. principles
        list.clear();
        mHeaderPositions[0] = 0;
        // An empty or null list from the server keeps the principles already shown.
        if (!ListUtil.isEmpty(pps)) {
            principles = pps;
        }
        for (int i = 0; i < principles.size(); i++) {
            list.add(Pair.create(Integer.toString(i + 1), principles.get(i)));
        }
        // 2. 早餐
        int cnt = principles.size();
        mAdapter.setNumberOfPrinciples(cnt);
        // Each meal takes four rows; with 3 principles breakfast starts at 3, lunch at 7 and
        // dinner at 11.
        mHeaderPositions[1] = cnt;
        // 3.中餐
        mHeaderPositions[2] = cnt + 4;
        // 4.晚餐
        mHeaderPositions[3] = cnt + 8;
        addMeal(r.getBreakfast());
        addMeal(r.getLunch());
        addMeal(r.getDinner());
        // refresh sectionListAdapter
        handleSections();
    }

    /**
     * Adds four rows in fixed order: carbohydrate, protein, fruit, fat.
     */
    private void addMeal(SchemeMeal breakfast) {
        // 为空则不加入
        if (breakfast != null) {
            list.add(makePair(breakfast.getCarbohydrate()));
            list.add(makePair(breakfast.getProtein()));
            list.add(makePair(breakfast.getFruit()));
            list.add(makePair(breakfast.getFat()));
        }

    }

    private Pair<String, String> makePair(SchemeFood schemeFood) {
        // Row label is the food name; the value is its amount.
        return Pair.create(schemeFood.getFoodName(), schemeFood.getAmount());
    }

    private void loadData() {
        new FoodSchemeLoader().loadIngnoreTimeStamp(new AbsLoader.RespReactor<FoodSchemeInBody>() {
            @Override
            public void succeed(FoodSchemeInBody b) {
                // Marks that data has been shown so later failures stay silent.
                gotData = true;
                refreshView(b.getPrinciples(), b.getDiets());
            }

            @Override
            public void failed(String code, String reason) {
                // A failure shows a toast only while nothing has loaded yet.
                if (!gotData) {
                    ToastUtil.show(reason);
                }
            }
        });
    }
}
