// Stand-in for the maker's share SDK: what is to be shared. The system share sheet takes the
// title, text and link only, so the image, the location and the QQ and WeChat types are dropped.
package com.baidu.cloudsdk.social.share;

import android.graphics.Bitmap;
import android.location.Location;

public class ShareContent {
    private final String title;
    private final String content;
    private final String linkUrl;

    public ShareContent(String title, String content, String linkUrl) {
        this.title = title;
        this.content = content;
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setImageData(Bitmap imageData) {
    }

    public void setLocation(Location location) {
    }

    public void setQQFlagType(int type) {
    }

    public void setQQRequestType(int type) {
    }

    public void setWXMediaObjectType(int type) {
    }
}
