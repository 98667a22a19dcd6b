/*
 * Builds and keeps up to date the spec groups that let a shopper pick a color or combination and a
 * size on a goods detail screen. selectDefault drives the flow: it rebuilds the wrappers from the
 * three-level origSpecList, falls back to one wrapper filled from the product detail when none
 * result, picks a default entry in every group, then calls rebuildMerWrapperList. That call marks
 * which entries are visible and selectable from the sale quantities in specVOList and copies name,
 * picture and prices into each wrapper. Wrappers and specVOList entries are paired by list
 * position, so both lists must stay aligned by index. The same build, select and rebuild order is
 * applied to every item of each promotion combination.
 */
package com.calmebex.market.detail.bean.detail.wrapper;

import com.calmebex.market.detail.bean.detail.MerchandiseItem;
import com.calmebex.market.detail.bean.detail.MerchandiseDetail;
import com.calmebex.market.detail.bean.detail.MerchandiseSpec;
import com.calmebex.market.detail.bean.detail.BaseMerchandise;
import com.calmebex.market.detail.bean.detail.PromotionDetail;
import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.detail.MerchandiseSpecVO;
import com.calmebex.market.detail.bean.detail.Promotion;
import com.calmebex.market.detail.bean.detail.MerSpec;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.utils.NumberFormatUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * SKU工具类 规格信息
 */
public class MerSpecHelper {
    /**
     * Private constructor; every member is static.
     */
    private MerSpecHelper() {
    }

    /**
     * @param itType item类型,2表示专柜产品,3表示预售,4表示套装
     * @param merWrapperList sku组，专柜中用于详情页显示sku列组
     * @param productDetail 产品详情
     */
    public static void buildMerWrapperList(
            int itType, ArrayList<MerWrapper> merWrapperList, MerchandiseDetail productDetail) {
        new ArrayMap<String, MerSpec>().put("", new MerSpec());

        // Fallback wrapper with one empty spec group, showing the product detail's name, picture,
        // sale price and reference price.
        MerWrapper merWrapper = new MerWrapper();

        // 以下处理Sku1
        MerSpecWrapper merSpecWrapper = new MerSpecWrapper();
        merWrapper.getList().add(merSpecWrapper);

        merWrapper.setName(productDetail.getItname());
        merWrapper.setPicURL(productDetail.getIt_pic());
        merWrapper.setPrice(productDetail.getSm_price());
        merWrapper.setReferencePrice(productDetail.getIt_mprice());

        // Appends rather than replaces; selectDefault calls this only after the other overload
        // left the list empty.
        merWrapperList.add(merWrapper);
    }

    /**
     * @param merWrapperList sku组
     * @param origSpecList 原始sku列组
     */
    public static void buildMerWrapperList(int itType,
            ArrayList<MerWrapper> merWrapperList, ArrayList<ArrayList<ArrayList<MerchandiseSpec>>> origSpecList) {
        // 重新构建SKU
        merWrapperList.clear();
        // Each outer entry becomes one wrapper with exactly two groups: a color group keyed by the
        // color of each row's first spec, and a size group keyed by every size found in the rows.
        for (ArrayList<ArrayList<MerchandiseSpec>> origSpec1 : origSpecList) {
            ArrayMap<String, MerSpec> sku1List = new ArrayMap<String, MerSpec>();
            ArrayMap<String, MerSpec> sku2List = new ArrayMap<String, MerSpec>();

            for (ArrayList<MerchandiseSpec> origSpec2 : origSpec1) {
                // Only the first spec of a row gives the color, so an empty row throws here, and
                // selectDefault's catch then stops all later work.
                String itco = origSpec2.get(0).getColor();
                if (!sku1List.containsKey(itco)) {
                    // Keys are deduplicated by map lookup: rows colored "red", "blue", "red" give
                    // two entries with sort indexes 0 and 1.
                    MerSpec sku1 = new MerSpec();
                    sku1.setName(itco);
                    // the spec screen lists a group by sort index and selects by type (the name)
                    sku1.setSortIndex(sku1List.size());
                    sku1.setType(itco);
                    // 套装时描述取尺码字段
                    if (itType == 4) sku1.setDesc(origSpec2.get(0).getIt_size());
                    sku1List.put(itco, sku1);
                }

                // Sizes are collected only for types 2 and 3; for other types the size group is
                // still added but stays empty, which getSelectedVO checks before reading a size.
                if (itType == 2 || itType == 3) {
                    for (MerchandiseSpec origSpec : origSpec2) {// 尺码
                        String size = origSpec.getIt_size();
                        if (!sku2List.containsKey(size)) {
                            MerSpec sku2 = new MerSpec();
                            sku2.setName(size);
                            sku2.setSortIndex(sku2List.size());
                            sku2.setType(size);
                            sku2.setDesc(""); // 尺码描述置空
                            sku2List.put(size, sku2);
                        }
                    }
                }
            }

            MerWrapper merWrapper = new MerWrapper();
            MerSpecWrapper merSpecWrapper = new MerSpecWrapper();
            // For a type other than 2, 3 or 4 the group title stays empty.
            if (itType == 2 || itType == 3)
                merSpecWrapper.setName("主要颜色：");
            else if (itType == 4) merSpecWrapper.setName("选择组合：");

            // setList copies the entries, so the group owns its own map holding the same MerSpec
            // objects.
            merSpecWrapper.setList(sku1List);
            merWrapper.getList().add(merSpecWrapper);

            MerSpecWrapper merSpecWrapper2 = new MerSpecWrapper();
            merSpecWrapper2.setName("尺码：");
            merSpecWrapper2.setList(sku2List);
            merWrapper.getList().add(merSpecWrapper2);

            merWrapperList.add(merWrapper);
        }


    }

