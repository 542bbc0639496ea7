/*
 * Dismisses the given WeekPickerPopup on any click; WeekPickerPopup attaches it to its outer
 * layout.
 */
package com.baidu.dida.widget;

import android.view.View;

final class WeekPopupDismissListener implements View.OnClickListener {

  WeekPopupDismissListener(WeekPickerPopup pop) {
    super();
    this.pop = pop;
  }

  final WeekPickerPopup pop;

  @Override
  public final void onClick(View v) {
    pop.dismiss();
  }

}
