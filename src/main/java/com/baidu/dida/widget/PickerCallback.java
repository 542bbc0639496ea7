/*
 * An interface declaring no methods, so it can serve only as a type.
 */
package com.baidu.dida.widget;

public interface PickerCallback {}
