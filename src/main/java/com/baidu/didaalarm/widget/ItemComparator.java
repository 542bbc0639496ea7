/*
 * Orders SortableItem objects by ascending order field, using the difference of the two values.
 */
package com.baidu.didaalarm.widget;

import java.util.Comparator;

final class ItemComparator implements Comparator{

    public final int compare(Object arg0, Object arg2)
    {
        SortableItem s1 = (SortableItem)arg0;
        SortableItem s2 = (SortableItem)arg2;
        return s1.order - s2.order;
    }

}
