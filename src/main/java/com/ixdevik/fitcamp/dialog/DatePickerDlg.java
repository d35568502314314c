/*
 * Date or date-time picker dialog: setters called before showing decide the initial value, the
 * allowed range and whether the time wheel appears, and initPickers applies them once the layout
 * is inflated. On confirm the wheels are read into a cleared Calendar, formatted as text and
 * passed to DatePickListener before the dialog closes; a rejected past time keeps it open with a
 * toast. The frame slides up from the bottom over a fading backdrop.
 */
package com.ixdevik.fitcamp.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.UiTool;

import java.util.Calendar;
import java.util.Date;

/**
 * 选日期，回调 "yyyy-MM-dd"；showHourMinute 后再选时分，回调 "yyyy-MM-dd HH:mm"。
 * lockMinDate 后不能选过去的时间。
 */
public class DatePickerDlg extends BaseDialog implements View.OnClickListener {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    public interface DatePickListener {
        void onPicked(String date);
    }

    private DatePickListener listener;
    private Date initDate;
    private Date minDate;
    private Date maxDate;
    /**
     * Decides both whether the time wheel is visible and which of the two formats is produced.
     */
    private boolean hourMinute;
    /**
     * When set, it takes precedence over any value given to setMinDate.
     */
    private boolean lockMin;

    private DatePicker datePicker;
    private TimePicker timePicker;

    public DatePickerDlg showHourMinute() {
        hourMinute = true;
        return this;
    }

    /**
     * 最早只能选现在
     */
    public DatePickerDlg lockMinDate() {
        lockMin = true;
        return this;
    }

    /**
     * null 表示现在
     */
    public DatePickerDlg setInitDate(Date date) {
        initDate = date;
        return this;
    }

    public DatePickerDlg setMinDate(Date date) {
        minDate = date;
        return this;
    }

    public DatePickerDlg setMaxDate(Date date) {
        maxDate = date;
        return this;
    }

    public DatePickerDlg setListener(DatePickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 日期/时间滚轮的样式
        setStyle(STYLE_NO_TITLE, R.style.DatePickerDlg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlg_date_picker, container, false);
        ButterKnife.bind(this, rootView);

        datePicker = (DatePicker) rootView.findViewById(R.id.date_picker);
        timePicker = (TimePicker) rootView.findViewById(R.id.time_picker);
        initPickers();

        UiTool.listenClick(this,
                rootView.findViewById(R.id.dlg_whole),
                rootView.findViewById(R.id.dlg_frame),
                rootView.findViewById(R.id.btn_cancel),
                rootView.findViewById(R.id.btn_confirm)
        );
        return rootView;
    }

    private void initPickers() {
        // With no initDate the wheels start at the current date and time.
        Calendar cal = Calendar.getInstance();
        if (initDate != null) {
            cal.setTime(initDate);
        }
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
        if (lockMin) {
            // The lower bound is one second before the current moment, which keeps today
            // selectable and blocks earlier days.
            datePicker.setMinDate(System.currentTimeMillis() - 1000);
        } else if (minDate != null) {
            datePicker.setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            datePicker.setMaxDate(maxDate.getTime());
        }

        // The same Calendar supplies hour and minute, so the time wheel starts at initDate's time
        // or the current time.
        if (hourMinute) {
            timePicker.setVisibility(View.VISIBLE);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
        } else {
            timePicker.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dlg_frame:
                break;
            case R.id.btn_confirm:
                confirm();
                break;
            default:
                dismiss();
                break;
        }
    }

    private void confirm() {
        Calendar cal = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so a date-only pick is midnight of that day and
        // the lock check below compares whole minutes.
        cal.clear();
        cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        String date;
        if (hourMinute) {
            cal.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            cal.set(Calendar.MINUTE, timePicker.getCurrentMinute());
            // 日期已经不早于今天，这里再挡住今天已过去的时分
            if (lockMin && cal.getTimeInMillis() < System.currentTimeMillis() - 60 * 1000) {
                ToastUtil.show("不能选择过去的时间");
                return;
            }
            date = FormatUtil.formatDate(cal.getTime(), TIME_FORMAT);
        } else {
            // Without the time wheel no past-time check runs here; only the date picker's lower
            // bound applies.
            date = FormatUtil.formatDate(cal.getTime(), DATE_FORMAT);
        }
        if (listener != null) {
            // With no listener the date is dropped and the dialog still closes.
            listener.onPicked(date);
        }
        dismiss();
    }

    @Override
    protected void animAppear() {
        // Fade the whole view in, then slide the frame up from the bottom.
        super.animAppear();
        animPopup();
    }

    @Override
    protected void animDisAppear() {
        // Slide the frame down first, then fade the whole view out; both hold their last frame
        // until the delayed close.
        animPopDown();
        super.animDisAppear();
    }
}
