/*
 * Panel positions and states; PanelDragCallback sets all but DRAGGING.
 */
package com.baidu.didaalarm.widget;

enum PanelState {
    EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
}
