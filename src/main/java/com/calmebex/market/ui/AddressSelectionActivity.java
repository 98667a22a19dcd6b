/*
 * Walks the user down a region hierarchy of up to four levels (province, city, district and area),
 * one list per level, and returns the chosen address to the caller. onCreate shows the province
 * list built from the shared AddressBookActivityExt.cityInfo. Each tap arrives in
 * onRegionSelected, which builds the next level's RegionFragment from the tapped item's children
 * and records the tapped name in both addressItem and addressBuilder. The selection ends at a
 * district with no children or at any area. At that point the joined text, the last code and the
 * filled AddressItem go back through setResult.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calmebex.market.unused.base.BaseFragmentActivity;
import com.wellavia.datamodel.valuebean.bean.AddressItem;
import com.wellavia.datamodel.valuebean.bean.newbean.CityChild;
import com.wellavia.datamodel.valuebean.bean.newbean.CityGroup;
import com.rt.market.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *  联系人地址选择
 */
public class AddressSelectionActivity extends BaseFragmentActivity implements OnRegionSelectedListener {
	public static final String ADDRESS_KEY = "address_key";
	public static final String ADDRESS_ITEM_KEY = "address_item_key";
	public static final String ADDRESS_CODE_KEY = "address_code_key";

	/**
	 * Joins the level names in addressBuilder; the last name is appended without it, so the
	 * returned text has no trailing space.
	 */
	public static final String SEPARATOR = " ";

	/**
	 * Values of the "Action" intent extra read by initTitle; any value other than ACTION_ADD gets
	 * the modification title.
	 */
	public static final String ACTION_ADD = "1";
	public static final String ACTION_MODIFY = "2";

	private android.support.v4.app.as fragmentManager;
	/**
	 * Collects the names tapped so far across calls to onRegionSelected; nothing in this class
	 * clears it, so it only grows while the activity lives.
	 */
	private final StringBuilder addressBuilder = new StringBuilder();
	private AddressItem addressItem = new AddressItem();

	/**
	 * Used both to sort the city list and to search it, since binarySearch only gives a correct
	 * index on a list sorted by the same comparator.
	 */
	private final Comparator<CityChild> regionComparator = new RegionComparator(this);

	/**
	 * Looks up the tapped province by its code in cityInfo's city list and lists that entry's
	 * children as level 1; a probe CityChild carrying only the code serves as the search key.
	 */
	private void showCities(Fragment fragment, Region item, int position) {
		if (AddressBookActivityExt.cityInfo != null) {
			ArrayList<CityChild> cityList = AddressBookActivityExt.cityInfo.getCityList();
			if (cityList == null || cityList.size() == 0) {	return; }
			// Sorts the shared list in place; the sort is stable, so sorting it again on a later
			// tap leaves an already sorted list unchanged.
			Collections.sort(cityList, regionComparator);
			int index = Collections.binarySearch(cityList, new CityChild(item.code, "", null), regionComparator);
			// A negative index means no entry matched item.code; then no city list is built and
			// the province list stays on screen.
			if (index >= 0) {
				ArrayList<CityChild> cityChilds = cityList.get(index).getChild();
				if (cityChilds == null || cityChilds.isEmpty()) { return; }
				RegionList regions = new RegionList();
				int size = cityChilds.size();
				for (int i = 0; i < size; i++) {
					Region citychild = new Region(); // 城市
					citychild.code = cityChilds.get(i).getCode();
					citychild.name = cityChilds.get(i).getName();
					// Children are kept on each city so showDistricts can build level 2 from them
					// without another lookup.
					citychild.children = cityChilds.get(i).getChild();
					regions.regions.add(citychild);
				}
				android.support.v4.app.bk ft = fragmentManager.a();
				ft.a(fragment);
				ft.a(R.id.container, RegionFragment.newInstance(
							regions, RegionLevel.REGION_LEVEL_1));
				ft.h();
			}
		}
	}

	/**
	 * Builds level 2 straight from the children stored on the tapped city; a null or empty child
	 * list leaves the city list on screen.
	 */
	private void showDistricts(Fragment fragment, Region item, int position) {
		List<CityChild> childList = item.children;
		if (childList == null || childList.size() == 0) { return; }
		RegionList childRegion = new RegionList();
		int size = childList.size();
		for (int i = 0; i < size; i++) {
			Region district = new Region();
			district.code = childList.get(i).getCode();
			district.name = childList.get(i).getName();
			district.children = childList.get(i).getChild();
			childRegion.regions.add(district);
		}
		final android.support.v4.app.bk ft = fragmentManager.a();
		ft.a(fragment);
		ft.a(R.id.container,
				RegionFragment.newInstance(childRegion,
						RegionLevel.REGION_LEVEL_2)
		);
		ft.h();
	}

