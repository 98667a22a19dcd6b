/*
 * Shows a product won by shaking, with its image, name, price and an optional reference price, and
 * sets up the single action button. With goto_detail 0, the button adds the product to the cart
 * when saleqty is above 0 or is disabled as sold out; any other goto_detail turns it into a link
 * to the detail page. Adding needs a login: when checkLoginForResult returns false, the add is
 * retried in onActivityResult after a RESULT_OK for REQUEST_LOGIN.
 */
package com.calmebex.market.common.shake.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;
import com.wellavia.datamodel.valuebean.bean.MerchandiseMain;
import com.calmebex.market.common.shake.bean.ShakeEntity;
import com.calmebex.market.shopcart.activity.CartActivity;
import com.calmebex.market.shopcart.cart.AddShopcartDialog;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.StringFormatUtils;
import com.calmebex.market.utils.Utils;

@SuppressLint("ValidFragment")
public class ShakeMerchandiseFragment extends BaseFragment {

    /**
     * Shared by AddToCartClickListener and onActivityResult so a successful login finishes the
     * pending add.
     */
    private static final int REQUEST_LOGIN = 1000;

    ShakeEntity shakeEntity;

    Button cartButton;

    public ShakeMerchandiseFragment() {

    }

    /**
     * shakeEntity arrives only through this constructor; when it is null, exInitView fills nothing
     * and the button gets no listener.
     */
    public ShakeMerchandiseFragment(ShakeEntity shakeEntity) {
        this.shakeEntity = shakeEntity;
    }

    @Override
    protected int exInitLayout() {
        return R.layout.shake_mer_layout;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
    }

    @Override
    protected void exInitView(View view) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        FontUtils.applyDefaultFont((ViewGroup) view, getActivity());

        cartButton = (Button) view.findViewById(R.id.btnCart);

        if (shakeEntity != null) {

            SimpleDraweeView imgMer = (SimpleDraweeView) view.findViewById(R.id.img_merchandise);
            TextView tvMerTitle = (TextView) view.findViewById(R.id.tv_mer_title);
            TextView tvPriceName = (TextView) view.findViewById(R.id.tvPriceName);

            TextView tvRealPrice = (TextView) view.findViewById(R.id.merchandise_real_price);
            TextView tvSuggestPrice = (TextView) view.findViewById(R.id.merchandise_suggest_price);
            LinearLayout reference_price_layout = (LinearLayout) view.findViewById(R.id.reference_price_layout);

            final MerchandiseMain merchandiseMain = shakeEntity.getGoods_detail();
            if (merchandiseMain != null) {
                imgMer.setImageURI(Uri.parse(merchandiseMain.getSm_pic()));
                tvMerTitle.setText(merchandiseMain.getSm_name());
                // A non-zero ssm_type switches the label and shows ssm_price; otherwise sm_price
                // is shown and the label is left as is.
                if (merchandiseMain.getSsm_type() != 0) {
                    tvPriceName.setText(R.string.mer_youhui_price);
                    Utils.setPriceTextClearingDefault(tvRealPrice, merchandiseMain.getSsm_price(), 0);
                } else {
                    Utils.setPriceTextClearingDefault(tvRealPrice, merchandiseMain.getSm_price(), 0);
                }

                // The reference-price row is hidden when it_mprice is empty and filled in
                // otherwise.
                if (StringFormatUtils.isEmpty(merchandiseMain.getIt_mprice())) {
                    reference_price_layout.setVisibility(View.GONE);
                } else {
                    Utils.setPriceTextClearing(tvSuggestPrice, merchandiseMain.getIt_mprice(), 3, getActivity().getResources().getColor(R.color.color_medium_grey));
                }

                // Example: goto_detail 0 with saleqty 3 gets the add-to-cart listener, saleqty 0
                // shows the sold-out text and disables the button, and goto_detail 1 shows the
                // detail-page text whatever the stock.
                if (merchandiseMain.getGoto_detail() == 0) {

                    if (merchandiseMain.getSaleqty() > 0) {
                        cartButton.setOnClickListener(new AddToCartClickListener());//添加购物车
                    } else {
                        //该商品已售罄
                        cartButton.setText(R.string.shake_mer_sold_out);
                        cartButton.setTextColor(Color.WHITE);
                        cartButton.setEnabled(false);
                    }

                } else {
                    cartButton.setText(R.string.shake_go_detail);
                    cartButton.setOnClickListener(new GoToDetailClickListener(this, merchandiseMain));
                }

                // The image tap is wired for every product shown, whichever mode the button is in.
                imgMer.setOnClickListener(new MerchandiseClickListener(this, merchandiseMain));
            }
        }
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    class AddToCartClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // When this check returns false the add stops here; onActivityResult calls addToCart
            // after a RESULT_OK for REQUEST_LOGIN.
            if (!Utils.checkLoginForResult(getActivity(), REQUEST_LOGIN)) {
                return;
            }
            addToCart();
        }
    }

    private void addToCart() {
        // Reads goods_detail again. This listener is attached only when it was non-null in
        // exInitView.
        AddShopcartDialog add = AddShopcartDialog.newInstance(8, shakeEntity.getGoods_detail().getSm_seq());
        add.setFromType("");
        add.showFor(getActivity().getSupportFragmentManager(), new AddToCartCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, so a cancelled login adds nothing.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            addToCart();
        }
    }

    /**
     * Opens CartActivity with no extras.
     */
    class GoToCartClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), CartActivity.class);
            startActivity(intent);
        }
    }
}
