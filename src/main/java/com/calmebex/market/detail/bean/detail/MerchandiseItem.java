/*
 * Turns the raw spec rows of one goods item into a tree of MerchandiseSpecVO and feeds the user's
 * choice back into its MerchandiseDetail. setSpecificatList groups single-item rows by color, with
 * sizes as children; setCombList does the same for each component of a set, adding one level
 * above. getSpecVOList merges both into specVOList. applySelectedSpec walks specVOList alongside
 * the selector rows in merWrapterList and stores the chosen sm_seq as the detail's sm_seqSpec;
 * applySelectedItem then copies that spec's picture, prices, name and stock into the detail.
 * applySelectedSpec and needSpec read specVOList directly, so getSpecVOList or setSpecVOList must
 * run first.
 */
package com.calmebex.market.detail.bean.detail;

import com.calmebex.market.detail.bean.detail.wrapper.MerWrapper;
import com.calmebex.market.detail.bean.detail.wrapper.MerSpecWrapper;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;

import com.calmebex.market.utils.NumberFormatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 商品详情页中用于表示商品信息的实体
 * 
 */
public class MerchandiseItem implements Parcelable, Serializable{
    private String giftTips;

    /**
     * setSpecificatList replaces the contents with one entry when given a non-empty list, and
     * setCombList appends one entry per component. Calling setSpecificatList after setCombList
     * therefore drops the components.
     */
    private ArrayList<ArrayList<ArrayList<MerchandiseSpec>>> origSpecList = new ArrayList< ArrayList< ArrayList< MerchandiseSpec > > >();//存储原商品规格信息

    private MerchandiseDetail productDetail;// 商品详细信息对象

    private ArrayList<MerchandiseSpecVO> merchandiseSpecList;// 单品详情对象(规格属性,如 颜色、尺码)

    private ArrayList<MerchandiseSpecVO> combList;// 套装或组合详情对象(规格属性,如 颜色、尺码)

    /**
     * Null until getSpecVOList or setSpecVOList fills it; applySelectedSpec and needSpec
     * dereference it, so it must be built before they run.
     */
    private ArrayList< MerchandiseSpecVO > specVOList = null;// 规格属性合集，是merchandiseSpecList和combList的大集合

    private int itType; //商品样式

    /**
     * Selector rows of the spec dialog, in the same order as specVOList; applySelectedSpec pairs
     * each row with the specVOList entry at the same index.
     */
    private ArrayList<MerWrapper> merWrapterList = new ArrayList<MerWrapper>();// 规格行对象

    private boolean isSelected = false;

    public MerchandiseItem(){
    }

    /**
     * Restores only itType, productDetail, the two VO lists and giftTips, in writeToParcel's
     * order. origSpecList and merWrapterList start as fresh empty lists, specVOList is null and
     * isSelected is false, so getSpecVOList must run again after unparcelling.
     */
    MerchandiseItem(Parcel in) {
        this.itType = in.readInt();

        this.productDetail = in.readParcelable(MerchandiseDetail.class.getClassLoader());
        this.merchandiseSpecList = (ArrayList<MerchandiseSpecVO>) in.readSerializable();
        this.combList = (ArrayList<MerchandiseSpecVO>) in.readSerializable();
        this.giftTips = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.itType);

