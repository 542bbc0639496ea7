/*
 * Click handler whose onClick is empty, so a click on the view it is set on has no further effect.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final TemplateBaseActivity activity;

    CancelClickListener(TemplateBaseActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onClick(View paramView) {
    }

}
