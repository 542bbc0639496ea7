package com.baidu.didaalarm.widget;

/**
 * Declares no methods; only the type is used.
 */
public interface ScrollListener {
}
