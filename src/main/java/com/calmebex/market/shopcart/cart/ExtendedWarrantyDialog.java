/*
 * Lets the user pick extended warranty options for one cart item and passes the picks to a
 * CartActionCallback. initViews seeds selectedWarranties from the options already checked. Each
 * toggle then updates that map, rewrites the is_check flags in the list, and refreshes the count
 * text and the OK button. OK hands the map and main to the callback, then closes the dialog, while
 * close and an outside touch only close it.
 */
package com.calmebex.market.shopcart.cart;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.shopcart.adapter.ExtendedAdapter;
import com.calmebex.market.shopcart.bean.ExtendedWarrantyList;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;
import com.calmebex.market.shopcart.callback.CartActionCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 延长保修列表弹窗
 */
public class ExtendedWarrantyDialog extends BaseFragment implements View.OnClickListener, ExtendedAdapter.WarrantyClickListener {
    private ArrayList<ExtendedWarrantyList> extendedWarrantyList;
    /**
     * Keyed by cp_seq, so it holds one bean per cp_seq, and a later pick for the same cp_seq
     * replaces the earlier one. It is created in initViews.
     */
    private HashMap<String,ExtendedWarrantyList.ExtendedWarrantyTypeBean> selectedWarranties;
    private TextView countText;
    private RecyclerView recyclerView;
    private Button okButton;
    private ExtendedAdapter adapter;
    private CartActionCallback callback;
    private ShopcartMerchandiseMain main;

    public void setCallback(CartActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Set this before any selection change: updateCountText reads getIs_extended from it whenever
     * nothing is selected.
     */
    public void setMain(ShopcartMerchandiseMain main){
        this.main = main;
    }

    public void setData(ArrayList<ExtendedWarrantyList> extendedWarrantyList) {
        // Reuses or creates the field's list, so an empty incoming list leaves an empty list
        // rather than an old one.
        if (this.extendedWarrantyList == null) {
            this.extendedWarrantyList = new ArrayList<>();
        } else {
            this.extendedWarrantyList.clear();
        }
        if (!StringHelper.getInstance().isEmpty(extendedWarrantyList)) {
            // The JSON round trip builds fresh beans, so changing is_check here leaves the
            // caller's objects untouched.
            String json = JSON.toJSONString(extendedWarrantyList);
            this.extendedWarrantyList = (ArrayList) BooleanParser.getInstance().parseArray(json, ExtendedWarrantyList.class);
        }
    }


    @Override
    protected int exInitLayout() {
        return R.layout.fragment_choose_extendedwarranty;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
    }

    @Override
    protected void exInitView(View view) {
        initViews(view);
    }

    @Override
    protected void exInitAfter() {
        setupContent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setShowsDialog(true);
        setCancelable(true);
        setStyle(STYLE_NO_TITLE, R.style.TranslucentThemeWithGradient);
    }

    private void setupContent() {

    }


    private void initViews(View view) {
        view.findViewById(R.id.close).setOnClickListener(this);
        View rootLayout = view.findViewById(R.id.ll_root);
        view.setOnTouchListener(new DialogTouchListener(this, rootLayout));
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        countText = (TextView) view.findViewById(R.id.tv_count);
        okButton = (Button) view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        // The adapter gets this dialog as its click listener, so every toggle comes back through
        // onWarrantyChecked.
        adapter = new ExtendedAdapter(extendedWarrantyList, this,getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        selectedWarranties = new HashMap<>();
        // Runs last, because it writes to okButton and countText and fills the map created just
        // above.
        initSelection();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.btn_ok:
                if(callback != null){
                    callback.showWarrantyTypes(selectedWarranties,main);
                }
                dismiss();
                break;
        }
    }

    private void initSelection() {
        if (StringHelper.getInstance().isEmpty(extendedWarrantyList)) {
            // With no warranties at all, OK stays disabled and the count shows 0.
            okButton.setEnabled(false);
            countText.setText(String.format(getActivity().getString(R.string.cart_extended_sum), 0));
        }else{
            for (ExtendedWarrantyList warranty : extendedWarrantyList) {
                if (warranty != null && !StringHelper.getInstance().isEmpty(warranty.getExtended_warranty_type())) {
                    for (ExtendedWarrantyList.ExtendedWarrantyTypeBean bean : warranty.getExtended_warranty_type()) {
                        // Options the server sent with is_check 1 start out selected. If two of
                        // them share a cp_seq, only the later one stays in the map.
                        if (bean!=null&&bean.getIs_check()==1) {
                            selectedWarranties.put(bean.getCp_seq(), bean);
                        }
                    }
                }
            }
            updateCountText();
        }

    }

    /**
     * 延保选中
     */
    @Override
    public void onWarrantyChecked(ExtendedWarrantyList.ExtendedWarrantyTypeBean bean, boolean isChecked) {
        // Guards against a toggle that arrives before initViews has created the map.
        if(selectedWarranties != null){
            if(isChecked){
                selectedWarranties.put(bean.getCp_seq(),bean);
            }else{
                selectedWarranties.remove(bean.getCp_seq());
            }
            // Brings the list's flags into line with the map. Example: checking cp_seq A with
            // dw_seq 2, while A with dw_seq 1 is checked, sets the dw 2 entry to 1 and the dw 1
            // entry to 0. Unchecking A sets every A entry to 0.
            for (ExtendedWarrantyList warranty : extendedWarrantyList) {
                if (warranty != null && !StringHelper.getInstance().isEmpty(warranty.getExtended_warranty_type())) {
                    for (ExtendedWarrantyList.ExtendedWarrantyTypeBean bean1 : warranty.getExtended_warranty_type()) {
                        if (bean1!=null&&bean1.getCp_seq().equals(bean.getCp_seq())) {
                            if(isChecked){
                                if(bean1.getDw_seq().equals(bean.getDw_seq())){
                                    bean1.setIs_check(1);
                                }else{
                                    bean1.setIs_check(0);
                                }
                            }else {
                                bean1.setIs_check(0);
                            }
                        }
                    }
                }
            }
            // Passes the rewritten list back so the adapter redraws with the new flags.
            adapter.setWarrantyList(extendedWarrantyList);
        }
        updateCountText();
    }



    /**
     * 更新所选延保总数
     */
    private void updateCountText() {
        // With nothing selected, OK stays enabled only when main's is_extended is not 1. For
        // example, is_extended 0 with no picks still lets the user confirm an empty map.
        if(StringHelper.getInstance().isEmpty(selectedWarranties)){
            countText.setText(String.format(getActivity().getString(R.string.cart_extended_sum), 0));
            if(main.getIs_extended() == 1){
                okButton.setEnabled(false);
            }else{
                okButton.setEnabled(true);
            }

        }else{
            okButton.setEnabled(true);
            // Shows the number of distinct cp_seq keys. For example, picks under two different
            // cp_seq values show 2.
            countText.setText(String.format(getActivity().getString(R.string.cart_extended_sum),selectedWarranties.size()));
        }


    }


}
