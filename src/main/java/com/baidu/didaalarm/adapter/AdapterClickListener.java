package com.baidu.didaalarm.adapter;

import android.view.View;

import java.util.Map;

/**
 * Passes the row's map to AlarmOtherAdapter.startTemplate when the row is tapped.
 */
final class AdapterClickListener implements View.OnClickListener {

    final AlarmOtherAdapter adapter;
    private final Map map;

    AdapterClickListener(AlarmOtherAdapter alarmOtherAdapter, Map map) {
        adapter = alarmOtherAdapter;

        this.map = map;
    }

    @Override
    public final void onClick(View v) {
        AlarmOtherAdapter.startTemplate(adapter, map);
    }
}
