/*
 * Handles the send-code tap in the verification dialog: it reads the phone field, ignores the tap
 * while owner.counting is true, and for a number Utils.isPhoneNumber accepts, sends a captcha
 * request through owner.verifyModel. The countdown does not start here but when that
 * CaptchaRequest notifies the fragment's update.
 */
package com.calmebex.market.common.shake.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calmebex.market.R;
import com.calmebex.market.utils.Utils;

class SendCodeClickListener implements View.OnClickListener {
    final ShakeCouponFragment owner;
    final View customView;

    SendCodeClickListener(ShakeCouponFragment owner, View customView) {
        this.owner = owner;
        this.customView = customView;
    }

    @Override
    public void onClick(View v) {
        // Read again on every tap, so an edited number is picked up.
        String phone = ((EditText) customView.findViewById(R.id.txt_phoneNum)).getText().toString();
        if (!owner.counting) {
            //发送短信验证码
            if (Utils.isPhoneNumber(phone)) {//手机号格式是否正确
                //请求服务器发送短信验证码

                android.support.v4.util.ArrayMap<String,Object> params = new android.support.v4.util.ArrayMap<>();
                params.put("coupon_id",owner.coupon.getCoupon_id());
                params.put("coupon_type",owner.coupon.getCoupon_type());
                params.put("phone",phone);
                // The same phone string is sent as both phone and username.
                params.put("username",phone);
                params.put("requestSource",7);

                owner.verifyModel.requestCaptcha(params);
            } else {
                Toast.makeText(owner.getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
