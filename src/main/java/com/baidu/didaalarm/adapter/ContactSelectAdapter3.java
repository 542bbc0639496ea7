/*
 * Backs a sectioned, multi-select contact list. buildList sorts contacts by alpha and puts a
 * one-letter header String before each new letter, recording header positions for
 * getAlphaPosition. checkedStates holds a Boolean per list position. The two click listeners call
 * isSelectionLimitReached, syncSelection and updateSelectedCount, which keep the registered-user
 * count, the phone-number count and selectedContacts in step. getSelectedUserIds and
 * getSelectedNumbers later read the checks against contactsOnly. A per-day SMS counter is kept in
 * preferences as today's start millis, "#", then a count. It caps how many numbers can be picked,
 * and recordSmsSent adds the current number count to it.
 */
package com.baidu.didaalarm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.activity.ContactSelectActivity;
import com.baidu.didaalarm.data.model.Contact;
import com.baidu.didaalarm.utils.DateUtils2;
import com.baidu.didaalarm.utils.ToastUtil;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class ContactSelectAdapter3 extends BaseAdapter {

	/**
	 * Rows as displayed, with header Strings and Contact objects mixed; getView and both listeners
	 * index it by row position.
	 */
	public ArrayList items;
	public Context context;
	/**
	 * One Boolean per row, appended by initCheckStates. Outside search mode it is read at the row
	 * position; in search mode it is read at the contactsOnly index found by id.
	 */
	public ArrayList checkedStates;
	public ArrayList contacts; // 一直维护的所有contact list
	OnSelectionChangedListener listener = null;
	public ArrayList contactsOnly; // 构造时建立的完整列表，refresh()不会重建

	private HashMap alphaIndex;
	/**
	 * selectedIdCount counts checked contacts with getListUser() > 0, and selectedNumberCount
	 * counts those with 0. Both change only through updateSelectedCount and clearSelection.
	 */
	private int selectedIdCount = 0;
	private int selectedNumberCount = 0;
	/**
	 * A new check is refused once the two counts together reach this value.
	 */
	private int maxSelectCount = 20;
	/**
	 * The stored count for today, plus the selected numbers, plus the one being added, may not
	 * exceed this value.
	 */
	private int maxSmsPerDay = 50; // 50条

	// 已选联系人
	private ArrayList selectedContacts;

	public ContactSelectAdapter3(Context context, ArrayList contacts, OnSelectionChangedListener listener) {
		this.context = context;
		this.contacts = contacts;
		this.alphaIndex = new HashMap();
		this.items = new ArrayList();
		this.contactsOnly = new ArrayList();
		// Both calls share alphaIndex. The second call clears it and refills it from the same
		// sorted contacts, so it matches both lists.
		this.buildList(this.contacts, this.items, this.alphaIndex);
		this.buildList(this.contacts, this.contactsOnly, this.alphaIndex);
		this.selectedContacts = new ArrayList();
		this.initCheckStates();
		this.listener = listener;
	}

	/**
	 * Sorts source in place, then copies it into target with a header String before each run of
	 * contacts whose getAlpha() shares a first character, and maps each header to its target
	 * position. Example: alphas "an", "bo", "by" give target ["a", c1, "b", c2, c3] and index
	 * {a=0, b=2}.
	 */
	private void buildList(ArrayList source, ArrayList target, HashMap index) {
		Collections.sort(source, new AlphaComparator2(this));
		target.clear();
		index.clear();
		int size = source.size();
		String currentAlpha = "";

		for (int position = 0; position < size; ++position) {
			Contact contact = (Contact) source.get(position);

			// Any exception, such as from an alpha with no first character, silently skips just
			// that contact.
			try {
				if (!currentAlpha.equals(contact.getAlpha().substring(0, 1))) {
					currentAlpha = contact.getAlpha().substring(0, 1);
					index.put(currentAlpha, target.size());
					target.add(currentAlpha);
				}

				target.add(contact);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Appends one false per current row; entries already in the list are kept, not reset.
	 */
	private void initCheckStates() {
		if (this.items != null) {
			if (this.checkedStates == null) {
				this.checkedStates = new ArrayList();
			}

			int size = this.items.size();

			for (int position = 0; position < size; ++position) {
				this.checkedStates.add(false);
			}
		}

	}

	// 判断条件：选择总人数达到上限；当天短信总数超过50
	boolean isSelectionLimitReached(int position) {
		// Returns true when a new check must be refused, and shows a toast giving the reason. The
		// group limit sets ret without returning, so the SMS check still runs. Example for a
		// number-only contact with today's stored count 48 and selectedNumberCount 1: 48+1+1 = 50,
		// which is not above 50, so the check is allowed. With 49 stored the sum is 51 and the
		// check is refused.
		boolean ret = false;
		// A parse or cast failure below lands in the empty catch, and ret is returned as set so
		// far.
		try {
			if (this.selectedIdCount + this.selectedNumberCount >= this.maxSelectCount) {
				ret = true;
				ToastUtil.showToastRes(this.context, R.string.max_selected_count);
			}

			// 短信发送条数超过50条检查
			String smsCount = PreferenceUtil.getString("send_sms_count_one_day");
			// When no counter is stored yet, one is created with today's start and a zero count,
			// and only the group-limit result is returned.
			if (smsCount == null) {
				PreferenceUtil.putString("send_sms_count_one_day",
						DateUtils2.getTodayStartMillis() + "#" + 0);
				return ret;
			}

			String[] count = smsCount.split("#");

			// 如果是手机号码且已发送短信超过50条
			if (((Contact) this.items.get(position)).getListUser() == 0
					&& Long.parseLong(count[0]) == DateUtils2.getTodayStartMillis()) {
				if (Integer.parseInt(count[1]) + this.selectedNumberCount + 1 > this.maxSmsPerDay) {
					ret = true;
					ToastUtil.showToastRes(this.context, R.string.max_sms_count);
					return true;

				}
			}

			// When the stored day is not today, the counter is reset to today with a count of 0.
			if (Long.parseLong(count[0]) != DateUtils2.getTodayStartMillis()) {
				PreferenceUtil.putString("send_sms_count_one_day",
						DateUtils2.getTodayStartMillis() + "#" + 0);
			}
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * Adds selectedNumberCount to the stored count when it belongs to today; otherwise it resets
	 * the counter to today with 0. Parse failures, including a null counter, are swallowed.
	 */
	public final void recordSmsSent() {
		try {

			String smsCount = PreferenceUtil.getString("send_sms_count_one_day");
			String[] count = smsCount.split("#");
			// 同一天则累加已选号码数，否则重置
			if (Long.parseLong(count[0]) == DateUtils2.getTodayStartMillis()) {
				PreferenceUtil.putString("send_sms_count_one_day",
						DateUtils2.getTodayStartMillis() + "#"
								+ (Integer.parseInt(count[1]) + this.selectedNumberCount));
			} else {
				PreferenceUtil.putString("send_sms_count_one_day",
						DateUtils2.getTodayStartMillis() + "#" + 0);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * A contact with getListUser() above zero counts as a registered user, and one with zero
	 * counts as a bare number; any other value changes nothing. Unchecking removes the contact
	 * from selectedContacts via equals.
	 */
	void updateSelectedCount(boolean checked, Contact contact) {
		// 更新已选电话和已注册用户的数量, 同时记录已选联系人对象
		if (checked) {
			if (contact.getListUser() == 0) {
				++this.selectedNumberCount;
				this.selectedContacts.add(contact);
			} else if (contact.getListUser() > 0) {
				++this.selectedIdCount;
				this.selectedContacts.add(contact);
			}
		} else if (contact.getListUser() == 0) {
			--this.selectedNumberCount;
			this.selectedContacts.remove(contact);
		} else if (contact.getListUser() > 0) {
			--this.selectedIdCount;
			this.selectedContacts.remove(contact);
		}
	}

	/**
	 * Returns the index of the contactsOnly entry whose id equals the row contact's id, after
	 * updating the counts with that entry. It returns 0 when no entry matches.
	 */
	int syncSelection(int position, boolean checked) {
		// 同步搜索结果
		Contact contact = (Contact) this.items.get(position);
		int size = this.contactsOnly.size();

		for (int index = 0; index < size; ++index) {
			Object item = this.contactsOnly.get(index);
			if (item instanceof Contact && contact.getId().longValue() == ((Contact) item).getId().longValue()) {
				this.updateSelectedCount(checked, (Contact) item);
				return index;
			}
		}

		return 0;
	}

	/**
	 * Counts the true entries in checkedStates, so the result is independent of selectedContacts.
	 */
	public final int getSelectedCount() {
		// 获取已经选择的个数
		int size = this.checkedStates.size();

		int count = 0;

		for (int index = 0; index < size; ++index) {
			if (((Boolean) this.checkedStates.get(index)).booleanValue()) {
				++count;
			}
		}

		return count;
	}

	/**
	 * Returns the adapter's own list rather than a copy, so callers see later changes.
	 */
	public final ArrayList getSelectedContacts() {
		return this.selectedContacts;
	}

	/**
	 * Sized from selectedIdCount. It is filled from checked positions whose contactsOnly entry has
	 * getListUser() > 0, and that value is stored as the id.
	 */
	public final int[] getSelectedUserIds() {
		// 获取已选注册用户的id
		int[] ids = new int[this.selectedIdCount];
		int count = 0;
		if (this.selectedIdCount != 0) {
			int size = this.checkedStates.size();

			for (int index = 0; index < size; ++index) {
				if (((Boolean) this.checkedStates.get(index)).booleanValue()
						&& this.contactsOnly.get(index) instanceof Contact
						&& ((Contact) this.contactsOnly.get(index)).getListUser() > 0) {
					ids[count] = ((Contact) this.contactsOnly.get(index)).getListUser();
					++count;
				}
			}
		}

		return ids;
	}

	/**
	 * Uses the same scan as getSelectedUserIds, but for contacts with getListUser() of 0, storing
	 * their numbers.
	 */
	public final String[] getSelectedNumbers() {
		// 获得已选的电话号码
		String[] numbers = new String[this.selectedNumberCount];
		int count = 0;
		if (this.selectedNumberCount != 0) {
			int size = this.checkedStates.size();

			for (int index = 0; index < size; ++index) {
				if (((Boolean) this.checkedStates.get(index)).booleanValue()
						&& this.contactsOnly.get(index) instanceof Contact
						&& ((Contact) this.contactsOnly.get(index)).getListUser() == 0) {
					numbers[count] = ((Contact) this.contactsOnly.get(index)).getNumber();
					++count;
				}
			}
		}

		return numbers;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		return (long) position;
	}

	/**
	 * Two view types, 0 for headers and 1 for contacts, so a recycled view always carries the
	 * matching holder.
	 */
	public final int getViewTypeCount() {
		return 2;
	}

	public final int getItemViewType(int position) {
		return this.items.get(position) instanceof Contact ? 1 : 0;
	}

	/**
	 * A new view is inflated and given a holder as its tag; a recycled view is reused as it is.
	 */
	public final View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			switch (this.getItemViewType(position)) {
				case 0:
					view = View.inflate(context, R.layout.activity_contact_list_item_alpha, null);
					AlphaViewHolder2 newAlphaHolder = new AlphaViewHolder2(this);
					newAlphaHolder.label = (TextView) view.findViewById(R.id.tv_alpha);
					view.setTag(newAlphaHolder);
					break;
				case 1:
					view = View.inflate(context, R.layout.activity_contact_list_select_item, null);
					ContactViewHolder3 newHolder = new ContactViewHolder3(this);
					newHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
					newHolder.numberView = (TextView) view.findViewById(R.id.tv_number);
					newHolder.divider = view.findViewById(R.id.divide_line);
					newHolder.checkBox = (CheckBox) view.findViewById(R.id.cb_action);
					newHolder.registeredIcon = (ImageView) view.findViewById(R.id.iv_registered);
					view.setTag(newHolder);
			}
		}

		switch (this.getItemViewType(position)) {
			case 0:
				if (position > this.items.size() - 1) {
					break;
				}

				AlphaViewHolder2 alphaHolder = (AlphaViewHolder2) view.getTag();
				alphaHolder.label.setText(this.items.get(position).toString());
				break;
			case 1:
				if (position >= this.items.size()) {
					break;
				}

				ContactViewHolder3 holder = (ContactViewHolder3) view.getTag();
				Contact contact = (Contact) this.items.get(position);
				holder.nameView.setText(contact.getName());
				holder.numberView.setText(contact.getNumber());


				// In search mode the check state comes from the contactsOnly entry with the same
				// id, read from checkedStates at that index.
				if (((ContactSelectActivity) this.context).isSearchMode()) {
					CheckBox checkBox = holder.checkBox;
					int size = this.contactsOnly.size();
					boolean checked = false;
					int index = 0;

					while (index < size) {
						if (this.contactsOnly.get(index) instanceof Contact
								&& ((Contact) this.contactsOnly.get(index)).getId().longValue() == contact.getId().longValue() && ((Boolean) this.checkedStates.get(index)).booleanValue()) {
							checked = true;
							break;
						}

						++index;
					}
					checkBox.setChecked(checked);
				} else {
					holder.checkBox.setChecked(((Boolean) this.checkedStates.get(position)).booleanValue());
				}
				if (contact.getListUser() == 0) {
					holder.registeredIcon.setVisibility(View.INVISIBLE);
				} else if (contact.getListUser() > 0) {
					holder.registeredIcon.setVisibility(View.VISIBLE);
				}

				((View) holder.checkBox.getParent()).setOnClickListener(new RowClickListener2(this, position, view));
				holder.checkBox.setOnClickListener(new CheckBoxClickListener2(this, position, view));
				// The divider is hidden (View.GONE) when the next row is a header, and shown
				// (View.VISIBLE) otherwise, including on the last row.
				if (position < this.getCount() - 1 && !(this.items.get(position + 1) instanceof Contact)) {
					holder.divider.setVisibility(8);
				} else {
					holder.divider.setVisibility(0);
				}
		}

		return view;
	}

	public final boolean hasAlphaIndex(String alpha) {
		return this.alphaIndex.containsKey(alpha);
	}

	/**
	 * Call hasAlphaIndex first: for an absent letter the map returns null and unboxing it throws
	 * NullPointerException.
	 */
	public final int getAlphaPosition(String alpha) {
		return (Integer) this.alphaIndex.get(alpha);
	}

	/**
	 * Rebuilds items and alphaIndex from contacts. contactsOnly and the counts stay unchanged, and
	 * initCheckStates appends further false entries.
	 */
	public final void refresh() {
		this.buildList(this.contacts, this.items, this.alphaIndex);
		this.initCheckStates();
		this.notifyDataSetChanged();
	}

	/**
	 * Unchecks every contact and empties the counts and the selected list.
	 */
	public final void clearSelection() {
		int size = this.checkedStates.size();

		for (int index = 0; index < size; ++index) {
			this.checkedStates.set(index, false);
		}

		this.selectedIdCount = 0;
		this.selectedNumberCount = 0;
		this.selectedContacts.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Finds the contactsOnly entry with the same id, unchecks it, decrements the matching count,
	 * then redraws and reports the new count. An unknown id only redraws and reports.
	 */
	public final void deselectContact(Contact contact) {
		int size = this.contactsOnly.size();

		for (int index = 0; index < size; ++index) {
			if (this.contactsOnly.get(index) instanceof Contact
					&& contact.getId().longValue() == ((Contact) this.contactsOnly.get(index)).getId().longValue()) {
				this.checkedStates.set(index,false);

				this.updateSelectedCount(((Boolean) this.checkedStates.get(index)).booleanValue(), contact);
				break;
			}
		}

		this.notifyDataSetChanged();
		if (this.listener != null) {
			this.listener.onCountChanged(this.getSelectedCount());
		}

	}
}
