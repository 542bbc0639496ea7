/*
 * Holds a fixed table that maps choice-card ids 1 to 5 to two resource ids, an image and a name.
 * Each pair sits in a small map under the keys IMAGE_ATTRI and NAME_ATTRI. The single instance
 * fills the table the first time getInstance is called, and getCardName and getCardImage read from
 * it.
 */
package com.baidu.didaalarm.manager;

import com.baidu.didaalarm.R;

import java.util.HashMap;
import java.util.Map;

public final class ChoiceCardRegistry {
	private Map cards;
	private static ChoiceCardRegistry instance = null;

	private ChoiceCardRegistry() {
		cards = null;
		if (cards == null) {
			cards = new HashMap();
		}
		putCard(1L,
				R.drawable.ic_choice_card_morning, R.string.wakeup_alarm);
		putCard(2L,
				R.drawable.ic_choice_card_birthday, R.string.birthday_alarm);
		putCard(3L,
				R.drawable.ic_choice_card_custom, R.string.custom_alarm);
		putCard(4L,
				R.drawable.ic_choice_card_credit, R.string.credit_card_alarm);
		putCard(5L,
				R.drawable.ic_choice_card_countdown,
				R.string.countdown_alarm);
	}

	public static ChoiceCardRegistry getInstance() {
		if (instance == null) {
			instance = new ChoiceCardRegistry();
		}
		return instance;
	}

	// Each card id maps to its image and name resources
	private void putCard(long cardId, int imageResource, int nameResource) {
		Map cardProperties = new HashMap();
		cardProperties.put("IMAGE_ATTRI", Integer.valueOf(imageResource));
		cardProperties.put("NAME_ATTRI", Integer.valueOf(nameResource));
		cards.put(Long.valueOf(cardId), cardProperties);
	}

	/**
	 * Returns 0 when the id has no entry or its entry is empty; otherwise it returns the stored
	 * name resource.
	 */
	public final int getCardName(long id) {
		Map card = (Map) cards.get(Long.valueOf(id));
		if ((card == null) || (card.isEmpty())) {
			return 0;
		}
		String masks[] = (String[]) card.keySet().toArray(new String[0]);
		for (String mask : masks) {
			if (mask.equals("NAME_ATTRI")) {
				return ((Integer) card.get("NAME_ATTRI")).intValue();
			}
		}
		return 0;
	}

	/**
	 * Unlike getCardName, this method does not check the entry for null. An id outside 1 to 5
	 * leaves card null, and keySet then throws a NullPointerException. It returns 0 when the entry
	 * has no image key.
	 */
	public final int getCardImage(long cardId) {
		int resourceId;
		resourceId = 0;
		Map card = (Map) cards.get(cardId);
		String masks[] = (String[]) card.keySet().toArray(new String[0]);

		for (String mask : masks) {
			if (mask.equals("IMAGE_ATTRI")) {
				resourceId = ((Integer) card.get("IMAGE_ATTRI")).intValue();
				break;
			}
		}
		return resourceId;
	}

	/**
	 * Returns the internal map itself, so any change a caller makes alters every later lookup.
	 */
	public final Map getCards() {
		return cards;
	}
}
