/*
 * First page of the phone binding flow. It reads the host PhoneNumberBindActivity's isBinding flag
 * to choose between two layouts. With a bound number it hides the first-bind tip, shows the stored
 * phone_num after the bound label and makes the button an update button. Otherwise it shows the
 * tip, hides the number row and labels the button for binding. Each branch gets its own click
 * listener, and goToStepTwo lets those listeners ask the activity for step 2.
 */
package com.baidu.didaalarm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.activity.PhoneNumberBindActivity;
import com.baidu.rp.lib.base.BaseFragment;
import com.baidu.rp.lib.util.PreferenceUtil;

/**
 * 第一次使用提醒页
 */
public class PhoneNumberBindFragment1 extends BaseFragment {

    private Button bindButton;
    private TextView phoneNumberText;
    private ImageView firstBindTip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_phone_number_bind1, container, false);

        bindButton = (Button)view.findViewById(R.id.btn_phone_number_bind);
        phoneNumberText = (TextView)view.findViewById(R.id.tv_phonenumber);
        firstBindTip = (ImageView)view.findViewById(R.id.iv_first_bind_tip);
        // The cast assumes the fragment is only hosted by PhoneNumberBindActivity.
        if (((PhoneNumberBindActivity)getActivity()).isBinding) {//已经绑定了手机号码
            // The number row is the text view's parent, so the label and its container are shown
            // or hidden together.
            firstBindTip.setVisibility(View.GONE);
            ((View) phoneNumberText.getParent()).setVisibility(View.VISIBLE);
            String phoneText = getResources().getString(R.string.phonenumber_binded) + "  " +
                    PreferenceUtil.getString("phone_num");
            phoneNumberText.setText(phoneText);
            bindButton.setText(getResources().getString(R.string.phonenumber_update));
            bindButton.setOnClickListener(new PhoneNumberBindFirstClickListener(this));
        } else {//第一次绑定手机号码，显示TIPS
            firstBindTip.setVisibility(View.VISIBLE);
            ((View) phoneNumberText.getParent()).setVisibility(View.GONE);
            bindButton.setText(getResources().getString(R.string.phonenumber_bind));
            bindButton.setOnClickListener(new PhoneNumberBindSecondClickListener(this));
        }
        return view;
    }

    public final void goToStepTwo() {
        ((PhoneNumberBindActivity) getActivity()).showStep(2);
    }

}
