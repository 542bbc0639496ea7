/*
 * Base adapter for alphabetical contact lists. It sorts the given contacts by getAlpha() and
 * flattens them into rows, where each group of contacts sharing a first letter is preceded by that
 * letter as a String header row. alphaIndex maps each letter to its header's row position so the
 * list can jump to a section. getView inflates one of two layouts by row type, fills header rows
 * itself and leaves contact rows to the subclass's bindItem. Because notifyDataSetChanged rebuilds
 * the rows from contacts before redrawing, subclasses change contacts and then call it.
 */
package com.baidu.didaalarm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Contact;
import com.baidu.didaalarm.utils.CacheManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 联系人列表Adapter基类
 * <p/>
 */
public abstract class ContactListAdapter2 extends BaseAdapter {

    public Context context;
    /**
     * The caller's list is kept, not copied, and buildRows sorts it in place.
     */
    public ArrayList contacts;
    public ArrayList rows;
    private HashMap alphaIndex;
    public CacheManager helper;

    public ContactListAdapter2(Context context, ArrayList list) {
        this.context = context;
        this.contacts = list;

        this.helper = new CacheManager(context);

        buildRows();
    }

    /**
     * For example, alphas "beta", "alpha" and "apex" sort to "alpha", "apex", "beta" and give rows
     * ["a", alpha, apex, "b", beta] with alphaIndex {a=0, b=3}. Every getAlpha() must be
     * non-empty, since substring(0, 1) throws on an empty string.
     */
    private void buildRows() {
        Collections.sort(contacts, new AlphaComparator(this));
        rows = new ArrayList();
        alphaIndex = new HashMap();

        // 按首字母分组，每组前插入字母标题行
        String k = "";
        for (int i = 0, l = contacts.size(); i < l; i++) {
            Contact c = (Contact) contacts.get(i);
            // k starts empty, so the first contact always opens a group. Letters are
            // case-sensitive, so "A" and "a" form separate groups.
            if (!k.equals(c.getAlpha().substring(0, 1))) {
                k = c.getAlpha().substring(0, 1);
                alphaIndex.put(k, rows.size());
                rows.add(k);
            }
            rows.add(c);
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the ListView recycle header and contact views separately, so a
        // convertView passed to getView always carries the holder type of the row it is reused
        // for.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof Contact ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case 0:
                    convertView = View.inflate(context, R.layout.activity_contact_list_item_alpha,
                            null);
                    AlphaViewHolder aHolder = new AlphaViewHolder(this);
                    aHolder.label = ((TextView) convertView.findViewById(R.id.tv_alpha));
                    convertView.setTag(aHolder);
                    break;
                case 1:
                    convertView = View.inflate(context, R.layout.activity_contact_list_item, null);
                    ContactViewHolder2 cHolder = new ContactViewHolder2(this);
                    cHolder.container = ((RelativeLayout) convertView.findViewById(R.id.rl_contact_item));
                    cHolder.nameView = ((TextView) convertView.findViewById(R.id.tv_name));
                    cHolder.fromView = ((TextView) convertView.findViewById(R.id.tv_from));
                    cHolder.actionView = ((TextView) convertView.findViewById(R.id.btn_action));
                    cHolder.infoView = ((TextView) convertView.findViewById(R.id.tv_info));
                    cHolder.checkBox = ((CheckBox) convertView.findViewById(R.id.cb_action));
                    convertView.setTag(cHolder);
                    break;
            }
        }
        switch (getItemViewType(position)) {
            case 0:
                ((AlphaViewHolder) convertView.getTag()).label.setText(rows.get(position)
                        .toString());
                break;
            case 1:
                bindItem(position, convertView);
                break;
        }
        return convertView;
    }

    protected abstract void bindItem(int position, View convertView);

    public final boolean hasSection(String l) {
        return alphaIndex.containsKey(l);
    }

    /**
     * Call hasSection first: an unknown letter returns null from the map, and unboxing it throws
     * NullPointerException.
     */
    public final int getSectionIndex(String l) {
        return (Integer) alphaIndex.get(l);
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilding first keeps rows and alphaIndex in step with contacts before the list asks
        // for counts and views again.
        buildRows();
        super.notifyDataSetChanged();
    }

}
