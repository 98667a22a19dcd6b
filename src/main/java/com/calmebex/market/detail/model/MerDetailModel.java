/*
 * Fetches product detail for a product page, keeps every product fetched under one main product in
 * a static in-memory cache, and reports changes to observers and a UI handler. Requests go to the
 * goods-detail URL with parameters built from the seq, itno and flag fields that the async methods
 * set. Responses enter through feedBody, which files them in memCache under sm_seqMain and selects
 * default specs. The selection methods look in that cache first: on a hit they feed the cached
 * product and post a UI message, and otherwise they post a request. Notification values pack an
 * action into the upper 16 bits and a list position into the lower 16 bits, which getUpdateAction
 * and getUpdatePosition unpack.
 */
package com.calmebex.market.detail.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.R;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.detail.MerchandiseDetail;
import com.calmebex.market.detail.bean.detail.MerchandiseItem;
import com.calmebex.market.detail.bean.detail.MerchandiseSpecVO;
import com.calmebex.market.detail.bean.detail.Promotion;
import com.calmebex.market.detail.bean.detail.PromotionDetail;
import com.calmebex.market.detail.bean.detail.wrapper.MerSpecHelper;
import com.calmebex.market.detail.bean.detail.wrapper.MerWrapper;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;
import java.util.Observer;

/**
 * Product-detail model whose body is a Merchandise; instances each track their own seq fields but
 * share one static cache.
 */
public class MerDetailModel extends BaseData<Merchandise> {
    /**
     * Default action for detail loads, and the value getUpdateAction returns when its argument
     * cannot be parsed.
     */
    private static final int ACTION_DETAIL = 1;

    public static final int ACTION_DETAIL_REFRESH = 2;

    public static final int ACTION_DETAIL_CHANGEAREA = 3;

    /**
     * Shares the value 2 with ACTION_DETAIL_REFRESH, so a decoded action number alone does not
     * tell the two apart.
     */
    public static final int UPDATE_COUNTDOWN = 2;

    /**
     * Shares the value 3 with ACTION_DETAIL_CHANGEAREA; it is packed with a position by
     * buildNotifyObject and also sent unpacked for gift selection.
     */
    public static final int UPDATE_SELECT = 3;

    /**
     * Static, so it is shared by every instance; the key is a main product seq and the list holds
     * that product and its fetched specs, with putCache keeping one entry per requested seq.
     */
    private static ArrayMap<String, ArrayList<Merchandise>> memCache = new ArrayMap<String, ArrayList<Merchandise>>();

    /**
     * Set only by setForceChangeSize and not reset here, so every later request carries
     * isSecondClick=1.
     */
    private boolean forceChange = false;

    /**
     * Written only by the area-change refresh; prepareRequestBody compares it with the account's
     * current area code.
     */
    private String oldAreaCode = null;

    /**
     * Key of this instance's memCache list; the first non-empty seq passed in becomes the key, and
     * putCache or an area change may replace it.
     */
    private String sm_seqMain = "";

    /**
     * Seq being requested now; it is sent as a parameter and used by putCache to find the entry to
     * replace.
     */
    private String sm_seq = "";

    private String itno = "";

    private String detailfrom = "";

    private String remarks = "";

    private String fromType = "";

    private Object seckill;

    private boolean hasTrack;

    private int from = 0;

    /**
     * True only when this instance created its memCache list, so that deleteObserver removes just
     * lists it owns.
     */
    private boolean isMemCacheHolder = false;

    /**
     * Written as a side effect of getUserProductSalery and read back by getLimitTip.
     */
    public String limitTip = null;

