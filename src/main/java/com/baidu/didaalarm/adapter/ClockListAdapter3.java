/*
 * Lists reminders sent to other people, one row per clock in a list that the row listeners in this
 * package also read and edit. Each row shows a dot for unseen changes, the title, the recipients
 * joined by "、", and the create and alarm times. It also shows either a multiple-recipient label
 * or the single recipient's status text and color. Each getView attaches new listeners to the
 * title's grandparent view: a tap opens the details and a long press opens the delete or resend
 * dialog. Rows are reused through a ClockViewHolder3 kept in the view tag.
 */
package com.baidu.didaalarm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.data.model.ClockOwner;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.utils.ClockBannerIds;
import com.baidu.didaalarm.utils.DateUtils2;
import com.baidu.didaalarm.widget.NumberView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ClockListAdapter3 extends BaseAdapter{

    /**
     * context
     */
	Context context;

    /**
     * Clock list
     */
	ArrayList clocks;

    /**
     * Lazy image loading option
     */
	private DisplayImageOptions imageOptions;

    /**
     * Status text
     */
	private String[] statusTexts;

	public ClockListAdapter3(Context context, ArrayList clocks) {
		this.context = context;
		this.clocks = clocks;
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		// Status labels are indexed by a ClockOwner's status value, and the same index picks the
		// color from ClockBannerIds.bannerIds, so both arrays must stay aligned in length and
		// order.
		statusTexts = this.context.getResources().getStringArray(R.array.clockStatus);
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClockViewHolder3 holder;
		String imageUrl = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activity_remind_other_list_item,
					null);
			holder = new ClockViewHolder3(this);
			holder.pointImage = (ImageView) convertView
					.findViewById(R.id.orange_point);
			holder.title = (TextView) convertView.findViewById(R.id.clock_title);
			holder.multiReminder = (TextView) convertView
					.findViewById(R.id.is_multi_reminder);
			holder.createTime = (NumberView) convertView
					.findViewById(R.id.create_time);
			holder.alarmTime = (NumberView) convertView
					.findViewById(R.id.alarm_time);
			holder.memberList = (TextView) convertView
					.findViewById(R.id.ta_member_list);
			convertView.setTag(holder);
		} else {
			holder = (ClockViewHolder3) convertView.getTag();
		}
		Clock clock = (Clock) clocks.get(position);
		String remindTo = context.getString(R.string.remind_other_title);

		// Any nonzero change flag shows the dot; ClockClickListener resets the flag to 0 when the
		// row is opened.
		if (clock.getNewChange() == 0) {
			holder.pointImage.setVisibility(View.GONE);
		} else {
			holder.pointImage.setVisibility(View.VISIBLE);
		}

		StringBuffer buffer = null;
		List clockOwners = clock.getClockOwnerWithoutSelf();

		// Names are joined as "A、B、C": each name is followed by "、" and the last separator is then
		// deleted. An owner value of 0 shows the raw phone number; any other value shows the
		// contact name looked up for that number.
		if(clockOwners != null && !clockOwners.isEmpty()){
			buffer = new StringBuffer();
			Iterator iterator = clockOwners.iterator();
			while(iterator.hasNext()){
				ClockOwner clockOwner = (ClockOwner) iterator.next();
				String name;
				if (clockOwner.getOwner() == 0) {
					name = clockOwner.getOwnerPhone();
				} else {
					name = ContactManager.getInstance().getContactNameByNumber(clockOwner.getOwnerPhone());
				}
				buffer.append(name);
				buffer.append("、");
			}
			int index = buffer.lastIndexOf("、");
			buffer.delete(index, index + 1);
			imageUrl = buffer.toString();
		}

		holder.memberList.setText(remindTo + imageUrl);

		holder.title.setText(clock.getTitle());

		// Both times use the same pattern, with four spaces between the date part and the hours
		// and minutes.
		long createTimeStamp = clock.getCreateTime();
		String createTime = DateUtils2.formatWithPattern(createTimeStamp,
				"yyyy-MM-dd    HH:mm");
		holder.createTime.setNumberText(createTime);

		long alarmTimeStamp = clock.getAlarmDateTime();
		String alarmTime = DateUtils2.formatWithPattern(alarmTimeStamp,
				"yyyy-MM-dd    HH:mm");
		holder.alarmTime.setNumberText(alarmTime);

		// With more than one recipient, the row shows a fixed label in one color. With exactly
		// one, it shows that recipient's status text in the color at the same status index.
		if (clockOwners.size() > 1) {
			holder.multiReminder.setText(R.string.multiple_remind);
			holder.multiReminder.setTextColor(context.getResources().getColor(R.color.text_black_4));
		} else {
			ClockOwner clockOwner = (ClockOwner) clockOwners.get(0);
			int status = clockOwner.getStatus();
			String statusText = statusTexts[status];
			holder.multiReminder.setText(statusText);
			holder.multiReminder.setTextColor(context.getResources().getColor(ClockBannerIds.bannerIds[status]));
		}

		((View) holder.title.getParent().getParent())
				.setOnClickListener(new ClockClickListener(this, clock));
		((View) holder.title.getParent().getParent())
				.setOnLongClickListener(new ClockLongClickListener2(this, position,
						clock));
		return convertView;
	}
}
