/*
 * Drives the screen for setting or changing the payment password by observing the shared
 * PaymentWordData singleton. exInitAfter registers this activity as an observer, asks for the
 * account's password and binding state, and shows a loading dialog. Every reply comes back through
 * update, which dismisses the dialog, handles error codes, and dispatches on the Integer state
 * passed as data. The initial state lays out the form, a sent code starts the countdown, and a
 * posted password closes the screen. Clicks write the contact, bind type, code and password into
 * the singleton before each request, and onDestroy unregisters the observer.
 */
package com.calmebex.market.account.activity;

import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torsano.lib.core.cache.SystemHelper;
import com.calmebex.market.R;
import com.calmebex.market.account.model.AccountData;
import com.calmebex.market.account.model.PaymentWordData;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.ClearEditText;
import com.togglebar.ToggleButton;

import java.util.Observable;
import java.util.Observer;

public class ChangePayWordActivity extends FNBaseActivity implements View.OnClickListener, Observer {
    /**
     * Length of the code-request countdown in seconds; startCountdown resets countdown to this
     * value before posting the runnable.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    private View backButton;
    private TextView phoneLabel;
    ClearEditText phoneEdit;
    ClearEditText verEdit;
    ClearEditText passwordEdit;
    View okButton;
    TextView getAuthCode;
    private ToggleButton passwordToggle;
    private LinearLayout callMeLayout;
    private TextView callMeText;

    private int bindMode = 0;           //0:手机  1:邮箱
    /**
     * Seconds left on the countdown; stopCountdown sets it to 0.
     */
    int countdown = COUNTDOWN_SECONDS;
    /**
     * Full, unmasked phone number or email from the server reply. When phoneEdit is disabled it
     * shows a masked form, so the click handlers send this value instead of the field's text.
     */
    private String contact = "";
    /**
     * True from a successful code request until stopCountdown. While set, the get-code button only
     * shows a toast, and onDestroy uses it to decide whether to cancel the pending runnable.
     */
    private boolean counting = false;
    /**
     * Bound to the looper of the thread that constructs the activity; onDestroy sets it to null
     * after cancelling a running countdown.
     */
    Handler handler = new Handler();
    /**
     * Receives this activity; startCountdown posts it to handler and stopCountdown removes it.
     */
    private Runnable runnable = new AuthCodeCountdown ( this );

    @Override
    protected int exInitLayout() {
        return R.layout.account_payment_word;
    }

    @Override
    protected void exInitView() {
        super.exInitView ( );

        phoneLabel = (TextView) findViewById ( R.id.phone_label );

        phoneEdit = (ClearEditText) findViewById ( R.id.input_phone_et );
        verEdit = (ClearEditText) findViewById ( R.id.input_auth_code_et );
        passwordEdit = (ClearEditText) findViewById ( R.id.input_pay_password );

        getAuthCode = (TextView) findViewById ( R.id.get_auth_code_btn );
        getAuthCode.setOnClickListener ( this );

        okButton = findViewById ( R.id.ok_btn );
        okButton.setOnClickListener ( this );
        backButton = findViewById ( R.id.back );
        backButton.setOnClickListener ( this );

        passwordToggle = (ToggleButton) findViewById ( R.id.switch_password );

        callMeLayout = (LinearLayout) findViewById ( R.id.ll_payment_call_me );
        callMeLayout.setOnClickListener ( this );

        callMeText = (TextView) findViewById ( R.id.tv_payment_call_me );
        // The string resource is parsed as HTML, so markup in it renders in the text view.
        callMeText.setText ( Html.fromHtml ( getString ( R.string.psw_call_me ) ) );

        // One shared watcher observes all three inputs, so an edit to the contact, the code or the
        // password runs the same callback.
        phoneEdit.addTextChangedListener ( textWatcher );
        verEdit.addTextChangedListener ( textWatcher );
        passwordEdit.addTextChangedListener ( textWatcher );

        View checkGroup = findViewById ( R.id.checkgroup );
        // Stays hidden until showPayWordState finds both phone and email bound on an account that
        // already has a payment password.
        checkGroup.setVisibility ( View.GONE );

        passwordToggle.setOnClickListener ( this );
        RadioGroup radioGroup = (RadioGroup) findViewById ( R.id.radioGroup );

        radioGroup.setOnCheckedChangeListener ( new ChangePayWordRadioListener ( this ) );
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter ( );
        passwordToggle.setOnToggleChanged ( new ChangePayWordToggleListener ( this ) );
        // The observer is registered before the request is sent, so update is already in place
        // when the reply notifies.
        PaymentWordData.oneInstance ( ).addObserver ( this );
        // GETMESSAGE fetches the binding and password-set state; its reply reaches update and then
        // showPayWordState.
        PaymentWordData.oneInstance ( ).asyncPayWord ( PaymentWordData.State.GETMESSAGE );
        // The dialog stays up until update dismisses it on the reply, whether or not the reply
        // reports an error.
        LoadingDialog.show ( this );
    }

