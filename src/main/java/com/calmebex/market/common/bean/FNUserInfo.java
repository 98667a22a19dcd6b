/*
 * Holds the signed-in user's account state in public fields, with strings starting empty and
 * counters at zero, plus a city and area selection. The constructor reads a saved city code, city
 * name and area code from EncryptedPrefs through the application context, and each stored value
 * that is not empty overrides its built-in default.
 */
package com.calmebex.market.common.bean;

import com.torsano.lib.core.cache.EncryptedPrefs;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.order.bean.Storelist;

/**
 * Description: 用户信息
 */
public class FNUserInfo {
    public String uid = "";
    public String token = "";
    public String username = "";
    public String displayName = "";
    public String password = "";
    public int cartNumber;
    public int isExist = 0;
    public int userType = 0;
    public int email_bind = 0;
    public int phone_bind = 0;
    public String mobileNo = "";
    public String mask_telphone = "";
    public String emailNo = "";
    public String head_portrait = "";
    public String memLevel = "";
    public String memLevelIcon = "";
    public int isvvip = 0;
    public int issetPassword = 0;
    public int moumouNewMsg = 0;
    public String moumouUrl = "";
    public String memberClubUrl="";
    public int loginType;

    public Storelist storelist;
    public String memLevelDesc = "";

    /**
     * 用户账号关联的头像Url
     */
    public String portraitUrl = "";

    /**
     * 初始化城市区域信息
     */
    public String cityCode = "CS000016";

    /**
     * The default area code begins with the default city code; if storage holds only one of the
     * two, the pair may no longer match.
     */
    public String areaCode = "CS000016-0-0-0";

    public String cityName = "上海";

    public FNUserInfo() {
        // 读取本地保存的城市区域信息，非空时覆盖默认值
        String cc = EncryptedPrefs.getInstance(FNApplication.getContext()).getString("app_account_save_city_code");
        String cn = EncryptedPrefs.getInstance(FNApplication.getContext()).getString("app_account_save_city_name");
        String ac = EncryptedPrefs.getInstance(FNApplication.getContext()).getString("app_account_save_area_code");
        // Each value is replaced on its own, so any key that isEmpty reports as empty keeps its
        // default.
        if (!StringHelper.getInstance().isEmpty(cc)) cityCode = cc;
        if (!StringHelper.getInstance().isEmpty(ac)) areaCode = ac;
        if (!StringHelper.getInstance().isEmpty(cn)) cityName = cn;
    }


}
