/*
 * Wraps an item with its selection flag, order, weight and offset.
 */
package com.baidu.didaalarm.widget;

final class SortableItem
{
    Object item;
    boolean selected;
    int order;
    float weight;
    float offset;

}
