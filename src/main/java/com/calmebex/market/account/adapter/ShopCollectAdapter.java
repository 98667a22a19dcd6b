/*
 * Swipe-list adapter for collected shops held in a ShopHouseBean. Each row shows the logo, the
 * name, the first grade's score and the first type tag, and swipes open to reveal a delete button.
 * The checked state lives on each ShopMall; updateSelectedIds rebuilds selectedIds from it, and
 * changes are reported through ShopCollectListener. generateView wires the swipe and delete
 * listeners, and fillValues binds the data and the edit-mode layout for a position.
 */
package com.calmebex.market.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.calmebex.market.R;
import com.calmebex.market.account.bean.ShopHouseBean;
import com.calmebex.market.account.bean.ShopMall;
import com.calmebex.market.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ShopCollectAdapter extends com.daimajia.swipe.adapters.BaseSwipeAdapter {

    private Context mContext;
    private boolean editMode = false;
    private Animation checkSlideInAnim;
    private Animation slideInAnim;
    private com.lidroid.xutils.BitmapUtils bitmapUtils;
    /**
     * Derived from the ShopMall checked flags and out of date until updateSelectedIds runs again.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    ShopHouseBean shopHouseBean;
    ShopCollectListener listener;
    public ShopCollectAdapter(Context mContext, com.lidroid.xutils.BitmapUtils bitmapUtils, ShopCollectListener listener) {
        // Starts with an empty bean; getCount and every loop dereference getData().getMall()
        // without null checks.
        shopHouseBean = new ShopHouseBean();
        this.mContext = mContext;
        this.bitmapUtils = bitmapUtils;
        this.listener = listener;
        checkSlideInAnim = AnimationUtils.loadAnimation(mContext, R.anim.collect_check_slide_in_from_left);
        slideInAnim = AnimationUtils.loadAnimation(mContext, R.anim.collect_slide_in_from_left);
    }

    /**
     * return the {@link SwipeLayout} resource id, int the view item.
     *
     * @param position
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.account_shop_collect_item, null);
        SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.addSwipeListener(new ShopCollectSwipeListener(this));
        v.findViewById(R.id.delete).setOnClickListener(new DeleteClickListener(this, position));
        return v;
    }

    @Override
    public void fillValues(int position, View convertView) {
        CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.shop_check_btn);
        LinearLayout shopLinear = (LinearLayout) convertView.findViewById(R.id.shop_linear);
        LinearLayout detailLinear = (LinearLayout) convertView.findViewById(R.id.detail_linear);
        LinearLayout containerLayout = (LinearLayout) convertView.findViewById(R.id.swipe_layout);
        ImageView icon = (ImageView) convertView.findViewById(R.id.shop_icon);
        TextView shop_name = (TextView) convertView.findViewById(R.id.shop_name);
        TextView shop_score = (TextView) convertView.findViewById(R.id.shop_score);
        TextView right_flag = (TextView) convertView.findViewById(R.id.right_flag);

        ShopMall shopMall = shopHouseBean.getData().getMall().get(position);
        // The placeholder and failure images are set on the shared BitmapUtils before each display
        // call.
        bitmapUtils.configDefaultLoadingImage(R.drawable.default_image_small);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_image_small);
        bitmapUtils.display(icon,shopMall.getStoreLogoUrl());
        shop_name.setText(shopMall.getStoreName());
        // The pattern ".0" gives one decimal and no leading zero: 4.56 gives "4.6" and 0.5 gives
        // ".5".
        DecimalFormat df = new DecimalFormat(".0");
        ArrayList<ShopMall.Grades> list = shopMall.getStoreGrades();
        if(!Utils.isEmpty(list)){
            shop_score.setText("商品评分:"+df.format(list.get(0).getScore()));
        }else{
            // A shop with no grades shows no score. The flag, tags, checkbox and edit-mode layout
            // below are still updated for that row.
            shop_score.setText("");
        }

        // Only the first tag is used, and its color must be a string Color.parseColor accepts,
        // which throws IllegalArgumentException otherwise.
        if (!shopMall.getType_tags().isEmpty()
                && !Utils.isEmpty(shopMall.getType_tags().get(0).getName())) {
            right_flag.setVisibility(View.VISIBLE);
            right_flag.setText(shopMall.getType_tags().get(0).getName());
            right_flag.setTextColor(Color.parseColor(shopMall.getType_tags().get(0).getColor()));
        } else {
            right_flag.setVisibility(View.INVISIBLE);
        }
        checkbox.setChecked(shopMall.isChecked());
        // This tag is how CheckClickListener finds the row's ShopMall.
        checkbox.setTag(shopMall);
        convertView.setTag(shopMall);

        checkbox.setOnClickListener(new CheckClickListener(this));
        if (editMode) {
            // The slide-in animations run only while the checkbox is still hidden, so rebinding a
            // row already in edit mode does not replay them.
            if (checkbox.getVisibility() == View.GONE) {
                // The container is collapsed to 0 by 0 while editing; outside edit mode it is set
                // back to 60 by 88 dp.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Utils.dip2px(mContext,
                        0), Utils.dip2px(mContext, 0));
                containerLayout.setLayoutParams(lp);
                if (checkSlideInAnim == null) {
                    checkSlideInAnim = AnimationUtils.loadAnimation(mContext, R.anim.collect_check_slide_in_from_left);
                }
                checkbox.clearAnimation();
                checkbox.startAnimation(checkSlideInAnim);

                if (slideInAnim == null) {
                    slideInAnim = AnimationUtils.loadAnimation(mContext, R.anim.collect_slide_in_from_left);
                }
                shopLinear.clearAnimation();
                shopLinear.startAnimation(slideInAnim);
            }

            checkbox.setVisibility(View.VISIBLE);
            detailLinear.setVisibility(View.GONE);
        } else {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    Utils.dip2px(mContext, 60),
                    Utils.dip2px(mContext, 88));
            containerLayout.setLayoutParams(lp);
            checkbox.setVisibility(View.GONE);
            detailLinear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getCount() {
        return shopHouseBean.getData().getMall().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rebuilds from scratch, so ids stay unique and match the checked flags after any toggle.
     */
    final void updateSelectedIds() {
        selectedIds.clear();
        for (ShopMall shopMall : shopHouseBean.getData().getMall()) {
            if (shopMall.isChecked()) {
                selectedIds.add(shopMall.getId() + "");
            }
        }
    }

    public ArrayList<String> getSelectedIds() {
        return selectedIds;
    }

    public void selectAll(boolean selectAll) {
        // Checking always applies; unchecking applies only when every row is selected, so
        // selectAll(false) with a partial selection does nothing.
        if (selectAll || getSelectedIds().size() == getCount()) {
            for (ShopMall shopMall : shopHouseBean.getData().getMall()) {
                shopMall.setChecked(selectAll);
            }
            // Closes any swiped-open rows before the change is reported.
            closeAllItems();
            updateSelectedIds();
            listener.onSelectionChanged(selectAll);
        }
    }

    /**
     * An empty mall list returns true.
     */
    public boolean isAllChecked() {
        for (ShopMall shopMall : shopHouseBean.getData().getMall()) {
            if (!shopMall.isChecked()) {
                return false;
            }
        }
        return true;
    }

    public boolean isAnyChecked() {
        for (ShopMall shopMall : shopHouseBean.getData().getMall()) {
            if (shopMall.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entering edit mode clears every check but leaves selectedIds as it was until
     * updateSelectedIds runs; leaving edit mode keeps the flags.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            for (ShopMall shopMall : shopHouseBean.getData().getMall()) {
                shopMall.setChecked(false);
            }
        }
    }

    public boolean isEditMode() {
        return editMode;
    }
    //收藏列表数据填充
    public void setShopHouseBean(ShopHouseBean shopHouseBean) {
        this.shopHouseBean = shopHouseBean;
        // Closes the swiped-open rows so no open state carries over to the new data.
        closeAllItems();
    }
    //是否有分页下一页变量
    public boolean hasMoreData(){
        // A non-zero end value means another page exists.
        return shopHouseBean.getData().getEnd() != 0;
    }

    /**
     * ShopCollectListener Interface  通知事件
     */

    public interface ShopCollectListener {
        void onSelectionChanged(boolean allChecked);

        void onDeleteClick(View v);
    }
}
