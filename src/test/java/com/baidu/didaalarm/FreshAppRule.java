package com.baidu.didaalarm;

import android.content.Context;
import android.os.Handler;

import com.baidu.dida.reminder.RemindSettings;
import com.baidu.didaalarm.data.DaoMaster;
import com.baidu.didaalarm.data.DaoSession;
import com.baidu.didaalarm.manager.AlarmScheduler;
import com.baidu.didaalarm.manager.AppInitializer;
import com.baidu.didaalarm.manager.CardManager;
import com.baidu.didaalarm.manager.CategoryLoader;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.manager.ClockOwnerManager;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.utils.AppUpdater;
import com.baidu.didaalarm.utils.DefaultRingtone;
import com.baidu.didaalarm.widget.ReminderNotifier2;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric makes a new ClockApp for each test, but the managers keep the first context they
 * were given, and DaoMaster the first database, in static fields that outlive a test. This rule
 * clears those fields (contexts, handlers, the database session, the singletons) and hands the
 * managers this test's application again, so each test starts on its own empty database.
 */
public final class FreshAppRule extends ExternalResource {
    private static final Class<?>[] HOLDERS = {DaoMaster.class, ClockManager.class,
            AlarmScheduler.class, CategoryLoader.class, ClockOwnerManager.class, ContactManager.class,
            CardManager.class, ReminderNotifier2.class, RemindSettings.class, DefaultRingtone.class,
            AppUpdater.class};

    @Override
    protected void before() throws Exception {
        reset();
    }

    /** The same, for tests that reset in their own @Before. */
    public static void reset() throws Exception {
        for (Class<?> holder : HOLDERS) {
            for (Field field : holder.getDeclaredFields()) {
                Class<?> type = field.getType();
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && (Context.class.isAssignableFrom(type) || Handler.class.isAssignableFrom(type)
                        || type == DaoSession.class || type == holder)) {
                    field.setAccessible(true);
                    if (field.get(null) instanceof DaoSession) {
                        ((DaoSession) field.get(null)).getDatabase().close();
                    }
                    field.set(null, null);
                }
            }
        }
        AppInitializer.initAll(RuntimeEnvironment.getApplication());
    }
}
