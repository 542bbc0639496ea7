/*
 * Third page of the phone binding flow. It shows the number and smsId that step 2 left in the
 * activity's intent, takes a four-digit SMS code and posts it for verification. A one-second Timer
 * running CountdownTask starts when the view is created and again on each resend, and the resend
 * text is unclickable and grey from each start. onDestroyView cancels the timer. The activity's
 * right navigation text becomes a finish button that checks smsId, number, code and network before
 * posting to the verify endpoint. Resend replies go to PhoneNumberBindFragment3ResponseHandler and
 * verify replies to VerifyCodeResponseHandler, both built with this fragment.
 */
package com.baidu.didaalarm.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.net.HttpClientFactory;
import com.baidu.didaalarm.utils.NetworkUtil;
import com.baidu.didaalarm.utils.PhoneValidator;
import com.baidu.didaalarm.utils.ToastUtil;
import com.baidu.rp.lib.http.HttpClient;
import com.baidu.rp.lib.http.RequestParams;
import com.baidu.rp.lib.http.ResponseHandler;
import com.baidu.rp.lib.base.BaseFragment;
import com.baidu.rp.lib.util.KeyboardUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;

public class PhoneNumberBindFragment3 extends BaseFragment implements View.OnClickListener {

    Activity activity;
    TimerTask countdownTask;
    /**
     * Read from the intent in onCreateView. When it is null, finish shows a toast asking for a
     * code first.
     */
    String smsId;
    TextView phoneNumberText;
    EditText codeEdit;
    ImageView clearCodeButton;
    TextView getCodeText;
    ScrollView scrollView;
    /**
     * Only one timer runs at a time: startCountdown cancels the old one before scheduling a new
     * one, and onDestroyView cancels and clears it so no further ticks are scheduled once the
     * views are gone.
     */
    private Timer countdownTimer;
    private TextView finishText;
    private PhoneNumberBind3TextWatcher codeTextWatcher;

    Handler handler = new Handler();

    private ResponseHandler sendCodeResponseListener = new PhoneNumberBindFragment3ResponseHandler(this);

    // 校验验证码
    private ResponseHandler verifyCodeResponseListener = new VerifyCodeResponseHandler(this);

    /**
     * Shared by all instances and separate from the step 2 client. onCreate adds headers and sets
     * the cookie policy each time a fragment is created.
     */
    private static HttpClient httpClient = new HttpClient();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HttpClientFactory.addHeaders(httpClient);
        HttpClientParams.setCookiePolicy(httpClient.getClient().getParams(),CookiePolicy.BROWSER_COMPATIBILITY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_phone_number_bind3, container, false);

        phoneNumberText = (TextView)view.findViewById(R.id.phone_number);
        // Both values come from the extras set by PhoneNumberBindFragment2.goToNextStep. onAttach
        // has already stored the activity, since it runs before onCreateView.
        phoneNumberText.setText(activity.getIntent().getStringExtra("phoneNumber"));