        dest.writeParcelable(this.productDetail, 0);
        // These lists go through Java serialization, so every MerchandiseSpecVO inside them, with
        // its child lists, must be serializable or the write throws.
        dest.writeSerializable(this.merchandiseSpecList);
        dest.writeSerializable(this.combList);
        dest.writeString(this.giftTips);
    }

    public static final Parcelable.Creator<MerchandiseItem> CREATOR = new Parcelable.Creator<MerchandiseItem>() {
        @Override
        public MerchandiseItem createFromParcel(Parcel source) {
            return new MerchandiseItem(source);
        }

        @Override
        public MerchandiseItem[] newArray(int size) {
            return new MerchandiseItem[size];
        }
    };

    /**
     * 单品商品详情对象
     * 
     * @param itSizeAry
     */
    public void setSpecificatList(ArrayList<ArrayList<MerchandiseSpec>> itSizeAry) {

        // Only a non-empty list replaces origSpecList; null or empty leaves it as it was.
        if ((itSizeAry != null) && (itSizeAry.size() > 0)) {
            origSpecList.clear();
            origSpecList.add(itSizeAry);
        }
        setMerchandiseSpecList(itSizeAry);
    }
    private void setMerchandiseSpecList(ArrayList<ArrayList<MerchandiseSpec>> itSizeAry){
        // A null argument leaves the previous merchandiseSpecList, possibly null, in place; an
        // empty list gives an empty one, which getSpecVOList treats as a set item.
        if (itSizeAry != null) {
            merchandiseSpecList = exchangeMerchandiseSpec(itSizeAry);
        }
    }

    /**
     * 
     * @param itSizeAry
     *            : 单品信息对象
     * @return : 套装或组合商品种的各个单品信息对象集合
     */
    private ArrayList<MerchandiseSpecVO> exchangeMerchandiseSpec(ArrayList<ArrayList<MerchandiseSpec>> itSizeAry) {

        // Groups the rows by color. Each row becomes a size node labelled with it_size. Each color
        // becomes a header labelled with the color, which copies id, itno, prices, name, kind,
        // picture and stock from its first row. For example, rows (red,S), (red,M), (blue,S) give
        // header red with children S and M, and header blue with child S; red carries S's price.
        ArrayMap< String, ArrayList<MerchandiseSpecVO> > map = new ArrayMap< String, ArrayList<MerchandiseSpecVO> >();

        for (int i = 0, len = itSizeAry.size(); i < len; i++) {
            ArrayList<MerchandiseSpec> subList = itSizeAry.get(i);
            if(subList == null){
                // A null inner list ends the scan, so every later inner list is skipped as well.
                break;
            }

            for (int j = 0, subLen = subList.size(); j < subLen; j++) {
                MerchandiseSpec spec = subList.get(j);

                ArrayList<MerchandiseSpecVO> itSizeList = map.get(spec.getColor());
                if (itSizeList == null) {
                    itSizeList = new ArrayList<MerchandiseSpecVO>();
                    map.put(spec.getColor(), itSizeList);
                }

                MerchandiseSpecVO itSize = new MerchandiseSpecVO();
                itSize.setSm_seq(spec.getSm_seq());
                itSize.setItno(spec.getItno());

                itSize.setPrice(spec.getSm_price());
                itSize.setReferencePrice(spec.getIt_mprice());

                itSize.setName(spec.getIt_name());
                itSize.setKind(spec.getKind());

                itSize.setLabelName(spec.getIt_size());
                itSize.setPicURL(spec.getIt_color_pic());
                itSize.setIt_saleqty(spec.getIt_saleqty());

                itSizeList.add(itSize);
            }
        }

        ArrayList<MerchandiseSpecVO> hList = new ArrayList<MerchandiseSpecVO>();

        // Headers come out in ArrayMap's iteration order, which follows key hashes rather than the
        // order in which colors first appeared.
        final Iterator keysteiner = map.keySet().iterator();
        while(keysteiner.hasNext()){
            String key = keysteiner.next().toString();
            ArrayList<MerchandiseSpecVO> list2 = map.get(key);
            if(NumberFormatUtil.isEmptyList(list2)){
                continue;
            }
            MerchandiseSpecVO hobj = new MerchandiseSpecVO();
            // The color's first row stands for the whole color, so choosing a color without a size
            // resolves to that row's sm_seq in applySelectedSpec.
            MerchandiseSpecVO specVO = list2.get(0);
            hobj.setSm_seq(specVO.getSm_seq());
            hobj.setItno(specVO.getItno());

            hobj.setLabelName(key);
            hobj.setPrice(specVO.getPrice());
            hobj.setReferencePrice(specVO.getReferencePrice());

            hobj.setName(specVO.getName());
            hobj.setKind(specVO.getKind());

            hobj.setPicURL(specVO.getPicURL());
            hobj.setIt_saleqty(specVO.getIt_saleqty());

            hobj.setMerchandiseSpecList(list2);

            hList.add(hobj);
        }
        return hList;
    }

    /**
     * 组合或套装商品详情对象
     * 
     * @param listList
     *            : 套装或组合商品种的各个单品信息对象集合
     */
    public void setCombList(ArrayList<ArrayList<ArrayList<MerchandiseSpec>>> listList) {

        // Appends without clearing, so an entry stored earlier by setSpecificatList stays.
        if ((listList != null) && (listList.size() > 0)) {
            origSpecList.addAll(listList);
        }

        // Null leaves combList unchanged; an empty list sets combList to an empty list.
        if (listList != null) {

            ArrayList<MerchandiseSpecVO> tsList = new ArrayList<MerchandiseSpecVO>();
            for (int i = 0, len = listList.size(); i < len; i++) {
                ArrayList<ArrayList<MerchandiseSpec>> listSubList = listList.get(i);

                ArrayList<MerchandiseSpecVO> hList = exchangeMerchandiseSpec(listSubList);
                if(NumberFormatUtil.isEmptyList(hList)){
                    // An empty component ends the loop, so it and every later component are left
                    // out of combList.
                    break;
                }

                // The component node copies the first color header's fields, which are its first
                // row's. It holds the color headers as children, giving three levels: component,
                // color, size.
                MerchandiseSpecVO hobj = new MerchandiseSpecVO(); //种的各个单品之合
                hobj.setSm_seq(hList.get(0).getSm_seq());
                hobj.setItno(hList.get(0).getItno());

                hobj.setPrice(hList.get(0).getPrice());
                hobj.setReferencePrice(hList.get(0).getReferencePrice());

                hobj.setName(hList.get(0).getName());
                hobj.setKind(hList.get(0).getKind());

                hobj.setPicURL(hList.get(0).getPicURL());
                hobj.setIt_saleqty(hList.get(0).getIt_saleqty());

                hobj.setMerchandiseSpecList(hList);

                tsList.add(hobj);
            }

            combList = tsList;
        }
    }

    public int getItType() {
        return itType;
    }

    public void setItType(int it_type) {
        this.itType = it_type;
    }

    public ArrayList<MerWrapper> getMerWrapperList() {
        return merWrapterList;
    }

    public MerchandiseDetail getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(MerchandiseDetail productDetail) {
        this.productDetail = productDetail;
    }

    public ArrayList<MerchandiseSpecVO> getMerchandiseSpecList() {
        return merchandiseSpecList;
    }

    public ArrayList<MerchandiseSpecVO> getCombList() {
        return combList;
    }

    /**
     * @return 规格属性合集，是merchandiseSpecList和combList的大集合
     */
    public ArrayList<MerchandiseSpecVO> getSpecVOList() {
        // Built once. A single item is wrapped in one node whose children are the color headers,
        // giving the same three levels as combList, so it pairs with the first selector row.
        // Otherwise combList itself is used rather than a copy; if that is null, the build repeats
        // on the next call. merchandiseSpecList must be non-null here.
        if (specVOList == null) {
            specVOList = new ArrayList<MerchandiseSpecVO>();
            if (merchandiseSpecList.size() > 0) {
                MerchandiseSpecVO item = new MerchandiseSpecVO(); //种的各个单品之合
                item.getMerchandiseSpecList().addAll(merchandiseSpecList);
                specVOList.add(item);
            } else {
                specVOList = combList;
            }
        }
        return specVOList;
    }

    /**
     * 根据sm_seqSpec获得选中的规格商品VO对象
     * @return 规格商品VO对象
     */
    public MerchandiseSpecVO getSelectedSpecVO() {
        // Searches only merchandiseSpecList, so for a set item, whose list is empty, it returns
        // null. A color header shares its sm_seq with its first row and is tested first. It
        // carries that row's picture, prices, name and stock, though, so applySelectedItem gets
        // the same values either way.
        String seqSpec = getProductDetail().getSm_seqSpec();
        Iterator<MerchandiseSpecVO> render = getMerchandiseSpecList().iterator();
        Iterator<MerchandiseSpecVO> renderSonRander;
        MerchandiseSpecVO vo;
        while(render.hasNext()){
            vo = render.next();
            if (seqSpec.equals(vo.getSm_seq())) {
                return vo;
            }
            renderSonRander = vo.getMerchandiseSpecList().iterator();
            while(renderSonRander.hasNext()){
                vo = renderSonRander.next();
                if (seqSpec.equals(vo.getSm_seq())) {
                    return vo;
                }
            }
        }
        return null;
    }

    /**
     * 把选中规格的图片、价格、参考价、商品名称和库存写入商品详情
     */
    public void applySelectedItem(){
        MerchandiseSpecVO vo = getSelectedSpecVO();
        // When no spec matches, the detail is left unchanged.
        if(vo != null) {
            MerchandiseDetail detail = getProductDetail();
            detail.setIt_pic(vo.getPicURL());
            detail.setSm_price(vo.getPrice());
            detail.setIt_mprice(vo.getReferencePrice());
            detail.setIt_name(vo.getName());
            detail.setIt_saleqty(vo.getIt_saleqty());
        }
    }

    /**
     * 当在弹框中选择好单品或组合商品种的各个单品信息对象后，
     * 将选中的规格商品的ID填入实体类中
     */
    public void applySelectedSpec(){

        // Items with itType 3 keep whatever sm_seqSpec they already have.
        if ((getItType() != 3)) {
            Iterator<MerchandiseSpecVO> specVOIterator;
            MerchandiseSpecVO specVO;

            String parentName;
            String subName;
            //从每个MerWrapper中找到，各自的两个规格选项
            for (MerWrapper wrapper : merWrapterList) {
                // The first non-null selection in a row is taken as the color name and the second
                // as the size name; later selections in that row are ignored.
                parentName = "";
                subName = "";
                Iterator<MerSpecWrapper> subWrapper = wrapper.getList().iterator();
                MerSpecWrapper specWrapper;
                MerSpec spec;
                while(subWrapper.hasNext()){
                    specWrapper = subWrapper.next();
                    spec = specWrapper.getSelected();
                    if(spec == null){
                        continue;
                    }
                    if(NumberFormatUtil.isEmpty(parentName)){
                        parentName = spec.getName();
                    }else if(NumberFormatUtil.isEmpty(subName)){
                        subName = spec.getName();
                        break;
                    }
                }
                // This row's position in merWrapterList picks the matching entry of specVOList,
                // which must therefore hold at least as many entries.
                int index = merWrapterList.indexOf(wrapper);
                specVOIterator = specVOList.get(index).getMerchandiseSpecList().iterator(); //specVOList与merWrapperList中的规格顺序是一致的

                while(specVOIterator.hasNext()){
                    specVO = specVOIterator.next();
                    // For example, selections red then M find header red, then its child M, and
                    // store M's sm_seq; red alone stores the header's sm_seq, which is its first
                    // row's. Each row may overwrite sm_seqSpec, so the last row with a match wins.
                    if(parentName.equals(specVO.getLabelName())){
                        if(NumberFormatUtil.isEmpty(subName)){
                            getProductDetail().setSm_seqSpec(specVO.getSm_seq());
                            continue;
                        }
                        Iterator<MerchandiseSpecVO> iterator = specVO.getMerchandiseSpecList().iterator();
                        while(iterator.hasNext()){
                            specVO = iterator.next();
                            if(subName.equals(specVO.getLabelName())){
                                getProductDetail().setSm_seqSpec(specVO.getSm_seq());
                                break;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 判断该商品是否有需要选择的规格
     * @return true=有且用户未选择规格；false = 无或用户已选择规格；
     */
    public boolean needSpec(){

        // Becomes true once any component has two or more colors or any color has two or more
        // sizes; the labelled break leaves both loops at the first such case. For example, one
        // color with sizes S and M needs a choice, while one color with one size does not.
        boolean importGoods = false;
        Iterator<MerchandiseSpecVO> iterator = specVOList.iterator();
        MerchandiseSpecVO vo;
        Iterator<MerchandiseSpecVO> render ;
        goto_importGoods:while(iterator.hasNext()){
            vo = iterator.next();
            if(vo.getMerchandiseSpecList().size() > 1){
                importGoods = true;
                break ;
            }
            render = vo.getMerchandiseSpecList().iterator();
            while(render.hasNext()){
                if(render.next().getMerchandiseSpecList().size() > 1){
                    importGoods = true;
                    break goto_importGoods;
                }
            }
        }

        // A required choice counts as missing only while sm_seqSpec is empty.
        if(importGoods && NumberFormatUtil.isEmpty(getProductDetail().getSm_seqSpec())){
            return true;
        } else{
            return false;
        }
    }

    /**
     * isSelected/isIsSelected and select/setIsSelected all read and write this one flag, which is
     * not parcelled.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void select(boolean select) {
        this.isSelected = select;
    }

    public ArrayList<ArrayList<ArrayList<MerchandiseSpec>>> getOrigSpecList() {
        return origSpecList;
    }
    public String getGiftTips() {
        return giftTips;
    }

    public void setGiftTips(String giftTips) {
        this.giftTips = giftTips;
    }

    public void setOrigSpecList(ArrayList<ArrayList<ArrayList<MerchandiseSpec>>> origSpecList) {
        this.origSpecList = origSpecList;
    }

    /**
     * A list stored here skips the lazy build, and getSpecVOList returns it as given.
     */
    public void setSpecVOList(ArrayList< MerchandiseSpecVO > specVOList) {
        this.specVOList = specVOList;
    }

    public ArrayList<MerWrapper> getMerWrapterList() {
        return merWrapterList;
    }

    public void setMerWrapterList(ArrayList<MerWrapper> merWrapterList) {
        this.merWrapterList = merWrapterList;
    }

    public boolean isIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
