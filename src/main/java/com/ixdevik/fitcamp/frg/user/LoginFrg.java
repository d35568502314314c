/*
 * Runs the login page around one flag, isCoachPanel, which chooses the visible editor panels, the
 * login that btn_login starts, and the switch text and title that showPanel applies. The phone
 * path checks the number, requests a captcha with a sixty-second cooldown driven by a
 * CountDownTimer, and then logs in with the phone and captcha. The coach path sends the nickname
 * with an MD5 hash of the password. On success, both paths record the user through curUser.login
 * first, and only then close or redirect the activity if the page is still alive.
 */
package com.ixdevik.fitcamp.frg.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviLeftListener;
import com.ixdevik.fitcamp.actlink.NaviRightDecorator;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.RegexDecoder;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.CaptchaLoader;
import com.ixdevik.fitcamp.loader.CoachLoginLoader;
import com.ixdevik.fitcamp.loader.LoginLoader;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.model.login.CoachLoginInBody;
import com.ixdevik.fitcamp.model.login.LoginInBody;
import com.ixdevik.fitcamp.util.Md5;
import com.ixdevik.fitcamp.util.ToastUtil;

/**
 * 登录。两种面板放在 login_editor 里：手机号 + 验证码（frg_login_phone + frg_login_captcha），
 * 教练（frg_login_coach，昵称 + 密码）；导航栏右上角的文字在两者间切换，btn_login 登录当前面板。
 * 手机号第一次登录时服务端建用户（is_register = false），接着去 ComposeFrg 填资料；其余回到应用。
 * 没登录不能回到应用：返回键把应用退到后台。
 */
public class LoginFrg extends TitleFragment implements NaviRightDecorator, NaviLeftListener {

    /**
     * A 1 followed by ten digits, eleven in all; a ten-digit number fails.
     */
    private static final String PHONE_REGEX = "1\\d{10}";
    /**
     * Four to six digits; a three-digit code fails.
     */
    private static final String CAPTCHA_REGEX = "\\d{4,6}";
    /* 两次获取验证码的间隔 */
    private static final int CAPTCHA_WAIT_SECONDS = 60;

    private View pnlPhone;
    private View pnlCaptcha;
    private View pnlCoach;
    private EditText etPhone;
    private EditText etCaptcha;
    private TextView tvFetchCaptcha;
    private EditText etNickname;
    private EditText etPwd;
    private TextView tvSwitch;

    /**
     * Starts on the phone panel; only the switch button flips it, and as a field it outlasts a
     * recreated view.
     */
    private boolean isCoachPanel = false;
    /**
     * Kept so onDestroyView can cancel it; null until a captcha has been sent successfully.
     */
    private CountDownTimer captchaTimer;

    @Override
    public int getTitleId() {
        return R.string.login;
    }

