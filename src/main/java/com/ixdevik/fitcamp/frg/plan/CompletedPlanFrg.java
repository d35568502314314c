/*
 * Lists the plans the current user has completed. reloadData shows loading and asks PlanListLoader
 * for finished plans. A reply stores the list, sets _loadState and refreshes the footer. A tapped
 * row hands its plan to PlanDetailFrg through PlanTemp.
 */
package com.ixdevik.fitcamp.frg.plan;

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
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.plan.PlanListLoader;
import com.ixdevik.fitcamp.model.PlansInBody;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;

import java.util.List;

@Deprecated
public class CompletedPlanFrg extends TitleFragment{
    @Bind(R.id.listView) ListView listView;

    private PlanDoneAdapter adapter;
    private List<PlanVO> plans;

    @Override
    public int getTitleId() {
        return R.string.completed_plan;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.frg_completed_plan, container, false);
        ButterKnife.bind(this,rootView);
        // The row position is used directly as an index into plans, the list the adapter was built
        // from.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen plan is passed through PlanTemp rather than as a fragment argument;
                // PlanDetailFrg is started with no Bundle.
                PlanTemp.setTmpPlan(plans.get(position));
                ActivitySwitcher.startFragment(act,PlanDetailFrg.class);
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
    showLoading();

        new PlanListLoader().loadDones(new AbsLoader.RespReactor<PlansInBody>() {
            @Override
            public void succeed(PlansInBody body) {
                // A reply is handled only while isAlive() is true, so this callback touches no
                // views after that check fails.
                if(isAlive()){
                    plans=body.getPostplans();
                    // A null or empty list sets state 3 and builds no adapter. A filled list sets
                    // state 0 and gets a fresh PlanDoneAdapter.
                    if(ListUtil.isEmpty(plans)){
                        _loadState=3;
                    } else{
                        _loadState=0;
                        adapter=new PlanDoneAdapter(plans);
                        listView.setAdapter(adapter);
                    }
                    refreshFoot();
                }
            }

            @Override
            public void failed(String code, String reason) {
                if(isAlive()){
                    // Failure sets state 2, leaves plans unchanged and shows the server's reason.
                    _loadState=2;
                    refreshFoot();
                    ToastUtil.show(reason);
                }
            }
        });
    }
}
