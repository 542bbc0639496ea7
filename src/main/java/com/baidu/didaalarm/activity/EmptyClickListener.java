/*
 * Click handler whose onClick is empty, so clicks on its view have no effect.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final TemplateBaseActivity activity;

    EmptyClickListener(TemplateBaseActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onClick(View paramView) {
    }

}
