/*
 * Runs a step-by-step region picker for an address. The picker starts either from a province list
 * flattened out of a ProvinceBean or straight from a ready town list, depending on the `which`
 * extra. Each pick is written into the AddressInfo read in exInitBundle, and the next level's list
 * is stacked as a new AddressSelectionFragment on top of the previous one, which is hidden. The
 * fragment reports every pick through onRegionSelected, together with the child list for the next
 * level. When that list is null or empty at the county or town level, the chain stops and the
 * updated AddressInfo is returned with RESULT_OK. exInitBundle must run before exInitView, because
 * the show methods read addressInfo, provinceBean and towns.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.calmebex.market.R;
import com.calmebex.market.common.oldBase.CalmebexActivityWithBack;
import com.calmebex.market.order.bean.AddressInfo;
import com.calmebex.market.order.bean.AreaBean;
import com.calmebex.market.order.bean.Province;
import com.calmebex.market.order.bean.ProvinceBean;
import com.calmebex.market.order.fragment.AddressSelectionFragment;
import com.calmebex.market.view.FNNavigationBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p><b>包路径：</b>com.calmebex.market.order.activity</p>
 * <p><b>类描述：</b>逐级选择省、市、区县、乡镇的地址选择页面</p>
 */
public class AddressSelectionActivity extends CalmebexActivityWithBack implements AddressSelectionFragment.RegionSelectionListener {
    /**
     * Key for the AddressInfo in both directions: it is read from the launching intent and written
     * into every result intent.
     */
    public static final String   EXTRA_ADDRESS_INFO   = "address_info";

    /**
     * Values of EXTRA_ACTION_LAUNCHING; only ACTION_ADD is compared, so any other value gets the
     * modification title.
     */
    public static final String   ACTION_ADD           = "1";
    public static final String   ACTION_EDIT          = "2";

    public static final String   EXTRA_ACTION_LAUNCHING = "action_launching";

    /**
     * Two alternative inputs: a ProvinceBean for the full walk from level 0, or a town list that
     * is used directly when EXTRA_WHICH is true.
     */
    public static final String   EXTRA_PROVINCE_BEAN  = "province_bean";
    public static final String   EXTRA_TOWNS		   = "towns";

    public static final String   EXTRA_PROVINCE        = "province";
    public static final String   COUNTY                = "county";
    public static final String   TOWN                  = "town";

    /**
     * When true, selection starts at the town level instead of the province level; the value is
     * echoed back in the level 3 and 4 results.
     */
    public static final String   EXTRA_WHICH           = "which";

    public static final String   EXTRA_DEFAULT_ADDRESS = "default_address";
    public static final String   CITY                 = "city";

    private FragmentManager fm;

    private AddressInfo          addressInfo;

    /**
     * Province, city and county as they were at launch, with null turned into "", so the equals()
     * checks in onRegionSelected can always be called on them.
     */
    private String               originalProvince;
    private String               originalCity;
    private String               originalCounty;
    
    private ProvinceBean provinceBean;
    private ArrayList<AreaBean.Area> towns;
    
    private boolean				which;
    
