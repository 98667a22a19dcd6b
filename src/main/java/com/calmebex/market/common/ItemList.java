package com.calmebex.market.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ordered holders plus a key index. Holders with non-null keys are unique; null-key holders may
 * repeat and never enter keyMap.
 */
public class ItemList {

    private final List<ItemHolder<?>> items = new ArrayList<>();
    private final ConcurrentHashMap<String, ItemHolder<?>> keyMap = new ConcurrentHashMap<>();

    public ItemHolder<?> getItem(int index) {
        // An index out of range returns null instead of throwing, which lets getItemByKey pass -1
        // through.
        if (index < 0 || index >= getCount()) {
            return null;
        }

        return items.get(index);
    }

    /**
     * 通过一个ItemModel的Key找到列表中的一个元素
     * @param key key - Key
     * @return 获得对应id的Item
     */
    public ItemHolder<?> getItemByKey(String key) {
        return getItem(getIndex(key));
    }

    public ItemHolder<?> getLastItem() {
        int index = getCount() - 1;

        if (index >= 0) {
            return getItem(index);
        } else {
            return null;
        }
    }

    /**
     * @param key key of a key in the holder or null.
     *            通过一个ItemModel的Key找到列表中的一个元素，并获得他的index
     * @return an index of an holder (-1 if not found)
     */
    public int getIndex(String key) {
        // Linear scan; a null key always gives -1.
        for (int i = 0; i < getCount(); i++) {
            if (key != null && key.equals(getItem(i).getKey())) {
                return i;
            }
        }
        return -1;
    }

    public int getCount() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * add an item to the first of the list
     * 增加一个Item到列表的第一个
     * @param item holder
     */
    public void addFirst(ItemHolder<?> item) {
        if (item == null) {
            return;
        }

        // A duplicate key is dropped silently, and the holder already in the list stays.
        if (item.getKey() != null && keyMap.containsKey(item.getKey())) {
            return;
        }

        if (item.getKey() != null) {
            keyMap.put(item.getKey(), item);
        }
        items.add(0, item);
    }

    /**
     * 增加一个Item到列表的最后一个
     * add an item to the last of a list
     * @param item holder
     * @return an index of a new holder
     */
    public int addLast(ItemHolder<?> item) {

        if (item == null || item == null) {
            return -1;
        }

        // Returns -1 for a duplicate key, otherwise the index of the new item.
        if (item.getKey() != null && keyMap.containsKey(item.getKey())) {
            Log.d("TAG"," ******* pos"+-1);
            return -1;
        }

        if (item.getKey() != null) {
            keyMap.put(item.getKey(), item);
        }

        items.add(item);
        return items.size() - 1;
    }

    /**
     * add items to the front of the list
     *  增加一组Item到列表的第一个
     * @param items array list of ItemHolders
     */
    public void addAllFirst(List<ItemHolder<?>> items) {
        if (items != null) {
            // Walks backwards so the batch keeps its order at the front: adding [a,b] in front of
            // [x] gives [a,b,x].
            for (int i = items.size() - 1; i >= 0; i--) {
                addFirst(items.get(i));
            }
        }
    }

    /**
     * 在列表的尾部批量添加数据
     * add items to the end of the list
     * @param items array list of ItemHolders
     */
    public void addAll(List<ItemHolder<?>> items) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                addLast(items.get(i));
            }
        }
    }
    /**
     * 在列表中删除一个元素
     * delete an item with the same key from the list
     * @param item holder
     */
    public void removeItem(ItemHolder<?> item) {
        if (item == null) {
            return;
        }
        // Matches by key, not by identity, so a null-key holder is never removed here. The loop
        // stops right after removing, before the iterator advances.
        for (ItemHolder<?> itemHolder : items) {
            String key = item.getKey();
            if (key != null && key.equals(itemHolder.getKey())) {
                items.remove(itemHolder);
                keyMap.remove(key);
                break;
            }
        }

    }

    /**
     * 通过position删除列表中的一个元素
     * delete the item at an index
     * @param index an index of holder
     */
    public void removeAt(int index) {
        // Unlike getItem, an index out of range throws IndexOutOfBoundsException here.
        ItemHolder<?> holder = items.remove(index);
        if (holder != null && holder.getKey() != null) {
            keyMap.remove(holder.getKey());
        }
    }

    /**
     * 通过一个Item的Key删除列表中的一个元素
     * remove by a key in the holder
     *  @param key key of holder
     */
    public void removeByKey(String key) {
        int index = getIndex(key);
        if (index >= 0) {
            removeAt(index);
        }
    }

    /**
     * remove the last item of the list
     */
    public void removeLast() {
        int index = getCount() - 1;
        if (index >= 0) {
            removeAt(index);
        }
    }


    /**
     *  clear holder
     *  在列表中清除key和item
     */
    public void clear() {
        // Both structures are cleared together so that the same keys can be added again.
        items.clear();
        keyMap.clear();
    }
}
