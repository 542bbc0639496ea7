/*
 * Backs a list of clocks using the same header and clock row scheme as ClockListAdapter2. Type 0
 * rows show a creation-date title. Type 1 rows show a title naming the first owner, a status text
 * and color, the creation time and the full alarm date and time. The status indexes both the
 * clockStatus string array and ClockBannerIds.bannerIds, so each needs an entry for every status
 * value. Rows get detail and long-press listeners that change the shared list, and
 * notifyDataSetChanged trims a trailing header.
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
import com.baidu.didaalarm.data.model.ClockOwner;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.utils.ClockBannerIds;
import com.baidu.didaalarm.utils.DateUtils2;
import com.baidu.didaalarm.widget.NumberView;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.ArrayList;

public final class OtherRemindAdapter extends BaseAdapter {

    Context                 context;
    /**
     * Shared with the caller and with the delete listener, which removes rows from it.
     */
    ArrayList               clocks;

    private DisplayImageOptions     imageOptions;

    /**
     * Loaded once from the clockStatus array and indexed by the owner's status.
     */
    private String[]        statusNames;//闹钟状态名

    public OtherRemindAdapter(Context context, ArrayList clocks) {
        this.context = context;
        this.clocks = clocks;
        this.imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        statusNames = this.context.getResources().getStringArray(R.array.clockStatus);
    }

    @Override
    public int getViewTypeCount() {
        // Covers the header and clock row types; every row's view type must be 0 or 1.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        if (convertView == null) {
            switch (type) {
            case 0:
                convertView = View.inflate(context, R.layout.activity_remind_other_item_date, null);
                OtherDateViewHolder dateViewHolder = new OtherDateViewHolder(this);
                dateViewHolder.dateTitle = (TextView) convertView.findViewById(R.id.tv_date_title);
                convertView.setTag(dateViewHolder);
                break;
            case 1:
                convertView = View.inflate(context, R.layout.activity_remind_other_item, null);
                OtherClockViewHolder clockViewHolder = new OtherClockViewHolder(this);
                clockViewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                clockViewHolder.status = (TextView) convertView.findViewById(R.id.tv_status);//闹钟的状态,未开始，关闭闹钟等~
                clockViewHolder.timeLine = (ImageView) convertView.findViewById(R.id.time_line);
                clockViewHolder.createTime = (NumberView) convertView.findViewById(R.id.create_time);//闹钟的创建时间
                clockViewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                clockViewHolder.alarmTime = (NumberView) convertView.findViewById(R.id.alarm_time);
                convertView.setTag(clockViewHolder);
                break;
            default:
                break;
            }
        }

        switch (type) {
        case 0:
             // Headers here show the creation date, while the clock list shows the alarm date.
             String dateTitle = ((Clock) clocks.get(position)).getViewCreateDate();
             ((OtherDateViewHolder) convertView.getTag()).dateTitle.setText(dateTitle);
             break;
         case 1:
             OtherClockViewHolder viewHolder = (OtherClockViewHolder) convertView.getTag();
             Clock clock = (Clock) clocks.get(position);
             String remindTitle = context.getString(R.string.remind_other_title);
             String str = "";
             // An owner value of 0 shows the raw owner phone; any other value looks the phone up
             // among the contacts.
             if (((ClockOwner)clock.getClockOwner().get(0)).getOwner() == 0) {
                 str = ((ClockOwner)clock.getClockOwner().get(0)).getOwnerPhone();
             } else {
                 str = ContactManager.getInstance().getContactNameByNumber(((ClockOwner)clock.getClockOwner().get(0)).getOwnerPhone());
             }
             remindTitle = String.format(remindTitle, str, clock.getTitle());
             viewHolder.title.setText(remindTitle);

             // The history time line is set on every bind. It is then replaced by a fixed drawable
             // URI for the first row and for any row directly under a header.
             viewHolder.timeLine.setImageResource(R.drawable.time_line_history);
             if (position == 0) {
                 ImageLoader.getInstance().displayImage("drawable://2130838068", viewHolder.timeLine, imageOptions);
             } else {
                 if (((Clock) clocks.get(position - 1)).getViewType() == 0) {
                     ImageLoader.getInstance().displayImage("drawable://2130838068", viewHolder.timeLine, imageOptions);
                 }
             }
             viewHolder.createTime.showPlain(DateUtils2.formatWithPattern(clock.getCreateTime(), "HH:mm"));
             ImageLoader.getInstance().displayImage("drawable://2130837834", viewHolder.icon, imageOptions);
             viewHolder.icon.setVisibility(View.GONE);
             // When the owner equals the stored user_id preference, multiple_remind replaces the
             // status name. parseInt throws NumberFormatException if that preference is not a
             // number.
             if (((ClockOwner)clock.getClockOwner().get(0)).getOwner() == Integer.parseInt(PreferenceUtil.getString("user_id"))) {
                 viewHolder.status.setText(R.string.multiple_remind);
             } else {
                 // The status indexes statusNames directly, so a status outside the array throws
                 // ArrayIndexOutOfBoundsException.
                 viewHolder.status.setText(statusNames[((ClockOwner)clock.getClockOwner().get(0)).getStatus()]);
             }
             //根据status更改字体颜色
             viewHolder.status.setTextColor(context.getResources().getColor(ClockBannerIds.bannerIds[((ClockOwner)clock.getClockOwner().get(0)).getStatus()]));

             //打开详情页
             ((View) viewHolder.status.getParent()).setOnClickListener(new OtherDetailClickListener(this, clock));
             // The alarm time shows the full date and time, while createTime above shows only
             // HH:mm.
             String content = DateUtils2.formatWithPattern(clock.getAlarmDateTime(), "yyyy-MM-dd   HH:mm");
             viewHolder.alarmTime.showPlain(content);
             ((View)viewHolder.status.getParent()).setOnLongClickListener(new OtherLongClickListener(this, position, clock));
             break;
         default:
             break;
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Removes a header left as the last row after a delete, one per call, before the redraw.
        if (clocks.size() > 0) {
            Clock clock = (Clock) clocks.get(clocks.size() - 1);
            if (clock.getViewType() == 0) {
                clocks.remove(clocks.size() - 1);
            }
        }
        super.notifyDataSetChanged();
    }
}
