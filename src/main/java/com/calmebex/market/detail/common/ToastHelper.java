/*
 * Builds and drives two MaterialDialog prompts: a two-button confirm dialog and a phone-number
 * dialog with a verification-code field. The phone dialog stores its views in fields that the rest
 * of the class shares, so showPhoneDialog must run before intiPhoneDgView, getEditPhoneNumber,
 * getVerCode or the text watcher use them. Tapping the code button asks GetPhoneMsgModel to send a
 * code. The model then notifies this observer, which either shows the error text or starts a
 * 60-second CountdownTimer; the timer's tick and completion callbacks relabel the button through
 * handleButtonStatus. Dismissing or cancelling the dialog stops that timer.
 */
package com.calmebex.market.detail.common;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.detail.model.GetPhoneMsgModel;
import com.calmebex.market.detail.view.timerview.helper.CountdownTimer;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.ClearEditText;

import cn.trinea.android.common.util.StringUtils;

import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;

/**
 * Registers itself on the model in the constructor, and callers detach it with removeObserver.
 */
public class ToastHelper implements Observer {
    private MaterialDialog phoneDialog;
    ClearEditText phoneEdit;
    ClearEditText verEdit;
    /**
     * Rewritten by the text watcher on every edit and read nowhere else.
     */
    String phoneNumber = "";
    /**
     * Full number passed to intiPhoneDgView; the edit field shows only its masked form, so reads
     * that find a '*' fall back to this value.
     */
    String registPhone = "";
    View crossTip;
    TextView crossTipContent;
    private TextView getAuthCode;
    /**
     * Countdown shared by the code button; its started and running flags decide which label
     * handleButtonStatus shows.
     */
    CountdownTimer runnableHelper;
    private Context context;
    GetPhoneMsgModel getPhoneMsgModel = new GetPhoneMsgModel();

    public ToastHelper(Context context) {
        this.context = context;
        getPhoneMsgModel.addObserver(this);
        runnableHelper = new CountdownTimer();
        // Each tick and the final completion repaint the code button, so the countdown text
        // follows the remaining seconds.
        runnableHelper.setListener(new CountdownTimer.TimerListener() {
            @Override
            public void onRefresh() {
                handleButtonStatus(phoneEdit);
            }

            @Override
            public void onTimerConplete() {
                handleButtonStatus(phoneEdit);
            }
        });
    }


