/*
 * Shows the user's training screen: a profile header, body figures and calorie totals, a row of
 * seven weekday buttons, and that day's food and sport plan. onCreateView inflates and binds the
 * layout and builds the weekday row with today selected. onViewCreated starts three independent
 * loads whose callbacks fill views as each reply arrives. The check-up reply decides whether the
 * food and sport schemes are fetched at all, and a check-out event reruns it. weekIndex is the day
 * cursor shared by the weekday row and both scheme renderers; an optional guide overlay steps
 * through images on taps.
 */
package com.ixdevik.fitcamp.frg.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.DayDiet;
import com.ixdevik.fitcamp.bean.SchemeMeal;
import com.ixdevik.fitcamp.bean.SchemeSport;
import com.ixdevik.fitcamp.bean.SportVO;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.bean.UserPlanVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.biz.HtPrefs;
import com.ixdevik.fitcamp.biz.SportManager;
import com.ixdevik.fitcamp.dialog.HealthTipDlg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.frg.plan.PlanListFrg;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.punch.FoodSchemeLoader;
import com.ixdevik.fitcamp.loader.punch.SportsSchemeLoader;
import com.ixdevik.fitcamp.loader.user.UserCheckUpLoader;
import com.ixdevik.fitcamp.loader.user.UserTrainLoader;
import com.ixdevik.fitcamp.model.CheckOutInBody;
import com.ixdevik.fitcamp.model.FoodSchemeInBody;
import com.ixdevik.fitcamp.model.SportsSchemeInBody;
import com.ixdevik.fitcamp.model.UserTrainInBody;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ScreenUtil;
import com.ixdevik.fitcamp.util.TimeUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 训练界面
 */

public class UserTrainFrg extends TitleFragment implements EventCenter.EventListener {

    private static final Logger LOG = LoggerFactory.getLogger(UserTrainFrg.class);

    /**
     * These dp sizes are converted to pixels once, when the class loads. PAD50 is subtracted from
     * the screen width, PAD40 caps the weekday circle and sets row heights, and PAD10 pads the
     * rest-day text.
     */
    private static final int PAD50 = FormatUtil.pixOfDip(50);
    private static final int PAD10 = FormatUtil.pixOfDip(10);
    private static final int PAD40 = FormatUtil.pixOfDip(40);

    /**
     * Weekday labels, Monday through Sunday. The array length sets how many buttons are built, and
     * an index here is the same index used for grpWeekdays children, diets and sports.
     */
    private static final String[] weekCN = new String[]{
            "周一", "周二", "周三", "周四", "周五", "周六", "周日"
    };
    /**
     * Guide images in display order, indexed by guideStep. Once guideStep reaches the array
     * length, the overlay is hidden.
     */
    private static final int[] guideImgs = new int[]{
        R.mipmap.guide_2, R.mipmap.guide_5
    };

    @Bind(R.id.home_avatar) ImageView ivAvatar;
    @Bind(R.id.home_nick) TextView tvNick;
    @Bind(R.id.user_score) TextView tvScore;
    @Bind(R.id.user_balance) TextView tvBalance;
    @Bind(R.id.user_height) TextView tvHeight;
    @Bind(R.id.user_weight) TextView tvWeight;
    @Bind(R.id.user_fat) TextView tvFat;
    @Bind(R.id.user_muscle) TextView tvMuscle;

    @Bind(R.id.cell_basic_calorie) TextView basicCalorie;
    @Bind(R.id.cell_sport_calorie) TextView sportCalorie;
    @Bind(R.id.cell_food_calorie) TextView foodCalorie;
    @Bind(R.id.cell_total_calorie) TextView totalCalorie;

    @Bind(R.id.train_weekdays) LinearLayout grpWeekdays;
    @Bind(R.id.sports_layout) LinearLayout sptLayout;
    @Bind(R.id.scheme_recommend) View tipRcmd;
    @Bind(R.id.train_has_plan) View hasPlan;
    @Bind(R.id.train_no_plan) View noPlan;
    @Bind(R.id.train_coach_avatar) ImageView coachAvatar;
    @Bind(R.id.train_coach_name) TextView coachName;
    @Bind(R.id.linear_yes) LinearLayout yesLine;
    @Bind(R.id.linear_no) LinearLayout noLine;
    @Bind(R.id.coach_suggest) TextView sugText;
    /**
     * Index 0, 1 and 2 are breakfast, lunch and dinner. showFoodScheme depends on this order.
     */
    @Bind({R.id.scheme_breakfast, R.id.scheme_lunch, R.id.scheme_dinner}) TextView[] tvKind;
    @Bind({R.id.scheme_breakfast_tip, R.id.scheme_lunch_tip, R.id.scheme_dinner_tip}) TextView[] tvDetail;

