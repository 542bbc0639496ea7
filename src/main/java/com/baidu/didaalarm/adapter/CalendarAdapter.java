/*
 * Lists the clocks that fall on one calendar day and renders each as a clock_item row. The list is
 * loaded once in the constructor from CalendarDayProvider and is not reloaded afterwards. Each row
 * shows the alarm's HH:mm time, a title prefixed according to who created the clock and who it is
 * for, and the scheduler's display text. Rows are recycled through a CalendarViewHolder kept in
 * the view tag. Every bind attaches a new CalendarClickListener, which opens that clock's detail
 * screen.
 */
package com.baidu.didaalarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.data.model.ClockOwner;
import com.baidu.didaalarm.manager.AlarmScheduler;
import com.baidu.didaalarm.manager.CalendarDayProvider;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.utils.DateUtils2;
import com.baidu.didaalarm.utils.UserAccount;
import com.baidu.didaalarm.widget.NumberView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历页数据列表适配器
 */
public final class CalendarAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;

    /**
     * Replaced by the provider's result in the constructor; it may end up null, which getCount
     * treats as an empty list.
     */
    private List clocks = new ArrayList();

    public CalendarAdapter(Context context, Calendar calendar) {
        super();

        this.context = context;
        inflater = LayoutInflater.from(context);

        CalendarDayProvider.getInstance();
        clocks = CalendarDayProvider.getClocksForDate(calendar);
    }

    @Override
    public final int getCount() {
        // A null list yields zero rows, so the ListView shows nothing.
        return clocks == null ? 0 : clocks.size();
    }

    @Override
    public final Object getItem(int position) {
        return clocks.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        CalendarViewHolder holder = null;

        // Views are inflated and looked up only for fresh rows; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.clock_item, null);

            holder = new CalendarViewHolder(this);
            holder.eventText = (TextView) convertView.findViewById(R.id.clock_item_event);
            holder.timeView = (NumberView) convertView.findViewById(R.id.clock_item_time);
            holder.dateText = (TextView) convertView.findViewById(R.id.clock_item_date);
            convertView.setTag(holder);

        } else {
            holder = (CalendarViewHolder) convertView.getTag();
        }

        Clock clock = (Clock) clocks.get(position);
        String clockDatetime = DateUtils2.formatWithPattern(clock.getAlarmDateTime(),
                "yyyy-MM-dd HH:mm:ss");
        // "yyyy-MM-dd " is 11 characters, so characters 11 to 15 are exactly the "HH:mm" part of
        // the formatted string.
        String clockTime = clockDatetime.substring(11, 16);
        holder.timeView.setNumberText(clockTime);

        // The prefix depends on the first owner and the creator compared with the current user.
        // Both are me: no prefix. Created by me for someone else: reminder_other_people with the
        // owner's contact name. Owned by me but created by someone else: other_reminder_me with
        // the creator's contact name. Any other case: no prefix. All of this needs at least one
        // ClockOwner.
        String name = "";
        if (((ClockOwner) clock.getClockOwner().get(0)).getOwner() == UserAccount.getUserId()
                && clock.getCreator() == UserAccount
                        .getUserId()) {// 自建自提
        } else if (((ClockOwner) clock.getClockOwner().get(0)).getOwner() != UserAccount.getUserId()
                && clock.getCreator() == UserAccount.getUserId()) { // 自建K友提
            name = context.getResources().getString(R.string.reminder_other_people);
            name = String.format(
                    name,
                    ContactManager.getInstance().getContactNameByNumber(
                            ((ClockOwner) clock.getClockOwner().get(0)).getOwnerPhone()));
        } else if (((ClockOwner) clock.getClockOwner().get(0)).getOwner() == UserAccount.getUserId()) { // K友建自提
            name = context.getResources().getString(R.string.other_reminder_me);
            name = String.format(
                    name,
                    ContactManager.getInstance().getContactNameByNumber(clock.getCreatorPhone()));
        }
        holder.eventText.setText(name + clock.getTitle());
        holder.dateText.setText(AlarmScheduler.getInstance().getDisplayText(clock));

        // The listener goes on the row container two levels above the event text, not on
        // convertView itself.
        View clockItem = (View) holder.eventText.getParent().getParent();

        // A new listener is made on every bind, so a recycled row opens the clock it currently
        // shows.
        clockItem.setOnClickListener(new CalendarClickListener(this, clock));

        return convertView;

    }
}
