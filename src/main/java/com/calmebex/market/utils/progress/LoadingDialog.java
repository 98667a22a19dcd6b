package com.calmebex.market.utils.progress;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;

/**
 * 进度条对话框
 */
public final class LoadingDialog {

	/**
	 * Only one dialog exists at a time, since every build method dismisses the previous one first.
	 * It is package-visible so the timeout tasks can read it.
	 */
	static MaterialDialog dialog;
	private static Handler handler;
	private static Runnable dismissTask;

	private LoadingDialog() {
	}

	private static void ensureHandler() {
		if (handler == null) {
			// Bound to the main looper so timeout tasks run on the UI thread, whichever thread
			// posted them.
			handler = new Handler(Looper.getMainLooper());
		}
	}

	/**
	 * Show a Loading dialog that can be cancelled by click back button or
	 * touch outside, without timeout.
	 */
	public static void show(Context context) {
		if (context == null) {
			return;
		}
		// Exceptions are swallowed, so a failure means no dialog is shown.
		try {
			showDialog(context, true);
		} catch (Exception e) {
		}
	}

	/**
	 * Show the dialog without timeout.
	 *
	 * @param cancelable
	 *          is cancelable
	 */
	public static void showDialog(Context context, boolean cancelable) {
		if (context == null) {
			return;
		}
		try {
			// hasTimeout is false here, so the -1 and the null callback are never used.
			buildProgressDialog(context, cancelable, false, -1,
					null);
		} catch (Exception e) {
		}
	}

	/**
	 * Show a Loading dialog that can not be cancelled by click back button or
	 * touch outside. The default timeout is 8 seconds.
	 */
	public static void showWithDefaultTimeout(Context context) {
		if (context == null) {
			return;
		}
		try {
			// After 8000 ms, CancelableDialogCallback makes the dialog cancelable.
			showWithTimeout(context, 8000);
		} catch (Exception e) {
		}
	}

	/**
	 * Show the dialog with given timeout. After the timeout expires the dialog
	 * becomes cancelable.
	 *
	 * @param timeoutMillis  milliseconds, nothing is shown unless it is positive
	 */
	public static void showWithTimeout(Context context, long timeoutMillis) {
		showWithTimeoutCallback(context, timeoutMillis,
				new CancelableDialogCallback());
	}

	/**
	 * Show a Loading dialog that can not be cancelled by click back button or
	 * touch outside, with a call back after the default timeout of 8 seconds
	 * expires.
	 */
	public static void showWithCallback(Context context,
			DialogCallback callback) {
		showWithTimeoutCallback(context, 8000, callback);
	}

	/**
	 * Show a Loading dialog that can not be cancelled by click back button or
	 * touch outside, with a call back after the timeout expires.
	 *
	 * @param timeoutMillis (milliseconds)
	 */
	public static void showWithTimeoutCallback(Context context,
			long timeoutMillis, DialogCallback callback) {
		// hasTimeout is true here, so a non-positive timeout or a null callback shows nothing.
		showCancelableWithCallback(context, true, timeoutMillis,
				callback);
	}

	/**
	 * Show a Loading dialog that can not be cancelled by click back button or
	 * touch outside. If hasTimeout is set, the call back runs after the
	 * timeout expires.
	 *
	 * @param hasTimeout whether the call back is scheduled
	 * @param timeoutMillis (milliseconds)
	 */
	public static void showCancelableWithCallback(Context context,
			boolean hasTimeout, long timeoutMillis, DialogCallback callback) {
		showWithCallbackOptions(context, false, hasTimeout,
				timeoutMillis, callback);
	}

	/**
	 * Show a Loading dialog. If hasTimeout is set, the call back runs after the
	 * timeout expires. Nothing is shown unless timeoutMillis is positive and a
	 * call back is given.
	 *
	 * @param cancelable whether back button or touch outside cancels the dialog
	 * @param hasTimeout whether the call back is scheduled
	 * @param timeoutMillis (milliseconds)
	 */
	public static void showWithCallbackOptions(Context context,
			boolean cancelable, boolean hasTimeout, long timeoutMillis,
			DialogCallback callback) {
		// Returns without showing anything when either check fails, even if hasTimeout is false.
		if (timeoutMillis <= 0 || callback == null) {
			return;
		}
		buildProgressDialog(context, cancelable, hasTimeout, timeoutMillis,
				callback);
	}

