/*
 * A custom-layout dialog with a title, a message and up to two buttons, sized to 80% of the screen
 * width. The views are looked up in initUI during onCreate, so setTitle, setContent and the button
 * setters only work once the dialog has been created, for example after show(). Both buttons share
 * one AlertDialogClickListener, which reads okListener and cancelListener and dismisses the dialog
 * after any button click.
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
import android.widget.TextView;

import com.calmebex.market.R;

public class AlertDialog extends Dialog {

	/**
	 * Kept from the constructor because initUI reads the display metrics through it to size the
	 * window.
	 */
	private Context context;

	private TextView titleView;
	private TextView contentView;

	/** 确认按钮 */
	private Button okButton;
	/** 取消按钮 */
	private Button cancelButton;

	/**
	 * Package-private so AlertDialogClickListener can read them; a null listener means that button
	 * only dismisses the dialog.
	 */
	OnButtonClickListener okListener;
	OnButtonClickListener cancelListener;

	private View.OnClickListener buttonClickListener = new AlertDialogClickListener(this);

	public AlertDialog(Context context) {
		super(context, R.style.customDialog);
		this.context = context;
	}

	public AlertDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog);
		setCanceledOnTouchOutside(false);
		initUI();
	}

	protected void initUI() {

		titleView = (TextView) findViewById(R.id.dlg_alert_txt_title);
		contentView = (TextView) findViewById(R.id.dlg_alert_txt_content);
		okButton = (Button) findViewById(R.id.dlg_alert_btn_ok);
		cancelButton = (Button) findViewById(R.id.dlg_alert_btn_cancel);

		// The cancel button starts hidden and appears only once setNegativeButton is called.
		cancelButton.setVisibility(View.GONE);

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		double widthWeight = 0.8;
		// Example: a 1080-pixel-wide display gives a window width of (int)(1080 * 0.8) = 864
		// pixels.
		lp.width = (int) (dm.widthPixels * widthWeight);

		// The changed width takes effect only when the attributes are written back to the window.
		window.setAttributes(lp);
	}

	public void setTitle(String text) {
		titleView.setText(text);
	}

	public void setContent(String text) {
		contentView.setText(text);
	}

	public static interface OnButtonClickListener {
		/**
		 * which is 0 for the positive button and 1 for the negative one.
		 */
		public void onClick(DialogInterface dialog, int which);
	}

	public void setPositiveButton(String text, OnButtonClickListener listener) {
		okButton.setVisibility(View.VISIBLE);
		okButton.setText(text);
		okListener = listener;
		okButton.setOnClickListener(buttonClickListener);
	}

	public void setNegativeButton(String text, OnButtonClickListener listener) {
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText(text);
		cancelListener = listener;
		cancelButton.setOnClickListener(buttonClickListener);
	}

	public void hideCancelButton() {
		cancelButton.setVisibility(View.GONE);
	}

}
