/*
 * Orders Contact objects by the natural, case-sensitive string order of getAlpha();
 * ContactListAdapter2 sorts with it before grouping rows by first letter.
 */
package com.baidu.didaalarm.adapter;

import com.baidu.didaalarm.data.model.Contact;

import java.util.Comparator;

final class AlphaComparator implements Comparator {

    final ContactListAdapter2 adapter;

    AlphaComparator(ContactListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int compare(Object x, Object y) {
        Contact xItem = (Contact) x;
        Contact yItem = (Contact) y;
        return xItem.getAlpha().compareTo(yItem.getAlpha());
    }

}
