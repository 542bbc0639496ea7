/*
 * Shows one beginner-guide page built from an image resource id and a background resource id.
 * newInstance writes both ids straight into fields. onCreateView applies the image to the guide
 * ImageView and the background to that view's parent. onSaveInstanceState writes both ids to the
 * Bundle. Because the ids are never passed as arguments, a fragment recreated by the system gets
 * them back only through that saved state.
 */
package com.baidu.didaalarm.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.didaalarm.R;

/**
 * 新手引导页1
 */
public class BeginnerGuideFragment extends Fragment {

    private int backgroundResId;
    private int imageResId;

    public BeginnerGuideFragment() {
        super();
    }

    public static BeginnerGuideFragment newInstance(int backgroundResId, int imageResId) {
        BeginnerGuideFragment anotherFragment = new BeginnerGuideFragment();
        // Set directly instead of through setArguments, so these values survive recreation only
        // via onSaveInstanceState.
        anotherFragment.backgroundResId = backgroundResId;
        anotherFragment.imageResId = imageResId;
        return anotherFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved ids, when present, override the fields.
        if (savedInstanceState != null && savedInstanceState.containsKey("BeginnerGuideFragment:Content")) {
            imageResId = savedInstanceState.getInt("BeginnerGuideFragment:Content");
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("BeginnerGuideFragment:Background")) {
            backgroundResId = savedInstanceState.getInt("BeginnerGuideFragment:Background");
        }
        View view = inflater.inflate(R.layout.fragment_beginner_guide, container, false);
        ImageView guideImage = ((ImageView) view.findViewById(R.id.iv_guide));

        guideImage.setImageResource(imageResId);
        ((View) guideImage.getParent()).setBackgroundResource(backgroundResId);
        // The animated arrow is set and started only on API 11 and above; on older versions the
        // arrow view keeps what its layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ImageView imageArrow = ((ImageView) view.findViewById(R.id.iv_arrow));
            imageArrow.setImageResource(R.anim.guide_arrow_anim);
            // The resource must inflate to an AnimationDrawable, otherwise this cast throws
            // ClassCastException.
            AnimationDrawable drawableAnim = (AnimationDrawable) imageArrow.getDrawable();
            drawableAnim.start();
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match the ones read in onCreateView.
        outState.putInt("BeginnerGuideFragment:Content", imageResId);
        outState.putInt("BeginnerGuideFragment:Background", backgroundResId);
    }
}
