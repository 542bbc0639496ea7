/*
 * Second page of the phone binding flow: the user types a phone number and asks for an SMS code.
 * The get-code button starts disabled. The package-level fields getCodeButton, clearPhoneButton
 * and smsId are open to the text watcher and response handler built with this fragment. A click
 * runs the checks and then posts the number to the SMS register endpoint. goToNextStep puts the
 * number and smsId into the activity's intent, where step 3 reads them.
 */
package com.baidu.didaalarm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.activity.PhoneNumberBindActivity;
import com.baidu.didaalarm.net.HttpClientFactory;
import com.baidu.didaalarm.utils.AppConfig;
import com.baidu.didaalarm.utils.NetworkUtil;
import com.baidu.didaalarm.utils.PhoneValidator;
import com.baidu.didaalarm.utils.ToastUtil;
import com.baidu.didaalarm.utils.UserAccount;
import com.baidu.rp.lib.http.HttpClient;
import com.baidu.rp.lib.http.RequestParams;
import com.baidu.rp.lib.http.ResponseHandler;
import com.baidu.rp.lib.base.BaseFragment;
import com.baidu.rp.lib.util.KeyboardUtil;
import com.baidu.rp.lib.util.PreferenceUtil;

import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;

public class PhoneNumberBindFragment2 extends BaseFragment implements View.OnClickListener {

    private Activity activity;
    private EditText phoneEdit;
    Button getCodeButton;
    ImageView clearPhoneButton;
    private PhoneNumberBind2TextWatcher phoneTextWatcher;
    private ScrollView scrollView;
    String smsId;

    private Handler handler = new Handler();

    private ResponseHandler smsResponseListener = new PhoneNumberBindFragment2ResponseHandler(this);

    /**
     * Static, so every instance shares one client. onCreate adds the common headers and sets a
     * browser-compatible cookie policy on it each time a fragment is created.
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

        View view = inflater.inflate(R.layout.fragment_phone_number_bind2, container, false);
        phoneEdit = (EditText)view.findViewById(R.id.et_phone_number);
        phoneEdit.setOnClickListener(this);
        scrollView = (ScrollView)view.findViewById(R.id.sv_scroll);
        clearPhoneButton = (ImageView)view.findViewById(R.id.iv_clear_phone);
        clearPhoneButton.setOnClickListener(this);
        getCodeButton = (Button)view.findViewById(R.id.btn_get_verification_code);
        getCodeButton.setOnClickListener(this);
        // The button starts disabled, with grey text and the disabled background; nothing in this
        // class enables it again.
        getCodeButton.setEnabled(false);
        getCodeButton.setTextColor(getResources().getColor(R.color.text_black_4));
        getCodeButton.setBackgroundResource(R.drawable.btn_bind_disable);
        phoneTextWatcher = new PhoneNumberBind2TextWatcher(this);
        phoneEdit.addTextChangedListener(phoneTextWatcher);
        phoneEdit.requestFocus();
        // Focus and the keyboard are requested so the user can type the number at once.
        KeyboardUtil.showKeyboard(phoneEdit);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Public wrapper over isAdded for callers outside the fragment.
     */
    public final boolean isFragmentAdded() {
        return isAdded();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_phone:
                phoneEdit.setText("");
                clearPhoneButton.setVisibility(View.GONE);
                break;
            case R.id.btn_get_verification_code:
                // Checks run in order and stop at the first failure: a registered user entering
                // the stored phone_num again, a number PhoneValidator rejects, then no network.
                // Each failure shows a toast. The statistics event after the checks is sent
                // whatever their result.
                if (UserAccount.isRegistered() && phoneEdit.getText().toString()
                        .equals(PreferenceUtil.getString("phone_num"))) {
                    ToastUtil.showToastRes(activity,R.string.same_phone_number_remind);
                } else if (!PhoneValidator.isPhoneNumber(phoneEdit.getText().toString())) {
                    String remind = activity.getString(R.string.invalid_phone_number);
                    ToastUtil.showToast(activity, remind);
                } else if (!NetworkUtil.isNetworkAvailable()) {
                    String remind = activity.getString(R.string.network_not_available);
                    ToastUtil.showToast(activity, remind);
                } else {
                    // Starts the push service first when no push_user_id is stored, reading
                    // api_key from the app's meta-data.
                    if (PreferenceUtil.getString("push_user_id") == null) {
                        PushManager.startWork(activity, 0,
                                AppConfig.readMetaData(activity, "api_key"));
                    }
                    Activity activity1 = activity;
                    RequestParams params = HttpClientFactory.buildCommonParams();
                    params.put("number", phoneEdit.getText().toString());
                    // The reply is handled by smsResponseListener; this method does not move to
                    // the next page itself.
                    httpClient.post("https://alarmapp.example/clock/api/sms_register", params, smsResponseListener);
                }
                //百度统计
                com.baidu.mobstat.StatService.onEvent(activity, "PhoneNumberBindFr2_verifcode",
                        getString(R.string.PhoneNumberBindFr2_verifcode));
                break;
            default:
                break;
        }
    }

    /**
     * Hands the number and smsId to step 3 through the activity's own intent, which
     * PhoneNumberBindFragment3 reads in onCreateView. Without an activity or intent it does
     * nothing.
     */
    public final void goToNextStep() {
        String phoneNumber = phoneEdit.getText().toString();
        if (activity != null && activity.getIntent() != null) {
            Intent intent = activity.getIntent();
            intent.putExtra("phoneNumber", phoneNumber);
            intent.putExtra("smsId", smsId);
            ((PhoneNumberBindActivity)activity).showStep(3);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (phoneEdit!= null) {
            phoneEdit.clearFocus();
        }
    }

    public final EditText getPhoneEdit() {
        return phoneEdit;
    }

}
