/*
 * Fills the advert dialog once it is shown: it loads the advert image, binds the image click with
 * a tracking bean built from the advert's title, parent title and url, and gives the exit view a
 * close listener. Nothing is bound unless the shown dialog is a MaterialDialog with a custom view.
 */
package com.calmebex.market.home.view.module;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.track.bean.HomeModuleBean;

/**
 * 实现当广告窗口被展开后，对该窗口进行数据的初始化。
 */
class AdvertShowListener implements DialogInterface.OnShowListener {
    /**
     * Also read by AdvertCloseListener, which dismisses the dialog through it.
     */
    final FloatingAdvertModule owner;
    final FloatingAdvertModule.AdvertData data;

    /**
     * 初始化广告窗口数据，即为上、下文提供存储链接。
     *
     * @param owner 广告模块。
     * @param data 广告数据。
     */
    AdvertShowListener(final FloatingAdvertModule owner,
                       final FloatingAdvertModule.AdvertData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        if (dialog instanceof MaterialDialog) {
            View customView = ((MaterialDialog) dialog).getCustomView();
            if (customView != null) {
                // The layout's pic and exit views must be a SimpleDraweeView and an ImageView, or
                // these casts throw ClassCastException.
                SimpleDraweeView advertView = (SimpleDraweeView) customView.findViewById(R.id.pic);
                ImageView exitView = (ImageView) customView.findViewById(R.id.exit);

                // 为广告窗口设置背景图片连接。
                owner.loadImage(advertView, data.uri);

                // 设置广告图片的点击事件。
                HomeModuleBean homeModuleBean = new HomeModuleBean(data.title,data.parentTitle,data.url);
                owner.setClickAction(advertView, data.badgeCount, data.url, homeModuleBean);

                // 设置关闭事件。
                exitView.setOnClickListener(new AdvertCloseListener(AdvertShowListener.this));
            }
        }
    }
}
