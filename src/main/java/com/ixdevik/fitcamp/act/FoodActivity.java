/*
 * Lets the user build today's food or sport check-in over a captured photo and submit it. The
 * intent's type extra sets the mode: 0 lists foods through FoodsAdapter, and any other value lists
 * sports through ResultSportsAdapter. PickFoodFrg and AddSportFrg do the picking and fill static
 * lists shared through FitApp and this class. onCreate clears those lists, and onActivityResult
 * and onResume refresh the list view. Submitting screenshots the screen, saves it to a temp file,
 * uploads it, then posts the punch with the returned URL; a failed image upload or punch request
 * stores an OfflinePunch in the cache instead.
 */
package com.ixdevik.fitcamp.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixdevik.fitcamp.FitApp;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.AbsFitAdapter;
import com.ixdevik.fitcamp.adapter.FoodsAdapter;
import com.ixdevik.fitcamp.adapter.ResultSportsAdapter;
import com.ixdevik.fitcamp.bean.FoodVO;
import com.ixdevik.fitcamp.bean.OfflinePunch;
import com.ixdevik.fitcamp.bean.SportVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.biz.FoodManager;
import com.ixdevik.fitcamp.cache.CacheCenter;
import com.ixdevik.fitcamp.cache.OfflinePunchCache;
import com.ixdevik.fitcamp.frg.punch.AddSportFrg;
import com.ixdevik.fitcamp.frg.punch.PickFoodFrg;
import com.ixdevik.fitcamp.loader.ImageUploader;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.punch.PunchFoodUploader;
import com.ixdevik.fitcamp.loader.punch.PunchSportUploader;
import com.ixdevik.fitcamp.model.PunchFoodOutBody;
import com.ixdevik.fitcamp.model.PunchSportOutBody;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.BitmapUtil;
import com.ixdevik.fitcamp.util.FileUtil;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.TimeUtil;
import com.ixdevik.fitcamp.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FoodActivity extends Activity {
    /**
     * Mode read from the intent's type extra: 0 means food and any other value means sport. Nearly
     * every branch below tests it.
     */
    private int type;

    private TextView tvDay;
    private TextView tvDate;
    private TextView tvHot;
    private TextView tvSubmit;
    private TextView tvAdd;
    private ImageView ivTietu;

    private SwipeMenuListView punchLV;
    private ImageView imageView;

    private AbsFitAdapter adapter;
    /**
     * Offline punch store, set in onCreate and written only when an image upload or punch request
     * fails.
     */
    protected OfflinePunchCache punchCache;

    /**
     * English meal name for the current time, read once in onCreate and sent with food punches and
     * offline records.
     */
    private String mealType;

    private GlobalBeans beans;

    /**
     * Per-sport selection flags indexed like FitApp.sportVOList; deleteSportItem clears the flag
     * of a removed sport.
     */
    public static List<Boolean> addSportStates = new ArrayList<>();
    public static List<Boolean> addSportStatesCache = new ArrayList<>();
    private LinearLayout layout_txt;
    /**
     * Counts of picked foods and sports. They are public static, so they outlive this instance
     * until initStates resets them, and each swipe delete lowers them by one.
     */
    public static int selectCount = 0;
    public static int selectSportCount = 0;
    /**
     * Position given by the last adapter pick callback; in food mode it also indexes types and
     * foods.
     */
    private int pickIdx;
    /**
     * Order matters: a food row's pick position from 0 to 3 selects its category by this index, so
     * a position above 3 would throw.
     */
    private static final String[] types = {"carbohydrate", "protein", "fruit", "fat"};
    /**
     * One picked-food list per category, in the same order as types, filled by addPicked.
     */
    List<FoodVO>[] foods = new List[4];
    private Bitmap bitmap;
    private Bitmap tietuBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(punchCache == null && GlobalBeans.getSelf() != null) {
            punchCache = GlobalBeans.getSelf().getOffPuncher();
        }
        setContentView(R.layout.activity_food);
        type = getIntent().getIntExtra("type",0);
        tietuBitmap = FitApp.getTietuBitmap();
        // Start with empty result lists so a new session shows no foods or sports from an earlier
        // one.
        FitApp.foodVOList.clear();
        FitApp.sportVOListResult.clear();
        // The meal is fixed when the screen opens, so a punch submitted later still carries this
        // meal.
        mealType = TimeUtil.mealEnglishOfNow();
        beans = GlobalBeans.getSelf();
        punchCache = beans.getOffPuncher();
        currentUser = beans.getCurUser();
        bitmap = FitApp.getBitmap();
        // Shared state must be reset before initView builds adapters over these lists.
        initStates();
        initView();
    }

    /**
     * Clears the static selection lists and counters shared with PickFoodFrg and AddSportFrg. It
     * then seeds FitApp.sportVOList with today's sports from FitApp.todaySportList.
     */
    private void initStates() {
        selectCount = 0;
        selectSportCount = 0;
        AddSportFrg.sportSelectCount = 0;
        FitApp.cList.clear();
        FitApp.pList.clear();
        FitApp.fruitsList.clear();
        FitApp.fatsList.clear();
        FitApp.otherList.clear();
        FitApp.customList.clear();
        FitApp.sportVOList.clear();
        FitApp.sportVOList.addAll(FitApp.todaySportList);
        addSportStates.clear();
        addSportStatesCache.clear();
        AddSportFrg.hiList.clear();
        AddSportFrg.currentSportStates.clear();
        AddSportFrg.sportStates.clear();
        AddSportFrg.currentList.clear();
        PickFoodFrg.currentList.clear();
    }

    private void initView() {
        imageView = (ImageView) findViewById(R.id.food_icon);
        tvDay = (TextView) findViewById(R.id.food_tv_day);
        tvHot = (TextView) findViewById(R.id.food_tv_hot);
        tvDate = (TextView) findViewById(R.id.food_tv_date);
        punchLV = (SwipeMenuListView) findViewById(R.id.punchListView);
        tvSubmit = (TextView) findViewById(R.id.food_submit);
        layout_txt = (LinearLayout) findViewById(R.id.layout_txt);
        tvAdd = (TextView) findViewById(R.id.food_add);
        ivTietu = (ImageView) findViewById(R.id.camera_imageView_tietu_result);

        // The add button's label follows the mode: one text for adding food, another for adding
        // sport.
        if (type == 0) {
            tvAdd.setText("添加食物");
        }else {
            tvAdd.setText("添加运动");
        }

        ivTietu.setImageBitmap(tietuBitmap);
        imageView.setImageBitmap(bitmap);
        // Day count comes from the current user held in GlobalBeans; the date is formatted from
        // the current time.
        tvDay.setText("打卡第" + currentUser.getDayCount() + "天");
        tvDate.setText(TimeUtil.getTime(new Date()));
        if (type == 0) {
            // The adapters wrap the shared FitApp lists directly, so changes made by the pickers
            // appear once notifyDataSetChanged runs.
            adapter = new FoodsAdapter(FitApp.foodVOList, this);
            FoodsAdapter adapter = (FoodsAdapter) this.adapter;
            adapter.setPickDelegate(new FoodsAdapter.PickDelegate() {
                @Override
                public void pick(int pos) {
                    pickIdx = pos;
                    // Opens the food picker on the tapped row's category. The result returns with
                    // request code 102.
                    FoodManager.setTmpType(types[pos]);
                    ActivitySwitcher.startFrgForResult(FoodActivity.this,
                            PickFoodFrg.class, 102);
                }
            });
            punchLV.setAdapter(adapter);
        }else {
            adapter = new ResultSportsAdapter(FitApp.sportVOListResult, this);
            ResultSportsAdapter adapter = (ResultSportsAdapter) this.adapter;
            adapter.setPickDelegate(new ResultSportsAdapter.PickDelegate() {
                @Override
                public void pick(int pos) {
                    pickIdx = pos;
                    // The sport picker's result returns with request code 101.
                    ActivitySwitcher.startFrgForResult(FoodActivity.this,
                            AddSportFrg.class, 101);
                }
            });
            punchLV.setAdapter(adapter);
        }

        // Rows swipe left to show a single red delete button 60 dp wide.
        punchLV.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        punchLV.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(FoodActivity.this);
                // set item background
                openItem.setBackground(R.color.main_red);
                // set item width
                openItem.setWidth(FormatUtil.pixOfDip(60));
                // set item title
                openItem.setTitle(R.string.delete);
                // set item title color and font size
                openItem.setTitleColor(getResources().getColor(R.color.white));
                openItem.setTitleSize(getResources().getInteger(R.integer.txt_size_3));
                // add to menu
                menu.addMenuItem(openItem);
            }
        });

        punchLV.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The item is deleted before its counter drops. The submit button hides once the
                // list is empty.
                if (type == 0) {
                    deleteItem(position);
                    selectCount--;
                    if (FitApp.foodVOList.size() <= 0) {
                        tvSubmit.setVisibility(View.GONE);
                    }
                }else {
                    deleteSportItem(position);
                    selectSportCount--;
                    if (FitApp.sportVOListResult.size() <= 0) {
                        tvSubmit.setVisibility(View.GONE);
                    }
                }

                return true;
            }
        });
    }

    /**
     * Click handler for the add and submit views. Adding food always opens the picker on the
     * carbohydrate category.
     */
    public void punch(View view) {
        switch (view.getId()) {
            case R.id.food_add:
                if (type == 0) {
                    FoodManager.setTmpType("carbohydrate");
                    ActivitySwitcher.startFrgForResult(this,
                            PickFoodFrg.class, 102);
                }else {
                    ActivitySwitcher.startFrgForResult(this, AddSportFrg.class, 101);
                }
                break;
            case R.id.food_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // INVISIBLE rather than GONE keeps the calorie label's space in sport mode.
        if (type == 1) {
            tvHot.setVisibility(View.INVISIBLE);
        }else {
            tvHot.setVisibility(View.VISIBLE);
        }
        // Refreshes on every return, since the pickers edit the shared lists the adapter shows.
        adapter.notifyDataSetChanged();
    }

    private CurrentUser currentUser;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled result or a null intent changes nothing on screen.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 102) {
                if (FitApp.foodVOList.size() > 0){
                    punchLV.setVisibility(View.VISIBLE);
                    tvSubmit.setVisibility(View.VISIBLE);
                }else {
                    tvSubmit.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                // The total is recomputed from the whole list; for example, foods of 120 and 85
                // kcal show 205.
                tvHot.setText("总热量" + totalCal() + " kcal");
            }
            if (requestCode == 101) {
                if (FitApp.sportVOListResult.size() > 0){
                    punchLV.setVisibility(View.VISIBLE);
                    tvSubmit.setVisibility(View.VISIBLE);
                }else {
                    tvSubmit.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces the slot at pickIdx with results. A null or empty result leaves the slot as it was.
     */
    private void addPicked(List<FoodVO> results) {
        if (!ListUtil.isEmpty(results)) {
            if (foods[pickIdx] == null) {
                foods[pickIdx] = new ArrayList<>();
            }
            foods[pickIdx] = results;
        }
    }

    /**
     * Each result row's stored position points back to its index in FitApp.sportVOList, and the
     * flag at that index in addSportStates is cleared. A position outside that list clears no
     * flag. The row is removed at once, but the adapter refresh runs 100 ms later on the list
     * view.
     */
    private void deleteSportItem(int position) {
        for (int i = 0; i < FitApp.sportVOList.size(); i++) {
            if (FitApp.sportVOListResult.get(position).getPosition() == i) {
                addSportStates.set(i, false);
                break;
            }
        }
        FitApp.sportVOListResult.remove(position);
        punchLV.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        }, 100);
    }

    private void deleteItem(int position) {
        // The food's getPosition is its index in the selection list of the category named by its
        // remark. The loop bound lets the flag reset happen only when that index lies inside
        // PickFoodFrg's list.
        FoodVO foodVO = FitApp.foodVOList.get(position);
        // the remark names the food's category; clear its selection flag there
        switch (foodVO.getRemark()) {
            // Remarks 0 to 4 map to cList, pList, fruitsList, fatsList and otherList. Any other
            // remark means a custom food, checked against PickFoodFrg.customList.
            case "0":
                for (int i = 0; i < PickFoodFrg.foodList.size(); i++) {
                    if (foodVO.getPosition() == i) {
                        FitApp.cList.set(i, false);
                        break;
                    }
                }
                break;
            case "1":
                for (int i = 0; i < PickFoodFrg.foodList.size(); i++) {
                    if (foodVO.getPosition() == i) {
                        FitApp.pList.set(i, false);
                        break;
                    }
                }
                break;
            case "2":
                for (int i = 0; i < PickFoodFrg.foodList.size(); i++) {
                    if (foodVO.getPosition() == i) {
                        FitApp.fruitsList.set(i, false);
                        break;
                    }
                }
                break;
            case "3":
                for (int i = 0; i < PickFoodFrg.foodList.size(); i++) {
                    if (foodVO.getPosition() == i) {
                        FitApp.fatsList.set(i, false);
                        break;
                    }
                }
                break;
            case "4":
                for (int i = 0; i < PickFoodFrg.foodList.size(); i++) {
                    if (foodVO.getPosition() == i) {
                        FitApp.otherList.set(i, false);
                        break;
                    }
                }
                break;
            default:
                for (int i = 0; i < PickFoodFrg.customList.size(); i++) {
                    if (foodVO.getPosition() == i) {
                        FitApp.customList.set(i, false);
                        break;
                    }
                }
                break;
        }
        // Removal comes after the flag reset, which needs this food's position and remark.
        FitApp.foodVOList.remove(position);
        punchLV.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        }, 100);
        // Recomputed after removal, so the label drops by the removed food's calories.
        tvHot.setText("总热量" + totalCal() + "kcal");
    }

    /**
     * Integer sum of getCalEat over the chosen foods; it is 0 when the list is empty.
     */
    private int totalCal() {
        int cal = 0;
        for (int i = 0; i < FitApp.foodVOList.size(); i++) {
            cal += FitApp.foodVOList.get(i).getCalEat();
        }
        return cal;
    }

    /**
     * Builds the weekday, then the meal, then the meal's time range in full-width parentheses.
     */
    private String textOfHeaderLabel() {
        String weekDay = TimeUtil.chineseWeek(TimeUtil.dayOfWeekToday());
        String meal = TimeUtil.mealStrOfNow();
        String mealTime = TimeUtil.mealTimeStrOfNow();
        return weekDay + meal + "（" + mealTime + "）";
    }

    /**
     * Copies the shared food list into a new list, so later edits to the shared list leave the
     * payload unchanged. An empty shared list gives an empty result.
     */
    private ArrayList<FoodVO> getFinalFoods() {

        ArrayList<FoodVO> list = new ArrayList<>();

        if (!ListUtil.isEmpty(FitApp.foodVOList)) {
            list.addAll(FitApp.foodVOList);
        }

        return list;
    }

    /**
     * Same copy rule as getFinalFoods, applied to the chosen sports.
     */
    private ArrayList<SportVO> getFinalSports() {

        ArrayList<SportVO> list = new ArrayList<>();

        if (!ListUtil.isEmpty(FitApp.sportVOListResult)) {
            list.addAll(FitApp.sportVOListResult);
        }

        return list;
    }

    private void submit() {

        // A screenshot of the whole screen becomes the punch image and is also kept in FitApp.
        Bitmap resultBitmap = BitmapUtil.takeScreenShot(this);
        FitApp.setResultBitmap(resultBitmap);
        File f = CacheCenter.genTmpImgFile(this);

        // If no temp file can be made or the save fails, submit stops here and shows no message.
        if (f != null) {
            String path = f.getAbsolutePath();
            if (FileUtil.saveImageFile(path, resultBitmap)) {
                uploadImage(path);
            }
        }
    }

    ProgressDialog dialog;

    /**
     * One dialog is created on first use and then reused with a new title and message.
     */
    protected void showProgressDialog(String title, String msg) {
        if (dialog == null) {
            dialog = ProgressDialog.show(this, title, msg);
        }else {
            dialog.setTitle(title);
            dialog.setMessage(msg);
            dialog.show();
        }
    }

    protected void dismissDialog() {
        // Every exception is swallowed, including the one thrown when no dialog was ever shown.
        try {
            dialog.dismiss();
        }catch (Exception e) {}
    }

    private String imgPath, imgUrl;
    private void uploadImage(String path) {
        // Kept for the offline record, which stores the local path even when the upload fails.
        imgPath = path;
        showProgressDialog("", "正在上传图片...");
        new ImageUploader().upload(path, new ImageUploader.UploadReactor() {
            @Override
            public void onResult(String url) {
                dismissDialog();
                // A null URL means the upload failed, so the punch is saved offline with no new
                // URL.
                if(url != null) {
                   imgUrl = url;
                   punchWithImgUrl(url);
                } else {
                    ToastUtil.show("图片上传失败! 已存到‘离线打卡’");
                    saveOfflinePunch();
                }
            }
        });
    }

    private void saveOfflinePunch() {
        punchCache.putOffline(makeOfflinePunch());
    }

    /**
     * The offline record holds the day as yyyy-MM-dd, the local image path, the URL (null when
     * the upload failed) and what PunchOfflineFrg resends: meal type and foods, or the sports.
     */
    private OfflinePunch makeOfflinePunch() {
        OfflinePunch punch = new OfflinePunch();
        punch.setTime(FormatUtil.getDateString("yyyy-MM-dd"));
        punch.setImgPath(imgPath);
        punch.setImage(imgUrl);
        // the meal type with its foods, or the sports: what a resent punch sends
        punch.setMeal(type == 0);
        punch.setMealType(mealType);
        if (type == 0) punch.setFood(getFinalFoods()); else punch.setSports(getFinalSports());
        return punch;
    }

    /**
     * Posts the punch with the uploaded image URL. Food mode sends the meal type and foods; sport
     * mode sends only the sports. Success shows a toast, sends EVT_PUNCH through the event center,
     * finishes this screen and opens SuccessActivity. Failure saves an offline punch that already
     * holds the URL, because imgUrl was set before this call.
     */
    protected void punchWithImgUrl(String url) {
        if (type == 0) {
            ArrayList<FoodVO> list = getFinalFoods();
            PunchFoodOutBody body = new PunchFoodOutBody

                    ().setImage(url).setType(mealType).setFood(list);
            new PunchFoodUploader().upload(body, new AbsLoader
                    .RespReactor<InBody>() {
                @Override
                public void succeed(InBody body) {
                    ToastUtil.show("打卡成功");
                    beans.getEventCenter().sendType(EventCenter
                            .EventType.EVT_PUNCH);
                    ActivitySwitcher.finishDown(FoodActivity.this);
                    ActivitySwitcher.start(FoodActivity.this, SuccessActivity.class);
                }

                @Override
                public void failed(String code, String reason) {
                    ToastUtil.show("打卡失败！已存到‘离线打卡’");
                    saveOfflinePunch();
                }
            });
        }else {
            ArrayList<SportVO> list = getFinalSports();
            PunchSportOutBody body = new PunchSportOutBody().setImage(url)
                    .setSports(list);
            new PunchSportUploader().upload(body, new AbsLoader.RespReactor<InBody>() {
                @Override
                public void succeed(InBody body) {
                    ToastUtil.show("打卡成功");
                    beans.getEventCenter().sendType(EventCenter
                            .EventType.EVT_PUNCH);
                    ActivitySwitcher.start(FoodActivity.this, SuccessActivity.class);
                    ActivitySwitcher.finishDown(FoodActivity.this);
                }

                @Override
                public void failed(String code, String reason) {
                    ToastUtil.show("打卡失败！已存到‘离线打卡’");
                    saveOfflinePunch();
                }
            });
        }
    }

}
