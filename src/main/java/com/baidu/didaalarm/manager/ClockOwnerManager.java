/*
 * Records who shares a clock. setClockOwners gathers user ids, putting the current user first, and
 * bare phone numbers. saveOwners then inserts one ClockOwner row per entry and attaches the
 * inserted rows to the clock. createOwner supplies the fields common to every row. updateStatus
 * rewrites a stored owner's status. Database access uses the context kept by init.
 */
package com.baidu.didaalarm.manager;

import android.content.Context;

import com.baidu.didaalarm.data.ClockOwnerDao;
import com.baidu.didaalarm.data.DaoMaster;
import com.baidu.didaalarm.data.DaoSession;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.data.model.ClockOwner;
import com.baidu.didaalarm.utils.DateUtils2;
import com.baidu.didaalarm.utils.UserAccount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ClockOwnerManager {
	private static Context appContext = null;
	private static ClockOwnerManager instance = null;

	private ClockOwnerManager() {
	}

	public static ClockOwnerManager getInstance() {
		if (instance == null) {
			instance = new ClockOwnerManager();
		}
		return instance;
	}

	/**
	 * Keeps only the first context; later calls change nothing.
	 */
	public static void init(Context context) {
		if (appContext == null) {
			appContext = context;
		}
	}

	/**
	 * The clock must already have an id, since that id becomes the owner's clock id. The defaults
	 * are the current user, an empty phone and status 2, with the create and update times taken by
	 * two separate reads of the current time.
	 */
	private static ClockOwner createOwner(Clock clock) {
		ClockOwner clockOwner = new ClockOwner();
		clockOwner.setClockId(clock.getId());
		clockOwner.setCreateTime(DateUtils2.currentTimeMillis());
		clockOwner.setOwner(UserAccount.getUserId());
		clockOwner.setOwnerPhone("");
		clockOwner.setStatus(Integer.valueOf(2));
		clockOwner.setUpdateTime(DateUtils2.currentTimeMillis());
		return clockOwner;
	}

	private static void saveOwners(Clock clock, List<Integer> userIds,
			List<String> friendPhones) {
		DaoSession session = DaoMaster.getDefaultDaoSession(appContext);
		ClockOwnerDao dao = session.getClockOwnerDao();
		List<ClockOwner> clockOwners = new ArrayList<ClockOwner>();

		for (Integer userId : userIds) {
			// A zero id is skipped and gets no row.
			if (userId.intValue() == 0) {
				continue;
			}
			ClockOwner owner;
			owner = createOwner(clock);
			owner.setOwner(userId);
			owner.setOwnerPhone(ContactManager.getInstance()
					.getNumberByListUser(userId.intValue()));
			// Only rows for other users move to status 5; the current user's row keeps status 2.
			// Example: ids [17 (current), 0, 23] give two rows, 17 with status 2 and 23 with
			// status 5.
			if (userId.intValue() != UserAccount.getUserId()) {
				owner.setStatus(Integer.valueOf(5));
			}
			dao.insert(owner);
			clockOwners.add(owner);
		}

		// Phone numbers without a user account
		for (String phone : friendPhones) {
			ClockOwner owner;
			owner = createOwner(clock);
			// Phone-only rows get owner -1000 and status 6, which sets them apart from user rows.
			owner.setOwner(Integer.valueOf(-1000));
			owner.setOwnerPhone(phone);
			owner.setStatus(Integer.valueOf(6));
			dao.insert(owner);
			clockOwners.add(owner);
		}

		// The clock receives exactly the rows inserted above, user rows first and then phone rows.
		clock.setClockOwner(clockOwners);
	}

	/**
	 * Null arrays count as empty. The current user is added first even when userIds already holds
	 * that id, so such an id ends up with two rows.
	 */
	public static void setClockOwners(Clock clock, int[] userIds,
			String[] phones) {
		List<Integer> ids = new ArrayList<Integer>();
		ids.add(UserAccount.getUserId());
		if (userIds != null) {
			Integer[] idArry = new Integer[userIds.length];
			for (int i = 0; i < userIds.length; i++) {
				idArry[i] = userIds[i];
			}
			ids.addAll(Arrays.<Integer> asList(idArry));
		}

		List<String> numbers = new ArrayList<String>();
		if (phones != null) {
			numbers.addAll(Arrays.<String> asList(phones));
		}

		saveOwners(clock, ids, numbers);
	}

	/**
	 * A current status of 3 or 4 is replaced by 1 and the status argument is ignored; any other
	 * current status takes the argument. The current status must be non-null because it is
	 * unboxed. update writes the row, and refresh then reloads it from the database.
	 */
	public static void updateStatus(ClockOwner clockOwner, int status) {
		if ((clockOwner.getStatus().intValue() == 4)
				|| (clockOwner.getStatus().intValue() == 3)) {
			clockOwner.setStatus(Integer.valueOf(1));
		} else {
			clockOwner.setStatus(Integer.valueOf(status));
		}
		clockOwner.update();
		clockOwner.refresh();
	}
}
