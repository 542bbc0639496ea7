/*
 * Orders Contact objects by the natural String order of their getAlpha() values; the adapter sorts
 * its contact list with it before grouping rows by first letter.
 */
package com.baidu.didaalarm.adapter;

import com.baidu.didaalarm.data.model.Contact;

import java.util.Comparator;

final class AlphaComparator2 implements Comparator {

	final ContactSelectAdapter3 adapter;

	AlphaComparator2(ContactSelectAdapter3 adapter) {
		this.adapter = adapter;
	}

	public final int compare(Object first, Object second) {
		Contact firstContact = (Contact) first;
		Contact secondContact = (Contact) second;
		return firstContact.getAlpha().compareTo(secondContact.getAlpha());
	}

}
