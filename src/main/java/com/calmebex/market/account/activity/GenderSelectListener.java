/*
 * Gender picker on the personal screen. Item 0 builds a body with the male value and item 1 one
 * with the female value, each through buildNickSexBody with no nickname. Either body is posted to
 * the update-member-info endpoint.
 */
package com.calmebex.market.account.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.account.api.UserApi;
import com.calmebex.market.application.AppConfig;

import java.util.Map;

class GenderSelectListener implements MaterialDialog.ListCallback {
    final PersonalActivity personalActivity;

    GenderSelectListener(PersonalActivity activity) {
        personalActivity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        //选择性别
        Map<String, String> postBody = null;
        // Any other index leaves postBody null and sends no request.
        switch (which) {
            case 0:
                postBody = UserApi.getInstance().buildNickSexBody(null, "男");
                // Both cases post to the same endpoint with the same arguments 2, true and null,
                // and differ only in the body.
                personalActivity.requestPostByBody(AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscUpdatememberinfo, postBody, 2, true, null);
                break;
            case 1:
                postBody = UserApi.getInstance().buildNickSexBody(null, "女");
                personalActivity.requestPostByBody(AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscUpdatememberinfo, postBody, 2, true, null);
                break;
        }
    }
}