    /**
     * Switches the form to phone mode: bindMode becomes 0, the field is relabelled and uses the
     * phone keypad. When the reply body has both a full number and a masked one, the field shows
     * the masked one and contact keeps the full one. If either is empty, the field text and
     * contact stay as they were.
     */
    final void applyPhoneMode() {
        bindMode = 0;
        phoneLabel.setText ( getString ( R.string.account_change_pass_phone ) );
        phoneEdit.setHint ( getString ( R.string.account_change_pass_phone_text ) );
        phoneEdit.setInputType ( InputType.TYPE_CLASS_PHONE );
        if (!Utils.isEmpty ( PaymentWordData.oneInstance ( ).getBody ( ) )) {
            String phone = PaymentWordData.oneInstance ( ).getBody ( ).getCellphone ( );
            String phoneMask = PaymentWordData.oneInstance ( ).getBody ( ).getMask_telphone ( );
            if (!Utils.isEmpty ( phone ) && !Utils.isEmpty ( phoneMask )) {
                contact = phone;
                phoneEdit.setText ( phoneMask );
            }
        }
    }

    final void applyEmailMode() {
        bindMode = 1;
        phoneLabel.setText ( getString ( R.string.account_change_pass_mail ) );
        phoneEdit.setHint ( getString ( R.string.account_change_pass_mail_text ) );
        phoneEdit.setInputType ( InputType.TYPE_NULL );
        if (!Utils.isEmpty ( PaymentWordData.oneInstance ( ).getBody ( ) )) {
            String email = PaymentWordData.oneInstance ( ).getBody ( ).getEmail ( );
            if (!Utils.isEmpty ( email )) {
                contact = email;
                if (email.contains ( "@" )) {
                    // Splitting at the last '@' leaves the '@' and the domain in tail and
                    // everything before it in head.
                    String head = email.substring ( 0, email.lastIndexOf ( "@" ) );
                    String tail = email.substring ( email.lastIndexOf ( "@" ) );
                    if (head.length ( ) > 2) {
                        String mask = "";
                        // One star for each hidden character, which is head length minus 2; for
                        // alice that is three stars.
                        for (int i = 0; i < head.length ( ) - 2; i++) {
                            mask += "*";
                        }
                        // The middle of head, from index 1 up to but not including the last
                        // character, is swapped for the stars.
                        head = head.replace ( head.substring ( 1, head.length ( ) - 1 ), mask );
                        phoneEdit.setText ( head + tail );
                    } else {
                        phoneEdit.setText ( email );
                    }
                } else {
                    phoneEdit.setText ( email );
                }
            }
        }
    }

    /**
     * Restarts from the full 60 seconds and posts the runnable to run at once; only update calls
     * this, after a successful code request.
     */
    private void startCountdown() {
        countdown = COUNTDOWN_SECONDS;
        counting = true;
        handler.post ( runnable );
    }

    /**
     * Cancels the countdown: clearing counting allows a new code request, removeCallbacks drops
     * any pending post of the runnable, and countdown is zeroed.
     */
    final void stopCountdown() {
        counting = false;
        handler.removeCallbacks ( runnable );
        countdown = 0;
    }

    /**
     * Field initializers run at construction, so this watcher already exists when exInitView
     * attaches it to the three inputs.
     */
    private TextWatcher textWatcher = new ChangePayWordTextWatcher ( this );


    /**
     * Rejects the new payment password with a toast when Utils.getPasswordStrength rates it 1 or
     * 2, or when it equals the current account's stored login password. Every other strength
     * passes, and the strength is computed once for each comparison.
     */
    private boolean checkPassword(String password) {
        if (Utils.getPasswordStrength ( password ) == 1 || Utils.getPasswordStrength ( password ) == 2) {
            ToastUtils.showShortToastRes ( R.string.input_password_error_toast );
            return false;
        } else if (password.equals ( FNApplication.getInstance ( ).getAccount ( ).fnUserInfo.password )) {
            ToastUtils.showShortToastRes ( R.string.paypwd_equals_loginpwd_error_toast );
            return false;
        }
        return true;
    }

