/*
 * Shows a timeline that mixes date headers (view type 0) and clock rows (view type 1) from one
 * list; each Clock reports its own type. getView inflates a layout per type and caches a
 * DateViewHolder or ClockViewHolder in the tag. Clock rows get a title, an HH:mm time, repeat
 * markers and timeline decorations that depend on whether the previous item is a header.
 * notifyDataSetChanged drops a trailing date header before the refresh.
 */
package com.baidu.didaalarm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.utils.DateUtils2;
import com.baidu.didaalarm.widget.NumberView;
import com.baidu.dida.reminder.RemindSettings;

import java.util.List;

public final class ClockListAdapter extends BaseAdapter {
    private List clocks;
    private Context context;
    private DisplayImageOptions imageOptions;

    public ClockListAdapter(Context context, List clocks) {
        this.clocks = clocks;
        this.context = context;
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

    }

    @Override
    public final int getViewTypeCount() {
        // This count must cover every value getViewType returns (0 and 1), because ListView
        // recycles views by type.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return ((Clock) clocks.get(position)).getViewType();
    }

    @Override
    public final int getCount() {
        return clocks.size();
    }

    @Override
    public final Object getItem(int position) {
        return clocks.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        DateViewHolder dateViewHolder = null;
        ClockViewHolder clockViewHolder = null;
        // ListView only hands back a convertView of the same view type, so the later tag cast
        // matches the type.
        if (convertView == null) {
            switch (type) {
            case 0:
                convertView = View.inflate(context, R.layout.activity_remind_other_item_date, null);
                dateViewHolder = new DateViewHolder(this);
                dateViewHolder.title = (TextView) convertView.findViewById(R.id.tv_date_title);
                convertView.setTag(dateViewHolder);
                break;
            case 1:
                convertView = View.inflate(context, R.layout.activity_missed_remind_item, null);
                clockViewHolder = new ClockViewHolder(this);
                clockViewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                clockViewHolder.repeatText = (TextView) convertView.findViewById(R.id.tv_repeat);
                clockViewHolder.progressIcon = (ImageView) convertView.findViewById(R.id.iv_circle_progress);
                clockViewHolder.timeLine = (ImageView) convertView.findViewById(R.id.time_line);
                clockViewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_alarm_time);
                clockViewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                clockViewHolder.numberView = (NumberView) convertView.findViewById(R.id.number_view);
                clockViewHolder.repeatIcon = (ImageView) convertView.findViewById(R.id.iv_repeat);
                clockViewHolder.timeLineExtra = (ImageView) convertView.findViewById(R.id.time_line_extra);
                convertView.setTag(clockViewHolder);
                break;
            }
        }

        switch (type) {
        case 0:
            String date = ((Clock) clocks.get(position)).getViewAlarmDate();
            dateViewHolder = (DateViewHolder) convertView.getTag();
            dateViewHolder.title.setText(date);
            break;
        case 1:
            clockViewHolder = (ClockViewHolder) convertView.getTag();
            // The extra line is reset to visible first, because a recycled row may have had it
            // hidden by an earlier bind.
            clockViewHolder.timeLineExtra.setVisibility(View.VISIBLE);
            // A clock directly under a date header hides the extra line segment. For example, in
            // [date, clock, clock], position 1 hides it and position 2 shows it.
            if (position != 0
                    && getItemViewType(position - 1) == 0) {
                clockViewHolder.timeLineExtra.setVisibility(View.INVISIBLE);
            }
            Clock clock = (Clock) clocks.get(position);
            // For type-2 clocks, the title is built from remind_title using the creator's contact
            // name and the clock title.
            if (clock.getClockType() == 2) { // 友情闹钟
                String text = context.getResources().getString(R.string.remind_title);
                String realTitle = String.format(text,
                        ContactManager.getInstance().getContactNameByNumber(clock.getCreatorPhone()),
                        clock.getTitle()); // 加上前缀
                clockViewHolder.title.setText(realTitle);
            } else {
                clockViewHolder.title.setText(clock.getTitle());
            }
            // isAvailable 0 shows the repeat text and 1 hides it. Any other value leaves the
            // visibility from the row's previous bind.
            if (clock.getIsAvailable() == 0) { // 不可用
                clockViewHolder.repeatText.setVisibility(View.VISIBLE);
                clockViewHolder.numberView.setNumberText(DateUtils2.formatWithPattern(
                        clock.getAlarmDateTime(), "HH:mm"));
            } else if (clock.getIsAvailable() == 1) { // 可用
                clockViewHolder.repeatText.setVisibility(View.GONE);
                clockViewHolder.numberView.setNumberText(DateUtils2.formatWithPattern(
                        clock.getAlarmDateTime(), "HH:mm"));
            }
            // The default timeline image is set on every bind. The first row, and any row after a
            // header, then gets a different drawable loaded through ImageLoader from a fixed
            // resource URI.
            clockViewHolder.timeLine.setImageResource(R.drawable.time_line);

            // 时间线 上的点
            if (position == 0 || // 第一个或者上个是日期
                    ((Clock) clocks.get(position - 1)).getViewType() == 0) {

                ImageLoader.getInstance().displayImage(
                        "drawable://2130838068",
                        clockViewHolder.timeLine, imageOptions);
            }
            // 时间
            clockViewHolder.timeText.setText(DateUtils2.formatWithPattern(
                    clock.getAlarmDateTime(), "HH:mm"));
            // The repeat icon shows only for available clocks whose period RemindSettings reports
            // as repeating.
            if (clock.getIsAvailable() == 1 && RemindSettings.getInstance().isRepeatSet(clock.getPeriod())) {
                clockViewHolder.repeatIcon.setVisibility(View.VISIBLE);
            } else {
                clockViewHolder.repeatIcon.setVisibility(View.GONE);
            }

            break;
        }

        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Removes at most one trailing header per call, from the same list given to the
        // constructor. For example, [date, clock, date] becomes [date, clock].
        if (clocks.size() > 0 && ((Clock) clocks.get(clocks.size() - 1)).getViewType() == 0) { // 去掉最后一个日期
            clocks.remove(clocks.size() - 1);
        }
        super.notifyDataSetChanged();
    }

}
