/*
 * Implements the cart's action callback by forwarding each list event to the owning CartFragment
 * and reading and changing that fragment's fields directly, such as selectedItems, cartAdapter,
 * the edit-mode buttons, checkAllBox and packageList. Quantity events go to updateQty or
 * updateRowQty. Selection events gather ShopcartRow objects and pass them to modifySelection.
 * Edit-mode events add or remove EditInfo entries, then refresh the adapter, the delete and
 * move-to-favourites buttons and the select-all box. Other events open detail, web, marketing,
 * gift or similar-item screens or show dialogs. Several handlers set the static
 * CartFragment.fromType to "21" before calling the fragment, and some send Track events for page
 * "21".
 */
package com.calmebex.market.shopcart.cart;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.bean.newbean.ShopcartRow;
import com.calmebex.market.common.marketing.activity.MarketingActivity;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.search.activity.SimilarListActivity;
import com.calmebex.market.shopcart.activity.ChooseCampGiftActivity;
import com.calmebex.market.shopcart.bean.CampDataInfo;
import com.calmebex.market.shopcart.bean.CampGiftItem;
import com.calmebex.market.shopcart.bean.EditInfo;
import com.calmebex.market.shopcart.bean.ExtendedWarrantyList;
import com.calmebex.market.shopcart.bean.ExtendedWarrantyLlternative;
import com.calmebex.market.shopcart.bean.InfoPre;
import com.calmebex.market.shopcart.bean.ListItem;
import com.calmebex.market.shopcart.bean.PackageListItem;
import com.calmebex.market.shopcart.bean.ShopCartCampItem;
import com.calmebex.market.shopcart.bean.ShopcartItem;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;
import com.calmebex.market.shopcart.callback.CartActionCallback;
import com.calmebex.market.shopcart.request.ShopcartAddApi;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.MainThread;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Holds no state of its own, so every handler's effect depends on the fragment's state at call
 * time.
 */
class ShopcartCallbackImpl implements CartActionCallback {

    /**
     * Set once in the constructor; every handler reads or writes this fragment's fields rather
     * than keeping copies.
     */
    final CartFragment fragment;

