// Stand-in for the maker's share SDK. show hands the title, text and link to the system share
// sheet and tells the listener the share was handed on.
package com.baidu.cloudsdk.social.share;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.cloudsdk.IBaiduListener;

public class SocialShare {
    public enum Theme {
        LIGHT
    }

    private SocialShare() {
    }

    public static SocialShare getInstance(Context context) {
        return new SocialShare();
    }

    /** The stand-in holds no share session, so there is nothing to free. */
    public static void clean() {
    }

    public void show(View anchor, ShareContent content, Theme theme, IBaiduListener listener) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, content.getLinkUrl() == null ? content.getContent() : content.getContent() + " " + content.getLinkUrl());
        Intent chooser = Intent.createChooser(send, content.getTitle());
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        anchor.getContext().startActivity(chooser);
        listener.onComplete();
    }
}
