/*
 * Declares the two callbacks through which a ShopRecModule data item dispatches on its own kind,
 * header or banner.
 */
package com.calmebex.market.home.view.module;

/**
 * Each DataItem.accept calls exactly one of these, passing itself.
 */
public interface ShopRecModuleVisitor {

	public void visitHeader(ShopRecModule.ModuleData.HeaderData data);

	public void visitBanner(ShopRecModule.ModuleData.BannerData data);
}