    /**
     * Maps the server's isBind value (0 unbound, 1 phone, 2 email, 3 both) and the current
     * bindMode to the bind type sent with code and password requests. Phone-only gives 1.
     * Email-only gives 2 in email mode and 0 in phone mode. Both gives 1 or 2 by mode. A missing
     * body or any other isBind gives 0. For example, isBind 3 with bindMode 1 returns 2.
     */
    private int getBindType() {
        if (!Utils.isEmpty ( PaymentWordData.oneInstance ( ).getBody ( ) )) {
            switch (PaymentWordData.oneInstance ( ).getBody ( ).getIsBind ( )) {
                case 0:
                    //未绑定
                    return 0;
                case 1:
                    //手机绑定
                    return 1;
                case 2:
                    //邮箱绑定
                    return bindMode == 0 ? 0 : 2;
                case 3:
                    //二者都绑定
                    return bindMode == 0 ? 1 : 2;
            }
        }
        return 0;
    }

    /**
     * Lays out the form from the GETMESSAGE reply. isSetPassword 0 is the first-time flow: the
     * call-me row is hidden, a bound phone is locked into the field, and with no bound phone the
     * extra bind hint is appended. isSetPassword 1 is the change flow: the call-me row shows, and
     * the field is locked to the bound contact, phone for 1 and 3 and email for 2. An unbound
     * account keeps an editable phone field, and any other isSetPassword leaves the layout
     * untouched.
     */
    private void showPayWordState(PaymentWordData data) {
        switch (data.getBody ( ).getIsSetPassword ( )) {
            case 0:
                //未设置支付密码
                ((TextView) findViewById ( R.id.title )).setText ( getString ( R.string.set_pay_pwd_title_str ) );
                callMeLayout.setVisibility ( View.GONE );
                // An email-only account (isBind 2) takes the else branch: no mode is applied, so
                // bindMode stays 0 and getBindType returns 0 for it.
                if (data.getBody ( ).getIsBind ( ) == 1 || data.getBody ( ).getIsBind ( ) == 3) {
                    applyPhoneMode ( );
                    // A disabled field makes the click handlers send contact instead of the masked
                    // text, and focus moves to the code input because the contact needs no typing.
                    phoneEdit.setEnabled ( false );
                    phoneEdit.clearFocus ( );
                    verEdit.requestFocus ( );
                    findViewById ( R.id.need_bind_toast ).setVisibility ( View.VISIBLE );
                    ((TextView) findViewById ( R.id.bind_toast )).setText ( getResources ( ).getString ( R.string.account_change_pass_bind_toast1 ) );
                } else {
                    findViewById ( R.id.need_bind_toast ).setVisibility ( View.VISIBLE );
                    ((TextView) findViewById ( R.id.bind_toast )).setText ( getResources ( ).getString ( R.string.account_change_pass_bind_toast1 ) + "\n" + getResources ( ).getString ( R.string.account_change_pass_bind_toast3 ) );
                }
                break;
            case 1:
                //已设置支付密码
                if (data.getBody ( ).getIsBind ( ) == 0) {
                    findViewById ( R.id.need_bind_toast ).setVisibility ( View.VISIBLE );
                    ((TextView) findViewById ( R.id.bind_toast )).setText ( getResources ( ).getString ( R.string.account_change_pass_bind_toast2 ) );
                }
                ((TextView) findViewById ( R.id.title )).setText ( getString ( R.string.account_change_pass_title ) );
                callMeLayout.setVisibility ( View.VISIBLE );
                //0:未绑定，1:手机，2:邮箱，3:手机和邮箱
                if (data.getBody ( ).getIsBind ( ) == 0) {
                    applyPhoneMode ( );
                } else if (data.getBody ( ).getIsBind ( ) == 1) {
                    applyPhoneMode ( );
                    phoneEdit.setEnabled ( false );
                    phoneEdit.clearFocus ( );
                    verEdit.requestFocus ( );
                } else if (data.getBody ( ).getIsBind ( ) == 2) {
                    applyEmailMode ( );
                    phoneEdit.setEnabled ( false );
                    phoneEdit.clearFocus ( );
                    verEdit.requestFocus ( );
                } else if (data.getBody ( ).getIsBind ( ) == 3) {
                    // Both contacts are bound, so the hidden checkgroup is revealed and the form
                    // starts in phone mode.
                    findViewById ( R.id.checkgroup ).setVisibility ( View.VISIBLE );
                    applyPhoneMode ( );
                    phoneEdit.setEnabled ( false );
                    phoneEdit.clearFocus ( );
                    verEdit.requestFocus ( );
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId ( )) {
            case R.id.back:
                super.back ( );
                break;
            case R.id.get_auth_code_btn:
                // While a countdown runs, a new code request is refused with a toast; counting
                // turns true only after a previous request succeeded.
                if (!counting) {
                    LoadingDialog.show ( this );
                    // A disabled field holds a masked value, so the full contact is sent; an
                    // editable field is sent as typed.
                    PaymentWordData.oneInstance ( ).setCellphone ( phoneEdit.isEnabled ( ) ? phoneEdit.getText ( ) + "" : contact );
                    PaymentWordData.oneInstance ( ).setIsBindPhone ( getBindType ( ) );
                    PaymentWordData.oneInstance ( ).asyncPayWord ( PaymentWordData.State.GETVERCODE );
                } else {
                    ToastUtils.showShortToastRes ( R.string.account_change_pass_ver_toast );
                }
                break;
            case R.id.switch_password:
                ((ToggleButton) view).toggle ( );
                if (passwordEdit.getText ( ).length ( ) > 0) {
                    passwordEdit.setSelection ( passwordEdit.getText ( ).length ( ) );
                }
                break;
            case R.id.ok_btn:
                // Only the password is checked locally; the contact and the code go to the server
                // as entered, and the answer comes back through update.
                if (checkPassword ( passwordEdit.getText ( ) + "" )) {
                    LoadingDialog.show ( this );
                    PaymentWordData.oneInstance ( ).setCellphone ( phoneEdit.isEnabled ( ) ? phoneEdit.getText ( ) + "" : contact );
                    PaymentWordData.oneInstance ( ).setIsBindPhone ( getBindType ( ) );
                    PaymentWordData.oneInstance ( ).setCaptcha ( verEdit.getText ( ) + "" );
                    PaymentWordData.oneInstance ( ).setPassword ( passwordEdit.getText ( ) + "" );
                    PaymentWordData.oneInstance ( ).asyncPayWord ( PaymentWordData.State.POSTVERCODE );
                }
                break;
            case R.id.ll_payment_call_me:
                SystemHelper.getInstance().callPhone(this,getString(R.string.calmebex_service_center_tel_no));
                break;
        }
    }

    /**
     * Handles each PaymentWordData notification, dismissing the loading dialog first. Error 9000
     * opens the re-login dialog, -3 shows a fixed error string, and any other non-zero code shows
     * the server's description. Only code 0 dispatches on data, the value of the State that was
     * requested.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof PaymentWordData) {
            LoadingDialog.dismiss ( );
            PaymentWordData paymentWordData = (PaymentWordData) observable;
            //9000: 需要重新登录
            if (paymentWordData.getErrorCode ( ) == 9000) {
                alertReLoginDialog ( paymentWordData.getErrorDesc ( ) );
            } else {
                if (PaymentWordData.oneInstance ( ).getErrorCode ( ) == -3) {
                    ToastUtils.showShortToast ( getString ( R.string.account_error_01 ) );
                } else if (PaymentWordData.oneInstance ( ).getErrorCode ( ) != 0) {
                    ToastUtils.showShortToast ( PaymentWordData.oneInstance ( ).getErrorDesc ( ) );
                } else {
                    // data must be an Integer; it is unboxed and compared with each State's int
                    // value.
                    if ((Integer) data == PaymentWordData.State.GETMESSAGE.value ( )) {
                        showPayWordState ( paymentWordData );
                    } else if ((Integer) data == PaymentWordData.State.GETVERCODE.value ( )) {
                        startCountdown ( );
                    } else if ((Integer) data == PaymentWordData.State.POSTVERCODE.value ( )) {
                        ToastUtils.showShortToast ( paymentWordData.getBody ( ).getSuccessTips ( ) );
                        // After a successful change, the cached account data is cleared before the
                        // screen closes.
                        AccountData.oneInstance ( ).clear ( );
                        super.back ( );
                    }
                }
            }

        }
    }

    /**
     * The observer is removed first, so the singleton no longer calls update on this destroyed
     * activity. A running countdown is cancelled so the handler drops the pending runnable; when
     * no countdown runs, handler is left set.
     */
    @Override
    protected void onDestroy() {
        PaymentWordData.oneInstance ( ).deleteObserver ( this );
        if (counting) {
            stopCountdown ( );
            handler = null;
        }
        super.onDestroy ( );
    }

}
