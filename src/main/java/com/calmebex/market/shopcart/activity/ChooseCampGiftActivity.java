/*
 * Lets the user pick campaign gifts from a serialized CampGiftItem list passed in the intent under
 * "list", with "camp_seq" alongside. ChooseGiftAdapter shows the items, and the confirm button is
 * enabled only while at least one item is checked. Tapping a gift opens SpecificationActivity for
 * a result. On return, the chosen specification is read from the SpecModel singleton and copied
 * into the matching item, then the list redraws. buildSelectedProducts turns the items' checked
 * state into one CampGiftProduct per item. The activity observes the ShopcartModel singleton from
 * view setup until onDestroy: it finishes on event 7 and dismisses the loading dialog when a
 * failure is reported.
 */
package com.calmebex.market.shopcart.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.shopcart.adapter.ChooseGiftAdapter;
import com.calmebex.market.shopcart.bean.CampGiftItem;
import com.calmebex.market.shopcart.bean.CampGiftProduct;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseOther;
import com.calmebex.market.shopcart.bean.SpecificatInfo;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.shopcart.model.SpecModel;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ChooseCampGiftActivity extends FNBaseActivity implements ChooseGiftAdapter.OnGiftClickListener, Observer {
    ListView listView;
    TextView confirmButton;
    List<CampGiftItem> giftItems;
    ChooseGiftAdapter adapter;
    String camp_seq;

    /**
     * 1 << 12 is 4096; onActivityResult uses it to recognise results coming back from
     * SpecificationActivity.
     */
    public static final int REQUEST_CODE_SPECIFICATION = 1 << 12;

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new CampGiftOperaListener(this);
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar fnNavigationBar) {
        super.initFNNavigationBar(fnNavigationBar);
        showFNNavigationBar();
        fnNavigationBar.setTitle("领取赠品");
        fnNavigationBar.getLine().setBackgroundColor(getResources().getColor(R.color.first_list_border_color));
    }

    @Override
    protected int exInitLayout() {
        return R.layout.cart_choose_gift;
    }

    @Override
    protected void exInitBundle() {
        // The cast is unchecked, and the list is null when the extra is absent;
        // buildSelectedProducts and updateConfirmState both allow for null.
        giftItems = (List<CampGiftItem>) getIntent().getSerializableExtra("list");
        camp_seq = getIntent().getStringExtra("camp_seq");
    }

    @Override
    protected void exInitView() {
        // The ShopcartModel singleton keeps this activity as an observer until the deleteObserver
        // call in onDestroy.
        ShopcartModel.oneInstance().addObserver(this);
        initUI();
    }

    @Override
    protected void exInitAfter() {
        initAdapter();
    }

    private void initAdapter() {
        adapter = new ChooseGiftAdapter(this, giftItems);
        listView.setAdapter(adapter);
        adapter.setGiftClickListener(this);
        // Sets the button's starting state from items that arrive already checked, before the user
        // touches anything.
        updateConfirmState(giftItems);
        adapter.setSelectionListener(new CampGiftListListener(this));
    }

    private void initUI() {
        listView = (ListView) findViewById(R.id.list);
        confirmButton = (TextView) findViewById(R.id.btn_choose_gift_ok);
        // confirmButton must be looked up before initAdapter runs, because updateConfirmState
        // dereferences it without a null check.
        confirmButton.setOnClickListener(new CampGiftSubmitClickListener(this));
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns one product per item, in list
     * order, so the result's size always equals giftItems' size. For example, with three items
     * where only the second is checked, the result is [index only, full product, index only].
     */
    final List<CampGiftProduct> buildSelectedProducts() {
        List<CampGiftProduct> result = null;
        if (giftItems != null && giftItems.size() > 0) {
            result = new ArrayList<CampGiftProduct>();
            for (CampGiftItem item : giftItems) {
                ShopcartMerchandiseOther giftInfo = item.getCamp_gift_info();
                CampGiftProduct product;
                // Only is_check == 1 counts as selected; any other value takes the index-only
                // branch.
                if (giftInfo.getIs_check() == 1) {
                    product = new CampGiftProduct();
                    product.setIndex(giftInfo.getIndex());
                    product.setSm_seq(giftInfo.getSm_seq());
                    product.setKind(giftInfo.getKind());
                    // it_saleqty supplies the quantity, and is_mall supplies the product type.
                    product.setQty(giftInfo.getIt_saleqty());// 数量
                    product.setType(giftInfo.getIs_mall());
                } else {
                    // 未选中的赠品只保留 index
                    product = new CampGiftProduct();
                    product.setIndex(giftInfo.getIndex());
                    // Unchecked entries keep their index so positions still line up, but carry an
                    // empty sm_seq and zero kind, quantity and type.
                    product.setSm_seq("");
                    product.setKind(0);
                    product.setQty(0);// 数量
                    product.setType(0);
                }
                result.add(product);
            }
        }
        return result;
    }

    /**
     * Scans until the first item with is_check == 1. For example, with checks [0, 1, 0] the loop
     * stops at the second item and enables the button. A null list, an empty list or no checked
     * item disables it.
     */
    public void updateConfirmState(List<CampGiftItem> list) {
        boolean enable = false;
        if (list != null && list.size() > 0) {
            for (CampGiftItem item : list) {
                ShopcartMerchandiseOther giftInfo = item.getCamp_gift_info();
                if (giftInfo.getIs_check() == 1) {
                    enable = true;
                    break;
                }
            }
        }
        confirmButton.setEnabled(enable);
    }

    @Override
    protected void onDestroy() {
        ShopcartModel.oneInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        // When the helper reports a failed observable, the loading dialog is dismissed and the
        // event code is not inspected.
        if (ToastUtils.showErrorIfFailed(observable)) {
            LoadingDialog.dismiss();
        } else if (observable == ShopcartModel.oneInstance()) {
            // The cast assumes ShopcartModel passes an Integer code. Only code 7 closes the
            // screen; all other codes are ignored here.
            switch ((Integer) data) {
                case 7:
                    finish();
                    break;
            }

        }
    }

    @Override
    public void onGiftClicked(CampGiftItem itemData) {
        Intent intent;
        intent = new Intent(this, SpecificationActivity.class);
        intent.putExtra("campGift", itemData);
        // onActivityResult matches on this request code alone and checks neither resultCode nor
        // the returned intent, so it also runs when the user backs out.
        startActivityForResult(intent, REQUEST_CODE_SPECIFICATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SPECIFICATION) {
            // 查找应该改变的item，并用所选规格更新它
            String pre_sm_seq = SpecModel.getInstance().getPre_sm_seq();
            String sm_seq = SpecModel.getInstance().getSm_seq();

            for (CampGiftItem item : giftItems) {
                item.getSpecificat_list();
                // Items are matched by their current sm_seq, so the item whose value equals
                // pre_sm_seq is the one updated; equals is called on the item's sm_seq, which must
                // be non-null.
                if (item.getCamp_gift_info().getSm_seq().equals(pre_sm_seq)) {
                    for (List<SpecificatInfo> list2 : item.getSpecificat_list()) {
                        for (SpecificatInfo specificatInfo : list2) {
                            // Every specification group of the matched item is searched for the
                            // chosen sm_seq; the found entry supplies the new sm_seq, name and
                            // colour picture.
                            if (specificatInfo.getSm_seq().equals(sm_seq)) {
                                item.getCamp_gift_info().setSm_seq(specificatInfo.getSm_seq());
                                item.getCamp_gift_info().setSm_name(specificatInfo.getIt_name());
                                item.getCamp_gift_info().setSm_pic(specificatInfo.getIt_color_pic());
                                // Builds the label from colour and size. With colour C and size S
                                // it reads 规格：“C”，“S”; with only one of them present, just that
                                // value is quoted; with neither, the label is empty.
                                if (StringHelper.getInstance().isNotEmpty(specificatInfo.getColor())
                                        && StringHelper.getInstance().isNotEmpty(specificatInfo.getIt_size())) {
                                    // 有两种都存在
                                    item.getCamp_gift_info().setSpecificate("规格：“" + specificatInfo.getColor() + "”，“"
                                            + specificatInfo.getIt_size() + "”");
                                } else if (StringHelper.getInstance().isNotEmpty(specificatInfo.getColor())
                                        || StringHelper.getInstance().isNotEmpty(specificatInfo.getIt_size())) {
                                    // 有一种存在
                                    if (!StringHelper.getInstance().isNotEmpty(specificatInfo.getColor())) {// 只有尺寸
                                        item.getCamp_gift_info().setSpecificate("规格：“" + specificatInfo.getIt_size() + "”");
                                    } else if (!StringHelper.getInstance().isNotEmpty(specificatInfo.getIt_size())) {// 只有颜色
                                        item.getCamp_gift_info().setSpecificate("规格：“" + specificatInfo.getColor() + "”");
                                    }

                                } else {
                                    // 两种都不存在
                                    item.getCamp_gift_info().setSpecificate("");
                                }
                            }
                        }
                    }
                }

            }

            for (CampGiftItem item : giftItems) {
                String sm_name = item.getCamp_gift_info().getSm_name();
                String sm_seq1 = item.getCamp_gift_info().getSm_seq();
            }
            // Redraws the rows so the updated names, pictures and labels appear.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces only the list used by this activity's methods; the adapter created in initAdapter
     * is not handed the new list here.
     */
    public void setList(List<CampGiftItem> list) {
        this.giftItems = list;
    }
}
