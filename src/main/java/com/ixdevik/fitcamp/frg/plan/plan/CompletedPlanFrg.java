/*
 * Shows the user's completed plans in a list and opens a plan's detail screen when one is tapped.
 * onCreateView inflates the layout, binds listView and installs the click handler. onViewCreated
 * then calls reloadData, which asks PlanListLoader for the finished plans. The response fills the
 * plans field that the click handler indexes into, sets _loadState and calls refreshFoot, so the
 * footer shows the loading, empty, normal or failed state. A response that arrives while isAlive()
 * is false is dropped.
 */
package com.ixdevik.fitcamp.frg.plan.plan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.PlanDoneAdapter;
import com.ixdevik.fitcamp.bean.PlanVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.PlanTemp;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.frg.plan.PlanDetailFrg;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.plan.PlanListLoader;
import com.ixdevik.fitcamp.model.PlansInBody;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;

import java.util.List;

/**
 *
 * A fragment to hold all completed Plans.
 */
@Deprecated
public class CompletedPlanFrg extends TitleFragment {

    @Override
    public int getTitleId() {

        return R.string.completed_plan;
    }

    @Bind(R.id.listView) ListView listView;

    private List<PlanVO> plans;
    private PlanDoneAdapter adapter;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // rootView is the inherited field. Binding must follow inflation so that listView is set
        // before the listener is attached below.
        rootView = inflater.inflate(R.layout.frg_completed_plan, container, false);
        ButterKnife.bind(this, rootView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped plan is handed to PlanDetailFrg through PlanTemp's shared slot, not
                // through arguments. position indexes plans, the same list the adapter was built
                // from.
                PlanTemp.setTmpPlan(plans.get(position));
                ActivitySwitcher.startFragment(act, PlanDetailFrg.class);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reloadData();
    }

    @Override
    protected void reloadData() {
        // showLoading runs first, so the footer shows progress until succeed or failed sets
        // _loadState and calls refreshFoot.
        showLoading();
        new PlanListLoader().loadDones(new AbsLoader.RespReactor<PlansInBody>() {

            @Override
            public void succeed(PlansInBody data) {
                if (isAlive()) {
                    plans = data.getPostplans();
                    if (ListUtil.isEmpty(plans)) {
                        // empty state
                        _loadState = 3;
                    } else {
                        // normal state
                        _loadState = 0;
                        // Each successful reload builds a fresh adapter over the new list instead
                        // of updating the old one.
                        adapter = new PlanDoneAdapter(plans);
                        listView.setAdapter(adapter);
                    }
                    refreshFoot();
                }
            }

            @Override
            public void failed(String code, String reason) {
                if (isAlive()) {
                    // failed state
                    _loadState = 2;
                    refreshFoot();
                    // reason comes straight from the loader's failure callback and is shown to the
                    // user unchanged.
                    ToastUtil.show(reason);
                }
            }
        });
    }

}
