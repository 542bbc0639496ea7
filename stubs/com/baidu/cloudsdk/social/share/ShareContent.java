// Stand-in for the maker's share SDK: what is to be shared.
package com.baidu.cloudsdk.social.share;

import android.graphics.Bitmap;
import android.location.Location;

public class ShareContent {
    private final String title;
    private final String content;
    private final String linkUrl;
    private Bitmap imageData;
    private Location location;
    private int qqFlagType;
    private int qqRequestType;
    private int wxMediaObjectType;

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

    public Bitmap getImageData() {
        return imageData;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setQQFlagType(int type) {
        this.qqFlagType = type;
    }

    public void setQQRequestType(int type) {
        this.qqRequestType = type;
    }

    public void setWXMediaObjectType(int type) {
        this.wxMediaObjectType = type;
    }
}
