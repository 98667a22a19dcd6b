/*
 * Copies resource ids from the module's R class into nested classes named like R's own, so screens
 * can name ids, layouts and strings through this class. Each field holds exactly the R value of
 * the same name. A new resource needs a matching line here, and a field whose R entry is removed
 * or renamed stops compiling.
 */
package com.calmebex.moumou;

/**
 * The chat module's resource ids under the name its screens use (the values of the app's R).
 */
public final class AppResources {
    /**
     * View ids, each equal to the R.id entry of the same name.
     */
    public static final class id {
        public static final int contact_net_hint = R.id.contact_net_hint;
        public static final int item_loading_layout = R.id.item_loading_layout;
        public static final int lv_chat_list = R.id.lv_chat_list;
        public static final int mm_chat_emoji_gridview = R.id.mm_chat_emoji_gridview;
        public static final int mm_chat_inputbar = R.id.mm_chat_inputbar;
        public static final int mm_iv_chat_record = R.id.mm_iv_chat_record;
        public static final int mm_iv_chat_store = R.id.mm_iv_chat_store;
        public static final int mm_tv_chat_left = R.id.mm_tv_chat_left;
        public static final int mm_tv_chat_news = R.id.mm_tv_chat_news;
        public static final int mm_tv_chat_title = R.id.mm_tv_chat_title;
        public static final int mm_tv_left = R.id.mm_tv_left;
        public static final int mm_tv_right = R.id.mm_tv_right;
        public static final int mm_tv_title = R.id.mm_tv_title;
        public static final int no_more_data_layout = R.id.no_more_data_layout;
        public static final int order_list = R.id.order_list;
        public static final int rv_recent_merchant = R.id.rv_recent_merchant;
    }
    /**
     * Layout resource ids, each equal to the R.layout entry of the same name, for inflating
     * screens and list items.
     */
    public static final class layout {
        public static final int mm_activity_chat = R.layout.mm_activity_chat;
        public static final int mm_activity_contact = R.layout.mm_activity_contact;
        public static final int mm_activity_order_list = R.layout.mm_activity_order_list;
        public static final int mm_base_navigation = R.layout.mm_base_navigation;
        public static final int mm_chat_emoji_gridview = R.layout.mm_chat_emoji_gridview;
        public static final int mm_item_load_more = R.layout.mm_item_load_more;
        public static final int mm_nav_base = R.layout.mm_nav_base;
        public static final int mm_nav_chat = R.layout.mm_nav_chat;
    }
    /**
     * String resource ids, each equal to the R.string entry of the same name. A name here must
     * match R exactly, spelling included, or the line does not compile.
     */
    public static final class string {
        public static final int mm_cancel = R.string.mm_cancel;
        public static final int mm_chat_not_fn_link = R.string.mm_chat_not_fn_link;
        public static final int mm_chat_portal_title = R.string.mm_chat_portal_title;
        public static final int mm_confirm = R.string.mm_confirm;
        public static final int mm_contact_detele_content = R.string.mm_contact_detele_content;
        public static final int mm_contact_title = R.string.mm_contact_title;
        public static final int mm_hint = R.string.mm_hint;
        public static final int mm_order_select = R.string.mm_order_select;
    }
}
