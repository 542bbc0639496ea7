/*
 * Opens the social share panel for a title, text, link and optional bitmap, attaching the device's
 * last known location when one can be read. Each call sends its results to a new ShareListener,
 * which shows the success or error dialog.
 */
package com.baidu.didaalarm.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.SocialShare;

/**
 * Helper Class for using social Sharing component
 */
public final class ShareHelper {

    public static void share(final Context ctx, final String title, final String content,
            final String url, final Bitmap bmp) {
        final ShareContent shareContent = new ShareContent(title, content, url);

        if (bmp != null) {
            shareContent.setImageData(bmp);
        }
        shareContent.setQQFlagType(2);
        shareContent.setQQRequestType(1);

        shareContent.setLocation(getLastLocation(ctx));
        shareContent.setWXMediaObjectType(5);
        // ctx must be an Activity, since it is cast to reach the window whose decor view anchors
        // the panel.
        SocialShare.getInstance(ctx).show(((Activity) ctx).getWindow().getDecorView(),
                shareContent, SocialShare.Theme.LIGHT,
                new ShareListener(ctx));
    }

    /**
     * Picks the best provider for fine accuracy at low power with cost allowed, including disabled
     * providers, and returns its last fix. Any exception, such as missing location permission,
     * gives null, which share passes on.
     */
    private static Location getLastLocation(final Context ctx) {
        Location loc = null;
        try {
            LocationManager locationManager =
                    (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);

            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            String provider = locationManager.getBestProvider(criteria, false);
            loc = locationManager.getLastKnownLocation(provider);
        } catch (Exception ignore) {
            // nothing
        }
        return loc;
    }

}
