/*
 * Shows one stored alarm, loaded by the id in the launching intent, and lets the user share it,
 * edit it, delete it, switch it on or off, or play its video memo. onCreate binds views, builds
 * the image-loader options and registers click listeners. onResume reloads the clock from the DAO
 * each time the page comes back, so changes made on other screens show up. onResume also decides
 * what is visible: the share button, the next-alarm row, the memo, the remind line and the video
 * area. onClick dispatches on the clicked view id and reads the clock field that onResume filled.
 * share turns the clock's server id into an encrypted link.
 */
package com.baidu.didaalarm.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.dida.reminder.RemindSettings;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.ClockDao;
import com.baidu.didaalarm.data.DaoMaster;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.data.model.ClockOwner;
import com.baidu.didaalarm.manager.ActivityRouter;
import com.baidu.didaalarm.manager.AlarmScheduler;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.utils.Base64Encoder;
import com.baidu.didaalarm.utils.ClockBannerHelper;
import com.baidu.didaalarm.utils.DateUtils2;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.didaalarm.utils.ShareHelper;
import com.baidu.didaalarm.utils.StringUtils;
import com.baidu.didaalarm.utils.UserAccount;
import com.baidu.didaalarm.utils.VideoPlayerListener;
import com.baidu.didaalarm.utils.VideoRecorder;
import com.baidu.didaalarm.widget.ConfirmDialog;
import com.baidu.didaalarm.widget.NumberView;
import com.baidu.didaalarm.widget.VideoView;
import com.baidu.rp.lib.base.BaseActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * <p/>
 * 定制闹钟详情
 */
public class CustomDetailActivity extends BaseActivity implements View.OnClickListener, VideoPlayerListener
{

    private Long alarmId;
    private ClockDao clockDao;
    private TextView titleView; // 备注标题

    private TextView closeClockView;

    private TextView nextAlarmTimeView;
    private NumberView timeView;
    private TextView periodView;
    private TextView noonView;
    private TextView memoView; // 备注


    private TextView editView;
    private TextView deleteView;

    private TextView closeView;
    Clock clock;
    private boolean editMode;
    private List clocks = new ArrayList();
    private TextView navRightView;

    private TextView remindTextView;
    private RelativeLayout topLayout;

    private View videoPlayView;
    private VideoView videoView;
    private ImageView videoFrameView;
    private ImageView playButton;
    private VideoRecorder videoFrameLoader;
    private DisplayImageOptions imageOptions;


    /**
     * No clock data is read here; the clock is loaded in onResume, so this method only wires up
     * the views and their listeners.
     */
    @Override
    protected void onCreate(Bundle bundle)
    {
        // 锁屏时也显示，并点亮屏幕、保持常亮
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);


        setContentView(R.layout.activity_defined_detail);
        // One banner drawable serves as the placeholder for loading, empty URI and failure, cached
        // in memory and on disk; share reuses these options to load the banner as its share icon.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.banner_defined).showImageOnLoading(R.drawable.banner_defined)
                .showImageForEmptyUri(R.drawable.banner_defined).showImageOnFail(R.drawable.banner_defined)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();

        NavBar.showTitle(this, R.string.define_detail);
        navRightView = (TextView)findViewById(R.id.tv_nav_right);
        // The nav bar's right text view is turned into a share button by giving it the share
        // background; onResume decides whether it is visible.
        navRightView.setBackgroundResource(R.drawable.share_normal);

        topLayout = (RelativeLayout)findViewById(R.id.dtail_top);
        titleView = (TextView) findViewById(R.id.defined_title);
        closeClockView = (TextView) findViewById(R.id.defined_close_clock);


        nextAlarmTimeView = (TextView) findViewById(R.id.next_alarm_time);
        timeView = (NumberView)findViewById(R.id.defined_time);
        periodView = (TextView) findViewById(R.id.defined_period);
        noonView = (TextView) findViewById(R.id.defined_noon);

