/*
 * Declares one accept overload per item kind, eleven in all, so the compiler picks the overload
 * from the static type each item passes as itself; an implementation has to handle every kind.
 */
package com.calmebex.market.home.view.module;

/**
 * Visitor of the items of BannerModuleElements: each item kind hands itself to its accept method.
 */
public interface ItemVisitor {

    /**
     * Adding an item kind means a new overload here and a new method in every implementation.
     */
    void accept(BannerModuleElements.ModuleItemTypes.TextHeaderItem item);

    void accept(BannerModuleElements.ModuleItemTypes.FourSlotItem item);

    void accept(BannerModuleElements.ModuleItemTypes.SideBySideItem item);

    void accept(BannerModuleElements.ModuleItemTypes.ThreeImageItem item);

    void accept(BannerModuleElements.ModuleItemTypes.BannerItem item);

    void accept(BannerModuleElements.ModuleItemTypes.QuadImageGridItem item);

    void accept(BannerModuleElements.ModuleItemTypes.QuadImageItem item);

    void accept(BannerModuleElements.ModuleItemTypes.TripleSlotItem item);

    void accept(BannerModuleElements.ModuleItemTypes.DoubleImageItem item);

    void accept(BannerModuleElements.ModuleItemTypes.TripleImageItem item);

    void accept(BannerModuleElements.ModuleItemTypes.SingleImageItem item);
}
