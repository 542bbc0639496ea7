/*
 * Opens VideoPreviewActivity for a tapped thumbnail, passing the video's file path as
 * "video_path". It starts the activity with request code 1009, so the hosting Activity gets the
 * result in onActivityResult.
 */
package com.baidu.didaalarm.adapter;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.baidu.didaalarm.activity.VideoPreviewActivity;

import java.util.Map;

final class VideoPreviewClickListener implements View.OnClickListener {
    final VideoBrowserAdapter adapter;
    private final Map item;

    VideoPreviewClickListener(VideoBrowserAdapter adapter, Map item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, VideoPreviewActivity.class);
        intent.putExtra("video_path", (String) item.get(MediaStore.MediaColumns.DATA));
        ((Activity) adapter.context).startActivityForResult(intent, 1009);
    }
}
