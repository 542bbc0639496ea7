/*
 * Shows a received alarm for confirmation. It reads a Clock from its constructor or arguments,
 * fills in the time, date, title, memo, banner image and advance-reminder label, and names who set
 * the reminder. The advance-reminder row opens a popup through AdvanceAlarmClickListener, and
 * AdvanceAlarmOptionListener writes the choice back into the clock. The top button toggles a
 * contact menu that showContactMenu rebuilds from the creator's current contact type, and the list
 * listeners call it again after each change. onCreateView and showContactMenu both use the
 * activity stored in onAttach.
 */
package com.baidu.didaalarm.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.dida.reminder.RemindSettings;
import com.baidu.dida.widget.AlarmOffsetPopup;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.data.model.Contact;
import com.baidu.didaalarm.utils.ClockBannerHelper;
import com.baidu.didaalarm.utils.DateUtils2;
import com.baidu.didaalarm.utils.StringUtils;
import com.baidu.didaalarm.widget.NumberView;
import com.baidu.rp.lib.util.BitmapUtil;
import com.baidu.rp.lib.util.KeyboardUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 新闹钟Fragment，用于闹钟弹出确认页面显示
 */
@SuppressLint({"NewApi", "ValidFragment"})
public final class NewRemindFragment extends Fragment implements ImageLoadingListener {

    // Alarm being shown. The listener classes in this package read it, and
    // AdvanceAlarmOptionListener writes its offset type and value.
    Clock clock;

    // Set in onAttach. It is used to build views and popups here, and the listeners pass it to the
    // popup and statistics calls.
    Activity activity;
    // Its text is the current offset label. AdvanceAlarmClickListener preselects it in the popup,
    // and AdvanceAlarmOptionListener maps it back to offset numbers.
    TextView advanceAlarmText; //提前提醒

    private RelativeLayout contentLayout;
    private TextView tvRemindFrom;
    private NumberView alarmTimeView;
    private NumberView alarmDateView;
    private TextView titleView;
    private TextView memoView;
    private ImageView bannerView;
    private RelativeLayout advanceAlarmLayout; //提前提醒整个按钮区域
    // Contact menu. Each showContactMenu call replaces it with a new window that is not yet shown,
    // and PopupToggleListener shows it under popupButton.
    PopupWindow popupWindow;
    Button popupButton;
    // Null until first opened. AdvanceAlarmClickListener replaces it on every click, and
    // AdvanceAlarmOptionListener dismisses it after any button.
    protected AlarmOffsetPopup advancePopup = null;//提前提醒弹出框
    /**
     * 提前提醒弹出菜单选中处理
     */
    View.OnClickListener advanceItemListener = new AdvanceAlarmOptionListener(this);

    // Built in onCreate. It shows the same placeholder drawable while loading, for an empty URI
    // and on failure, and caches images on disk.
    private DisplayImageOptions displayOptions;

    private View.OnClickListener advanceClickListener = new AdvanceAlarmClickListener(this); //提前提醒点击开启菜单

    // The clock comes in through the constructor, which is why the ValidFragment lint is
    // suppressed on the class. It is also kept in the arguments, so that a fragment the framework
    // restores through the empty constructor reads it back in onCreate.
    public NewRemindFragment() {
    }

