/*
 * Shows a product's name, price, discount and discounted price with a quantity field, in a dialog
 * 80% as wide as the screen. Each constructor stores the context. onCreate inflates the layout and
 * calls initUI, which looks up the views and sets the window width. setData then fills the text
 * views and wires the minus and plus buttons to listener objects that receive this dialog.
 * setListener stores the callback and attaches the confirm button handler. Both setData and
 * setListener write to view fields that stay null until onCreate has run, so they must be called
 * after the dialog is created.
 */
package com.calmebex.market.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calmebex.market.R;

public class BuyMinusDialog extends Dialog {
    /**
     * Callback stored by setListener; it is package-private so listener classes holding this
     * dialog can reach it.
     */
    OnBuyMinusListener listener;
    Context context;

    private TextView nameView, priceView, discountView, discountPriceView;
    EditText numberEdit;
    private Button minButton, sumButton;
    private Button buyMinusButton;
    /**
     * Upper quantity bound stored by setData; it is package-private, so other classes in the
     * package can read it.
     */
    int maxNum;

    public BuyMinusDialog(Context context) {
        super(context, R.style.customDialog);
        this.context = context;
    }

    public BuyMinusDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_minus_dialog);
        // A tap outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        initUI();
    }

    protected void initUI() {
        nameView = (TextView) findViewById(R.id.dlg_name);
        priceView = (TextView) findViewById(R.id.dlg_price);
        discountView = (TextView) findViewById(R.id.dlg_discount);
        discountPriceView = (TextView) findViewById(R.id.dlg_discount_price);

        minButton = (Button) findViewById(R.id.dlg_min);
        numberEdit = (EditText) findViewById(R.id.dlg_editNum);
        sumButton = (Button) findViewById(R.id.dlg_sum);

        buyMinusButton = (Button) findViewById(R.id.dlg_buy_minus);

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The width is 80% of the screen width in pixels, truncated to int; for example, 1080 px
        // gives 864.
        wl.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(wl);
    }

    public void setData(String name, String price, String discount, String discountPrice, int num, int maxNum) {
        this.maxNum = maxNum;
        nameView.setText(name);
        // Each price gets a yuan sign in front of it, and the discount is shown with a minus sign.
        priceView.setText("￥" + price);
        discountView.setText("-￥" + discount);
        discountPriceView.setText("￥" + discountPrice);
        // The count is turned into text by concatenating it with an empty string.
        numberEdit.setText(num + "");
        minButton.setOnClickListener(new BuyMinusDecreaseClickListener(this));
        sumButton.setOnClickListener(new BuyMinusIncreaseClickListener(this));
    }


    public void setListener(OnBuyMinusListener listener) {
        this.listener = listener;
        buyMinusButton.setOnClickListener(clickListener);
    }

    /**
     * The field initialiser runs when the dialog is constructed, so this one handler instance
     * already exists by the time setListener attaches it.
     */
    private View.OnClickListener clickListener = new BuyMinusDialogClickListener(this);

    public interface OnBuyMinusListener {
        void onNumberChanged(int num);

        void onClick(DialogInterface dlg, int index);
    }
}
