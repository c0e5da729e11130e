/*
 * Walks from the home screen into each list screen, using seeded data and one selected city. It
 * checks the rows shown and which companies they lead to. tap() clicks a control and opens the
 * activity it started. ids() clicks every row of a list and collects the CompanyId each started
 * detail screen received, so row order does not affect the result.
 */
package com.prilatec.teddy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.prilatec.config.TeddyConfig;
import com.robinframe.common.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;

public class ListsTest extends AppTest {

	MainActivity home() throws Exception {
		loadData();
		PreferenceHelper.write(app, TeddyConfig.Teddy_prefs, TeddyConfig.SelectCity, "深圳");
		PreferenceHelper.write(app, "Teddy", "firststartapp", false);
		TeddyApp.isupdateData = true;
		return open(MainActivity.class, new Intent(app, MainActivity.class));
	}

	/**
	 * Clicks the view and returns the activity the click started, built as cls.
	 */
	static <T extends Activity> T tap(Activity from, int id, Class<T> cls) {
		from.findViewById(id).performClick();
		return open(from, cls);
	}

	/** The CompanyId each row of the list opens DetaiDataActivity with. */
	static String ids(Activity screen, ListView list) {
		// A TreeSet sorts the ids and drops duplicates, so "[1, 5]" means companies 1 and 5 each
		// opened from at least one row.
		TreeSet<String> ids = new TreeSet<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passes the adapter's row view, with the same index as both position and id, as a tap
			// on that row would.
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			ids.add(started(screen, DetaiDataActivity.class).getStringExtra("CompanyId"));
		}
		return ids.toString();
	}

	@Test
	public void brandListsOpenTheBrandsCompanies() throws Exception {
		MainActivity main = home();
		AllBrandsActivity all = tap(main, R.id.allbrands, AllBrandsActivity.class);
		ListView letters = (ListView) all.findViewById(R.id.allbrandslist);
		StringBuilder shown = new StringBuilder();
		View audi = null;
		// Each row of the outer list is a letter group holding a grid of brand logos. The text
		// gathered is the letter followed by its brands.
		for (int i = 0; i < letters.getAdapter().getCount(); i++) {
			View group = letters.getAdapter().getView(i, null, letters);
			shown.append(" ").append(text(group, R.id.letterTextView));
			GridView grid = (GridView) group.findViewById(R.id.brandsgridview);
			for (int j = 0; j < grid.getAdapter().getCount(); j++) {
				View logo = grid.getAdapter().getView(j, null, grid);
				shown.append(text(logo, R.id.logotext));
				// Keeps the first logo overall, which the expected string shows is the first brand
				// under A.
				audi = audi == null ? logo : audi;
			}
		}
		assertEquals(" A奥迪 B宝马别克 D大众 F丰田 H哈弗 J吉利 L雷克萨斯 M马自达 R日产 S斯柯达 X现代", shown.toString());

		// The tap goes to the logo's inner layout, not to the grid item.
		audi.findViewById(R.id.logograupliear).performClick();
		DetaiLlistActivty companies = open(all, DetaiLlistActivty.class);
		assertEquals("奥迪", text(companies, R.id.detailname));
		assertEquals("1", text(companies, R.id.itemnumber));
		assertEquals("[1]", ids(companies, (ListView) companies.findViewById(R.id.merchantlistview)));

		BigBrandsActivity trucks = tap(main, R.id.allbigbrands, BigBrandsActivity.class);
		GridView grid = (GridView) trucks.findViewById(R.id.componentsgallery);
		assertEquals(3, grid.getAdapter().getCount());
		// Truck brands open through the grid's item click, and the intent carries the brand's
		// name.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent intent = started(trucks, DetaiLlistActivty.class);
		assertEquals("解放", intent.getStringExtra("Name"));
		companies = open(DetaiLlistActivty.class, intent);
		// The header count must agree with the two ids checked next.
		assertEquals("2", text(companies, R.id.itemnumber));
		assertEquals("[2, 5]", ids(companies, (ListView) companies.findViewById(R.id.merchantlistview)));
	}

	@Test
	public void componentDecorationAndPromotionLists() throws Exception {
		MainActivity main = home();
		ComponentsActivity parts = tap(main, R.id.allcomponents, ComponentsActivity.class);
		GridView grid = (GridView) parts.findViewById(R.id.componentsgallery);
		assertEquals(6, grid.getAdapter().getCount());
		View engine = grid.getAdapter().getView(0, null, grid);
		assertEquals("发动机", text(engine, R.id.componentitemname));
		// As with brand logos, the tap is handled by the item's inner layout.
		engine.findViewById(R.id.componentitemlinear).performClick();
		Intent intent = started(parts, CommonActivity.class);
		// The Mode extra tells the shared CommonActivity which kind of list to show.
		assertEquals("components", intent.getStringExtra("Mode"));
		CommonActivity common = open(CommonActivity.class, intent);
		assertEquals("[1, 5]", ids(common, (ListView) common.findViewById(R.id.commonlist)));

		DecorationActivity decoration = tap(main, R.id.decorationimage, DecorationActivity.class);
		assertEquals("[3, 4]", ids(decoration, (ListView) decoration.findViewById(R.id.commonlist)));

		PromotionActivity promotion = tap(main, R.id.promotionimage, PromotionActivity.class);
		ListView list = (ListView) promotion.findViewById(R.id.commonlist);
		// Maps each promotion's name to the drawable resource its corner icon was created from.
		// Keying by name keeps the check independent of row order.
		Map<String, Integer> corners = new HashMap<String, Integer>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			ImageView icon = (ImageView) row.findViewById(R.id.promotionitemicon);
			corners.put(text(row, R.id.promotionitemname), shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		Map<String, Integer> expected = new HashMap<String, Integer>();
		expected.put("深圳宏达汽配", R.drawable.ing_corner);
		expected.put("深圳顺发汽车配件", R.drawable.overdue_corner);
		expected.put("深圳美车坊汽车装饰", R.drawable.ing_corner);
		assertEquals(expected, corners);
	}
}
