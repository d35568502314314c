/*
 * Lets the user record the sports done today as part of a punch and then upload it. The header
 * shows the weekday. On a training day for in-plan users, the day's sports are preloaded from the
 * scheme unless the user has already picked some. The footer opens a picker whose checked ids come
 * back through onActivityResult. otherSports and otherIds hold the shown sports and their ids,
 * survive recreation as JSON in the saved state, and shrink through swipe-to-delete. Before
 * publishing, sports without a value are dropped and the list is rebuilt with an image header; the
 * upload then either closes the screen or saves an offline punch.
 */
package com.ixdevik.fitcamp.frg.punch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.SportsEditAdapter;
import com.ixdevik.fitcamp.bean.OfflinePunch;
import com.ixdevik.fitcamp.bean.SchemeSport;
import com.ixdevik.fitcamp.bean.SportVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.HtPrefs;
import com.ixdevik.fitcamp.biz.SportManager;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.punch.PunchSportUploader;
import com.ixdevik.fitcamp.loader.punch.SportsSchemeLoader;
import com.ixdevik.fitcamp.model.PunchSportOutBody;
import com.ixdevik.fitcamp.model.SportsSchemeInBody;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.TimeUtil;
import com.ixdevik.fitcamp.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PunchSportFrg extends PunchBaseFrg {

    /**
     * Bundle key under which otherSports is saved as a JSON array.
     */
    private static final String KEY_DATA = "sports";
    /**
     * Ids of the sports in otherSports; the pick, delete, restore and scheme paths update it
     * together with otherSports, and the picker round-trip sends and receives these ids.
     */
    private List<Integer> otherIds = new ArrayList<>();
    private SwipeMenuListView punchLV;
    private SportsEditAdapter punchAdapter;
    private List<SportVO> otherSports = new ArrayList<>();
    private View headerView;
    private View footerView;
    /**
     * Preference flag recording that the first-time guide overlay has been shown.
     */
    private static final String GD_SPORT = "sport_guide_punch";
    /**
     * Set only by textOfHeaderLabel, for in-plan users on a day index other than 0; it decides
     * whether the scheme is preloaded.
     */
    private boolean isTrainDay;

    @Override
    public int getTitleId() {
        return R.string.punch_sport;
    }

    @Override
    protected void initListView() {
        // The list is inflated without a parent and added to the base container; header and footer
        // are added before initAdapter sets the adapter.
        punchLV = (SwipeMenuListView) View.inflate(act, R.layout.list_punch_sport, null);
        listContainer.addView(punchLV);
        headerView = makeHeaderView(textOfHeaderLabel());
        punchLV.addHeaderView(headerView);
        footerView = makeFooterView();
        punchLV.addFooterView(footerView);
        initAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isTrainDay is set only while the header label is built, so this preload depends on that
        // having already run.
        if (isTrainDay) {
            loadScheme();
        }
        // The flag is written right after showing, so the guide overlay appears only the first
        // time this view is created.
        if (!HtPrefs.getBoolValue(act, GD_SPORT)) {
            showGuide();
            HtPrefs.setBoolValue(act, GD_SPORT, true);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // An empty list is not saved, so a restore then leaves the current selection as it is.
        if (!ListUtil.isEmpty(otherSports)) {
            outState.putString(KEY_DATA, JSON.toJSONString(otherSports));
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            String jsonStr = savedInstanceState.getString(KEY_DATA);
            if (!TextUtils.isEmpty(jsonStr)) {
                otherSports.clear();
                otherSports.addAll(JSON.parseArray(jsonStr, SportVO.class));
                // otherIds is rebuilt from the restored sports so the id list matches them again.
                otherIds.clear();
                for (SportVO vo : otherSports) {
                    otherIds.add(vo.getId());
                }
                punchAdapter.notifyDataSetChanged();
            }
        }
    }

    // ******************** create view ********************

    private void initAdapter() {
        punchAdapter = new SportsEditAdapter(otherSports, act);
        punchLV.setAdapter(punchAdapter);
        punchLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only swipe rows pass the click to the adapter, with their inner content view;
                // the footer is a plain RelativeLayout and is ignored here.
                if (view instanceof SwipeMenuLayout) {
                    punchAdapter.onClick(((SwipeMenuLayout)view).getContentView());
                }
            }
        });
        punchLV.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        // Each row gets one red delete item, 60dp wide, shown by swiping left.
        punchLV.setMenuCreator(new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(act);
                openItem.setBackground(R.color.main_red);
                openItem.setWidth(FormatUtil.pixOfDip(60.0F));
                openItem.setTitle(R.string.delete);
                openItem.setTitleColor(getResources().getColor(R.color.white));
                openItem.setTitleSize(getResources().getInteger(R.integer.txt_size_3));
                menu.addMenuItem(openItem);
            }
        });
        punchLV.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Returning false lets the swipe list close the menu after the row is deleted.
                deleteItem(position);
                return false;
            }
        });
    }

    /**
     * Builds the weekday text from dayIndexOfWeek. For in-plan users it appends the rest-day label
     * （休息日） when the index is 0. Otherwise it appends the training-day label （锻炼日） and also sets
     * isTrainDay.
     */
    private String textOfHeaderLabel() {
        String weekDay = TimeUtil.chineseWeek(dayIndexOfWeek);
        if (curUser.isInplan()) {
            String sportDay;
            if (dayIndexOfWeek == 0) {
                sportDay = "休息日";
            } else {
                sportDay = "锻炼日";
                isTrainDay = true;
            }
            weekDay += "（" + sportDay + "）";
        }
        return weekDay;
    }

    /**
     * Builds a 35dp white footer row with a centred plus icon and label; tapping anywhere on it
     * opens the sport picker.
     */
    protected View makeFooterView() {
        RelativeLayout footer = new RelativeLayout(act);
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, FormatUtil.pixOfDip(35.0F)));
        footer.setBackgroundResource(R.color.white);
        TextView tv = new TextView(act);
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT: the text is as wide as its content and as
        // tall as the footer.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -1);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setLayoutParams(lp);
        tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_plus, 0, 0, 0);
        tv.setCompoundDrawablePadding(FormatUtil.pixOfDip(10.0F));
        tv.setTextSize(getResources().getInteger(R.integer.txt_size_5));
        tv.setTextColor(getResources().getColor(R.color.txt_lvl_2));
        tv.setGravity(Gravity.CENTER);
        tv.setText(R.string.add_done_sport);
        footer.addView(tv);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPickOthers();
            }
        });
        return footer;
    }

    // ******************** Pick Others ********************
    private void goPickOthers() {
        // Current ids go out as a JSON array under "checked" so the picker can pre-check them;
        // with none picked the key is left out. The result comes back under request code 101.
        Bundle bundle = new Bundle();
        if (otherIds.size() > 0) {
            bundle.putString("checked", JSON.toJSONString(otherIds));
        }
        ActivitySwitcher.startFrgForResult(act, PickSportFrg.class, bundle, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 101:
                    // The picker returns the full checked set as a JSON array; an empty or absent
                    // string skips the merge, but the list is still refreshed.
                    String ids = data.getStringExtra("checked");
                    if (!TextUtils.isEmpty(ids)) {
                        addPicked(JSON.parseArray(ids, Integer.class));
                    }
                    punchAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Merges the picker's full checked set into the current list. Sports no longer checked are
     * removed walking backwards, so removals don't shift indexes not yet visited. Ids not yet in
     * otherIds are then appended as fresh clones. Example: current ids [3, 5] with checked [5, 7]
     * keeps 5 and appends 7. Setting userPicked stops a later scheme response from replacing this
     * choice.
     */
    private void addPicked(List<Integer> checkedIds) {
        for (int i = otherSports.size() - 1; i >= 0; i--) {
            SportVO info = otherSports.get(i);
            if (!checkedIds.contains(info.getId())) {
                otherSports.remove(i);
            }
        }
        for (int id : checkedIds) {
            if (!otherIds.contains(id)) {
                otherSports.add(SportManager.getCloneForID(act, id));
            }
        }
        otherIds.clear();
        otherIds.addAll(checkedIds);
        userPicked = true;
    }

    // ******************** Punch  ********************
    @Override
    protected boolean checkPunch() {
        // Passes as soon as any sport has a value string. Otherwise a dialog asks the user to add
        // a sport and set its time with the clock icon, and the punch is blocked.
        for (int i = otherSports.size() - 1; i >= 0; i--) {
            SportVO info = otherSports.get(i);
            if (info.getValueStr() != null) {
                return true;
            }
        }
        new AlertDialog.Builder(act).setTitle("提示")
                .setMessage("你尚未添加运动信息，请添加运动项目，并点击右边钟表图标添加运动时间")
                .setPositiveButton(R.string.confirm, null).create().show();
        return false;
    }

    @Override
    protected void preparePublish() {
        // Sports without a value are dropped and the adapter is switched to publish mode before
        // the list is rebuilt.
        collectPublish();

        // sports list reconstruct
        punchLV.removeHeaderView(headerView);
        punchLV.removeFooterView(footerView);
        // The editing header and footer are swapped for an image header, and the adapter is set
        // again so the list takes up the changed header set.
        punchLV.addHeaderView(makeImageHeader());
        punchLV.setAdapter(punchAdapter);

        // remove click

        punchLV.setOnItemClickListener(null);
        // Item click and long-click handlers are both cleared, so the rebuilt list no longer
        // reacts to taps.
        punchLV.setOnItemLongClickListener(null);
    }

    @Override
    protected ListView viewToCapture() {
        return punchLV;
    }

    protected void collectPublish() {
        // Walks backwards so each removal leaves the indexes still to be visited unchanged.
        for (int i = otherSports.size() - 1; i >= 0; i--) {
            SportVO info = otherSports.get(i);
            if (info.getValueStr() == null) {
                otherSports.remove(i);
            }
        }
        punchAdapter.setPublish();
    }

    @Override
    protected void punchWithImgUrl(String url) {
        // The body carries the uploaded image url and the sports left after collectPublish.
        PunchSportOutBody body = new PunchSportOutBody().setImage(url).setSports(otherSports);
        new PunchSportUploader().upload(body, new AbsLoader.RespReactor<InBody>() {
            @Override
            public void succeed(InBody body) {
                // On success the screen shows the punch-succeeded toast, reports the punch and
                // closes. On failure the server's reason is shown and the punch is saved offline.
                ToastUtil.show("打卡成功");
                evtPunchSucceed();
                act.finishDown();
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
                saveOfflinePunch();
            }
        });
    }

    @Override
    protected void fillOfflinePunch(OfflinePunch punch) {
        // Offline punches store the same sports list that would have been uploaded.
        punch.setSports(otherSports);
    }

    // ******************** Others ********************
    private void deleteItem(int pos) {
        // Removes the row at the swipe-menu position and drops its id; the Integer cast makes
        // List.remove match by value rather than by index.
        SportVO info = otherSports.remove(pos);
        otherIds.remove((Integer) info.getId());
        punchAdapter.notifyDataSetChanged();
    }

    private void loadScheme() {
        // The response is ignored once the user has picked sports or the fragment is detached, and
        // failures are silent.
        new SportsSchemeLoader().ignoreTimeStampload(new AbsLoader.RespReactor<SportsSchemeInBody>() {
            @Override
            public void succeed(SportsSchemeInBody body) {
                if (userPicked || isDetached()) {
                    return;
                }
                List<List<SchemeSport>> sports = body.getSports();
                // Training days start at index 1, so day 3 reads sports.get(2); a day beyond the
                // scheme's lists leaves the selection as it is.
                if (dayIndexOfWeek - 1 < sports.size()) {
                    resetScheme(sports.get(dayIndexOfWeek - 1));
                }
            }

            @Override
            public void failed(String code, String reason) {
            }
        });
    }

    /**
     * An empty or null scheme day keeps the current selection. Ids are parsed as integers, so a
     * non-numeric id throws NumberFormatException. Ids with no known sport are skipped, so both
     * lists stay aligned.
     */
    private void resetScheme(List<SchemeSport> sports) {
        if (ListUtil.isEmpty(sports)) {
            return;
        }
        otherIds.clear();
        otherSports.clear();

        for (SchemeSport sp : sports) {
            int id = Integer.parseInt(sp.getId());
            SportVO vo = SportManager.getCloneForID(act, id);
            if (vo != null) {
                otherIds.add(id);
                otherSports.add(vo);
            }
        }
        punchAdapter.notifyDataSetChanged();
    }

    private void showGuide() {
        // Covers the window with a full-screen guide image; a tap hides it with GONE while it
        // stays attached to the content.
        final ImageView guide = new ImageView(act);
        guide.setScaleType(ImageView.ScaleType.CENTER_CROP);
        act.getWindow().addContentView(guide, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        guide.setOnClickListener(guideListener);
        guide.setImageResource(R.mipmap.guide_punch_sport);
    }

    /**
     * Shared tap handler that hides whichever guide view was tapped.
     */
    private final View.OnClickListener guideListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.setVisibility(View.GONE);
        }
    };
}