    /**
     * 单按钮提示dialog
     *
     * @param title
     * @param contentText
     * @param buttonText  按钮文字
     * @param listener    点击事件
     */
    public void showToastDialog(String title, String contentText, String buttonText, final AddShopHelper.OnCLickListener listener) {

        // An empty title shows nothing; the title becomes the body text and contentText labels the
        // negative button.
        if (!Utils.isEmpty(title)) {
            new MaterialDialog.Builder(context)
                    .content(title)
                    .contentColor(context.getResources().getColor(R.color.color_black))
                    .backgroundColor(context.getResources().getColor(R.color.color_white_ffffff))
                    .positiveText(buttonText)
                    .negativeText(contentText)
                    .positiveColorRes(R.color.color_blue_009688)
                    .negativeColorRes(R.color.color_blue_009688)
                    .autoDismiss(false)
                    .callback(new MaterialDialog.ButtonCallback() {
                        // autoDismiss is off, so a button closes the dialog only when the listener
                        // returns true; with a null listener neither button closes it.
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            if (listener != null) {
                                if (listener.onPoClick()) {
                                    dialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            if (listener != null) {
                                if (listener.onNeClick()) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    }).show();
        }
    }

    /**
     * 显示填写手机号dialog
     *
     * @param title
     * @param buttonText
     * @param listener
     */
    public void showPhoneDialog(String title, String buttonText, final AddShopHelper.OnCLickListener listener) {
        // Each call inflates a fresh layout and replaces the view fields, so later reads and the
        // watcher always act on the latest dialog.
        final View phoneMsgDg = View.inflate(context, R.layout.diaglog_detail_booking_msg, null);
        phoneEdit = (ClearEditText) phoneMsgDg.findViewById(R.id.phone_number);
        verEdit = (ClearEditText) phoneMsgDg.findViewById(R.id.phone_msg);
        getAuthCode = (TextView) phoneMsgDg.findViewById(R.id.get_msg);
        crossTip = phoneMsgDg.findViewById(R.id.crossTip);
        crossTipContent = (TextView) phoneMsgDg.findViewById(R.id.crossTipContent);
        phoneDialog = new MaterialDialog.Builder(context)
                .customView(phoneMsgDg, false)
                .backgroundColor(context.getResources().getColor(R.color.color_white_ffffff))
                .positiveText(buttonText)
                .negativeText(title)
                .positiveColorRes(R.color.color_blue_009688)
                .negativeColorRes(R.color.color_blue_009688)
                .autoDismiss(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        if (listener != null) {
                            // Checks run in order: empty phone, then length not 11, then empty
                            // code, and the first failure shows its message while the dialog stays
                            // open. A masked number is 11 characters after masking, so it passes
                            // the length check and the full number is taken from registPhone
                            // later.
                            if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
                                //手机号为空
                                crossTip.setVisibility(View.VISIBLE);
                                crossTipContent.setText("手机号码不能为空");
                            } else if (phoneEdit.getText().toString().length() != 11) {
                                //手机号格式错误
                                crossTip.setVisibility(View.VISIBLE);
                                crossTipContent.setText("手机号码格式错误");
                            } else if (StringUtils.isEmpty(verEdit.getText().toString())) {
                                //验证码为空
                                crossTip.setVisibility(View.VISIBLE);
                                crossTipContent.setText("验证码不能为空");
                            } else {
                                // This branch does not dismiss the dialog; callers close it
                                // through dissMissPhoneDialog.
                                crossTip.setVisibility(View.GONE);
                                if (listener.onPoClick()) {
                                }

                            }
                        }


                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        if (listener != null) {
                            // The negative button closes the dialog only when the listener returns
                            // true.
                            if (listener.onNeClick()) {
                                dialog.dismiss();
                            }
                        }
                    }
                }).show();

        // Runs after phoneDialog and the views are assigned above, since the listeners attach to
        // them.
        registPhoneViewEvent();
    }

    public void intiPhoneDgView(String phoneNumber) {
        // Set before setText because the watcher runs during setText and compares the field with
        // the mask of registPhone; the reverse order could clear the field.
        this.registPhone = phoneNumber;
        phoneEdit.setText(Utils.maskPhoneMiddle(phoneNumber));

    }

