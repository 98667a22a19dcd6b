/*
 * Declares the actions a cart list hands back to its host: showing empty or error states; opening
 * edit, pre-settlement, campaign, gift and extended-warranty views; and reporting quantity, check
 * and selection changes. Implementations receive beans from the cart package, such as EditInfo,
 * InfoPre and CampDataInfo. The interface itself fixes no call order.
 */
package com.calmebex.market.shopcart.callback;

import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.bean.newbean.ShopcartRow;
import com.calmebex.market.shopcart.bean.CampDataInfo;
import com.calmebex.market.shopcart.bean.CampGiftItem;
import com.calmebex.market.shopcart.bean.EditInfo;
import com.calmebex.market.shopcart.bean.ExtendedWarrantyList;
import com.calmebex.market.shopcart.bean.ExtendedWarrantyLlternative;
import com.calmebex.market.shopcart.bean.InfoPre;
import com.calmebex.market.shopcart.bean.ListItem;
import com.calmebex.market.shopcart.bean.PackageListItem;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public interface CartActionCallback {
	void showEmptyCart();

	void showErrorCart();

	/**
	 * The specialEditInfo set holds EditInfo objects, whose equality is by rowid only, so each row
	 * appears at most once whatever its quantity.
	 */
	void showPackageEditList(ArrayList<EditInfo> pckage_list, boolean is_overseas, Set<EditInfo> specialEditInfo, PackageListItem packageListItem);

	void showPackageEdit(EditInfo popInfo, boolean is_overseas, Set<EditInfo> specialEditInfo, PackageListItem packageListItem);

	void showPreInfo(InfoPre infoPre);

	/**
	 * showPreInfoList and updatePreInfoList share one parameter list; the interface itself does
	 * not separate what they do.
	 */
	void showPreInfoList(InfoPre infoPre, List<ListItem> list, boolean isExtendedWarranty);

	void showCampaign(CampDataInfo campDataInfo);

	void showCampaignList(String title, ArrayList<CampDataInfo> campDataInfolist, String theme);

	/**
	 * Has the same signature as updateQuantity below: a position, the item's sm_seq and the new
	 * quantity.
	 */
	void changeQuantity(int position, String sm_seq, int quantity);

	/**
	 * Both check callbacks pass the merchandise together with an int total buy count computed by
	 * the caller.
	 */
	void onMerchandiseChecked(Merchandise merchandise, int mTotalBuyCount);

	void onMerchandiseUnchecked(Merchandise merchandise, int mTotalBuyCount);

	void showEditInfo(EditInfo itemTag);

	void removeEditInfo(EditInfo itemTag);

	void showExtendedWarranty(String merchandiseName, String extended_warranty_info, ArrayList<ExtendedWarrantyLlternative> extended_warranty);

	void showItemError(int pos, String errorDescription);

	void showItemWarning(int pos, String warningDescription);

	void showExtendedWarrantyDialog(ShopcartMerchandiseMain merchandise);

	/**
	 * Warranty types arrive keyed by String in a HashMap, together with the row they apply to.
	 */
	void showWarrantyTypes(HashMap<String, ExtendedWarrantyList.ExtendedWarrantyTypeBean> typeBean, ShopcartMerchandiseMain merchandise);

	void updatePreInfoList(InfoPre infoPre, List<ListItem> list, boolean isExtendedWarranty);

	void showGiftItems(List<CampGiftItem> camp_gift_list, String camp_name);

	void updateQuantity(int pos, String sm_seq, int quantity);

	void onMerchandiseUpdated(int pos, ShopcartMerchandiseMain merchandise);

	/**
	 * showSimilarList opens the goods like an sm_seq; updateSelectedItem checks a row by its id and a flag.
	 */
	void showSimilarList(String sm_seq, int from);

	/**
	 * Receives the item's sm_seq together with an int named quantity.
	 */
	void updateSelectedItem(String sm_seq, int quantity);

	/**
	 * Row-level selection changes, taking lists of ShopcartRow (modifySelectedRows as a campaign selection).
	 */
	void modifySelectedRows(ArrayList<ShopcartRow> coveredEditRows);

	void updateSelectedRows(ArrayList<ShopcartRow> coveredNormalRows);
}
