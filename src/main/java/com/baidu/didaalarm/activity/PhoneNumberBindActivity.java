/*
 * Three-step flow for binding or changing the phone number, with each step shown as a fragment in
 * one container. Intent extras choose the title ("isBind") and supply the current number. The push
 * service is started if no push user id is stored. showStep swaps in the fragment for a step and
 * stores the step number as navReturnView's tag. onClick and onBackPressed read that tag: tag 1
 * closes the screen, while tags 2 and 3 hide the step's keyboard and ask for confirmation through
 * ConfirmDialog with a PhoneBindCallback. The right nav button has no tag, so clicks on it fall
 * through to the default case.
 */
package com.baidu.didaalarm.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.fragment.PhoneNumberBindFragment1;
import com.baidu.didaalarm.fragment.PhoneNumberBindFragment2;
import com.baidu.didaalarm.fragment.PhoneNumberBindFragment3;
import com.baidu.didaalarm.utils.AppConfig;
import com.baidu.didaalarm.widget.ConfirmDialog;
import com.baidu.rp.lib.base.BaseFragment;
import com.baidu.rp.lib.base.BaseFragmentActivity;
import com.baidu.rp.lib.util.KeyboardUtil;
import com.baidu.rp.lib.util.PreferenceUtil;

/**
 * 绑定手机号
 */
public class PhoneNumberBindActivity extends BaseFragmentActivity
        implements View.OnClickListener {

    private TextView titleText;
    private ImageView navRightButton;
    private View navReturnView;
    /**
     * Holds the fragment last installed by showStep; onClick casts it to the step's fragment type,
     * so the tag and the fragment must always match.
     */
    private BaseFragment currentFragment;
    Dialog confirmDialog;

    public String phoneNumber;
    /**
     * True when the screen is opened to change an existing number; taken from the "isBind" extra,
     * which defaults to false.
     */
    public boolean isBinding = false;

    /**
     * @see BaseFragmentActivity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_phone_number_bind);

        Intent intent = getIntent();
        isBinding = intent.getBooleanExtra("isBind", false);
        phoneNumber = intent.getStringExtra("phoneNumber");

        String str = PreferenceUtil.getString("push_user_id");
        // A missing stored push user id triggers PushManager.startWork with the api_key value read
        // through AppConfig.
        if (str == null) {
            PushManager.startWork(this, 0,
                    AppConfig.readMetaData(this, "api_key"));
        }

        titleText = (TextView) findViewById(R.id.tv_nav_title);
        if (isBinding) {
            titleText.setText(R.string.phonenumber_update);
        } else {
            titleText.setText(R.string.phonenumber_bind);
        }

        navReturnView = findViewById(R.id.iv_nav_return);
        // showStep(1) does not set the tag, so step one's tag is set here, before the first
        // showStep call.
        navReturnView.setTag(1);
        navReturnView.setOnClickListener(this);

        navRightButton = (ImageView) findViewById(R.id.iv_nav_right);
        navRightButton.setOnClickListener(this);

        showStep(1);

        com.baidu.mobstat.StatService.onEvent(this, "PhoneNumberBind_onCreate", this.getString(R.string.PhoneNumberBind_onCreate));
    }

    /**
     * 显示步骤
     *
     * @param step 步骤
     */
    public final void showStep(final int step) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transition = fm.beginTransaction();

        // Step 1 only shows the title. Steps 2 and 3 also set the return tag and show or hide the
        // right button.
        switch (step) {
            case 1:
                currentFragment = new PhoneNumberBindFragment1();
                titleText.setVisibility(View.VISIBLE);
                break;
            case 2:
                currentFragment = new PhoneNumberBindFragment2();
                navReturnView.setTag(2);
                navRightButton.setVisibility(View.GONE);
                break;
            case 3:
                currentFragment = new PhoneNumberBindFragment3();
                navReturnView.setTag(3);
                navRightButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
        transition.setCustomAnimations(R.anim.zoom_in, R.anim.zoom_out);
        transition.replace(R.id.fl_container, currentFragment);
        // commitAllowingStateLoss commits even after the state has been saved; the change may then
        // be lost if the activity is recreated.
        transition.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {

        // The result is set to cancelled before dispatch, so closing through tag 1 reports
        // cancelled.
        setResult(RESULT_CANCELED);
        // Dispatches on the view's tag, which must parse as an integer when present.
        switch (v.getTag() == null ? 0 : Integer.parseInt(v.getTag().toString())) {

            case 1:
                PhoneNumberBindActivity.this.finish();
                break;

            case 2:
                PhoneNumberBindFragment2 fragment2 = (PhoneNumberBindFragment2) currentFragment;
                EditText phoneEdit = fragment2.getPhoneEdit();
                KeyboardUtil.hideKeyboard(phoneEdit);
                showBindConfirmDialog();
                break;

            case 3:
                PhoneNumberBindFragment3 fragment3 = (PhoneNumberBindFragment3) currentFragment;
                EditText codeEdit = fragment3.getCodeEdit();
                KeyboardUtil.hideKeyboard(codeEdit);
                showBindConfirmDialog();
                break;

            default:
                break;
        }
    }

    private void showBindConfirmDialog() {
        // A new dialog is built on every call and kept in confirmDialog.
        confirmDialog = new ConfirmDialog(this, R.string.confirm_bind_remind,
                R.string.go_to_bind, new PhoneBindCallback(this));
        confirmDialog.show();
    }

    @Override
    public void onBackPressed() {
        // In steps 2 and 3 the back key asks for confirmation instead of leaving; step 1 uses the
        // default back behaviour.
        if (Integer.parseInt(navReturnView.getTag().toString()) == 2
                || Integer.parseInt(navReturnView.getTag().toString()) == 3) {
            showBindConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

}
