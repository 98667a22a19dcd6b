package com.calmebex.market.home.view.module;

/**
 * 该类封装了可变类型布局模块。
 */
public interface PageVisitor {
    /**
     * One overload per PageItems type. A new item type needs a new overload here, and every
     * implementation must handle it.
     */
    public void accept(PageModule.PageItems.TextHeaderItem item);

    public void accept(PageModule.PageItems.SingleImageItem item);

    public void accept(PageModule.PageItems.DoubleImageItem item);

    public void accept(PageModule.PageItems.TripleImageItem item);

    public void accept(PageModule.PageItems.FourSlotItem item);

    public void accept(PageModule.PageItems.ThreeImageItem item);

    public void accept(PageModule.PageItems.TripleSlotItem item);

    public void accept(PageModule.PageItems.QuadImageItem item);

    public void accept(PageModule.PageItems.QuadImageGridItem item);

    public void accept(PageModule.PageItems.BannerItem item);

    public void accept(PageModule.PageItems.SideBySideItem item);
}
