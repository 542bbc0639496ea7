/*
 * Full-screen pager over the same background resource array, opening at the index in the
 * currentimage extra and titling the bar as position/count. Each drawable is pulled into its own
 * FIT_XY ImageView before the array is recycled, and the views go to SetBrowseImageAdapter. Page
 * selections keep currentIndex and the title in step; setChromeVisibility shows or hides the
 * header and the take-image button together.
 */
package com.baidu.didaalarm.activity;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.adapter.SetBrowseImageAdapter;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.didaalarm.widget.JazzyViewPager;

import java.util.ArrayList;
import java.util.List;

public class SetBrowseImageActivity extends Activity implements OnPageChangeListener {

    private TypedArray imageArray;
    private List images;
    private JazzyViewPager viewPager;
    private SetBrowseImageAdapter pagerAdapter;
    private RelativeLayout header = null;
    private TextView takeImageButton;
    /**
     * Number of images; the divisor when mapping a selected position back to an image index.
     */
    private int count = 0;
    int currentIndex = 0;
    boolean initialized = false;

    public final void setChromeVisibility(int visibility) {
        header.setVisibility(visibility);
        takeImageButton.setVisibility(visibility);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_browse_image);
        header = (RelativeLayout) findViewById(R.id.browse_header);
        header.setBackgroundResource(R.color.bg_navigate_bar_translucent);
        takeImageButton = (TextView) findViewById(R.id.take_image);
        viewPager = (JazzyViewPager) findViewById(R.id.view_pager);
        NavBar.showTitleText(this, "");       
        viewPager.setOnPageChangeListener(this);
        takeImageButton.setOnClickListener(new SetBrowseImageClickListener(this));

        // A reused list is cleared so that views are not added twice.
        if (images == null) {
            images = new ArrayList();
        } else {
            images.clear();
        }
        imageArray = getResources().obtainTypedArray(R.array.background);
        count = imageArray.length();
        currentIndex = getIntent().getIntExtra("currentimage", 0);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageDrawable(imageArray.getDrawable(i));
            imageView.getScaleType();
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            images.add(imageView);
        }
        // The drawables have already been read out, so the array is released right away.
        imageArray.recycle();
        if (pagerAdapter == null) {
            pagerAdapter = new SetBrowseImageAdapter(images, this);
        }

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        // Positions are 0-based while the title is 1-based: index 0 of eight images shows 1/8.
        NavBar.setTitle(this, (currentIndex+1)+"/"+count);

        com.baidu.mobstat.StatService.onEvent(this, "SetBrowseImage_onCreate", getString(R.string.SetBrowseImage_onCreate));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {


    }

    @Override
    public void onPageSelected(int endPosition) {
        // The modulo maps any position the adapter reports onto an image; with eight images,
        // position 9 gives index 1 and the title 2/8.
        currentIndex = endPosition % count;
        NavBar.setTitle(this, (endPosition % count + 1)+"/"+count);

    }

}