    /**
     * @param origSpecVO 原始sku节点
     * @param sizeVOLabel 尺码标签
     * @return 选中尺码的item
     */
    private static MerchandiseSpecVO getSelecSizeVo(MerchandiseSpecVO origSpecVO, String sizeVOLabel) {
        // Returns the child whose label equals sizeVOLabel; otherwise the first child with a
        // positive sale quantity, otherwise the first child, and with no children origSpecVO
        // itself. Example: children M (qty 0) and L (qty 3) with label "XL" give L, while label
        // "M" gives M even though it is sold out.
        MerchandiseSpecVO selectSizeVO = null;
        MerchandiseSpecVO firstAvaiableSizeVO = null;
        for (MerchandiseSpecVO sizeVO : origSpecVO.getMerchandiseSpecList()) {
            if (sizeVO.getIt_saleqty() > 0 && firstAvaiableSizeVO == null) {// 可卖的第一个节点
                firstAvaiableSizeVO = sizeVO;
            }

            // sizeVOLabel must not be null; getSelectedVO passes "" when no size is chosen.
            if (sizeVOLabel.equals(sizeVO.getLabelName())) {// 找到原始选中的尺码节点
                selectSizeVO = sizeVO;
                break;
            }
        }

        if (selectSizeVO == null) {// 找不到 取第一个可卖节点
            if (firstAvaiableSizeVO == null) {
                if (origSpecVO.getMerchandiseSpecList().size() > 0) {
                    firstAvaiableSizeVO = origSpecVO.getMerchandiseSpecList().get(0);
                } else {
                    firstAvaiableSizeVO = origSpecVO;
                }
            }

            selectSizeVO = firstAvaiableSizeVO;
        }
        return selectSizeVO;
    }

