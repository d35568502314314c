/*
 * Lets the user pick foods by category, plus their own custom foods, and then hands the choice
 * back to the calling activity. onCreate copies the app-wide selection flags and food list from
 * FitApp into static working lists. The tab buttons and the search box swap the current category's
 * foods in and out of the list that the adapter shows. Custom foods are reloaded from the database
 * on every resume. Swipe-deleting a custom food removes it from that database. Only the confirm
 * button copies the working lists back into FitApp and returns them as JSON.
 */
package com.ixdevik.fitcamp.frg.punch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixdevik.fitcamp.CustomFoodFrg;
import com.ixdevik.fitcamp.FitApp;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.act.FoodActivity;
import com.ixdevik.fitcamp.actlink.NaviLeftText;
import com.ixdevik.fitcamp.actlink.NaviRightDecorator;
import com.ixdevik.fitcamp.adapter.CustomFoodsPickAdapter;
import com.ixdevik.fitcamp.adapter.FoodsPickAdapter;
import com.ixdevik.fitcamp.bean.CustomFood;
import com.ixdevik.fitcamp.bean.FoodVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.FoodManager;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.util.DbUtils;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class PickFoodFrg extends TitleFragment implements NaviLeftText,
        NaviRightDecorator, TextWatcher {

    /**
     * Intent extra key under which the confirmed foods are returned as a JSON string.
     */
    public static final String EX_CHECKED = "checked";

    /**
     * Full food list of the category now on screen; search filters against it, and each tab click
     * replaces it.
     */
    public static List<FoodVO> foodList;
    /**
     * Working copy of the selected foods, taken from FitApp.foodVOList in onCreate; it is written
     * back only on confirm.
     */
    public static List<FoodVO> currentList = new ArrayList<>();
    /**
     * Per-category selection flags, one list per tab plus one for custom foods, copied from FitApp
     * so edits stay local until confirm.
     */
    public static List<Boolean> cLists = new ArrayList<>();
    public static List<Boolean> pLists = new ArrayList<>();
    public static List<Boolean> fruitsLists = new ArrayList<>();
    public static List<Boolean> fatsLists = new ArrayList<>();
    public static List<Boolean> otherLists = new ArrayList<>();
    public static List<Boolean> customLists = new ArrayList<>();
    /**
     * Working selection count, seeded from FoodActivity.selectCount and copied back on confirm.
     */
    public static int currenCount = 0;
    /**
     * Custom foods as stored in the database; refilled in onResume and after each swipe delete.
     */
    public static List<CustomFood> customList = new ArrayList<>();
    @Bind(R.id.listview_normal)
    ListView listView;
    @Bind(R.id.listView_custom)
    SwipeMenuListView custom_listView;
    @Bind(R.id.search)
    EditText searchView;
    @Bind(R.id.pick_food_rg)
    RadioGroup radioGroup;
    @Bind(R.id.layout_button)
    LinearLayout layout_button;
    @Bind(R.id.food_pick_yellow)
    TextView tvYellow;
    @Bind(R.id.layout_normalFood)
    LinearLayout layout_normal;
    @Bind(R.id.layout_customFood)
    RelativeLayout layout_custom;
    @Bind(R.id.textView_addFood)
    TextView tvAdd;
    private FoodsPickAdapter adapter;
    private CustomFoodsPickAdapter customFoodsPickAdapter;
    /**
     * Backing list shared with the adapter; the code mutates it in place and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<FoodVO> searchResults = new ArrayList<>();
    /**
     * Short tab labels; its length (5) also divides the screen width when tabs are sized.
     */
    private String[] text = new String[]{"碳水", "蛋白", "果蔬", "脂肪", "其他"};
    private static final int PAD50 = FormatUtil.pixOfDip(50);
    /**
     * One flag per tab recording whether that tab has already been scrolled to the top once.
     */
    private List<Boolean> state;
    private TextView tvRight;

    private void configKeyboard() {
        // Keeps the soft keyboard hidden when the screen opens and resizes the window when it
        // appears, so the search box and list stay visible.
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every working list is cleared before being refilled, so reopening the screen never
        // appends onto a previous session's flags.
        currenCount = FoodActivity.selectCount;
        cLists.clear();
        pLists.clear();
        fruitsLists.clear();
        fatsLists.clear();
        otherLists.clear();
        customLists.clear();
        cLists.addAll(FitApp.cList);
        pLists.addAll(FitApp.pList);
        fruitsLists.addAll(FitApp.fruitsList);
        fatsLists.addAll(FitApp.fatsList);
        otherLists.addAll(FitApp.otherList);
        customLists.addAll(FitApp.customList);
        currentList.clear();
        currentList.addAll(FitApp.foodVOList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_pick_foods, container, false);
        ButterKnife.bind(this, rootView);
        configKeyboard();
        initButtons();

        // Five false entries, one per tab, indexed by the tab's tag in the click handler.
        state = new ArrayList<>();
        state.add(false);
        state.add(false);
        state.add(false);
        state.add(false);
        state.add(false);

        // The pending type from FoodManager picks which category loads first.
        if (FoodManager.getTmpType().equals("carbohydrate")) {
            foodList = FoodManager.getCarbohydrates(act);
        }
        if (FoodManager.getTmpType().equals("fruit")) {
            foodList = FoodManager.getFruits(act);
        }
        if (FoodManager.getTmpType().equals("protein")) {
            foodList = FoodManager.getProteins(act);
        }
        if (FoodManager.getTmpType().equals("fat")) {
            foodList = FoodManager.getFats(act);
        }

        // 添加的普通食物
        searchResults.addAll(foodList);
        // The adapter receives whatever tvRight holds at this moment, which is set only in
        // decorRightBtn.
        adapter = new FoodsPickAdapter(searchResults, tvRight);
        // Tab 0 (carbohydrate) starts selected in initButtons; another pending type switches to
        // its own tab below.
        adapter.setStates(cLists);
        listView.setAdapter(adapter);
        String tmpType = FoodManager.getTmpType();
        // Maps the pending type to a tab index: protein→1, fruit→2, fat→3, anything else→0. For
        // "fruit", startTab is 2, so the third tab's TextView is clicked; its handler reloads
        // fruits, switches the adapter to fruitsLists and highlights that tab.
        int startTab = tmpType.equals("protein") ? 1 : tmpType.equals("fruit") ? 2
                : tmpType.equals("fat") ? 3 : 0;
        if (startTab != 0) {
            ((RelativeLayout) layout_button.getChildAt(startTab)).getChildAt(0).performClick();
        }
        customFoodsPickAdapter = new CustomFoodsPickAdapter(customList, getActivity(), tvRight);
        customFoodsPickAdapter.setStates(customLists);
        custom_listView.setAdapter(customFoodsPickAdapter);
        custom_listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());

                deleteItem.setBackground(R.color.main_red);
                // set width of an option (dip)
                deleteItem.setWidth(FormatUtil.pixOfDip(60));
                // set a title for the menu item
                deleteItem.setTitle(R.string.delete);
                deleteItem.setTitleColor(getResources().getColor(R.color.white));
                deleteItem.setTitleSize(getResources().getInteger(R.integer.txt_size_3));

                menu.addMenuItem(deleteItem);
            }
        };
        custom_listView.setMenuCreator(creator);
        custom_listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // A fresh DbUtils is created and initialised for each action before any query or
                // delete.
                DbUtils dbUtils = new DbUtils();
                dbUtils.initDbUtils();
                // After the row is deleted, customList is reloaded from the database, and the flag
                // at the same position is removed. This keeps customLists index-aligned with the
                // rows.
                dbUtils.delete(customList, position);
                customList.clear();
                customList.addAll(dbUtils.<CustomFood>query(CustomFood.class));
                customLists.remove(position);
                customFoodsPickAdapter.notifyDataSetChanged();
                return true;
            }
        });
        custom_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the row's check image to the adapter so it can toggle that row's selected
                // state.
                ImageView ivFinish = (ImageView) view.findViewById(R.id.add_finish);
                customFoodsPickAdapter.onItemClick(view, position, ivFinish);
            }
        });
        searchView.addTextChangedListener(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb1 shows the category list and rb2 shows the custom-food panel; only one is
                // visible at a time.
                switch (checkedId) {
                    case R.id.pick_food_rb1:
                        layout_normal.setVisibility(View.VISIBLE);
                        layout_custom.setVisibility(View.GONE);
                        break;
                    case R.id.pick_food_rb2:
                        layout_custom.setVisibility(View.VISIBLE);
                        layout_normal.setVisibility(View.GONE);
                        break;
                }
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the custom-food editor with request code 1; new entries show up through
                // the reload in onResume rather than through a result.
                ActivitySwitcher.startFrgForResult(getActivity(), CustomFoodFrg.class, 1);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads custom foods each time the fragment returns to the foreground, for example after
        // the editor closes, then refreshes both lists.
        DbUtils dbUtils = new DbUtils();
        dbUtils.initDbUtils();
        customList.clear();
        List<CustomFood> foods = dbUtils.query(CustomFood.class);
        if (foods != null) {
            customList.addAll(dbUtils.<CustomFood>query(CustomFood.class));
        }
        adapter.notifyDataSetChanged();
        customFoodsPickAdapter.notifyDataSetChanged();
    }

    @Override
    public int getTitleId() {
        return R.string.pick_food;
    }

    @Override
    public boolean hideLeftArrow() {
        return false;
    }

    @Override
    public int leftText() {
        return R.string.cancel;
    }

    @Override
    public void decorRightBtn(TextView btnImage) {
        // Keeps the button so the adapters built later in onCreateView can be given it.
        tvRight = btnImage;
        tvRight.setText(R.string.confirm);
        // ARGB colour with alpha 0x80, i.e. roughly half-transparent white.
        tvRight.setTextColor(Color.parseColor("#80ffffff"));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm path: each FitApp list is cleared before addAll, so the working copies
                // replace the stored ones rather than append to them. collectResult must run after
                // foodVOList is refilled, because it serialises that list; finishSelf then closes
                // the screen.
                FoodActivity.selectCount = currenCount;
                FitApp.foodVOList.clear();
                FitApp.foodVOList.addAll(currentList);
                FitApp.cList.clear();
                FitApp.pList.clear();
                FitApp.fruitsList.clear();
                FitApp.fatsList.clear();
                FitApp.otherList.clear();
                FitApp.customList.clear();
                FitApp.cList.addAll(cLists);
                FitApp.pList.addAll(pLists);
                FitApp.fruitsList.addAll(fruitsLists);
                FitApp.fatsList.addAll(fatsLists);
                FitApp.otherList.addAll(otherLists);
                FitApp.customList.addAll(customLists);
                collectResult();
                act.finishSelf();
            }
        });
    }

    @Override
    public void decorRightImgBtn(ImageView btnImg) {

    }

    // 收集返回结果
    private void collectResult() {
        // Returns the confirmed foods as a JSON array string under EX_CHECKED with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra(EX_CHECKED, JSON.toJSONString(FitApp.foodVOList));
        act.setResult(Activity.RESULT_OK, intent);
    }

    /**
     * 初始化按钮
     */
    private void initButtons() {
        // Tab 0 starts selected, so the heading starts with the carbohydrate label to match.
        tvYellow.setText("碳水化合物");
        // Gives each tab an equal share of the width left after PAD50, capped at PAD50. For
        // example, on a 1080 px screen with PAD50 at 150 px, (1080 − 150) / 5 = 186, which is
        // capped to 150.
        int itemW = (ScreenUtil.getScreenWidth(getActivity()) - PAD50) / text.length;
        if (itemW > PAD50) {
            itemW = PAD50;
        }
        for (int i = 0; i < 5; i++) {
            final TextView tv = new TextView(getActivity());
            tv.setBackgroundResource(R.drawable.train_weekday_bg);
            tv.setTextAppearance(getActivity(), R.style.HomePageWeek);
            tv.setText(text[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setDuplicateParentStateEnabled(true);
            // The tag holds the tab index, which the click handler uses to pick the category and
            // the state flag.
            tv.setTag(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The inner loop resets every tab to unselected with main-colour text. It also
                    // reloads the clicked category into foodList and searchResults and points the
                    // adapter at that category's flag list and type code.
                    for (int i = 0; i < 5; i++) {
                        layout_button.getChildAt(i).setSelected(false);
                        RelativeLayout selectedLayout = (RelativeLayout) layout_button.getChildAt(i);
                        TextView selectedTextView = (TextView) selectedLayout.getChildAt(0);
                        selectedTextView.setTextColor(getResources().getColor(R.color.main_color));
                        switch ((int) tv.getTag()) {
                            case 0:
                                foodList = FoodManager.getCarbohydrates(act);
                                searchResults.clear();
                                searchResults.addAll(foodList);
                                tvYellow.setText("碳水化合物");
                                adapter.setStates(cLists);
                                adapter.setType("0");
                                break;
                            case 1:
                                foodList = FoodManager.getProteins(act);
                                searchResults.clear();
                                searchResults.addAll(foodList);
                                tvYellow.setText("高蛋白食物");
                                adapter.setStates(pLists);
                                adapter.setType("1");
                                break;
                            case 2:
                                foodList = FoodManager.getFruits(act);
                                searchResults.clear();
                                searchResults.addAll(foodList);
                                tvYellow.setText("果蔬");
                                adapter.setStates(fruitsLists);
                                adapter.setType("2");
                                break;
                            case 3:
                                foodList = FoodManager.getFats(act);
                                searchResults.clear();
                                searchResults.addAll(foodList);
                                tvYellow.setText("脂肪");
                                adapter.setStates(fatsLists);
                                adapter.setType("3");
                                break;
                            case 4:
                                foodList = FoodManager.getOthers(act);
                                searchResults.clear();
                                searchResults.addAll(foodList);
                                tvYellow.setText("其他");
                                adapter.setStates(otherLists);
                                adapter.setType("4");
                                break;
                        }
                        searchResults.clear();
                        searchResults.addAll(foodList);
                        adapter.notifyDataSetChanged();
                        // Only the first visit to each tab scrolls the list back to the top; later
                        // visits keep the list position.
                        if (!state.get((int) v.getTag())) {
                            listView.smoothScrollToPosition(0);
                            state.set((int) v.getTag(), true);
                        }
                    }
                    // After the reset, the clicked tab alone is marked selected and given white
                    // text.
                    layout_button.getChildAt((int) tv.getTag()).setSelected(true);
                    RelativeLayout selectedLayout = (RelativeLayout) layout_button.getChildAt((int) tv.getTag());
                    TextView selectedTextView = (TextView) selectedLayout.getChildAt(0);
                    selectedTextView.setTextColor(getResources().getColor(R.color.white));
                }
            });
            // The tab's TextView is a square of itemW inside a RelativeLayout. The RelativeLayouts
            // share the row equally through weight 1, at a height of PAD50.
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(itemW,
                    itemW);
            RelativeLayout rl = new RelativeLayout(getActivity());
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0,
                    PAD50);
            llp.weight = 1;
            rl.addView(tv, rlp);
            layout_button.addView(rl, llp);
        }
        // Child 0 of each RelativeLayout is its TextView, which is why the highlight code reaches
        // through getChildAt(0).
        layout_button.getChildAt(0).setSelected(true);
        RelativeLayout selectedLayout = (RelativeLayout) layout_button.getChildAt(0);
        TextView selectedTextView = (TextView) selectedLayout.getChildAt(0);
        selectedTextView.setTextColor(getResources().getColor(R.color.white));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to super; custom-food changes are picked up in onResume instead.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Removes every entry of the current category from the shown list, then re-adds the names
        // that contain the query. For names 米饭, 米粉, 面条 and the query 米, indexOf gives 0, 0 and −1,
        // so the first two are shown. An empty query matches at index 0 for every name, which
        // restores the full category.
        searchResults.removeAll(foodList);
        int index;
        for (int i = 0; foodList.size() > i; i++) {
            index = foodList.get(i).getName().indexOf(s.toString());
            if (index < 0 || index > foodList.get(i).getName().length()) {
                continue;
            } else {
                searchResults.add(foodList.get(i));
            }
        }
        // Redraws the list from the filtered searchResults, which the adapter holds directly.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
