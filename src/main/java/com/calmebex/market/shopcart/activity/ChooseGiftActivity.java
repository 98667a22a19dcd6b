/*
 * Shows a gift list in the same cart_choose_gift layout, filled by ChooseGiftAdapter from the
 * serialized "list" extra. It uses its own NavigationBar rather than the base FNNavigationBar, and
 * the left button closes through GiftCloseClickListener. The confirm button is handled by
 * GiftLogClickListener. Tapping a gift opens SpecificationActivity with startActivity, so no
 * result returns and the list is never refreshed after a specification change.
 */
package com.calmebex.market.shopcart.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.shopcart.adapter.ChooseGiftAdapter;
import com.calmebex.market.shopcart.bean.CampGiftItem;
import com.calmebex.market.view.NavigationBar;

import java.util.List;

public class ChooseGiftActivity extends FNBaseActivity implements ChooseGiftAdapter.OnGiftClickListener {
    ListView listView;
    TextView confirmButton;
    NavigationBar navigationBar;
    List<CampGiftItem> list;

    @Override
    protected int exInitLayout() {
        return R.layout.cart_choose_gift;
    }

    @Override
    protected void exInitBundle() {
        // The cast is unchecked, and the list is null when the extra is absent; it is handed to
        // the adapter as is.
        list = (List<CampGiftItem>) getIntent().getSerializableExtra("list");
    }

    @Override
    protected void exInitView() {
        initNavigationBar();
        initUI();

    }

    @Override
    protected void exInitAfter() {
        initAdapter();
    }

    private void initAdapter() {
        // The adapter lives only in this local variable, so nothing here can call
        // notifyDataSetChanged on it later.
        ChooseGiftAdapter adapter = new ChooseGiftAdapter(this, list);
        listView.setAdapter(adapter);
        adapter.setGiftClickListener(this);
    }

    private void initUI() {
        listView = (ListView) findViewById(R.id.list);
        confirmButton = (TextView) findViewById(R.id.btn_choose_gift_ok);
        // Unlike the campaign variant, this button's enabled state is never set from the items'
        // checked state.
        confirmButton.setOnClickListener(new GiftLogClickListener(this));
    }

    private void initNavigationBar() {
        navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        navigationBar.setTitle("领取赠品");
        navigationBar.getReadLine().setBackgroundColor(getResources().getColor(R.color.first_list_border_color));
        // The left button is made visible explicitly, and its click is routed to
        // GiftCloseClickListener.
        navigationBar.getLeftButton().setVisibility(View.VISIBLE);
        navigationBar.getLeftButton().setOnClickListener(new GiftCloseClickListener(this));
    }

    @Override
    public void onGiftClicked(CampGiftItem itemData) {
        Intent intent;
        intent = new Intent(this, SpecificationActivity.class);
        intent.putExtra("campGift", itemData);
        startActivity(intent);
    }
}
