/*
 * Login screen that asks the server for a verification code for the typed phone number and then
 * logs in with that number and code through the shared RPCClient instance. Clicks are handled by
 * separate listener objects that are given this activity, and server replies come back through
 * onRequestComplete, which hands each one to a response task run on the UI thread. A countdown
 * task for the code button runs on its own thread, started by runInBackground.
 */
package com.velbevik.vogue;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velbevik.vogue.data.LoginParam;
import com.velbevik.vogue.data.VerificationCodeParam;
import com.velbevik.vogue.server.RPCClient;

/**
 * Login screen. It requests a verification code (request code 101), then logs in with the phone
 * number and that code (request code 100).
 */
public class LoginActivity extends BaseActivity implements RPCClient.OnRequestListener {

    private static final int MSG_CAPTCHA_SENT = 1;
    private static final int MSG_LOGIN_DONE = 2;
    private static final int MSG_REQUEST_FAILED = 3;

    /**
     * Fields without private are package-private, so same-package classes that receive this
     * activity, such as the listeners and response tasks, can reach them.
     */
    EditText phoneNumEdit;
    EditText captchaEdit;
    CheckBox agreeCheckBox;
    private Button loginButton;
    Button captchaButton;
    private TextView userAgreementView;
    private View progressLayout;
    /**
     * Built together with the activity object, before onCreate runs.
     */
    Handler handler = new LoginHandler(this);

    /**
     * Cleared to 0 in onDestroy.
     */
    int requestState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        initViews();
    }

    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.title_name);
        title.setText(R.string.str_login);

        View back = findViewById(R.id.btn_back);
        back.setOnClickListener(new LoginCloseClickListener(this));
    }

    private void initViews() {
        initTitleBar();

        phoneNumEdit = (EditText) findViewById(R.id.et_phone_num);
        captchaEdit = (EditText) findViewById(R.id.et_captcha);
        loginButton = (Button) findViewById(R.id.btn_login);
        agreeCheckBox = (CheckBox) findViewById(R.id.chb_agree);
        userAgreementView = (TextView) findViewById(R.id.tv_user_agreement);
        captchaButton = (Button) findViewById(R.id.btn_get_captcha);
        progressLayout = findViewById(R.id.progressbar_layout);

        loginButton.setOnClickListener(new LoginSubmitClickListener(this));
        userAgreementView.setOnClickListener(new UserAgreementClickListener(this));
        captchaButton.setOnClickListener(new GetCaptchaClickListener(this));
    }

    /**
     * 启动后台运行的任务
     */
    final void runInBackground() {
        // Each call starts a new thread; nothing here stops one that is already running.
        new Thread(new CaptchaCountdownTask(this)).start();
    }

    /**
     * 获取验证码
     */
    final void getCaptcha() {
        // Focus moves to the code field so the user can type the code once it arrives. The phone
        // number is sent as typed, with no local check, and the reply arrives in onRequestComplete
        // as type 101.
        captchaEdit.requestFocus();
        String phoneNum = phoneNumEdit.getText().toString();

        VerificationCodeParam param = new VerificationCodeParam(this);
        param.setMobile(phoneNum);

        RPCClient.getInstance().getVerificationCode(param, this);
    }

    /**
     * 提交登录
     */
    final void login() {
        String phoneNum = phoneNumEdit.getText().toString();
        String captcha = captchaEdit.getText().toString();

        LoginParam param = new LoginParam(this);
        param.setMobile(phoneNum);
        param.setCaptcha(captcha);

        // The reply arrives in onRequestComplete as type 100; the loading overlay is shown right
        // after the request is issued.
        RPCClient.getInstance().login(param, this);

        showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        requestState = 0;
        super.onDestroy();
    }

    private void showLoading() {
        progressLayout.setVisibility(View.VISIBLE);

        // The keyboard is closed through the code field's window token, and only when the input
        // method service exists and is active.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(imm != null && imm.isActive())
            imm.hideSoftInputFromWindow(captchaEdit.getWindowToken(), 0);
    }

    /**
     * Package-private so same-package code that handles a reply can remove the overlay again.
     */
    final void hideLoading() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRequestComplete(int resCode, int type, int requestId, Object response) {
        // Results are passed through runOnUiThread, so this callback may arrive on any thread.
        // Types other than 100 and 101 are ignored.
        switch (type) {
            case 101:
                // resCode and the raw response object are passed to the task unchanged.
                runOnUiThread(new CaptchaResponseTask(this, resCode, response));
                break;
            case 100:
                runOnUiThread(new LoginResponseTask(this, resCode, response));
                break;
            default:
                break;
        }
    }

}
