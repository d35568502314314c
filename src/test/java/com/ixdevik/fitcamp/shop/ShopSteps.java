package com.ixdevik.fitcamp.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.MainActivity;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.frg.main.SqureFrg;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static com.ixdevik.fitcamp.AppDriver.adapterOf;
import static com.ixdevik.fitcamp.AppDriver.rows;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the shop tests share: the way in (square tab → supermarket tile), rows of lists, clicks,
 * dialogs and toasts.
 */
final class ShopSteps {

    /** Seeded goods (stubs/server/seed.json). */
    static final String BANDS = "5d0c2e7a9b7e4f0e8a1c3b2d4e6f8a10";      // 弹力带套装 ZhuangBei 39 + 8
    static final String MEAL = "e85fc163d85644eeb47d6bfd73acd0d3";       // 减脂代餐粉 PeiCan 89 + 10
    static final String PROTEIN = "99571dd8fb354e5a9ac1df9ea8f7a658";    // 乳清蛋白粉 BuPin 2磅 239 / 5磅 459

    private ShopSteps() {
    }

    /** From the app's start (logged in): square tab → the supermarket tile → SuperMarketFrg. */
    static NaviActivity supermarket() {
        MainActivity main = AppDriver.startApp().get();
        // the main screen's delayed start (advert, polling) runs now, not in a later start
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        assertTrue(tabs.getChildAt(3).performClick());
        idle();
        // a user taps the tile once the square shows: its goods counts come in their own request
        waitFor(() -> squareCounts(main) != null);
        click(main.findViewById(R.id.squre_super));
        NaviActivity market = AppDriver.openNext(main);
        waitRows(market, R.id.list_commodity, 1);
        return market;
    }