        smsId = activity.getIntent().getStringExtra("smsId");
        codeEdit = (EditText)view.findViewById(R.id.et_verification_code);
        codeEdit.setOnClickListener(this);
        codeEdit.setEnabled(true);
        scrollView = (ScrollView)view.findViewById(R.id.sv_scroll);
        clearCodeButton = (ImageView)view.findViewById(R.id.iv_clear_code);
        clearCodeButton.setOnClickListener(this);
        getCodeText = (TextView)view.findViewById(R.id.btn_get_verification_code);
        getCodeText.setOnClickListener(this);
        // The finish control is in the activity's layout, not this fragment's, so it is looked up
        // on the activity and routed to this fragment's onClick.
        finishText = (TextView)activity.findViewById(R.id.tv_nav_right);
        finishText.setText(R.string.finish);
        finishText.setVisibility(View.VISIBLE);
        finishText.setOnClickListener(this);
        codeTextWatcher = new PhoneNumberBind3TextWatcher(this);
        codeEdit.addTextChangedListener(codeTextWatcher);
        codeEdit.requestFocus();
        codeEdit.requestFocus();
        KeyboardUtil.showKeyboard(codeEdit);
        startCountdown();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Locks the resend text, then ticks at once (delay 0) and every 1000 ms after. A TimerTask
     * runs on the Timer's own thread, so any view change it makes must be posted back to the main
     * thread, for example through handler.
     */
    private void startCountdown() {
        getCodeText.setClickable(false);
        getCodeText.setTextColor(activity.getResources().getColor(R.color.text_black_4));
        // Cancelling first stops a resend from leaving two timers ticking.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTask = new CountdownTask(this);
        countdownTimer = new Timer();
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both edit ids take the same path: focus moves to the code field and a scroll is
            // posted.
            case R.id.et_phone_number:
            case R.id.et_verification_code:
                codeEdit.requestFocus();
                // 100 ms later ScrollToBottomRunnable scrolls the code field into view.
                handler.postDelayed(new ScrollToBottomRunnable(this), 100);
                break;
            case R.id.iv_clear_code:
                codeEdit.setText("");
                clearCodeButton.setVisibility(View.GONE);
                break;
            case R.id.btn_get_verification_code:
                // Resend checks the shown number and the network, posts the number to the register
                // endpoint again and restarts the countdown right after posting, without waiting
                // for the reply.
                if (!PhoneValidator.isPhoneNumber(phoneNumberText.getText().toString())) {
                    String remind = activity.getString(R.string.invalid_phone_number);
                    ToastUtil.showToast(activity, remind);
                } else if (!NetworkUtil.isNetworkAvailable()) {
                    String remind = activity.getString(R.string.network_not_available);
                    ToastUtil.showToast(activity, remind);
                } else {
                    Activity activity1 = activity;
                    RequestParams params = HttpClientFactory.buildCommonParams();
                    params.put("number", phoneNumberText.getText().toString());
                    httpClient.post("https://alarmapp.example/clock/api/sms_register", params, sendCodeResponseListener);
                    startCountdown();
                }
                break;
            case R.id.tv_nav_right:
                // Finish checks, in order, that an smsId exists, the number is valid, the code is
                // exactly four digits and the network is up, showing a toast for the first
                // failure. Example: "123" and "12a4" fail the \d{4} match and "1234" passes. The
                // statistics event after the checks is sent in every case.
                if (smsId == null) {
                    ToastUtil.showToast(activity, activity.getString(R.string.get_verification_code_first));
                } else if (!PhoneValidator.isPhoneNumber(phoneNumberText.getText().toString())) {
                    String remind = activity.getString(R.string.invalid_phone_number);
                    ToastUtil.showToast(activity, remind);
                } else if (TextUtils.isEmpty(codeEdit.getText().toString()) ||
                        !(codeEdit.getText().toString().matches("\\d{4}"))) {
                    String remind = activity.getString(R.string.invalid_verification_code);
                    ToastUtil.showToast(activity, remind);
                } else if (!NetworkUtil.isNetworkAvailable()) {
                    String remind = activity.getString(R.string.network_not_available);
                    ToastUtil.showToast(activity, remind);
                } else {
                    Activity activity1 = activity;
                    RequestParams params = HttpClientFactory.buildCommonParams();
                    // smsId, number and code are sent together, and the reply is handled by
                    // verifyCodeResponseListener.
                    params.put("smsId", smsId);
                    params.put("number", phoneNumberText.getText().toString());
                    params.put("code", codeEdit.getText().toString());
                    httpClient.post("https://alarmapp.example/clock/api/sms_verify", params, verifyCodeResponseListener);
                }
                //百度统计
                com.baidu.mobstat.StatService.onEvent(activity, "PhoneNumberBindFr3_tvnavright",
                        getString(R.string.PhoneNumberBindFr3_tvnavright));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (codeEdit!= null) {
            codeEdit.clearFocus();
        }
    }

    /**
     * Exposes the code field to callers outside the fragment.
     */
    public final EditText getCodeEdit() {
        return codeEdit;
    }

}