    /**
     * Stays null until fetchBasicInfo succeeds. This is why seeAvatar checks it before use.
     */
    private UserBasicVO user;

    /**
     * Stays false until a check-up reply without a coach comment reports that the check-up was
     * submitted. jumpCheckOut reads it to choose between the form and a toast.
     */
    private boolean hasCheckOut = false;
    private ImageView guide;
    /**
     * Created on first use by restView() and reused for every rest day.
     */
    private TextView restView;

    /**
     * Ranges from 0 to 6. It is set by calculateWeekday and changed only by weekPicked.
     */
    private int weekIndex;
    private EventCenter center;
    /**
     * Stays null until loadFoodScheme succeeds, after which it holds seven entries.
     */
    private List<DayDiet> diets;
    /**
     * One inner list per day, indexed by weekIndex. It stays null until loadSportScheme succeeds,
     * and showSportsScheme treats null as a rest day.
     */
    private List<List<SchemeSport>> sports;

    /**
     * Each sport row carries its SportVO as a tag, set in addSportItem. A tap opens a web page
     * titled with the sport's name, whose address ends with the sport's id.
     */
    private View.OnClickListener sportsListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            SportVO vo = (SportVO) v.getTag();
            ActivitySwitcher.startWebFragment(act, vo.getName(),
                    "http://app.fitness.example/fit/index.php/sport/video/" + vo.getId());
        }
    };

    /**
     * Binding must come first because both later steps use grpWeekdays. calculateWeekday must run
     * before initWeekdayButtons, which selects the child at weekIndex.
     */
    @Nullable @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.frg_user_train, container, false);
        ButterKnife.bind(this, rootView);
        calculateWeekday();
        initWeekdayButtons();
        return rootView;
    }

    /**
     * Shifts the day number down by one. A day value of 1 becomes index 0 (the Monday label), 7
     * becomes 6, and 0 would go to -1 and wrap to 6.
     */
    private void calculateWeekday() {
        weekIndex = TimeUtil.dayOfWeekToday();
        weekIndex--;
        if (weekIndex < 0)
            weekIndex = 6;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onEvent handles EVT_CHECK_OUT
        center = beans.getEventCenter();
        // Registering here pairs with the unregister in onDestroy. While registered, a check-out
        // event makes onEvent rerun loadCheckUp.
        center.registEvent(this, EventCenter.EventType.EVT_CHECK_OUT);

        // The three loads do not depend on each other. Each callback fills only its own views, so
        // replies can arrive in any order.
        loadBasicData();
        loadTrainData();
        loadCheckUp();
        // The guide overlay covers the window until its last image is dismissed.
        if(HtPrefs.isShowGuide(act)){
            showGuide();
        }
    }

    /**
     * On success, the header, the title bar and the height are filled from the cached user. On
     * failure, everything is left as laid out.
     */
    private void loadBasicData() {
        curUser.fetchBasicInfo(new CurrentUser.UserInfoListener() {
            @Override public void succeed() {
                user = curUser.getUserBasic();
                act.setNaviTitle(user.getNickname());
                ImageLoader.getInstance().displayImage(user.getAvatar(), ivAvatar, GlobalBeans.avatarOpts);
                tvNick.setCompoundDrawablesWithIntrinsicBounds(0, 0, user.isMale() ? R.mipmap.ic_male : R.mipmap.ic_female, 0);
                TypeSafer.text(tvNick, user.getNickname());
                // An empty score or balance keeps the layout's text. For a non-empty value,
                // "12.345" shows as score "学分：12.3" and balance "12.35", using one and two
                // decimals respectively.
                if(!TextUtils.isEmpty(user.getScoreMoney())){
                    tvScore.setText(String.format(Locale.getDefault(), "学分：%.1f", TypeSafer.parseFloat(user.getScoreMoney())));
                }
                if(!TextUtils.isEmpty(user.getBalance())){
                    tvBalance.setText(String.format(Locale.getDefault(), "%.2f", TypeSafer.parseFloat(user.getBalance())));
                }
                TypeSafer.textNotEmpty(tvHeight, user.getHeight());
            }

            @Override public void failed(String reason) {
            }
        });
    }

    /**
     * Fills weight, fat rate and muscle rate as text, and the four calorie cells as whole numbers
     * through TypeSafer.textInteger.
     */
    private void loadTrainData() {
        new UserTrainLoader().load(new AbsLoader.RespReactor<UserTrainInBody>() {
            @Override public void succeed(UserTrainInBody body) {
                TypeSafer.textNotEmpty(tvWeight, body.getWeight());
                TypeSafer.textNotEmpty(tvFat, body.getFatRate());
                TypeSafer.textNotEmpty(tvMuscle, body.getMuscleRate());

                TypeSafer.textInteger(totalCalorie, body.getDiffCal());
                TypeSafer.textInteger(basicCalorie, body.getBaseCal());
                TypeSafer.textInteger(foodCalorie, body.getInCal());
                TypeSafer.textInteger(sportCalorie, body.getOutCal());
            }

            // Of the loads started in onViewCreated, this is the only one that reports a failure
            // to the user.
            @Override public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        });
    }

    @OnClick(R.id.home_avatar) void seeAvatar() {
        // Skips the tap while basic info has not arrived or the user has no avatar, so the
        // big-avatar screen never gets an empty address.
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            ActivitySwitcher.showBigAvatar(act, user.getAvatar());
        }
    }

    @OnClick(R.id.user_layout_balance) void jumpCharge() {
        ActivitySwitcher.startFragment(act, RechargeFrg.class);
    }

    @OnClick({R.id.data_detail, R.id.data_layout}) void jumpDataDetail() {
        ActivitySwitcher.startFragment(act, TrainChartFrg.class);
    }

    //跳转训练计划
    @OnClick(R.id.train_no_plan) void seeClasses() {
        ActivitySwitcher.startFragment(act, PlanListFrg.class);
    }

    //跳转体检信息
    @OnClick(R.id.text_fill) void jumpCheckOut() {
        // hasCheckOut is true only after loadCheckUp saw a submitted check-up without a comment.
        // Until that reply arrives, the form is opened.
        if (!hasCheckOut) {
            ActivitySwitcher.startFragment(act, CheckOutFrg.class);
        } else {
            ToastUtil.show("您已经提交过体检信息,请等待导师分配方案!");
        }
    }

    private void initPlanStatu() {
        if (curUser.isInplan()) {
            tipRcmd.setVisibility(View.GONE);
            noPlan.setVisibility(View.GONE);
            UserPlanVO plan = curUser.getUserPlan();
            ImageLoader.getInstance().displayImage(plan.getCoachAvatar(), coachAvatar, GlobalBeans.avatarOpts);
            TypeSafer.textNotNull(coachName, plan.getCoachNick());
        } else {
            hasPlan.setVisibility(View.GONE);
        }
    }

    /**
     * Worked example: a 1080 px screen at density 3 gives (1080 - 150) / 7 = 132, which is capped
     * to PAD40 = 120. Each circle is therefore at most 40 dp square.
     */
    private void initWeekdayButtons() {
        int itemW = (ScreenUtil.getScreenWidth(act) - PAD50) / weekCN.length;
        if (itemW > PAD40)  itemW = PAD40;
        for (int i = 0; i < weekCN.length; i++) {
            TextView tv = new TextView(act);
            tv.setBackgroundResource(R.drawable.train_weekday_bg);
            tv.setTextAppearance(act, R.style.TrainWeekdayCircleText);

            tv.setText(weekCN[i]);
            tv.setGravity(Gravity.CENTER);
            // The label copies its RelativeLayout parent's state, so setting the parent selected
            // switches the label's background drawable.
            tv.setDuplicateParentStateEnabled(true);

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(itemW, itemW);
            RelativeLayout rl = new RelativeLayout(act);
            // Zero width with weight 1 splits the row equally among the seven cells. Each cell is
            // PAD40 tall.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, PAD40);
            llp.weight = 1;
            rl.addView(tv, rlp);
            grpWeekdays.addView(rl, llp);

            // The loop variable is copied into a final local so that each listener reports its own
            // day.
            final int index = i;
            rl.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    weekPicked(index);
                }
            });
        }
        // Highlights today's cell. This relies on weekIndex being 0 to 6, because the loop built
        // exactly seven children.
        grpWeekdays.getChildAt(weekIndex).setSelected(true);
    }

    /**
     * Tapping the day that is already selected does nothing. Only the sport list is redrawn,
     * because loadFoodScheme fills every day with the same diet.
     */
    private void weekPicked(int index) {
        if (index != weekIndex) {
            grpWeekdays.getChildAt(weekIndex).setSelected(false);
            grpWeekdays.getChildAt(index).setSelected(true);

            weekIndex = index;

            showSportsScheme();
        }
    }

    /**
     * diets is set just before this call, in loadFoodScheme. The size check and the null check
     * leave the meal texts unchanged when there is no entry for weekIndex.
     */
    private void showFoodScheme() {
        if(weekIndex < diets.size()) {
            DayDiet dayDiet = diets.get(weekIndex);
            if (dayDiet != null) {
                showFoodItem(tvKind[0], tvDetail[0], dayDiet.getBreakfast());
                showFoodItem(tvKind[1], tvDetail[1], dayDiet.getLunch());
                showFoodItem(tvKind[2], tvDetail[2], dayDiet.getDinner());
            }
        }
    }

    /**
     * Writes the four amounts into the first view, e.g. "碳水化合物50克，蛋白质30克，果蔬100克，脂肪10克". It writes
     * the four food names, joined by "、", into the second view.
     */
    private void showFoodItem(TextView vKind, TextView vDetail, SchemeMeal meal) {
        vKind.setText(String.format(Locale.getDefault(), "碳水化合物%s克，蛋白质%s克，果蔬%s克，脂肪%s克",
                meal.getCarbohydrate().getAmount(), meal.getProtein().getAmount(),
                meal.getFruit().getAmount(), meal.getFat().getAmount()));

        vDetail.setText(String.format(Locale.getDefault(), "%s、%s、%s、%s",
                meal.getCarbohydrate().getFoodName(), meal.getProtein().getFoodName(),
                meal.getFruit().getFoodName(), meal.getFat().getFoodName()));
    }

    /**
     * When a coach comment exists, this shows the comment, fetches both schemes and switches to
     * the plan section. Otherwise it records whether a check-up was submitted and shows the
     * no-plan section. Failures leave the sections as they are.
     */
    private void loadCheckUp() {
        new UserCheckUpLoader().loadCheckUp(new AbsLoader.RespReactor<CheckOutInBody>() {
            @Override public void succeed(CheckOutInBody body) {
                if (TextUtils.equals(CheckOutInBody.YES, body.getHasCmt())) {
                    sugText.setText(body.getComment());
                    loadFoodScheme();
                    loadSportScheme();
                    yesLine.setVisibility(View.VISIBLE);
                    noLine.setVisibility(View.GONE);
                } else {
                    // hasCheckOut is updated only in this branch. Once a comment exists,
                    // jumpCheckOut's choice no longer changes.
                    hasCheckOut = TextUtils.equals(CheckOutInBody.YES, body.getHasCheck());
                    yesLine.setVisibility(View.GONE);
                    noLine.setVisibility(View.VISIBLE);
                }
            }

            @Override public void failed(String code, String reason) {
            }
        });
    }

    private void loadFoodScheme() {
        new FoodSchemeLoader().loadIngnoreTimeStamp(new AbsLoader.RespReactor<FoodSchemeInBody>() {
            @Override public void succeed(FoodSchemeInBody body) {
                // the reply holds one day's diet, the same every weekday
                diets = Collections.nCopies(7, body.getDiets());
                showFoodScheme();
            }

            @Override public void failed(String code, String reason) {
            }
        });
    }

    private void loadSportScheme() {
        new SportsSchemeLoader().ignoreTimeStampload(new AbsLoader.RespReactor<SportsSchemeInBody>() {
            @Override public void succeed(SportsSchemeInBody body) {
                // This replaces the previous scheme. The current weekIndex is then drawn at once.
                sports = body.getSports();
                showSportsScheme();
            }

            @Override public void failed(String code, String reason) {
            }
        });
    }

    /**
     * A null scheme, a weekIndex past the list's end, or an empty day all show the rest view.
     * Otherwise, one row and one divider are added per sport.
     */
    private void showSportsScheme() {
        // Clearing first drops the previous day's rows. It also detaches the cached rest view, so
        // that view can be added again.
        sptLayout.removeAllViewsInLayout();
        if (sports == null) {
            sptLayout.addView(restView());
        } else {
            if (weekIndex < sports.size()) {
                List<SchemeSport> daySport = sports.get(weekIndex);
                if (!ListUtil.isEmpty(daySport)) {
                    SportVO sportVO;
                    for (SchemeSport sport : daySport) {
                        // Ids are resolved through SportManager. An unknown id is logged and
                        // skipped, so if every id is unknown the list stays empty rather than
                        // showing the rest view.
                        int id = TypeSafer.parseInt(sport.getId());
                        sportVO = SportManager.getCloneForID(act, id);
                        if (sportVO == null) {
                            LOG.warn("运动无法确定: {}", sport.getId());
                            continue;
                        }
                        addSportItem(sportVO.getName(), handleType(sportVO.getType(), sport), sportVO);
                        addDivider();
                    }
                    // Returning here skips the rest view that closes the method, which is meant
                    // for an out-of-range or empty day.
                    return;
                }
            }
            sptLayout.addView(restView());
        }
    }

    /**
     * Builds one PAD40-tall row: the sport name on the left, and the amount with a play icon on
     * the right.
     */
    private void addSportItem(String name, String amount, SportVO sportVO) {
        TextView title = new TextView(act);
        title.setTextSize(getResources().getInteger(R.integer.txt_size_3));
        title.setTextColor(getResources().getColor(R.color.txt_lvl_2));
        title.setText(name);
        title.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams rlpl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PAD40);
        rlpl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        TextView desc = new TextView(act);
        desc.setTextSize(getResources().getInteger(R.integer.txt_size_3));
        desc.setTextColor(getResources().getColor(R.color.txt_lvl_2));
        desc.setText(amount);
        desc.setGravity(Gravity.CENTER_VERTICAL);
        desc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_play, 0);
        desc.setCompoundDrawablePadding(10);
        RelativeLayout.LayoutParams rlpr = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, PAD40);
        rlpr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        RelativeLayout rl = new RelativeLayout(act);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, PAD40);
        // sportsListener reads this tag to learn which sport to open.
        rl.setTag(sportVO);
        rl.setOnClickListener(sportsListener);
        rl.addView(title, rlpl);
        rl.addView(desc, rlpr);
        sptLayout.addView(rl, llp);
    }

    /**
     * Missing group values become "0". Type 1 shows the duration in minutes, type 2 counts per
     * group, type 3 times per group, and any other type minutes per group. For example, type 2
     * with 15 per group and a null group count gives "15个/组*0组".
     */
    private String handleType(int type, SchemeSport sport) {
        String result;
        String sportGroupNum = sport.getSportGroupNum();
        String sportNumPerGroup = sport.getSportNumPerGroup();
        if(sportGroupNum == null)
            sportGroupNum = "0";
        if(sportNumPerGroup == null)
            sportNumPerGroup = "0";
        if(type == 1){
            result = String.format("%s分钟", sport.getDuration());
        } else if(type == 2){
            result = String.format("%s个/组*%s组", sportNumPerGroup, sportGroupNum);
        } else if(type == 3){
            result = String.format("%s次/组*%s组", sportNumPerGroup, sportGroupNum);
        } else {
            result = String.format("%s分钟/组*%s组", sportNumPerGroup, sportGroupNum);
        }
        return result;
    }

    /**
     * A 1 px line is added after every sport row, including the last one.
     */
    private void addDivider() {
        View line = new View(act);
        line.setBackgroundResource(R.color.line_color);
        sptLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * The rest view is built once and cached. Its layout params are set on the view itself, so a
     * plain addView uses them.
     */
    private View restView() {
        if (restView == null) {
            restView = new TextView(act);
            restView.setText("今天休息！");
            restView.setTextColor(getResources().getColor(R.color.txt_lvl_2));
            restView.setTextSize(getResources().getInteger(R.integer.txt_size_3));
            restView.setPadding(0, PAD10, 0, PAD10);
            restView.setGravity(Gravity.CENTER);
            restView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return restView;
    }

    @OnClick(R.id.food_scheme_rule) void showFoodTip() {
        new HealthTipDlg()
                .setTitle("— 健康小原则 —")
                .setDesc("\n1. 三分靠运动，四分靠饮食，光是正确的吃就能让你瘦下来，这么容易的事怎能不遵守\n" +
                        "2. 戒高脂肪，戒糖少油，戒加工过度的食品，戒精细碳水（如米饭和面条）\n" +
                        "3. 早餐和午餐的主食换成粗粮，晚餐不吃主食\n" +
                        "4. 多喝水!多喝水！还是多喝水！水分是燃烧脂肪的必备，建议每天保证8杯水，根据运动增加饮水量；不喝酒类、所有含糖饮料、冰饮\n" +
                        "注意：喝水速度不可过快，会直接到胃里无法吸收（便秘的同学可在早上起床时快速大量饮水，"+
                        " 清洗肠胃）\n" +
                        "5. 早餐要吃饱但不要吃撑，午餐和晚餐8分饱\n" +
                        "6. 外食注意挑选食材，过分油腻的菜品过水后入口；每晚20:00后不进食，可少量饮水；增肌的学员运动后可进食，具体详情请见三餐安排\n" +
                        "7. 逆袭期间的你，需要大量的维生素，建议早餐后服用复合维生素一粒，服用6天停一天\n" +
                        "8. 蛋白质应以鱼虾蟹，河鲜，海鲜为主，具体详情请见三餐安排\n" +
                        "9. 正餐之间（上午10:00左右，下午15:00左右）可以任性的加餐（苹果、西柚、猕猴桃、火龙果、木瓜）限量150克，足够你优雅的享受\n")
                .show(getChildFragmentManager(), "food");
    }

    @OnClick(R.id.sport_scheme_rule) void showSportTip() {
        new HealthTipDlg()
                .setTitle("— 运动小原则 —")
                .setDesc("\n1. 人的健康，饮食是基础，30%运动是你与他人区别的开始\n" +
                        "2. 好的运动装备让你的逆袭事半功倍，包括跑鞋，膝盖护具，运动胸衣等\n" +
                        "3. 注意！运动前必须充分热身，不少于5分钟；运动后必须拉伸到位，不少于5分钟；跑步前后请做累积不少于2分钟的靠墙静蹲（保护膝盖必备动作）\n" +
                        "4. 如运动时出现异常，应立即停止运动，并及时寻求帮助\n" +
                        "5. 体重较大时暂时避免参加篮球、羽毛球、跑楼等对膝盖冲击较大的运动项目\n" +
                        "6. 切勿空腹运动，运动前30分钟可补充半根香蕉或100克全麦面包；不然会掉肌肉哦\n")
                .show(getChildFragmentManager(), "sports");
    }

    /**
     * 逐步显示功能指南图片,全部看完后结束当前页面
     */
    private void showGuide() {
        // The guide view is created only once, as a full-window view added on top of the
        // activity's content. Later calls only swap the image or hide it.
        if (guide == null) {
            guide = new ImageView(act);
            guide.setScaleType(ImageView.ScaleType.CENTER_CROP);
            act.getWindow().addContentView(guide, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            guide.setOnClickListener(guideListener);
        }
        // Past the last image, the overlay is hidden and the page stays.
        if (guideStep >= guideImgs.length) {
            guide.setVisibility(View.GONE);
        } else {
            guide.setImageResource(guideImgs[guideStep]);
        }
    }

    /**
     * Shared by showGuide and guideListener: 0 shows guide_2, 1 shows guide_5, and 2 hides the guide.
     */
    private int guideStep = 0;
    /**
     * Each tap advances guideStep. The first tap also opens TrainChartFrg. After 500 ms, showGuide
     * draws the next image or hides the overlay once both images have been seen.
     */
    private final View.OnClickListener guideListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            if (guideStep == 0) {
                ActivitySwitcher.startFragment(act, TrainChartFrg.class);
            }
            guideStep++;
            guide.postDelayed(new Runnable() {
                @Override public void run() {
                    showGuide();
                }
            }, 500);
        }
    };

    /**
     * Only check-out events are registered. Reloading the check-up refreshes the comment, the
     * sections and hasCheckOut.
     */
    @Override public void onEvent(EventCenter.HcbEvent e) {
        switch (e.type) {
            case EVT_CHECK_OUT:
                loadCheckUp();
                break;
        }
    }

    @Override public void onDestroy() {
        // center is set only in onViewCreated. The null check covers a fragment destroyed before
        // its view was created.
        if (center != null) {
            center.unregistEvent(this, EventCenter.EventType.EVT_CHECK_OUT);
        }
        super.onDestroy();
    }
}
