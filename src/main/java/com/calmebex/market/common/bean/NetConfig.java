/*
 * Holds the network configuration response, whose only own data is the WirelessAPI table of named
 * string entries. The constructor creates that table at once, so wirelessAPI is non-null after
 * construction and every entry reads as the empty string until something assigns it. An entry is
 * read by field, such as wirelessAPI.goodsDetail.
 */
package com.calmebex.market.common.bean;

import com.calmebex.market.base.ApiResponse;

public class NetConfig extends ApiResponse<NetConfig> {

    /**
     * Public and assignable, so an incoming value can replace the whole table; if it is set to
     * null, the constructor's guarantee that the table exists no longer holds.
     */
    public WirelessAPI wirelessAPI;

    public NetConfig() {
        super();
        // Without this the nested table would be null, and every read through wirelessAPI would
        // throw until a value was assigned.
        wirelessAPI = new WirelessAPI();
    }

    /**
     * A flat table of public String fields, mostly named by a module prefix such as order,
     * userinfo, misc, favorite, bigData, seckill, comment, message or club. Each starts as the
     * empty string, never null, so a reader can test isEmpty or length without a null check; a new
     * entry needs only another field with the same initializer.
     */
    public static class WirelessAPI {
        /**
         * Each name joins a prefix to an action in mixed or lower case, and that exact casing is
         * the field name, so it must match wherever the field is read or assigned.
         */
        public String orderGetorderdetail = "";
        public String orderConfirmreceived = "";
        public String orderGetpointlist = "";
        public String orderGetdzinvoicelist = "";
        public String orderGetorderlist = "";
        public String orderGetreturndetail="";
        public String orderInvisibleorder="";
        public String orderMakeinvoice="";
        public String userinfoBindidentitycard = "";
        public String userinfoSendcaptcha = "";
        public String userinfoBindphone = "";
        public String mallCoupons = "";
        public String scanGetScanUrl = "";
        public String scanLogin = "";
        public String userinfoIssetpaypassword = "";
        public String userinfoSubmitpaypassword = "";
        public String userinfoGetuserbind = "";
        public String userinfoGetbindphone = "";
        public String miscGetvoucher = "";
        public String miscGetpointremain = "";
        public String miscValidatecaptcha = "";
        public String miscGetpointhistory = "";
        public String miscGetvoucherlist = "";
        public String miscLogin = "";
        public String miscBindphone = "";
        public String miscUpdatememberinfo = "";
        public String miscRegister = "";
        public String miscMemberindex = "";
        public String miscCheckuser = "";
        public String miscResetpassword = "";
        public String miscCheckuserbyusername = "";
        public String miscExchangepoint = "";
        public String miscGetcaptcha = "";
        public String miscGetshare = "";
        public String miscGetpointdetail = "";
        public String miscGettoken = "";
        public String miscSignin = "";
        public String miscGetaddrlist = "";
        public String miscAdminaddr = "";
        public String miscUpdatevvipstatus = "";

        public String miscMemberInfo = "";
        public String mallListing = "";
        public String mallDelete = "";
        public String pointGetpoint = "";

        public String favoriteHavecollect = "";
        public String favoriteAdd = "";
        public String favoriteEmptylist = "";
        public String favoriteRemove = "";
        public String citylistGetprovinces = "";
        public String citylistGetNextAddress = "";
        public String toolUpimg = "";
        public String apptListing = "";
        /**
         * Java names are case-sensitive, so bigDataRecShopCart and bigDataRecshopcart are two
         * independent fields that can hold different values; setting one leaves the other empty.
         */
        public String bigDataRecShopCart = "";
        public String bigDataRecshopcart = "";
        public String bigDataRecLookAgain = "";
        public String bigDataRecbuyagain="";
        public String bigDataCartsimilaritems = "";
        public String bigDataRecGuessYouLike = "";
        public String bigDataMobileIndexGuess = "";
        public String bigDataCategoryRecommend = "";
        public String bigDataAppMallLook = "";
        /**
         * Entries without a module prefix, such as getshipdetailmultiwaybill, remainderInfo or
         * getpaydata, sit between the grouped ones; position in the class has no effect, only the
         * field name identifies an entry.
         */
        public String getshipdetailmultiwaybill = "";
        public String isShowRegistPicCaptcha = "";
        public String remainderInfo = "";

        public String queryWithdrawals = "";
        public String invoiceFiltercharacter = "";
        public String voucherSearchVoucher = "";
        public String invoiceGetrecordinvoice = "";

        public String seckillReminder = "";
        public String seckillMyreminder = "";
        public String seckillIndexHeader = "";
        public String seckillIndexBody = "";
        public String seckillBand = "";
        public String seckillGuess = "";

        public String generalReckeywordsearch = "";
        public String generalGetchildcategory = "";
        public String generalGetfirstcategory = "";

        public String startAdvertise = "";

