/*
 * Shows a floating cart button whose badge follows the item count held by the shared
 * ShopcartModel. The fragment registers as an Observer of that model when its view is built and
 * asks the model to recount on every resume. It redraws the badge when the model notifies it and
 * unregisters in onDestroy. Tapping the button opens CartActivity.
 */
package com.calmebex.market.shopcart.cart;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.shopcart.activity.CartActivity;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.Utils;

import java.util.Observable;
import java.util.Observer;

public class FloatWindowFragment extends BaseFragment implements Observer {
    private View floatWindowView;
    private TextView cartCountText;
    private ImageView cartIcon;

    @Override
    protected int exInitLayout() {
        return R.layout.float_window;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
    }

    @Override
    protected void exInitView(View v) {
        FontUtils.applyDefaultFont((ViewGroup) v, getActivity());

        floatWindowView = v.findViewById(R.id.floatwindow);
        floatWindowView.setOnClickListener(new FloatWindowClickListener());
        cartCountText = (TextView) v.findViewById(R.id.good_list_shopping_cart_num);
        cartIcon = (ImageView) v.findViewById(R.id.good_list_shopping_cart);
        // Runs on each view creation. java.util.Observable stores an observer only once, so
        // rebuilding the view adds no duplicate.
        ShopcartModel.oneInstance().addObserver(this);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only starts a recount; the badge changes when the model later calls update.
        ShopcartModel.oneInstance().asyncCount();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifications from any other Observable are ignored.
        if (observable == ShopcartModel.oneInstance()) {
            refreshCount();
        }
    };


    public void refreshCount() {
        int count = ShopcartModel.oneInstance().getCount();
        // Zero or a negative count hides the badge. A positive count is shown through
        // Utils.formatBadgeCount.
        if (count > 0) {
            cartCountText.setVisibility(View.VISIBLE);
            cartCountText.setText(Utils.formatBadgeCount(count));
        } else {
            cartCountText.setVisibility(View.GONE);
        }
    }

    /**
     * 浮窗点击事件
     * 跳转到购物车
     */
    class FloatWindowClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), CartActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Returns the cart icon view, which is null until the view is built.
     */
    public ImageView getCartIcon() {
        return cartIcon;
    }

    @Override
    public void onDestroy() {
        ShopcartModel.oneInstance().deleteObserver(this);
        super.onDestroy();
    }
}
