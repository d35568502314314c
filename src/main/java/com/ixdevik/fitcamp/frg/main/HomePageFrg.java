/*
 * Home screen fragment that shows today's calorie figure and message, meal and sport check-in
 * buttons, a banner, a weekday strip, and the user's food and sport schemes. Data arrives on three
 * asynchronous paths: HomePageLoader feeds fillData and is cached in homeBody for refilling on
 * resume, FoodSchemeLoader fills the meal tables, and a Volley request returns through callback to
 * build the sport rows. EventCenter listeners registered in onCreate and removed in onDestroy
 * reload or patch the view on login, water and punch events. weekIndex is shared by the weekday
 * strip and the sport list, and isFirstIn decides whether FitApp.todaySportList is rebuilt.
 */
package com.ixdevik.fitcamp.frg.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.FitApp;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.act.CameraActivity;
import com.ixdevik.fitcamp.adapter.BannerAdapter;
import com.ixdevik.fitcamp.bean.BannerVO;
import com.ixdevik.fitcamp.bean.ChatSessionBean;
import com.ixdevik.fitcamp.bean.DayDiet;
import com.ixdevik.fitcamp.bean.PunchStateVO;
import com.ixdevik.fitcamp.bean.SchemeMeal;
import com.ixdevik.fitcamp.bean.SchemeSport;
import com.ixdevik.fitcamp.bean.SportVO;
import com.ixdevik.fitcamp.bean.SportVOHome;
import com.ixdevik.fitcamp.bean.UserPlanVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.biz.SessionManager;
import com.ixdevik.fitcamp.biz.SportManager;
import com.ixdevik.fitcamp.dialog.HealthTipDlg;
import com.ixdevik.fitcamp.frg.chat.MessageFrg;
import com.ixdevik.fitcamp.frg.plan.PlanListFrg;
import com.ixdevik.fitcamp.frg.rank.CalorieRankFrg;
import com.ixdevik.fitcamp.frg.user.LoginFrg;
import com.ixdevik.fitcamp.http.SportResultCallback;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.home.HomePageLoader;
import com.ixdevik.fitcamp.loader.punch.FoodSchemeLoader;
import com.ixdevik.fitcamp.model.FoodSchemeInBody;
import com.ixdevik.fitcamp.model.HomePageInBody;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ScreenUtil;
import com.ixdevik.fitcamp.util.TimeUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.ixdevik.fitcamp.util.VolleyUtils;
import com.ixdevik.fitcamp.widget.AutoBanner;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HomePageFrg extends CachableFrg implements EventCenter.EventListener {

	/**
	 * Used only to warn about sport ids that SportManager cannot resolve.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(HomePageFrg.class);

	/**
	 * Pixel sizes computed once when the class loads. PAD50 is subtracted from the screen width
	 * for the weekday strip, PAD40 caps weekday cells and sets row heights, and PAD10 pads the
	 * rest label.
	 */
	private static final int PAD50=FormatUtil.pixOfDip(50);
	private static final int PAD10=FormatUtil.pixOfDip(10);
	private static final int PAD40=FormatUtil.pixOfDip(40);
	/**
	 * Seven weekday labels, Monday first; the array index is the weekIndex scale, 0 for Monday
	 * through 6 for Sunday.
	 */
	private static final String[] weekCN ={"周一","周二","周三","周四","周五","周六","周日"};

	/**
	 * Banner types compared with BannerVO.getType in fillBanner; a banner whose type matches none
	 * of these does nothing when tapped.
	 */
	private static final String BNR_ACTY="online_activity";
	private static final String BNR_CASE="case";
	private static final String BNR_PLAN="suggest_plan";
	private static final String BNR_SRVC="service";
	/**
	 * Fields filled by HomePageFrg$$ViewBinder from the view's ids; they are null before bind and
	 * after unbind.
	 */
	@Bind(R.id.home_banner) AutoBanner autoBanner;
	@Bind(R.id.train_weekdays) LinearLayout grpWeekdays;
	@Bind(R.id.train_has_plan) View hasPlan;
	@Bind(R.id.train_no_plan) View noPlan;
	@Bind(R.id.home_heat) TextView tvHeat;
	@Bind(R.id.train_coach_avatar) ImageView coachAvatar;
	@Bind(R.id.train_coach_name) TextView coachName;
	@Bind(R.id.coach_name_foot) TextView coachName_foot;
	@Bind(R.id.scheme_recommend) View tipRcmd;
	@Bind(R.id.food_has_plan) TextView food_has_plan;
	@Bind(R.id.sport_has_plan) TextView sport_has_plan;
	@Bind(R.id.tutor_no_plan) View tutor_no_plan;
	/**
	 * Index 0 to 2 are the breakfast, lunch and dinner buttons and index 3 is the sport button,
	 * matching how fillPunches and fillSportPunch use them.
	 */
	@Bind({R.id.home_punch2,R.id.home_punch3,R.id.home_punch4,R.id.home_punch5}) TextView[] punchs;
	@Bind({R.id.home_punch2_content,R.id.home_punch3_content,R.id.home_punch4_content}) TextView[] punch_content;

    @Bind(R.id.frg_homepage_result)
    TextView textView;
    //早餐
    @Bind({R.id.frg_homepage_tv_bf_water_content,R.id.frg_homepage_tv_bf_egg_content,R.id.frg_homepage_tv_bf_vg_content})
    TextView[] textView_bf;
    //午餐
    @Bind({R.id.frg_homepage_tv_lc_water_content,R.id.frg_homepage_tv_lc_egg_content,R.id.frg_homepage_tv_lc_vg_content})
    TextView[] textView_lc;
    //晚餐
    @Bind({R.id.frg_homepage_tv_dn_water_content,R.id.frg_homepage_tv_dn_egg_content,R.id.frg_homepage_tv_dn_vg_content})
    TextView[] textView_dn;

    //早餐name
    @Bind({R.id.frg_homepage_tv_bf_water,R.id.frg_homepage_tv_bf_egg,R.id.frg_homepage_tv_bf_vg})
    TextView[] textView_bf_name;
    //午餐name
    @Bind({R.id.frg_homepage_tv_lc_water,R.id.frg_homepage_tv_lc_egg,R.id.frg_homepage_tv_lc_vg})
    TextView[] textView_lc_name;
    //晚餐name
    @Bind({R.id.frg_homepage_tv_dn_water,R.id.frg_homepage_tv_dn_egg,R.id.frg_homepage_tv_dn_vg})
    TextView[] textView_dn_name;

	private EventCenter eventCenter;

	/**
	 * Day shown as selected in the strip and the day whose sports are listed, in the 0 (Monday) to
	 * 6 (Sunday) range.
	 */
	private int weekIndex;
	/**
	 * Last successful home payload, null until the first load succeeds; onResume reapplies it so
	 * the time-dependent parts of fillData catch up with the clock.
	 */
	private HomePageInBody homeBody;
	/**
	 * Stays true until the first sport result has been shown; while true, showSportsScheme clears
	 * and refills FitApp.todaySportList.
	 */
	private boolean isFirstIn=true;
	/**
	 * Grams of fat derived from the calorie value in fillData.
	 */
	private int result=0;
	private SportResultCallback callback;
	private String sportURL="";

	/**
	 * The three registrations here must match the three removals in onDestroy, or EventCenter
	 * would keep calling a destroyed fragment.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.homeBody=null;
		this.beans=GlobalBeans.getSelf();
		this.curUser=beans.getCurUser();
		this.eventCenter=beans.getEventCenter();
		eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGIN);
		eventCenter.registEvent(this, EventCenter.EventType.EVT_CG_WATER);
		eventCenter.registEvent(this, EventCenter.EventType.EVT_PUNCH);
		// isFirstIn is cleared only after the first result is drawn, so later results redraw the
		// rows but leave FitApp.todaySportList as built the first time.
		callback=new SportResultCallback() {
			@Override
			public void getResult(SportVOHome result) {
				showSportsScheme(result);
				isFirstIn=false;
			}
		};
	}

	@Override
	public void onResume(){
		super.onResume();
        // An empty first breakfast name means showFoodScheme has not run yet, so both schemes are
        // requested again. A failed food load therefore retries on the next resume and also
        // refetches the sport scheme.
        if (textView_bf_name[0].getText()==null||"".equals(textView_bf_name[0].getText().toString())){
            loadFoodScheme();
            loadSportScheme();
        }
		// Reapplying the cached body rebuilds the meal-time click handlers and the calorie message
		// for the current time without a new request.
		if(homeBody!=null){
			fillData(homeBody);
		}
	}


	@Override
	public void onDestroy()
	{
		// Unregistering before super.onDestroy keeps late events from reaching a fragment that is
		// being torn down.
		eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGIN);
		eventCenter.unregistEvent(this, EventCenter.EventType.EVT_CG_WATER);
		eventCenter.unregistEvent(this, EventCenter.EventType.EVT_PUNCH);
		super.onDestroy();
	}



	@Override
	protected int rootLayout(){
		return R.layout.frg_homepage;
	}

	/**
	 * calculateWeekday must run before initWeekdayButtons, which selects the cell at weekIndex.
	 * weekPicked(weekIndex) passes the current index and so changes nothing. Opening LoginFrg for
	 * a user without a uid does not stop the rest of the setup.
	 */
	@Override
	protected void initView(){

		if(curUser.getUid()==null){
			ActivitySwitcher.startFragment(getActivity(), LoginFrg.class);
		}
		calculateWeekday();
		initWeekdayButtons();
		weekPicked(weekIndex);
		initPlanStatu();
	}
    /**
     * Opens the camera screen with type 1 for the sport check-in and switches this button to its
     * selected background.
     */
    @OnClick({R.id.home_punch5})
    void sport_daka(View v){
        Intent intent=new Intent(getActivity(), CameraActivity.class);
        intent.putExtra("type",1);
        startActivity(intent);
		v.setBackgroundResource(R.drawable.home_gym_select);
    }
	@OnClick({R.id.home_heat,R.id.frg_homepage_jianzhi})
	void seeRank(){
		ActivitySwitcher.startFragment(getActivity(), CalorieRankFrg.class);
	}

	/**
	 * Each new view triggers a fresh home-page request; its result lands in fillData only if the
	 * fragment is still added.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		loadData();
	}



	private void loadData(){
		// Results are applied only while the fragment is still added to its activity.
		new HomePageLoader().load(new AbsLoader.RespReactor<HomePageInBody>() {
			@Override
			public void succeed(HomePageInBody body) {
				if(isAdded()){
					fillData(body);
					FitApp.setNickName(body.getNickname());
					homeBody=body;
				}
			}

			@Override
			public void failed(String code, String reason) {
				// A failure toast is skipped only once the fragment is detached; unlike succeed,
				// it does not check isAdded.
				if(!isDetached()){
					ToastUtil.show(reason);
				}
			}
		});
	}

	/**
	 * An abstract of "0" means no tutor message, and the text view keeps whatever it showed
	 * before.
	 */
	private void fillData(HomePageInBody body){
		if(!"0".equals(body.getAbsword().getFoodAbs())){
			food_has_plan.setText("导师寄语："+body.getAbsword().getFoodAbs());
		}
		if(!"0".equals(body.getAbsword().getSportAbs())){
			sport_has_plan.setText("导师寄语："+body.getAbsword().getSportAbs());
		}
		// The calorie string must be an integer: Integer.parseInt below throws on anything else,
		// including an empty string.
		TypeSafer.textInteger(tvHeat, body.getCalorie());

		Typeface face=Typeface.createFromAsset(getActivity().getAssets(), "fonts/impact.ttf");
		tvHeat.setTypeface(face);
		int hot=Integer.parseInt(body.getCalorie());
		// Three outcomes. A negative value turns the number red with the over-limit message. When
		// TimeUtil.mealTypeOfNow() returns 3, the message shows calorie/9 in grams with integer
		// division, so 450 gives 50 and 455 also gives 50. Otherwise the under-limit message is
		// shown.
		if(hot<0){
			textView.setText(getResources().getString(R.string.hot_more));
			tvHeat.setTextColor(getResources().getColor(R.color.main_red_kcal));
			textView.setBackgroundResource(R.drawable.shape_home_result_red);
		}else if (TimeUtil.mealTypeOfNow()==3){
			result=Integer.parseInt(body.getCalorie())/9;
			textView.setText("WOW!今日总计可以燃烧脂肪 "+result+" 克哦");
			tvHeat.setTextColor(getResources().getColor(R.color.main_color));
		}else{
			textView.setText(getResources().getString(R.string.hot_less));
			tvHeat.setTextColor(getResources().getColor(R.color.main_color));
		}

		fillPunches(body);
		fillBanner(body.getBanner());
	}

	/**
	 * Every meal button first gets a toast-only listener. The button whose time window equals
	 * TimeUtil.mealTimeStrOfNow() then gets the camera listener. fillMealPunch runs last and
	 * replaces the listener again for missed or recorded meals, so only a meal still pending in
	 * the current window opens the camera.
	 */
	private void fillPunches(final HomePageInBody body){
		punchs[0].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.show(getResources().getString(R.string.not_breakfast));
			}
		});
		punchs[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.show(getResources().getString(R.string.not_lunch));
			}
		});
		punchs[2].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.show(getResources().getString(R.string.not_dinner));
			}
		});
        // The window strings must match TimeUtil's text exactly; any other value leaves all three
        // buttons on their toast listeners.
        switch (TimeUtil.mealTimeStrOfNow()){
            case "6:00-9:30":
                punchs[0].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivitySwitcher.start(getActivity(), CameraActivity.class);
                    }
                });
                break;
            case "11:00-13:30":
                punchs[1].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivitySwitcher.start(getActivity(), CameraActivity.class);
                    }
                });
                break;
            case "17:00-19:30":
                punchs[2].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivitySwitcher.start(getActivity(), CameraActivity.class);
                    }
                });
		        break;
            default:break;
        }

		// The time string picks the pending background and the index picks the toast text, so each
		// meal needs both arguments to agree.
		fillMealPunch(punchs[0], body.getBreakfast(),"6:00-9:30",punch_content[0],0);
		fillMealPunch(punchs[1], body.getLunch(),"11:00-13:30",punch_content[1],1);
		fillMealPunch(punchs[2], body.getDinner(),"17:00-19:30",punch_content[2],2);
		fillSportPunch(punchs[3], body.getSport());
	}

	/**
	 * Styles one meal button from its punch state. For the pending state the time string is mapped
	 * to 0, 1 or 2 to choose a background; an unknown string keeps i at -1 and changes nothing.
	 * This branch sets no listener, so the one chosen in fillPunches stays.
	 */
	private void fillMealPunch(TextView tv, PunchStateVO punch,String time,TextView tv_content,final int type){
		switch (punch.getpState()){
			case will:
                int i=-1;
                switch (time){
                    case "6:00-9:30":
                        i=0;
                        break;
                    case "11:00-13:30":
                        i=1;
                        break;
                    case "17:00-19:30":
                        i=2;
                        break;
                }
                switch (i){
					case 0:
						tv.setBackgroundResource(R.drawable.home_breakfast_normal);
						break;
					case 1:
						tv.setBackgroundResource(R.drawable.home_luench_normal);
						break;
					case 2:
						tv.setBackgroundResource(R.drawable.home_dinner_normal);
						break;
				}
				break;

			// Missed meal: grey-out look on the content line and a listener that only shows the
			// matching missed-meal toast.
			case hasnot:
				tv.setBackgroundResource(R.drawable.home_daka_forget);
				tv.setTextSize(getResources().getInteger(R.integer.txt_size_4));
				tv.setTextColor(getResources().getColor(R.color.white));
				tv_content.setTextColor(getResources().getColor(R.color.light_gray));
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (type){
							case 0:
								ToastUtil.show(getResources().getString(R.string.food_missed_breakfast));
								break;
							case 1:
								ToastUtil.show(getResources().getString(R.string.food_missed_lunch));
								break;
							case 2:
								ToastUtil.show(getResources().getString(R.string.food_missed_dinner));
								break;
						}
					}
				});
				break;

			// Any other state is treated as recorded: the button shows the punch's calorie value
			// and tapping it only repeats which meal was logged.
			default:
				tv.setBackgroundResource(R.drawable.home_daka_select);
				tv.setText(String.format(Locale.getDefault(),"%s", punch.getCalorie()));
				tv.setTextSize(getResources().getInteger(R.integer.txt_size_7));
				tv.setTextColor(getResources().getColor(R.color.white));
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (type){
							case 0:
								ToastUtil.show(getResources().getString(R.string.food_selected_breakfast));
								break;
							case 1:
								ToastUtil.show(getResources().getString(R.string.food_selected_lunch));
								break;
							case 2:
								ToastUtil.show(getResources().getString(R.string.food_selected_dinner));
								break;
						}
					}
				});
				break;
		}
	}

	/**
	 * The pending and missed states share the normal background, the rest state shows a leave
	 * label, and other states are left untouched. No listener is set here, so sport_daka from the
	 * binder remains the tap action.
	 */
	private void fillSportPunch(TextView tv, PunchStateVO punch){
		switch (punch.getpState()){
			case will:
			case hasnot:
				tv.setBackgroundResource(R.drawable.home_gym_normal);
				break;
			case rest:
				tv.setBackgroundResource(R.mipmap.punch_miss);
				tv.setText("请假");
				tv.setTextSize(getResources().getInteger(R.integer.txt_size_4));
				tv.setTextColor(getResources().getColor(R.color.white));
				break;
			default:
				break;
		}
	}

	/**
	 * Loop and auto-scroll are switched on even for an empty list. The adapter is replaced only
	 * when there are banners, so an empty payload keeps the previous slides.
	 */
	private void fillBanner(final ArrayList<BannerVO> banner){
		autoBanner.setLoop(true);
		autoBanner.setAuto(true);

		if(!ListUtil.isEmpty(banner)){
			ArrayList<String> imgUrls=new ArrayList<>(banner.size());
			for (BannerVO vo : banner){
				imgUrls.add(vo.getImage());
			}
			// Image URLs are collected in list order, so the position passed to OnItemClick
			// indexes the same BannerVO in banner.
			autoBanner.setAdapter(new BannerAdapter(imgUrls)
				.setListener(new BannerAdapter.BannerListener() {
					@Override
					public void OnItemClick(int pos) {
						BannerVO item=banner.get(pos);
						String type=item.getType();
						if(BNR_SRVC.equals(type)){
							loadConsult(item.getTitle());
						}else if(BNR_PLAN.equals(type)){
							ActivitySwitcher.startFragment(getActivity(), PlanListFrg.class);
						}else if(BNR_ACTY.equals(type) || BNR_CASE.equals(type)){
							ActivitySwitcher.startWebFragment(getActivity(), item.getTitle(), item.getUrl());
						}
					}
				}));
		}
	}

	/**
	 * Reuses the consult chat the session manager already holds. Otherwise it shows a progress
	 * dialog, asks the manager to create one, and reads it back on success, so succeed relies on
	 * makeConsultChat having stored it.
	 */
	private void loadConsult(String title){

		final SessionManager sessionManager=beans.getSessionManager();
		ChatSessionBean bean=sessionManager.getConsultChat();
		if(bean!=null){
			jumpChat(bean);
		}else{
			showProgressDialog(title, "正在加载聊天室...");
			sessionManager.makeConsultChat(title, new SessionManager.SessionsListener() {
				@Override
				public void succeed() {
					dismissDialog();
					jumpChat(sessionManager.getConsultChat());
				}

				@Override
				public void failed(String reason){
					dismissDialog();
					ToastUtil.show(reason);
				}
			});
		}
	}

	/**
	 * MessageFrg receives the whole session as a fastjson string under "chat_session" and has to
	 * parse it back.
	 */
	private void jumpChat(ChatSessionBean item){
		Bundle b=new Bundle();
		b.putString("chat_session", JSON.toJSONString(item));
		ActivitySwitcher.startFragment(getActivity(), MessageFrg.class, b);
	}


	/**
	 * Login reloads the home data and asks the session manager to load after a delay of 1. A punch
	 * event only reloads the home data. A water change adds the amount in place without a request.
	 */
	@Override
	public void onEvent(EventCenter.HcbEvent e)
	{
		switch(e.type){
		case EVT_LOGIN:
			loadData();
			GlobalBeans.getSelf().getSessionManager().loadDelay(1);
			break;

		case EVT_CG_WATER:
			if(e.params!=null){
				Object obj=e.params.get("water_ml");
				// Only a Float under "water_ml" is applied; a Double, Integer or string value is
				// ignored silently.
				if(obj!=null && obj instanceof Float){
					addWater((Float) obj);
				}
			}
			break;

		case EVT_PUNCH:
			loadData();
			break;
			default:
				break;
		}
	}

	/**
	 * Strips the "\nml" suffix, adds the new amount and truncates to int. If TypeSafer.parseFloat
	 * reads "300" as 300, adding 250.5 shows "550\nml". The button is then disabled.
	 */
	private void addWater(float water){
		String curS=punchs[0].getText().toString().replace("\nml", "");
		int w=(int)(TypeSafer.parseFloat(curS) + water);
		punchs[0].setText(String.format(Locale.getDefault(),"%d\nml", w));
		punchs[0].setEnabled(false);
	}

	@OnClick(R.id.train_no_plan)
	void seeClasses(){
		ActivitySwitcher.startFragment(getActivity(), PlanListFrg.class);
	}
    //显示健康小原则
    @OnClick(R.id.food_scheme_rule)
    void showFoodTip(){
        new HealthTipDlg()
                .setTitle("— 健康小原则 —")
                .setDesc("\n1. 三分靠运动，四分靠饮食，光是正确的吃就能让你瘦下来，这么容易的事怎能不遵守\n" +
                        "2. 戒高脂肪，戒糖少油，戒加工过度的食品，戒精细碳水（如米饭和面条）\n" +
                        "3. 早餐和午餐的主食换成粗粮，晚餐不吃主食\n" +
                        "4. 多喝水!多喝水！还是多喝水！水分是燃烧脂肪的必备，建议每天保证8杯水，根据运动增加饮水量；不喝酒类、所有含糖饮料、冰饮\n" +
                        "注意：喝水速度不可过快，会直接到胃里无法吸收（便秘的同学可在早上起床时快速大量饮水， 清洗肠胃）\n" +
                        "5. 早餐要吃饱但不要吃撑，午餐和晚餐8分饱\n" +
                        "6. 外食注意挑选食材，过分油腻的菜品过水后入口；每晚20:00后不进食，可少量饮水；增肌的学员运动后可进食，具体详情请见三餐安排\n" +
                        "7. 逆袭期间的你，需要大量的维生素，建议早餐后服用复合维生素一粒，服用6天停一天\n" +
                        "8. 蛋白质应以鱼虾蟹，河鲜，海鲜为主，具体详情请见三餐安排\n" +
                        "9. 正餐之间（上午10:00左右，下午15:00左右）可以任性的加餐（苹果、西柚、猕猴桃、火龙果、木瓜）限量150克，足够你优雅的享受\n")
                .show(getChildFragmentManager(), "food");
    }
	@OnClick(R.id.sport_scheme_rule)
	void showSportTip(){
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
	 * Moves TimeUtil's day number down by one and wraps a negative result to 6: 1 becomes 0
	 * (Monday) and 0 becomes 6 (Sunday).
	 */
	private void calculateWeekday(){
		weekIndex=TimeUtil.dayOfWeekToday();
		weekIndex--;
		if(weekIndex<0){
			weekIndex=6;
		}
	}

	/**
	 * Cell size is (screen width - PAD50) / 7, capped at PAD40. With a 1080 px screen, PAD50 = 150
	 * and PAD40 = 120, 930/7 = 132 is cut to 120. Each label sits in a weight-1 RelativeLayout so
	 * the seven cells share the row equally.
	 */
	private void initWeekdayButtons(){
		int itemW=(ScreenUtil.getScreenWidth(getActivity()) - PAD50) / weekCN.length;
		if(itemW>PAD40){
			itemW = PAD40;
		}

		for(int i=0; i<weekCN.length;++i){
			TextView tv=new TextView(getActivity());
			tv.setBackgroundResource(R.drawable.train_weekday_bg);
			tv.setTextAppearance(getActivity(), R.style.HomePageWeek);
			tv.setText(weekCN[i]);
			tv.setGravity(Gravity.CENTER);
			// The label takes its state from its RelativeLayout parent, so selecting the parent
			// below switches the label's background.
			tv.setDuplicateParentStateEnabled(true);

			RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(itemW, itemW);
			RelativeLayout rl=new RelativeLayout(getActivity());
			LinearLayout.LayoutParams llp=new LinearLayout.LayoutParams(0, PAD40);
			llp.weight=1;
			rl.addView(tv, rlp);
			grpWeekdays.addView(rl, llp);
		}
		// weekIndex must already be in 0..6 here, or getChildAt returns null and the calls fail.
		// The white text is set by hand because only the background follows the selected state.
		grpWeekdays.getChildAt(weekIndex).setSelected(true);
		RelativeLayout selectedLayout = (RelativeLayout) grpWeekdays.getChildAt(weekIndex);
		TextView selectedTextView = (TextView) selectedLayout.getChildAt(0);
		selectedTextView.setTextColor(getResources().getColor(R.color.white));
	}

	private void initPlanStatu(){
		if(curUser.getUserPlan()==null || curUser.getUserPlan().getPlanId()!=null){

		}
		//有训练计划
		if(curUser.isInplan()){
			tipRcmd.setVisibility(View.GONE);
			hasPlan.setVisibility(View.VISIBLE);
			noPlan.setVisibility(View.GONE);
			UserPlanVO plan=curUser.getUserPlan();
			// Universal Image Loader fills the avatar asynchronously with the app-wide avatar
			// options.
			ImageLoader.getInstance().displayImage(plan.getCoachAvatar(), coachAvatar, GlobalBeans.avatarOpts);
			TypeSafer.textNotNull(coachName, plan.getCoachNick());
			food_has_plan.setVisibility(View.VISIBLE);
			sport_has_plan.setVisibility(View.VISIBLE);
			tutor_no_plan.setVisibility(View.GONE);
		}
		//无训练计划
		else{
			tipRcmd.setVisibility(View.VISIBLE);
			hasPlan.setVisibility(View.GONE);
			noPlan.setVisibility(View.VISIBLE);
			food_has_plan.setVisibility(View.GONE);
			sport_has_plan.setVisibility(View.GONE);
			tutor_no_plan.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Moves the selected state from the current cell to index and records it; the same index is a
	 * no-op.
	 */
	private void weekPicked(int index){
		if(index!=weekIndex){
			grpWeekdays.getChildAt(weekIndex).setSelected(false);
			grpWeekdays.getChildAt(index).setSelected(true);
			weekIndex=index;
		}
	}

    //显示日常饮食计划
    private void showFoodScheme(DayDiet dayDiet) {
        // Each meal's array takes carbohydrate at 0, protein at 1 and fruit or vegetables at 2,
        // with amounts in the content views and food names in the name views. Filling
        // textView_bf_name[0] is what stops onResume from reloading.
        showFoodItemWater(textView_bf[0],textView_bf_name[0], dayDiet.getBreakfast());
        showFoodItemEgg(textView_bf[1],textView_bf_name[1], dayDiet.getBreakfast());
        showFoodItemVg(textView_bf[2],textView_bf_name[2], dayDiet.getBreakfast());

        showFoodItemWater(textView_lc[0],textView_lc_name[0], dayDiet.getLunch());
        showFoodItemEgg(textView_lc[1],textView_lc_name[1], dayDiet.getLunch());
        showFoodItemVg(textView_lc[2],textView_lc_name[2], dayDiet.getLunch());

        showFoodItemWater(textView_dn[0],textView_dn_name[0], dayDiet.getDinner());
        showFoodItemEgg(textView_dn[1],textView_dn_name[1], dayDiet.getDinner());
        showFoodItemVg(textView_dn[2],textView_dn_name[2], dayDiet.getDinner());
    }

    /**
     * The amount goes into the label as text, so an amount of 50 ends with "50g"; the name view
     * gets the food name unchanged.
     */
    private void showFoodItemWater(TextView vKind, TextView vDetail, SchemeMeal meal) {
        vKind.setText(String.format(Locale.getDefault(),"碳水化合物%sg", meal.getCarbohydrate().getAmount()));
        vDetail.setText(String.format(Locale.getDefault(),"%s", meal.getCarbohydrate().getFoodName()));
    }

    private void showFoodItemEgg(TextView vKind, TextView vDetail, SchemeMeal meal) {
        vKind.setText(String.format(Locale.getDefault(),"蛋白质%sg", meal.getProtein().getAmount()));
        vDetail.setText(String.format(Locale.getDefault(),"%s", meal.getProtein().getFoodName()));
    }

    private void showFoodItemVg(TextView vKind, TextView vDetail, SchemeMeal meal) {
        vKind.setText(String.format(Locale.getDefault(),"果蔬%sg", meal.getFruit().getAmount()));
        vDetail.setText(String.format(Locale.getDefault(),"%s", meal.getFruit().getFoodName()));
    }

    /**
     * Failures are ignored, so the tables stay empty and the next onResume tries again.
     */
    private void loadFoodScheme() {
        new FoodSchemeLoader().loadIngnoreTimeStamp(
                new AbsLoader.RespReactor<FoodSchemeInBody>() {
                    @Override
                    public void succeed(FoodSchemeInBody body) {
                        showFoodScheme(body.getDiets());
                    }

                    @Override
                    public void failed(String code, String reason) {

                    }
                });
        }


	//-----------------------显示日常运动计划---------------------------------/
	@Bind(R.id.sports_layout)LinearLayout sptLayout;
	private List<List<SchemeSport>> sports;
	/**
	 * Single rest label created on first use and reused for every later redraw.
	 */
	private TextView restView;
	/**
	 * Each sport row carries its SportVO as the tag; tapping opens a web page titled with the
	 * sport name whose path ends with the sport id.
	 */
	private View.OnClickListener sportsListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SportVO vo=(SportVO) v.getTag();
			ActivitySwitcher.startWebFragment(getActivity(), vo.getName(), "http://api.fitness.example/fit/index.php/sport/video/"+vo.getId());
		}
	};

	private void loadSportScheme(){
		// nobody logged in yet (LoginFrg is open): no scheme to load
		if(curUser.getUid()==null){
			return;
		}
		// built from the current uid, which login sets after onCreate
		sportURL="http://api.fitness.example/fit/index.php/user/"+curUser.getUid()+"/sports";
		// The response returns through callback, which calls showSportsScheme.
		VolleyUtils.loadSportJSON(getActivity(),sportURL,callback, null);
	}
	private void showSportsScheme(SportVOHome result){
		// Old rows are removed first. This also detaches the shared rest label, which could not be
		// added again while it still had a parent.
		sptLayout.removeAllViewsInLayout();
		// a new home page (the app started again) lists today's sports anew
		if (isFirstIn) {
			FitApp.todaySportList.clear();
		}

        Calendar cal= Calendar.getInstance();
        // Calendar reports Sunday as 1, so Sunday always shows the rest label whatever the data
        // says.
        int todayOfWeek=cal.get(Calendar.DAY_OF_WEEK);

        if(result==null||todayOfWeek==1){
            sptLayout.addView(restView());
        }else {
            // weekIndex picks the day's list: 0 is the first entry. An index past the end, or an
            // empty day list, shows the rest label instead.
            if (weekIndex<result.getBody().getSports().size()){
                List<SportVOHome.BodyBean.SportsBean> daySport=result.getBody().getSports().get(weekIndex);
                if (ListUtil.isEmpty(daySport)){
                    sptLayout.addView(restView());
                    return;
                }
                for ( int i=0;i<daySport.size();i++){
                    // Unknown ids are only logged and skipped. SportManager returns a separate
                    // SportVO per id, so setting plan fields below does not touch its stored
                    // entry.
                    int id= TypeSafer.parseInt(daySport.get(i).getId());
                    SportVO sportVO= SportManager.getCloneForID(getActivity(),id);
                    if(sportVO==null){
                        LOG.warn("运动无法确定: {}", daySport.get(i).getId());
                    }else {
                        if (isFirstIn) {
                            FitApp.todaySportList.add(sportVO);
                        }
                        // handleType runs twice with the same input: once for the stored plan text
                        // and once for the row text. Both calls set the same duration or group
                        // fields.
                        sportVO.setPlan(handleType(sportVO.getType(),daySport.get(i),sportVO));
                        addSportItem(sportVO.getName(),handleType(sportVO.getType(),daySport.get(i),sportVO),sportVO);
                        // A divider follows every displayed item except the last index in the
                        // list.
                        if (i==daySport.size()-1){
                        }else {
                            addDivider();
                        }
                    }
                }
            }else {
                sptLayout.addView(restView());
            }
        }
	}

	/**
	 * One row of height PAD40: the name on the left and the amount on the right with a 20 dp play
	 * icon. The whole row is clickable through sportsListener.
	 */
	private void addSportItem(String name, String amount,SportVO sportVO){
		TextView title=new TextView(getActivity());
		title.setText(name);
		title.setGravity(Gravity.CENTER_VERTICAL);
		title.setTextAppearance(getActivity(), R.style.SportTitle);
		title.setTextColor(getResources().getColor(R.color.light_black));
		RelativeLayout.LayoutParams rlpl=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PAD40);
		rlpl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		TextView desc=new TextView(getActivity());
		desc.setText(amount);
		desc.setGravity(Gravity.CENTER_VERTICAL);
		desc.setCompoundDrawablePadding(20);
		desc.setTextAppearance(getActivity(), R.style.SportTitle);
		desc.setTextColor(getResources().getColor(R.color.light_gray));
		//设置右侧playvideo按钮
		Drawable drawable= getResources().getDrawable(R.drawable.home_card_sport_on);
		drawable.setBounds(0,0,FormatUtil.pixOfDip(20),FormatUtil.pixOfDip(20));
		desc.setCompoundDrawables(null,null,drawable,null);

		RelativeLayout.LayoutParams rlpr=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PAD40);
		rlpr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		RelativeLayout rl=new RelativeLayout(getActivity());
		LinearLayout.LayoutParams llp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PAD40);
		rl.addView(title, rlpl);
		rl.addView(desc, rlpr);
		rl.setTag(sportVO);
		rl.setOnClickListener(sportsListener);
		sptLayout.addView(rl, llp);
	}

	/**
	 * Type 1 shows minutes from the duration. Types 2 and 3 show count per group times groups, for
	 * example per group "12" and groups "3" giving 12 per group times 3 groups. Other types show
	 * sport time per group times groups. Missing group values become "0"; a null sport time prints
	 * as "null".
	 */
	private String handleType(int type, SportVOHome.BodyBean.SportsBean sport, SportVO sportVO){
		String result;
		String sportGroupNum=sport.getSportGropuNum();
		String sportNumPerGroup=sport.getSportNumPerGroup();
        if (sportGroupNum==null){
            sportGroupNum="0";
        }
        if (sportNumPerGroup==null){
            sportNumPerGroup="0";
        }

		if(type == 1) {
			sportVO.setDuration(sport.getDuration());
			result = String.format("%s分钟", sport.getDuration());
		}else if (type == 2){
			sportVO.setGroupNum(sportGroupNum);
			sportVO.setNumberGroup(sportNumPerGroup);
			result = String.format("%s个/组*%s组", sportNumPerGroup, sportGroupNum);
		}else if (type == 3){
			sportVO.setGroupNum(sportGroupNum);
			sportVO.setNumberGroup(sportNumPerGroup);
			result = String.format("%s次/组*%s组", sportNumPerGroup, sportGroupNum);
		}else{
			String time=sport.getSporttime();
			sportVO.setGroupNum(sportGroupNum);
			sportVO.setNumberGroup(time);
			result = String.format("%s分钟/组*%s组", time, sportGroupNum);
		}
		return result;
	}

	/**
	 * A 1 px full-width line in the divider colour.
	 */
	private void addDivider(){
		View line=new View(getActivity());
		line.setBackgroundResource(R.color.line_color);
		sptLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}

	/**
	 * The same TextView is returned every time, so it can only sit in sptLayout once, which
	 * showSportsScheme ensures by clearing the layout first.
	 */
	private View restView(){
		if(restView==null){
			restView=new TextView(getActivity());
			restView.setText("今天休息！");
			restView.setTextColor(getResources().getColor(R.color.txt_lvl_2));
			restView.setTextSize(getResources().getInteger(R.integer.txt_size_3));
			restView.setPadding(0, PAD10, 0, PAD10);
			restView.setGravity(Gravity.CENTER);
			restView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return restView;
	}
	//-----------------------显示日常运动计划end---------------------------------/
}
