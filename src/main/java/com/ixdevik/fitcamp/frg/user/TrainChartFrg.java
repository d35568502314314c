/*
 * Shows the user's body-composition analysis panel and three trend charts (weight, fat rate,
 * muscle rate) over four selectable periods, and lets the user share a snapshot or record a new
 * weight. onCreateView binds the views, builds one controller per panel and fixes the time ranges
 * and labels. onViewCreated then loads the analysis and the week curve, and may show a guide
 * overlay. Each tab tap picks a period index 0–3 for loadCurveChangeData, which caches each
 * period's response in fourBody and pushes it to the three chart controllers. curIndex ties the
 * current period to both the curve cache and the per-period image cache in sharePath.
 */
package com.ixdevik.fitcamp.frg.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviRightDecorator;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.HtPrefs;
import com.ixdevik.fitcamp.biz.ShareHelper;
import com.ixdevik.fitcamp.cache.CacheCenter;
import com.ixdevik.fitcamp.dialog.WeightDlg;
import com.ixdevik.fitcamp.frg.QNMonitorFrg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.frg.curve.CurveController;
import com.ixdevik.fitcamp.frg.curve.TrainAnalyseController;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.punch.PunchWeightUploader;
import com.ixdevik.fitcamp.loader.user.AnalyseLoader;
import com.ixdevik.fitcamp.loader.user.CurveLoader;
import com.ixdevik.fitcamp.model.AnalyseInBody;
import com.ixdevik.fitcamp.model.CurveInBody;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.FileUtil;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.TimeUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.UiTool;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TrainChartFrg extends TitleFragment implements NaviRightDecorator {

    /**
     * Durations are in seconds because END_TIME and START_TIMES hold Unix seconds; one day is
     * 86400.
     */
    private static final long S_OF_DAY = 60 * 60 * 24;

    /**
     * A month here is 29 days, or 2,505,600 seconds, so the month, season and year ranges span 29,
     * 87 and 348 days.
     */
    private static final long S_OF_MONTH = S_OF_DAY * 29;

    /**
     * Holds the start of each period, indexed like the tabs: 0 week, 1 month, 2 season, 3 year. It
     * is static, so all instances share it and each onCreateView overwrites it.
     */
    private static final long[] START_TIMES = new long[4];

    private static final int[] guideImgs = new int[]{R.mipmap.guide_3, R.mipmap.guide_4};

    @Override
    public int getTitleId() {
        return R.string.chart;
    }

    private long END_TIME;

    @Bind(R.id.root_linear)
    View rootLinear;

    /**
     * Holds the saved snapshot path for each period index, so sharing the same period again reuses
     * the file instead of capturing a new bitmap.
     */
    private String[] sharePath = new String[4];

    @Override
    public void decorRightImgBtn(ImageView btnImg) {
    }

    /**
     * Index of the period currently shown, where -1 means none yet; this lets the first
     * loadCurveChangeData(0) pass its change check.
     */
    private int curIndex = -1;

    @Override
    public void decorRightBtn(TextView btn) {
        btn.setText(R.string.share);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the image already saved for the current period; otherwise one is captured
                // and saved first.
                if (sharePath[curIndex] != null) {
                    shareReady(sharePath[curIndex]);
                } else {
                    prepareShare();
                }
            }
        });
    }

    /**
     * Renders rootLinear to a bitmap, writes it to a temp file from CacheCenter and hands the path
     * to the share helper. Any throwable during capture is treated as a null bitmap. The progress
     * dialog is dismissed on every branch before the toast or the share.
     */
    private void prepareShare() {
        showProgressDialog(getString(getTitleId()), "正在合成图片...");
        Bitmap bitmap = null;
        try {
            bitmap = UiTool.getBitmapFromView(rootLinear);
        } catch (Throwable ignore) {
        }
        if (bitmap == null) {
            dismissDialog();
            ToastUtil.show("合成图片失败");
        } else {
            File f = CacheCenter.genTmpImgFile(act);
            String path = f != null ? f.getAbsolutePath() : null;
            if (f != null && FileUtil.saveImageFile(path, bitmap)) {
                dismissDialog();
                // The path is cached only after a successful save, so a failed attempt is retried
                // on the next share tap.
                sharePath[curIndex] = path;
                shareReady(path);
            } else {
                dismissDialog();
                ToastUtil.show("保存图片失败");
            }
        }
    }

    private void shareReady(String path) {
        ShareHelper.shareLocalImage(act, path);
    }

    @Bind(R.id.train_curve_weight)
    View curveWeight;
    @Bind(R.id.train_curve_fat)
    View curveFat;
    @Bind(R.id.train_curve_muscle)
    View curveMuscle;

    private CurveController weightController;
    private CurveController fatController;
    private CurveController muscleController;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be inflated and bound before the controllers are built, because they take
        // the bound panel views.
        rootView = inflater.inflate(R.layout.frg_train_chart, container, false);
        ButterKnife.bind(this, rootView);
        analyseController = new TrainAnalyseController(analysePanel);
        weightController = new CurveController(curveWeight, R.drawable.bg_chart_pink, R.string.weight);
        fatController = new CurveController(curveFat, R.drawable.bg_chart_yellow, R.string.fat_rate);
        muscleController = new CurveController(curveMuscle, R.drawable.bg_chart_blue, R.string.muscle_rate);
        // Order matters here: initTimeLabels reads START_TIMES[0], which initTimeRanges sets, and
        // initWeekLabels needs the dayLabels filled by initTimeLabels.
        initTimeRanges();
        initTimeLabels();
        initWeekLabels();
        return rootView;
    }

    private void initTimeRanges() {
        // Takes a snapshot of now in seconds, and all four ranges end here. If END_TIME is
        // 1,000,000,000 the week starts at 999,481,600, six days earlier, so together with today
        // it covers seven calendar days.
        END_TIME = System.currentTimeMillis() / 1000;
        START_TIMES[0] = END_TIME - S_OF_DAY * 6;
        START_TIMES[1] = END_TIME - S_OF_MONTH;
        START_TIMES[2] = END_TIME - S_OF_MONTH * 3;
        START_TIMES[3] = END_TIME - S_OF_MONTH * 12;
    }

    private ArrayList<String> dayLabels = new ArrayList<>(7);
    private String monthLabel;
    private String seasonLabel;
    private String yearLabel;

    private void initTimeLabels() {
        // Builds seven day-of-month labels, starting at the week start and stepping one day; if
        // today is the 15th they read 9 through 15.
        long day = START_TIMES[0];
        dayLabels.clear();
        for (int i = 0; i < 7; i++) {
            dayLabels.add(FormatUtil.formatDate(new Date(day * 1000L), "d"));
            day += S_OF_DAY;
        }
        // The month, quarter and year labels come from the current date, not from the range
        // starts.
        monthLabel = FormatUtil.formatDate(new Date(), "M月");
        int month = TimeUtil.monthOfYear(new Date());
        // Month values up to 3 give the first quarter name, up to 6 the second, up to 9 the third
        // and up to 12 the fourth; a value above 12 leaves seasonLabel as it was.
        if (month <= 3) {
            seasonLabel = "第一季度";
        } else if (month <= 6) {
            seasonLabel = "第二季度";
        } else if (month <= 9) {
            seasonLabel = "第三季度";
        } else if (month <= 12) {
            seasonLabel = "第四季度";
        }
        yearLabel = FormatUtil.formatDate(new Date(), "yyyy年");
    }

    @Bind(R.id.frg_train_analysis)
    View analysePanel;

    private TrainAnalyseController analyseController;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The analysis panel and the week curve load independently, and their responses may arrive
        // in either order.
        loadAnaliseData();
        curTabId = R.id.chart_tab_week;
        rootView.findViewById(curTabId).setSelected(true);
        // Resets the index so the week load below always passes the change check, even when the
        // view is rebuilt on an instance that had shown another period.
        curIndex = -1;
        loadCurveChangeData(0);
        if (HtPrefs.isShowGuide(act)) {
            showGuide();
        }
    }

    private void loadAnaliseData() {
        new AnalyseLoader().load(new AbsLoader.RespReactor<AnalyseInBody>() {
            @Override
            public void succeed(AnalyseInBody body) {
                // The isAlive check drops responses that arrive after the fragment has gone, so
                // the controller and toasts are not touched then.
                if (isAlive()) {
                    analyseController.setData(body.getData());
                }
            }

            @Override
            public void failed(String code, String reason) {
                if (isAlive()) {
                    ToastUtil.show(reason);
                }
            }
        });
    }

    private CurveInBody[] fourBody = new CurveInBody[4];

    /**
     * Does nothing when tabIndex is already shown. A cached body is drawn at once; otherwise the
     * charts are cleared and the range from START_TIMES[tabIndex] to END_TIME is requested.
     */
    private void loadCurveChangeData(final int tabIndex) {
        if (curIndex != tabIndex) {
            curIndex = tabIndex;
            if (fourBody[curIndex] != null) {
                refreshChartData(fourBody[curIndex]);
            } else {
                clearChartData();
                new CurveLoader().load(START_TIMES[tabIndex], END_TIME, new AbsLoader.RespReactor<CurveInBody>() {
                    @Override
                    public void succeed(CurveInBody body) {
                        // Drops the response if the user has switched to another period meanwhile,
                        // so a late month reply cannot overwrite the year charts. Such a body is
                        // not cached either and is fetched again later.
                        if (isAlive() && curIndex == tabIndex) {
                            fourBody[curIndex] = body;
                            refreshChartData(body);
                        }
                    }

                    @Override
                    public void failed(String code, String reason) {
                        // Failures are not cached, so returning to this period retries the
                        // request.
                        if (isAlive()) {
                            ToastUtil.show(reason);
                        }
                    }
                });
            }
        }
    }

    /**
     * Layout id of the selected tab; 0 means none is selected, which skips the deselect step.
     */
    private int curTabId;

    @OnClick({R.id.chart_tab_week, R.id.chart_tab_month, R.id.chart_tab_season, R.id.chart_tab_year})
    void tabClicked(View v) {
        // Tapping the tab that is already selected does nothing. Otherwise the highlight moves and
        // the matching period index 0–3 is loaded.
        if (v.getId() != curTabId) {
            if (curTabId != 0) {
                rootView.findViewById(curTabId).setSelected(false);
            }
            rootView.findViewById(v.getId()).setSelected(true);
            curTabId = v.getId();
            switch (v.getId()) {
                case R.id.chart_tab_week: {
                    // Only the week shows per-day axis labels; the other periods show one caption
                    // under each chart, such as the current month.
                    showWeekLabels();
                    loadCurveChangeData(0);
                }
                break;
                case R.id.chart_tab_month: {
                    setChartLabel(monthLabel);
                    loadCurveChangeData(1);
                }
                break;
                case R.id.chart_tab_season: {
                    setChartLabel(seasonLabel);
                    loadCurveChangeData(2);
                }
                break;
                case R.id.chart_tab_year: {
                    setChartLabel(yearLabel);
                    loadCurveChangeData(3);
                }
                break;
            }
        }
    }

    private void showWeekLabels() {
        weightController.showBottomLabels();
        fatController.showBottomLabels();
        muscleController.showBottomLabels();
    }

    /**
     * Gives the same seven day labels to all three controllers and shows them, matching the week
     * tab that is selected by default.
     */
    private void initWeekLabels() {
        weightController.setBottomLabels(dayLabels);
        fatController.setBottomLabels(dayLabels);
        muscleController.setBottomLabels(dayLabels);
        showWeekLabels();
    }

    private void setChartLabel(String label) {
        weightController.showBottomText(label);
        fatController.showBottomText(label);
        muscleController.showBottomText(label);
    }

    private void clearChartData() {
        weightController.clearChartData();
        fatController.clearChartData();
        muscleController.clearChartData();
    }

    private void refreshChartData(CurveInBody body) {
        // Each top label is the period maximum with its unit: a max weight of 72.5 becomes
        // "72.5kg", and the "%s%%" pattern turns a max fat of 18 into "18%".
        weightController.setDataSource(String.format(Locale.getDefault(), "%skg", body.getMaxWeight()),
                body.getStartTime(),
                body.getMaxWeight(),
                body.getMinWeight(),
                body.getWeightList());
        fatController.setDataSource(String.format(Locale.getDefault(), "%s%%", body.getMaxFat()),
                body.getStartTime(),
                body.getMaxFat(),
                body.getMinFat(),
                body.getFatList());
        muscleController.setDataSource(String.format(Locale.getDefault(), "%s%%", body.getMaxMuscle()),
                body.getStartTime(),
                body.getMaxMuscle(),
                body.getMinMuscle(),
                body.getMuscleList());
    }

    private ImageView guide;

    private int guideStep = 0;

    private final View.OnClickListener guideListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            guideStep++;
            showGuide();
        }
    };

    /**
     * Creates the full-screen overlay once and adds it over the activity's content with both sizes
     * MATCH_PARENT (-1). Each tap on the overlay advances guideStep: step 0 shows guide_3, the
     * first tap shows guide_4, and the second tap hides the overlay.
     */
    private void showGuide() {
        if (guide == null) {
            guide = new ImageView(act);
            guide.setScaleType(ImageView.ScaleType.CENTER_CROP);
            act.getWindow().addContentView(guide, new ViewGroup.LayoutParams(-1, -1));
            guide.setOnClickListener(guideListener);
        }
        // After the last guide image is tapped, the overlay goes and the chart stays.
        if (guideStep >= guideImgs.length) {
            guide.setVisibility(View.GONE);
        } else {
            guide.setImageResource(guideImgs[guideStep]);
        }
    }


    @OnClick(R.id.intelligent_weigher)
    public void setUpWeighter() {
        ActivitySwitcher.popFragment(act, QNMonitorFrg.class);
    }

    @OnClick(R.id.manipulate_input)
    public void setUpInput() {
        showWeightDlg();
    }

    private void showWeightDlg() {
        // The dialog reports the chosen weight through the listener, which starts the upload.
        new WeightDlg().setListener(new WeightDlg.WeightListener() {
            @Override
            public void weightPicked(float weight) {
                punchWeight(weight);
            }
        }).show(getFragmentManager(), "weight");
    }

    /**
     * Uploads the picked weight; on success it updates the cached user weight and reloads the
     * analysis panel.
     */
    private void punchWeight(final float weight) {
        new PunchWeightUploader().upload(weight, new AbsLoader.RespReactor<InBody>() {
            @Override
            public void succeed(InBody body) {
                ToastUtil.show("打卡成功");
                refreshWeight(weight);
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        });
    }

    /**
     * Only the analysis panel is reloaded, and curve bodies already held in fourBody are kept as
     * they were.
     */
    private void refreshWeight(float weight) {
        curUser.setWeight(weight);
        loadAnaliseData();
    }
}