    public NewRemindFragment(Clock clock) {
        this.clock = clock;
        Bundle args = new Bundle();
        // putSerializable requires Clock to be Serializable, so the whole clock can travel in the
        // arguments bundle.
        args.putSerializable("clock", clock);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so the clock field set in the
        // constructor is kept. After the process was killed it comes from the arguments.
        this.setRetainInstance(true);
        // The field is null only when the empty constructor was used, so the clock is then read
        // back from the arguments that the other constructor stored.
        if (clock == null) {
            clock = (Clock) getArguments().getSerializable("clock");
        }
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.xiangqing)
                .showImageOnLoading(R.drawable.xiangqing)
                .showImageForEmptyUri(R.drawable.xiangqing)
                .showImageOnFail(R.drawable.xiangqing).resetViewBeforeLoading(true)
                .cacheOnDisc(true).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Screen size is read first because the side margins set near the end are a tenth of its
        // width.
        Display display = KeyboardUtil.getDisplay(activity);
        Point size = new Point();
        display.getSize(size);
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_new_reminder, container, false);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.ll_content);
        popupButton = (Button) rootView.findViewById(R.id.btn_popup);
        tvRemindFrom = (TextView) rootView.findViewById(R.id.tv_remindother_from);
        alarmTimeView = (NumberView) rootView.findViewById(R.id.nv_alarm_time);
        alarmTimeView.setTime(DateUtils2.formatWithPattern(clock.getAlarmDateTime(), "HH:mm"));
        alarmDateView = (NumberView) rootView.findViewById(R.id.nv_alarm_date);
        alarmDateView.setDate(DateUtils2.formatWithPattern(clock.getAlarmDateTime(), "yyyy-MM-dd"));
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        titleView.setText(clock.getTitle());
        //添加MeMo数据显示逻辑
        memoView = (TextView) rootView.findViewById(R.id.tv_memo);
        // The memo section is hidden for a null or empty memo, and the memo text is set with a
        // two-tab indent either way.
        if (clock.getMemoWord() == null || "".equals(clock.getMemoWord())) {
            rootView.findViewById(R.id.beizhu).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.beizhu).setVisibility(View.VISIBLE);
        }
        memoView.setText("\t\t" + clock.getMemoWord());
        bannerView = (ImageView) rootView.findViewById(R.id.iv_banner);
        advanceAlarmText = (TextView) rootView.findViewById(R.id.advance_alarm); //提前提醒
        // Shows the label RemindSettings gives for the offset type and value stored on the clock.
        advanceAlarmText.setText(RemindSettings.getInstance().findAlarmLabel(clock.getOffsetType(), clock.getOffsetValue()));
        advanceAlarmLayout = (RelativeLayout) rootView.findViewById(R.id.is_advance_alarm); //设置提前提醒区域
        // Every template other than 1 shows the advance-reminder row. For template 1 the row keeps
        // the visibility set in the layout.
        if (clock.getTemplateId().longValue() != 1L) {
            advanceAlarmLayout.setVisibility(View.VISIBLE);
        }
        advanceAlarmLayout.setOnClickListener(advanceClickListener);
        // Template 6 loads its logo over the network as a path appended to a fixed host. Other
        // templates show a local banner that ClockBannerHelper picks, as a drawable URI. Both
        // loads report to this fragment, which rounds the corners when loading completes.
        if (clock.getTemplateId() != null && clock.getTemplateId().equals(6L)) {
            // 网络获取logo
            ImageLoader.getInstance().displayImage("http://alarmapp.example" + clock.getLogo(),
                    bannerView, displayOptions, this);
        } else {
            //加载本地数据
            clock.getCardId().longValue();
            ImageLoader.getInstance().displayImage("drawable://"
                            + ClockBannerHelper.getInstance(activity).getBannerResId(
                            clock.getTemplateId()),
                    bannerView, displayOptions, this);
        }
        popupButton.setOnClickListener(new PopupToggleListener(this));

        String the_reminder = getResources().getString(R.string.the_reminder);
        //优先显示通讯录中的名字，其次是创建者昵称，最后是号码
        String contactName = ContactManager.getInstance().
                getContactNameByNumber(clock.getCreatorPhone());
        String mRemind = null;
        // A contact name that differs from the phone number means the number is known in the
        // contacts, so that name wins. If not, a non-empty creator name is used, and the raw phone
        // number comes last. Example: if the lookup returns the number unchanged and the creator
        // name is empty, the third branch formats the phone number into the_reminder.
        if (!contactName.equals(clock.getCreatorPhone())) {
            mRemind = String.format(the_reminder, contactName);
        } else if (contactName.equals(clock.getCreatorPhone())
                && !StringUtils.isEmptyOrNullString(clock.getCreatorName())) {
            mRemind = String.format(the_reminder, clock.getCreatorName());
        } else {
            mRemind = String.format(the_reminder, clock.getCreatorPhone());
        }
        tvRemindFrom.setText(mRemind);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // Each side margin is a tenth of the screen width. On a 1080-pixel-wide screen that is 108
        // pixels, leaving 864 for the content.
        layoutParams.leftMargin = size.x * 10 / 100;
        layoutParams.rightMargin = size.x * 10 / 100;
        contentLayout.setLayoutParams(layoutParams);
        // Builds popupWindow up front so it exists before any listener touches it.
        showContactMenu();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onCreateView and showContactMenu use this activity as the context for views, so it must
        // be set before they run, which the lifecycle ensures.
        this.activity = activity;
    }

    /**
     * 创建加入/移出黑白名单的弹出菜单
     */
    void showContactMenu() {
        // The contact is looked up by creator, not phone; the list listeners store the creator as
        // list user, so a contact they changed is found here. Null or type 1 offers the two add
        // entries split by a 1-pixel line. Type 2 offers only remove-from-whitelist and type 3
        // only remove-from-blacklist. Any other type leaves the menu empty.
        final Contact checkOfContact = ContactManager.getInstance().findContactByListUser(clock.getCreator());

        Button addToWhitelistTxt = new Button(activity);
        addToWhitelistTxt.setText(R.string.add_to_whitelist);

        styleButton(addToWhitelistTxt);

        addToWhitelistTxt.setOnClickListener(new WhitelistAddListener(this));

        TextView segmentingLine = new TextView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        segmentingLine.setLayoutParams(layoutParams);
        segmentingLine.setBackgroundResource(R.color.dialogsplitline);

        Button addToBlacklistTxt = new Button(activity);
        addToBlacklistTxt.setText(R.string.add_to_blacklist);
        styleButton(addToBlacklistTxt);
        addToBlacklistTxt.setOnClickListener(new BlacklistAddListener(this));

        Button removeFromWhitelistTxt = new Button(activity);
        removeFromWhitelistTxt.setText(R.string.remove_from_whitelist);
        styleButton(removeFromWhitelistTxt);
        removeFromWhitelistTxt.setOnClickListener(new NewRemindCancelListener(this));

        Button removeFromBlacklistTxt = new Button(activity);
        removeFromBlacklistTxt.setText(R.string.remove_from_blacklist);
        styleButton(removeFromBlacklistTxt);
        removeFromBlacklistTxt.setOnClickListener(new NewRemindCloseListener(this));

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int paddingLeft = (int) this.getResources().getDimension(R.dimen.size_36);
        int paddingRight = (int) this.getResources().getDimension(R.dimen.size_36);
        layout.setPadding(paddingLeft, 0, paddingRight, 0);
        if ((checkOfContact == null) || checkOfContact.getType() == 1) {
            layout.addView(addToWhitelistTxt);
            layout.addView(segmentingLine);
            layout.addView(addToBlacklistTxt);
        } else if (checkOfContact.getType() == 2) {
            layout.addView(removeFromWhitelistTxt);
        } else if (checkOfContact.getType() == 3) {
            layout.addView(removeFromBlacklistTxt);
        }
        // A new window on every call, so the previous popupWindow object is dropped.
        popupWindow = new PopupWindow(layout);
        popupWindow.setFocusable(true);
        // measure(0, 0) passes UNSPECIFIED specs, so the window gets the layout's natural width
        // and height.
        layout.measure(0, 0);

        popupWindow.setWidth(layout.getMeasuredWidth());
        popupWindow.setHeight(layout.getMeasuredHeight());
        // With a background drawable set, the window can close when touched outside.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popupwindow));
        popupWindow.setOutsideTouchable(true);
    }

    // Shared look of the menu entries. Text size 17 is in scaled pixels, the default unit of
    // setTextSize(float).
    private static void styleButton(Button button) {
        button.setBackgroundResource(R.drawable.btn_add_list_selector);
        button.setTextColor(button.getContext().getResources().getColorStateList(R.color.text_black_1));
        button.setTextSize(17);
        button.setGravity(Gravity.LEFT);
    }

    /**
     * 将创建者从黑白名单中移出
     */
    void removeFromList() {
        // Resets the creator's contact to type 1, for which the menu shows the add entries again,
        // saves it and rebuilds the menu. It needs a contact stored with the creator as list user,
        // which holds when showContactMenu offered a remove entry, since it does so only for types
        // 2 and 3.
        Contact contact = ContactManager.getInstance().findContactByListUser(clock.getCreator());
        contact.setType(1);
        ContactManager.getInstance().updateContact(contact);
        showContactMenu();
    }

    // The other loading callbacks do nothing, because the display options already cover
    // placeholders while loading and on failure.
    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    // Shows the loaded bitmap after BitmapUtil.roundCorners with radius 8.
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ((ImageView) view).setImageBitmap(BitmapUtil.roundCorners(loadedImage, 8));
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }
}
