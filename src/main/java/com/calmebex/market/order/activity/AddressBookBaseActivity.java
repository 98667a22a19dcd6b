/*
 * Provides the shared screen behind the address book. It reads launch extras that say whether the
 * list was opened to choose an address during order submission or to manage addresses in the user
 * center, and sets the title, the add buttons and the RecyclerView to match. Subclasses fill
 * consignees and react to the views. openNewAddress uses the list size to cap new entries and then
 * starts NewAddressActivity for a result. The request codes declared here are shared with
 * AddressEditActivity, which starts AddressSelectionActivity with REQUEST_ADDRESS_SELECTION and
 * checks for the same code in onActivityResult.
 */
package com.calmebex.market.order.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.anim.itemanimator.DurationItemAnimator;
import com.calmebex.market.common.oldBase.CalmebexActivityWithCreate;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.order.bean.Consignee;
import com.calmebex.market.view.FNNavigationBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressBookBaseActivity extends CalmebexActivityWithCreate {

    private static final String TAG = AddressBookBaseActivity.class.getSimpleName();

    /**
     * Request codes for startActivityForResult; each value is distinct so onActivityResult can
     * tell which screen returned.
     */
    public static final int REQUEST_ADDRESS_BOOK = 0xf01;
    public static final int REQUEST_ADDRESS_EDIT = 0xf02;
    public static final int REQUEST_ADDRESS_SELECTION = 0xf03;
    public static final int REQUEST_NEW_ADDRESS = 0xf04;
    public static final int REQUEST_PICK_CONTACT = 0xf05;
    protected RecyclerView recyclerView;
    protected View noAddressLayout;

    /**
     * Set from the "jumpToCart" extra; when true, the system back key opens MainActivity instead
     * of returning to the previous screen.
     */
    protected boolean jumpToCart;

    /**
     * Rows shown in the list; its size is the count that openNewAddress checks against the limit
     * of 20.
     */
    protected List<ConsigneeItem> consignees = new ArrayList<ConsigneeItem>();
    /**
     * Stays EXCEPTION when the launching intent carries no "fromWhere" extra.
     */
    protected FromWhere fromWhere = FromWhere.EXCEPTION;
    private static final boolean DEBUG = false;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_address_book;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        jumpToCart = getIntent().getBooleanExtra("jumpToCart", false);
        Serializable fw = getIntent().getSerializableExtra("fromWhere");
        if(fw != null){
            fromWhere = (FromWhere)fw;
        }
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        initViews();
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar movingNavigationBar) {
        super.initFNNavigationBar(movingNavigationBar);
        showFNNavigationBar();
        // Only SUBMIT_ORDER gets the "choose" title; USER_CENTER and EXCEPTION both get the
        // "manage" title.
        if (fromWhere == FromWhere.SUBMIT_ORDER) {
            setTitle(R.string.choose_address_book_info);
        } else {
            setTitle(R.string.manage_address_book_info);
        }
        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.color_line));

        getRightTextButton().setText(R.string.new_item);
        getRightTextButton().setVisibility(View.VISIBLE);
        getRightTextButton().setOnClickListener(new TitleAddAddressClickListener(this));
    }

    protected void openNewAddress(){
        // Twenty or more entries show the limit dialog instead of opening the form; with 19
        // entries the new-address screen still opens.
        if (consignees.size() >= 20) {
            showAddressLimitDialog();
            return;
        }
        Intent intent = new Intent(getContext(), NewAddressActivity.class);
        // Forwards the mode so the new-address screen runs in the same flow.
        intent.putExtra("fromWhere",fromWhere);
        startActivityForResult(intent, REQUEST_NEW_ADDRESS);
    }

    private void initViews() {
        noAddressLayout = findViewById(R.id.no_address_layout);

        TextView addBtn = (TextView)findViewById(R.id.btn_new_address);
        addBtn.setOnClickListener(new AddressActionClickListener(this));

        recyclerView = (RecyclerView)findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider decoration is added only in user-center mode.
        if (fromWhere == FromWhere.USER_CENTER) {
            recyclerView.addItemDecoration(new AddressBookDividerDecoration(this));
        }
        recyclerView.setItemAnimator(new DurationItemAnimator());
        // Add and remove animations both last 150 ms.
        recyclerView.getItemAnimator().setAddDuration(150L);
        recyclerView.getItemAnimator().setRemoveDuration(150L);
    }

    final void showAddressLimitDialog() {
        new MaterialDialog.Builder(this)
                .title("提示")
                .content(R.string.address_book_more_than_20_addresses_hint)
                .positiveText("确定")
                .positiveColorRes(R.color.color_blue_009688)
                .callback(new DialogPositiveDismissCallback(this))
                .show();
    }

    protected Context getContext() {
        return this;
    }

    /**
     * Left empty, so calls to back() on this screen do nothing; backToSuper reaches the inherited
     * behaviour directly.
     */
    @Override
    public void back() {
    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and closes the
        // activities stacked above it. super.onBackPressed is not called in this branch.
        if (jumpToCart) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("flag", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    public void backToSuper() {
        super.back();
    }


    /**
     * Row model that pairs a consignee with two per-row flags; all fields are public and can be
     * changed.
     */
    public static class ConsigneeItem {

        public Consignee consignee;
        public boolean checked;
        public boolean editable;

        public ConsigneeItem(Consignee consignee, boolean checked, boolean editable) {
            this.consignee = consignee;
            this.checked = checked;
            this.editable = editable;
        }

    }

    /**
     * Travels between screens as a Serializable intent extra; each constant carries a string code.
     */
    public enum FromWhere implements Serializable{
        EXCEPTION("-1"), USER_CENTER("1"), SUBMIT_ORDER("2");

        private static final long serialVersionUID = -1070612403692624243L;

        private String val;

        private FromWhere(String v) {
            this.val = v;
        }

        /**
         * Returns the constant whose code equals v, or EXCEPTION when nothing matches, including
         * when v is null. For example, "2" gives SUBMIT_ORDER and "3" gives EXCEPTION.
         */
        public static FromWhere fromValue(String v) {
            for (FromWhere fw : FromWhere.values()) {
                if (fw.getVal().equals(v)) {
                    return fw;
                }
            }
            return EXCEPTION;
        }

        public String getVal() {
            return this.val;
        }
    }

}