    ShopcartCallbackImpl(CartFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Errors and warnings take the same path: the callback's (position, rowId) order is swapped
     * into updateQty(rowId, position).
     */
    @Override
    public void showItemError(int positon, String rowId) {
        fragment.updateQty(rowId, positon);
    }

    @Override
    public void showItemWarning(int position, String rowId) {
        fragment.updateQty(rowId, position);
    }
    @Override
    public void updateQuantity(int position, String rowId, int qty) {
        fragment.updateRowQty(rowId, position, qty);
    }

    /**
     * Same call as updateQuantity; the fragment receives no signal telling the two events apart.
     */
    @Override
    public void changeQuantity(int position, String rowId, int qty) {
        fragment.updateRowQty(rowId, position, qty);
    }

    @Override
    public void showExtendedWarranty(String merchandiseId, String rowId, ArrayList<ExtendedWarrantyLlternative> extended_warranty_list) {
        // Taps are ignored in edit mode, so a row being edited cannot open the detail screen.
        if (!fragment.editMode) {
            Intent intent = new Intent(fragment.getActivity(), MerDetailActivity.class);
            intent.putExtra("merchandiseId", merchandiseId);
            // buyNum comes from the account's cartNumber field, not from this row's quantity.
            intent.putExtra("buyNum", FNApplication.getInstance().getAccount().fnUserInfo.cartNumber);
            intent.putExtra("from", 2);
            // The warrantyList extra is only added when StringHelper reports the list non-empty,
            // so the detail screen must cope with the extra being absent.
            if (!com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(extended_warranty_list)) {
                intent.putExtra("warrantyList", extended_warranty_list);
            }
            intent.putExtra("rowId", rowId);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void showCampaign(CampDataInfo campInfo) {
        if (campInfo != null) {
            // jump_camp_native picks the target: 0 opens camp_url in the web screen, unless the
            // URL is empty; 1 opens the native marketing screen keyed by camp_seq; any other value
            // does nothing.
            if (campInfo.getJump_camp_native() == 0) {
                if (!com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(campInfo.getCamp_url())) {
                    Intent intent = new Intent(fragment.getActivity(), AppWebActivity.class);
                    intent.putExtra("content", campInfo.getCamp_url());
                    fragment.startActivity(intent);
                }
            } else if (campInfo.getJump_camp_native() == 1) {
                Intent intent = new Intent(fragment.getActivity(), MarketingActivity.class);
                intent.putExtra("marketing_camp_seq", campInfo.getCamp_seq());
                fragment.getActivity().startActivity(intent);
            }
        }
    }


    //编辑模式 删除操作
    @Override
    public void showEditInfo(EditInfo editInfo) {
        // The row is taken out of the fragment's local list first, before the branch below chooses
        // how the server delete is made.
        fragment.removeRowById(editInfo.getRowid());
        CartFragment.fromType = "21";
        // A non-empty delete_pop_info means the user must confirm first; otherwise deleteItem runs
        // at once with false.
        if (!com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(editInfo.getDelete_pop_info
                ())) {
            fragment.confirmDeleteItem(fragment.getActivity(), editInfo);
        } else {
            fragment.deleteItem(editInfo, false);
        }
        // The delete event is tracked (page 21, column 5041, type 2) whichever branch ran.
        Track track = new Track(1);
        track.setPage_id("21").setPage_col("5041")
                .setTrack_type("2");
        TrackUtils.onTrack(track);
    }

    @Override
    public void onMerchandiseUpdated(int position, ShopcartMerchandiseMain mainItem) {
        // position is not used; only the main item reaches the quantity dialog.
        fragment.showNumDialog(mainItem);
    }

    @Override
    public void updateSelectedItem(String rowId, int selectFlag) {
        FragmentActivity act = fragment.getActivity();
        // Skipped when rowId is null or the fragment is detached, since the update needs both.
        if (rowId != null && act != null) {
            // Only 1 counts as checked; 0, or any other value such as 2, unchecks the row.
            boolean isChecked = selectFlag == 1;
            ArrayList<ShopcartRow> rowList = new ArrayList<>();
            // With a rowId and a null item, updateItemSelectedBox returns the affected rows, which
            // are copied into a new list and sent in one modifySelection call.
            rowList.addAll(fragment.updateItemSelectedBox(rowId, null, isChecked));
            CartFragment.fromType = "21";
            fragment.modifySelection(rowList, false);
        }
    }

    //编辑模式 包裹成员变化
    @Override
    public void showPackageEditList(ArrayList<EditInfo> editInfoList, boolean isChecked, Set<EditInfo> editSet, PackageListItem item) {
        // editSet (the package's own set) and fragment.selectedItems change together, so the
        // package checkbox and the global selection stay in step.
        if (editInfoList != null && item != null) {
            if (isChecked) {
                for (EditInfo info : editInfoList) {
                    fragment.selectedItems.add(info);
                    editSet.add(info);
                }
            } else {
                for (EditInfo info : editInfoList) {
                    fragment.selectedItems.remove(info);
                    editSet.remove(info);
                }
            }
            if (fragment.cartAdapter != null) {
                fragment.cartAdapter.notifyDataSetChanged();
            }

            // Delete and move-to-favourites are enabled exactly when at least one item is
            // selected.
            if (fragment.selectedItems.size() > 0) {
                fragment.editDelButton.setEnabled(true);
                fragment.editMoveFavButton.setEnabled(true);
            } else {
                fragment.editDelButton.setEnabled(false);
                fragment.editMoveFavButton.setEnabled(false);
            }

            // Select-all is recomputed from packageList, editMode and selectedItems after each
            // change, rather than toggled.
            boolean checkAll = CartFragment.isAllChecked(fragment.packageList, fragment.editMode, fragment.selectedItems);
            fragment.checkAllBox.setChecked(checkAll);
        }
    }

    //编辑模式 包裹选择变化
    @Override
    public void showPackageEdit(EditInfo editInfo, boolean checked, Set<EditInfo> editSet, PackageListItem item) {
        // editInfo must not be null, because getRowid is called before the other checks; an empty
        // rowid or a null item makes the call do nothing.
        if (!com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(editInfo.getRowid()) && item != null) {
            if (checked) {
                editSet.add(editInfo);
                fragment.selectedItems.add(editInfo);
            } else {
                fragment.selectedItems.remove(editInfo);
                editSet.remove(editInfo);
            }
            if (fragment.cartAdapter != null) {
                fragment.cartAdapter.notifyDataSetChanged();
            }

            if (fragment.selectedItems.size() > 0) {
                fragment.editDelButton.setEnabled(true);
                fragment.editMoveFavButton.setEnabled(true);
            } else {
                fragment.editDelButton.setEnabled(false);
                fragment.editMoveFavButton.setEnabled(false);
            }
            boolean checkAll = CartFragment.isAllChecked(fragment.packageList, fragment.editMode, fragment.selectedItems);
            fragment.checkAllBox.setChecked(checkAll);
        }
    }

    //编辑模式 移动至关注
    @Override
    public void removeEditInfo(EditInfo editInfo) {
        // Same pattern as delete, but with no confirmation step; the tracking event (column 5054)
        // carries the item's sm_seq.
        fragment.removeRowById(editInfo.getRowid());
        CartFragment.fromType = "21";
        fragment.moveItemToFav(editInfo, false);
        Track track = new Track(1);
        track.setPage_id("21").setPage_col("5054")
                .setTrack_type("2")
                .setCol_pos_content(editInfo.getSm_seq());
        TrackUtils.onTrack(track);
    }

    @Override
    public void showEmptyCart() {
        // Both the adapter and listView must exist. The scroll task is posted 300 ms later on the
        // main thread, while the adapter's locate flag is cleared at once, before that task runs.
        if (fragment.cartAdapter != null && fragment.listView != null) {
            MainThread.postDelayed(new ScrollToPositionTask(this), 300L);
            fragment.cartAdapter.setLocatePosition(false);
        }
    }

    @Override
    public void showErrorCart() {
        // On an error-cart event, the fragment clears its invalid items.
        fragment.clearLoseEfficacyItems();
    }

    @Override
    public void onMerchandiseChecked(Merchandise main, int position) {
        // A checked merchandise opens its detail; an unchecked one instead opens the campaign
        // dialog below.
        fragment.openMerchandiseDetail(main, position);
    }

    @Override
    public void onMerchandiseUnchecked(Merchandise main, int position) {
        fragment.showCampaignDialog(main, position);
    }

    /**
     * 弹出商品的延保选择对话框，若有该商品的延保信息则一并传入
     *
     * @param main 要呼出延保对话框的商品
     */
    @Override
    public void showExtendedWarrantyDialog(ShopcartMerchandiseMain main) {
        ExtendedWarrantyDialog dialog = new ExtendedWarrantyDialog();
        // Warranty data is attached only when cartInfo exists and its extended_warranty_list is
        // non-empty; the entry is looked up by this row's rowid and raw-cast to ArrayList.
        if (fragment.cartInfo != null && !com.torsano.lib.core.cache.StringHelper.getInstance().
                isEmpty(fragment.cartInfo.getExtended_warranty_list())) {

            String rowid = main.getRowid();
            dialog.setData((ArrayList) fragment.cartInfo.getExtended_warranty_list().get(rowid));
        }
        dialog.setCancelable(true);
        dialog.setMain(main);
        // Choices made in the dialog go to the fragment's adapterListener, not back to this class.
        dialog.setCallback(fragment.adapterListener);
        dialog.show(fragment.getFragmentManager(), "ChooseExtendedWarrantyFragment");
    }

    @Override
    public void showWarrantyTypes(HashMap<String, ExtendedWarrantyList.ExtendedWarrantyTypeBean> typeMap, ShopcartMerchandiseMain main) {
        if (main != null) {
            // The loading dialog is shown before the asynchronous add; the result arrives through
            // DataLoadCallback built with this instance.
            LoadingDialog.show(fragment.getActivity());
            ShopcartAddApi.getInstance().addMainWithWarranty(main, typeMap, new DataLoadCallback(this));

        }
    }

    @Override
    public void showPreInfoList(InfoPre mInfoPre, List<ListItem> mCampList, boolean selected) {
        // mInfoPre is only null-checked. The loops walk campaign, shop-cart group, product, and
        // for each product toggle its main item plus every suggested and cart_suggested item. For
        // example, one group holding two products, each with one suggested item, toggles four
        // EditInfo entries.
        if(mInfoPre!=null&&mCampList!=null){
                for(int j = 0 ;j<mCampList.size();j++){
                    List<ShopCartCampItem> list = mCampList.get(j).getShopcartList();

                    for(int i=0;i<list.size();i++){
                        List<ShopcartItem> itemList = list.get(i).getProduct_list();
                        for(int k = 0;k<itemList.size();k++){
                            if(selected){
                                fragment.selectedItems.add(new EditInfo(itemList.get(k).getMain()));
                            }else{
                                // Removal builds new EditInfo objects, so it only matches when
                                // EditInfo equality compares contents rather than identity.
                                fragment.selectedItems.remove(new EditInfo(itemList.get(k).getMain()));
                            }

                            if(itemList.get(k).getSuggested()!=null&&!itemList.get(k).getSuggested().isEmpty()){
                                for(int n = 0;n<itemList.get(k).getSuggested().size();n++){
                                    if(selected){
                                        fragment.selectedItems.add(new EditInfo(itemList.get(k).getSuggested().get(n)));
                                    }else{
                                        fragment.selectedItems.remove(new EditInfo(itemList.get(k).getSuggested().get(n)));
                                    }
                                }
                            }
                            if(itemList.get(k).getCart_suggested()!=null&&!itemList.get(k).getCart_suggested().isEmpty()){
                                for(int n = 0;n<itemList.get(k).getCart_suggested().size();n++){
                                    if(selected){
                                        fragment.selectedItems.add(new EditInfo(itemList.get(k).getCart_suggested().get(n)));
                                    }else{
                                        fragment.selectedItems.remove(new EditInfo(itemList.get(k).getCart_suggested().get(n)));
                                    }
                                }
                            }

                        }
                    }
                }
                if(fragment.selectedItems.size()>0){
                    fragment.editDelButton.setEnabled(true);
                    fragment.editMoveFavButton.setEnabled(true);
                }else{
                    fragment.editDelButton.setEnabled(false);
                    fragment.editMoveFavButton.setEnabled(false);
                }


                if(fragment.cartAdapter!=null){
                    // The adapter receives the updated selection set before it redraws, so the
                    // checkboxes it draws match the selection.
                    fragment.cartAdapter.setEditInfos(fragment.selectedItems);
                    fragment.cartAdapter.notifyDataSetChanged();
                }
                boolean checkAll = CartFragment.isAllChecked(fragment.packageList, fragment.editMode, fragment.selectedItems);

                fragment.checkAllBox.setChecked(checkAll);

        }
    }

    @Override
    public void updatePreInfoList(InfoPre mInfoPre, List<ListItem> mCampList, boolean selected) {
        // Non-edit counterpart of showPreInfoList: each product object is passed with a null
        // rowId, and all returned rows are collected for a single modifySelection call.
        if(mInfoPre!=null&&mCampList!=null){
            ArrayList<ShopcartRow> rowList = new ArrayList<>();
            for(int j = 0 ;j<mCampList.size();j++){
                List<ShopCartCampItem> list = mCampList.get(j).getShopcartList();

                for(int i=0;i<list.size();i++){
                    for(int k = 0;k<list.get(i).getProduct_list().size();k++){
                        rowList.addAll(fragment.updateItemSelectedBox(null,list.get(i).getProduct_list().get(k),selected));
                    }
                }

            }
            CartFragment.fromType = "21";
            fragment.modifySelection(rowList,false);
        }
    }

    @Override
    public void updateSelectedRows(ArrayList<ShopcartRow> rowList) {
        boolean showPop = false;
        String mess = "";
        CartFragment.fromType = "21";
        // The first row with a non-empty check_pop_info supplies the message, and the whole list
        // then waits for the reselect dialog. An empty list goes straight to modifySelection.
        for (ShopcartRow row : rowList) {
            if (!com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(row.getCheck_pop_info())) {
                mess = row.getCheck_pop_info();
                showPop = true;
                break;
            }
        }
        if (showPop) {
            fragment.showReselectDialog(rowList, mess);
        } else {
            fragment.modifySelection(rowList, false);
        }
    }



    @Override
    public void showGiftItems(List<CampGiftItem> giftList, String campSeq) {
        if (giftList != null) {
            Intent intent = new Intent(fragment.getActivity(),
                    ChooseCampGiftActivity.class);
            // The cast needs the runtime list to be Serializable; otherwise it throws
            // ClassCastException before the screen opens.
            intent.putExtra("list", (Serializable) giftList);
            intent.putExtra("camp_seq", campSeq);
            fragment.startActivity(intent);

        }
    }

    @Override
    public void showSimilarList(String smSeq, int from) {
        Intent intent = new Intent(fragment.getActivity(), SimilarListActivity.class);
        intent.putExtra("sm_seq", smSeq);
        fragment.startActivity(intent);
        // The similar-list screen always opens; only calls with from == 1 are tracked (column 6087
        // with sm_seq).
        if (from == 1) {
            Track track = new Track(1);
            track.setPage_col("6087").setPage_id("21")
                    .setTrack_type("2")
                    .setCol_pos_content(smSeq);
            TrackUtils.onTrack(track);
        }
    }

    @Override
    public void modifySelectedRows(ArrayList<ShopcartRow> rowList) {
        CartFragment.fromType = "21";
        // Campaign changes go through modifyCampaignSelection rather than modifySelection.
        fragment.modifyCampaignSelection(rowList);
    }




    @Override
    public void showCampaignList(String rowid, ArrayList<CampDataInfo> campsData, String sm_seq) {
        //弹出促销对话框
        CampChooseDialog dialog = new CampChooseDialog();
        // The dialog reports choices to adapterListener. The adapter is also told to locate a
        // position and is given sm_seq, which showEmptyCart's flag reset later clears.
        dialog.setData(campsData, rowid, fragment.adapterListener);
        dialog.setCancelable(true);
        dialog.show(fragment.getFragmentManager(), "UpdateCampFragment");
        if (fragment.cartAdapter != null) {
            fragment.cartAdapter.setLocatePosition(true);
            fragment.cartAdapter.setSm_seq(sm_seq);
        }

    }


    @Override
    public void showPreInfo(InfoPre info_pre) {
        // info_pre is not read; the callback only opens order submission with true.
        fragment.openSubmitOrder(true);
    }


}
