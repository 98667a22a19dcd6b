/*
 * Binds one broadcast news line: it sets the line's colored text and a click action carrying a
 * tracking bean and the entry's position in the news list. BroadcastModule.addNewsItems makes one
 * handler per entry, and NewsFlipperItem.update calls it.
 */
package com.calmebex.market.home.view.module;

import com.calmebex.market.track.bean.HomeModuleBean;

import java.util.List;

/**
 * Symbol the click of flipper's news item.
 */
class NewsClickHandler implements BroadcastModule.NewsClickListener {
    final BroadcastModule module;

    final BroadcastModule.ModuleElements.BroadcastBodyElement.NewsEntry entry;
    final List news;

    /**
     * Initialize the click listener.
     *
     * @param module module
     * @param entry entry
     * @param news news.
     */
    NewsClickHandler(final BroadcastModule module,
                     final BroadcastModule.ModuleElements.BroadcastBodyElement.NewsEntry entry,
                     final List news) {
        this.module = module;
        this.entry = entry;
        this.news = news;
    }

    @Override
    public void onItemClick(final BroadcastModule.NewsFlipperItem.FlipperViews flipperViews, int color, String content, int badgeCount, String url) {
        module.setColoredText(flipperViews.getTextView(), content, color);
        HomeModuleBean homeModulBean = new HomeModuleBean(entry.title,entry.parentTitle,entry.getUrl());
        // indexOf relies on equals, which NewsEntry does not override, so this is the entry's own
        // position; it is found because the entry came from this same list.
        module.setIndexedClickAction(flipperViews.getView(), badgeCount, url, homeModulBean,
                (Boolean) false, news.indexOf(entry));
    }
}