    //注册弹窗控件的监听
    private void registPhoneViewEvent() {
        //弹窗消失后 取消掉定时器
        phoneDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the started flag makes handleButtonStatus fall back to the initial
                // label.
                runnableHelper.stop();
                runnableHelper.setStarted(false);
            }
        });
        phoneDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                runnableHelper.stop();
                runnableHelper.setStarted(false);
            }
        });
        getAuthCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tempNumber = "";
                // A '*' means the field still shows the masked number, so the stored full number
                // is sent instead.
                if (phoneEdit.getText().toString().trim().contains("*")) {
                    tempNumber = registPhone;
                } else {
                    tempNumber = phoneEdit.getText().toString().trim();
                }

                // No request goes out while a countdown runs or when StringHelper rejects the
                // number, so repeated taps during the 60 seconds do nothing.
                if (!runnableHelper.isRunning() && StringHelper.getInstance().isPhoneNumber(tempNumber)) {
                    getPhoneMsgModel.asyncMsg(tempNumber);
                }
            }
        });
        phoneEdit.addTextChangedListener(textWatcher);
        verEdit.addTextChangedListener(textWatcher);

    }

    /**
     * Same masked-or-typed rule as the code button, for callers reading the number on confirm.
     */
    public String getEditPhoneNumber() {
        if (phoneEdit.getText().toString().trim().contains("*")) {
            return registPhone;
        } else {
            return phoneEdit.getText().toString().trim();
        }

    }

    public String getVerCode() {
        return verEdit.getText().toString().trim();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Reacts only to its own model: a non-zero error code puts the model's description in the
        // tip, zero starts the resend countdown.
        if (getPhoneMsgModel == observable) {
            getPhoneMsgModel = (GetPhoneMsgModel) observable;
            if (getPhoneMsgModel.getErrorCode() != 0) {
                showErrorMsg(getPhoneMsgModel.getErrorDesc());
            } else {
                //开启定时器,  60秒后重新发送
                runnableHelper.stop();
                runnableHelper.setInterval(1);
                runnableHelper.setRemaining(60.0);
                runnableHelper.start();
            }
        }
    }

    /**
     * java.util.Observable keeps a reference to this helper, and through it the Context, until it
     * is removed here.
     */
    public void removeObserver() {
        getPhoneMsgModel.deleteObserver(this);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An edit that leaves a '*' but no longer matches the mask of registPhone clears the
            // field. Deleting one character from the masked text, for example, empties it, so a
            // half-edited masked number is never read.
            phoneNumber = phoneEdit.getText().toString().trim();
            if (phoneNumber.contains("*")) {
                if (!phoneNumber.equals(Utils.maskPhoneMiddle(registPhone))) {
                    phoneEdit.setText("");
                    phoneNumber = "";
                }
            }
            StringHelper.getInstance().isPhoneNumber(phoneEdit.getText().toString().trim());
            StringHelper.getInstance().isPhoneNumber(verEdit.getText().toString().trim());
            // The watcher is attached to both fields, so typing a code also hides the error tip
            // and refreshes the button.
            crossTip.setVisibility(View.GONE);
            handleButtonStatus(phoneEdit);
        }
    };

    /**
     * 处理获取验证码按钮
     *
     * @param editText
     */
    final void handleButtonStatus(EditText editText) {
        // Non-empty trimmed text picks the active background, otherwise the grey one.
        boolean isOk = !StringHelper.getInstance().isEmpty(editText.getText().toString().trim());
        // Not started shows the initial label. Running shows the seconds left, padded to two
        // digits, so 5 becomes "05". Started but no longer running shows the third label.
        if (!runnableHelper.isStarted()) {
            getAuthCode.setText(context.getString(R.string.mer_booking_msg_titile1));
            getAuthCode.setTextColor(context.getResources().getColor(R.color.color_white_ffffff));
            getAuthCode.setBackgroundDrawable(isOk ? context.getResources().getDrawable(R.drawable.mer_booking_msg) : context.getResources().getDrawable(R.drawable.corner2_nostoke_888));
        } else if (runnableHelper.isRunning()) {
            getAuthCode.setText(String.format(context.getString(R.string.mer_booking_msg_titile2), new DecimalFormat("00").format(runnableHelper.getTimerFormat().getSeconds())));
            getAuthCode.setTextColor(context.getResources().getColor(R.color.color_red_db384c));
            getAuthCode.setBackgroundDrawable(null);
        } else if (runnableHelper.isStarted()) {
            getAuthCode.setText(context.getString(R.string.mer_booking_msg_titile3));
            getAuthCode.setTextColor(context.getResources().getColor(R.color.color_light_grey));
            getAuthCode.setBackgroundDrawable(null);
        } else {
            getAuthCode.setText(context.getString(R.string.mer_booking_msg_titile1));
            getAuthCode.setTextColor(context.getResources().getColor(R.color.color_white_ffffff));
            getAuthCode.setBackgroundDrawable(isOk ? context.getResources().getDrawable(R.drawable.mer_booking_msg) : context.getResources().getDrawable(R.drawable.corner2_nostoke_888));
        }
    }

    /**
     * Does nothing before showPhoneDialog has assigned crossTip, and crossTipContent is assigned
     * alongside it.
     */
    public void showErrorMsg(String msg) {
        if (crossTip != null) {
            crossTip.setVisibility(View.VISIBLE);
            crossTipContent.setText(msg);

        }


    }

    /**
     * Does nothing if the phone dialog was never built or is already hidden; dismissing fires the
     * listener that stops the timer.
     */
    public void dissMissPhoneDialog() {
        if (phoneDialog != null && phoneDialog.isShowing()) {
            phoneDialog.dismiss();
        }
    }
}
