/*
 * Edits a birthday alarm on top of TemplateBaseActivity, always with card id 2 and the birthday
 * banner. onCreate reads the intent extras, takes the selected date when opened from the calendar,
 * then builds every field view through setupActivity. Before saving, each field is compared with
 * its initial value. ensureClock then writes the banner, logo, card id and every field into the
 * clock. Repetition is a single checkbox: checked maps to period 1 and unchecked to period 0.
 */
package com.baidu.didaalarm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.baidu.dida.reminder.RemindSettings;
import com.baidu.didaalarm.R;

public class BirthdayTemplateActivity extends TemplateBaseActivity {
	private Boolean periodChecked = Boolean.valueOf(false);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birthday_template);
		readIntentExtras();
		if (getIntent().getBooleanExtra("come_from_calendar", false))
			loadSelectedDate();
		setupActivity(this, 2L, R.string.birthday_alarm);
		// Records a statistics event each time this screen is created.
		com.baidu.mobstat.StatService.onEvent(this, "BirthdayTemplate_onCreate",
				getString(R.string.BirthdayTemplate_onCreate));
	}

	@Override
	protected final void setupActivity(Activity activity,
			long cardId, int nameId) {
		super.setupActivity(this, cardId, nameId);
		initCaptionView();
		initDateView();
		initTimeView();
		initMemoView();
		initExpandView();
		initPeriodView();
		initAdvanceView();
		initRingView();
		initCollapseView();
		initMemoVideoView();
	}

	@Override
	protected final void onBeforeSave() {
		this.checkDateChanged();
		this.checkTimeChanged();
		this.checkMemoChanged();
		this.checkPeriodChanged();
		this.checkAdvanceChanged();
		this.checkRingChanged();
	}

	@Override
	protected final void ensureClock() {
		super.ensureClock();
		// The drawable resource id is stored as a decimal string, for both banner and logo.
		clock.setBanner(String.valueOf(R.drawable.banner_birthday));
		clock.setCardId(2L);
		clock.setLogo(String.valueOf(R.drawable.banner_birthday));
		saveCaption();
		saveDateToClock();
		saveTime();
		saveMemoWord();
		savePeriod();
		saveAdvance();
		saveRing();
		saveMemoVideo();
	}

	@Override
	protected final void initPeriodView() {
		periodLayout = ((RelativeLayout) findViewById(R.id.layout_period));
		periodValueView = ((CheckBox) findViewById(R.id.cb_period_value));
		updatePeriodText();
	}

	@Override
	protected final void updatePeriodText() {
		// With no clock yet, the box starts checked; an existing clock is checked only when
		// isRepeatSet accepts its period. The resulting state becomes the baseline that
		// checkPeriodChanged compares against.
		if (clock != null) {
			if (!RemindSettings.getInstance().isRepeatSet(clock.getPeriod())) {
				((CheckBox) periodValueView).setChecked(false);
			} else {
				((CheckBox) periodValueView).setChecked(true);
			}
		} else {
			((CheckBox) periodValueView).setChecked(true);
		}
		periodChecked = Boolean.valueOf(((CheckBox) periodValueView)
				.isChecked());
	}

	@Override
	protected final void savePeriod() {
		if (clock != null) {
			if (((CheckBox) periodValueView).isChecked()) {
				clock.setPeriod(1);
			} else {
				clock.setPeriod(0);
			}
		}
	}

	@Override
	protected final void checkPeriodChanged() {
		Boolean periodIsChecked = Boolean.valueOf(((CheckBox) periodValueView)
				.isChecked());
		markChangedIfDifferent(periodChecked, periodIsChecked);
	}

	@Override
	protected final void bindExpandListener() {
		expandListener = new BirthdayShowListener(this);
		super.bindExpandListener();
	}

	@Override
	protected final void bindCollapseListener() {
		collapseListener = new BirthdayHideListener(this);
		super.bindCollapseListener();
	}
}
