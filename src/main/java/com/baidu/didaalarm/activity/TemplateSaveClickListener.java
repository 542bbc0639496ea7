/*
 * Click handler that has the template activity save its entry and return, through saveAndReturn.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

final class TemplateSaveClickListener implements View.OnClickListener {
    final TemplateBaseActivity activity;

    TemplateSaveClickListener(TemplateBaseActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public final void onClick(View paramView) {
        activity.saveAndReturn();
    }

}
