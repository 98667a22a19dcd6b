/*
 * Shows a list of related merchandise, with a title bar fragment and a voucher list fragment built
 * from the intent's pointId and vtypeId. Tapping a product image opens an add-to-cart dialog, and
 * its listener can call startAddAnimation. That animation flies a copy of the image from its place
 * in the list to the cart icon, with both positions made relative to the list's top. The list
 * adapter is kept as a recyclable and recycled in onDestroy before super runs.
 */
package com.calmebex.market.account.activity;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.customshapeview.meg7.widget.CustomShapeImageView;
import com.calmebex.market.R;
import com.calmebex.market.account.adapter.MerchandiseListAdapter;
import com.calmebex.market.account.fragment.VoucherListFragment;
import com.calmebex.market.anim.searchlist.SearchListAnimator;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.category.TitleBarFragment;
import com.calmebex.market.shopcart.cart.AddShopcartDialog;
import com.galnozo.util.Recyclable;
import com.nineoldandroids.view.ViewHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 相关商品列表
 */
public class RelevantMerListActivity extends MerListCommonActivity implements
		MerchandiseListAdapter.OnImageClickListener {

	/**
	 * 购物车动画View
	 */
	CustomShapeImageView shopcartAnimImage;
	/**
	 * 列表距离屏幕顶部高度
	 */
	private int listTopOffset;
	/**
	 * 需要回收bitmap占用内存的对象
	 */
	private final List<Recyclable> recyclables = new ArrayList<Recyclable>();

	@Override
	protected void exInitView() {
		super.exInitView();
		titleBarFragment = new TitleBarFragment(R.string.relevent_mer_list_title); // 标题栏

		// A missing vtypeId defaults to 0, and a missing pointId stays null.
		String mPointId = getIntent().getStringExtra("pointId");
		int mVtypeId = getIntent().getIntExtra("vtypeId", 0);
		voucherListFragment = new VoucherListFragment(this, mPointId, mVtypeId);
		voucherListFragment.setImageClickListener(this);
		// The transaction is skipped when the activity is already finishing.
		// commitAllowingStateLoss lets the commit go through even after state has been saved.
		if (!this.isFinishing()) {
			// 设置Frament
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.replace(R.id.title_bar, titleBarFragment);
			ft.replace(R.id.list, voucherListFragment);
			ft.commitAllowingStateLoss();
		}
		shopcartAnimImage = (CustomShapeImageView) findViewById(R.id.iv_shopcart_anim);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//重新绑定imageclick回调才可以接收图片点击事件
		if(voucherListFragment.adapter != null){
			((MerchandiseListAdapter)voucherListFragment.adapter).setImageClickListener(this);
		}

		// The adapter is added only while the list is empty, so repeated resumes do not register
		// it twice. onDestroy skips null entries.
		if (recyclables.isEmpty()) {
			recyclables.add((MerchandiseListAdapter)voucherListFragment.adapter);
		}
	}

	@Override
	public void onImageClick(ImageView clickedImage, Merchandise mer) {
		// The tapped image is stored in the inherited field so the dialog listener can animate it
		// later.
		this.clickedImage=clickedImage;
		AddShopcartDialog dialog = AddShopcartDialog.newInstance(
				7, mer.getSm_seq());
		RelevantMerListListener dialogListener = new RelevantMerListListener(this);
		dialog.showFor(getSupportFragmentManager(), dialogListener);
	}

	/**
	 * 重置动画数值
	 */
	private void restore() {
		ViewHelper.setAlpha(shopcartAnimImage, 1.0f);
		ViewHelper.setRotation(shopcartAnimImage, 0.0f);
		ViewHelper.setScaleX(shopcartAnimImage, 1.0f);
		ViewHelper.setScaleY(shopcartAnimImage, 1.0f);
	}

	public boolean hasBitmapDrawable(ImageView imageView) {
		return imageView.getDrawable() instanceof BitmapDrawable;
	}

	/**
	 * 添加购物车动画
	 */

	void startAddAnimation(ImageView clickedImage) {
		// Rotation, scale and alpha are reset first, so a new flight does not start from where the
		// last one ended.
		restore();
		// The offset is worked out once and cached: the visible frame's top plus the list
		// container's top. For example, 50 + 120 gives 170, and an image at window y 400 then
		// starts at y 230.
		if (listTopOffset == 0) {
			Rect rect = new Rect();
			clickedImage.getWindowVisibleDisplayFrame(rect);
			int listTop = findViewById(R.id.list_content).getTop();
			listTopOffset = rect.top + listTop;
		}
		int width = clickedImage.getWidth();
		int height = clickedImage.getHeight();
		int[] fromLocation = new int[2];
		clickedImage.getLocationInWindow(fromLocation);
        //点击的图片的y坐标减去顶部标题的高度，以及状态栏的高度
		fromLocation[1] -= listTopOffset;

		int toWidth = cartView.getCartIcon().getWidth();
		int toHeight = cartView.getCartIcon().getHeight();
		int[] toLocation = new int[2];
		cartView.getCartIcon().getLocationInWindow(toLocation);
		// 向左偏移半个宽度
		toLocation[0] -= (width - toWidth) / 2;
		// 向上偏移下半个高度和标题栏高度
		toLocation[1] -= listTopOffset + (height - toHeight) / 2;

		// A bitmap image is copied into a new drawable; any other drawable is replaced by the
		// default small image.
		if (hasBitmapDrawable(clickedImage)) {
			shopcartAnimImage.setImageDrawable(new SoftReference<Drawable>(new BitmapDrawable(
					getResources(),
					((BitmapDrawable) clickedImage.getDrawable()).getBitmap()))
					.get());
		} else {
			shopcartAnimImage.setImageResource(R.drawable.default_image_small);
		}
		// The flying view takes the tapped image's size and starting position before the animation
		// begins.
		shopcartAnimImage.setLayoutParams(new FrameLayout.LayoutParams(width,
				height));
		ViewHelper.setX(shopcartAnimImage, fromLocation[0]);
		ViewHelper.setY(shopcartAnimImage, fromLocation[1]);
		SearchListAnimator.startFlyAnimation(
				new RelevantMerAnimatorListener(this), fromLocation[0],
				toLocation[0], fromLocation[1], toLocation[1], -15f, 15f, 0f,
				360f, 1f, 0.3f, 1f, 1.2f, 1f, 0.5f, 500L, 500L, 300L, 500L, 500L,
				300L, 500L);
	}

    @Override
    protected void onDestroy() {
        // Each recyclable frees its bitmap memory before super.onDestroy, and the list is then
        // cleared.
        for(Recyclable recyclable:recyclables){
            if(recyclable!=null){
                recyclable.recycle();
            }
        }
        recyclables.clear();
        super.onDestroy();
    }
}