    /**
     * Read from the "isAuto" extra with a default of true and only passed back unchanged in each
     * result intent.
     */
    private boolean 			auto;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_address_selection;
    }

    @Override
    protected void exInitBundle() {
    	fm = getSupportFragmentManager();
    	
    	Intent intent = getIntent();
    	
    	auto = intent.getBooleanExtra("isAuto", true);
    
    	if(intent != null){
            // Every later pick is written into this object from clone(), and it is this object
            // that goes back in the result.
            addressInfo = ((AddressInfo)intent.getSerializableExtra(EXTRA_ADDRESS_INFO)).clone();

            this.originalProvince = addressInfo.getProvince() == null ? "" : addressInfo.getProvince();
            this.originalCity = addressInfo.getCity() == null ? "" : addressInfo.getCity();
            this.originalCounty = addressInfo.getCounty() == null ? "" : addressInfo.getCounty();
    		
    		provinceBean = (ProvinceBean)intent.getSerializableExtra(EXTRA_PROVINCE_BEAN);
    		towns = (ArrayList<AreaBean.Area>)intent.getSerializableExtra(EXTRA_TOWNS);
    		which = intent.getBooleanExtra(EXTRA_WHICH, false);
    	}
    }

	@Override
    protected void exInitView() {
        super.exInitView();
        // The town list is shown without a previous fragment to hide, and its header uses the
        // province, city and county already held in addressInfo.
        if(which){
        	showTowns(null,towns,-1);
        }else{
        	showProvinces();
        }
    }
	
	@Override
    public void initFNNavigationBar(FNNavigationBar Bar) {
        super.initFNNavigationBar(Bar);

        showFNNavigationBar();
        if (getIntent().getStringExtra(EXTRA_ACTION_LAUNCHING).equals(ACTION_ADD)) {
            setTitle(R.string.add_address);
        } else {
            setTitle(R.string.address_book_info_modification);
        }
        getNavigationLine().setBackgroundColor(getResources().getColor(R.color.color_line));
    }

    /**
     * Flattens all regions into one list, giving the first province of each region that region's
     * area as a section header. For example, region A with two provinces and region B with one
     * give three items, with headers on items 0 and 2. Regions with a null province list are
     * skipped, and nothing is added when provinceBean is null or has no regions.
     */
    private void showProvinces() {
    	if(provinceBean != null){
            ArrayList<ProvinceBean.Region> address = provinceBean.getAddress();
            if(address == null || address.size() == 0 ){
            	return;
            }
            LevelZeroStruct struct = new LevelZeroStruct();
            for(ProvinceBean.Region region:address){
            	List<Province> province = region.getProvince();
            	if(null == province){
            		continue;
            	}
            	int s = province.size();
            	for(int i = 0; i < s; i++){
            		LevelZeroStruct.Item item = new LevelZeroStruct.Item();
            		if(i==0){
            			item.hasHeader = true;
            			item.header=region.getArea();
            		}
                    item.name=province.get(i).getName();
                    item.type=province.get(i).getType();
                    item.code=province.get(i).getCode();
                    item.parentCode=province.get(i).getParentCode();
                    struct.items.add(item);
                }
            }

            FragmentTransaction transaction = this.fm.beginTransaction();
            // The level 0 fragment is the first in the container, so nothing is hidden before it
            // is added.
            transaction.add(R.id.container, AddressSelectionFragment.newInstance(struct, AddressSelectionFragment.RegionLevel.REGION_LEVEL_0));
            transaction.commit();
    	}
    }

    /**
     * Builds the city level with the chosen province as the header of the first item. An empty
     * list returns without finishing, so the province fragment stays on screen.
     */
    private void showCities(Fragment from, ArrayList<AreaBean.Area> list, int type) {
    	if(list == null || list.size() == 0 ){
        	return;
        }

        LevelZeroStruct struct = new LevelZeroStruct();
        int s = list.size();
        for (int i = 0; i < s; i++) {
        	AreaBean.Area city = list.get(i);
            LevelZeroStruct.Item item = new LevelZeroStruct.Item();
            if (i == 0) {
                item.hasHeader = true;
                item.header=addressInfo.getProvince();
            }
            item.name=city.getName();
            item.type=city.getType();
            item.code=city.getCode();
            item.parentCode=city.getParentCode();
            struct.items.add(item);
        }

        FragmentTransaction transaction = this.fm.beginTransaction();
        if(from!=null){
        	// The previous level is hidden, not removed, so it stays in the fragment manager
        	// beneath the new one.
        	transaction.hide(from);
    	}

        transaction.add(R.id.container, AddressSelectionFragment.newInstance(struct, AddressSelectionFragment.RegionLevel.REGION_LEVEL_1));
        transaction.commit();
    }

    /**
     * Same pattern as showCities, with "province city" as the header text, for example "P C".
     */
    private void showCounties(Fragment from,ArrayList<AreaBean.Area> list, int type) {
    	if(list == null || list.size() == 0 ){
        	return;
        }

        LevelZeroStruct struct = new LevelZeroStruct();
        int s = list.size();
        for (int i = 0; i < s; i++) {
        	AreaBean.Area county = list.get(i);
            LevelZeroStruct.Item item = new LevelZeroStruct.Item();
            if (i == 0) {
                item.hasHeader = true;
                item.header=addressInfo.getProvince()+" "+addressInfo.getCity();
            }
            item.name=county.getName();
            item.type=county.getType();
            item.code=county.getCode();
            item.parentCode=county.getParentCode();
            struct.items.add(item);
        }

        FragmentTransaction transaction = this.fm.beginTransaction();
        if(from!=null){
        	transaction.hide(from);
    	}
        transaction.add(R.id.container, AddressSelectionFragment.newInstance(struct, AddressSelectionFragment.RegionLevel.REGION_LEVEL_2));
        transaction.commit();
    }

    /**
     * Returns false when there is nothing to show; onRegionSelected treats that as the end of the
     * chain and finishes with the result.
     */
    private boolean showTowns(Fragment from,ArrayList<AreaBean.Area> list, int type) {
    	if(list == null || list.size() == 0 ){
        	return false;
        }

        LevelZeroStruct struct = new LevelZeroStruct();
        int s = list.size();
        for (int i = 0; i < s; i++) {
        	AreaBean.Area town = list.get(i);
            LevelZeroStruct.Item item = new LevelZeroStruct.Item();
            if (i == 0) {
                item.hasHeader = true;
                item.header=addressInfo.getProvince()+" "+addressInfo.getCity()+" "+addressInfo.getCounty();
            }
            item.name=town.getName();
            item.type=town.getType();
            item.code=town.getCode();
            item.parentCode=town.getParentCode();
            struct.items.add(item);
        }

        FragmentTransaction transaction = this.fm.beginTransaction();

        if(from!=null){
        	transaction.hide(from);
    	}

        transaction.add(R.id.container, AddressSelectionFragment.newInstance(struct, AddressSelectionFragment.RegionLevel.REGION_LEVEL_3));
        transaction.commit();
        return true;
    }

    /**
     * Fourth level below the province; the header joins province, city, county and town with
     * spaces, and the boolean result plays the same role as in showTowns.
     */
    private boolean showVillages(Fragment from,ArrayList<AreaBean.Area> list, int type) {
    	if(list == null || list.size() == 0 ){
        	return false;
        }

        LevelZeroStruct struct = new LevelZeroStruct();
        int s = list.size();
        for (int i = 0; i < s; i++) {
        	AreaBean.Area village = list.get(i);
            LevelZeroStruct.Item item = new LevelZeroStruct.Item();
            if (i == 0) {
                item.hasHeader = true;
                item.header=addressInfo.getProvince()+" "
                		+addressInfo.getCity()+" "
                		+addressInfo.getCounty()+" "
                		+addressInfo.getTown();
            }
            item.name=village.getName();
            item.type=village.getType();
            item.code=village.getCode();
            item.parentCode=village.getParentCode();
            struct.items.add(item);
        }

        FragmentTransaction transaction = this.fm.beginTransaction();

        if(from != null){
        	transaction.hide(from);
    	}

        transaction.add(R.id.container, AddressSelectionFragment.newInstance(struct, AddressSelectionFragment.RegionLevel.REGION_LEVEL_4));
        transaction.commit();
        return true;
    }

    /**
     * Each level stores the picked name, plus its code and parentCode under the keys "province",
     * "city", "county" or "town", before trying to show the next level built from list.
     */
    @Override
    public void onRegionSelected(Fragment fragment, LevelZeroStruct.Item region, ArrayList<AreaBean.Area> list, AddressSelectionFragment.RegionLevel level, int type) {
        switch (level) {
            case REGION_LEVEL_0:
            	addressInfo.setProvince(region.name);
            	addressInfo.getCodes().put("province", region.code);
            	addressInfo.getParentCodes().put("province", region.parentCode);
            	
            	showCities(fragment,list,type);
            	break;
            case REGION_LEVEL_1:
            	addressInfo.setCity(region.name);
            	addressInfo.getCodes().put("city", region.code);
            	addressInfo.getParentCodes().put("city", region.parentCode);
            	
            	showCounties(fragment,list,type);
            	break;
            case REGION_LEVEL_2:
            	addressInfo.setCounty(region.name);
            	addressInfo.getCodes().put("county", region.code);
            	addressInfo.getParentCodes().put("county", region.parentCode);
            	
            	// With no town list the address ends at the county. The old town is cleared only
            	// when one of province, city or county differs from its launch value. For example,
            	// with a launch value of P/C/X plus a town, picking P/C/Y clears the town and its
            	// codes, while picking P/C/X again keeps them.
            	if(!this.showTowns(fragment,list,type)){
            		// 省市区有变化时清除原乡镇
            		if(!originalProvince.equals(addressInfo.getProvince())
            				|| !originalCity.equals(addressInfo.getCity())
            				|| !originalCounty.equals(addressInfo.getCounty())){
            			addressInfo.setTown("");
            			addressInfo.getCodes().remove("town");
            			addressInfo.getParentCodes().remove("town");
            		}

            		// This result carries the address and isAuto but not EXTRA_WHICH, unlike the
            		// level 3 and 4 results.
            		Intent intent = new Intent();
            		intent.putExtra(EXTRA_ADDRESS_INFO, addressInfo);
            		intent.putExtra("isAuto", auto);
            		setResult(Activity.RESULT_OK, intent);
            		finish();
            	}
            	break;
            case REGION_LEVEL_3:
            	addressInfo.setTown(region.name);
            	addressInfo.getCodes().put("town", region.code);
            	addressInfo.getParentCodes().put("town", region.parentCode);
            	
            	// Finishes when the picked town has no village list; otherwise the village
            	// fragment takes over.
            	if(!this.showVillages(fragment,list,type)){
            		Intent intent = new Intent();
            		intent.putExtra(AddressSelectionActivity.EXTRA_WHICH, which);
            		intent.putExtra(AddressSelectionActivity.EXTRA_ADDRESS_INFO, addressInfo);
            		intent.putExtra("isAuto", auto);
            		setResult(Activity.RESULT_OK, intent);
            		finish();
            	}
            	break;
            // A village pick writes nothing into addressInfo, so the result holds the address as
            // it stood after the town pick.
            case REGION_LEVEL_4:
            	Intent villageIntent = new Intent();
            	villageIntent.putExtra(AddressSelectionActivity.EXTRA_WHICH, which);
            	villageIntent.putExtra(AddressSelectionActivity.EXTRA_ADDRESS_INFO, addressInfo);
            	villageIntent.putExtra("isAuto", auto);
            	setResult(Activity.RESULT_OK, villageIntent);
            	finish();
            	break;
            default:
            	break;
        }
    }

    /**
     * Item list handed to the fragment at every level, not only level 0.
     */
    public static class LevelZeroStruct {

        public List<Item> items = new ArrayList<Item>();

        public static class Item implements Serializable {
			private static final long serialVersionUID = 7667802849153424435L;
			
			/**
			 * Set only on the first item of each group; on other items header stays null.
			 */
			public boolean hasHeader;
            public String header;

            public String name;
            public String code;
            public String type;
            public String parentCode;
        }
    }

}
