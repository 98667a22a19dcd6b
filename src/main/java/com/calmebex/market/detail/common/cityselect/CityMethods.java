/*
 * Helpers that build and read the parallel UserCityInfo lists of the region picker:
 * getInitialArray makes a fresh page, the getSelectArray overloads rebuild it with one row marked
 * (the name overload first finding that row by name), and getSelectPosition reads back which row
 * is marked. Every list and every UserCityInfo returned is new, so the lists callers pass in are
 * never changed.
 */
package com.calmebex.market.detail.common.cityselect;

import com.calmebex.market.detail.common.cityselect.bean.CityInfo;
import com.calmebex.market.detail.common.cityselect.bean.UserCityInfo;

import java.util.ArrayList;

/**
 * Row states of one page of the region picker: each UserCityInfo stands beside the CityInfo at the
 * same index and tells whether that row has a level below it and whether it is the chosen one.
 */
public class CityMethods {

    /** One state a row, all unselected, each with the page's hasNext. */
    public static ArrayList<UserCityInfo> getInitialArray(boolean hasNext, int size) {
        // A size of 0 or less gives an empty list.
        ArrayList<UserCityInfo> result = new ArrayList<UserCityInfo>();
        for (int i = 0; i < size; i++) {
            UserCityInfo info = new UserCityInfo();
            info.setHasNext(hasNext);
            result.add(info);
        }
        return result;
    }

    /** The page's states again, with only the row at position selected. */
    public static ArrayList<UserCityInfo> getSelectArray(int position, ArrayList<UserCityInfo> pageData) {
        ArrayList<UserCityInfo> result = new ArrayList<UserCityInfo>();
        // A null pageData gives an empty list, and a position outside 0 to size-1, such as -1,
        // leaves every row unselected. Example: three rows with position 1 give select false,
        // true, false, each row keeping its old hasNext.
        for (int i = 0; pageData != null && i < pageData.size(); i++) {
            UserCityInfo info = new UserCityInfo();
            info.setHasNext(pageData.get(i).isHasNext());
            info.setSelect(i == position);
            result.add(info);
        }
        return result;
    }

    /** The states with the row whose name is the given one (the current address's) selected. */
    public static ArrayList<UserCityInfo> getSelectArray(String name, ArrayList<UserCityInfo> pageData, ArrayList<CityInfo> cities) {
        // -1 stands for no match: a null name, null cities or an absent name leaves every row
        // unselected. With duplicate names, the break keeps the first match.
        int position = -1;
        for (int i = 0; name != null && cities != null && i < cities.size(); i++) {
            if (name.equals(cities.get(i).getName())) {
                position = i;
                break;
            }
        }
        return getSelectArray(position, pageData);
    }

    /** The index of the selected row, 0 when none is selected (the page opens at its top). */
    public static int getSelectPosition(ArrayList<UserCityInfo> selectArray) {
        for (int i = 0; selectArray != null && i < selectArray.size(); i++) {
            if (selectArray.get(i).isSelect()) {
                return i;
            }
        }
        return 0;
    }
}
