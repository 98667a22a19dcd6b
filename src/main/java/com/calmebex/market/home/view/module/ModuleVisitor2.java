package com.calmebex.market.home.view.module;

/**
 * Each DataItem.accept calls exactly one of these, passing itself.
 */
public interface ModuleVisitor2 {

	public void visitHeader(ShopRecModule.ModuleData.HeaderData data);

	public void visitBanner(ShopRecModule.ModuleData.BannerData data);
}
