/*
 * Shows the weekly sports scheme as one list with pinned section headers. A block of numbered
 * caution tips comes first, followed by six training-day sections, Monday to Saturday, each
 * listing sport names with their amounts. onCreateView binds the list, seeds the cautions from the
 * user's plan, then wraps ImageAdapter in SimpleSectionedListAdapter; this order matters because
 * initControls needs the adapter that loadCautions creates. onViewCreated then loads the scheme,
 * and refreshView rebuilds mDataList and the section start positions shared with the adapter.
 * ImageAdapter picks a caution cell or a sport cell by comparing each position with
 * numberOfCautions.
 */
package com.ixdevik.fitcamp.frg.punch;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.SchemeSport;
import com.ixdevik.fitcamp.bean.SportVO;
import com.ixdevik.fitcamp.biz.SportManager;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.punch.SportsSchemeLoader;
import com.ixdevik.fitcamp.model.SportsSchemeInBody;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;
import dev.dworks.libs.astickyheader.ui.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class SportSchemeFrg extends TitleFragment implements AdapterView.OnItemClickListener{

    private ImageAdapter mAdapter;
    /**
     * Caution tip texts; taken from the user's plan and replaced by the server's list when that is
     * non-empty, and not null once loadCautions has run.
     */
    private List<String> cautions;

    @Bind(R.id.frg_sports_scheme_listView)
    PinnedSectionListView mListView;

    private View rootView;
    private SimpleSectionedListAdapter simpleSectionListAdapter;
    private ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<SimpleSectionedListAdapter.Section>();
    /**
     * Rows shown by ImageAdapter as (title, content) pairs: caution number and text first, then
     * sport name and amount.
     */
    private List<Pair<String, String>> mDataList = new ArrayList<>();
    /**
     * Set on the first successful load so that later failures show no toast.
     */
    private boolean gotData;
    private static final Logger LOG = LoggerFactory.getLogger(SportSchemeFrg.class);


    @Override
    public int getTitleId() {
        return R.string.sports_scheme;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      rootView=  inflater.inflate(R.layout.frg_sports_scheme, container, false);
        ButterKnife.bind(this, rootView);
        loadCautions();
        initControls();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    /**
     * Default headers
     */
    private String[] mHeaderNames = new String[]{"运动小原则",
            "锻炼日(周一)","锻炼日(周二)","锻炼日(周三)","锻炼日(周四)","锻炼日(周五)", "锻炼日(周六)"};
    /**
     * Start row of each section, matching mHeaderNames one to one: index 0 for the cautions and 1
     * to 6 for the training days. All are 0 until refreshView fills them.
     */
    private int[] mHeaderPositions = new int[7];

    /**
     * Recreates the section list from the seven positions and names and hands it to the sectioned
     * adapter.
     */
    private void handleSections() {
        sections = new ArrayList<SimpleSectionedListAdapter.Section>();
        for (int i = 0; i < mHeaderPositions.length; i++) {
            sections.add(new SimpleSectionedListAdapter.Section(mHeaderPositions[i], mHeaderNames[i]));
        }
        simpleSectionListAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));
    }

    private void initControls() {
        mListView.setOnItemClickListener(this);
        // The sectioned adapter wraps mAdapter and shows the section headers with the
        // list_item_header layout.
        simpleSectionListAdapter = new SimpleSectionedListAdapter(act, mAdapter, R.layout.list_item_header, R.id.list_item_header);
        handleSections();
        mListView.setAdapter(simpleSectionListAdapter);
    }
    private void refreshView(SportsSchemeInBody schemeInBody){
        mDataList.clear();
        // Rows are counted from scratch: cautions start at row 0, and each day's section begins at
        // the count of rows added before it.
        mHeaderPositions[0] = 0;

        List<String> sportAbsList = schemeInBody.getSportAbs();
        // A non-empty server list replaces the plan's cautions; otherwise the plan's are kept.
        if (!ListUtil.isEmpty(sportAbsList)) {
            cautions = sportAbsList;
        }
        for (int i = 0; i < cautions.size(); i++) {
            mDataList.add(Pair.create(Integer.toString(i + 1), cautions.get(i)));
        }

        int totalValueSports = cautions.size();
        // The adapter treats rows below this count as cautions.
        mAdapter.setNumberOfCautions(totalValueSports);

        List<List<SchemeSport>> sports = schemeInBody.getSports();
        int sportWeeks=sports.size();
        for (int i = 0; i < sportWeeks; i++) {
            // Only the first six day lists get sections; any further lists are ignored.
            if(i<6){
            mHeaderPositions[i + 1] = totalValueSports;
            List<SchemeSport> sportList=sports.get(i);
            for (int j = 0;j<sportList.size();j++) {
                    SchemeSport schemeSport=sportList.get(j);
                    // A non-numeric id throws NumberFormatException here.
                    int id = new Integer(schemeSport.getId());
                    SportVO sportVO = SportManager.getCloneForID(act, id);
                    // Unknown sports are logged and skipped without being counted, so section
                    // positions cover only shown rows. Example: 3 cautions, Monday with two known
                    // sports and Tuesday with one give positions 0, 3, 5, 6.
                    if (sportVO == null) {
                        LOG.warn("运动无法确定: {}", schemeSport.getId());
                        continue;
                    }
                    totalValueSports += 1;
                    mDataList.add(Pair.create(sportVO.getName(), handleType(sportVO.getType(), schemeSport)));
                }
            }
        }

        // Days missing from the scheme get sections at the end position, so they show as empty
        // headers.
        for (int i = Math.min(sportWeeks, 6); i < 6; i++) {
            mHeaderPositions[i + 1] = totalValueSports;
        }

        handleSections();
    }
    private void loadCautions(){
        // The plan's tips seed the list before any server data arrives; with no plan or no tips
        // the list starts empty.
        if (curUser.getUserPlan() != null) {
            cautions=curUser.getUserPlan().getSportAbs();
        }
        if(cautions==null){
            cautions=new ArrayList<String>();
        }

        mDataList = new ArrayList<>();
        // Created here because initControls wraps it right after.
        mAdapter = new ImageAdapter(act);
        for (int i = 0; i < cautions.size(); i++) {
            mDataList.add(new Pair(Integer.toString(i + 1), cautions.get(i)));
        }
    }
    private void loadData(){
        new SportsSchemeLoader().ignoreTimeStampload(new AbsLoader.RespReactor<SportsSchemeInBody>() {
            @Override
            public void succeed(SportsSchemeInBody body) {
                gotData=true;
                refreshView(body);
            }
            @Override
            public void failed(String code, String reason) {
                if(!gotData){
                    ToastUtil.show(reason);
                }
            }
        });
    }

    /**
     * Formats a sport's amount text by type. Type 1 gives the duration in minutes; type 2 gives
     * reps per set times sets; type 3 gives counts per set times sets; any other type gives
     * minutes per set times sets. Missing counts read as 0. Example: type 2 with 12 per set and 3
     * sets gives 12个/组*3组.
     */
    private String handleType(int type, SchemeSport sport) {
        String sportGroupNum = sport.getSportGroupNum();
        String sportNumPerGroup = sport.getSportNumPerGroup();
        if (sportGroupNum == null)
            sportGroupNum = "0";
        if (sportNumPerGroup == null)
            sportNumPerGroup = "0";

        if (type == 1) {
            return String.format("%s分钟", sport.getDuration());
        } else if (type == 2) {
            return String.format("%s个/组*%s组", sportNumPerGroup, sportGroupNum);
        } else if (type == 3) {
            return String.format("%s次/组*%s组", sportNumPerGroup, sportGroupNum);
        } else {
            return String.format("%s分钟/组*%s组", sportNumPerGroup, sportGroupNum);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Row adapter over mDataList with two view types split at numberOfCautions, so caution rows
     * and sport rows use their own layouts.
     */
    private class ImageAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private int numberOfCautions;

        public ImageAdapter(Context context) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setNumberOfCautions(int numberOfCautions) {
            this.numberOfCautions = numberOfCautions;
        }

        @Override
        public int getCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position < numberOfCautions ? 0 : 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = null;
            // Rows below numberOfCautions use the attention cell and the rest use the sport cell;
            // both fill title and content from the pair.
            int layout = position < numberOfCautions ? R.layout.cell_attention : R.layout.cell_sport_scheme;
            v = mInflater.inflate(layout, parent, false);
            Pair<String, String> data = mDataList.get(position);
            TextView tvTitle = null;
            TextView tvContent = null;
            if (position < numberOfCautions) {
                tvTitle = ViewHolder.get(v, R.id.cell_attention_number);
                tvContent = ViewHolder.get(v, R.id.cell_attention_content);
            } else {

                tvTitle = ViewHolder.get(v, R.id.cell_sport_scheme_title);
                tvContent = ViewHolder.get(v, R.id.cell_sport_scheme_content);
            }
            // The null checks let a layout leave out either text view.
            if (tvTitle != null)
                tvTitle.setText(data.first);
            if (tvContent != null)
                tvContent.setText(data.second);
            return v;
        }
    }
    /**
     * Caches child views by id in a SparseArray stored as the parent view's tag, so repeated
     * lookups skip findViewById. The tag must be unset or already this cache, since any other tag
     * fails the cast.
     */
    public static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }


}
