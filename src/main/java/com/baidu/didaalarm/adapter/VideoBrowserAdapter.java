/*
 * Shows a grid of videos from a list of column maps, each holding a file path, a duration and a
 * string check flag. The constructor inserts an empty map at index 0, so position 0 is a
 * record-entry cell that closes the screen and videos start at position 1. CheckBoxClickListener
 * writes check flags into the shared maps, moves selectedPosition and notifies the
 * SelectionListener. getView reads the flags back on every redraw.
 */
package com.baidu.didaalarm.adapter;

import android.content.Context;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.utils.ImageLoader;
import com.baidu.didaalarm.utils.VideoRecorder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class VideoBrowserAdapter extends BaseAdapter {

    /**
     * 需要变成不选状态，更新用的key
     */
    String checkedKey = "isChecked";
    Context context;
    List items;
    SelectionListener listener;
    private VideoRecorder mediaUtil;
    private ImageLoader imageLoader;
    /**
     * Index of the last ticked video; it starts at 0, the placeholder, so the first tick clears
     * the placeholder's flag.
     */
    int selectedPosition;

    public VideoBrowserAdapter(Context context, List items, SelectionListener listener) {
        this.context = context;
        this.items = items;

        //空数据作为占位，补偿header位置
        HashMap emptyData = new HashMap();
        // Inserts into the caller's own list, shifting every video up by one index.
        this.items.add(0, emptyData);

        // Runs after the insert, so the placeholder also gets a "false" flag; every element must
        // be a Map for the cast to succeed.
        markAllUnchecked();
        mediaUtil = new VideoRecorder(context);
        imageLoader = new ImageLoader(context);
        this.listener = listener;
    }

    /**
     * 初始化时，把所有item变成不选状态
     */
    private void markAllUnchecked() {
        Iterator<Map> iterator = items.iterator();
        while (iterator.hasNext()) {
            Map cur = iterator.next();
            cur.put(checkedKey, "false");
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_video_browser_item, null);
            holder = new VideoViewHolder(this);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_thumbnail);
            holder.duration = (TextView) convertView.findViewById(R.id.tv_duration);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select_video);
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }

        if (position > 0) {
            ((View) holder.duration.getParent()).setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            Map map = (Map) items.get(position);
            // The thumbnail loads through a callback that sets the bitmap and shows the duration
            // and check box again.
            imageLoader.display(holder.thumbnail, (String) map.get(MediaStore.MediaColumns.DATA), new ThumbnailLoadCallback(this, holder));
            // The duration is read from the map as a string and formatted by VideoRecorder.
            holder.duration.setText(mediaUtil.formatDuration((String) map.get(MediaStore.Video.VideoColumns.DURATION)));

            holder.thumbnail.setOnClickListener(new VideoPreviewClickListener(this, map));

            // A missing flag or any value other than "true" parses as false, leaving the box
            // unticked.
            holder.checkBox.setChecked(Boolean.parseBoolean((String) ((HashMap) items.get(position)).get(checkedKey)));
            // New listeners are created on each bind so that a recycled cell acts on its current
            // position and item.
            holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, position));
        } else {
            //第一项作为录制入口，隐藏时长和勾选框
            ((View) holder.duration.getParent()).setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
            // The placeholder cell shows the record button image in place of a thumbnail.
            holder.thumbnail.setImageResource(R.drawable.btn_record_video_selector2);
            holder.thumbnail.setOnClickListener(new CloseClickListener(this));
        }

        return convertView;
    }

    /**
     * Returns the last ticked position; unticking a box does not reset it, so check that item's
     * flag as well.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
