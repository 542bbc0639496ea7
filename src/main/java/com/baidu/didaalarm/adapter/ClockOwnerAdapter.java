/*
 * Lists the recipients of one clock, one row per owner with a name and a status in its matching
 * color. Rows are reused through an OwnerViewHolder kept in the view tag.
 */
package com.baidu.didaalarm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.ClockOwner;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.utils.ClockBannerIds;

import java.util.List;

public final class ClockOwnerAdapter extends BaseAdapter {

    /**
     * context
     */
	private Context context;

    /**
     * Owner list
     */
	private List owners; 

    /**
     * The status text
     */
	private String[] statusTexts;

	public ClockOwnerAdapter(Context context, List owners) {
		this.context = context;
		this.owners = owners;
		// Indexed by owner status; the color for the same status comes from
		// ClockBannerIds.bannerIds.
		statusTexts = this.context.getResources().getStringArray(R.array.clockStatus);
	}

	@Override
	public int getCount() {
		return owners.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OwnerViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_remind_other_common_item,
					null);
			holder = new OwnerViewHolder(this);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.contact_name);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.contact_status);
			convertView.setTag(holder);
		} else {
			holder = (OwnerViewHolder) convertView.getTag();
		}
		ClockOwner owner = (ClockOwner) owners.get(position);
		String ownerName;
		// An owner value of 0 shows the raw phone number; any other value shows the contact name
		// looked up for that number.
		if (owner.getOwner() == 0) {
			ownerName = owner.getOwnerPhone();
		} else {
			ownerName = ContactManager.getInstance().getContactNameByNumber(owner.getOwnerPhone());
		}
		// The status must be a valid index into both the text and color arrays, or an
		// ArrayIndexOutOfBoundsException is thrown.
		String status = statusTexts[owner.getStatus()];

		holder.nameText.setText(ownerName);
		holder.statusText.setText(status);
		holder.statusText.setTextColor(context.getResources().getColor(ClockBannerIds.bannerIds[owner.getStatus()]));
		return convertView;
	}
}
