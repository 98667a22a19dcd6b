package com.calmebex.market.home.view.module;

/**
 * Symbol the interface, which holds dispatch methods of the concatination module.
 */
public interface ModuleDispatch {
    /**
     * One overload per item type. Each item calls the overload that matches its own type.
     */
    void accept(ShopModuleElements.ModuleItems.TopBannerItem item);
    void accept(ShopModuleElements.ModuleItems.BannerItem item);
    void accept(ShopModuleElements.ModuleItems.HeaderItem item);
    void accept(ShopModuleElements.ModuleItems.ConcatItem item);
}
