/*
 * Shows the details of one stored alarm and lets the user close it, edit it, delete it, turn it on
 * or off, or play its memo video. onCreate adds window flags that show the screen over the lock
 * screen and turn the display on, then binds the views and routes their clicks to onClick.
 * onResume reloads the clock from ClockDao by the id in the intent extra each time and fills the
 * header, the next alarm time, the memo, the remind line, the edit-mode or weather section, the
 * toggle button and the video thumbnail. Deletion goes through a ConfirmDialog with
 * EarlyDetailDeleteCallback. VideoPlayerListener's onPlayComplete restores the thumbnail after
 * playback.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.ClockDao;
import com.baidu.didaalarm.data.DaoMaster;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.data.model.ClockOwner;
import com.baidu.didaalarm.manager.ActivityRouter;
import com.baidu.didaalarm.manager.AlarmScheduler;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.utils.ClockBannerHelper;
import com.baidu.didaalarm.utils.DateUtils2;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.didaalarm.utils.NetworkStateCallback;
import com.baidu.didaalarm.utils.StringUtils;
import com.baidu.didaalarm.utils.VideoPlayerListener;
import com.baidu.didaalarm.utils.VideoRecorder;
import com.baidu.didaalarm.widget.ConfirmDialog;
import com.baidu.didaalarm.widget.NumberView;
import com.baidu.didaalarm.widget.VideoView;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class EarlyDetailActivity extends BaseActivity implements View.OnClickListener, VideoPlayerListener{

    Clock clock;

    private RelativeLayout topLayout;
    private TextView typeText;
    private TextView noonText;
    private NumberView timeView;
    private TextView periodText;
    private TextView nextAlarmText;
    private TextView detailText;
    private TextView closeClockText;
    private TextView editText;
    private TextView deleteText;
    private TextView closeText;
    private ImageView weatherImage;
    private TextView temperatureText;
    private TextView weatherText;
    private TextView pm25Text;
    private TextView pm25NumText;
    private TextView pm25QualityText;
    private TextView resetWeatherText;

    private TextView remindText;

    private ClockDao clockDao;

    private List selectedClocks = new ArrayList();

    private boolean isEditMode;
    private Long alarmId;

    private NetworkStateCallback weatherCallback;
    private DisplayImageOptions imageOptions;

    private VideoRecorder videoHelper;
    private View videoPlayView;
    private ImageView playButton;
    private VideoView videoView;
    private ImageView videoFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags are added before the content view is set: keep the screen on, show when
        // locked, and turn the screen on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        setContentView(R.layout.activity_early_detail);

        // These options cache the weather picture in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
        topLayout = (RelativeLayout) findViewById(R.id.dtail_top);
        NavBar.showTitle(this, R.string.define_detail);
        typeText = (TextView) findViewById(R.id.clock_type);
        noonText = (TextView) findViewById(R.id.clock_noon);
        timeView = (NumberView) findViewById(R.id.clock_time);
        periodText = (TextView) findViewById(R.id.clock_period);

        nextAlarmText = (TextView) findViewById(R.id.next_alarm_time);
        detailText = (TextView) findViewById(R.id.detail_text);
        closeClockText = (TextView) findViewById(R.id.close_clock);
        editText = (TextView) findViewById(R.id.clock_edit);
        deleteText = (TextView) findViewById(R.id.clock_delete);
        closeText = (TextView) findViewById(R.id.clock_close);

        weatherImage = (ImageView) findViewById(R.id.weather_iamge);
        temperatureText = (TextView) findViewById(R.id.weather_temperature);
        weatherText = (TextView) findViewById(R.id.weather_weather);
        pm25Text = (TextView) findViewById(R.id.weather_pm25);
        pm25NumText = (TextView) findViewById(R.id.weather_pm25_num);
        pm25QualityText = (TextView) findViewById(R.id.weather_pm25_quality);
        resetWeatherText = (TextView) findViewById(R.id.reset_weather);

        remindText = (TextView) findViewById(R.id.early_detail_remind_text);

        // All clickable views share this activity as listener; onClick dispatches on the view id.
        this.closeText.setOnClickListener(this);
        this.closeClockText.setOnClickListener(this);
        this.editText.setOnClickListener(this);
        this.deleteText.setOnClickListener(this);
        this.closeText.setOnClickListener(this);
        this.resetWeatherText.setOnClickListener(this);
        this.remindText.setOnClickListener(this);

        // Video play view
        videoPlayView = findViewById(R.id.video_play);
        videoView = (VideoView) findViewById(R.id.vv_videoview);
        playButton = (ImageView) findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        videoFrame = (ImageView) findViewById(R.id.iv_video_frame);
        // super.onCreate runs last, after every view is bound.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Reading the clock again on each resume makes changes made in the edit screen show when
        // the user returns.
        clockDao = DaoMaster.getDefaultDaoSession(this).getClockDao();

        Intent intent = getIntent();
        if (intent != null) {
            // The id falls back to -1 when the extra is missing.
            alarmId = intent.getLongExtra("intent_extra_alarm_id", -1);
            isEditMode = intent.getBooleanExtra("intent_extra_alarm_edit", false);
        }

        // Every line below reads this loaded clock.
        clock = (Clock) clockDao.load(alarmId);

        ClockBannerHelper.getInstance(this);
        clock.getCardId().longValue();
        // The header background follows the template id.
        topLayout.setBackgroundResource(ClockBannerHelper.getBannerResId(clock.getTemplateId().longValue()));
        typeText.setText(clock.getTitle());
        noonText.setText(AlarmScheduler.getInstance().getAmPm(clock));
        timeView.setNumberText(AlarmScheduler.getInstance().getTimeText(clock));
        periodText.setText(AlarmScheduler.getInstance().getRepeatText(clock));

        Calendar alarmTime = Calendar.getInstance();
        alarmTime.setTimeInMillis(clock.getAlarmDateTime());
        Calendar systemTime = Calendar.getInstance();
        // The next alarm row is shown only while the alarm time is still in the future.
        if (clock.getAlarmDateTime() != null && systemTime.before(alarmTime)) {
            String str = DateUtils2.formatWithPattern(clock.getAlarmDateTime().longValue(),
                    "yyyy-MM-dd HH:mm");
            nextAlarmText.setText(str);
            findViewById(R.id.next_alarm).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.next_alarm).setVisibility(View.GONE);
        }

        if (clock.getMemoWord() != null && clock.getMemoWord().length() > 0) {
            // The memo is prefixed with eight spaces as an indent.
            detailText.setText("        " + clock.getMemoWord());
            findViewById(R.id.beizhu).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.beizhu).setVisibility(View.GONE);
        }

        // Clock types 3 to 6 list the other owners in the remind line. Type 2 names the creator.
        // Any other type hides the line.
        if (3 <= clock.getClockType().intValue() && clock.getClockType().intValue() <= 6) {
            String remindStr = getResources().getString(R.string.custom_remind_other);
            String remindNumber = String.format(remindStr, joinOwnerPhones
                    (clock.getClockOwnerWithoutSelf()));
            remindText.setText(remindNumber);
            findViewById(R.id.early_detail_remind).setVisibility(View.VISIBLE);
        } else if (clock.getClockType().intValue() == 2) {
            String remindStr = getResources().getString(R.string.custom_remind_me);
            String remindKey = ContactManager.getInstance().getContactNameByNumber(clock
                    .getCreatorPhone());
            String remindNumber = null;
            // A contact lookup that returns the phone itself counts as no contact found. The
            // creator name is used next if it is not empty, and the raw phone number otherwise.
            if (!remindKey.equals(clock.getCreatorPhone())) {
                remindNumber = String.format(remindStr, remindKey);
            } else if (remindKey.equals(clock.getCreatorPhone()) && !StringUtils.isEmptyOrNullString
                    (clock.getCreatorName())) {
                remindNumber = String.format(remindStr, clock.getCreatorName());
            } else {
                remindNumber = String.format(remindStr, clock.getCreatorPhone());
            }
            remindText.setText(remindNumber);
            findViewById(R.id.early_detail_remind).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.early_detail_remind).setVisibility(View.GONE);
        }

        // Edit mode shows the title and edit rows and hides the close controls and the weather
        // panel; otherwise the weather is filled in.
        if (isEditMode) {
            findViewById(R.id.early_title).setVisibility(View.VISIBLE);
            findViewById(R.id.early_edit).setVisibility(View.VISIBLE);
            findViewById(R.id.close_clock).setVisibility(View.GONE);
            findViewById(R.id.close_clock_layout).setVisibility(View.GONE);
            findViewById(R.id.close_all).setVisibility(View.GONE);
            findViewById(R.id.detail_weather).setVisibility(View.GONE);
        } else {
            loadWeather();
        }

        // isAvailable 0 makes the button offer start and 1 makes it offer stop; any other value
        // leaves the button as laid out.
        if (clock.getIsAvailable() == 0) {
            closeText.setText(R.string.start_clock);
            closeText.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R
                    .drawable.ic_details_pause_press),null,null);
        } else if (clock.getIsAvailable() == 1) {
            closeText.setText(R.string.stop_clock);
            closeText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R
                    .drawable.ic_details_pause),null,null);
        }

        // Memo Video
        videoHelper = new VideoRecorder(this, this);
        String videoPath = clock.getMemoVideo();
        // The thumbnail is shown only when the path is non-empty and the file exists.
        boolean videoExists = (!StringUtils.isEmptyOrNullString(videoPath)) &&
                (VideoRecorder.fileExists(videoPath));
        if (videoExists) {
            videoPlayView.setVisibility(View.VISIBLE);
            videoFrame.setImageBitmap(VideoRecorder.getVideoFrame(clock.getMemoVideo()));
        }

        super.onResume();
    }

    /**
     * Fills the weather panel from values already stored in preferences, not from a new request;
     * the reset button calls this again.
     */
    private void loadWeather() {
        weatherCallback = new EarlyDetailNetworkCallback(this);
        ImageLoader.getInstance().displayImage(PreferenceUtil.getString("weather_pic"), weatherImage, imageOptions);
        temperatureText.setText(PreferenceUtil.getString("weather_temp"));
        weatherText.setText(PreferenceUtil.getString("weather"));
        pm25QualityText.setText(PreferenceUtil.getString("weather_pm_2_5"));
        pm25NumText.setText(PreferenceUtil.getString("weather_pm_2_5_value"));
    }

    /**
     * Owners with owner 0 show their raw phone and the rest show their contact name, joined with
     * 、, so two owners A and B give "A、B". A null or empty list returns null.
     */
    private static String joinOwnerPhones(List clockOwnerList) {
        if (clockOwnerList == null || clockOwnerList.isEmpty()) {
            return null;
        }

        StringBuffer namesStrBuffer = new StringBuffer();
        String displayPhone = "";

        Iterator iterator = clockOwnerList.iterator();
        while (iterator.hasNext()) {
            ClockOwner clockOwner = (ClockOwner) iterator.next();
            if (clockOwner.getOwner().intValue() == 0) {
                displayPhone = clockOwner.getOwnerPhone();
            } else {
                displayPhone = ContactManager.getInstance().getContactNameByNumber
                        (clockOwner.getOwnerPhone());
            }
            namesStrBuffer.append(displayPhone + "、");
        }

        // Each entry adds exactly one separator, so the last one found is the trailing one.
        int separatorIndex = namesStrBuffer.lastIndexOf("、");

        // Remove last separator
        namesStrBuffer.delete(separatorIndex, separatorIndex + 1);

        return namesStrBuffer.toString();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.close_clock:
                finish();
                break;
            // Each clock in selectedClocks is marked alarming before the screen closes.
            case R.id.close_all:
                if (selectedClocks != null && selectedClocks.size() > 0) {
                    for (int i = 0; i < selectedClocks.size(); i++) {
                        ClockManager.getInstance().markAlarming((Clock) selectedClocks.get(i));
                    }
                }
                finish();
                break;
            case R.id.reset_weather:
                loadWeather();
                break;
            case R.id.early_detail_remind_text:
                // A tap lets the remind text wrap onto several lines.
                remindText.setSingleLine(false);
                break;
            case R.id.iv_play:
                // The preview receives the video path and a flag saying it was opened from this
                // page.
                Intent intent = new Intent(this, VideoPreviewActivity.class);
                intent.putExtra("video_path", clock.getMemoVideo());
                intent.putExtra("video_from_detail_page", true);
                startActivity(intent);
                break;
            case R.id.clock_edit:
                ActivityRouter.getInstance().startEditActivity(this, clock);
                break;
            case R.id.clock_delete:
                ConfirmDialog confirmDialog = new ConfirmDialog(this, R.string.confirm_delete_remind,
                        new EarlyDetailDeleteCallback(this));
                confirmDialog.show();
                break;
            // A disabled clock is turned on and shows the time returned by turnOnClock. An enabled
            // clock whose alarm time has passed only gets a toast; otherwise it is turned off. The
            // screen finishes in every case.
            case R.id.clock_close:
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(clock.getAlarmDateTime());
                Calendar todayCalendar = Calendar.getInstance();
                if (clock.getIsAvailable() == 0) {
                    String alarmActureTime = ClockManager.getInstance().turnOnClock(clock);
                    nextAlarmText.setText(alarmActureTime);
                    closeText.setText(R.string.stop_clock);
                    closeText.setCompoundDrawablesWithIntrinsicBounds(null,getResources()
                            .getDrawable(R.drawable.ic_details_pause),null,null);
                } else if (clock.getIsAvailable() == 1) {
                    if (clock.getAlarmDateTime() != null && todayCalendar.after(calendar)) {
                        Toast.makeText(this,  getString(R.string.overdue_clock_cannot_stop),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        ClockManager.getInstance().turnOffClock(clock);
                        closeText.setText(R.string.start_clock);
                        closeText.setCompoundDrawablesWithIntrinsicBounds(null,getResources()
                                .getDrawable(R.drawable.ic_details_pause_press),null,null);
                    }
                }
                finish();
                break;
        }
    }

    // VideoPlayerListener

    @Override
    public final void onRecordProgress(int time) {

    }

    @Override
    public final void onPlayProgress(int progress) {

    }

    @Override
    public final void onRecordFinished(boolean isPlaying) {
    }

    /**
     * After playback the video view is hidden and the play button and frame are shown again.
     */
    @Override
    public final void onPlayComplete() {
        videoView.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.VISIBLE);
        videoFrame.setVisibility(View.VISIBLE);
    }
}
