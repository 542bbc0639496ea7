/*
 * Backs the ring screen's sound list and plays the sound for a tapped row. The constructor fills
 * only one source: system sounds (one bundled asset plus the internal media store) or sound files
 * from the external media store. Row names go into items, one map per sound, so a row position is
 * also the index into whichever sound list was filled. playSound loads that entry into the
 * activity's player and records it as the activity's ring path and title, while setSelectedIndex
 * and getView mark the chosen row.
 */
package com.baidu.didaalarm.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.didaalarm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 声音列表的Adapter
 * 
 */
public final class SoundListAdapter extends BaseAdapter {
    /** 上下文对象. */
    private Context context = null;

    /** 列表实体信息. */
    private List items = new ArrayList();
    
    private LayoutInflater inflater;

    /** 当前选中的索引位置. */
    private int selectedIndex = -1;

    /** 系统铃声列表. */
    private List systemSounds = new ArrayList();

    /** SD卡声音列表. */
    private List sdSounds = new ArrayList();

    /** 内置铃声在assets中的路径. */
    private String currentPath = null;
    /**
     * Owner of the player and of the ring path and title fields that playSound reads and writes.
     */
    final RingActivity activity;
    /**
     * 构造函数.
     * 
     * @param context
     *            上下文对象
     */
    public SoundListAdapter(RingActivity pActivity,Context context,Boolean isSystemRing) {
        super();
        this.activity = pActivity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Exactly one loader runs, so the other sound list stays empty; playSound relies on this
        // to tell which list a row indexes.
        if (isSystemRing) {
			loadSystemSounds();
		}else {
			loadSdSounds();
		}
    }

    /**
     * 设置当前选中的对象索引.
     * 
     * @param index
     *            当前选中列
     */
    public final void setSelectedIndex(int index) {
        // Takes effect on the next getView; -1, the initial value, marks no row.
        this.selectedIndex = index;
    }
    
    public final int findSound(String soundPath, boolean isSdSound) {
        if (isSdSound) {
            return findSoundIndex(soundPath, this.sdSounds);
        }
        return findSoundIndex(soundPath, this.systemSounds);
    }
    
