/*
 * Feeds a month grid with one cell per entry in a list of maps. Each map holds a day timestamp
 * under KEY_DATE and an alarm flag under KEY_STATE, and an entry with no timestamp is a blank
 * padding cell. getView recycles each cell through a CalendarViewHolder2 tag. It then fills in the
 * solar day number, the LunarDate text and the alarm icon, and colours the cell by whether it is
 * the selected date or a weekend. The selected date lives in the adapter's own Calendar, which
 * both the constructor and updateData set; updateData also swaps the list and redraws.
 */
package com.baidu.didaalarm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.manager.CalendarDayProvider;
import com.baidu.didaalarm.utils.LunarDate;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public final class AlarmCalendarAdapter extends BaseAdapter {

  private List items = null;
  private Context context;

  /**
   * This is a private copy. syncCalendar writes only its milliseconds, so later changes to a
   * caller's Calendar never move the selection.
   */
  private Calendar selectedDate = Calendar.getInstance();

  public AlarmCalendarAdapter(Context context, List items, Calendar calendar) {
    this.context = context;
    this.items = items;

    syncCalendar(calendar);
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public final Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    final CalendarViewHolder2 holder;

    // On first use of a cell, it is inflated without a parent and its four child views are cached
    // in a holder stored as the view's tag, so recycled cells skip findViewById.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_month_calendar, null);
      holder = new CalendarViewHolder2(this);

      holder.layout = (LinearLayout) convertView.findViewById(R.id.item_calendar_layout);
      holder.solarText = (TextView) convertView.findViewById(R.id.item_calendar_solar);
      holder.lunarText = (TextView) convertView.findViewById(R.id.item_calendar_lunar);
      holder.alarmIcon = (ImageView) convertView.findViewById(R.id.item_calendar_alarm);
      convertView.setTag(holder);
    } else {
      holder = (CalendarViewHolder2) convertView.getTag();
    }

    final Map map = (Map) items.get(position);
    final Calendar day = Calendar.getInstance();

    final Long timestamp = (Long) map.get(CalendarDayProvider.KEY_DATE);
    final Boolean hasAlarm = (Boolean) map.get(CalendarDayProvider.KEY_STATE);

    if (timestamp == null) {
      //日历中的空闲位不可点
      convertView.setClickable(false);
      holder.layout.setSelected(false);

      // The icon is reset to the empty image so a recycled cell does not keep a previous day's
      // alarm mark.
      holder.solarText.setText("");
      holder.lunarText.setText("");
      holder.alarmIcon.setImageResource(R.drawable.have_remind_empty);
    } else {
      day.setTimeInMillis(timestamp.longValue());

      holder.solarText.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
      holder.lunarText.setText(new LunarDate(day).toString());

      if (hasAlarm.booleanValue()) {
        holder.alarmIcon.setImageResource(R.drawable.have_remind);
      } else {
        holder.alarmIcon.setImageResource(R.drawable.have_remind_empty);
      }

      // Calendar.equals compares the exact millisecond as well as the calendar settings. A cell is
      // therefore selected only when its timestamp equals the selected instant, for example both
      // at midnight of the same day; a different time of day on that date does not match.
      final Boolean selected = Boolean.valueOf(day.equals(selectedDate));

      if (selected.booleanValue()) {
        holder.layout.setSelected(true);

        holder.solarText.setTextColor(Color.WHITE);
        holder.lunarText.setTextColor(Color.WHITE);
      } else {
        holder.layout.setSelected(false);

        // Saturday and Sunday use the text_black_4 colour and other days black. Colours are set on
        // every bind because a recycled cell may still carry white text from a selected day.
        final int dow = day.get(Calendar.DAY_OF_WEEK);
        final boolean isWeekend = dow == Calendar.SATURDAY || dow == Calendar.SUNDAY;

        if (isWeekend) {
          holder.solarText.setTextColor(this.context.getResources().getColor(
              R.color.text_black_4));
          holder.lunarText.setTextColor(this.context.getResources().getColor(
              R.color.text_black_4));
        } else {
          holder.solarText.setTextColor(Color.BLACK);
          holder.lunarText.setTextColor(Color.BLACK);
        }
      }
    }

    return convertView;
  }

  /**
   * Keeps the new list reference rather than copying it and copies the new selection's time.
   * notifyDataSetChanged then makes the grid rebind every visible cell.
   */
  public final void updateData(List list, Calendar selectedDate) {
    this.items = list;

    syncCalendar(selectedDate);

    notifyDataSetChanged();
  }

  private void syncCalendar(Calendar calendar) {
    this.selectedDate.setTimeInMillis(calendar.getTimeInMillis());
  }

}
