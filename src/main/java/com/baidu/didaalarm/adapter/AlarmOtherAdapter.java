/*
 * Feeds a grid of alarm template cards, each a Map with image, name and index entries, and opens
 * the matching template editor for a card. getView binds a card's image and name and attaches an
 * AdapterClickListener for that card. startTemplate reads the card index and builds an Intent for
 * WakeUpTemplateActivity or CustomTemplateActivity with a caption, a title and sometimes a preset
 * time. It then hands the Intent to the hosting AlarmOtherActivity, so the context passed in must
 * be that activity for anything to launch.
 */
package com.baidu.didaalarm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.activity.AlarmOtherActivity;
import com.baidu.didaalarm.activity.CustomTemplateActivity;
import com.baidu.didaalarm.activity.WakeUpTemplateActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * 该适配器的布局位于“../res/layout/activity_alarm_other_item.xml”
 */
public final class AlarmOtherAdapter extends BaseAdapter {
    Context context;

    /**
     * Raw list of Map cards; getView reads CARD_INDEX_ATTRI, IMAGE_ATTRI and NAME_ATTRI from each,
     * with the image and name stored as Integer resource ids.
     */
    private ArrayList items;

    public AlarmOtherAdapter(Context context, ArrayList items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        GridItemViewHolder gridItem = null;
        // A new row inflates the item layout and caches its four views in a holder kept as the
        // view's tag; a recycled row reuses that holder.
        if (v == null)
        {
            v = View.inflate(context, R.layout.activity_alarm_other_item, null);
            gridItem = new GridItemViewHolder(this, (byte) 0);
            gridItem.image = (ImageView) v.findViewById(R.id.iv_alarm);
            gridItem.text = (TextView) v.findViewById(R.id.tv_alarm);
            gridItem.layout = (RelativeLayout) v.findViewById(R.id.other_alarm);
            gridItem.checkMark = (ImageView) v.findViewById(R.id.custom_alarm);
            v.setTag(gridItem);
        } else {
            gridItem = (GridItemViewHolder) v.getTag();
        }

        // Out-of-range positions and cards without CARD_INDEX_ATTRI are returned unbound, so they
        // keep whatever a recycled view last showed.
        if (position < items.size())
        {
            Map card = (Map) items.get(position);
            if (card.get("CARD_INDEX_ATTRI") != null)
            {
                gridItem.image.setImageResource((Integer) card
                        .get("IMAGE_ATTRI"));
                gridItem.text.setText((Integer) card
                        .get("NAME_ATTRI"));
                // The fourth card (position 3) hides the normal layout and shows its image in
                // checkMark instead; every other card shows the layout and removes checkMark,
                // which undoes this change on recycled rows.
                if(position == 3)
                {
                	gridItem.layout.setVisibility(View.INVISIBLE);
                	gridItem.checkMark.setVisibility(View.VISIBLE);
                	gridItem.checkMark.setImageResource((Integer) card
                            .get("IMAGE_ATTRI"));
                }
                else
                {
                	gridItem.layout.setVisibility(View.VISIBLE);
                	gridItem.checkMark.setVisibility(View.GONE);
                }
                // A new listener is set on each bind so a recycled view acts on its current card.
                v.setOnClickListener(new AdapterClickListener(this, card));
            }
        }

        return v;
    }

    //根据卡片序号打开对应的闹钟模板
    static void startTemplate(AlarmOtherAdapter adapter, Map card)
    {
        // Any exception, such as a missing or non-numeric index or a context that is not an
        // AlarmOtherActivity, is caught and ignored, and then nothing launches.
        try {
            Calendar calendar = Calendar.getInstance();
            // The index is read through toString, so both an Integer and a String such as "2"
            // parse.
            int index = Integer.parseInt(card.get("CARD_INDEX_ATTRI").toString());
            Intent intent;
            switch (index)
            {
                case 1:
                {
                    com.baidu.mobstat.StatService.onEvent(adapter.context, "Alarm_Other_Early",
                            adapter.context.getResources().getString(R.string.Alarm_Other_Early));
                    intent = new Intent(adapter.context, WakeUpTemplateActivity.class);
                    intent.putExtra("intent_extra_alarm_other_caption", R.string.custom_alarm_sleep_caption);
                    // Hour and minute are set on today's date, giving 07:30 today even if that
                    // time has already passed.
                    calendar.set(Calendar.HOUR_OF_DAY, 7);
                    calendar.set(Calendar.MINUTE, 30);
                    intent.putExtra("intent_extra_alarm_other_time", calendar.getTimeInMillis());
                    intent.putExtra("intent_extra_alarm_other_title", R.string.custom_alarm_sleep);
                    break;
                }
                case 2:
                {
                    com.baidu.mobstat.StatService.onEvent(adapter.context, "Alarm_Other_Eat",
                            adapter.context.getResources().getString(R.string.Alarm_Other_Eat));
                    intent = new Intent(adapter.context, WakeUpTemplateActivity.class);
                    intent.putExtra("intent_extra_alarm_other_caption", R.string.custom_alarm_meal_caption);
                    //取下一个整点
                    if (calendar.get(Calendar.MINUTE) > 0)
                    {
                        // Rounds up to the next full hour: at 14:05 the hour goes to 15 and the
                        // minute to 0, giving 15:00; at 14:00 the time stays 14:00; at 23:20 the
                        // add carries into the next day, giving 00:00.
                        calendar.add(Calendar.HOUR_OF_DAY, 1);
                    }
                    calendar.set(Calendar.MINUTE, 0);
                    intent.putExtra("intent_extra_alarm_other_time", calendar.getTimeInMillis());
                    intent.putExtra("intent_extra_alarm_other_title", R.string.custom_alarm_meal);
                    break;
                }
                case 3:
                {
                    com.baidu.mobstat.StatService.onEvent(adapter.context, "Alarm_Other_Date",
                            adapter.context.getResources().getString(R.string.Alarm_Other_Date));
                    // Index 3 opens CustomTemplateActivity with a caption and a title but no
                    // preset time.
                    intent = new Intent(adapter.context, CustomTemplateActivity.class);
                    intent.putExtra("intent_extra_alarm_other_caption", R.string.custom_alarm_party_caption);
                    intent.putExtra("intent_extra_alarm_other_title", R.string.custom_alarm_party);
                    break;
                }
                default:
                    // Any other index opens CustomTemplateActivity with no caption, title or time,
                    // only the two extras added below.
                    intent = new Intent(adapter.context, CustomTemplateActivity.class);
                    break;
            }
            // Set after the switch, so every branch carries the other-alarm flag and the card
            // index.
            intent.putExtra("intent_extra_alarm_other", true);
            intent.putExtra("intent_extra_alarm_other_index", index);
            ((AlarmOtherActivity) adapter.context).launchCardEditor(intent);
        } catch (Exception e) {
        }
    }

}
