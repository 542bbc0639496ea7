/*
 * Handles the server's verdict on an entered verification code. Codes 505002, 505003 and 505006
 * each show a toast. Errno 0 registers the entered phone number as the user account, passing a
 * BindSuccessCallback that closes the activity once registration completes. Any other code does
 * nothing after the initial log, and a JSON error is only logged.
 */
package com.baidu.didaalarm.fragment;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.utils.ToastUtil;
import com.baidu.didaalarm.utils.UserAccount;
import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.LogUtil;
import com.baidu.rp.lib.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class VerifyCodeResponseHandler extends JsonResponseHandler {

    final PhoneNumberBindFragment3 fragment;
    
    VerifyCodeResponseHandler(PhoneNumberBindFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(int statusCode, JSONObject respString) {
        LogUtil.log(respString.toString());
        String message;
        try {
            int errorcode = respString.getInt("errno");
            switch (errorcode) {
            case 505002: // wrong verification code
                message = fragment.activity.getString(R.string.wrong_verification_code);
                ToastUtil.showToast(this.fragment.activity, message);
                break;
            // On success, a phone number different from the stored phone_num sets
            // is_first_get_clock_data to false, while the same number leaves it untouched.
            // Registration then uses the field's text as the user name.
            case 0:
                // check if the phone number is same with saved
                if (!fragment.phoneNumberText.getText().toString().equals(PreferenceUtil.getString("phone_num"))) {
                    PreferenceUtil.putBoolean("is_first_get_clock_data", false);
                }
                // code is valid, update user and end activity
                String userName = fragment.phoneNumberText.getText().toString();
                // The callback keeps this handler so it can still reach the fragment's activity
                // and code field after registration finishes.
                BindSuccessCallback callback = new BindSuccessCallback(this);
                UserAccount.register(fragment.activity, userName, callback);
                break;
            case 505003: // expired verification code
                message = fragment.activity.getString(R.string.expired_verification_code);
                ToastUtil.showToast(this.fragment.activity, message);
                break;
            case 505006: // expired verification code
                message = fragment.activity.getString(R.string.expired_verification_code);
                ToastUtil.showToast(this.fragment.activity, message);
                break;
            // Unlisted errno values show nothing to the user.
            default:
                break;
            }
        } catch (JSONException e) {
            LogUtil.log("json parsing error");
        }
    }
}
