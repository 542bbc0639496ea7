/*
 * Feeds a ListView with one flat list that mixes date header rows (view type 0) and clock rows
 * (view type 1), taking each row's type from the Clock itself. getView inflates one view holder
 * per type and caches it as the view's tag. It then binds either a date title or a clock's title,
 * schedule text, active or inactive styling and time. Each clock row gets a tap listener for
 * details and a long-press listener for the action dialog. Those listeners read the
 * package-visible context, clocks and listener fields and remove rows from the same list, and
 * notifyDataSetChanged first drops a trailing header row.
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
import com.baidu.didaalarm.manager.AlarmScheduler;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.utils.DateUtils2;
import com.baidu.didaalarm.utils.StringUtils;
import com.baidu.didaalarm.widget.NumberView;

import java.util.ArrayList;
import java.util.Calendar;

public final class ClockListAdapter2 extends BaseAdapter {

    Context                 context;
    /**
     * Raw list shared with the caller and with the click listeners, which remove rows from it
     * directly. Every element must be a Clock, whose view type decides how it renders.
     */
    ArrayList               clocks;
    /**
     * Called by the delete listener instead of notifyDataSetChanged when 15 or fewer rows remain.
     */
    OnListChangedListener   listener;

    /**
     * Built once and reused for every ImageLoader call, caching the loaded image in memory and on
     * disk.
     */
    private DisplayImageOptions imageOptions;
    
    public ClockListAdapter2(Context context, ArrayList clocks, OnListChangedListener listener) {
        this.context = context;
        this.clocks = clocks;
        this.listener = listener;
        this.imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getViewType returns, because ListView recycles views per type.
        // getView handles only 0 and 1.
        return 2;
    }
    
    @Override
    public int getItemViewType(int position) {
        return ((Clock) clocks.get(position)).getViewType();
    }
    
    @Override
    public int getCount() {
        return clocks.size();
    }

    @Override
    public Object getItem(int position) {
        return clocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids shift whenever a row above is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        int type = getItemViewType(position);

        // ListView hands back only views of the same type, so a recycled view already carries the
        // matching holder as its tag.
        if (convertView == null) {
            switch (type) {
            case 0:
                convertView = View.inflate(context, R.layout.activity_main_item_date, null);
                DateViewHolder2 dateViewHolder = new DateViewHolder2(this);
                dateViewHolder.dateTitle = (TextView) convertView.findViewById(R.id.tv_date_title);
                convertView.setTag(dateViewHolder);
                break;
            case 1:
                convertView = View.inflate(context, R.layout.activity_main_item, null);
                ClockViewHolder2 clockViewHolder = new ClockViewHolder2(this);
                clockViewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                clockViewHolder.repeat = (TextView) convertView.findViewById(R.id.tv_repeat);
                clockViewHolder.closed = (TextView) convertView.findViewById(R.id.tv_closed);
                clockViewHolder.circleProgress = (ImageView) convertView.findViewById(R.id.iv_circle_progress);
                clockViewHolder.timeLine = (ImageView) convertView.findViewById(R.id.time_line);
                clockViewHolder.alarmTime = (TextView) convertView.findViewById(R.id.tv_alarm_time);
                clockViewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                clockViewHolder.numberView = (NumberView) convertView.findViewById(R.id.number_view);
                clockViewHolder.repeatIcon = (ImageView) convertView.findViewById(R.id.iv_repeat);
                convertView.setTag(clockViewHolder);
                break;
            }
        }
        
        switch (type) {
        case 0:
            String title = ((Clock) clocks.get(position)).getViewAlarmDate();
            // Header titles are split on the year character 年. When the part before it equals the
            // current year, only the part after it is shown; a title with any other year is kept
            // whole.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // 当年的日期不显示年份
            String[] split = title.split("年");
            String dateTitle = (year == Integer.valueOf(split[0])) ? split[1] : title;
             ((DateViewHolder2) convertView.getTag()).dateTitle.setText(dateTitle);
             break;
         case 1:
             ClockViewHolder2 viewHolder = (ClockViewHolder2) convertView.getTag();
             Clock clock = (Clock) clocks.get(position);
             // For type 2, the creator is shown as the contact lookup result when it differs from
             // the creator phone. When it equals the phone, the stored creator name is used, and
             // failing that the raw phone.
             if (clock.getClockType() == 2) {
                 String remindTitle = context.getResources().getString(R.string.remind_title);
                 String name = ContactManager.getInstance().getContactNameByNumber(clock.getCreatorPhone());
                 if (!name.equals(clock.getCreatorPhone())) {
                     remindTitle = String.format(remindTitle, name, clock.getTitle());
                 } else if (name.equals(clock.getCreatorPhone())) {
                     if (!StringUtils.isEmptyOrNullString(clock.getCreatorName())) {
                         remindTitle = String.format(remindTitle, clock.getCreatorName(), clock.getTitle());
                     } else {
                         remindTitle = String.format(remindTitle, clock.getCreatorPhone(), clock.getTitle());
                     }
                 }
                 viewHolder.title.setText(remindTitle);
              } else {
                  viewHolder.title.setText(clock.getTitle());
              }
             // Calendar type 2 prefixes the lunar_calendar label to the scheduler's display text.
             if (clock.getCalendarType() == 2) {
                 String timeDesc = context.getString(R.string.lunar_calendar);
                 timeDesc = timeDesc + " " + AlarmScheduler.getInstance().getDisplayText(clock);
                 viewHolder.repeat.setText(timeDesc);
             } else {
                 viewHolder.repeat.setText(AlarmScheduler.getInstance().getDisplayText(clock));
             }
             // Unavailable clocks, and clocks with a nonzero pause time, get dimmed text, a
             // visible closed label and the inactive number style. Template id 5 shows the paused
             // text; every other template shows closed.
             if (clock.getIsAvailable() == 0 || clock.getPauseTime() != 0) {
                 //如果闹钟不可用或者是暂停闹钟，字体显示的颜色
                 viewHolder.title.setTextColor(context.getResources().getColor(R.color.white_thirty_transparency));
                 viewHolder.repeat.setTextColor(context.getResources().getColor(R.color.white_thirty_transparency));
                 viewHolder.closed.setVisibility(View.VISIBLE);
                 if (clock.getTemplateId() == 5L) {
                     viewHolder.closed.setText(R.string.paused);
                 } else {
                     viewHolder.closed.setText(R.string.closed_alarm);
                 }
                 viewHolder.numberView.showInactive(DateUtils2.formatWithPattern(clock.getAlarmDateTime(), "HH:mm"));
             } else if (clock.getIsAvailable() == 1 || clock.getPauseTime() == 0) {
                 viewHolder.title.setTextColor(context.getResources().getColor(R.color.white));
                 viewHolder.repeat.setTextColor(context.getResources().getColor(R.color.white_sixty_transparency));
                 viewHolder.closed.setVisibility(View.GONE);
                 viewHolder.numberView.showActive(DateUtils2.formatWithPattern(clock.getAlarmDateTime(), "HH:mm"));
             }

             // 增加打开闹钟详情事件
             ((View) viewHolder.title.getParent().getParent()).setOnClickListener(new ClockDetailClickListener(this, clock));

             // Both images are reset on every bind so a recycled row starts from the defaults. The
             // tap and long-press listeners are likewise replaced on each bind.
             viewHolder.circleProgress.setImageResource(R.drawable.circle_white_0);
             viewHolder.timeLine.setImageResource(R.drawable.time_line);

             //调整时间线
             if (position == 0) {
                 // The first row, and any clock directly under a header, gets a fixed drawable URI
                 // loaded into its time line, replacing the time_line default set above.
                 ImageLoader.getInstance().displayImage("drawable://2130838068", viewHolder.timeLine, imageOptions);
             } else {
                 if (((Clock) clocks.get(position - 1)).getViewType() == 0) {
                     ImageLoader.getInstance().displayImage("drawable://2130838068", viewHolder.timeLine, imageOptions);
                 }
             }

             viewHolder.alarmTime.setText(DateUtils2.formatWithPattern(clock.getAlarmDateTime(), "HH:mm"));
             // 增加长按删除事件
             ((View) viewHolder.title.getParent().getParent()).setOnLongClickListener(new ClockLongClickListener(this, position, clock));
            
             break;
        }
        
        return convertView;
    }
    
    @Override
    public void notifyDataSetChanged() {
        // A header left as the last row has no clock under it, so it is removed before the redraw.
        // Only one trailing header goes per call, and an empty list is skipped.
        if (clocks.size() > 0) {
            Clock clock = (Clock) clocks.get(clocks.size() - 1);
            if (clock.getViewType() == 0) {
                clocks.remove(clocks.size() - 1);
            }
        }
        super.notifyDataSetChanged();
    }
}
