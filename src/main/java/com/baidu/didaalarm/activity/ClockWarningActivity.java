/*
 * Alarm screen shown when a clock goes off. onCreate loads the Clock by the Intent's id and marks
 * it alarming. For an available clock it starts vibration, raises the music volume, lays out
 * buttons by template id and plays the memo video or the bell. It then arms a one-shot 60-second
 * timer and registers keyguard, screen-off and call-state listeners, which onDestroy releases.
 * Close, snooze, back, detail and delay exits call stopAlarm, which restores the saved volume and
 * stops bell, video and vibration, before finishing. A restart flag marks a relaunch by
 * restartWarning, which skips saving volume and starting sound.
 */
package com.baidu.didaalarm.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.dida.reminder.RemindSettings;
import com.baidu.dida.widget.DelayPickerPopup;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.ClockDao;
import com.baidu.didaalarm.data.DaoMaster;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.AlarmScheduler;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.utils.BellPlayer;
import com.baidu.didaalarm.utils.ClockBannerHelper;
import com.baidu.didaalarm.utils.KeyguardHelper;
import com.baidu.didaalarm.utils.ScreenOffReceiverManager;
import com.baidu.didaalarm.utils.StringUtils;
import com.baidu.didaalarm.utils.ToastUtil;
import com.baidu.didaalarm.utils.UserAccount;
import com.baidu.didaalarm.utils.VideoPlayerListener;
import com.baidu.didaalarm.utils.VideoRecorder;
import com.baidu.didaalarm.widget.NumberView;
import com.baidu.didaalarm.widget.VideoView;
import com.baidu.mobstat.StatService;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class ClockWarningActivity extends BaseActivity implements View.OnClickListener,VideoPlayerListener
{


    private RelativeLayout rootLayout;
    private NumberView timeView;
    private NumberView dateView;
    private TextView titleView;
    private ImageView bannerView;
    private TextView reminderView;
    private TextView sleepMoreView;
    private TextView closeView;
    private TextView detailView;
    private ImageView videoFrame;
    private LinearLayout buttonBar;
    private TextView gapLineView;

    
    /**
     * Copied from the clock before markAlarming runs and later passed to delayClock, so delays use
     * the status the clock had on arrival.
     */
    int calcStatus;
    
    private KeyguardHelper keyguardHelper;
    private ScreenOffReceiverManager powerHelper;
    
    private ClockDao clockDao;
    Clock clock;
    long alarmId;
    /**
     * True when the activity was relaunched by restartWarning. In that case the volume is neither
     * saved nor restored, sound is not started, FLAG_KEEP_SCREEN_ON is not added and the video
     * play button is disabled.
     */
    boolean restartFlag;
    /**
     * Set through markExpired; only the sleep-more branch of onClick reads it, showing a toast
     * instead of snoozing.
     */
    boolean expired = false;
    
    // 震动器
    private Vibrator vibrator = null;
    private AudioManager audioManager = null;
    /**
     * Music-stream volume captured at start on a first launch; restoreVolume writes it back only
     * in that same case, since it stays 0 on a restart.
     */
    private int savedVolume = 0;
    private int maxVolume = 0;
    private DelayPickerPopup popupMenu = null;
    private PhoneStateListener phoneStateListener = null;
    
    /**
     * One timer and one task per activity; a cancelled Timer cannot schedule again, so each cancel
     * is final for this instance.
     */
    Handler handler = new ClockWarningHandler(this);
    Timer timer = new Timer();
    TimerTask timerTask = new ClockWarningTimerTask(this);
    
    private DisplayImageOptions imageOptions;
    
    private VideoView videoView;
    private ImageView playButton;
    private View videoPlayView  ;
    
    private VideoRecorder videoHelper;

    /**
     * Flags the alarm as expired; once set, the sleep-more button can no longer snooze.
     */
    static void markExpired(ClockWarningActivity activity) {
        activity.expired = true;
    }
    
    /**
     * Reads the alarm id (-1 when absent) and the restart flag from the Intent, and loads the
     * clock, whose fields are read right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_clock_warning);
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.xiangqing).showImageOnLoading(R.drawable.xiangqing).showImageForEmptyUri(R.drawable.xiangqing).showImageOnFail(R.drawable.xiangqing).cacheInMemory(true).cacheOnDisk(true).build();
        rootLayout = (RelativeLayout) findViewById(R.id.clock_warning);
        timeView = (NumberView) findViewById(R.id.warning_time);
        dateView = (NumberView) findViewById(R.id.warning_date);
        titleView = (TextView) findViewById(R.id.warning_title);
        bannerView = (ImageView) findViewById(R.id.warning_image);
        reminderView = (TextView) findViewById(R.id.warning_the_reminder);
        sleepMoreView = (TextView) findViewById(R.id.warning_sleep_more);
        closeView = (TextView) findViewById(R.id.warning_close);
        detailView = (TextView) findViewById(R.id.warning_detail);
        buttonBar = (LinearLayout) findViewById(R.id.ll_outside_button);
        gapLineView = (TextView) findViewById(R.id.tv_gap_line);

        sleepMoreView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        detailView.setOnClickListener(this);
        bannerView.setOnClickListener(this);
        buttonBar.setOnClickListener(this);
        videoPlayView = findViewById(R.id.video_play);
        
        videoView=(VideoView) findViewById(R.id.vv_videoview);
        playButton=(ImageView) findViewById(R.id.iv_play);  
        playButton.setOnClickListener(this);
        videoFrame = (ImageView) findViewById(R.id.iv_video_frame); 
        clockDao = DaoMaster.getDefaultDaoSession(this).getClockDao();
        alarmId = getIntent().getLongExtra("intent_extra_alarm_id", -1);
        restartFlag = getIntent().getBooleanExtra("intent_extra_alarm_restart_flag", false);
        clock = clockDao.load(alarmId);
        calcStatus = clock.getCalcStatus();
        // Marked alarming before the availability check, so even a disabled clock that finishes at
        // once has been marked.
        ClockManager.getInstance().markAlarming(clock);
        
        boolean showFlag = true;
        // A disabled clock (isAvailable 0) skips all sound, vibration and layout work, and
        // finishes below without registering any listener; this is why onDestroy null-checks each
        // helper.
        if(clock.getIsAvailable() == 0){
            showFlag = false;
        }
        else
        {
	        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	        // The pattern waits 100 ms, vibrates 400 ms, waits 100 ms and vibrates 400 ms. Repeat
	        // index 2 then loops the last wait-vibrate pair until vibrator.cancel in stopAlarm.
	        if( PreferenceUtil.getBoolean("open_motion")){
	        	// 开始震动
	        	long[] vibratePattern = { 100, 400, 100, 400 };
	        	vibrator.vibrate(vibratePattern, 2);
            }
	
	        if (audioManager == null) {
	            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            }
	        // With the slow-music setting on, which is the default, the music stream is raised one
	        // step; otherwise ADJUST_SAME only plays the feedback sound at the current level.
	        if (PreferenceUtil.getBoolean("use_slow_music", true))
	        {
	            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
	        }
	        else
	        {
	            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_PLAY_SOUND);
	        }
	        
	        // Only template 1 keeps the sleep-more button; the title branch below can still hide
	        // or show it per template.
	        if(clock.getTemplateId() !=1){
	        	sleepMoreView.setVisibility(View.GONE);
	        	closeView.setGravity(Gravity.CENTER_HORIZONTAL);
	        }
	        SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");
	        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd");
	        timeView.setTimeText(hourFormat.format(Calendar.getInstance().getTime()));
	        dateView.setDateText(yearFormat.format(Calendar.getInstance().getTime()));
	        // Button layout by template: 5 shows only a centred close button, and 1 with a zero
	        // offset does the same. Template 1 with a non-zero offset shows sleep-more with the
	        // gap line. Every other template shows the detail button instead of sleep-more. None
	        // of this runs when the title is null.
	        if(clock.getTitle() != null){
	            titleView.setText(clock.getTitle());
	            if(clock.getTemplateId() == 5){
	            	detailView.setVisibility(View.GONE);
	            	sleepMoreView.setVisibility(View.GONE);
	            	gapLineView.setVisibility(View.GONE);
	            	closeView.setBackgroundResource(R.drawable.remind_warning_close_bg2);
	            	closeView.setPadding(0, 0, 0, 0);
	            	closeView.setGravity(Gravity.CENTER);
	            }
	            else if(clock.getTemplateId() == 1){
	            	if(RemindSettings.getInstance().isZero(clock.getOffsetValue())){
	            		sleepMoreView.setVisibility(View.GONE);
	            		detailView.setVisibility(View.GONE);
	    	        	gapLineView.setVisibility(View.GONE);
	    	        	closeView.setBackgroundResource(R.drawable.remind_warning_close_bg2);
	    	        	closeView.setPadding(0, 0, 0, 0);
	    	        	closeView.setGravity(Gravity.CENTER);
	            	}
	            	else{
	            		detailView.setVisibility(View.GONE);
	    	        	gapLineView.setVisibility(View.VISIBLE);
	    	        	sleepMoreView.setVisibility(View.VISIBLE);
	            	}
	            }else{
	            	detailView.setVisibility(View.VISIBLE);
	            	sleepMoreView.setVisibility(View.GONE);
	            	closeView.setGravity(Gravity.CENTER_HORIZONTAL);
	            }
	        }
	
	        // Template 6 loads a remote banner from the path stored in the clock, with memory and
	        // disk caching; other templates use a bundled drawable chosen by template id.
	        if(clock.getTemplateId() !=null && clock.getTemplateId() == 6){
	            String url = "http://clockapp.example" + clock.getBanner();
	            ImageLoader.getInstance().displayImage(url, bannerView,imageOptions);
	        } else {
	            // the card id is required here
	            clock.getCardId().longValue();
	            bannerView.setImageResource(ClockBannerHelper.getInstance(this).getBannerResId(clock.getTemplateId()));
	        }
	        // The reminder line is hidden for the user's own clocks. For other clocks the name is
	        // picked in this order: the contact name when the lookup returns something other than
	        // the phone number, then the creator name when non-empty, then the raw number. For
	        // example, an unknown number with no creator name shows the number itself.
	        if(clock.getCreator().equals(UserAccount.getUserId())){
	            reminderView.setVisibility(View.GONE);
	            findViewById(R.id.warning_temp).setVisibility(View.VISIBLE);
	        } else {
	            String reminder = getResources().getString(R.string.the_reminder);
	            String reminderStr = null;
	            String contactName = ContactManager.getInstance().getContactNameByNumber(clock.getCreatorPhone());
	            if(!contactName.equals(clock.getCreatorPhone())){
	                reminderStr = String.format(reminder, contactName);
	            } 
	            else if(contactName.equals(clock.getCreatorPhone()) && !StringUtils.isEmptyOrNullString(clock.getCreatorName())){
	                reminderStr = String.format(reminder, clock.getCreatorName());
	            }
	            else {
	                reminderStr = String.format(reminder, clock.getCreatorPhone());
	            }
	            reminderView.setText(reminderStr);
	            reminderView.setVisibility(View.VISIBLE);
	            findViewById(R.id.warning_temp).setVisibility(View.GONE);
	        }
	        
	        videoHelper=new VideoRecorder(this,this);
	        // A memo video whose file exists replaces the banner with the video area showing its
	        // first frame; on a restart the play button is disabled.
	        if(hasMemoVideo(clock.getMemoVideo())){
	            bannerView.setVisibility(View.GONE);
	            ((View)videoPlayView.getParent()).setVisibility(View.VISIBLE);
	            videoFrame.setImageBitmap(VideoRecorder.getVideoFrame(clock.getMemoVideo())); 
	            if(restartFlag)
	            playButton.setEnabled(false);
	        } else {
	            bannerView.setVisibility(View.VISIBLE);
	            ((View)videoPlayView.getParent()).setVisibility(View.GONE);
	        }
	        
	        // On a first launch only, saves the volume and lifts it to 90% of max when it is below
	        // half. With a max of 15 the threshold is (int)7.5 = 7, so a volume of 6 becomes
	        // (int)13.5 = 13 while 7 stays. Then the memo video plays, or the bell when there is
	        // none.
	        if (!restartFlag) {
	            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	            if(savedVolume<(int)(maxVolume*0.5))
	            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,(int)(maxVolume*0.9),0);
	            
	            if(hasMemoVideo(clock.getMemoVideo()))
	        	{
	            	playVideo();
	        	}
	        	else
	        	{
	            BellPlayer.play(clock.getBellPath());
	        	}
            }
	        // Fires the task once, 60 seconds after start; the close paths and onDestroy cancel it
	        // first.
	        timer.schedule(timerTask, 60000);
        }
        // 保持屏幕常亮\显示在锁屏上面
        if(showFlag){
            // Helpers and the call-state listener are registered only for an available clock and
            // undone in onDestroy. On a restart the window shows over the lock screen without
            // keeping the screen on.
            keyguardHelper = new KeyguardHelper(this);
            keyguardHelper.setListener(new ClockWarningFinishCallback(this));
            keyguardHelper.start();
            
            powerHelper = new ScreenOffReceiverManager(this);
            powerHelper.setListener(new ClockWarningCallback(this));
            powerHelper.register();
            
            TelephonyManager mTelephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            phoneStateListener = new ClockWarningPhoneStateListener(this);
            mTelephonyMgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            
            if(restartFlag){
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }else{
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            
        } else {
            finish();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Each helper is checked for null because a disabled clock finishes before any is created; the
     * phone listener is detached with LISTEN_NONE.
     */
    @Override
    protected void onDestroy() {
        if (keyguardHelper != null) {
            keyguardHelper.stop();
        }
        if (powerHelper != null) {
            powerHelper.unregister();
        }
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
        timer.cancel();
        super.onDestroy();
    }

    /**
     * A first back press closes the alarm like the close button and is consumed, while
     * auto-repeated back events pass to the default handling. Volume keys only stop the sound
     * through restoreVolume and are consumed, so the system volume stays unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (event.getRepeatCount() == 0)
            {
            	closeAlarm();
            	break;
            }
            return super.onKeyDown(keyCode, event);
        // 音量键
        case KeyEvent.KEYCODE_VOLUME_DOWN:
        case KeyEvent.KEYCODE_VOLUME_UP:

         restoreVolume();
        //直接复原
        break;
        default:
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    // snoozes an early-type alarm for ten minutes at most three times, otherwise resets the delay count
    static void snoozeIfAllowed(ClockWarningActivity activity) {
        // Example: a delay count of 2 becomes 3 and the clock is delayed. At 3, or for any
        // template other than 1, the count returns to 0 and is saved with update instead.
        if (activity.clock.getTemplateId() == 1 && activity.clock.getDelayCount() < 3) {
            activity.clock.setDelayCount(activity.clock.getDelayCount() + 1);
            ClockManager.getInstance().delayClock(activity.clock, activity.getResources().getString(R.string.ten_minutes), activity.calcStatus);
        } else {
            activity.clock.setDelayCount(0);
            activity.clock.update();
        }
    }

    /**
     * Shared stop step for every exit path. The vibrator is assigned only for an available clock,
     * so this relies on onCreate having taken that branch.
     */
    final void stopAlarm() {
    	restoreVolume();
    	vibrator.cancel();
    }
    
    /**
     * Besides the volume, stops the bell and the video, which also leaves the play button
     * disabled.
     */
    public final void restoreVolume() {
    	if (!restartFlag) {
    	    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
    	}
    	BellPlayer.stop();
    	stopVideo();
    }

    /**
     * The outer button bar and the banner each log a statistics event and then open the detail
     * screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_outside_button:
                StatService.onEvent(this, "ClockWarning_detail", getString(R.string.ClockWarning_detail));
                openDetail();
            break;
        case R.id.warning_image:
                StatService.onEvent(this, "ClockWarning_image", getString(R.string.ClockWarning_image));
                openDetail();
            break;
        case R.id.warning_detail:
        	// The detail button silences the alarm and opens a fresh delay picker, dismissing any
        	// earlier one; btn_close and btn_sure below are handled for that picker.
        	stopAlarm();
        	
            if (popupMenu != null){
                popupMenu.dismiss();
            }
            popupMenu = new DelayPickerPopup(this, this);
            popupMenu.setupAlarmDelays();
            popupMenu.toggleShowing(v);

            break;
        case R.id.warning_sleep_more:
            StatService.onEvent(this, "ClockWarning_sleepmore", getString(R.string.ClockWarning_sleepmore));
            // Snoozing is refused once expired, but the screen finishes in both cases.
            if(expired)
            {
                ToastUtil.showToast(this, "此提醒已过期\n不能小睡了");
            }
            else
            {
	        	ClockManager.getInstance().snapClock(clock);
	            stopAlarm();
	            timer.cancel();
            }

            finish();
            break;
        case R.id.warning_close:
            StatService.onEvent(this, "ClockWarning_close", getString(R.string.ClockWarning_close));
            closeAlarm();
            break;
        case R.id.btn_close:
            popupMenu.dismiss();
            break;
            
        case R.id.iv_play:
            playVideo();
            break;
        case R.id.btn_sure:
        	// Delays the clock by the picked value using the arrival status, then closes as usual,
        	// which also resets the delay count.
        	ClockManager.getInstance().delayClock(clock, popupMenu.getSelectedDelay(), calcStatus);
            popupMenu.dismiss();
            closeAlarm();
            break;
        }
    }

    /**
     * Used by the close button, the first back press and the picker's confirm. The remaining-time
     * toast is skipped when the clock's current calcStatus is 4; this reads the clock, not the
     * field captured in onCreate.
     */
    private void closeAlarm(){
    	clock.setDelayCount(0);
        clock.update();
    	if(clock.getCalcStatus() != 4){
    		AlarmScheduler.getInstance().showRemainingToast(clock);
    	}
		stopAlarm();
		timer.cancel();
		finish();
    }
    
    /**
     * Template 1 opens EarlyDetailActivity, 6 opens CardDetailActivity, and any other or null
     * template opens CustomDetailActivity. Each gets the same alarm id with the edit flag off.
     */
    private void openDetail() {
    	stopAlarm();
    	timer.cancel();

        Intent detail = new Intent();
        if(clock.getTemplateId() != null && 1 == clock.getTemplateId()){
        	detail.setClass(ClockWarningActivity.this, EarlyDetailActivity.class);
        }
        else if (clock.getTemplateId() != null && 6 == clock.getTemplateId()){
            detail.setClass(ClockWarningActivity.this, CardDetailActivity.class);
        }
        else{
        	detail.setClass(ClockWarningActivity.this, CustomDetailActivity.class);
        }
        detail.putExtra("intent_extra_alarm_id", alarmId);
        detail.putExtra("intent_extra_alarm_edit", false);
        startActivity(detail);
        finish();
    }

    /**
     * Relaunches this screen for the same alarm with the restart flag set and finishes the current
     * one, so the new instance skips saving volume and starting sound.
     */
    static void restartWarning(ClockWarningActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ClockWarningActivity.class);
        intent.putExtra("intent_extra_alarm_id", activity.alarmId);
        intent.putExtra("intent_extra_alarm_edit", false);
        intent.putExtra("intent_extra_alarm_restart_flag", true);
        activity.startActivity(intent);
        activity.finish();
    }
    
    /**
     * False for a null or empty path, or for a path with no file behind it.
     */
    private boolean hasMemoVideo(String path){
        if(StringUtils.isEmptyOrNullString(path)||!VideoRecorder.fileExists(path)){
            return false;
        }
        return true;
    }
    
    /**
     * Swaps the still frame and play button for the video view; called from onCreate, the play
     * button and onPlayComplete.
     */
    private void playVideo(){
        videoView.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.INVISIBLE);
        videoFrame.setVisibility(View.INVISIBLE);
        videoHelper.play(videoView,clock.getMemoVideo());
    };
    
   /**
    * Reverses playVideo and disables the play button, so once the alarm is silenced the video
    * cannot be started again from this screen.
    */
   final void stopVideo(){
        videoView.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.VISIBLE);
        playButton.setEnabled(false);
        videoFrame.setVisibility(View.VISIBLE);
        videoHelper.stopPlayback(videoView);
    }
    /**
     * Progress and recording callbacks have no use on this screen and stay empty.
     */
    @Override
    public final void onPlayProgress(int arg0) {
    }
    /**
     * The player's onPlayComplete callback starts playback again instead of showing the button.
     */
    @Override
    public final void onPlayComplete() {
        playVideo();
    }
    
    @Override
    public final void onRecordFinished(boolean arg0) {
    }

    @Override
    public final void onRecordProgress(int arg0) {
    }
}
