/*
 * Alarm settings screen: three check boxes are mirrored to boolean preferences, two rows open the
 * music and background screens, and a dialog chooses the notification mode stored under
 * notification as 1 (close), 2 (always open) or 3 (today). Each mode choice writes the preference,
 * updates the summary text, refreshes ReminderNotifier2 and closes the dialog. onResume shows the
 * new-background marker while new_background_image is true, a flag SetBackGroundActivity clears on
 * pause, so returning from there hides it.
 */
package com.baidu.didaalarm.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.didaalarm.widget.ConfirmDialog;
import com.baidu.didaalarm.widget.ReminderNotifier2;
import com.baidu.rp.lib.util.PreferenceUtil;

public class SetClockActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView setMusicButton;
    private TextView setBackgroundButton;
    private CheckBox acceptFeedback;
    private CheckBox acceptUnnameNotice;
    private CheckBox autoPlayMusic;
    private View notificationOpen;
    /**
     * Built on the first notification_open tap and reused afterwards; the three option text fields
     * below are set at the same time and are null before that.
     */
    private ConfirmDialog notificationDialog;
    private TextView notificationText;
    private TextView closeAlwaysText;
    private TextView openAlwaysText;
    private TextView todayText;
    private ImageView newBackgroundImage;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_set_clock);
        NavBar.showTitle(this, R.string.clock_setting);

        this.setMusicButton = (TextView) findViewById(R.id.set_music);
        this.notificationOpen = findViewById(R.id.notification_open);
        this.notificationText = (TextView) findViewById(R.id.notification_text);
        this.setBackgroundButton = (TextView) findViewById(R.id.set_background);
        this.acceptFeedback = (CheckBox) findViewById(R.id.accept_feedback);
        this.acceptUnnameNotice = (CheckBox) findViewById(R.id.accept_unname_notice);
        this.autoPlayMusic=(CheckBox) findViewById(R.id.auto_play_music);
        
        // The states are loaded before the listeners are attached, so these setChecked calls do
        // not write the same values back.
        this.acceptFeedback.setChecked(PreferenceUtil.getBoolean("accept_feedback_notice", false));
        this.acceptUnnameNotice.setChecked(PreferenceUtil.getBoolean("accept_unname_notice", false));
        this.autoPlayMusic.setChecked(PreferenceUtil.getBoolean("auto_display_music", false));
        this.setMusicButton.setOnClickListener(this);
        this.notificationOpen.setOnClickListener(this);
        this.setBackgroundButton.setOnClickListener(this);
        this.autoPlayMusic.setOnCheckedChangeListener(this);
        this.acceptFeedback.setOnCheckedChangeListener(this);
        this.acceptUnnameNotice.setOnCheckedChangeListener(this);   
        this.newBackgroundImage=(ImageView) findViewById(R.id.new_background);

        // Stored values other than 3 and 2 fall through to the closed text.
        if (PreferenceUtil.getInt("notification") == 3) {
            this.notificationText.setText(R.string.notification_today);
        } else if (PreferenceUtil.getInt("notification") == 2) {
            this.notificationText.setText(R.string.notification_open);
        } else {
            this.notificationText.setText(R.string.notification_close);
        }
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// The default of true keeps the marker visible until the background screen has been paused
    	// once.
    	if(PreferenceUtil.getBoolean("new_background_image", true)){
    		this.newBackgroundImage.setVisibility(View.VISIBLE);
    	}else{
    		this.newBackgroundImage.setVisibility(View.GONE);
    	}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_music:
                // Both screens are started with startActivity, so any result they set does not
                // reach onActivityResult here.
                Intent setMusicIntent = new Intent();
                setMusicIntent.setClass(this, SetMusicActivity.class);
                startActivity(setMusicIntent);
                break;
            case R.id.set_background:
                Intent setIntent = new Intent();
                setIntent.setClass(this, SetBackGroundActivity.class);
                startActivity(setIntent);
                break;

            case R.id.notification_open:
                // The option rows route back into this same onClick through their ids.
                if (notificationDialog == null) {
                    notificationDialog = new ConfirmDialog(this, R.layout.dialog_notification_display);
                    // A tap outside the dialog dismisses it without changing the mode.
                    notificationDialog.setCanceledOnTouchOutside(true);
                    notificationDialog.findViewById(R.id.notification_close_always).setOnClickListener(this);
                    notificationDialog.findViewById(R.id.notification_open_always).setOnClickListener(this);
                    notificationDialog.findViewById(R.id.notification_today).setOnClickListener(this);
                    this.closeAlwaysText = (TextView) notificationDialog.findViewById(R.id.notification_close_always);
                    this.openAlwaysText = (TextView) notificationDialog.findViewById(R.id.notification_open_always);
                    this.todayText = (TextView) notificationDialog.findViewById(R.id.notification_today);
                }
                // The dialog is reused, so every open redraws the marks: the arrow goes on the row
                // matching the stored mode, default 1, and is cleared from the others. A stored 3,
                // for example, marks only the today row.
                Drawable rightArrow = this.getResources().getDrawable(R.drawable.btn_sure_nor);
                if (PreferenceUtil.getInt("notification", 1) == 1) {
                    closeAlwaysText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightArrow, null);
                } else {
                    closeAlwaysText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                if (PreferenceUtil.getInt("notification", 1) == 2) {
                    openAlwaysText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightArrow, null);
                } else {
                    openAlwaysText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                if (PreferenceUtil.getInt("notification", 1) == 3) {
                    todayText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightArrow, null);
                } else {
                    todayText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                notificationDialog.getWindow().setGravity(Gravity.CENTER);
                notificationDialog.show();
                break;
            case R.id.notification_open_always:
                // Each mode takes the same steps: store, update the summary, refresh the notifier,
                // close the dialog; only open-always and today log a stat event.
                PreferenceUtil.putInt("notification", 2);
                this.notificationText.setText(R.string.notification_open);
                ReminderNotifier2.getInstance().refresh();
                notificationDialog.cancel();

                com.baidu.mobstat.StatService.onEvent(this, "SetClock_notif_openalways", getString(R.string.SetClock_notif_openalways));
                break;
            case R.id.notification_today:
                PreferenceUtil.putInt("notification", 3);
                this.notificationText.setText(R.string.notification_today);
                ReminderNotifier2.getInstance().refresh();
                notificationDialog.cancel();

                com.baidu.mobstat.StatService.onEvent(this, "SetClock_notif_today", getString(R.string.SetClock_notif_today));
                break;
            case R.id.notification_close_always:
                PreferenceUtil.putInt("notification", 1);
                this.notificationText.setText(R.string.notification_close);
                ReminderNotifier2.getInstance().refresh();
                notificationDialog.cancel();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each box id maps to one preference key; auto_play_music is stored as auto_display_music,
        // the key read in onCreate.
        switch (buttonView.getId()) {
            case R.id.accept_feedback:
                PreferenceUtil.putBoolean("accept_feedback_notice", isChecked);
                break;
            case R.id.accept_unname_notice:
                PreferenceUtil.putBoolean("accept_unname_notice", isChecked);
                break;
            case R.id.auto_play_music:
                PreferenceUtil.putBoolean("auto_display_music", isChecked);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for request 1002 closes this screen; other results just pass on to
        // super.
        if(requestCode == 1002 && resultCode == Activity.RESULT_OK){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    
}