        public String couponShow = "";
        public String couponGet = "";
        public String favoriteList = "";
        public String rebuyList = "";
        public String goodsDetail = "";
        /**
         * Related prefixes are not always next to each other: homeGethomepage is here and
         * homeGetblockwindow further down, and the merchandise and comment groups also appear in
         * more than one place, so search by prefix rather than reading one block.
         */
        public String homeGethomepage = "";
        public String awardShake = "";
        public String awardGetCoupon = "";
        public String shopcartGetLimit = "";

        public String citylistDefaultaddress = "";
        public String citylistDeliveryarea = "";

        public String merchandiseGetScreeningBrand = "";
        public String merchandiseGetSearchSuggestion = "";
        public String merchandiseGetsmbycategory = "";
        public String merchandiseGetSMbyKey = "";
        public String merchandiseCamplist = "";

        public String commentScore = "";
        public String commentListNo = "";
        public String commentTypeCount = "";
        public String commentAddPage = "";
        public String commentAppendPage = "";
        public String commentLike = "";
        public String commentDetail = "";
        public String commentGlist = "";
        public String commentMyList = "";
        public String commentAdd = "";
        public String commentAddAppend = "";

        public String miscGetvoucheritem = "";

        public String miscVersionupdate = "";


        public String bigDataRecKeywordSearch = "";
        public String takeApplyInfo = "";
        public String checkTakeApply = "";

        /**
         * These are separate fields from miscGetcaptcha and miscRegister; filling one pair does
         * not fill the other.
         */
        public String miscGetcaptcha2 = "";
        public String miscRegister2 = "";

        public String idfaSaveUrl = "";

        public String fanliGettoken = "";

        public String h5sendGet="";

        public String weixinGettoken = "";
        public String weixinGetorderlist = "";
        /**
         * orderGetinvoicelist and orderGetdzinvoicelist are separate entries, as are
         * weixinGetorderlist and orderGetorderlist.
         */
        public String orderGetinvoicelist = "";
        public String orderGetreturnadminorder="";
        public String takeApply = "";
        public String queryBank = "";
        public String groupbuyingChannelList = "";
        public String merchandiseGetSecKill= "";

        public String merchandiseGetMerchandiseChannel="";

        public String categoryGetsmbybrand="";
        public String categoryGetbrandtree="";//品牌树
        public String categoryGetbrandinfo="";

        public String getpaydata = "";

        public String adminorder = "";
        public String getpaymentlist = "";
        public String adminshopcart = "";

      /**
       * Declared like its neighbours despite the indentation, and also starts as the empty string.
       */
      public  String bigDataMobileFreeShip="";

        public String messageSet = "";
        public String messageGetMessageCount = "";
        public String messageMessageHome = "";
        public String messageGetMessageList = "";
        public String messageDeleteMessage = "";
        public String messageClearMessage = "";
        public String messageResetMessage="";
        public String messageUpdateSubscribeLists="";  //订阅管理修改订阅接口
        public String checkActivation="";
        public String addFeedback="";
        public String giftCertificate="";
        public String giftList="";
        public String queryRecoveryList="";
        public String queryRecoveryInfo="";
        public String writeBack="";
        public String cancelReclaim="";
        public String rechargeQuery="";
        public String getstorelist="";
        public String getvirtualpaymentlist="";
        public  String download="";
        public String feedbackType = "";

        public String addShopCart = "";
        public String clubIndex = "";
        public String clubPrivileges = "";
        public String clubPackages = "";
        public String clubPackageDetails = "";
        public String clubPackageadd = "";
        public String clubCard = "";

        public String noticeArrivalordecline = "";


        public String homeGetblockwindow = "";
        public String thirdCheckBind = "";
        public String thirdGetCaptcha = "";
        public String thirdCheckUser = "";
        public String thirdCheckUserName = "";
        public String thirdRegister = "";
        public String couponCouponCenter = "";
        public String merchandiseGetFastScreeningBrand = "";
        public String browseGetbrowsehistory = "";
        public String browseFindsimilargoods = "";
        public String getorderpayinfo = "";
        public String cardVoucher = "";
        public String packages = "";
        public String orderquerySearch = "";
        public String orderquerySearchpay = "";
        public String loginActionGetRemoteCaptcha = "";
        public String merchandiseGetProductList = "";
        public String merchandiseGetCampInfo = "";
        public String merchandiseGetLink = "";
        public String browseDeletebrowsehistory = "";
        public String merchandiseList = "";
        public String merchandiseCampInfo = "";

        public String shopCartCoupon = "";
        public String checkContractData = "";
        public String getSeckillInfo = "";
        public String getIconList = "";
        public String getstoredistrictlist = "";
        public String checkUserInfo ="";
        public String browseGetquickhistory ="";

        public String commentOrderPage ="";
        public String commentAddOrder ="";
        public String commentDelComment ="";

        public String getVoucherLists = "";

        public String useinfo = "";
        /**
         * Separate from goodsDetail; each of the two must be assigned on its own.
         */
        public String h5goodsDetail="";

        /**
         * Last entry of the table; new entries can follow it with the same empty-string
         * initializer.
         */
        public String adminorderAllSelect ="";
    }


}
