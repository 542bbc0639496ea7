/*
 * Receives the panel's slideOffset value as the panel slides.
 */
package com.baidu.didaalarm.widget;

public interface PanelSlideListener {
    void onPanelSlide(float slideOffset);
}
