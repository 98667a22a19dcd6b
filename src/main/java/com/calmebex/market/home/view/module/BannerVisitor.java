/*
 * Double-dispatch target for the banner's header and group elements, one accept per type.
 */
package com.calmebex.market.home.view.module;

/**
 * 轮播模块视图访问其。
 */
public interface BannerVisitor {
    void accept(HomeMiddleBannerModule.BannerElements.BannerHeader bannerHeader);
    void accept(HomeMiddleBannerModule.BannerElements.BannerGroup bannerGroup);
}