    @Override
    public boolean hideLeftArrow() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_login, container, false);
        ViewGroup editor = (ViewGroup) rootView.findViewById(R.id.login_editor);

        // login_editor 依次放手机号、验证码、教练三块，显示哪几块由 showPanel 决定
        pnlPhone = inflater.inflate(R.layout.frg_login_phone, editor, false);
        pnlCaptcha = inflater.inflate(R.layout.frg_login_captcha, editor, false);
        pnlCoach = inflater.inflate(R.layout.frg_login_coach, editor, false);
        editor.addView(pnlPhone);
        editor.addView(pnlCaptcha);
        editor.addView(pnlCoach);

        etPhone = (EditText) rootView.findViewById(R.id.editor_phone);
        etCaptcha = (EditText) rootView.findViewById(R.id.editor_captcha);
        tvFetchCaptcha = (TextView) rootView.findViewById(R.id.login_fetch_captcha);
        etNickname = (EditText) rootView.findViewById(R.id.login_nickname);
        etPwd = (EditText) rootView.findViewById(R.id.login_pwd);

        tvFetchCaptcha.setText(R.string.fetch_captcha);
        tvFetchCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchCaptcha();
            }
        });
        rootView.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Switching panels only changes visibility, so both panels keep their typed text;
                // the login that runs depends only on the flag at click time.
                if (isCoachPanel) {
                    coachLogin();
                } else {
                    phoneLogin();
                }
            }
        });
        rootView.findViewById(R.id.user_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySwitcher.startWebFragment(act, getString(R.string.private_policy),
                        "http://203.0.113.10/html/private_policy.html");
            }
        });
        // Applies the flag to the new panels; the switch text may still be unset at this point.
        showPanel();
        return rootView;
    }

    /**
     * 右上角："教练登录" / "登录"，切换面板
     */
    @Override
    public void decorRightBtn(TextView btnV) {
        // The label names the other mode: on the phone panel it reads coach_login, and on the
        // coach panel it reads login.
        tvSwitch = btnV;
        btnV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCoachPanel = !isCoachPanel;
                hideKeyboard();
                showPanel();
            }
        });
        // Also called in onCreateView, because either one can run first; showPanel tolerates
        // whichever half is missing.
        showPanel();
    }

    @Override
    public void decorRightImgBtn(ImageView btnV) {
        btnV.setVisibility(View.GONE);
    }

    private void showPanel() {
        // Each target is null-checked because showPanel runs from both decorRightBtn and
        // onCreateView.
        if (tvSwitch != null) {
            tvSwitch.setText(isCoachPanel ? R.string.login : R.string.coach_login);
        }
        if (act != null) {
            // On the coach panel this replaces the login title from getTitleId with coach_login.
            act.setNaviTitle(getString(isCoachPanel ? R.string.coach_login : R.string.login));
        }
        if (pnlPhone != null) {
            pnlPhone.setVisibility(isCoachPanel ? View.GONE : View.VISIBLE);
            pnlCaptcha.setVisibility(isCoachPanel ? View.GONE : View.VISIBLE);
            pnlCoach.setVisibility(isCoachPanel ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 没登录不回到应用，退到后台
     */
    @Override
    public boolean onLeftClicked() {
        ActivitySwitcher.goBackGround(act);
        return true;
    }

    /* ************************ 验证码 *************************** */

    /**
     * 手机号为空或格式不对时提示并返回 null
     */
    private String checkedPhone() {
        // Trimmed first, so a number typed with spaces around it still passes, and whitespace
        // alone counts as empty.
        String phone = etPhone.getText().toString().trim();
        if (phone.length() == 0) {
            ToastUtil.show(getString(R.string.phonenum_cant_empty));
            return null;
        }
        if (!RegexDecoder.matches(phone, PHONE_REGEX)) {
            ToastUtil.show(getString(R.string.phonenum_invalid));
            return null;
        }
        return phone;
    }

    private void fetchCaptcha() {
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        // 发送中不能再点；成功后倒计时结束才能再点
        tvFetchCaptcha.setEnabled(false);
        tvFetchCaptcha.setText(R.string.captcha_sending);
        new CaptchaLoader().load(phone, new AbsLoader.RespReactor<InBody>() {
            @Override
            public void succeed(InBody body) {
                if (isAlive()) {
                    ToastUtil.show(getString(R.string.captcha_sended));
                    startCountDown();
                }
            }

            @Override
            public void failed(String code, String reason) {
                // The server's reason is shown even if the page has closed; the button is restored
                // only while the view exists.
                ToastUtil.show(reason);
                if (isAlive()) {
                    tvFetchCaptcha.setEnabled(true);
                    tvFetchCaptcha.setText(R.string.fetch_captcha);
                }
            }
        });
    }

    /**
     * 按钮显示剩余秒数，结束后可以重新发送
     */
    private void startCountDown() {
        // Ticks once a second for sixty seconds, after which onFinish re-enables the button.
        captchaTimer = new CountDownTimer(CAPTCHA_WAIT_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remainder up: 59400 ms gives (59400 + 999) / 1000 = 60, shown as 60s,
                // and 400 ms gives 1s.
                tvFetchCaptcha.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tvFetchCaptcha.setEnabled(true);
                // After the cooldown the label reads send_captcha instead of the initial
                // fetch_captcha.
                tvFetchCaptcha.setText(R.string.send_captcha);
            }
        };
        captchaTimer.start();
    }

    @Override
    public void onDestroyView() {
        if (captchaTimer != null) {
            // onTick and onFinish write to tvFetchCaptcha, which belongs to the view being
            // destroyed.
            captchaTimer.cancel();
        }
        super.onDestroyView();
    }

    /* ************************ 登录 ***************************** */

    private void phoneLogin() {
        final String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        String captcha = etCaptcha.getText().toString().trim();
        if (captcha.length() == 0) {
            ToastUtil.show(getString(R.string.captcha_cant_empty));
            return;
        }
        // Empty and malformed codes get separate messages, and neither sends anything to the
        // server.
        if (!RegexDecoder.matches(captcha, CAPTCHA_REGEX)) {
            ToastUtil.show(getString(R.string.input_captcha));
            return;
        }
        // Dismissed in both callbacks, whether the login succeeds or fails.
        showProgressDialog(getString(R.string.login), getString(R.string.login_ing));
        new LoginLoader().login(phone, captcha, new AbsLoader.RespReactor<LoginInBody>() {
            @Override
            public void succeed(LoginInBody body) {
                dismissDialog();
                // CurrentUser.login 保存用户、发 EVT_LOGIN，并用 RpcUploader.updateCid 上报推送 cid
                curUser.login(body.getUuid(), body.getPhone() == null ? phone : body.getPhone(), body.isCoach());
                if (!isAlive()) {
                    return;
                }
                if (!body.isRegister()) {
                    // 刚建的用户：先填资料（不用 finishSelf，保留 ComposeFrg 的进入动画）
                    ActivitySwitcher.startFragment(act, ComposeFrg.class);
                    act.finish();
                } else {
                    act.finishSelf();
                }
            }

            @Override
            public void failed(String code, String reason) {
                dismissDialog();
                ToastUtil.show(reason);
            }
        });
    }

    private void coachLogin() {
        // The nickname is trimmed but the password is not, so any surrounding spaces are part of
        // the password.
        String nickname = etNickname.getText().toString().trim();
        if (nickname.length() == 0) {
            ToastUtil.show(getString(R.string.username_cant_empty));
            return;
        }
        String pwd = etPwd.getText().toString();
        if (pwd.length() == 0) {
            ToastUtil.show(getString(R.string.password_cant_empty));
            return;
        }
        showProgressDialog(getString(R.string.coach_login), getString(R.string.login_ing));
        // Only the MD5 of the password is handed to the loader.
        new CoachLoginLoader().login(nickname, Md5.encode(pwd), new AbsLoader.RespReactor<CoachLoginInBody>() {
            @Override
            public void succeed(CoachLoginInBody body) {
                dismissDialog();
                // Always recorded as a coach here; the phone is taken from the response as is,
                // without the fallback that phoneLogin uses.
                curUser.login(body.getUuid(), body.getPhone(), true);
                if (isAlive()) {
                    // Unlike the new-user phone path, there is no redirect: the page just closes.
                    act.finishSelf();
                }
            }

            @Override
            public void failed(String code, String reason) {
                dismissDialog();
                ToastUtil.show(reason);
            }
        });
    }
}
