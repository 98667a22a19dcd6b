/*
 * Adapts the banner's item-binding callback by forwarding each view holder and banner entry to the
 * banner module's bindItem, so the module keeps all binding logic.
 */
package com.calmebex.market.home.view.module;

/**
 * 实现对单个渲染元素的迭代绑定。
 * <p/>
 * <p>
 * 为每个元素在绑定时添加事件，以使得能够响应用户的操作。
 * </p>
 */
class BannerBinder implements HomeMiddleBannerModule.BannerItemBinder {
    final HomeMiddleBannerModule banner;

    BannerBinder(final HomeMiddleBannerModule banner) {
        this.banner = banner;
    }

    @Override
    public void onBind(final HomeMiddleBannerModule.BannerItems.CampViewHolder holder,
                       final HomeMiddleBannerModule.BannerElements.BannerGroup.BannerEntry entry) {
        banner.bindItem(holder, entry);
    }
}
