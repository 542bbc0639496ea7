/*
 * Hosts the add-alarm screen. It reads clock-owner ids and owner phone numbers from the launching
 * intent, then connects a two-page ViewPager, for common and discovery cards, to a tab strip. The
 * pager adapter reads those two package-visible fields whenever it builds a page, so they are
 * filled before the adapter is attached. A returning result with request code 104 decides whether
 * this screen closes and whether a card return type is passed back to its own caller.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import com.baidu.dida.widget.PagerSlidingTabStrip;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.utils.NavBar;

public class AlarmMyselfActivity2 extends FragmentActivity {

    private final Handler handler = new Handler();
    private PagerSlidingTabStrip tabStrip;
    private ViewPager pager;
    private AlarmMyselfActivity2$MyPagerAdapter pagerAdapter;
    int[] clockOwner = null;
    String[] ownerPhoneNumbers = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_myself);

        // A missing extra leaves the field null. The common card box treats both arrays being null
        // as the case where card 5 may be shown.
        clockOwner = getIntent().getIntArrayExtra("intent_extra_clock_owner");
        ownerPhoneNumbers = getIntent().getStringArrayExtra("owner_phone_number");
        NavBar.showTitle(this, R.string.add_alarm);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs_add_alarm);
        pager = (ViewPager) findViewById(R.id.pager_add_alarm);

        String[] titles = new String[2];
        titles[0] = getResources().getString(R.string.common_alarm);
        titles[1] = getResources().getString(R.string.discovery_alarm);
        pagerAdapter = new AlarmMyselfActivity2$MyPagerAdapter(this, getSupportFragmentManager(), titles);
        pager.setAdapter(pagerAdapter);

        // Converting 0 dip yields 0 pixels on any density, so pages sit with no gap between them.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        tabStrip.setViewPager(pager);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 104 is handled. Type 1 closes without setting a result.
        // Types 3 and 4 are forwarded to the caller before closing. Any other type, including the
        // default 0 when the extra is absent, leaves the screen open.
        if (104 == requestCode && RESULT_OK == resultCode) {
            int cardReturnType = data.getIntExtra("intent_extra_card_return_type", 0);
            if(cardReturnType == 1) {
                finish();
            } else if (cardReturnType == 3 || cardReturnType == 4){
                Intent intent = new Intent();
                intent.putExtra("intent_extra_card_return_type", cardReturnType);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

}