    /**
     * @param specVOList sku的数据源
     * @param merWrapper 需要设置选中值的wrapper
     * @param merWrapperList sku列组
     * @return 选中sku的对应节点
     */
    public static MerchandiseSpecVO getSelectedVO(Object product, ArrayList<MerWrapper> merWrapperList,
            ArrayList<MerchandiseSpecVO> specVOList, MerWrapper merWrapper) {
        // The wrapper's position in merWrapperList picks its data node in specVOList; a wrapper
        // that is absent, or sits past the end of specVOList, yields null.
        int specIndex = merWrapperList.indexOf(merWrapper);
        if (specIndex >= 0 && specIndex < specVOList.size()) {
            // 以下找出选中的sku对应item
            String item1Selected = "";
            // Assumes the wrapper has at least one group; an empty group list throws here.
            MerSpec sku1 = merWrapper.getList().get(0).getSelected();
            if (sku1 != null) item1Selected = sku1.getName();
            String item2Selected = "";
            MerSpec sku2;
            // The size is read only when a second, non-empty group exists; otherwise item2Selected
            // stays "", so getSelecSizeVo falls back to the first sellable size.
            if (merWrapper.getList().size() > 1
                    && merWrapper.getList().get(1).getList().size() > 0) {
                sku2 = merWrapper.getList().get(1).getSelected();// 尺码
            } else {
                sku2 = null;
            }

            if (sku2 != null) item2Selected = sku2.getName();

            MerchandiseSpecVO specItemVO = null;
            // The first child whose label equals the chosen color wins, whatever its stock.
            for (MerchandiseSpecVO origSpec : specVOList.get(specIndex).getMerchandiseSpecList()) {
                if (!item1Selected.equals(origSpec.getLabelName())) {// 颜色不一致 跳至下一个
                    continue;
                }
                specItemVO = origSpec; // 颜色无货也要赋值
                break;
            }
            // When no color matches, the size lookup below searches the whole node's direct
            // children.
            if (specItemVO == null) {// 颜色找不到对应节点 取整个节点
                specItemVO = specVOList.get(specIndex);
            }

            // A type-4 product stops at the color level; every other case descends to a size node,
            // and both update the wrapper's display before returning.
            if (product instanceof BaseMerchandise && ((BaseMerchandise) product).getItType() == 4) {
                setMerWraperMessage(product, merWrapper, specItemVO);
                return specItemVO;
            } else {
                MerchandiseSpecVO sizeSpecItem = getSelecSizeVo(specItemVO, item2Selected);
                setMerWraperMessage(product, merWrapper, sizeSpecItem);
                return sizeSpecItem;
            }
        }
        return null;
    }

