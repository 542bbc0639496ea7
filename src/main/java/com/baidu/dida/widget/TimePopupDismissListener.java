/*
 * Dismisses the given TimePickerPopup on any click; TimePickerPopup attaches it to its outer
 * layout.
 */
package com.baidu.dida.widget;

import android.view.View;

final class TimePopupDismissListener implements View.OnClickListener {

  TimePopupDismissListener(TimePickerPopup pop) {
    super();
    this.pop = pop;
  }

  final TimePickerPopup pop;

  @Override
  public final void onClick(final View v) {
    pop.dismiss();
  }

}
