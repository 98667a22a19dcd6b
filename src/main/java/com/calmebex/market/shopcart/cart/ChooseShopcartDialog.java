/*
 * Shows a dialog with a description and a list of choices built from a PopInfo, and each choice
 * sends the cart fragment down a different path. setData supplies the content and the CartFragment
 * that acts on the choice. exInitView builds the views, and exInitAfter fills them or closes the
 * dialog at once when no PopInfo was given. Closing through the close button or through a touch
 * above the content root also makes the fragment scroll with false. The close button and a list
 * choice each send a tracking event.
 */
package com.calmebex.market.shopcart.cart;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.shopcart.adapter.ChooseItemAdapter;
import com.calmebex.market.shopcart.bean.PopInfo;
import com.calmebex.market.shopcart.bean.PopListItem;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

public class ChooseShopcartDialog extends BaseFragment implements View.OnClickListener, ChooseItemAdapter.ItemActionListener{
    private PopInfo popInfo;
    /**
     * Package-private so ChooseShopcartTouchListener can call scrollToPackage on it when closing.
     */
    CartFragment callback;
    private ListView listView;
    private TextView descText;
    private ChooseItemAdapter adapter;

    /**
     * Must be called before the view is built. A dialog the system recreates (rotation, restore)
     * has neither, so setupContent closes it; onItemAction uses callback without a null check.
     */
    public void setData(PopInfo popInfo, CartFragment callback) {
        this.popInfo = popInfo;
        this.callback = callback;
    }


    @Override
    protected int exInitLayout() {
        return R.layout.fragment_choose_shopcart;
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
        if (popInfo == null) {
            // Closes the dialog before any content is set. dismissAllowingStateLoss does not throw
            // if the fragment's state has already been saved.
            dismissAllowingStateLoss();
            return;
        }
        descText.setText(popInfo.getPop_desc());
        adapter = new ChooseItemAdapter(getActivity(),popInfo.getPop_list(),this);
        listView.setAdapter(adapter);
    }


    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.cart_choose_listview);
        descText = (TextView)view.findViewById(R.id.cart_choose_titile);
        View rootLayout = view.findViewById(R.id.ll_root);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.setOnTouchListener(new ChooseShopcartTouchListener(this, rootLayout));

    }



    @Override
    public void onClick(View v) {
        // Only the close view is wired to this listener, so R.id.close is the single case.
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                if(callback != null){
                    callback.scrollToPackage(false);
                }
                Track track = new Track(1);
                track.setPage_id("79")
                        .setPage_col("5045")
                        .setTrack_type("2");
                TrackUtils.onTrack(track);
                break;
        }
    }

    /**
     * 点击列表项
     */
    @Override
    public void onItemAction(PopListItem popListItem) {
        // Skip type 1 re-queries the cart with progress shown. Skip type 3 marks partial buying as
        // showing and reselects the products that cannot be bought. Any other type submits the
        // order: through openSubmitOrder(true) when is_overseas is 1, through goToSubmitOrder
        // otherwise.
        if(popListItem.getSkip_type() == 1){
            callback.queryCartWithProgress(false,true,true);
        }else if(popListItem.getSkip_type() == 3){
            callback.partBuyShowing = true;
            callback.reselectUnableBuyProducts();
        }else{
            if(popListItem.getIs_overseas() == 1){
                callback.openSubmitOrder(true);
            }else{
                callback.goToSubmitOrder();
            }
        }
        Track track = new Track(1);
        track.setPage_id("79")
                .setPage_col("5043")
                .setTrack_type("2");
        TrackUtils.onTrack(track);
        // Dismissing comes after the fragment call and the tracking event, so every choice closes
        // the dialog.
        dismiss();
    }

}
