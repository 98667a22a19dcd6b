/*
 * Carries order-confirmation data: packages with their cart items, errors, amounts, payment and
 * invoice details, presale info, consignee, identity card, product list and a map of delivery time
 * slots. Besides plain accessors, getMainPackages builds and caches a list of PackageWithTimeInfo
 * by walking package_list, copying each package's fields and attaching the slot list chosen by
 * package type from set_time_map. Because the result is cached on the first call, package_list and
 * set_time_map must be set before then; later changes are not reflected. Nested classes model a
 * delivery day, a package with its items, identity card data and a product entry.
 */
package com.calmebex.market.order.bean;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.shopcart.bean.ErrorListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SubmitOrderResponseInfo implements Serializable {

    private static final long serialVersionUID = 5873611111786648290L;
    private int total_items;
    private String icon_package;
    private String mask_telphone;
    private String vvip_card_num;
    private String vvip_card_phone;
    private int is_vvip;
    private ArrayList<PackageInfoWrapper> package_list;
    private ArrayList<ErrorListItem> error_list;

    private int support_pay_offline;

    private String protocol_url;

    private String overseas_url;

    private Amount amount;

    private int is_pay;

    private int has_captcha;

    private int is_sensitive;

    private int is_seperate;

    private int support_store;

    private int pay_code;

    private String pay_name;

    private InvoiceBean invoice;

    private PreSaleInfo pre_sale_list;

    private OnOrOffState open_modules;
    private Consignee consignee;

    /**
     * Slots keyed by package type as a string; generateMainPackages reads only keys "1" and "2",
     * and when they are present it inserts a default entry into the map's own lists, so the map
     * changes after the first getMainPackages call.
     */
    private Map<String,ArrayList<DeliveryDateTime>> set_time_map;

    private IdentityCardInfo identity_card;

    private ArrayList<Product> product_list;


    public ArrayList<Product> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(ArrayList<Product> product_list) {
        this.product_list = product_list;
    }

    public String getIcon_package() {
        return icon_package;
    }

    public void setIcon_package(String icon_package) {
        this.icon_package = icon_package;
    }

    public String getMask_telphone() {
        return mask_telphone;
    }

    public void setMask_telphone(String mask_telphone) {
        this.mask_telphone = mask_telphone;
    }

    public int getIs_vvip() {
        return is_vvip;
    }

    public void setIs_vvip(int is_vvip) {
        this.is_vvip = is_vvip;
    }

    public String getVvip_card_num() {
        return vvip_card_num;
    }

    public void setVvip_card_num(String vvip_card_num) {
        this.vvip_card_num = vvip_card_num;
    }

    public String getVvip_card_phone() {
        return vvip_card_phone;
    }

    public void setVvip_card_phone(String vvip_card_phone) {
        this.vvip_card_phone = vvip_card_phone;
    }

    public ArrayList<ErrorListItem> getError_list() {
        return error_list;
    }

    public void setError_list(ArrayList<ErrorListItem> error_list) {
        this.error_list = error_list;
    }

    public ArrayList<PackageInfoWrapper> getPackage_list() {
        return package_list;
    }

    public void setPackage_list(ArrayList<PackageInfoWrapper> package_list) {
        this.package_list = package_list;
    }

    public Amount getAmount() {
        return amount;
    }

    public void setAmount(Amount amount) {
        this.amount = amount;
    }

    public int getSupport_store() {
        return support_store;
    }

    public void setSupport_store(int support_store) {
        this.support_store = support_store;
    }

    public int getPay_code() {
        return pay_code;
    }

    public void setPay_code(int pay_code) {
        this.pay_code = pay_code;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public InvoiceBean getInvoice() {
        return invoice;
    }

    public void setInvoice(InvoiceBean invoice) {
        this.invoice = invoice;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public int getHas_captcha() {
        return has_captcha;
    }

    public void setHas_captcha(int has_captcha) {
        this.has_captcha = has_captcha;
    }

    public int getSupport_pay_offline() {
        return support_pay_offline;
    }

    public void setSupport_pay_offline(int support_pay_offline) {
        this.support_pay_offline = support_pay_offline;
    }

    public int getIs_sensitive() {
        return is_sensitive;
    }

    public void setIs_sensitive(int is_sensitive) {
        this.is_sensitive = is_sensitive;
    }

    public int getIs_seperate() {
        return is_seperate;
    }

    public void setIs_seperate(int is_seperate) {
        this.is_seperate = is_seperate;
    }

    public String getProtocol_url() {
        // Returns an empty string instead of null, so callers need no null check; getOverseas_url
        // does the same.
        if(protocol_url==null){
            return "";
        }
        return protocol_url;
    }

    public void setProtocol_url(String protocol_url) {
        this.protocol_url = protocol_url;
    }

    public int getTotal_items() {
        return total_items;
    }

    public void setTotal_items(int total_items) {
        this.total_items = total_items;
    }

    public OnOrOffState getOpen_modules() {
        return open_modules;
    }

    public void setOpen_modules(OnOrOffState open_modules) {
        this.open_modules = open_modules;
    }

    public Consignee getConsignee() {
        return consignee;
    }

    public void setConsignee(Consignee consignee) {
        this.consignee = consignee;
    }

    public Map<String,ArrayList<DeliveryDateTime>> getSet_time_map() {
        return set_time_map;
    }

    public void setSet_time_map(Map<String,ArrayList<DeliveryDateTime>> set_time_map) {
        this.set_time_map = set_time_map;
    }

    public IdentityCardInfo getIdentity_card() {
        return identity_card;
    }

    public void setIdentity_card(IdentityCardInfo identity_card) {
        this.identity_card = identity_card;
    }

    public String getOverseas_url() {
        if(null == overseas_url){
            return "";
        }
        return overseas_url;
    }

    public void setOverseas_url(String overseas_url) {
        this.overseas_url = overseas_url;
    }

    /**
     * Cache for getMainPackages; it stays null until the first successful call and is assigned
     * nowhere else, so it is never rebuilt for this instance.
     */
    private ArrayList<PackageWithTimeInfo> mMainPackages = null;

    public PreSaleInfo getPre_sale_list() {
        return pre_sale_list;
    }

    public void setPre_sale_list(PreSaleInfo pre_sale_list) {
        this.pre_sale_list = pre_sale_list;
    }

    /**
     * 进行指定组装过配送信息的包裹。 一个包裹对应多个配送信息
     */
    public ArrayList<PackageWithTimeInfo> getMainPackages() {
        // Built on first use only; even an empty result from a null package_list is cached, so
        // setting package_list afterwards does not change what is returned.
        if (null == mMainPackages) {
            mMainPackages = generateMainPackages();
        }
        return mMainPackages;
    }

    /**
     * Returns an empty list, never null, when package_list is null. Otherwise each wrapper whose
     * package info and cart list are both non-null becomes one PackageWithTimeInfo, and wrappers
     * missing either are skipped.
     */
    private ArrayList<PackageWithTimeInfo> generateMainPackages() {
        ArrayList<PackageWithTimeInfo> packages = new ArrayList<PackageWithTimeInfo>();
        if (package_list != null) {

            Map<String,ArrayList<DeliveryDateTime>> timeMap = getSet_time_map();
            // Fallback lists for a null set_time_map, so the default entry below always has a list
            // to go into.
            ArrayList<DeliveryDateTime> deliverTime1 = new ArrayList<DeliveryDateTime>();
            ArrayList<DeliveryDateTime> deliverTime2 = new ArrayList<DeliveryDateTime>();
            if (null != timeMap) {
                // Keys "1" and "2" match package types 1 and 2 in the loop; a missing key gets a
                // fresh empty list that is not put back into the map.
                deliverTime1 = timeMap.get("1");
                deliverTime2 = timeMap.get("2");
                if (null == deliverTime1) {
                    deliverTime1 = new ArrayList<DeliveryDateTime>();
                }
                if (null == deliverTime2) {
                    deliverTime2 = new ArrayList<DeliveryDateTime>();
                }
            }

            // 当前商品时长
            ArrayList<String> time = new ArrayList<String>();
            // A single blank time string stands for the slot, and payTime maps that same blank key
            // to 0, so the default entry has one time with a zero deadline.
            time.add(" ");
            // 当前商品截单时间
            Map<String, Long> payTime = new HashMap<String, Long>();
            payTime.put(" ", 0l);

            // 默认配送时间
            String defaultTime = "不指定时间";
            // The label means no fixed delivery time and fills both day and date; index 0 puts
            // this option first in each list, and both default entries share the same time list
            // and payTime map.
            deliverTime1.add(0, new DeliveryDateTime(defaultTime, defaultTime, time, payTime));
            deliverTime2.add(0, new DeliveryDateTime(defaultTime, defaultTime, time, payTime));

            int isz = package_list.size();


            // Every qualifying package of type 1 receives the same deliverTime1 list instance, and
            // likewise for type 2, so a change to one package's slot list shows in all packages of
            // that type.
            for (int i = 0; i < isz; i++) {
                PackageInfoWrapper infoWrapper = package_list.get(i);
                PackageInfo packageInfo = infoWrapper.getPackage_info();
                ArrayList<ShopCartInfo> goodList = infoWrapper.getShopcart_list();
                if (null != packageInfo && null != goodList) {
                    PackageWithTimeInfo info = new PackageWithTimeInfo (packageInfo.getFdl_seq (),packageInfo.getFreight_number ());
                    // Slots attach only when support_set_time parses as true and the type is 1 or
                    // 2; otherwise setSetTimes is not called here.
                    if (BooleanParser.getInstance ().parseBoolean (packageInfo.getSupport_set_time ())) { // 支持指定配送时间
                        int packageType = packageInfo.getPackage_type();

                        if (1 == packageType) {
                            info.setSetTimes(deliverTime1);
                        } else if (2 == packageType) {
                            info.setSetTimes(deliverTime2);
                        }

                    }
                    info.setDs_name(packageInfo.getDs_name());
                    info.setOpen_message(packageInfo.getOpen_message());
                    info.setDefault_open_message(packageInfo.getDefault_open_message());
                    info.setDs_type(packageInfo.getDs_type());
                    info.setFreight_name(packageInfo.getFreight_name());
                    info.setDs_desc(packageInfo.getDs_desc());
                    info.setPackage_desc(packageInfo.getPackage_desc());
                    info.setDeliver_msg(packageInfo.getDeliver_deadline());
                    info.setDeliver_deadline(packageInfo.getDeliver_deadline());
                    info.setSupport_set_time(packageInfo.getSupport_set_time());
                    // The index is the position in package_list, not in the result; for example,
                    // if wrapper 1 of 3 lacks package info, the result holds indexes 0 and 2.
                    info.setIndex(i);
                    info.setOversea(packageInfo.getIs_overseas());
                    info.setOverseas_url(packageInfo.getOverseas_url());
                    info.setItems(goodList);
                    // Integer.parseInt throws NumberFormatException when the goods count is null
                    // or not a whole number; the exception leaves getMainPackages, so
                    // mMainPackages stays null and the next call tries again.
                    info.setPackageTotalCount(Integer.parseInt(packageInfo.getPackage_goods_count()));
                    info.setPackage_type(packageInfo.getPackage_type());
                    packages.add(info);
                }
            }

        }
        return packages;
    }

    /**
     * One selectable delivery day: day and date labels, the time slots offered that day, and for
     * each slot string a long deadline keyed by that same string. The four-argument constructor
     * stores the given list and map without copying.
     */
    public static class DeliveryDateTime implements Serializable {

        private static final long serialVersionUID = 4905436500600562493L;

        //配送日期
        private String day;
        //配送日期
        private String date;
        //配送时间
        private ArrayList<String> times;
        //对应时间点的截单时间
        private Map<String,Long> pay_time_deadline_map;

        /**
         * Leaves every field null.
         */
        public DeliveryDateTime() {

        }

        public DeliveryDateTime(String day, String date,ArrayList<String> times, Map<String,Long> pay_time_deadline_map) {
           this.day = day;
            this.date = date;
            this.times = times;
            this.pay_time_deadline_map = pay_time_deadline_map;
        }
        public ArrayList<String> getTimes() {
            return times;
        }

        public void setTimes(ArrayList<String> times) {
            this.times = times;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public Map<String,Long> getPay_time_deadline_map() {
            return pay_time_deadline_map;
        }

        public void setPay_time_deadline_map(Map<String,Long> pay_time_deadline_map) {
            this.pay_time_deadline_map = pay_time_deadline_map;
        }

    }

    /**
     * Pairs one package's info with its cart items; generateMainPackages uses a wrapper only when
     * both are non-null.
     */
    public static class PackageInfoWrapper implements Serializable{

        private static final long serialVersionUID = -1947139280883160600L;

        private PackageInfo package_info;
        private ArrayList<ShopCartInfo> shopcart_list;

        public PackageInfo getPackage_info() {
            return package_info;
        }

        public void setPackage_info(PackageInfo package_info) {
            this.package_info = package_info;
        }

        public ArrayList<ShopCartInfo> getShopcart_list() {
            return shopcart_list;
        }

        public void setShopcart_list(ArrayList<ShopCartInfo> shopcart_list) {
            this.shopcart_list = shopcart_list;
        }
    }

    /**
     * Both fields start as empty strings, so the getters return "" until a value, possibly null,
     * is set.
     */
    public static class IdentityCardInfo implements Serializable {
        private static final long serialVersionUID = 5939665959409826081L;
        private String identity_card_no = "";
        private String identity_card_name = "";

        public String getIdentity_card_name() {
            return identity_card_name;
        }

        public void setIdentity_card_name(String identity_card_name) {
            this.identity_card_name = identity_card_name;
        }

        public String getIdentity_card_no() {
            return identity_card_no;
        }

        public void setIdentity_card_no(String identity_card_no) {
            this.identity_card_no = identity_card_no;
        }

    }
    /**
     * One product entry with image, name, row id and an error description, stored as given.
     */
    public static class Product implements Serializable {

        private static final long serialVersionUID = -6253505241946176279L;

        private String sm_pic;
        private String sm_name;
        private String rowid;
        private String error_desc;

        public String getError_desc() {
            return error_desc;
        }

        public void setError_desc(String error_desc) {
            this.error_desc = error_desc;
        }

        public String getSm_name() {
            return sm_name;
        }

        public void setSm_name(String sm_name) {
            this.sm_name = sm_name;
        }

        public String getSm_pic() {
            return sm_pic;
        }

        public void setSm_pic(String sm_pic) {
            this.sm_pic = sm_pic;
        }

        public String getRowid() {
            return rowid;
        }

        public void setRowid(String rowid) {
            this.rowid = rowid;
        }

    }
}
