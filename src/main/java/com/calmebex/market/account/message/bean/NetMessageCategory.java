/*
 * Response model for message categories. The parsed envelope holds a nested NetMessageCategory in
 * body, whose data list carries one MsgCategory per category. CategoryType maps a category's
 * numeric type to a named constant.
 */
package com.calmebex.market.account.message.bean;

import com.calmebex.market.base.ApiResponse;

import java.util.List;

public class NetMessageCategory extends ApiResponse<NetMessageCategory> {
    public List<MsgCategory> data;

    public static class MsgCategory {
        public int type = 0;
        public int newestMessageCount = 0;
        public String icon = "";
        public String newestMessageTime = "";
        public String title = "";
        public String newestMessage = "";
        public String url = "";
        public String iconColor = "";
    }

    public List<MsgCategory> getData() {
        // Reads the list from the nested body, not from this object's own data field, and returns
        // null when body is absent.
        return body != null ? body.data : null;
    }

    public enum CategoryType {
        MOUMOU(1),
        MEMBER(2),
        ASSET(3),
        DELIVERY(4),
        MERCHANDISE(5),
        UNKNOWN(-1);

        private int type;

        CategoryType(int type) {
            this.type = type;
        }

        /**
         * Linear scan over values in declaration order; the first constant whose number matches is
         * returned.
         */
        public static CategoryType convert(int type) {
            for (CategoryType mCategoryType : CategoryType.values()) {
                if (mCategoryType.getType() == type) {
                    return mCategoryType;
                }
            }
            // Any number without a match, such as 0 or 6, yields UNKNOWN rather than null, and so
            // does -1 itself.
            return UNKNOWN;
        }

        public int getType() {
            return type;
        }
    }
}
