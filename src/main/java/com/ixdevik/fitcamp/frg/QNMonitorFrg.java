/*
 * Drives a Bluetooth body-composition scale and uploads its reading. onCreateView obtains the
 * scale API, and onViewCreated then either shows the unsupported dialog or fetches the user's
 * profile and calls startQN. startQN starts a timeout timer and asks the API to auto-connect with
 * this fragment as the callback. The callbacks fill weight, fat, water, muscle and BMI into the
 * views and fields, and onConnected and onCompete cancel the timer. A timeout or error turns the
 * button into a reconnect button, and a click either uploads the stored values or restarts the
 * connection.
 */
package com.ixdevik.fitcamp.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kitnew.ble.QNApiManager;
import com.kitnew.ble.QNBleApi;
import com.kitnew.ble.QNBleCallback;
import com.kitnew.ble.QNBleDevice;
import com.kitnew.ble.QNData;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.dialog.AlertDlg;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.user.YolandaUploader;
import com.ixdevik.fitcamp.model.YolandaOutBody;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.LoggerUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QNMonitorFrg extends TitleFragment implements QNBleCallback {

  private final static Logger LOG = LoggerFactory.getLogger(QNMonitorFrg.class);
  /**
   * TIME_OUT is in milliseconds; QN_SUCCESS is the onCompete code for a successful connection.
   */
  private static final int TIME_OUT = 5000, QN_SUCCESS = 0;
  /**
   * Indexed by the onCompete code: index 0 is the success toast and other codes select the error
   * text; index 4 is also reused as the timeout hint.
   */
  private static final String[] errTips = new String[]{
      "智能秤连接成功",
      "appId不可用",
      "断网了，请检查网络",
      "网络状况不佳，请检查网络",
      "请站在“云康宝”智能秤上",
      "蓝牙连接错误，请重试",
      "您的手机不支持低功耗蓝牙",
      "请先打开蓝牙",
      "您的App版本太低，请升级到最新版本"
  };
  @Bind(R.id.scaning_tip) TextView scanTip;
  @Bind(R.id.text_weight) TextView tvWeight;
  @Bind(R.id.fat_rate) TextView tvFat;
  @Bind(R.id.water_rate) TextView tvWater;
  @Bind(R.id.muscle_rate) TextView tvMuscle;
  @Bind(R.id.bmi_value) TextView tvBmi;
  @Bind(R.id.btn_upload) TextView btnUpload;
  private QNBleApi bleApi;
  /**
   * Latest measurement, written by fillWeight and fillData and read by uploadData; water stays 0
   * until a full reading arrives.
   */
  private float weight, fatRat, water, muscle, bmi;
  /**
   * Non-null only while a timeout is pending; cancelTimer sets it back to null.
   */
  private Timer timer;

  @Override
  public int getTitleId() {
    return R.string.yunkangbao_weighter;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.frg_smart_weighter, container, false);
    ButterKnife.bind(this, rootView);
    // Any failure here leaves bleApi null, which onViewCreated treats as a device without support.
    try {
      bleApi = QNApiManager.getApi(act.getApplication());
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return rootView;
  }

  @Override
  public void onDestroy() {
    // All teardown sits behind this check, since bleApi stays null when setup failed.
    if (bleApi != null) {
      bleApi.stopScan();
      bleApi.disconnectAll();
      bleApi = null;
      cancelTimer();
    }
    super.onDestroy();
  }

  @OnClick(R.id.btn_upload)
  void upload() {
    // A positive water value means fillData has run, so the click uploads; otherwise the button
    // acts as reconnect and stays disabled until a reading or an error re-enables it.
    if (water > 0) {
      uploadData();
    } else {
      btnUpload.setEnabled(false);
      scanTip.setVisibility(View.VISIBLE);
      startQN(curUser.getUserBasic());
    }
  }

  private void uploadData() {
    YolandaOutBody body = new YolandaOutBody();
    body.setWeight(weight);
    body.setFatRate(fatRat);
    body.setWaterRate(water);
    body.setMuscleRate(muscle);
    body.setBone(bmi);
    // Both the success and failure callbacks dismiss this progress dialog.
    showProgressDialog("", "正在上传...");
    new YolandaUploader().upload(body, new AbsLoader.RespReactor<InBody>() {
      @Override
      public void succeed(InBody body) {
        dismissDialog();
        ToastUtil.show("上传成功");
      }

      @Override
      public void failed(String code, String reason) {
        dismissDialog();
        ToastUtil.show(reason);
      }
    });
  }

  /**
   * Besides filling the values, it relabels and re-enables the button, so after a full reading the
   * next click goes to uploadData.
   */
  private void fillData(QNData qnData) {
    fillWeight(qnData.getWeight());
    // value types of the scale SDK: 4 fat, 7 water, 9 muscle, 3 bmi
    fatRat = qnData.getFloatValue(4);
    water = qnData.getFloatValue(7);
    muscle = qnData.getFloatValue(9);
    fillRate(tvFat, fatRat);
    fillRate(tvWater, water);
    fillRate(tvMuscle, muscle);

    bmi = qnData.getFloatValue(3);
    tvBmi.setText(String.format(Locale.getDefault(), "%.1f  ", bmi));
    btnUpload.setText("上传结果");
    btnUpload.setEnabled(true);
  }

  private void fillWeight(float newWeight) {
    weight = newWeight;
    tvWeight.setText(String.format(Locale.getDefault(), "%.1fkg", newWeight));
  }

  /**
   * %% prints a literal percent sign, so 21.34 is shown as "21.3 %".
   */
  private void fillRate(TextView tv, float value) {
    tv.setText(String.format(Locale.getDefault(), "%.1f %%", value));
  }

  /**
   * Confirming the dialog finishes the host activity, so the screen cannot be used without BLE
   * support.
   */
  private void showUnsupport() {
    new AlertDlg()
        .setTitle("提示：\n您的手机不支持此功能")
        .setDesc("需要安卓4.3及以上版本\n连接云康宝智能秤需要设备支持低功耗蓝牙(BLE)")
        .setSureListener(new AlertDlg.SureListener() {
          @Override
          public void onSure() {
            act.finishSelf();
          }
        }).show(getChildFragmentManager(), "alert");
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (bleApi == null) {
      showUnsupport();
    } else {
      // The connection waits for the profile fetch and still starts with defaults if the fetch
      // fails; isAlive skips it when the fragment is gone by the time the callback returns.
      curUser.fetchBasicInfo(new CurrentUser.UserInfoListener() {
        @Override
        public void succeed() {
          if (isAlive()) {
            startQN(curUser.getUserBasic());
          }
        }

        @Override
        public void failed(String reason) {
          if (isAlive()) {
            startQN(null);
          }
        }
      });
    }
  }

  /**
   * Cancelling first keeps at most one pending timeout per attempt. The task runs on the Timer's
   * own thread, so it posts timeOut to the UI thread because timeOut touches views.
   */
  private void startTimeoutTimer() {
    cancelTimer();
    timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        // Skips the timeout when cancelTimer already cleared the field before the task ran.
        if (timer != null) {
          act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              timeOut();
            }
          });
        }
      }
    }, TIME_OUT);
  }

  private void cancelTimer() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  /**
   * Stops whichever phase is in progress: the scan while still scanning, otherwise the connection.
   */
  private void timeOut() {
    if (bleApi.isScanning()) {
      bleApi.stopScan();
    } else {
      bleApi.disconnectAll();
    }
    alertError("连接超时", errTips[4]);
  }

  private void alertError(String title, String tip) {
    new AlertDlg().setTitle(title).setDesc(tip).show(getChildFragmentManager(), "err_tip");
    scanTip.setVisibility(View.GONE);
    btnUpload.setText("重新连接");
    btnUpload.setEnabled(true);
  }

  /**
   * Height arrives as a string and is parsed by TypeSafer, and gender is sent as 1 for male and 0
   * otherwise. Without a profile, a fixed default profile with height 175 and gender 1 is sent.
   */
  private void startQN(UserBasicVO userBasic) {
    startTimeoutTimer();
    if (userBasic != null) {
      int height = TypeSafer.parseInt(userBasic.getHeight());
      int gender = userBasic.isMale() ? 1 : 0;
      Date birthday = FormatUtil.dateFormString(userBasic.getBirthday());
      bleApi.autoConnect(curUser.getUid(), height, gender, birthday, this);
    } else {
      bleApi.autoConnect(curUser.getUid(), 175, 1, FormatUtil.dateFormString("1988-10-10"), this);
    }
  }

  /**
   * Only the weight is refreshed while the reading is still changing; the other values wait for
   * onReceivedData.
   */
  @Override
  public void onUnsteadyWeight(QNBleDevice qnBleDevice, float value) {
    LoggerUtil.t(LOG, "onUnsteadyWeight: {}", value);
    fillWeight(value);
  }

  @Override
  public void onReceivedData(QNBleDevice qnBleDevice, QNData qnData) {
    LoggerUtil.t(LOG, "onReceivedData");
    fillData(qnData);
  }

  /**
   * Only the last record in the list is displayed; a null or empty list changes nothing.
   */
  @Override
  public void onReceivedStoreData(QNBleDevice qnBleDevice, List<QNData> list) {
    LoggerUtil.t(LOG, "onReceivedStoreData");
    if (!ListUtil.isEmpty(list)) {
      fillData(list.get(list.size() - 1));
    }
  }

  /**
   * Code 0 shows the success toast; any other code indexes errTips for the error dialog and turns
   * the button into reconnect.
   */
  @Override
  public void onCompete(int i) {
    LoggerUtil.t(LOG, "-QNBleCallback------onCompete--{}", i);
    scanTip.setVisibility(View.GONE);
    cancelTimer();
    if (i == QN_SUCCESS) {
      ToastUtil.show(errTips[0]);
    } else {
      alertError("无法连接智能秤", errTips[i]);
    }
  }

  @Override
  public void onConnected(QNBleDevice qnBleDevice) {
    LoggerUtil.t(LOG, "onConnected: {}", qnBleDevice.getDeviceName());
    cancelTimer();
    scanTip.setVisibility(View.GONE);
  }

  @Override
  public void onDisconnected(QNBleDevice qnBleDevice) {
    LoggerUtil.t(LOG, "onDisconnected: {}", qnBleDevice.getDeviceName());
  }

  @Override
  public void onConnectStart(QNBleDevice qnBleDevice) {
    LoggerUtil.t(LOG, "onConnectStart: {}", qnBleDevice.getDeviceName());
  }
}
