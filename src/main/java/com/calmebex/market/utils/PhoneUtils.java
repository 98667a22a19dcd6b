package com.calmebex.market.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Profile;
import android.telephony.TelephonyManager;

import cn.trinea.android.common.util.StringUtils;

/**
 * 说明：用于读取本机电话号码
 */
public class PhoneUtils {

    /**
     * Indices into PROFILE_PROJECTION: the number is read from column 4, Data.DATA1, and the MIME
     * type from column 7.
     */
    static final int PHONE_COLUMN_INDEX = 4;
    static final int PRIMARY_COLUMN_INDEX = 5;
    static final int MIMETYPE_COLUMN_INDEX = 7;
    private static final String[] PROFILE_PROJECTION = new String[]{
            Phone.NUMBER,                       //0
            Phone.IS_PRIMARY,                   //1
            Phone.LABEL,                        //2
            Phone.TYPE,                         //3
            Data.DATA1,                         //4
            Phone.IS_PRIMARY,                   //5
            Photo.PHOTO_URI,                    //6
            Data.MIMETYPE                       //7
    };

    public static String getPhoneNumber(Context context) {
        String phoneNumber = null;
        if (isSimReady(context)) {
            phoneNumber = readLine1Number(context);
            if (StringUtils.isEmpty(phoneNumber)) {
                phoneNumber = readContactsPhone(context);
                if (StringUtils.isEmpty(phoneNumber)) {
                    phoneNumber = null;
                }
            }
        }
        // A null number passes through normalizePhone as null.
        return normalizePhone(phoneNumber);
    }

    private static String normalizePhone(String phoneNumber) {
        String normalizedPhone = null;
        if (StringUtils.isEmpty(phoneNumber)) {
            normalizedPhone = null;
        } else {
            // The prefix is removed only when 11 characters remain: 8613812345678 (13 chars) gives
            // 13812345678, and so does +8613812345678 (14 chars). Anything else is returned as
            // read.
            String p = phoneNumber.substring(0, 2);
            if (p.equals("86") && phoneNumber.length() == 13) {
                normalizedPhone = phoneNumber.substring(2, phoneNumber.length());
            } else {
                p = phoneNumber.substring(0, 3);
                if (p.equals("+86") && phoneNumber.length() == 14) {
                    normalizedPhone = phoneNumber.substring(3, phoneNumber.length());
                } else {
                    normalizedPhone = phoneNumber;
                }
            }
        }
        return normalizedPhone;
    }

    private static String readLine1Number(Context context) {
        String phoneNumber = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        phoneNumber = telephonyManager.getLine1Number();
        return phoneNumber;
    }

    private static String readContactsPhone(Context context) {
        String phoneNumber = null;
        // Profile.CONTENT_URI exists only from API 14, so older devices skip this fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            phoneNumber = queryProfilePhone(context);
        }
        return phoneNumber;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static String queryProfilePhone(Context context) {
        String phoneNumber = null;
        String MIMETYPE_PHONE = "vnd.android.cursor.item/phone_v2";
        Uri profileUri = Profile.CONTENT_URI;
        profileUri = Uri.withAppendedPath(profileUri, Contacts.Data.CONTENT_DIRECTORY);
        // Rows are filtered to the phone MIME type and sorted with primary numbers first, so the
        // first match is the preferred one.
        Cursor c = context.getContentResolver().query(profileUri, PROFILE_PROJECTION,
                Data.MIMETYPE + "=?", new String[]{MIMETYPE_PHONE}, Phone.IS_PRIMARY + " DESC");
        if (c != null) {
            while (c.moveToNext()) {
                String m = c.getString(MIMETYPE_COLUMN_INDEX);
                // The MIME type is checked again on each row before the number is taken.
                if (m.equals(MIMETYPE_PHONE)) {
                    phoneNumber = c.getString(PHONE_COLUMN_INDEX);
                    break;
                }
            }
            // The cursor is closed whether or not a number was found.
            c.close();
        }
        return phoneNumber;
    }


    /**
     * SIM是否已插入并获取状态
     */
    private static boolean isSimReady(Context context) {
        boolean isSimReady = false;
        try {
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // Only SIM_STATE_READY counts; every other state, and any exception from the telephony
            // service, gives false.
            int simState = telMgr.getSimState();
            switch (simState) {
                case TelephonyManager.SIM_STATE_READY:
                    isSimReady = true;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSimReady;
    }
}
