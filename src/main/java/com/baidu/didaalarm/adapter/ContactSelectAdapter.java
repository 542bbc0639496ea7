/*
 * Shows selected contacts as a plain list of names. getView inflates the item layout only for new
 * rows and caches the name view in a ContactSelectHolder stored as the view's tag. On every call
 * it sets that name from the Contact at the position.
 */
package com.baidu.didaalarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Contact;

import java.util.ArrayList;

/**
 * 选择联系人列表适配器，布局位于“../res/layout/activity_contact_list_selected_item.xml”
 */
public final class ContactSelectAdapter extends BaseAdapter {
    private Context context;
    private ArrayList contacts;

    private LayoutInflater inflater;

    public ContactSelectAdapter(Context context, ArrayList contacts)
    {
        this.context = context;
        this.contacts = contacts;
        // The inflater is fetched once here and reused for every row.
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount()
    {
        return contacts.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return contacts.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        ContactSelectHolder holder = null;

        if (view == null)
        {
            // Passing the parent with attach set to false gives the row the parent's layout params
            // without adding it; the list view adds the row itself.
            view = inflater.inflate(
                    R.layout.activity_contact_list_selected_item, parent, false);
            holder = new ContactSelectHolder(this);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (ContactSelectHolder) view.getTag();
        }

        // position must be below getCount; a larger one makes ArrayList.get throw
        // IndexOutOfBoundsException.
        holder.nameView.setText(((Contact) contacts.get(position)).getName());
        return view;
    }
    
}