    @Override
    protected String prepareRequestUrl(int action) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.goodsDetail;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int action) {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("sm_seq", sm_seq);
        params.put("itno", itno);
        params.put("detailfrom", detailfrom);
        params.put("from", from);
        // The flag is sent only after setForceChangeSize, and seckill only when the last detail
        // call passed one.
        if (forceChange)
            params.put("isSecondClick", 1);
        if (seckill != null)
            params.put("seckill", seckill);
        // The old area is sent only when it is set and differs from the account's current area; a
        // null value skips it.
        if (oldAreaCode != null && !oldAreaCode.equals(FNApplication.getInstance().getAccount().areaCode))
            params.put("oldAreaCode", oldAreaCode);
        return params;
    }

    @Override
    protected void notifyDataChanged(int action) {
        // Refresh and area-change results notify with a packed int with position 0, for example
        // refresh gives 2 << 16 = 131072; ACTION_DETAIL goes to the base handling.
        switch (action) {
            case ACTION_DETAIL_CHANGEAREA:
                notifyObservers(buildNotifyObject(ACTION_DETAIL_CHANGEAREA, 0));
                break;
            case ACTION_DETAIL_REFRESH:
                notifyObservers(buildNotifyObject(ACTION_DETAIL_REFRESH, 0));
                break;
            default:
                super.notifyDataChanged(action);
                break;
        }

    }

    @Override
    public void feedBody(int action, Merchandise resp) {
        // The base class sees the response first; a null response only marks the model changed and
        // caches nothing.
        super.feedBody(action, resp);
        if (resp == null) {
            setChanged();
        } else {
            // A successful area change clears the static cache for all instances and points both
            // seq fields at the returned seq, so the response is filed under a new key.
            if (action == ACTION_DETAIL_CHANGEAREA && getErrorCode() == 0 && resp != null) {
                memCache.clear();
                sm_seq = sm_seqMain = resp.getProductDetail().getSm_seq();
            }

            // The response is cached before default specs are selected on it, so the cached entry
            // is the object that selectDefault then updates.
            putCache(resp);
            MerSpecHelper.selectDefault(resp);
        }

    }

    @Override
    public int getUpdateAction(Object arg) {
        if (arg != null) {
            try {
                return Integer.parseInt(String.valueOf(arg)) >> 16;
            } catch (Exception ignore) {
                ignore.printStackTrace();
                ;
            }
        }
        return ACTION_DETAIL;
    }

    @Override
    public int getUpdatePosition(Object arg) {
        if (arg != null) {
            try {
                return Integer.parseInt(String.valueOf(arg)) & 65535;
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
        return ACTION_DETAIL;
    }

    /**
     * The position must fit in 16 bits or it spills into the action bits; UPDATE_SELECT with
     * position 5 gives 3 << 16 | 5 = 196613.
     */
    private int buildNotifyObject(final int action, final int updatePosition) {
        return (action << 16) | updatePosition;
    }

    /**
     * The value is sent as the from parameter on every request.
     */
    public void setFrom(int from) {
        this.from = from;
    }

    public int getFrom() {
        return this.from;
    }

    /**
     * 商品切换 不从Cache中找商品
     *
     * @param sm_seqMain     主商品编码 为空的话加默认商品编码
     * @param itno           套装商品编号
     * @param detailfrom     数据来源
     */
    public boolean asyncDetailWithoutCatch(String sm_seqMain, String itno, String detailfrom, String remarks, String fromType, Object seckill,
                                           boolean isFromShortcut) {
        // Resolves the seq the same way as asyncDetail but always posts a network request, even
        // when the product is cached.
        boolean existSm_seqMain = false;
        // The first non-empty seq seen becomes the main cache key; later calls leave it unchanged.
        if (Utils.isEmpty(this.sm_seqMain)) {
            this.sm_seqMain = sm_seqMain;
        }
        // For an empty argument, falls back first to the cached main product's spec seq and then
        // to the main seq itself, and returns false when both are empty.
        if (Utils.isEmpty(sm_seqMain)) {
            final Merchandise main = getCache(this.sm_seqMain);
            if (main != null) {
                sm_seqMain = main.getProductDetail().getSm_seqSpec();
            }
            if (Utils.isEmpty(sm_seqMain)) {
                sm_seqMain = this.sm_seqMain;
            }

            if (Utils.isEmpty(sm_seqMain)) {
                return existSm_seqMain;
            }
        }
        sm_seq = sm_seqMain;
        // An empty itno keeps the previous one, while detailfrom, remarks, fromType and seckill
        // are overwritten even with empty or null values.
        if (!Utils.isEmpty(itno)) {
            this.itno = itno;
        }
        this.detailfrom = detailfrom;
        this.remarks = remarks;
        this.fromType = fromType;
        this.seckill = seckill;
        hasTrack = isFromShortcut;
        // Returns whatever postRequest reports for the posted request.
        existSm_seqMain = super.postRequest(ACTION_DETAIL, false, false);
        return existSm_seqMain;

    }

    /**
     * 商品切换 先从Cache中找商品
     *
     * @param sm_seqMain     主商品编码 为空的话加默认商品编码
     * @param itno           套装商品编号
     * @param detailfrom     数据来源
     */
    public boolean asyncDetail(String sm_seqMain, String itno, String detailfrom, String remarks, String fromType, Object seckill,
                               boolean isFromShortcut) {
        // On a cache hit it feeds the cached product and posts an ACTION_DETAIL message without
        // any network call, returning true; on a miss it posts a request.
        boolean existSm_seqMain = false;
        if (Utils.isEmpty(this.sm_seqMain)) {
            this.sm_seqMain = sm_seqMain;
        }
        if (Utils.isEmpty(sm_seqMain)) {
            final Merchandise main = getCache(this.sm_seqMain);
            if (main != null) {
                sm_seqMain = main.getProductDetail().getSm_seqSpec();
            }
            if (Utils.isEmpty(sm_seqMain)) {
                sm_seqMain = this.sm_seqMain;
            }

            if (Utils.isEmpty(sm_seqMain)) {
                return existSm_seqMain;
            }
        }
        sm_seq = sm_seqMain;
        if (!Utils.isEmpty(itno)) {
            this.itno = itno;
        }
        this.detailfrom = detailfrom;
        this.remarks = remarks;
        this.fromType = fromType;
        this.seckill = seckill;
        hasTrack = isFromShortcut;
        // When the main product has channel type 1 and item type 4, entries can share a seq and
        // differ by itno, so the lookup also matches the itno; an empty itno accepts the first
        // entry with that seq.
        final Merchandise main = getCache(this.sm_seqMain);
        if (main != null && main.getChannelType() == 1 && main.getItType() == 4) {

            body = getCache(sm_seqMain, itno);

        } else {
            body = getCache(sm_seq);

        }
        if (body != null) {
            // The error code is reset so that observers treat the cached product as a successful
            // load.
            setErrorCode(0);
            super.feedBody(ACTION_DETAIL, body);
            // The UI message stands in for the network response, so listeners run the same update
            // path either way.
            uiHandler.obtainMessage(ACTION_DETAIL, this).sendToTarget();
            existSm_seqMain = true;
        } else {
            existSm_seqMain = super.postRequest(ACTION_DETAIL, false, false);
        }
        return existSm_seqMain;
    }

    /**
     * An empty seq does nothing and returns false; otherwise the given seq is requested again
     * under ACTION_DETAIL_REFRESH.
     */
    public boolean asyncRefresh(final String seq) {
        boolean existSm_seqMain = false;
        if (!Utils.isEmpty(seq)) {
            sm_seq = Utils.isEmpty(seq) ? sm_seqMain : seq;
            existSm_seqMain = super.postRequest(ACTION_DETAIL_REFRESH, false, false);
        }
        return existSm_seqMain;
    }

    /**
     * Like the one-argument refresh, but it records the previous area code and uses
     * ACTION_DETAIL_CHANGEAREA, so a successful response rebuilds the cache in feedBody.
     */
    public boolean asyncRefresh(final String seq, final String _oldAreaCode) {
        boolean existSm_seqMain = false;
        if (!Utils.isEmpty(seq)) {
            sm_seq = Utils.isEmpty(seq) ? sm_seqMain : seq;
            oldAreaCode = _oldAreaCode;
            existSm_seqMain = super.postRequest(ACTION_DETAIL_CHANGEAREA, false, false);
        }
        return existSm_seqMain;
    }

    /**
     * 按商品编码选择商品，缓存中有规格编码时优先使用规格编码
     *
     * @param selectSm_seq
     */
    public boolean asyncSelected(final String selectSm_seq) {
        // Prefers the cached product's spec seq and selected itno; the empty strings and null
        // seckill passed on overwrite the values stored by earlier detail calls.
        if (Utils.isEmpty(sm_seqMain)) {
            sm_seqMain = selectSm_seq;
        }
        String selectItno = "";
        String sm_seqToUse = selectSm_seq;
        final Merchandise cache = getCache(selectSm_seq);
        if (cache != null) {
            final String sm_seqSpec = cache.getProductDetail().getSm_seqSpec();
            sm_seqToUse = !Utils.isEmpty(sm_seqSpec) ? sm_seqSpec : selectSm_seq;
            selectItno = cache.getProductDetail().getSelectItno();
        }
        return asyncDetail(sm_seqToUse, selectItno, "", "", "", null, false);
    }

    /**
     * 规格选择后更新当前商品
     *
     * @param selected 选中的规格
     */
    public boolean asyncSelected(final MerWrapper selected) {
        // Picks the current product (the cached spec entry of the main product if there is one,
        // else the main entry) and branches on its currOP; returns false when there is no body or
        // nothing is cached.
        boolean succ = false;
        if (body != null) {
            // Marks the model changed up front, ahead of whichever branch below posts a UI
            // message.
            setChanged();
            Merchandise sub = getCache(sm_seqMain);
            String selectSm_seq = sub != null ? sub.getProductDetail().getSm_seqSpec() : null;
            if (!Utils.isEmpty(selectSm_seq)) {
                sub = getCache(selectSm_seq);
            }
            if (sub != null) {
                // currOP 1 is a spec change on the main body itself.
                if (sub.getCurrOP() == 1) {

                    Merchandise parent = body;
                    selectSm_seq = sm_seqMain;
                    int positionUpdate = 0;
                    final MerchandiseSpecVO selectedVO = MerSpecHelper.getSelectedVO(parent, parent.getMerWrapperList(),
                            parent.getSpecVOList(), selected);
                    if (selectedVO != null) {
                        // For item types 2, 4, 5 and 6 the target becomes the chosen spec's seq;
                        // with stock the defaults are selected again, and without stock the body's
                        // sale quantity is set to 0.
                        if (body.getItType() == 2 || body.getItType() == 4
                                || body.getItType() == 5 || body.getItType() == 6) {
                            if (selectedVO.getIt_saleqty() > 0) {
                                MerSpecHelper.selectDefault(body);
                            } else {
                                getMerchandise().getProductDetail().setIt_saleqty(0);
                            }
                            selectSm_seq = selectedVO.getSm_seq();
                        }

                        // Item type 5 reports the position inside a child spec list, and other
                        // types report the index of the top-level spec.
                        if (body.getItType() == 5) {
                            positionUpdate = getDIYPosition(selectSm_seq);
                        } else {
                            positionUpdate = getPosition(selectSm_seq);
                        }

                        // For item types 2, 5 and 6 a chosen spec with no stock is shown without a
                        // request; type 4 is left out here, so it still fetches.
                        if (selectedVO.getIt_saleqty() <= 0 && (body.getItType() == 2
                                || body.getItType() == 5 || body.getItType() == 6)) { // 选中后没库存不请求
                            MerSpecHelper.rebuildMerWrapperList(body);
                            uiHandler.obtainMessage(ACTION_DETAIL, this).sendToTarget();
                            succ = true;
                        } else {
                            final Merchandise selectedSub = getCache(selectSm_seq);
                            // Channel type 1 with item type 4 always goes through asyncDetail with
                            // the spec's itno, which may still be answered from the cache.
                            if (sub.getChannelType() == 1 && sub.getItType() == 4) {
                                succ = asyncDetail(selectSm_seq, selectedVO.getItno(), "", "", "", sub.getProductDetail().getSeckill(), false);
                            } else if (selectedSub == null) {
                                succ = asyncDetail(selectSm_seq, "", "", "", "", sub.getProductDetail().getSeckill(), false);
                            } else {
                                // Cached spec: the selection is applied, the body's wrappers are
                                // rebuilt, the spec is fed as the body, and a packed UPDATE_SELECT
                                // message carries the position.
                                selectedSub.applySelectedSpec(selectedSub.getMerWrapperList());
                                MerSpecHelper.rebuildMerWrapperList(body);
                                setErrorCode(0);
                                super.feedBody(MerDetailModel.ACTION_DETAIL, selectedSub);
                                uiHandler.obtainMessage(buildNotifyObject(UPDATE_SELECT, positionUpdate), this).sendToTarget();
                                succ = true;
                            }
                        }
                    }
                } else if (sub.getCurrOP() == 4) {
                    // currOP 4 is a gift spec choice, so only the current gift's wrappers are
                    // rebuilt and the message value is plain UPDATE_SELECT.
                    final MerchandiseItem giftItem = body.getCurrentGift();
                    final MerchandiseSpecVO giftSpecVO = MerSpecHelper.getSelectedVO(giftItem, giftItem.getMerWrapperList(),
                            giftItem.getSpecVOList(), selected);
                    if (giftSpecVO != null) {
                        MerSpecHelper.rebuildMerWrapperList(giftItem);
                        uiHandler.obtainMessage(UPDATE_SELECT, this).sendToTarget();
                        succ = true;

                    }
                } else {
                    // currOP 2 or 3 rebuilds the wrappers of every item in every campaign
                    // combination; any other currOP just posts a refresh of the page.
                    if (sub.getCurrOP() == 2 || sub.getCurrOP() == 3) {
                        for (Promotion campPro : body.getCampList()) {
                            for (final PromotionDetail promDetail : campPro.getCampCombList()) {
                                for (final MerchandiseItem merItem : promDetail.getMerchandiseList()) {
                                    MerSpecHelper.rebuildMerWrapperList(merItem);
                                }
                            }
                        }
                    }
                    uiHandler.obtainMessage(ACTION_DETAIL, this).sendToTarget();
                    succ = true;
                }

            }
        }
        return succ;
    }

    /**
     * 获取对应主商品或套装子商品的分仓库存
     *
     * @param sm_seq 主商品或套装子商品的编号
     */
    public int getSaleQty(String sm_seq) {
        // Starts from the product's sale quantity, or 99 when it has no detail, and lowers it to
        // the smallest stock among the specs selected by each wrapper; detail 10 with specs of 7
        // and 12 gives 7, and an uncached seq gives 0.
        int salery = 0;
        Merchandise merchandise = getMerchandise(sm_seq);
        if (merchandise == null) {
            return salery;
        }

        final MerchandiseDetail producDetail = merchandise.getProductDetail();
        if (producDetail != null) {
            salery = producDetail.getIt_saleqty();
        } else {
            salery = 99;
        }
        // 现有仓分库存
        ArrayList<MerWrapper> list = merchandise.getMerWrapperList();
        ArrayList<MerchandiseSpecVO> specVOList = merchandise.getSpecVOList();
        for (MerWrapper merWrapper : list) {
            MerchandiseSpecVO merchandiseSpecVO = MerSpecHelper.getSelectedVO(merchandise, list, specVOList, merWrapper);
            if (merchandiseSpecVO != null) {
                if (salery > merchandiseSpecVO.getIt_saleqty()) {
                    salery = merchandiseSpecVO.getIt_saleqty();
                }
            }
        }

        return salery;
    }

    /**
     * Returns the index of the top-level spec that matches the seq directly or through one of its
     * children; no match, a null seq or no body gives 0, the same as a match at index 0.
     */
    private int getPosition(String selectSm_seq) {
        int position = 0;
        String seq = selectSm_seq;
        if (seq == null || body == null)
            return position;

        for (int i = 0; i < body.getSpecVOList().size(); i++) {// 主商品或其子商品匹配时返回主商品的位置
            MerchandiseSpecVO it = body.getSpecVOList().get(i);
            if (seq.equals(it.getSm_seq())) {
                return i;
            }
            for (MerchandiseSpecVO subIt : it.getMerchandiseSpecList()) {
                if (seq.equals(subIt.getSm_seq())) {
                    return i;
                }
            }
        }
        return position;
    }

    /**
     * A top-level match returns its top-level index, but a child match returns the child's index
     * in its own list, so the third child of the second spec gives 2.
     */
    private int getDIYPosition(String selectSm_seq) {
        int position = 0;
        String seq = selectSm_seq;
        if (seq == null || body == null) {
            return position;
        }

        for (int i = 0; i < body.getSpecVOList().size(); i++) {// 子商品匹配时返回子商品在其列表中的位置
            MerchandiseSpecVO it = body.getSpecVOList().get(i);
            if (seq.equals(it.getSm_seq())) {
                return i;
            }
            final ArrayList<MerchandiseSpecVO> list = it.getMerchandiseSpecList();
            final int size = list.size();
            for (int j = 0; j < size; j++) {
                MerchandiseSpecVO subIt = list.get(j);
                if (seq.equals(subIt.getSm_seq())) {
                    return j;
                }
            }
        }
        return position;
    }

    public Merchandise getMerchandise() {
        return body;
    }

    public Merchandise getMerchandiseSpec(final String sm_seq) {
        // Overwrites the main seq with the argument, so this and later lookups read that product's
        // cache list.
        this.sm_seqMain = sm_seq;
        Merchandise sub = null;
        Merchandise main = null;
        main = getMerchandise(sm_seq);
        if (main != null && main.getProductDetail() != null) {
            String realSeq = main.getProductDetail().getSm_seqSpec();
            if (Utils.isEmpty(realSeq)) {
                realSeq = sm_seq;
            }
            // For channel type 1 and item type 4 the entry is chosen by itno as well: the selected
            // itno if set, otherwise the product's own itno.
            if (main.getChannelType() == 1 && main.getItType() == 4) {
                String itno = main.getProductDetail().getSelectItno();
                final String oaItno = Utils.isEmpty(itno) ? main.getProductDetail().getItno() : itno;
                sub = getMerchandise(realSeq, oaItno);

            } else {
                sub = getMerchandise(realSeq);
            }
        }
        return sub;
    }

    /**
     * 从当前主商品的缓存中获取指定编码的商品
     *
     * @param sm_seq 商品seq
     */
    public Merchandise getMerchandise(String sm_seq) {
        // Also sets the main key when it is empty; the seq must not be null, and entries without a
        // detail are skipped.
        if (Utils.isEmpty(sm_seqMain)) {
            sm_seqMain = sm_seq;
        }
        final ArrayList<Merchandise> list = memCache.get(sm_seqMain);
        if (list != null) {
            for (final Merchandise mer : list) {
                final MerchandiseDetail pdt = mer.getProductDetail();
                if (pdt != null && sm_seq.equals(pdt.getSm_seq()))
                    return mer;
            }
        }
        return null;
    }

    /**
     * Entries with channel type 1 and item type 4 must match the itno exactly, and a mismatch
     * continues the scan; other entries match on seq alone.
     */
    private Merchandise getMerchandise(final String sm_seq, String selectItno) {
        if (Utils.isEmpty(sm_seqMain)) {
            sm_seqMain = sm_seq;
        }
        final ArrayList<Merchandise> list = memCache.get(sm_seqMain);
        if (list != null) {
            for (final Merchandise mer : list) {
                final MerchandiseDetail pdt = mer.getProductDetail();
                if (pdt != null && sm_seq.equals(pdt.getSm_seq())) {
                    if (mer.getChannelType() == 1 && mer.getItType() == 4) {
                        if (pdt.getItno().equals(selectItno)) {
                            return mer;
                        } else {
                            continue;
                        }
                    }
                    return mer;
                }

            }
        }
        return null;
    }

    /**
     * A null seq returns null; unlike getMerchandise it never sets the main key, and it reads each
     * entry's detail directly, which putCache guarantees exists.
     */
    private Merchandise getCache(final String sm_seq) {
        if (sm_seq == null) {
            return null;
        }

        final ArrayList<Merchandise> list = memCache.get(sm_seqMain);
        if (list != null) {
            for (final Merchandise mer : list) {
                final MerchandiseDetail pdt = mer.getProductDetail();
                if (sm_seq.equals(pdt.getSm_seq()))
                    return mer;
            }
        }
        return null;
    }

    /**
     * An empty itno accepts any itno, so only a non-empty itno narrows channel type 1, item type 4
     * entries.
     */
    private Merchandise getCache(final String sm_seq, String selectItno) {
        final ArrayList<Merchandise> list = memCache.get(sm_seqMain);
        if (list != null) {
            for (final Merchandise mer : list) {
                final MerchandiseDetail pdt = mer.getProductDetail();
                if (sm_seq.equals(pdt.getSm_seq()) &&
                        (mer.getChannelType() != 1 || mer.getItType() != 4 || Utils.isEmpty(selectItno) || pdt
                                .getItno().equals(selectItno)))
                    return mer;
            }
        }
        return null;
    }

    private void putCache(final Merchandise resp) {
        // Responses without a product detail are not cached and cannot be found by seq later.
        if (resp == null || resp.getProductDetail() == null) {
            return;
        }

        // 得到存放主商品的列表
        ArrayList<Merchandise> list = memCache.get(sm_seqMain);
        // With no list yet, and the request made with the main seq itself, the key adopts the seq
        // the server returned; opening with A and receiving B files the list under B. This reads
        // body, so it relies on feedBody having passed the response to the base first.
        if (list == null) {
            // 第一种情况sm_seqMain为sm_seq的时候
            if (sm_seq.equals(sm_seqMain) && !sm_seq.equals(body.getProductDetail().getSm_seq())) {
                sm_seqMain = body.getProductDetail().getSm_seq();// sm_seqMain与sm_seq的区别在于，sm_seqMain为用户一开始进入的，sm_seq为当前更改的
            }
            list = memCache.get(sm_seqMain);
        }
        // A list created here makes this instance its holder, so deleteObserver will remove it.
        if (list == null) {
            isMemCacheHolder = true;
            list = new ArrayList<Merchandise>();
            memCache.put(sm_seqMain, list);
        }

        // Replaces the entry whose seq equals the requested seq; the break right after remove
        // keeps the loop from iterating a list it has just changed.
        for (final Merchandise mer : list) {
            final MerchandiseDetail pdt = mer.getProductDetail();
            if (sm_seq.equals(pdt.getSm_seq())) {
                list.remove(mer);
                break;
            }
        }
        list.add(resp);
    }

    public void setForceChangeSize() {
        this.forceChange = true;
    }

    public String getSm_seqMain() {
        return sm_seqMain;
    }

    @Override
    public synchronized void deleteObserver(Observer o) {
        super.deleteObserver(o);
        if (isMemCacheHolder) {
            memCache.remove(sm_seqMain);
        }
    }

    /**
     * An empty seq falls back to the main seq; sale types 0 to 3 allow adding to the cart, and any
     * other type or an uncached product does not.
     */
    public boolean getAddCartEnable(String sm_seq) {
        boolean addCartEnable = false;
        String seq = sm_seq;
        if (Utils.isEmpty(seq)) {
            seq = sm_seqMain;
        }
        if (!Utils.isEmpty(seq)) {
            Merchandise mer = getMerchandise(seq);
            if (mer == null) {
                return addCartEnable;
            }
            switch (mer.getProductDetail().getSaleType()) {
                case 0:
                case 1:
                case 2:
                case 3:
                    addCartEnable = true;
                    break;
                default:
                    break;
            }
        }
        return addCartEnable;

    }

    public int getProductSalery(Merchandise mer) {
        return mer.getProductDetail().getIt_saleqty();
    }

    /**
     * Falls back to the first default tip until getUserProductSalery has stored one.
     */
    public String getLimitTip() {
        return Utils.isEmpty(limitTip) ? FNApplication.getContext().getString(R.string.mer_sale_max_limit_tip1) : limitTip;
    }

    /**
     * 获取限购后的库存数
     */
    public int getUserProductSalery(Merchandise mer) {
        // For currOP 1 with combinations, the smallest stock among the selected specs is capped at
        // the purchase limit; specs of 8 and 5 with a limit of 3 give 5, then 3. A limit of 0
        // means no cap.
        int savery = 0;
        int limitQty = mer.getProductDetail().getSsm_limit_qty();
        switch (mer.getCurrOP()) {
            case 1:
                if (Utils.isEmpty(mer.getCombList()) || mer.getCombList().size() <= 0) {
                    savery = getProductSalery(mer);
                } else {
                    for (MerWrapper merWrapper : mer.getMerWrapperList()) {
                        MerchandiseSpecVO merchandiseSpecVO = MerSpecHelper.getSelectedVO(mer, mer.getMerWrapperList(), mer.getSpecVOList(), merWrapper);
                        if (merchandiseSpecVO != null) {
                            if (savery == 0) {
                                savery = merchandiseSpecVO.getIt_saleqty();
                            } else if (merchandiseSpecVO.getIt_saleqty() < savery) {
                                savery = merchandiseSpecVO.getIt_saleqty();
                            }
                        }
                    }
                    if (limitQty != 0 && savery >= limitQty) {
                        savery = limitQty;
                    }
                }
                break;
            default:
                savery = getProductSalery(mer);
        }
        // Reaching the limit selects the second tip, formatted with the limit, only when
        // isSellOverLimit is non-zero; every other case stores the default tip.
        if (limitQty != 0 && limitQty <= savery) {
            if (mer.getProductDetail().getIsSellOverLimit() == 0) {
                limitTip = FNApplication.getContext().getString(R.string.mer_sale_max_limit_tip1);
            } else {
                limitTip = FNApplication.getContext().getString(R.string.mer_sale_max_limit_tip2, limitQty);
            }

        } else {
            // 显示默认限购提示
            limitTip = FNApplication.getContext().getString(R.string.mer_sale_max_limit_tip1);
        }

        return savery;
    }

    public void clearBody() {
        // Only the body is dropped; the cached products stay available for later lookups.
        body = null;
    }

    public void clearCache() {
        // Replaces the static map, so every instance loses its cached lists at once.
        memCache = new ArrayMap<String, ArrayList<Merchandise>>();
    }
}
