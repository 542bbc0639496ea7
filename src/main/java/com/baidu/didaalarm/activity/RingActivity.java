/*
 * Ring picker with two swipeable ListView pages, each backed by its own SoundListAdapter, and a
 * tab strip whose focus bar slides under the shown page. onCreate looks up the incoming default
 * ring path in the second adapter first, then in the first, selects the match and opens that page.
 * Swipes and tab clicks both end in selectTab, which keeps currentTab, the focus animation and the
 * tab colours in step. On the back key the player is stopped and, when ringPath is set, it is
 * returned to the caller together with ringTitle.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.adapter.RingViewPagerAdapter;
import com.baidu.didaalarm.utils.BellPlayer;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.rp.lib.base.BaseActivity;

import java.util.ArrayList;

/**
 * 铃声选择界面，带两页ListView的ViewPager。
 */
public class RingActivity extends BaseActivity {

    ViewPager viewPager;
    
	SoundListAdapter firstRingAdapter;

	SoundListAdapter secondRingAdapter;

	private LinearLayout tabLayout; // 两个tab外部的整个大容器。

    private ImageView navBarFocus;  // 底部的焦点
    private TextView firstTab = null;
    private TextView secondTab = null;

    /**
     * Index of the page shown, 0 or 1; selectTab reads it as the animation start before replacing
     * it.
     */
    private int currentTab = 0;     // 当前选中的tab页
    
	private int tabWidth = 0;       // 焦点的宽度

    private View firstPage = null;
    private View secondPage = null;

    /**
     * Obtained from BellPlayer once, when the activity object is constructed; stopRing stops it.
     */
    MediaPlayer player= BellPlayer.getPlayer();
    
    /**
     * Not assigned in this class; while it stays null the back key finishes without setting a
     * result, leaving the default RESULT_CANCELED.
     */
    String ringPath = null;     // 选中的铃声路径
    String ringTitle = null;
    
    private String defaultRingPath = null;  // 传入的默认铃声路径
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_ring_main);

        Intent intent = getIntent();
        defaultRingPath = intent.getStringExtra("defaultRingPath"); // 传入的当前铃声路径。

        navBarFocus = (ImageView) findViewById(R.id.nav_bar_focus);
        tabLayout = (LinearLayout) findViewById(R.id.tab_linear_layout);
        viewPager = (ViewPager) findViewById(R.id.pvr_user_pager);
		// With only two pages, a limit of 2 keeps both list pages retained whichever one is shown.
		viewPager.setOffscreenPageLimit(2); // 当前页面的前面和后面各缓存两页。

        // 下面的用于计算底部焦点的宽度。
        DisplayMetrics m = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(m);
        // For example, a 1080 px wide screen gives tabWidth 540, so the focus sits at x 0 for the
        // first tab and at 540 for the second.
        tabWidth = m.widthPixels / 2; // 只有两页，各占屏幕宽度的一半

		ArrayList<View> views = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		firstPage = inflater.inflate(R.layout.ring_listview, null);
        secondPage = inflater.inflate(R.layout.ring_listview, null);
		views.add(firstPage);
		views.add(secondPage);
	   
        ListView firstListView = (ListView) firstPage.findViewById(R.id.mylistview);
        ListView secondListView = (ListView) secondPage.findViewById(R.id.mylistview);

        firstRingAdapter = new SoundListAdapter(this, this, true);
		firstListView.setAdapter(firstRingAdapter);
        firstListView.setItemsCanFocus(false);
        firstListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        firstListView.setOnItemClickListener(new RingItemClickListener(this, firstRingAdapter));
	
        secondRingAdapter = new SoundListAdapter(this, this, false);
		secondListView.setAdapter(secondRingAdapter);
		secondListView.setItemsCanFocus(false);
        secondListView.setOnItemClickListener(new RingItemClickListener(this, secondRingAdapter));

        // The second list is searched first; if the path is found in neither list, nothing is
        // preselected and currentTab stays 0.
        int index = secondRingAdapter.findSound(defaultRingPath, true);
        if (-1 != index) {
            secondRingAdapter.setSelectedIndex(index);
            currentTab = 1;
        } else {
            index = firstRingAdapter.findSound(defaultRingPath, false);
            if (-1 != index) {
                firstRingAdapter.setSelectedIndex(index);
                currentTab = 0;
            }
        }

        viewPager.setAdapter(new RingViewPagerAdapter(views));
        // The page listener is attached only after this jump, so the initial page is not reported;
        // selectTab is called explicitly below instead.
        viewPager.setCurrentItem(currentTab);
        viewPager.setOnPageChangeListener(new RingActivity$MyOnPageChangeListener(this));

		firstTab = (TextView) this.findViewById(R.id.text1);
		secondTab = (TextView) this.findViewById(R.id.text2);

        firstTab.setOnClickListener(new RingTabClickListener(this, 0));
        secondTab.setOnClickListener(new RingTabClickListener(this, 1));

        NavBar.showNavBarBack(this, new RingTabClickListener(this, -1), R.string.ring_chooseRing);

        // Here position equals currentTab, so the animation starts and ends at the same offset and
        // only places and sizes the focus.
        selectTab(currentTab);
        // updateTabColors bounds its loop by the ViewPager's current child count, so the chosen
        // tab is also coloured directly here.
        TextView tab = (TextView) tabLayout.getChildAt(currentTab);
        tab.setTextColor(getResources().getColor(R.color.text_blue));
	}

	/**
	 * Switches to a tab.
	 */
	final void selectTab(int position) {
        // 切换页面时，底部的navBarFocus随之移动，其效果就通过这个来实现。
        TranslateAnimation animation = new TranslateAnimation(tabWidth * currentTab, tabWidth * position, 0.0f, 0.0f);
        // The old currentTab has already been used as the animation start, so it may only be
        // replaced now. Moving from tab 0 to 1 with tabWidth 540 slides the focus from 0 to 540 px
        // over 300 ms.
        currentTab = position;
		// The animation does not move the view's layout position, so fill-after is what keeps the
		// focus resting under the new tab.
		animation.setFillAfter(true);
		animation.setDuration(300);
		navBarFocus.startAnimation(animation);
        updateTabColors(position);

        int width = tabWidth;
        // getWidth is 0 before the first layout, so the first call always resizes the focus to one
        // tab's width; the cast needs the focus to sit in a LinearLayout.
        if (width != navBarFocus.getWidth()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) navBarFocus.getLayoutParams();
            params.width = width;
            navBarFocus.setLayoutParams(params);
        }
    }

    /**
     * Switches the text color of the tab titles.
     */
    private void updateTabColors(int currentTab) {
    	// The parameter shadows the field currentTab. Each tabLayout child i is taken to be the
    	// TextView title of page i.
    	int childCount=this.viewPager.getChildCount();
    	
        for (int i = 0; i < childCount; i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            if (currentTab == i) {
                tab.setTextColor(getResources().getColor(R.color.text_blue));
            } else {
                tab.setTextColor(getResources().getColor(R.color.text_black_1));
            }
        }
    }
    
    final void stopRing() {
        if (player.isPlaying()) {
            player.stop();
        }
	}
	
	/**
	 * Puts ring_path and ring_title on a result Intent with RESULT_OK; does nothing while ringPath
	 * is null.
	 */
	final void returnRingResult() {
        if (ringPath != null) {
            Intent i = new Intent();
            i.putExtra("ring_path", ringPath);
            i.putExtra("ring_title", ringTitle);
            setResult(RESULT_OK, i);
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Playback is stopped and the result set before finish, because a result set after
			// finishing would not reach the caller.
			this.stopRing();
			this.returnRingResult();
			finish();
			return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