	/**
	 * Builds level 3 from the district's children and reports whether it did; false tells
	 * onRegionSelected that the district is the last level and the selection must be returned now.
	 */
	private boolean showAreas(Fragment fragment, Region item, int position) {
		List<CityChild> childList = item.children;
		if (childList == null || childList.size() == 0) { return false; }
		RegionList childRegion = new RegionList();
		int size = childList.size();
		for (int i = 0; i < size; i++) {
			Region area = new Region();
			area.code = childList.get(i).getCode();
			area.name = childList.get(i).getName();
			// Area entries keep no children, as level 3 always ends the selection.
			childRegion.regions.add(area);
		}
		final android.support.v4.app.bk ft = fragmentManager.a();
		ft.a(fragment);
		ft.a(R.id.container,
				RegionFragment.newInstance(childRegion,
						RegionLevel.REGION_LEVEL_3)
		);
		ft.h();
		return true;
	}

	/**
	 * Chooses the title from the "Action" extra, then shows the first list; this relies on
	 * fragmentManager already being set in onCreate.
	 */
	private void initTitle() {
		if (getIntent().getStringExtra("Action").equals(ACTION_ADD)) {
			setTitle(R.string.add_address);
		} else {
			setTitle(R.string.address_book_info_modification);
		}
		getTitleBar().getRedLine().setBackgroundColor(getResources().getColor(R.color.sep_line_color));
		showProvinces();
	}

	/**
	 * 显示省份列表
	 */
	private void showProvinces() {
		if (AddressBookActivityExt.cityInfo != null) {
			ArrayList<CityGroup> cityGroups = AddressBookActivityExt.cityInfo.getProvince_groups();
			if (cityGroups == null || cityGroups.size() == 0) {	return; }
			RegionList regions = new RegionList();
			for (CityGroup cityGroup : cityGroups) {
				List<CityChild> vList = cityGroup.getList();
				int size = vList.size();
				for (int i = 0; i < size; i++) {
					Region province = new Region();
					// The first province of each CityGroup carries the group's name and the
					// groupHead flag; a group of three provinces yields one head entry and two
					// plain ones, all in one flat list.
					if (i == 0) {
						province.groupHead = true;
						province.groupName = cityGroup.getName();
					}
					province.code = vList.get(i).getCode();
					province.name = vList.get(i).getName();
					regions.regions.add(province);
				}
			}
			final android.support.v4.app.bk ft = fragmentManager.a();
			ft.a(R.id.container,
					RegionFragment.newInstance(regions,
							RegionLevel.REGION_LEVEL_0)
			);
			ft.h();
		}
	}

	@Override
	public void onRegionSelected(Fragment fragment, Region item, RegionLevel level, int position) {
		switch (level) {
			case REGION_LEVEL_0:
				// The next list is built before the name is recorded, but both read only from
				// item, so this order does not change the result.
				showCities(fragment, item, position);
				//设置省份信息
				addressItem.setProvince(item.name);
				addressBuilder.append(item.name + SEPARATOR);
				break;

			case REGION_LEVEL_1:
				showDistricts(fragment, item, position);
				//设置城市信息
				addressItem.setCity(item.name);
				addressBuilder.append(item.name + SEPARATOR);
				break;

			case REGION_LEVEL_2:
				boolean hasChild = showAreas(fragment, item, position);
				//设置县、区信息
				addressItem.setArea(item.name);
				// Example: picking province "P", city "C", then district "D" with no children
				// returns "P C D", with D's code as both ADDRESS_CODE_KEY and the zip.
				if (!hasChild) { //没有子列表, 设置地区信息
					addressItem.setZip(item.code);
					Intent intent = new Intent();
					intent.putExtra(ADDRESS_KEY, addressBuilder.append(item.name).toString());
					intent.putExtra(ADDRESS_CODE_KEY, item.code);
					intent.putExtra(ADDRESS_ITEM_KEY, addressItem);
					setResult(RESULT_OK, intent);
					finish();
				} else { //有子列表
					addressBuilder.append(item.name + SEPARATOR);
				}
				break;

			// An area always ends the selection: its name closes the text, e.g. "P C D A", and its
			// code becomes both the zip and the returned code.
			case REGION_LEVEL_3:
				addressItem.setTown(item.name);
				addressItem.setZip(item.code);
				Intent intent = new Intent();
				intent.putExtra(ADDRESS_KEY, addressBuilder.append(item.name).toString());
				intent.putExtra(ADDRESS_CODE_KEY, item.code);
				intent.putExtra(ADDRESS_ITEM_KEY, addressItem);
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_selection);
		// Must be set before initTitle, which shows the province list through it.
		fragmentManager = j();
		initTitle();
	}
}
