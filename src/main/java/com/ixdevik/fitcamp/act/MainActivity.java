/*
 * Hosts the app's main screen: a five-slot bottom tab bar whose middle slot is an empty
 * placeholder covered by an add button that opens an action panel. `onCreate` builds the tabs,
 * highlights tab 0, subscribes to four EventCenter events and schedules advert and polling work on
 * the shared handler. That work is tagged with this activity so `onDestroy` can cancel it. Tab
 * switches and the add button may pop a plan form when PollManager holds a plan id, unless an
 * upload event arrived within the last two minutes. The title bar's right-side controls change per
 * tab. A second back press within 2 s exits the app.
 */
package com.ixdevik.fitcamp.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.ImagePopup;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.biz.HtPrefs;
import com.ixdevik.fitcamp.biz.PollManager;
import com.ixdevik.fitcamp.dialog.AdvertDialog;
import com.ixdevik.fitcamp.dialog.BreakDialog;
import com.ixdevik.fitcamp.dialog.ButtonsPanelDialog;
import com.ixdevik.fitcamp.dialog.DiplomaDlg;
import com.ixdevik.fitcamp.dialog.PickWaterDlg;
import com.ixdevik.fitcamp.frg.main.ChatListFrg;
import com.ixdevik.fitcamp.frg.main.HomePageFrg;
import com.ixdevik.fitcamp.frg.main.SqureFrg;
import com.ixdevik.fitcamp.frg.person.PersonMeFrg;
import com.ixdevik.fitcamp.frg.plan.PlanFormFrg;
import com.ixdevik.fitcamp.frg.plan.PlanListFrg;
import com.ixdevik.fitcamp.frg.rank.CalorieRankFrg;
import com.ixdevik.fitcamp.frg.user.TrainChartFrg;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.punch.PunchWaterUploader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ScreenUtil;
import com.ixdevik.fitcamp.util.TimeUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.zone.PubNoticeFrg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainActivity extends BaseFragAct implements TabHost.OnTabChangeListener, EventCenter.EventListener {

    private static final Logger LOG = LoggerFactory.getLogger(MainActivity.class);

    private static final int SECOND = 1000;
    /**
     * 2 × 60 × 1000 = 120000 ms, the time `planFormUploaded` keeps the plan form suppressed.
     */
    private static final long UPLOAD_STAY = 2 * 60 * SECOND;

    /**
     * Positions in `tabs`; index 2 is the add-button placeholder and index 4 the personal tab.
     * These must stay in step with the list order and with the cases in `changeRigthTop`.
     */
    private static final int IDX_HOME = 0;
    private static final int IDX_CHAT = 1;
    private static final int IDX_ZONE = 3;

    @Bind(android.R.id.tabhost)
    FragmentTabHost mTabHost;
    @Bind(R.id.tab_btn_add)
    View tabBtnAdd;
    @Bind(R.id.main_title)
    TextView tvTitle;
    @Bind(R.id.img_top_right)
    ImageView imgRight;
    @Bind(R.id.txt_top_right)
    TextView txtRight;
    @Bind(R.id.main_title_img)
    ImageView imageView;
    @Bind(R.id.main_title_layout)
    RelativeLayout main_layout;
    /**
     * Index of the currently highlighted tab. `onTabChanged` compares it with the host's current
     * tab to un-highlight the old one.
     */
    private int curTab = 0;
    /**
     * Uptime of the back press that showed the exit toast; a later press within 2000 ms of it
     * exits.
     */
    private long backPressTime = 0;
    private String photoStr;

    /**
     * List order defines each tab's index, the child order in the tab widget and the index into
     * R.array.titles. The third entry has no icons (0) and no fragment class, because the add
     * button sits over it.
     */
    private static final List<TabDesc> tabs = new ArrayList<TabDesc>() {{
        add(TabDesc.make("homepage", R.string.homepage,
                R.drawable.mainnav_home_normal,
                R.drawable.mainnav_home_select, HomePageFrg.class));
        add(TabDesc.make("chat", R.string.classes,
                R.drawable.mainnav_class_normal,
                R.drawable.mainnav_class_select, ChatListFrg.class));
        add(TabDesc.make("btnAdd", R.string.none, 0, 0, null));
        add(TabDesc.make("society", R.string.society, R.drawable.mainnav_square_normal,
                R.drawable.mainnav_square_select, SqureFrg.class));
        add(TabDesc.make("resources", R.string.resources,
                R.drawable.mainnav_person_normal,
                R.drawable.mainnav_person_selectl, PersonMeFrg.class));
    }};

    private GlobalBeans beans;
    private CurrentUser curUser;
    private EventCenter eventCenter;
    private PollManager pollManager;

    /**
     * True for UPLOAD_STAY after a plan form upload, so `showPlanFormIfNeed` does not pop the form
     * again meanwhile.
     */
    private boolean ignorePlanForm;
    /**
     * Set when the diploma could not be shown because state was already saved; `onResumeFragments`
     * consumes it.
     */
    private boolean diplomaPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Rebuilds the shared container when it is missing, so the `getSelf()` lookups below and
        // in `showUnread` find it.
        if (GlobalBeans.getSelf() == null) {
            GlobalBeans.initForMainUI(getApplication(), this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ButterKnife.bind(this);
        // The tab host must be set up first, because `setTabSelected` reads its child views by
        // index. `curTab` is still 0 here, which `changeRigthTop` relies on.
        initTabHost();
        resizeMiddleTab();
        setTabSelected(curTab, true);  // 初始化
        beans = GlobalBeans.getSelf();
        curUser = beans.getCurUser();
        eventCenter = beans.getEventCenter();
        pollManager = beans.getPollManager();
        // The same four event types are unregistered in `onDestroy`; keep both lists in step.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_MSG_UNREAD);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_STARTFORM_UPLOADED);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_ENDFORM_UPLOADED);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_PLANPAY_SUCCEED);
        // Runnables posted with `this` as token are cancelled together by
        // `removeCallbacksAndMessages(this)` in `onDestroy`. The advert check runs at 200 ms,
        // before the advert refresh at 2 s, so it uses whatever popup data is already held.
        beans.getHandler().postAtTime(new Runnable() {
            @Override
            public void run() {
                showAdvert();
                pollManager.start();
            }
        }, this, SystemClock.uptimeMillis() + 200);
        beans.getHandler().postAtTime(new Runnable() {
            @Override
            public void run() {
                updateAdvert();
            }
        }, this, SystemClock.uptimeMillis() + 2 * 1000);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Shows a diploma that `showDiploma` deferred while the fragment state was saved.
        if (diplomaPending) {
            diplomaPending = false;
            showDiploma();
        }
    }

    @Override
    protected void onDestroy() {
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_MSG_UNREAD);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_STARTFORM_UPLOADED);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_ENDFORM_UPLOADED);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_PLANPAY_SUCCEED);
        // Cancels every still-pending tagged runnable, including the plan form reset from
        // `planFormUploaded` and the delayed diploma.
        beans.getHandler().removeCallbacksAndMessages(this);
        super.onDestroy();
    }

    /**
     * 调整中间按钮宽度为全屏幕的1/5
     */
    private void resizeMiddleTab() {
        // The middle button takes one of five slots, with the width rounded up. A 1080 px screen
        // gives 216 px; a 1081 px screen gives 216.2, rounded up to 217.
        tabBtnAdd.getLayoutParams().width = (int) Math.ceil(ScreenUtil.getScreenWidth(this) / 5.0f);
    }

    @Override
    public void onTabChanged(String tabId) {
        // The host's index is used rather than `tabId`. Re-selecting the same tab does nothing,
        // and a real change also gives a pending plan form a chance to pop.
        int tabIdx = mTabHost.getCurrentTab();
        if (tabIdx != curTab) {
            setTabSelected(curTab, false);
            curTab = tabIdx;
            setTabSelected(curTab, true);  // 选择
            showPlanFormIfNeed();
        }
    }

    /**
     * 初始化tabhost
     */
    private void initTabHost() {
        // `setup` must precede `addTab`; the fragments are placed in R.id.realtabcontent.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        for (int i = 0; i < tabs.size(); i++) {
            TabDesc td = tabs.get(i);
            View vTab = makeTabView();
            ((TextView) vTab.findViewById(R.id.tab_label)).setText(td.name);
            refreshTab(vTab, td, false);  // 初始化
            // Only the chat tab, index 1, carries an unread badge. `refreshUnread` updates it
            // later.
            if (i == 1) showUnread(vTab);
            // A null fragment class leaves the placeholder slot with no page.
            mTabHost.addTab(mTabHost.newTabSpec(td.tag).setIndicator(vTab), td.frgClass, null);
        }
        mTabHost.setBackgroundResource(R.color.white);
        mTabHost.getTabWidget().setDividerDrawable(null); // 取消分割线
        mTabHost.setOnTabChangedListener(this);
    }

    private View makeTabView() {
        // Inflated against the tab widget for correct layout params, but not attached, because
        // `addTab` attaches the indicator itself.
        return getLayoutInflater().inflate(R.layout.cell_maintab, mTabHost.getTabWidget(), false);
    }

    private void setTabSelected(int tabIdx, boolean selected) {
        // Assumes the widget's children are in `tabs` order.
        refreshTab(mTabHost.getTabWidget().getChildAt(tabIdx), tabs.get(tabIdx), selected);
        if (selected) {
            // R.array.titles needs at least one entry per tab.
            tvTitle.setText(getResources().getStringArray(R.array.titles)[tabIdx]);
            // `changeRigthTop` reads `curTab`, not `tabIdx`, so callers must update `curTab`
            // before selecting.
            changeRigthTop();
        }
    }

    private void refreshTab(View vTab, TabDesc td, boolean selected) {
        ImageView iv = (ImageView) vTab.findViewById(R.id.tab_image);
        TextView tv = (TextView) vTab.findViewById(R.id.tab_label);
        // The placeholder tab has icon ids of 0, which clear the background.
        iv.setBackgroundResource(selected ? td.icSelect : td.icNormal);
        tv.setTextColor(getResources().getColor(selected ? R.color.tab_select : R.color.tab_normal));
    }

    private void changeRigthTop() {
        // Home shows the title image and a ranking text button. Chat shows a "view all" text
        // button and hides the title layout. Tab 3 and all other tabs hide both right-side
        // controls.
        switch (curTab) {
            case 0:
                imageView.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                imgRight.setVisibility(View.GONE);
                txtRight.setVisibility(View.VISIBLE);
                txtRight.setText("排行榜");
                main_layout.setVisibility(View.VISIBLE);
                break;
            case 1:
                imageView.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                imgRight.setVisibility(View.GONE);
                txtRight.setVisibility(View.VISIBLE);
                txtRight.setText("查看全部");
                main_layout.setVisibility(View.GONE);
                break;
            case 3:
                imageView.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                imgRight.setVisibility(View.GONE);
                txtRight.setVisibility(View.GONE);
                main_layout.setVisibility(View.VISIBLE);
                break;
            default:
                imageView.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                imgRight.setVisibility(View.GONE);
                txtRight.setVisibility(View.GONE);
                main_layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 再按一次退出
     */
    @Override
    public void onBackPressed() {
        // Uptime is immune to wall-clock changes. For example, a first press at 10000 stores
        // 10000; a press at 11500 (1500 ms later) exits, while one at 12500 (2500 ms later) shows
        // the toast again and restarts the window.
        long uptimeMillis = SystemClock.uptimeMillis();
        if (uptimeMillis - backPressTime > 2000) {
            backPressTime = uptimeMillis;
            ToastUtil.show(getString(R.string.press_again_to_leave));
        } else {
            ToastUtil.cancel();
            onExit();
        }
    }

    private void onExit() {
        // After finishing, the shared container is torn down as well, ending app-wide services.
        finish();
        if (beans != null) {
            beans.onTerminate();
        }
    }

    /**
     * 基本数据结构
     */
    private static class TabDesc {
        String tag;
        int icNormal;
        int icSelect;
        int name;
        Class<? extends Fragment> frgClass;

        static TabDesc make(String tag, int name, int icNormal, int icSelect, Class<? extends Fragment> frgClass) {
            TabDesc td = new TabDesc();
            td.tag = tag;
            td.name = name;
            td.icNormal = icNormal;
            td.icSelect = icSelect;
            td.frgClass = frgClass;
            return td;
        }
    }

    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        switch (e.type) {
            // After a plan payment, the user's basic data is reloaded and a session load is
            // requested with no delay.
            case EVT_PLANPAY_SUCCEED: {
                curUser.reloadBasic(null);
                beans.getSessionManager().loadDelay(0);
                break;
            }
            case EVT_MSG_UNREAD: {
                refreshUnread();
                break;
            }
            case EVT_STARTFORM_UPLOADED: {
                planFormUploaded();
                break;
            }
            // The diploma follows 500 ms later. Its runnable is tagged with the activity (the
            // `this` here is outside the Runnable), so `onDestroy` can cancel it.
            case EVT_ENDFORM_UPLOADED: {
                planFormUploaded();
                beans.getHandler().postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        showDiploma();
                    }
                }, this, SystemClock.uptimeMillis() + 500);
                break;
            }
            default:
                break;
        }
    }

    private void refreshUnread() {
        // Updates the badge only once the tab widget holds a child for every tab.
        if (mTabHost != null && mTabHost.getTabWidget() != null
                && mTabHost.getTabWidget().getChildCount() >= tabs.size()) {
            showUnread(mTabHost.getTabWidget().getChildAt(IDX_CHAT));
        }
    }

    private void showUnread(View vTab) {
        TextView tvUnread = (TextView) vTab.findViewById(R.id.chat_unread);
        // A count above 0 shows the number; 0 or below hides the badge.
        int count = GlobalBeans.getSelf().getCurUser().getTotalUnread();
        if (count > 0) {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText("" + count);
        } else {
            tvUnread.setVisibility(View.GONE);
        }
    }

    private void refreshWater(float water) {
        // Broadcasts the punched amount under "water_ml" as a boxed Float to any EVT_CG_WATER
        // listener.
        EventCenter.HcbEvent evt = new EventCenter.HcbEvent(EventCenter.EventType.EVT_CG_WATER);
        evt.params = new HashMap<String, Object>() {{
            put("water_ml", water);
        }};
        eventCenter.send(evt);
    }

    @OnClick({R.id.img_top_right, R.id.txt_top_right})
    void topAddClicked(View v) {
        // The action depends on the current tab; the placeholder and personal tabs do nothing.
        switch (curTab) {
            case IDX_HOME:
                ActivitySwitcher.startFragment(this, CalorieRankFrg.class);
                break;
            case IDX_CHAT:
                ActivitySwitcher.startFragment(this, PlanListFrg.class);
                break;
            case IDX_ZONE:
                ActivitySwitcher.startFragment(this, PubNoticeFrg.class);
                break;
        }
    }

    @OnClick(R.id.tab_btn_add)
    void onClick(View v) {
        // Hides the add button while the panel is open; `willClose` shows it again.
        tabBtnAdd.setVisibility(View.INVISIBLE);
        new ButtonsPanelDialog()
                .setReactor(actionReactor)
                .show(getSupportFragmentManager(), "panel");
        showPlanFormIfNeed();
    }

    /**
     * Receives the action panel's choices.
     */
    private final ButtonsPanelDialog.ActionReactor actionReactor = new ButtonsPanelDialog.ActionReactor() {
        /** 点击了请假 */
        @Override
        public void willBreak() {
            // Leave requests are only offered to users currently in a plan; others get a toast.
            if (curUser.isInplan())
                showBreakDlg();
            else ToastUtil.show("加入班级后才能请假调休哦~");
        }

        /** 点击了喝水 */
        @Override
        public void willWater() {
            showWaterDlg();
        }

        /** 点击了饮食 */
        @Override
        public void willFood() {
            // CameraActivity is opened with "type" 0 for food; `willSports` uses 1.
            Intent intent = new Intent();
            intent.setClass(MainActivity.this, CameraActivity.class);
            intent.putExtra("type",0);
            startActivity(intent);
        }

        /** 点击了运动 */
        @Override
        public void willSports() {
            Intent intent = new Intent();
            intent.setClass(MainActivity.this, CameraActivity.class);
            intent.putExtra("type",1);
            startActivity(intent);
        }

        /** 点击了体重 */
        @Override
        public void willWeight() {
            ActivitySwitcher.popFragment(MainActivity.this, TrainChartFrg.class);
        }

        @Override
        public void willClose() {
            tabBtnAdd.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 显示添加喝水的对话框
     */
    private void showWaterDlg() {
        new PickWaterDlg()
                .setListener(new PickWaterDlg.WaterListener() {
                    @Override
                    public void waterPicked(float water) {
                        punchWater(water);
                    }
                }).show(getSupportFragmentManager(), "water");
    }

    /**
     * 进行喝水打卡
     *
     * @param water
     */
    private void punchWater(final float water) {
        // On success, shows a toast and broadcasts the amount through `refreshWater`; on failure,
        // shows the server's reason text.
        new PunchWaterUploader()
                .upload(water, new AbsLoader.RespReactor<InBody>() {
                    @Override
                    public void succeed(InBody body) {
                        ToastUtil.show("打卡成功");
                        refreshWater(water);
                    }

                    @Override
                    public void failed(String code, String reason) {
                        ToastUtil.show(reason);
                    }
                });
    }

    /**
     * 显示请假的界面
     */
    private void showBreakDlg() {
        new BreakDialog().show(getSupportFragmentManager(), "break");
    }

    private void showAdvert() {
        // Runs at most once per calendar day, keyed on the stored date. Each popup dated today
        // shows its own dialog, because the loop does not stop at the first match. Each match
        // rewrites today's date in "yyyy-MM-dd" form.
        String shownDate = HtPrefs.getPopupDate(this);
        if (!TimeUtil.isToday(shownDate)) {
            List<ImagePopup> popups = beans.getAdvertCenter().getDialog();
            if (popups != null)
                for (ImagePopup popup : popups)
                    if (TimeUtil.isToday(popup.getDatetime())) {
                        HtPrefs.setPopupDate(this, FormatUtil.getDateString("yyyy-MM-dd"));
                        showAdvertDialog(popup);
                    }
        }
    }

    private void showAdvertDialog(ImagePopup popup) {
        new AdvertDialog()
                .setPopup(popup)
                .show(getSupportFragmentManager(), "advert");
    }

    private void updateAdvert() {
        // Skips the refresh once the activity is finishing or the shared container is gone, for
        // example after `onExit`.
        if (GlobalBeans.getSelf() != null && !isFinishing()) {
            beans.getAdvertCenter().updateAsync();
        }
    }

    private void showPlanFormIfNeed() {
        // Pops the plan form only when PollManager holds a plan id and no upload happened within
        // UPLOAD_STAY. `is_plan_end` tells the form whether the plan is ending.
        if (!ignorePlanForm) {
            String planId = pollManager.getFormPlanId();
            if (null != planId) {
                Bundle args = new Bundle();
                args.putString("plan_uuid", planId);
                args.putBoolean("is_plan_end", pollManager.isPlanEnd());
                ActivitySwitcher.popFragment(this, PlanFormFrg.class, args);
            }
        }
    }

    /**
     * Each upload posts its own reset. For example, with uploads at 0 s and 60 s, the first reset
     * at 120 s already clears the flag and plan id, before the second upload's window ends at 180
     * s.
     */
    private void planFormUploaded() {
        ignorePlanForm = true;
        beans.getHandler().postAtTime(new Runnable() {
            @Override
            public void run() {
                ignorePlanForm = false;
                pollManager.clearPlanId();
            }
        }, this, SystemClock.uptimeMillis() + UPLOAD_STAY);
    }

    private void showDiploma() {
        // Showing a DialogFragment after state is saved throws IllegalStateException, so the
        // dialog is deferred to `onResumeFragments`.
        if (getSupportFragmentManager().isStateSaved()) {
            diplomaPending = true;
            return;
        }
        new DiplomaDlg().show(getSupportFragmentManager(), "diploma");
    }
}
