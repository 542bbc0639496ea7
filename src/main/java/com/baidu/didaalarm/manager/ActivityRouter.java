/*
 * Routes alarm screens. It maps template ids to editor activity classes and to home and calendar
 * icon resources, and it starts editor or detail activities with the alarm id as an extra. Editor
 * routing uses tables and resolves a class name by reflection from classNames, while detail
 * routing picks an activity class directly from the template id. The tables are filled once in the
 * private constructor of the lazily created singleton; the static detail methods look clocks up
 * through ClockManager and need no instance.
 */
package com.baidu.didaalarm.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.activity.CardDetailActivity;
import com.baidu.didaalarm.activity.CountdownDetailActivity;
import com.baidu.didaalarm.activity.CustomDetailActivity;
import com.baidu.didaalarm.activity.CustomRemindOtherDetailActivity;
import com.baidu.didaalarm.activity.EarlyDetailActivity;
import com.baidu.didaalarm.data.model.Clock;

import java.util.HashMap;
import java.util.Map;

public final class ActivityRouter {
    /**
     * Created on the first getInstance call and returned unchanged after that.
     */
    private static ActivityRouter instance = null;
    /**
     * Maps a template id, stored as a Long key, to a fully qualified editor class name; ids 3 and
     * 6 both resolve to CustomTemplateActivity.
     */
    private Map classNames = null;
    private Map homeIcons = null;
    private Map calendarIcons = null;

    /**
     * Prefix joined to each short name in putClassName, so the stored value can be loaded with
     * Class.forName.
     */
    private String activityPackage = "com.baidu.didaalarm.activity.";

    /**
     * Maps a template id to the id used for routing; ids 1 to 5 map to themselves and id 6 has no
     * entry.
     */
    private Map templateIdMap = null;

    public static ActivityRouter getInstance() {
        if (instance == null) {
            instance = new ActivityRouter();
        }
        return instance;
    }

    private ActivityRouter() {
        if (classNames == null) {
            classNames = new HashMap();
        }
        putClassName(1, "WakeUpTemplateActivity");
        putClassName(2, "BirthdayTemplateActivity");
        putClassName(3, "CustomTemplateActivity");
        putClassName(4, "CreditcardTemplateActivity");
        putClassName(5, "CountdownTemplateActivity");
        putClassName(6, "CustomTemplateActivity");

        if (templateIdMap == null) {
            templateIdMap = new HashMap();
        }
        putTemplateId(1,1L);
        putTemplateId(2, 2L);
        putTemplateId(3, 3L);
        putTemplateId(4, 4L);
        putTemplateId(5, 5L);

        if (homeIcons == null) {
            homeIcons = new HashMap();
        }
        // Keys are cast to long so they box to Long and match lookups made with long ids; an
        // Integer key would never equal a Long.
        homeIcons.put((long) 1, R.drawable.ic_home_clock);
        homeIcons.put((long) 2, R.drawable.ic_home_birthday);
        homeIcons.put((long) 3, R.drawable.ic_home_remind);
        homeIcons.put((long) 4, R.drawable.ic_home_credit);
        homeIcons.put((long) 5, R.drawable.ic_home_count_down);
        homeIcons.put((long)6, R.drawable.ic_home_found);

        if (calendarIcons == null) {
            calendarIcons = new HashMap();
        }
        calendarIcons.put((long) 1, R.drawable.ic_calenda_clock);
        calendarIcons.put((long) 2, R.drawable.ic_calenda_birthday);
        calendarIcons.put((long) 3, R.drawable.ic_calenda_remind);
        calendarIcons.put((long) 4, R.drawable.ic_calenda_credit);
        calendarIcons.put((long) 5, R.drawable.ic_calenda_count_down);
        calendarIcons.put((long) 6, R.drawable.ic_calenda_found);
    }

    private void putClassName(long templateId,String className) {
        classNames.put(templateId, activityPackage + className);
    }

