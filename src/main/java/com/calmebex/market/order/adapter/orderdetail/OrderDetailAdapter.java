/*
 * Flattens an OrderDetail into an ordered list of row adapters held by the ItemAdapter base. An
 * optional notice row comes first; then each package gets a head row, an optional customer
 * message, optional shipping rows, merchandise rows per cart item, an optional return-state row
 * and an optional operation bar. bindOrderDetail clears and rebuilds the list in that order. The
 * private add helpers decide which merchandise rows to append, and the create factories wrap each
 * piece of data in an item object plus its adapter. Every row shares the one OrderActionListener
 * and BitmapUtils, and dsIndexMap records where each package begins so getDsIndex can find it by
 * package number.
 */
package com.calmebex.market.order.adapter.orderdetail;

import android.content.Context;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.common.ItemAdapter;
import com.calmebex.market.common.bean.newbean.DsList;
import com.calmebex.market.common.bean.newbean.DsOperationBar;
import com.wellavia.datamodel.valuebean.bean.MerchandiseDetail;
import com.wellavia.datamodel.valuebean.bean.MerchandiseMain;
import com.calmebex.market.common.bean.newbean.Notice;
import com.calmebex.market.common.bean.newbean.OrderDetail;
import com.calmebex.market.common.bean.newbean.OrderWarranty;
import com.calmebex.market.common.bean.newbean.ShipDetail;
import com.calmebex.market.common.bean.newbean.ShopcartItem;
import com.calmebex.market.order.adapter.orderdetail.item.MerchMainItem;
import com.calmebex.market.order.adapter.orderdetail.item.MerchMoreItem;
import com.calmebex.market.order.adapter.orderdetail.item.MerchandiseItem;
import com.calmebex.market.order.adapter.orderdetail.item.NoticeItem;
import com.calmebex.market.order.adapter.orderdetail.item.PackageCommentItem;
import com.calmebex.market.order.adapter.orderdetail.item.PackageHeadItem;
import com.calmebex.market.order.adapter.orderdetail.item.PackageStateItem;
import com.calmebex.market.order.adapter.orderdetail.item.ReturnStateItem;
import com.calmebex.market.order.adapter.orderdetail.item.ShipListItem;
import com.calmebex.market.order.adapter.orderdetail.item.UnsubscribeItem;
import com.calmebex.market.order.adapter.orderdetail.item.WarrantyItem;
import com.calmebex.market.order.adapter.orderdetail.item2.CollocationAdapter;
import com.calmebex.market.order.adapter.orderdetail.item2.CollocationHeadAdapter;
import com.calmebex.market.order.adapter.orderdetail.item2.DeliveryProgressAdapter;
import com.calmebex.market.order.adapter.orderdetail.item2.MerchInfoAdapter;
import com.calmebex.market.order.adapter.orderdetail.item2.MerchMainInfoAdapter;
import com.calmebex.market.order.adapter.orderdetail.item2.MerchMoreAdapter;
import com.calmebex.market.order.adapter.orderdetail.item2.MerchDetailAdapter;
import com.calmebex.market.order.adapter.orderdetail.item2.NoticeAdapter;
import com.calmebex.market.order.adapter.orderdetail.item2.OperationBarAdapter;
import com.calmebex.market.order.adapter.orderdetail.item2.OrderDetailListAdapter;
import com.calmebex.market.order.adapter.orderdetail.item2.PackageCommentAdapter;
import com.calmebex.market.order.adapter.orderdetail.item2.PackageHeadAdapter;
import com.calmebex.market.order.adapter.orderdetail.item2.PackageStateAdapter;
import com.calmebex.market.order.adapter.orderdetail.item2.ReturnInfoAdapter;
import com.calmebex.market.order.adapter.orderdetail.item2.WarrantyAdapter;
import com.calmebex.market.order.callback.OrderActionListener;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailAdapter extends ItemAdapter {

    /**
     * Handed to every item object at creation, so setListener only affects rows built by a later
     * bindOrderDetail; rows already in the list keep the listener they were given.
     */
    private OrderActionListener listener;

    /**
     * Maps a package number, written as a decimal string, to the value of getCount() taken just
     * before that package's head row was appended. bindOrderDetail writes an entry for each
     * non-null package it visits.
     */
    private final Map<String, Integer> dsIndexMap = new HashMap<>();

    /**
     * Stores the listener through setListener and keeps the bitmap helper, which the head,
     * merchandise, accessory and warranty row adapters receive when built.
     */
    public OrderDetailAdapter(Context context, OrderActionListener listener, BitmapUtils bitmapHelper) {
        super(context);
        this.setListener(listener);
        this.bitmapUtils = bitmapHelper;
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Row kinds with fixed integer values 0 to 15. fromValue scans the constants in order, so
     * fromValue(9) returns PACKAGE_STATE, while a value with no match, such as 99, returns UNKNOWN
     * instead of throwing.
     */
    public enum Type {
        UNKNOWN(0),
        PACKAGE_HEAD(1),
        MERCH_MAIN(2),
        MERCH_FIXEDCOLLOCATION_HEAD(3),
        MERCH_SUGGEST(4),
        MERCH_FREECOLLOCATION(5),
        MERCH_MULTIPLE(6),
        MERCH_FIXEDCOLLOCATION(7),
        MERCH_MORE(8),
        PACKAGE_STATE(9),
        DELIVERY_PROGRESS(10),
        RETURN_STATE(11),
        UNSUBSCRIBE(12),
        COMMENT(13),
        WARRANTY(14),
        NOTICE(15);

        private final int value;

        private Type(int value) {
            this.value = value;
        }

        public static Type fromValue(int value) {
            for (Type type : Type.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }

        public int getValue() {
            return value;
        }
    }

    @Override
    protected int getTypeCount() {
        // Sixteen constants exist, so every Type value from 0 to 15 is below this count.
        return Type.values().length;
    }

    /**
     * 包裹位置,key为包裹号
     */
    public Integer getDsIndex(String dsNo) {
        Integer index = dsIndexMap.get(dsNo);
        if (index == null) {
            index = 0;
        }
        return index;
    }

    /**
     * Shared image loader passed to the row adapters that display pictures. It is set only in the
     * constructor.
     */
    private BitmapUtils bitmapUtils;


    public void bindOrderDetail(final OrderDetail orderDetail) {
        // The previous rows are dropped first, so each bind replaces the whole list instead of
        // appending to it.
        getItemList().clear();
        if (orderDetail != null) {
            ArrayList<Notice> notices = orderDetail.getOrderNotice();
            if (notices != null && notices.size() > 0) {
                // The notice row always uses merchandise index 0. When notices exist, it precedes
                // every package.
                getItemList().addLast(createNoticeItem(notices, 0));
            }

            List<DsList> dsList = orderDetail.getDsList();
            if (dsList != null && dsList.size() > 0) {
                // False while the first package is built and true for every later one. It is
                // passed to the head adapter, so only the first head row receives false.
                boolean hasPreviousPackage = false;
                for (DsList ds : dsList) {
                    if (ds != null) {
                        // Counts merchandise groups within this package. The head, message and
                        // shipping rows use 0, and each non-empty group increments it before
                        // adding its rows, so all rows of a group share one number. For example, a
                        // cart item with a product list and a package list gives 1 and 2, and the
                        // next cart item's product list gives 3. The return and operation rows
                        // reuse the last value reached.
                        int index = 0;
                        // getCount() is read before the head row is added, so the stored value is
                        // the head's position among the rows built so far.
                        dsIndexMap.put(Integer.toString(ds.getDs_no()), getCount());
                        // True only when recharge info exists and its flag equals exactly 1. The
                        // same value is computed for every package of the order.
                        boolean isRecharge = (orderDetail.getRechargeInfo() == null ? false : (orderDetail.getRechargeInfo().getIsRecharge()) == 1);

                        getItemList().addLast(createPackageHeadItem(orderDetail.getOrderId(), ds, isRecharge, index, hasPreviousPackage));

                        String customerMsg = ds.getCustomer_msg();
                        if (!Utils.isEmpty(customerMsg)) {
                            getItemList().addLast(createCustomerMsgItem(customerMsg, index));
                        }

                        int status = ds.getStatus();
                        List<ShipDetail> shipList = ds.getShipList();
                        if (!Utils.isEmpty(shipList)) {
                            // Shipping rows appear only for statuses 1 to 4 and 101 to 103, and
                            // only when the ship list is non-empty. The latest-ship row
                            // additionally needs a non-empty message and is placed after the
                            // progress row.
                            if (1 == status || 2 == status || 3 == status || 4 == status
                                    || 101 == status || 102 == status || 103 == status) {
                                getItemList().addLast(createShipItem(shipList, index));
                                if (!StringUtils.isEmpty(ds.getNew_ship_msg())) {
                                    getItemList().addLast(createNewShipMsgItem(orderDetail.getOrderId(), ds, index));
                                }
                            }
                        }
                        //商品信息
                        ArrayList<ShopcartItem> shopcartItems = ds.getmList();
                        if (shopcartItems != null && shopcartItems.size() > 0) {
                            for (ShopcartItem shopcartItem : shopcartItems) {
                                // Cart items that are null or lack a main record add no rows and
                                // do not advance index.
                                if (shopcartItem == null || shopcartItem.getMain() == null) {
                                    continue;
                                }
                                MerchandiseMain main = shopcartItem.getMain();
                                ArrayList<MerchandiseDetail> fixedCollocationList = shopcartItem.getFixed_collocation();
                                ArrayList<MerchandiseDetail> packageList = shopcartItem.getProductCombo();
                                ArrayList<MerchandiseDetail> productList = shopcartItem.getProductMain();
                                ArrayList<MerchandiseDetail> multipleList = shopcartItem.getMultiple();
                                ArrayList<MerchandiseDetail> freeCollocationList = shopcartItem.getFree_collocation();
                                ArrayList<MerchandiseDetail> suggestedList = shopcartItem.getSuggested();
                                ArrayList<MerchandiseDetail> giftList = shopcartItem.getGift();
                                ArrayList<MerchandiseDetail> accessoryList = shopcartItem.getAccessories();

                                if (productList != null && productList.size() > 0) {
                                    index++;
                                    // Only the first product detail is shown; any further entries
                                    // in the product list are ignored.
                                    MerchandiseDetail productDetail = productList.get(0);//取出第一个
                                    OrderWarranty warranty = productDetail.getYanBao();
                                    // A detail whose warranty flag is 1 becomes a single warranty
                                    // row, and the gift and accessory lists are not added for it.
                                    if (warranty != null && warranty.getIsYanBao() == 1) {//是延保商品
                                        addYanBaoProduct(main, productDetail, index);
                                    } else {
                                        // The oversea flag is true for any non-zero value. The
                                        // last boolean, true when ds_type is 4, is passed
                                        // unchanged through every helper into the row factories.
                                        addSingleProduct(main, productDetail, giftList, accessoryList, ds.getOversea() != 0, ds.getOversea_icon(), 4 == ds.getDs_type(), index);
                                    }
                                }
                                //套装
                                if (packageList != null && packageList.size() > 0) {
                                    index++;
                                    addProductItems(main, packageList, giftList, accessoryList, 4 == ds.getDs_type(), index);
                                }
                                //多件商品
                                if (multipleList != null && multipleList.size() > 0) {
                                    index++;
                                    addMultipleItems(main, multipleList, giftList, accessoryList, 4 == ds.getDs_type(), index);
                                }
                                //自由搭配
                                if (freeCollocationList != null && freeCollocationList.size() > 0) {
                                    index++;
                                    addFreeCollocationItems(main, freeCollocationList, 4 == ds.getDs_type(), index);
                                }
                                //固定搭配
                                if (fixedCollocationList != null && fixedCollocationList.size() > 0) {
                                    index++;
                                    addFixedCollocationItems(main, fixedCollocationList, 4 == ds.getDs_type(), index);
                                }
                                //凑单推荐
                                if (suggestedList != null && suggestedList.size() > 0) {
                                    index++;
                                    // Gifts and accessories are passed only when there is neither
                                    // a main record nor a product list. Otherwise nulls are
                                    // passed, so addDetailItems appends nothing for them here.
                                    if (main == null && (productList == null || productList.size() <= 0)) {
                                        addSuggestedItems(main, suggestedList, giftList, accessoryList, 4 == ds.getDs_type(), index);
                                    } else {
                                        addSuggestedItems(main, suggestedList, null, null, 4 == ds.getDs_type(), index);//赠品和配件没有数据
                                    }
                                }
                            }
                        }

                        boolean isReturnDetail = false;//判断当前包裹是否为退站状态
                        // The return-state row is added when the flag equals 1. The same flag is
                        // then passed to the operation bar, telling it that a return row precedes
                        // it.
                        if (1 == ds.getIsReturnDetail()) {
                            isReturnDetail = true;
                            getItemList().addLast(createReturnStateItem(ds.getDs_r_qty(), ds.getReturn_h5url(), index));
                        }

                        //操作节点
                        List<DsOperationBar> operationBars = ds.getOperationList();
                        // The operation bar is added only for a non-empty operation list and
                        // receives the whole order along with the package.
                        if (!StringHelper.getInstance().isEmpty(operationBars)
                                && operationBars.size() > 0) {
                            getItemList().addLast(createOperationItem(orderDetail, ds, index, isReturnDetail));
                        }

                        hasPreviousPackage = true;
                    }
                }
                notifyDataSetChanged();
            }


        }
    }


    /**
     * The collocation head row is always appended, even when every entry has a quantity of 0. Only
     * entries with a positive quantity get their own rows.
     */
    private void addFixedCollocationItems(MerchandiseMain main, ArrayList<MerchandiseDetail> fixedCollocationList, boolean free, int index) {
        getItemList().addLast(createFixedCollocationHeadItem(free, main, index));//添加头部
        for (MerchandiseDetail item : fixedCollocationList) {
            if (item.getQty() > 0) {
                getItemList().addLast(createFixedCollocationItem(free, main, item, index));
            }
        }
    }

    /**
     * Only the first package entry's quantity decides whether anything is shown. After the main
     * row, every package entry is listed regardless of its own quantity, followed by accessories
     * and then gifts.
     */
    private void addProductItems(MerchandiseMain main, ArrayList<MerchandiseDetail> packageList, ArrayList<MerchandiseDetail> giftList, ArrayList<MerchandiseDetail> accessoryList, boolean free, int index) {
        if (packageList.get(0).getQty() > 0) {
            getItemList().addLast(createMerchMainItem(main, false, null, free, index));
            addDetailItems(main.getPicUrlBase(), main, packageList, free, index);
            addDetailItems(main.getPicUrlBase(), main, accessoryList, free, index);//添加了配件商品
            addDetailItems(main.getPicUrlBase(), main, giftList, free, index);//添加了赠品
        }
    }

    /**
     * Nothing is added when the quantity is 0 or less. Otherwise the product row is followed by
     * its accessories and then its gifts, all with the same index.
     */
    private void addSingleProduct(MerchandiseMain main, MerchandiseDetail single, ArrayList<MerchandiseDetail> giftList, ArrayList<MerchandiseDetail> accessoryList, boolean oversea, String overseaIcon, boolean free, int index) {
        if (single.getQty() > 0) {
            getItemList().addLast(createMerchDetailItem(main, single, oversea, overseaIcon, free, index));//添加了单件商品
            addDetailItems(main.getPicUrlBase(), main, accessoryList, free, index);//配件
            addDetailItems(main.getPicUrlBase(), main, giftList, free, index);//赠品
        }
    }

    /**
     * Adds the warranty row only for a positive quantity.
     */
    private void addYanBaoProduct(MerchandiseMain main, MerchandiseDetail yanBao, int index) {
        if (yanBao.getQty() > 0) {
            getItemList().addLast(createWarrantyItem(main, yanBao, index));//延保商品
        }
    }

    /**
     * Accessories and gifts are repeated after each shown item. For example, two items with a
     * positive quantity and one gift produce the rows item, gift, item, gift.
     */
    private void addMultipleItems(MerchandiseMain main, ArrayList<MerchandiseDetail> multipleList, ArrayList<MerchandiseDetail> giftList, ArrayList<MerchandiseDetail> accessoryList, boolean free, int index) {
        for (MerchandiseDetail item : multipleList) {
            if (item.getQty() > 0) {
                getItemList().addLast(createMultipleItem(free, main, item, index));//添加了多件商品
                addDetailItems(main.getPicUrlBase(), main, accessoryList, free, index);//配件
                addDetailItems(main.getPicUrlBase(), main, giftList, free, index);//赠品
            }
        }
    }

    private void addFreeCollocationItems(MerchandiseMain main, ArrayList<MerchandiseDetail> freeCollocationList, boolean free, int index) {
        // i counts every entry, including skipped ones, so pos is the entry's position in the
        // source list. For example, quantities 0 then 2 give one row with pos 1.
        int i = 0;
        for (MerchandiseDetail item : freeCollocationList) {
            if (item.getQty() > 0) {
                getItemList().addLast(createFreeCollocationItem(free, i, main, item, index));
            }
            i++;
        }
    }

    /**
     * Rows are added like addMultipleItems: one row per entry with a positive quantity, each
     * followed by the accessory and gift lists, which are empty when null was passed.
     */
    private void addSuggestedItems(MerchandiseMain main, ArrayList<MerchandiseDetail> suggested, ArrayList<MerchandiseDetail> giftList, ArrayList<MerchandiseDetail> accessoryList, boolean free, int index) {
        for (MerchandiseDetail item : suggested) {
            if (item.getQty() > 0) {
                getItemList().addLast(createSuggestItem(free, main, item, index));//商品主信息
                addDetailItems(main.getPicUrlBase(), main, accessoryList, free, index);//配件
                addDetailItems(main.getPicUrlBase(), main, giftList, free, index);//赠品
            }
        }
    }

    /**
     * Null or empty lists add nothing. Unlike the other helpers, no quantity filter applies, so
     * every entry gets a row.
     */
    private void addDetailItems(String linkBase, MerchandiseMain main, ArrayList<MerchandiseDetail> items, boolean free, int index) {
        if (items != null && items.size() > 0) {
            for (MerchandiseDetail item : items) {
                getItemList().addLast(createAccessoryItem(linkBase, free, main, item, index));
            }
        }
    }

    /**
     * Each factory wraps its data and the current listener in an item object, then places that
     * item in the adapter class that draws the row.
     */
    private DeliveryProgressAdapter createShipItem(List<ShipDetail> shipDetails, int index) {
        return new DeliveryProgressAdapter(getContext(), new ShipListItem(shipDetails, listener, index));
    }

    private PackageStateAdapter createNewShipMsgItem(String order_id, final DsList dsList, int index) {
        return new PackageStateAdapter(getContext(), new PackageStateItem(order_id, dsList, listener, index));
    }

    private ReturnInfoAdapter createReturnStateItem(int drQty, String h5url, int index) {
        return new ReturnInfoAdapter(getContext(), new ReturnStateItem(drQty, h5url, listener, index));
    }

    private OperationBarAdapter createOperationItem(OrderDetail orderDetail, DsList dsList, int index, boolean isHaveDsDetail) {
        return new OperationBarAdapter(getContext(), new UnsubscribeItem(orderDetail, dsList, listener, index), isHaveDsDetail);
    }

    private NoticeAdapter createNoticeItem(ArrayList<Notice> notices, int index) {
        return new NoticeAdapter(getContext(), new NoticeItem(notices, listener, index));
    }

    /**
     * lastPackage carries hasPreviousPackage from the bind loop, so it is false only for the first
     * package.
     */
    private PackageHeadAdapter createPackageHeadItem(String orderId, DsList ds, boolean isRecharge, int index, boolean lastPackage) {
        return new PackageHeadAdapter(getContext(), bitmapUtils, new PackageHeadItem(orderId, ds, isRecharge, listener, index), lastPackage);
    }

    private PackageCommentAdapter createCustomerMsgItem(String customerMsg, int index) {
        return new PackageCommentAdapter(getContext(), new PackageCommentItem(customerMsg, listener, index));
    }

    private MerchMainInfoAdapter createMerchMainItem(MerchandiseMain main, boolean oversea, String overseaIcon, boolean fixed, int index) {
        // Built with the boolean true and no detail, giving a main-only row for a product package.
        // createMerchDetailItem below passes false and the single detail instead.
        return new MerchMainInfoAdapter(getContext(), new MerchMainItem(oversea, overseaIcon, fixed, true, main, null, listener, index), bitmapUtils);
    }

    private MerchMainInfoAdapter createMerchDetailItem(MerchandiseMain main, MerchandiseDetail single, boolean oversea, String overseaIcon, boolean fixed, int index) {
        return new MerchMainInfoAdapter(getContext(), new MerchMainItem(oversea, overseaIcon, fixed, false, main, single, listener, index), bitmapUtils);
    }

    private OrderDetailListAdapter createSuggestItem(boolean fixed, MerchandiseMain main, MerchandiseDetail detail, int index) {
        // Each MerchandiseItem is tagged with the Type constant for its row kind, so suggested,
        // multiple, free and fixed collocation rows differ by tag as well as by adapter class.
        return new OrderDetailListAdapter(getContext(), new MerchandiseItem(fixed, Type.MERCH_SUGGEST, main, detail, listener, index), bitmapUtils);
    }

    private MerchDetailAdapter createMultipleItem(boolean fixed, MerchandiseMain main, MerchandiseDetail detail, int index) {
        return new MerchDetailAdapter(getContext(), new MerchandiseItem(fixed, Type.MERCH_MULTIPLE, main, detail, listener, index), bitmapUtils);
    }

    private MerchInfoAdapter createFreeCollocationItem(boolean fixed, int pos, MerchandiseMain main, MerchandiseDetail detail, int index) {
        // pos is the entry's position in the free collocation list, counted in
        // addFreeCollocationItems including entries skipped for quantity.
        return new MerchInfoAdapter(pos, getContext(), new MerchandiseItem(fixed, Type.MERCH_FREECOLLOCATION, main, detail, listener, index), bitmapUtils);
    }

    private CollocationAdapter createFixedCollocationItem(boolean fixed, MerchandiseMain main, MerchandiseDetail detail, int index) {
        return new CollocationAdapter(getContext(), new MerchandiseItem(fixed, Type.MERCH_FIXEDCOLLOCATION, main, detail, listener, index), bitmapUtils);
    }

    private CollocationHeadAdapter createFixedCollocationHeadItem(boolean fixed, MerchandiseMain main, int index) {
        // The head item has no detail, and its adapter is given no bitmap helper.
        return new CollocationHeadAdapter(getContext(), new MerchandiseItem(fixed, Type.MERCH_FIXEDCOLLOCATION_HEAD, main, null, listener, index));
    }

    private MerchMoreAdapter createAccessoryItem(String linkBase, boolean fixed, MerchandiseMain main, MerchandiseDetail detail, int index) {
        // linkBase is the main record's picture URL base, passed by addDetailItems.
        return new MerchMoreAdapter(getContext(), new MerchMoreItem(linkBase, fixed, main, detail, listener, index), bitmapUtils);
    }

    private WarrantyAdapter createWarrantyItem(MerchandiseMain main, MerchandiseDetail detail, int index) {
        // Used only for product details whose warranty flag is 1, as chosen in bindOrderDetail.
        return new WarrantyAdapter(getContext(), new WarrantyItem(main, detail, listener, index), bitmapUtils);
    }
}
