/*
 * Visitor over the eleven layout item types of a banner module, one accept overload per type. Java
 * chooses an overload from the argument's static type, so a call reaches the matching method only
 * when made with the concrete item type.
 */
package com.calmebex.market.home.view.module;

/**
 * 该类封装了可变类型布局模块。
 */
public interface PageVisitor {
    public void accept(BannerModuleElements.ModuleItemTypes.TextHeaderItem item);

    public void accept(BannerModuleElements.ModuleItemTypes.SingleImageItem item);

    public void accept(BannerModuleElements.ModuleItemTypes.DoubleImageItem item);

    public void accept(BannerModuleElements.ModuleItemTypes.TripleImageItem item);

    public void accept(BannerModuleElements.ModuleItemTypes.FourSlotItem item);

    public void accept(BannerModuleElements.ModuleItemTypes.ThreeImageItem item);

    public void accept(BannerModuleElements.ModuleItemTypes.TripleSlotItem item);

    public void accept(BannerModuleElements.ModuleItemTypes.QuadImageItem item);

    public void accept(BannerModuleElements.ModuleItemTypes.QuadImageGridItem item);

    public void accept(BannerModuleElements.ModuleItemTypes.BannerItem item);

    public void accept(BannerModuleElements.ModuleItemTypes.SideBySideItem item);
}
