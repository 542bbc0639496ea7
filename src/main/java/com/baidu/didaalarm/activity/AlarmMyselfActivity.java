/*
 * Builds the add-alarm grid from built-in cards in ChoiceCardRegistry and categories from
 * CategoryLoader. Each cell is a map: a card map keyed by CARD_ID_ATTRI, IMAGE_ATTRI and
 * NAME_ATTRI, a category map holding the Category under DISCOVERY_ID, or an empty map used as
 * padding. loadCards rebuilds the cards list in that order, and refreshCards pushes it into the
 * adapter. Results from the card editor decide whether this screen closes and whether it passes
 * the result on to its own caller.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.adapter.CardBoxAdapter;
import com.baidu.didaalarm.data.model.Category;
import com.baidu.didaalarm.manager.CategoryLoader;
import com.baidu.didaalarm.manager.ChoiceCardRegistry;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.rp.lib.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlarmMyselfActivity extends BaseActivity {
  private CategoryLoader repository = null;
  private CardBoxAdapter adapter = null;
  List cards = null;
  private List discoveryItems = null;
  private List categoryItems = null;
  private List categories = new ArrayList();
  boolean fromCalendar = false;
  
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	  fromCalendar = getIntent().getBooleanExtra("come_from_calendar", false);
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.fragment_card_box);
	  NavBar.showTitle(this, R.string.add_alarm);
	  cards = new ArrayList();
	  this.discoveryItems = new ArrayList();
	  this.categoryItems = new ArrayList();
	  this.adapter = new CardBoxAdapter(this);
	  this.repository = CategoryLoader.getInstance(this);
	  // Starts a category sync before the first load; loadCards reads categories through
	  // queryCategories.
	  this.repository.syncCategories();
	  loadCards();
	  adapter.updateItems(cards);
	  GridView gridView = (GridView) this.findViewById(R.id.gv_alarm);
	  adapter.notifyDataSetChanged();
	  gridView.setAdapter(adapter);
	  gridView.setOnItemSelectedListener(new AlarmMyselfSpinnerListener(this));
	  gridView.setOnItemClickListener(new AlarmMyselfItemClickListener(this));
  }

  @Override
  protected void onActivityResult(int i, int j, Intent intent) {
	  // Only request code 104 with RESULT_OK (-1) is handled. Return type 1 closes the screen, and
	  // 3 or 4 is passed back as an OK result before closing. Any other type, including 0 when the
	  // extra is missing, leaves the screen open.
	  if(104 == i && -1 == j) {
		  int k = intent.getIntExtra("intent_extra_card_return_type", 0);
		  if(1 == k)
			  finish();
		  else if(3 == k || 4 == k) {
			  Intent intent2 = new Intent();
			  intent2.putExtra("intent_extra_card_return_type", k);
			  setResult(-1, intent2);
			  finish();
		  }
	  }
  }

  static void openCategory(AlarmMyselfActivity activity, Category category) {
	  // A category without an id is ignored; any other category opens DiscoveryCardActivity with
	  // its category id and name.
	  if(category.getId() != null) {
		  String name = category.getName();
		  int categoryId = category.getCategoryId();
		  Intent intent = new Intent();
		  intent.putExtra("categoryID", categoryId);
		  intent.putExtra("categoryName", name);
		  intent.setClass(activity, DiscoveryCardActivity.class);
		  activity.startActivity(intent);
	  }
  }

  public final void refreshCards() {
	  this.loadCards();
	  this.adapter.updateItems(cards);
	  this.adapter.notifyDataSetChanged();
  }

  private void loadCards() {
	  Map cardsMap = ChoiceCardRegistry.getInstance().getCards();
	  // Both lists are cleared first so repeated calls from refreshCards do not duplicate entries.
	  cards.clear();
	  this.discoveryItems.clear();
	  Iterator iterator = cardsMap.keySet().iterator();
	  Map map;
	  while(iterator.hasNext()) {
		  map = new HashMap();
		  Long langId = (Long)iterator.next();
		  map.put("CARD_ID_ATTRI", langId);
		  map.put("IMAGE_ATTRI", ChoiceCardRegistry.getInstance().getCardImage(langId.longValue()));
		  map.put("NAME_ATTRI", this.getResources().getString(ChoiceCardRegistry.getInstance().getCardName(langId.longValue())));
		  this.discoveryItems.add(map);
	  }
	  this.loadCategories();
	  this.cards.addAll(this.discoveryItems);
	  this.cards.addAll(this.categoryItems);
	  // Pad with empty cells so the three-column grid has full rows
	  int moduloNumber = cards.size() % 3;
	  // For example, 7 cells leave remainder 1, so 2 empty maps are added to make 9; 6 cells add
	  // none.
	  int emptyCount = (moduloNumber > 0) ? (3 - moduloNumber) : 0;
	  for(int i = 0; i < emptyCount; ++i) {
		  map = new HashMap();
		  cards.add(map);
	  }
  }

  private void loadCategories() {
	  this.categories = CategoryLoader.queryCategories();
	  this.categoryItems.clear();
	  // A null or empty query result leaves categoryItems empty, so only built-in cards appear.
	  if(this.categories != null && !this.categories.isEmpty()) {
		  for(Iterator iter = this.categories.iterator(); iter.hasNext();) {
			  Category category = (Category)iter.next();
			  Map map = new HashMap();
			  map.put("DISCOVERY_ID", category);
			  this.categoryItems.add(map);
		  }
		  return;
	  }
  }

  /**
   * Returns the value under CARD_ID_ATTRI, or 0 for maps without that key, such as category and
   * padding cells.
   */
  public static long getCardId(Map map) {
	  Iterator iter = map.keySet().iterator();
	  long cardId = 0;
	  String key = null;
	  for(; iter.hasNext();) {
		  key = (String)iter.next();
		  if(key.equals("CARD_ID_ATTRI")) {
			  cardId = (Long)map.get(key);
			  break;
		  }
	  }
	  return cardId;
  }
}
