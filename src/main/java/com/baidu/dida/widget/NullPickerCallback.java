/*
 * An implementation of the empty PickerCallback interface, so it has nothing to override.
 */
package com.baidu.dida.widget;

final class NullPickerCallback implements PickerCallback {
}