    private void putTemplateId(long templateId1,long templateId2){
        templateIdMap.put(templateId1, templateId2);
    }

    /**
     * Resolves the stored class name by reflection; if the class cannot be found, the exception is
     * swallowed and null is returned.
     */
    private Class getActivityClass(long templateId) {
        Class activityClass = null;
        String className = (String) classNames.get(templateId);
        try {
            activityClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
        }
        return activityClass;
    }

    /**
     * Opens the editor for an existing clock: the editor class comes from the clock's template id,
     * and the local alarm id travels in "intent_extra_alarm_id". A null clock does nothing.
     * Request code 104 is shared with startTemplateActivity, so onActivityResult cannot tell the
     * two apart by code.
     */
    public final void startEditActivity(Activity actOrCtx, Clock current) {
        if (current != null) {
            // Records a statistics event, labelled with a localized string, before navigating.
            com.baidu.mobstat.StatService.onEvent(actOrCtx,"CardTemplateMgr_editClock",actOrCtx.getString(R.string.CardTemplateMgr_editClock));
            Intent intent = new Intent();
            intent.setClass(actOrCtx, getActivityClass(current.getTemplateId()));
            intent.putExtra("intent_extra_alarm_id", current.getId());
            actOrCtx.startActivityForResult(intent, 104);
        }
    }

    /**
     * Opens a blank editor for a template. The id goes through templateIdMap first; only ids 1 to
     * 5 have entries, so any other id, including 6, gets null and the unboxing cast throws
     * NullPointerException. For example, id 4 maps to 4 and then to CreditcardTemplateActivity.
     */
    public final void startTemplateActivity(Activity actOrCtx, long templateId, boolean comeFromCalendar) {
        long realTemplateId = (Long)templateIdMap.get(templateId);
        Intent intent = new Intent();
        intent.setClass(actOrCtx, getActivityClass(realTemplateId));
        // The calendar flag is added only when true, so a receiver that reads it with a false
        // default sees both cases correctly.
        if (comeFromCalendar) {
            intent.putExtra("come_from_calendar", true);
        }
        actOrCtx.startActivityForResult(intent, 104);
    }
    /**
     * Opens the detail for an alarm set for someone else; "intent_extra_alarm_edit" is always
     * false here. Nothing starts if no clock has this id.
     */
    public static void startRemindOtherDetail(Context context, long alarmId) {
        Clock current = ClockManager.getInstance().getClockById(alarmId);
        if (current != null) {
            Intent intent = new Intent();
            intent.setClass(context, CustomRemindOtherDetailActivity.class);
            intent.putExtra("intent_extra_alarm_id", alarmId);
            intent.putExtra("intent_extra_alarm_edit", false);
            context.startActivity(intent);
        }
    }

    /**
     * Picks the detail screen by template: 1 goes to EarlyDetailActivity, 5 to
     * CountdownDetailActivity, 6 to CardDetailActivity, and every other id, such as 2, 3 or 4, to
     * CustomDetailActivity. alarmForward is passed on as the edit flag, and an unknown alarm id
     * starts nothing.
     */
    public static void startAlarmDetail(Context context, long alarmId, boolean alarmForward) {
        Clock current = ClockManager.getInstance().getClockById(alarmId);
        if (current != null) {
            Class detailActClass = null;
            long templateId = current.getTemplateId();

            if (templateId == 1) {
                detailActClass = EarlyDetailActivity.class;
            }else if(templateId == 5){
                detailActClass = CountdownDetailActivity.class;
            } else if (templateId == 6) {
                detailActClass = CardDetailActivity.class;
            } else {
                detailActClass = CustomDetailActivity.class;
            }

            Intent intent = new Intent();
            intent.setClass(context, detailActClass);
            intent.putExtra("intent_extra_alarm_id", alarmId);
            intent.putExtra("intent_extra_alarm_edit", alarmForward);
            context.startActivity(intent);
        }
    }
}