    /**
     * 重新构建sku
     */
    public static void rebuildMerWrapperList(Object MerchandiseSKU) {
        // Only Merchandise and MerchandiseItem carry these lists; any other object leaves
        // everything unchanged.
        ArrayList<MerWrapper> merWrapperList = null;
        ArrayList<MerchandiseSpecVO> specVOList = null;

        // 取列组和数据源
        if (MerchandiseSKU instanceof Merchandise) {
            Merchandise merchandise = (Merchandise) MerchandiseSKU;
            merWrapperList = merchandise.getMerWrapperList();
            specVOList = merchandise.getSpecVOList();
        } else if (MerchandiseSKU instanceof MerchandiseItem) {
            MerchandiseItem merchandiseItem = (MerchandiseItem) MerchandiseSKU;
            merWrapperList = merchandiseItem.getMerWrapperList();
            specVOList = merchandiseItem.getSpecVOList();
        } else {
            return;
        }

        // Counted by hand so each wrapper pairs with the specVOList entry at the same position;
        // wrappers past the end of specVOList are skipped.
        int merWrapperIndex = -1;
        for (MerWrapper merWrapper : merWrapperList) {
            merWrapperIndex++;
            if (merWrapperIndex >= specVOList.size()) continue;

            MerSpecWrapper sku1 = merWrapper.getList().get(0);
            MerSpec item1Selected = sku1.getSelected(); // 有可能首次运行
            if (item1Selected == null) continue; // 只有已选中颜色时 才继续运行

            MerSpecWrapper merSpecWrapper = merWrapper.getList().get(0);
            ArrayList<MerchandiseSpecVO> specVO = specVOList.get(merWrapperIndex).getMerchandiseSpecList();
            int colorIndex = -1;
            // Colors are paired with specVO children by position in the map's iteration order, not
            // by name: the n-th color is selectable only if the n-th child has some size with
            // positive sale quantity.
            for (Map.Entry<String, MerSpec> listItem : merSpecWrapper.getList().entrySet()) {
                colorIndex++;
                // Cleared first so a flag from an earlier run cannot survive.
                listItem.getValue().setSelectable(false); // 重新设置能否点选项
                if (colorIndex >= specVO.size()) continue;
                for (MerchandiseSpecVO colorItemSpecVO : specVO.get(colorIndex).getMerchandiseSpecList()) {
                    if (colorItemSpecVO.getIt_saleqty() > 0) listItem.getValue().setSelectable(true);
                }
            }

            String selectedColor = item1Selected.getName();
            MerchandiseSpecVO defaultSelectedSpecVO = specVOList.get(merWrapperIndex);
            // Visibility is matched by name and only ever turned on here, never back off for
            // colors.
            for (MerchandiseSpecVO origSpec : specVOList.get(merWrapperIndex).getMerchandiseSpecList()) {
                MerSpec colorItem = merSpecWrapper.getList().get(origSpec.getLabelName());
                if (colorItem != null) {
                    colorItem.setVisible(true);
                }

                // If the chosen color has no child, the whole entry stays the default node.
                if (selectedColor.equals(origSpec.getLabelName()))
                    defaultSelectedSpecVO = origSpec;
            }

            if (defaultSelectedSpecVO == null) continue;

            // Shows color-level data first; a size match below overwrites it.
            setMerWraperMessage(MerchandiseSKU, merWrapper, defaultSelectedSpecVO);

            if (merWrapper.getList().size() >= 2) {
                // 未选中尺码
                if (merWrapper.getList().get(1).getSelected() == null) continue;

                // Every size is cleared, then only the sizes under the chosen color are shown
                // again, selectable when their sale quantity is positive.
                MerSpecWrapper sizeSpecWrapper = merWrapper.getList().get(1);
                for (Map.Entry<String, MerSpec> listItem : sizeSpecWrapper.getList().entrySet()) {
                    listItem.getValue().setSelectable(false);
                    listItem.getValue().setVisible(false);
                    listItem.getValue().select(false);
                }

                String selectedSize = sizeSpecWrapper.getSelected().getName();

                // May resolve to another size than the one chosen, e.g. a chosen XL missing under
                // the new color becomes the first sellable size.
                MerchandiseSpecVO selectSizeVO = getSelecSizeVo(defaultSelectedSpecVO, selectedSize);

                for (MerchandiseSpecVO sizeItemSpecVO : defaultSelectedSpecVO.getMerchandiseSpecList()) {
                    String sizeName = sizeItemSpecVO.getLabelName();
                    MerSpec sizeItem = sizeSpecWrapper.getList().get(sizeName);
                    if (sizeItem != null) {
                        sizeItem.setVisible(true);
                        sizeItem.setSelectable(sizeItemSpecVO.getIt_saleqty() > 0);

                        // resetSelectSpec moves the group pointer without touching flags, since
                        // the flags are set right here; if no entry matches, every size ends
                        // unselected while the pointer keeps the old spec.
                        if (sizeItem.getName().equals(selectSizeVO.getLabelName())) {
                            sizeItem.select(true);
                            sizeSpecWrapper.resetSelectSpec(sizeItem.getName());
                            setMerWraperMessage(MerchandiseSKU, merWrapper, sizeItemSpecVO);
                        } else {
                            sizeItem.select(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置默认选择
     */
    public static void selectDefault(Merchandise merchandiseDetail) {
        // 进入时选中默认的sku
        try {
            // Clears and rebuilds the wrappers from the raw spec rows before any selection.
            buildMerWrapperList(merchandiseDetail.getItType(), merchandiseDetail.getMerWrapperList(),
                    merchandiseDetail.getOrigSpecList());

            if (merchandiseDetail.getMerWrapperList().size() == 0) {// 没有sku
                buildMerWrapperList(merchandiseDetail.getItType(), merchandiseDetail.getMerWrapperList(),
                        merchandiseDetail.getProductDetail());
            }

            MerchandiseDetail productDetail = merchandiseDetail.getProductDetail();
            // A missing product detail gives no preferred color or size.
            String color = productDetail != null ? productDetail.getColor() : "";
            String itsize = productDetail != null ? productDetail.getIt_size() : "";
            for (MerWrapper merWrapper : merchandiseDetail.getMerWrapperList()) {
                // Each group tries the detail's color, then its size, then the entry at index 0;
                // since color is tried first in every group, a size key equal to the color would
                // be picked in the size group too.
                for (MerSpecWrapper specGroup : merWrapper.getList()) {
                    MerSpec selectSpec;

                    if (!NumberFormatUtil.isEmpty((Object) color)) {// 默认选定的颜色
                        selectSpec = specGroup.getList().get(color);
                        if (selectSpec != null) {
                            specGroup.select(selectSpec.getName());
                            continue;
                        }
                    }
                    if (!NumberFormatUtil.isEmpty((Object) itsize)) {// 默认选定的尺码
                        selectSpec = specGroup.getList().get(itsize);
                        if (selectSpec != null) {
                            specGroup.select(selectSpec.getName());
                            continue;
                        }
                    }
                    if (specGroup.getList().size() > 0) {
                        selectSpec = specGroup.getList().valueAt(0);
                        if (selectSpec != null) {
                            specGroup.select(selectSpec.getName());
                        }
                    }
                }

                // Runs once per wrapper, each time over all wrappers; wrappers not yet given a
                // color are skipped by its null-color check.
                rebuildMerWrapperList(merchandiseDetail);
            }

            ArrayList<Promotion> promotionList = merchandiseDetail.getCampList();
            for (Promotion promotion : promotionList) {

                ArrayList<PromotionDetail> combList = promotion.getCampCombList();
                for (PromotionDetail comb : combList) {
                    ArrayList<MerchandiseItem> fittingItemList = comb.getMerchandiseList();
                    for (MerchandiseItem fittingItem : fittingItemList) {
                        // Promotion items are always built as type 2, so each gets a color and a
                        // size group.
                        buildMerWrapperList(2, fittingItem.getMerWrapperList(),
                                fittingItem.getOrigSpecList());

                        for (MerWrapper merWrapper : fittingItem.getMerWrapperList()) {
                            for (MerSpecWrapper specGroup : merWrapper.getList()) {
                                // Assumes every group has at least one entry.
                                specGroup.select(specGroup.getList().valueAt(0).getName());
                            }
                        }
                        rebuildMerWrapperList(fittingItem);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only printed, leaving the lists in whatever partly built state they
            // reached.
            e.printStackTrace();
        }
    }

    /**
     * @param merWrapper 需要设置显示的widget
     * @param sizeVO 此spec的明细供显示用
     */
    private static void setMerWraperMessage(Object merchandise, MerWrapper merWrapper, MerchandiseSpecVO sizeVO) {
        // Defaults used only when no branch below overwrites them.
        String wrapperName = "";
        String wrapperPicURL = "";
        String wrapperPrice = "0";
        String wrapperRefPrice = "0";

        if (merchandise instanceof Merchandise) {
            Merchandise tmpMer = (Merchandise) merchandise;
            // Assumes the product detail is present here, unlike selectDefault.
            MerchandiseDetail merDetail = tmpMer.getProductDetail();
            wrapperName = merDetail.getItname();
            wrapperPicURL = merDetail.getIt_pic();
            wrapperPrice = merDetail.getSm_price();
            wrapperRefPrice = merDetail.getIt_mprice();

            // Type 2 keeps the detail's values with both prices shown; type 3 takes the node's
            // values and hides the sale price; type 4 takes the node's values and hides the
            // reference price; other types keep the detail's values and leave visibility alone.
            switch (tmpMer.getItType()) {
                case 2:// 专柜
                    merWrapper.setPriceVisible(true);
                    merWrapper.setReferencePriceVisible(true);
                    break;
                case 3:// 预售
                    wrapperName = sizeVO.getName();
                    wrapperPicURL = sizeVO.getPicURL();
                    wrapperPrice = sizeVO.getPrice();
                    wrapperRefPrice = sizeVO.getReferencePrice();

                    merWrapper.setPriceVisible(false);
                    merWrapper.setReferencePriceVisible(true);
                    break;
                case 4:// 套装
                    wrapperName = sizeVO.getName();
                    wrapperPicURL = sizeVO.getPicURL();
                    wrapperPrice = sizeVO.getPrice();
                    wrapperRefPrice = sizeVO.getReferencePrice();

                    merWrapper.setPriceVisible(true);
                    merWrapper.setReferencePriceVisible(false);
                    break;
            }

        } else if (merchandise instanceof MerchandiseItem) {
            // Items always show the resolved node's own values and keep their visibility flags.
            wrapperName = sizeVO.getName();
            wrapperPicURL = sizeVO.getPicURL();
            wrapperPrice = sizeVO.getPrice();
            wrapperRefPrice = sizeVO.getReferencePrice();
        } else {
            return;

        }
        // 发布界面数据
        merWrapper.setName(wrapperName);
        merWrapper.setPicURL(wrapperPicURL);
        merWrapper.setPrice(wrapperPrice);
        merWrapper.setReferencePrice(wrapperRefPrice);
    }
}
