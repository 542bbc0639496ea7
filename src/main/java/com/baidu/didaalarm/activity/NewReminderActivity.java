/*
 * Pages through clocks that are waiting for a decision and lets the user accept or refuse each
 * one. onCreate loads ClockManager's pending list into a swipe pager and shows an "index/total"
 * label. acceptClock and refuseClock raise a counter on the button label and apply status 7 or 8
 * to the clock at currentIndex through setClockStatus. They then call removeCurrentClock, which
 * drops that clock and rebuilds the pager. setClockStatus must run before the removal, because
 * both use currentIndex. Once the list is empty, the screen returns to MainActivity.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.adapter.NewReminderFragmentStatePagerAdapter;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.data.model.ClockOwner;
import com.baidu.didaalarm.manager.AlarmScheduler;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.widget.swipeviewpager.NewReminderViewPager;
import com.baidu.rp.lib.base.BaseFragmentActivity;
import com.baidu.rp.lib.util.KeyboardUtil;

import java.util.ArrayList;

public class NewReminderActivity extends BaseFragmentActivity {

    private Button closeButton;
    private NewReminderViewPager viewPager;
    private NewReminderFragmentStatePagerAdapter pagerAdapter;
    private Button acceptButton;
    private Button refuseButton;
    TextView pageIndexText;

    /**
     * Passed to the pager adapter; removals here change what the pager shows after
     * notifyDataSetChanged.
     */
    ArrayList<Clock> pendingClocks = new ArrayList<Clock>();
    int totalCount;
    /**
     * Index into pendingClocks of the clock that accept and refuse act on; it is re-read from the
     * pager after each removal.
     */
    int currentIndex;

    private int acceptedCount;
    private int refusedCount;

    private ViewPager.OnPageChangeListener pageChangeListener = new ReminderPageChangeListener(this);

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_reminder);

        pageIndexText = (TextView) findViewById(R.id.tv_deleted);

        closeButton = (Button) findViewById(R.id.btn_close);

        closeButton.setOnClickListener(new FinishClickListener(this));

        Display display = KeyboardUtil.getDisplay(this);
        Point size = new Point();
        display.getSize(size);

        viewPager = (NewReminderViewPager) findViewById(R.id.galleryViewPager);

        pendingClocks = ClockManager.getInstance().getClocksToDeal();
        if (pendingClocks.size() > 0) {
            pagerAdapter = new NewReminderFragmentStatePagerAdapter(
                    getSupportFragmentManager(), viewPager, pendingClocks);
            viewPager.setDisplay(display);
            viewPager.setAdapter(pagerAdapter);

            // A negative margin of 24% of the screen width makes neighbouring pages overlap. With
            // a width of 1080, integer math gives 1080*24/100 = 259, so the margin is -259.
            int margin = size.x * 24 / 100;
            viewPager.setPageMargin(-margin);
        } else {
            ((View) pageIndexText.getParent()).setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        }

        viewPager.setOnPageChangeListener(pageChangeListener);

        totalCount = pendingClocks.size();
        // Starts at page 1; with an empty list the label reads "1/0".
        pageIndexText.setText("1/" + totalCount);

        refuseButton = (Button) findViewById(R.id.btn_refuse);
        acceptButton = (Button) findViewById(R.id.btn_accept);
    }

    /**
     * @see android.app.Activity#onWindowFocusChanged(boolean)
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        viewPager.onWindowFocusChanged(hasFocus);
    }

    public void refuseClock(View view) {

        // Pre-increment makes the label include this tap, so the first refusal shows 1.
        refuseButton.setText(
                String.format(getResources().getString(R.string.refuse_remind), ++refusedCount));
        setClockStatus(8);
        removeCurrentClock();
    }

    public void acceptClock(View view) {
        acceptButton.setText(
                String.format(getResources().getString(R.string.accept_remind), ++acceptedCount));
        setClockStatus(7);
        removeCurrentClock();
    }

    private void removeCurrentClock() {
        // An index past the end of the list is ignored, so nothing is removed twice.
        if (currentIndex < pendingClocks.size()) {
            pendingClocks.remove(currentIndex);
            // Views are cleared before notifying, so the pager rebuilds its pages from the
            // shortened list.
            viewPager.removeAllViews();
            pagerAdapter.notifyDataSetChanged();
            totalCount = pendingClocks.size();
            currentIndex = viewPager.getCurrentItem();
            pageIndexText.setText((currentIndex + 1) + "/" + totalCount);
            // After the last decision, CLEAR_TOP brings an existing MainActivity forward and
            // removes activities stacked above it.
            if (pendingClocks.size() == 0) {
                Intent intent = new Intent(NewReminderActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }

    private void setClockStatus(int status) {
        if (!pendingClocks.isEmpty()) {
            Clock clock = pendingClocks.get(currentIndex);
            clock.update();
            // Only accept (status 7) resets calcStatus and asks AlarmScheduler to refresh the
            // clock's alarm.
            if (status == 7) {
                clock.setCalcStatus(0);
                AlarmScheduler.getInstance().refreshAlarm(clock);
            }
            ((ClockOwner) clock.getClockOwner().get(0)).setStatus(status);
            ClockManager.getInstance().syncClockStatus(clock);
        }
    }
}
