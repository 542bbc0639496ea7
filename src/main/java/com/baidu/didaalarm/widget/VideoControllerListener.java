/*
 * Empty interface; VideoView keeps an instance of it in its loadingState field.
 */
package com.baidu.didaalarm.widget;

public interface VideoControllerListener {
}