	/**
	 * Show a Loading dialog with a listener that notifies you as soon as the
	 * dialog dismisses.
	 */
	public static void showWithDismissListener(Context context,
			DialogInterface.OnDismissListener listener) {
		// The dialog is cancelable and has no timeout. The listener, if not null, is attached
		// after the dialog is built.
		buildProgressDialogWithListener(context, listener);
	}

	private static void buildSvgDialog(Context context, boolean cancelable,
			boolean hasTimeout, long timeoutMillis, DialogCallback callback) {
		try {
			ensureHandler();
			dismiss();
			dialog = new MaterialDialog.Builder(context)
					.cancelable(cancelable).canceledOnTouchOutside(cancelable)
					.customView(R.layout.layout_svg_progress_dialog, false)
					.backgroundColor(context.getResources().getColor(android.R.color.transparent))
					.dividerColor(context.getResources().getColor(android.R.color.transparent))
					.showListener(new RepeatingSvgShowListener()).show();
			dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
			if (hasTimeout) {
				dismissTask = new SvgDialogTimeoutTask(callback);
				handler.postDelayed(dismissTask, timeoutMillis);
			}
		} catch (Exception e) {
		}
	}

	private static void buildSvgDialogWithListener(Context context,
			DialogInterface.OnDismissListener listener) {
		try {
			ensureHandler();
			dismiss();
			dialog = new MaterialDialog.Builder(context)
					.cancelable(true).canceledOnTouchOutside(true)
					.customView(R.layout.layout_svg_progress_dialog, false)
					.backgroundColor(context.getResources().getColor(android.R.color.transparent))
					.dividerColor(context.getResources().getColor(android.R.color.transparent))
					.showListener(new SvgShowListener()).show();
			dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
			if (listener != null) {
				dialog.setOnDismissListener(listener);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Is the dialog showing ?
	 */
	public static boolean isShowing() {
		// Returns false when no dialog has been built or it was dismissed through dismiss().
		return (dialog == null) ? false : dialog.isShowing();
	}

	/**
	 * Dismiss the dialog
	 */
	public static void dismiss() {
		try {
			ensureHandler();
			// A dialog no longer showing (cancelled by the user) is cleared too. The pending timeout
			// task is removed with it, so its callback never sees a later dialog.
			if (dialog != null) {
				dialog.dismiss();
				if (dismissTask != null) {
					handler.removeCallbacks(dismissTask);
					dismissTask = null;
					dialog = null;
				} else {
					dialog = null;
				}
			}
		} catch (Exception e) {
		}
	}

	private static void buildProgressDialog(Context context,
			boolean cancelable, boolean hasTimeout, long timeoutMillis,
			DialogCallback callback) {
		try {
			ensureHandler();
			// Dismissing first also removes the previous timeout task before a new one may be
			// posted.
			dismiss();
			dialog = new MaterialDialog.Builder(context)
					.cancelable(cancelable).canceledOnTouchOutside(cancelable).customView(R.layout.layout_progress_dialog, false)
					.backgroundColor(context.getResources().getColor(android.R.color.transparent))
					.dividerColor(context.getResources().getColor(android.R.color.transparent)).show();
			dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
			if (hasTimeout) {
				// Only one task is tracked. It is posted after the dialog is built, so it can
				// reach that dialog through the static field.
				dismissTask = new ProgressDialogTimeoutTask(callback);
				handler.postDelayed(dismissTask, timeoutMillis);
			}
		} catch (Exception e) {
		}
	}

	private static void buildProgressDialogWithListener(Context context,
			DialogInterface.OnDismissListener listener) {
		try {
			ensureHandler();
			dismiss();
			dialog = new MaterialDialog.Builder(context)
					.cancelable(true).canceledOnTouchOutside(true).customView(R.layout.layout_progress_dialog, false)
					.backgroundColor(context.getResources().getColor(android.R.color.transparent))
					.dividerColor(context.getResources().getColor(android.R.color.transparent)).show();
			dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
			if (listener != null) {
				dialog.setOnDismissListener(listener);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Called with the current dialog when the timeout expires.
	 */
	public static interface DialogCallback {

		/**
		 * Runs on the main thread. dialog is the static field as read at that moment.
		 */
		void onDialogReady(MaterialDialog dialog);
	}

}
