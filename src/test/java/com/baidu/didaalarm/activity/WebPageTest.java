/*
 * Checks what the in-app web pages hand to their WebView, and when they show their network-failure
 * view. It also follows a pushed announcement broadcast to its notification and from there to the
 * page that notification opens. A shadow registered for every WebView records postUrl calls.
 * Expected URLs are built from the test server's base URL, so paths given relative in the app must
 * come out joined to that base.
 */
package com.baidu.didaalarm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import clockserver.ServerRule;

import com.baidu.didaalarm.FreshAppRule;
import com.baidu.didaalarm.R;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/** The in-app web pages and the pushed announcement; Robolectric's WebView loads nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPageTest.PostShadow.class)
public class WebPageTest {
    /**
     * Provides the base URL that every expected page address in these tests starts with.
     */
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public FreshAppRule fresh = new FreshAppRule();

    /** Robolectric's WebView keeps no trace of postUrl: this one does. */
    @Implements(WebView.class)
    public static class PostShadow extends ShadowWebView {
        /**
         * Only the last postUrl call is kept; a later call overwrites both fields.
         */
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] data) {
            postedUrl = url;
            postedData = data;
        }
    }

    @Test
    public void aHelpTopicPostsItsCategoryToTheAnswersPage() {
        HelpFeedBackActivity help = Robolectric.buildActivity(HelpFeedBackActivity.class).setup().get();
        // Runs work posted during setup before the list item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) help.findViewById(R.id.faq_listview)).performItemClick(null, 0, 0);
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class,
                shadowOf(help).getNextStartedActivity()).setup().get();

        // Shadow.extract yields a PostShadow because @Config registers it for WebView.
        PostShadow web = Shadow.extract(page.findViewById(R.id.common_webview));
        assertEquals(server.server().url() + "/clock/api/qa_question", web.postedUrl);
        // The first FAQ topic posts the body categoryId=1. The null last loaded URL below shows
        // the page was posted, not loaded.
        assertEquals("categoryId=1", new String(web.postedData));
        assertNull(web.getLastLoadedUrl());
    }

    @Test
    public void offlineThePageShowsTheFailureAndLoadsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // A null active network is how the page is made to see no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class).setup().get();

        assertEquals(View.VISIBLE, page.findViewById(R.id.common_net_failed).getVisibility());
        assertNull(shadowOf((WebView) page.findViewById(R.id.common_webview)).getLastLoadedUrl());
        // without a title it is the app's page
        assertEquals(page.getString(R.string.app_name), ((TextView) page.findViewById(R.id.tv_nav_title)).getText().toString());
    }

    @Test
    public void aPageThatDoesNotFinishShowsTheFailureAfterItsTimeout() throws Exception {
        ActiveWebViewActivity page = Robolectric.buildActivity(ActiveWebViewActivity.class).setup().get();
        // The timeout is lowered to 100 ms, so the 500 ms real sleep below outlasts it.
        page.timeoutMillis = 100;
        WebView web = page.findViewById(R.id.active_webview);
        // The page start is reported by hand, since nothing loads in this WebView.
        shadowOf(web).getWebViewClient().onPageStarted(web, server.server().url() + "/clock/page/announce", null);
        Thread.sleep(500);
        // Idling runs whatever was posted to the main looper during the sleep, including the
        // failure view's change.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, page.netFailedView.getVisibility());
    }

    @Test
    public void aPushedAnnouncementShowsItsNotificationWhichOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The announcement's URL is relative, and the page must join it to the server's base URL,
        // as the last assertion shows.
        String message = new JSONObject().put("active_key", "active_key").put("active_title", "新年活动")
                .put("active_url", "/clock/page/announce").put("active_description", "新年快乐").toString();
        app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).putExtra("message", message));
        shadowOf(Looper.getMainLooper()).idle();

        // The announcement is posted under notification id 4.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(4);
        assertEquals("新年活动", shadowOf(n).getContentTitle().toString());
        // The pending intent's saved intent is what a tap on the notification would start.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        ActiveWebViewActivity page = Robolectric.buildActivity(ActiveWebViewActivity.class, open).setup().get();
        assertEquals(server.server().url() + "/clock/page/announce",
                shadowOf((WebView) page.findViewById(R.id.active_webview)).getLastLoadedUrl());
    }
}
