/*
 * Contact list with a checkbox on each contact row. Ticking a box, or tapping anywhere on the row,
 * records that row's position, and getSelectedContacts turns the recorded positions back into
 * Contact objects.
 */
package com.baidu.didaalarm.adapter;

import android.content.Context;
import android.view.View;

import com.baidu.didaalarm.data.model.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选联系人列表Adapter
 * <p/>
 */
public final class ContactSelectAdapter2 extends ContactListAdapter2 {

  /**
   * Holds row positions as decimal strings, for example "4" for rows.get(4).
   */
  List selectedIds = new ArrayList();

  public ContactSelectAdapter2(Context context, ArrayList list) {
    super(context, list);
  }

  @Override
  protected final void bindItem(int position, View convertView) {
    if (position < rows.size()) {
      final ContactViewHolder2 holder = (ContactViewHolder2) convertView.getTag();
      final Contact contact = (Contact) rows.get(position);

      holder.nameView.setText(contact.getName());

      holder.checkBox.setVisibility(View.VISIBLE);
      // Listeners are replaced on every bind so a recycled row reports its current position.
      holder.checkBox.setOnCheckedChangeListener(new SelectionChangeListener(this, position));

      holder.container.setOnClickListener(new RowClickListener(this, holder, position));
    }
  }

  public final List getSelectedContacts() {
    List result = new ArrayList();

    for (int i = 0, l = selectedIds.size(); i < l; i++) {
      // A stored position that is out of range, or that now points at a letter header, makes the
      // lookup throw and is skipped, so the result can be shorter than selectedIds.
      try {
        result.add((Contact) this.rows.get(Integer.parseInt((String) selectedIds.get(i))));
      } catch (Exception e) {
      }
    }
    return result;
  }

}