    private static Object squareCounts(MainActivity main) throws Exception {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SqureFrg) {
                Field counts = SqureFrg.class.getDeclaredField("amountList");
                counts.setAccessible(true);
                return counts.get(f);
            }
        }
        return null;
    }

    /** Waits until the list's adapter holds n data rows. */
    static ListView waitRows(Activity act, int listId, final int n) {
        final ListView list = (ListView) act.findViewById(listId);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && rows(list) == n;
            }
        });
        return list;
    }

    /** A fresh, bound view of the adapter's row. */
    static View row(ListView list, int position) {
        return adapterOf(list).getView(position, null, list);
    }

    static String text(View root, int id) {
        TextView tv = (TextView) root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), tv);
        return tv.getText().toString();
    }

    static void click(View v) {
        assertNotNull(v);
        assertTrue(v.performClick());
        idle();
    }

    static void click(Activity act, int id) {
        click(act.findViewById(id));
    }

    /** The dialog fragment shown under tag. */
    static DialogFragment dialog(FragmentActivity act, String tag) {
        idle();
        DialogFragment dlg = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, dlg);
        return dlg;
    }

    /** Waits until the latest toast shows this text (ToastUtil reuses one toast). */
    static void waitToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Lays the list out at a phone's size, so its rows are child views to tap. */
    static ListView layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** The laid-out row view at an adapter position (headers count). */
    static View child(ListView list, int position) {
        layout(list);
        View v = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("no row " + position, v);
        return v;
    }

    /** Drags the row left with the finger, as a user swipes it open. */
    static void swipeLeft(ListView list, int position) {
        View row = child(list, position);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 400, y, 0));
        for (int x = 380; x >= 100; x -= 40) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 100, y, 0));
        idle();
    }

    /** Taps a view inside the dialog fragment shown under tag. */
    static void clickInDialog(FragmentActivity act, String tag, int id) {
        click(dialog(act, tag).getView().findViewById(id));
    }

    /** The cart badge on the navigator ("" when hidden). */
    static String badge(Activity act) {
        TextView tv = (TextView) act.findViewById(R.id.rightCount);
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "";
    }

    /** Waits until the text view shows this text. */
    static void waitText(final Activity act, final int id, final String want) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return want.equals(((TextView) act.findViewById(id)).getText().toString());
            }
        });
    }

    /** On the supermarket: a category tab, then the goods cell (row, left or right) → its detail. */
    static NaviActivity openGoods(NaviActivity market, int tabId, final String title) {
        click(market.findViewById(tabId));
        final ListView list = (ListView) market.findViewById(R.id.list_commodity);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) > 0 && title.equals(text(row(list, 0), R.id.text_title_left));
            }
        });
        click(row(list, 0).findViewById(R.id.linear_left));
        NaviActivity detail = next(market);
        waitText(detail, R.id.text_title, title);
        return detail;
    }

    /** In SpecificationSelectDlg: the sku chip at index, quantity raised by plus, confirm. */
    static void chooseSpec(NaviActivity detail, int sku, int plus) {
        DialogFragment dlg = dialog(detail, "specification");
        android.view.ViewGroup chips = (android.view.ViewGroup) dlg.getView().findViewById(R.id.wrap_specification);
        click(chips.getChildAt(sku));
        for (int i = 0; i < plus; i++) {
            click(dlg.getView().findViewById(R.id.text_add));
        }
        click(dlg.getView().findViewById(R.id.text_confirm));
    }

    /**
     * On an order confirm screen with no address: 选择收货地址 → AddressManageFrg → 新增 →
     * AddressEditFrg (filled, saved) → back on the list → 完成: the address returns to the order.
     */
    static void addAddressFromOrder(NaviActivity confirm, String name, String phone, String address) {
        click(confirm.findViewById(R.id.text_select));
        int request = nextRequestCode(confirm);
        NaviActivity manage = next(confirm);
        addAddress(manage, name, phone, address);
        ListView list = waitRows(manage, R.id.list_address, 1);
        layout(list);
        click(manage.findViewById(R.id.navi_right_txt));
        assertTrue(manage.isFinishing());
        result(confirm, request, manage);
    }

    /** The request code of the activity started last for a result (it stays in the queue). */
    static int nextRequestCode(Activity from) {
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(from).peekNextStartedActivityForResult();
        assertNotNull("nothing started for a result", r);
        return r.requestCode;
    }

    /**
     * Hands the finished screen's result back to the one that started it, as the system does.
     * (Robolectric's receiveResult matches requests by intent filter, and every screen here is the
     * same NaviActivity, so it may pick another request's code.)
     */
    static void result(Activity to, int requestCode, Activity finished) {
        try {
            java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult",
                    int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(to, requestCode, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** On AddressManageFrg: 新增收货地址 → AddressEditFrg filled and saved → the result back. */
    static void addAddress(NaviActivity manage, String name, String phone, String address) {
        click(manage.findViewById(R.id.cell_address_add));
        int request = nextRequestCode(manage);
        NaviActivity edit = next(manage);
        saveAddress(manage, request, edit, name, phone, address);
    }

    /** Fills AddressEditFrg, saves (navigator right) and hands its result to the list screen. */
    static void saveAddress(NaviActivity manage, int request, final NaviActivity edit, String name, String phone, String address) {
        ((TextView) edit.findViewById(R.id.edit_name)).setText(name);
        ((TextView) edit.findViewById(R.id.edit_phone)).setText(phone);
        ((TextView) edit.findViewById(R.id.edit_address)).setText(address);
        click(edit.findViewById(R.id.navi_right_txt));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        result(manage, request, edit);
    }

    /** PaymentDlg: pick the way (pay_balance, pay_ali, pay_wx) and pay. */
    static void pay(NaviActivity act, int way) {
        DialogFragment dlg = dialog(act, "pay");
        ((android.widget.RadioGroup) dlg.getView().findViewById(R.id.pay_group)).check(way);
        click(dlg.getView().findViewById(R.id.text_pay));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> condition) {
        try {
            TestServer.waitFor(condition);
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T next(Activity from) {
        return AppDriver.openNext(from);
    }
}