        memoView = (TextView) findViewById(R.id.defined_text);
        editView = (TextView) findViewById(R.id.clock_edit);

        deleteView = (TextView) findViewById(R.id.clock_delete);
        closeView = (TextView) findViewById(R.id.clock_close);
        remindTextView = (TextView) findViewById(R.id.detail_remind_text);

        navRightView.setOnClickListener(this);
        closeClockView.setOnClickListener(this);
        editView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        remindTextView.setOnClickListener(this);

        videoPlayView = findViewById(R.id.video_play); // 视频播放区域
        videoView = (VideoView)findViewById(R.id.vv_videoview);
        playButton = (ImageView)findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        videoFrameView = (ImageView)findViewById(R.id.iv_video_frame);
        super.onCreate(bundle);
    }

    /**
     * The clock is loaded again on every resume, so coming back from the edit screen shows the
     * saved changes.
     */
    @Override
    protected void onResume()
    {

        clockDao = DaoMaster.getDefaultDaoSession(this).getClockDao();

        Intent intent_data = getIntent();
        if (intent_data != null)
        {
            // A missing extra defaults the id to -1 and edit mode to false; the long is boxed into
            // the Long that the DAO load takes.
            alarmId = intent_data.getLongExtra("intent_extra_alarm_id", -1);
            editMode = intent_data.getBooleanExtra("intent_extra_alarm_edit", false);
        }

        clock = clockDao.load(alarmId);

        // The share button stays visible only if all three checks pass: the card id is 3, the
        // alarm repeats or still lies in the future, and there is no video memo. For example, a
        // card-3 one-off alarm whose time has passed fails the second check and is hidden.
        boolean shouldShowShareButton = true;
        if (clock.getCardId() != 3) {
            shouldShowShareButton = false;
        }
        boolean repeatSet = RemindSettings.getInstance().isRepeatSet(clock.getPeriod());
        boolean futureAlarm = ClockManager.getInstance().isFutureAlarm(clock);
        if (!repeatSet && !futureAlarm) {
            shouldShowShareButton = false;
        }
        // 有视频备注时 隐藏掉分享按钮
        if (!StringUtils.isEmptyOrNullString(clock.getMemoVideo())) {
            shouldShowShareButton = false;
        }
        if (shouldShowShareButton) {
            navRightView.setVisibility(View.VISIBLE);
        }
        else {
            navRightView.setVisibility(View.GONE);
        }

        // The top banner follows the template id through the helper, the same lookup share uses
        // for its icon.
        int resId = ClockBannerHelper.getInstance(this).getBannerResId(clock.getTemplateId());
        topLayout.setBackgroundResource(resId);

        timeView.setTimeText(AlarmScheduler.getInstance().getTimeText(clock));
        noonView.setText(AlarmScheduler.getInstance().getAmPm(clock));
        periodView.setText(AlarmScheduler.getInstance().getRepeatText(clock));

        titleView.setText(clock.getTitle());
        Calendar clockCal = Calendar.getInstance();
        clockCal.setTimeInMillis(clock.getAlarmDateTime());

        Calendar nextAlarmCal = Calendar.getInstance();
        // The next-alarm row appears only when the alarm time is later than now. An alarm set for
        // tomorrow morning shows as "yyyy-MM-dd HH:mm"; a past time hides the row.
        if (clock.getAlarmDateTime() != null && nextAlarmCal.before(clockCal)) {
            String nextAlarmDateTime = DateUtils2.formatWithPattern(clock.getAlarmDateTime(), "yyyy-MM-dd HH:mm");
            nextAlarmTimeView.setText(nextAlarmDateTime);
            findViewById(R.id.next_alarm).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.next_alarm).setVisibility(View.GONE);
        }

        if (clock.getMemoWord() != null && clock.getMemoWord().length() > 0) {
            // The eight leading spaces indent the memo's first line like a paragraph; a null or
            // empty memo hides the whole memo section.
            memoView.setText("        " + clock.getMemoWord()); // 备注
            findViewById(R.id.defined_beizhu).setVisibility(View.VISIBLE);
        }
        else
            findViewById(R.id.defined_beizhu).setVisibility(View.GONE);

        // Clock types 3 to 6 inclusive list the other owners in the remind line, type 2 names the
        // creator, and every other type hides the remind line.
        if (3 <= clock.getClockType() && clock.getClockType() <= 6) {
            String textFormat = getResources().getString(R.string.custom_remind_other);
            String remindText = String.format(textFormat, ownerPhonesText(clock.getClockOwnerWithoutSelf()));
            remindTextView.setText(remindText);
            findViewById(R.id.detail_remind).setVisibility(View.VISIBLE);
        }
        else if (clock.getClockType() == 2) {
            String textFormat = getResources().getString(R.string.custom_remind_me);
            // The contact lookup returns something different from the number when a contact
            // matches. Failing that, the stored creator name is used if it is not empty, and the
            // raw phone number is the last choice.
            String createrPhone = ContactManager.getInstance().getContactNameByNumber(clock.getCreatorPhone());
            String remindText;
            if (!createrPhone.equals(clock.getCreatorPhone())) {
                remindText = String.format(textFormat, createrPhone);
            }
            else if (createrPhone.equals(clock.getCreatorPhone()) && !StringUtils.isEmptyOrNullString(clock.getCreatorName())) {
                remindText = String.format(textFormat, clock.getCreatorName());
            }
            else {
                remindText = String.format(textFormat, clock.getCreatorPhone());
            }
            remindTextView.setText(remindText);
            findViewById(R.id.detail_remind).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.detail_remind).setVisibility(View.GONE);
        }

        // Edit mode shows the edit bar and hides the close controls; when it is false nothing is
        // changed here, so the layout's own visibility stays.
        if (editMode)
        {
            findViewById(R.id.defined_edit).setVisibility(View.VISIBLE);
            findViewById(R.id.defined_title_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.defined_close_clock).setVisibility(View.GONE);
            findViewById(R.id.defined_close_clock_layout).setVisibility(View.GONE);
            findViewById(R.id.defined_close_all).setVisibility(View.GONE);
        }
        // isAvailable 0 means the alarm is off, so the button offers "start"; 1 means it is on, so
        // it offers "stop". Any other value leaves the button as the layout set it.
        if( clock.getIsAvailable() == 0  ){
            closeView.setText(R.string.start_clock);
            closeView.setCompoundDrawablesWithIntrinsicBounds(
                    null, getResources().getDrawable(R.drawable.ic_details_pause_press), null, null);
        }
        else if( clock.getIsAvailable() == 1 ){
            closeView.setText(R.string.stop_clock);
            closeView.setCompoundDrawablesWithIntrinsicBounds(
                    null, getResources().getDrawable(R.drawable.ic_details_pause), null, null);
        }

        // 显示视频备注区域
        videoFrameLoader = new VideoRecorder(this, this);
        // A new loader is created on each resume with this activity as its listener. The video
        // area is shown only when the memo path is not empty and the file exists, and a still
        // frame from the video stands in until it is played.
        String movieFile = clock.getMemoVideo();
        boolean videoFileExists = false;
        if (!StringUtils.isEmptyOrNullString(movieFile)) {
            videoFileExists = videoFrameLoader.fileExists(movieFile);
        }
        if (videoFileExists) {
            videoPlayView.setVisibility(View.VISIBLE);
            videoFrameView.setImageBitmap(videoFrameLoader.getVideoFrame(clock.getMemoVideo()));
        }

        super.onResume();
    }


    // 播放回调
    @Override
    public void onRecordProgress(int volume) {}

    @Override
    public void onRecordFinished(boolean isPlaying) {}

    @Override
    public void onPlayProgress(int timeInMillis) {}

    /**
     * INVISIBLE keeps the video view's space in the layout while the play button and still frame
     * come back over it.
     */
    @Override
    public void onPlayComplete() {
        videoView.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.VISIBLE);
        videoFrameView.setVisibility(View.VISIBLE);
    }

    /**
     * Joins owners with "、". An owner whose value is 0 is shown by raw phone number, and the rest
     * go through the contact lookup. For example, owners "123" (value 0) and a number resolving to
     * "X" give "123、X". A null or empty list gives "".
     */
    private static String ownerPhonesText(List owners) {
        if (owners == null || owners.isEmpty()) {
            return "";
        }
        StringBuffer sbuf = new StringBuffer();
        for (Object obj : owners) {
            ClockOwner owner = (ClockOwner) obj;
            String ownerPhone;
            if (owner.getOwner() == 0) {
                ownerPhone = owner.getOwnerPhone();
            } else {
                ownerPhone = ContactManager.getInstance().getContactNameByNumber(owner.getOwnerPhone());
            }
            sbuf.append(ownerPhone);
            sbuf.append("、");
        }
        // The loop adds a separator after every owner, so the last one is removed to leave
        // separators only between names.
        int idx = sbuf.lastIndexOf("、");
        sbuf.delete(idx, idx + 1);
        return sbuf.toString();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            // 如果用户已登录，弹出分享界面，否则先上传闹钟
            case R.id.tv_nav_right:
                // 统计事件
                com.baidu.mobstat.StatService.onEvent(this, "Custom_Share", getString(R.string.Custom_Share));
                // A registered user shares at once. Otherwise the clock gets creator 2 and a
                // single owner with value 2 before a silent upload, and a refresh callback is
                // registered on the manager.
                if (UserAccount.isRegistered()) {
                    share();
                }
                else {
                    clock.setCreator(2);
                    ClockOwner clockOwner = new ClockOwner();
                    clockOwner.setOwner(2);
                    List owners = new ArrayList();
                    owners.add(clockOwner);
                    clock.setClockOwner(owners);
                    ClockManager.getInstance().uploadNewClockSilently(clock);
                    ClockManager.getInstance().setListener(new CustomDetailRefreshCallback(this));
                }
                break;
            case R.id.defined_close_clock:
                finish();
                break;
            case R.id.defined_close_all:
                // Marks every clock held in the list as alarming, then closes the page.
                if (clocks != null && clocks.size() > 0) {
                    for (int i = 0; i < clocks.size(); i++) {
                        Clock clock = (Clock) clocks.get(i);
                        ClockManager.getInstance().markAlarming(clock);
                    }
                }
                finish();
                break;
            // 展开显示所有文字
            case R.id.detail_remind_text:
                // Turning off single-line mode lets a long remind line wrap and show in full.
                remindTextView.setSingleLine(false);
                break;
            case R.id.iv_play:
                // The preview page gets the video path plus a flag saying it was opened from this
                // detail page.
                Intent intent = new Intent(this, VideoPreviewActivity.class);
                intent.putExtra("video_path", clock.getMemoVideo());
                intent.putExtra("video_from_detail_page", true);
                startActivity(intent);
                break;
            case R.id.clock_edit:
                ActivityRouter.getInstance().startEditActivity(this, clock);
                break;
            case R.id.clock_delete:
                new ConfirmDialog(this, R.string.confirm_delete_remind, new CustomDetailDeleteCallback(this)).show();
                break;
            // Toggles the alarm. If it is off, turnOnClock switches it on and its returned text
            // goes into the next-alarm view. If it is on, it is refused once its time has passed:
            // an alarm at 07:00 checked at 09:00 the same day shows the toast and stays on. The
            // page closes in every case.
            case R.id.clock_close:
                Calendar closeClockToday = Calendar.getInstance();
                Calendar closeClockAlarmCal = Calendar.getInstance();
                closeClockAlarmCal.setTimeInMillis(clock.getAlarmDateTime());

                if( clock.getIsAvailable()  == 0  ){
                    nextAlarmTimeView.setText(ClockManager.getInstance().turnOnClock(clock));
                    closeView.setText(R.string.stop_clock);
                    Drawable drawable = this.getResources().getDrawable(R.drawable.ic_details_pause);
                    closeView.setCompoundDrawablesWithIntrinsicBounds(null, drawable ,null,null);

                } else if( clock.getIsAvailable() == 1 ){
                    if( clock.getAlarmDateTime() != null  && closeClockToday.after(closeClockAlarmCal) ){
                        Toast.makeText(this,"此闹钟已过期，不可关闭",Toast.LENGTH_LONG).show();
                    } else {
                        ClockManager.getInstance().turnOffClock(clock);
                        closeView.setText(R.string.start_clock);
                        Drawable drawable = this.getResources().getDrawable(R.drawable.ic_details_pause_press);
                        closeView.setCompoundDrawablesWithIntrinsicBounds(null, drawable ,null,null);
                    }
                }

                finish();
                break;
        }

    }

    /**
     * Encrypts the server id's decimal text with triple DES in CBC mode with PKCS5 padding,
     * Base64-encodes it and URL-encodes it into the link. If any step throws, content stays "" and
     * the link carries an empty id.
     */
    public final void share()
    {
        // 加密服务端id，生成分享链接
        String tile_text = clock.getTitle();
        String note_text = clock.getMemoWord();
        long serverId = clock.getServerId();
        String url = "";
        String content = "";
        try {
            String encrypt_source = Long.toString(serverId);
            String secretKey = "REPLACE_WITH_24_BYTE_KEY";

            // DESedeKeySpec reads the first 24 bytes of the key, and the IV must be 8 bytes to
            // match the 8-byte cipher block.
            DESedeKeySpec dks = new DESedeKeySpec(secretKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory
                    .getInstance("desede");
            SecretKey securekey = keyFactory.generateSecret(dks);

            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");

            String iv = "01234567";
            IvParameterSpec paramSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, securekey, paramSpec);
            content = Base64Encoder.encode(cipher.doFinal(encrypt_source
                    .getBytes("utf-8")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // URLEncoder percent-encodes the Base64 characters '+', '/' and '=' so they survive as a
        // query value; type=2 is sent with every link.
        url = "http://alarm-share.example/clock/page/shareto?id=" + URLEncoder.encode(content) + "&type=2";

        // share icon
        ImageLoader imageLoader = ImageLoader.getInstance();
        int resId = ClockBannerHelper.getInstance(this).getBannerResId(clock.getTemplateId());
        // loadImageSync blocks, so share waits for the banner bitmap before handing it over as the
        // icon.
        Bitmap icon = imageLoader.loadImageSync("drawable://" + resId, imageOptions);
        // A memo longer than 100 characters is cut to its first 100 plus "...": a 150-character
        // memo becomes 103 characters. A blank memo falls back to the default share text.
        if (note_text != null && note_text.length() > 100) {
            note_text = note_text.substring(0, 100);
            note_text = note_text + "...";
        }

        String share_text = StringUtils.isBlank(note_text) ?
                getResources().getString(R.string.custom_share_default) : note_text;
        ShareHelper.share(CustomDetailActivity.this, tile_text, share_text, url, icon);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data)
    {
        // Only request code 104 with RESULT_OK is handled; a return type of 1 or 3 closes this
        // page, while any other value, including a missing extra (0), keeps it open.
        if (104 == requestCode && Activity.RESULT_OK == resultCode) {
            int closeStatus = data.getIntExtra("intent_extra_card_return_type", 0);
            if (closeStatus == 1
                    || closeStatus == 3) {
                finish();
            }
        }
    }

}
