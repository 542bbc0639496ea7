/*
 * Builds the credit card reminder form: a card-4 Clock whose date is a day of the month rather
 * than a full date. setupActivity binds the inherited caption, date, time, memo, advance, ring and
 * memo video sections plus the expand and collapse panels. onBeforeSave runs the change checks,
 * and ensureClock writes each section into the clock. The date hooks below redirect to the
 * month-day variants, so date text, listeners and saving all use the day of the month.
 */
package com.baidu.didaalarm.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.didaalarm.R;

public class CreditcardTemplateActivity extends TemplateBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditcard_template);
        readIntentExtras();
        setupActivity(this, 4L, R.string.credit_card_alarm);
        com.baidu.mobstat.StatService.onEvent(this, "CreditcardTemplate_onCreate", getString(R.string.CreditcardTemplate_onCreate));
    }

    @Override
    protected final void setupActivity(Activity activity, long cardId, int navResourceId) {
        super.setupActivity(this, cardId, navResourceId);
        initCaptionView();
        initDateView();
        initTimeView();
        initMemoView();
        initExpandView();
        initAdvanceView();
        initRingView();
        initCollapseView();
        initMemoVideoView();
    }

    @Override
    protected final void onBeforeSave() {
        checkCaptionChanged();
        checkDateChanged();
        checkTimeChanged();
        checkMemoChanged();
        checkAdvanceChanged();
        checkRingChanged();
    }

    @Override
    protected final void ensureClock() {
        super.ensureClock();
        clock.setBanner(String.valueOf(R.drawable.banner_credit));
        clock.setCardId(4L);
        clock.setLogo(String.valueOf(R.drawable.banner_credit));
        saveCaption();
        saveMonthDay();
        saveTime();
        saveMemoWord();
        saveAdvance();
        saveRing();
        saveMemoVideo();
    }

    @Override
    protected final void bindExpandListener() {
        // Expanding uses this card's own listener, while collapsing reuses
        // ShowFirstPanelClickListener.
        this.expandListener = new CreditcardExpandClickListener(this);
        expandLayout.setOnClickListener(expandListener);
    }

    @Override
    protected final void bindCollapseListener() {
        this.collapseListener = new ShowFirstPanelClickListener(this);
        collapseLayout.setOnClickListener(collapseListener);
    }

    @Override
    protected final void updateDateText() {
        updateDayOfMonthText();
    }

    @Override
    protected final void saveDateToClock() {
        saveMonthDay();
    }

    @Override
    protected final void initDateListeners() {
        initMonthListeners();
    }
}