    /**
     * Returns the position of the first entry whose path matches, ignoring case, or -1 if nothing
     * matches or soundPath is null.
     */
    private static int findSoundIndex(String soundPath, List sounds) {
        for (int i = 0; i < sounds.size(); i++) {
            // For the asset entry this is the descriptor's toString, not a file path.
            String path = String.valueOf(((SoundItem) sounds.get(i)).soundPath);
            if (soundPath != null && soundPath.equalsIgnoreCase(path)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 播放声音.
     * 
     * @param index
     *            所选声音索引
     * @return whether the sound plays
     */
    public final boolean playSound(int index) {
        Object path = null;
        String name = null;
        // Takes the entry from systemSounds if that list has any items, else from sdSounds; an
        // index out of range throws here, before the try, so the ring fields are untouched.
        if (this.systemSounds.size() > 0) {
            path = ((SoundItem) this.systemSounds.get(index)).soundPath;
            name = ((SoundItem) this.systemSounds.get(index)).soundName;
        } else {
            path = ((SoundItem) this.sdSounds.get(index)).soundPath;
            name = ((SoundItem) this.sdSounds.get(index)).soundName;
        }

        // Saves the current ring fields so a failed attempt can put them back.
        this.activity.stopRing();
        String oldPath = this.activity.ringPath;
        String oldTitle = this.activity.ringTitle;
        try {
            // 重置播放器
            this.activity.player.reset();

            // currentPath不为空时，第0项为assets中的内置铃声
            if (this.currentPath != null && index == 0) {
                // Row 0 holds a descriptor only when currentPath was set while loading system
                // sounds; its offset and length pick out just this asset within the package file.
                AssetFileDescriptor fileDescriptor = (AssetFileDescriptor) path;
                this.activity.player.setDataSource(
                        fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength());
                // 重置自定义铃声的Data和Title
                this.activity.ringPath = null;
                this.activity.ringTitle = null;
            } else {
                // Every other entry holds a file path string from the media store DATA column.
                this.activity.player.setDataSource((String) path);
                // 设置自定义铃声的Data和Title
                this.activity.ringPath = (String) path;
                this.activity.ringTitle = name;
            }

            // prepare runs synchronously before start. If any step throws, nothing plays and
            // the previous ringPath and ringTitle are restored.
            this.activity.player.prepare();
            this.activity.player.start();
            return true;
        } catch (Exception e) {
            this.activity.ringPath = oldPath;
            this.activity.ringTitle = oldTitle;
            Log.w("SoundListAdapter", "play sound failed", e);
            return false;
        }
    }

    /**
     * 获取系统铃声.
     * 
     * @return 列表项数据
     */
    private List loadSystemSounds() {
        // Builds the system list: at most one bundled sound, the first file listed under the ring
        // root asset folder, followed by every sound in the internal media store.
        AssetManager assets = this.context.getAssets();
        String root_ring_dir = this.context.getResources().getString(R.string.ring_root_dir);
        // An asset error leaves the bundled entry out, and loading goes on with the media store.
        try {
            String[] files = assets.list(root_ring_dir);
            if (files.length > 0) {
                // Example: files {"a.mp3", "b.mp3"} give currentPath as the root folder plus
                // "/a.mp3" and the name "a", the text before the first dot; later files are not
                // listed.
                this.currentPath = root_ring_dir + "/" + files[0];
                AssetFileDescriptor fileDescriptor = assets
                        .openFd(this.currentPath);
                SoundItem sound = new SoundItem(this.activity);
                sound.soundName = files[0].substring(0, files[0].indexOf("."));
                sound.soundPath = fileDescriptor;
                this.systemSounds.add(sound);
            }
        } catch (Exception e) {
        }

        // Appended after the asset entry, so the bundled sound, when present, is always row 0.
        this.systemSounds.addAll(loadSounds(
                MediaStore.Audio.Media.INTERNAL_CONTENT_URI));

        // One name map per sound, in the same order, keeps rows aligned with sound indices.
        for (int i = 0; i < this.systemSounds.size(); i++) {
            Map map = new HashMap();
            map.put("soundName", ((SoundItem) this.systemSounds.get(i)).soundName);
            this.items.add(map);
        }

        return this.items;
    }

    /**
     * 获取SD卡中声音文件.
     * 
     * @return 列表项数据
     */
    private List loadSdSounds() {
        // Replaces the initial empty list; these entries all hold path strings, and currentPath
        // stays null, so playSound never takes the descriptor branch for them.
        this.sdSounds = loadSounds(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        for (int i = 0; i < this.sdSounds.size(); i++) {
            Map map = new HashMap();
            map.put("soundName", ((SoundItem) this.sdSounds.get(i)).soundName);
            this.items.add(map);
        }

        return this.items;
    }

    /**
     * 查询内容提供者,加载声音信息.
     * 
     * @param uri
     *            内容提供者URI
     * @return 匹配实体列表
     */
    private List loadSounds(Uri uri) {

        ContentResolver cr = this.context.getContentResolver();
        // TITLE comes first and DATA second, so the loop reads them as columns 0 and 1.
        String[] fileColumn = new String[] { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA };
        List list = new ArrayList();

        // 从内容提供者获取声音数据
        Cursor cur = null;
        try {
            // A failed query leaves cur null, and the method then returns an empty list.
            cur = cr.query(uri, fileColumn, null, null, null);
        } catch (Exception ex) {

        }

        // 获取游标列表对象数据
        if (cur != null && cur.getCount() > 0) {
            while (cur.moveToNext()) {
                SoundItem sound = new SoundItem(this.activity);
                sound.soundName = cur.getString(0);
                sound.soundPath = cur.getString(1);
                list.add(sound);
            }
        }

        // Closed after reading, including when the query returned no rows.
        if (cur != null) {
            cur.close();
        }

        return list;
    }

    /**
     * 获取项数量.
     * 
     * @return 列表项数量
     */
    public final int getCount() {
        return this.items.size();
    }

    /**
     * 获取项.
     * 
     * @return 该项实体对象
     */
    public final Object getItem(int position) {
        // Always null; getView reads row names from items directly.
        return null;
    }

    /**
     * 获取项Id.
     * 
     * @return 该项Id
     */
    public final long getItemId(int position) {
        return 0;
    }

    /**
     * 获取View视图.
     * 
     * @return 该项View视图
     */
    public final View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        SoundViewHolder holder = null;
        // A new row inflates the layout and caches its two views in a holder set as the tag; a
        // recycled row reuses that holder.
        if (convertView == null) {
            holder = new SoundViewHolder(this.activity);
            view = this.inflater.inflate(R.layout.ring_listview_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.soundName);
            holder.checkView = (ImageView) view.findViewById(R.id.checkStatus);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SoundViewHolder) view.getTag();
        }

        holder.nameView.setText(((Map) this.items.get(position)).get("soundName")
                .toString());

        // Only the row equal to selectedIndex shows the checked box; every other row is reset to
        // the default box, because a recycled row may still carry the old checked state.
        if (this.selectedIndex == position) {
            holder.checkView.setBackgroundResource(R.drawable.checkbox_checked);
        } else {
            holder.checkView.setBackgroundResource(R.drawable.checkbox_default);
        }
        return view;
    }

}
