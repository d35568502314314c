package com.ixdevik.fitcamp.me;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.MainActivity;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.frg.QNMonitorFrg;
import com.ixdevik.fitcamp.frg.WebFragment;
import com.ixdevik.fitcamp.frg.user.CheckOutFrg;
import com.ixdevik.fitcamp.frg.user.RechargeFrg;
import com.ixdevik.fitcamp.frg.user.TrainChartFrg;
import com.ixdevik.fitcamp.frg.user.UserTrainFrg;
import com.kitnew.ble.QNBleApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.Callable;

import fitserver.Api;
import fitserver.MeDesk;

import static com.ixdevik.fitcamp.me.MeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My training, the charts, the smart scale. The punch pages whose "my scheme" button
 * opens UserTrainFrg are started by nothing in the app, so the tests make that button's call
 * (ActivitySwitcher.startFragment) from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void trainingPageShowsDataAndTheCheckUpLeadsToTheCoachsPlan() {
        String uid = AppDriver.loginNewUser("13900001501");
        MainActivity main = AppDriver.startApp().get();
        final NaviActivity train = openTrain(main);

        // basic data and today's values
        waitText(train, R.id.home_nick, "新学员1501");
        waitText(train, R.id.user_height, MeDesk.profile(server.server, uid, "height"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !"--".equals(text(train, R.id.user_weight)) && !"0".equals(text(train, R.id.cell_basic_calorie));
            }
        });
        assertEquals(Float.parseFloat(MeDesk.profile(server.server, uid, "init_weight")),
                Float.parseFloat(text(train, R.id.user_weight)), 0.01f);
        assertEquals("0.00", text(train, R.id.user_balance));

        // no check-up yet: the form, sent once
        waitFor(visible(train, R.id.linear_no));
        NaviActivity form = open(train, R.id.text_fill, CheckOutFrg.class);
        click(form, R.id.linear_height);
        clickInDialog(form, "height", R.id.btn_confirm);
        click(form, R.id.linear_weight);
        clickInDialog(form, "weight", R.id.btn_confirm);
        android.widget.RadioButton some = (android.widget.RadioButton)
                ((ViewGroup) form.findViewById(R.id.sports_basement_segmented)).getChildAt(1);
        some.performClick();
        assertTrue(some.isChecked());
        GridView shapes = (GridView) form.findViewById(R.id.grid_shape);
        click(shapes.getAdapter().getView(1, null, shapes));
        GridView tags = (GridView) form.findViewById(R.id.grid_tag);
        click(tags.getAdapter().getView(0, null, tags).findViewById(R.id.text_tag));
        // a device whose locale writes a decimal comma still sends the weight with a point
        Locale shown = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        click(form, R.id.text_commit);
        Locale.setDefault(shown);
        waitFinished(form);
        assertEquals("提交成功!", lastToast());
        assertEquals("60.0", MeDesk.checkup(server.server, uid).getString("weight"));
        assertEquals("2", MeDesk.checkup(server.server, uid).getString("shape"));
        assertEquals(text(form, R.id.sports_basement_button2), MeDesk.checkup(server.server, uid).getString("sport_base"));
        assertEquals("[\"减脂\"]", MeDesk.checkup(server.server, uid).getJSONArray("tag").toJSONString());
        // EVT_CHECK_OUT reloads the check-up: once it is back the form is not offered again
        settle();
        click(train, R.id.text_fill);
        assertEquals("您已经提交过体检信息,请等待导师分配方案!", lastToast());

        // the coach comments: the comment with the diet and sport plan
        MeDesk.comment(server.server, uid, "先把晚餐的主食减半");
        final NaviActivity again = openTrain(main);
        waitFor(visible(again, R.id.linear_yes));
        assertEquals("先把晚餐的主食减半", text(again, R.id.coach_suggest));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(again, R.id.scheme_breakfast).startsWith("碳水化合物")
                        && ((ViewGroup) again.findViewById(R.id.sports_layout)).getChildCount() > 0;
            }
        });
        assertEquals(7, ((ViewGroup) again.findViewById(R.id.train_weekdays)).getChildCount());
        View firstSport = ((ViewGroup) again.findViewById(R.id.sports_layout)).getChildAt(0);
        if (firstSport.hasOnClickListeners()) {
            click(firstSport);
            NaviActivity video = AppDriver.openNext(again);
            assertTrue(AppDriver.<Fragment>hosted(video) instanceof WebFragment);
            assertTrue(AppDriver.hosted(video).getArguments().getString("key_uri").contains("/sport/video/"));
        } else {
            assertEquals("今天休息！", ((TextView) firstSport).getText().toString());
        }
        // the links: recharge and the charts
        open(again, R.id.user_layout_balance, RechargeFrg.class);
        open(again, R.id.data_detail, TrainChartFrg.class);
    }

    @Test
    public void chartsShowTheAnalysisAndCurvesAndTakeAWeight() {
        String uid = AppDriver.loginNewUser("13900001502");
        MainActivity main = AppDriver.startApp().get();
        NaviActivity train = openTrain(main);
        // the first-use guides: the training page's first tap opens the chart, whose own guide
        // follows; each guide's last tap takes it away, not its page
        View trainGuide = guideOf(train);
        click(trainGuide);
        final NaviActivity chart = AppDriver.openNext(train);
        assertTrue(AppDriver.hosted(chart) instanceof TrainChartFrg);
        View guide = guideOf(chart);
        click(guide);
        click(guide);
        assertEquals(View.GONE, guide.getVisibility());
        assertFalse(chart.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        click(trainGuide);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, trainGuide.getVisibility());
        assertFalse(train.isFinishing());
        final String first = MeDesk.profile(server.server, uid, "init_weight");

        // the day's analysis from the first weight
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(chart, R.id.text_weight).endsWith("kg体重");
            }
        });
        assertEquals(String.format("%.1fkg体重", Float.parseFloat(first)), text(chart, R.id.text_weight));
        assertFalse(text(chart, R.id.train_score).isEmpty());
        // the week's weight curve: one point
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !"0".equals(text(chart.findViewById(R.id.train_curve_weight), R.id.text_max_value));
            }
        });
        // seven day labels (with spacers between them), the last one today
        ViewGroup xPanel = (ViewGroup) chart.findViewById(R.id.train_curve_weight).findViewById(R.id.chart_x_panel);
        assertEquals(13, xPanel.getChildCount());
        assertEquals(new java.text.SimpleDateFormat("d").format(new java.util.Date()),
                ((TextView) xPanel.getChildAt(12)).getText().toString());

        // a weight by hand: stored, the analysis shows it and the arrow goes up or down
        click(chart, R.id.manipulate_input);
        DialogFragment dlg = dialog(chart, "weight");
        assertNotNull(dlg);
        clickInDialog(chart, "weight", R.id.btn_confirm);
        waitToast("打卡成功");
        assertEquals(2, MeDesk.records(server.server, uid));

        // the month: the curve is read again for the month
        click(chart, R.id.chart_tab_month);
        assertTrue(chart.findViewById(R.id.chart_tab_month).isSelected());
        assertFalse(chart.findViewById(R.id.chart_tab_week).isSelected());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !"0".equals(text(chart.findViewById(R.id.train_curve_weight), R.id.text_max_value));
            }
        });
        assertEquals(new java.text.SimpleDateFormat("M月").format(new java.util.Date()),
                text(chart.findViewById(R.id.train_curve_weight), R.id.chart_bottom_right));

        // share the chart: the share dialog, the stand-in reaches no client
        click(chart, R.id.navi_right_txt);
        click(dialog(chart, "share").getView().findViewById(R.id.weiboRl));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lastToast() != null && lastToast().endsWith("分享失败！");
            }
        });
    }

    @Test
    public void scaleThatIsNotFoundTimesOut() {
        AppDriver.loginNewUser("13900001503");
        MainActivity main = AppDriver.startApp().get();
        NaviActivity chart = open(openTrain(main), R.id.data_detail, TrainChartFrg.class);
        final NaviActivity scale = open(chart, R.id.intelligent_weigher, QNMonitorFrg.class);
        assertEquals(View.VISIBLE, scale.findViewById(R.id.scaning_tip).getVisibility());
        // the stand-in finds no scale: after the screen's 5 s the timeout shows
        final Fragment qn = AppDriver.hosted(scale);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return qn.getChildFragmentManager().findFragmentByTag("err_tip") != null;
            }
        });
        DialogFragment alert = (DialogFragment) qn.getChildFragmentManager().findFragmentByTag("err_tip");
        idle();
        assertEquals("连接超时", text(alert.getView(), R.id.dlg_title));
        assertEquals("重新连接", text(scale, R.id.btn_upload));
        assertEquals(View.GONE, scale.findViewById(R.id.scaning_tip).getVisibility());
    }

    @Test
    public void scaleReadingIsShownUploadedAndCharted() {
        String uid = AppDriver.loginNewUser("13900001504");
        MainActivity main = AppDriver.startApp().get();
        NaviActivity train = openTrain(main);
        NaviActivity chart = open(train, R.id.data_detail, TrainChartFrg.class);
        int before = MeDesk.records(server.server, uid);

        // the user stands on the scale: the stand-in finds it and reports this reading
        SparseArray<Float> values = new SparseArray<>();
        values.put(3, 22.4f);
        values.put(4, 23.5f);
        values.put(7, 55.2f);
        values.put(9, 38.1f);
        QNBleApi.giveReading("QN-Scale", 120.5f, values);
        NaviActivity scale = open(chart, R.id.intelligent_weigher, QNMonitorFrg.class);
        waitText(scale, R.id.btn_upload, "上传结果");
        assertEquals("智能秤连接成功", lastToast());
        assertEquals(View.GONE, scale.findViewById(R.id.scaning_tip).getVisibility());
        assertEquals(String.format("%.1fkg", 120.5f), text(scale, R.id.text_weight));
        assertEquals(String.format("%.1f %%", 23.5f), text(scale, R.id.fat_rate));
        assertEquals(String.format("%.1f %%", 55.2f), text(scale, R.id.water_rate));
        assertEquals(String.format("%.1f %%", 38.1f), text(scale, R.id.muscle_rate));
        assertEquals(String.format("%.1f  ", 22.4f), text(scale, R.id.bmi_value));

        // uploaded: stored as one more record, and the week's curve has it
        click(scale, R.id.btn_upload);
        waitToast("上传成功");
        assertEquals(before + 1, MeDesk.records(server.server, uid));
        long now = System.currentTimeMillis() / 1000;
        JSONObject curve = Api.call(server.server, uid, "GET",
                "/chart/getCurveList/" + uid + "/" + (now - 6 * 86400) + "/" + now, null).getJSONObject("body");
        assertEquals(1, curve.getJSONArray("fat_rate_list").size());
        assertEquals(23.5, curve.getJSONArray("fat_rate_list").getJSONObject(0).getDoubleValue("fat_rate"), 0.01);
        assertEquals(120.5, curve.getJSONArray("weight_list").getJSONObject(
                curve.getJSONArray("weight_list").size() - 1).getDoubleValue("weight"), 0.01);

        // the charts opened again show it: the day's weight and the fat curve's one point
        final NaviActivity charts = open(train, R.id.data_detail, TrainChartFrg.class);
        waitText(charts, R.id.text_weight, String.format("%.1fkg体重", 120.5f));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "24.5%".equals(text(charts.findViewById(R.id.train_curve_fat), R.id.chart_title_right));
            }
        });
    }

    /** The training page, as the punch page's "my scheme" button opens it. */
    private static NaviActivity openTrain(MainActivity main) {
        ActivitySwitcher.startFragment(main, UserTrainFrg.class);
        NaviActivity train = AppDriver.openNext(main);
        assertTrue(AppDriver.hosted(train) instanceof UserTrainFrg);
        return train;
    }

    /** Lets a reload started by an event come back (no view tells when it has). */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    private static Callable<Boolean> visible(final android.app.Activity act, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return act.findViewById(id).getVisibility() == View.VISIBLE;
            }
        };
    }

    /** The guide image a page laid over its window. */
    private static View guideOf(Activity page) {
        ViewGroup content = (ViewGroup) page.findViewById(android.R.id.content);
        View guide = content.getChildAt(content.getChildCount() - 1);
        assertTrue(guide instanceof android.widget.ImageView);
        return guide;
    }
}
