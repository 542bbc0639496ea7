/*
 * Declares no members; implementing it only adds this type.
 */
package com.baidu.didaalarm.widget;

interface PagerMarker {
}
