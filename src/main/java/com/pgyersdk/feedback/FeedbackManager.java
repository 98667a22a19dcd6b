/*
 * Drives the feedback flow through one shared instance. showDialog builds a dialog once per
 * instance; when shake is false it also captures a screenshot, plays the shutter sound and wires
 * submit and cancel buttons. startWithoutDialog captures once and leaves ScreenshotTask to open
 * FeedbackActivity. A screenshot is read from the window's drawing cache and saved in the
 * background, unless glSurface is set, in which case CampViewHolder is activated instead.
 * submitFeedback validates the email, gathers the screenshot path, closes the dialog and posts a
 * FeedbackRequest whose result goes to a FeedbackResultHandler. The listener classes read and
 * write this object's package-visible fields, and destroy or a dialog dismissal clears the
 * singleton.
 */
package com.pgyersdk.feedback;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.pgyersdk.config.SdkConfig;
import com.pgyersdk.core.SdkCore;
import com.pgyersdk.net.FeedbackRequest;
import com.pgyersdk.res.Strings;
import com.pgyersdk.ui.CancelableFeedbackDialogBuilder;
import com.pgyersdk.ui.FeedbackDialogBuilder;
import com.pgyersdk.utils.AsyncTasks;
import com.pgyersdk.utils.CampViewHolder;
import com.pgyersdk.utils.FileUtils;
import com.pgyersdk.utils.ItemVisitor;
import com.pgyersdk.utils.Logger;
import com.pgyersdk.utils.Prefs;
import com.pgyersdk.utils.StringUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 反馈操作的统一管理类，有效的结合最新的意见管理对话框。
 * 
 */
public class FeedbackManager {

    /**
     * Set to null by destroy and by DismissListener, so the next getInstance builds a new manager
     * with fresh fields and no builder.
     */
    static FeedbackManager instance = null;
    /**
     * Set through setFeedbackCallback; ScreenshotTask notifies it when saving a screenshot
     * succeeds or fails.
     */
    static ScreenshotListener feedbackCallback;
    public static ShakeDetector shakeDetector;
    /**
     * 是否使用GLSurfaceView绘制屏幕
     */
    public static boolean glSurface = false;

    /**
     * Passed to the styled builders on API 11 and later; a value of 0 is replaced by 3 when the
     * dialog is first built.
     */
    private int style;

    /**
     * Played when a capture starts and released when the flow ends; after a capture without a
     * dialog, ScreenshotTask releases it and sets it to null.
     */
    public ShutterCallback callback = null;

    /**
     * Receives the FeedbackRequest result; a new one is made in getInstance and again on every
     * showDialog call.
     */
    private Handler handler;

	/**
	 * Created once per instance. While it is non-null, showDialog builds and shows nothing and
	 * just returns it.
	 */
	FeedbackDialogBuilder progressDialog;
    Dialog dialog;
    Context context;

    /**
     * Last screenshot path, empty until a capture runs; PositiveClickListener hands it to
     * submitFeedback as the picture URL.
     */
    String screenshotPath = "";
    File screenshotFile;
    /**
     * True when a dialog drives the flow; ScreenshotTask starts FeedbackActivity only when this is
     * false.
     */
    Boolean showingDialog = false;
    /**
     * Makes startWithoutDialog capture only once per instance; destroy resets it.
     */
    private boolean started = false;

    public static FeedbackManager getInstance() {
        if (instance == null) {
            instance = new FeedbackManager();
            instance.initHandler();
        }
        return instance;
    }

    /**
     * The screenshot directory is resolved from the context stored by the last show, start or
     * submit call.
     */
    public void destroy() {
        FileUtils.getInstance().deleteFiles(FileUtils.getInstance().getScreenshotDir(context));
        FileUtils.getInstance().clearCache();
        CampViewHolder.getInstance().destroy();
        if (callback != null) {
            callback.releaseShutterSound();
        }
        progressDialog = null;
        instance = null;
        started = false;
    }

    /**
     * These setters return the static instance rather than this, so chaining on them only reaches
     * this object while it is the current singleton.
     */
    public FeedbackManager setStyle(int style) {
        this.style = style;
        return instance;
    }

    public FeedbackManager setCallback(ShutterCallback callback) {
        this.callback = callback;
        return instance;
    }

    public FeedbackManager setGlSurface(boolean gl) {
        glSurface = gl;
        return instance;
    }

    /**
     * With shake false, this takes a capture and adds the submit and cancel buttons.
     */
    public FeedbackDialogBuilder showWithScreenshot(Context context) {
        return showDialog(context, false);
    }

    public FeedbackDialogBuilder showDialog(Context context, final boolean shake) {
        this.context = context;
        showingDialog = true;
        initHandler();
        SdkConfig.init(context);
        SdkCore.init(context);
        // An existing builder means this instance already made its dialog, so nothing is rebuilt
        // or shown again.
        if (progressDialog != null) {
        } else {
            // The styled constructors are used only from API 11; older devices get the default
            // builders.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (style == 0) {
                    style = 3;
                }
                // shake true gives a cancelable dialog with no buttons and no capture; false plays
                // the shutter sound and makes the dialog non-cancelable.
                if (shake) {
                    progressDialog = new CancelableFeedbackDialogBuilder(context, style);
                    progressDialog.setCancelable(true);
                } else {
                    if (callback != null) {
                        callback.playShutterSound();
                    }
                    progressDialog = new FeedbackDialogBuilder(context, style);
                    progressDialog.setCancelable(false);
                }
            } else {
                if (shake) {
                    progressDialog = new CancelableFeedbackDialogBuilder(context);
                    progressDialog.setCancelable(true);
                } else {
                    if (callback != null) {
                        callback.playShutterSound();
                    }
                    progressDialog = new FeedbackDialogBuilder(context);
                    progressDialog.setCancelable(false);
                }
            }
            if (!shake) {

                // Only an Activity has a window whose decor view can be read; with glSurface set,
                // the capture is handed to CampViewHolder instead.
                if (context instanceof Activity) {
                    if (!glSurface) {
                        screenshotPath = FileUtils.getInstance().createScreenshotPath(context);
                        takeScreenshot(context, screenshotPath);
                    } else {
                        CampViewHolder.getInstance().setContext(context);
                        CampViewHolder.getInstance().setActive(true);
                    }
                }
                // The positive listener clears the dialog's showing flag, so a failed email check
                // leaves the dialog open instead of closing it on click.
                progressDialog.setPositiveButton(Strings.get(1048), new PositiveClickListener(this));

                progressDialog.setNegativeButton(Strings.get(1049), new NegativeClickListener(this, context));
            }
            progressDialog.setOnCancelListener(new CancelListener(this, shake));
            // Dismiss listeners need API 17, so below it a dismissal does not clear the singleton.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                progressDialog.setOnDismissListener(new DismissListener(this, shake));
            }

            dialog = progressDialog.create();
            dialog.show();
        }
        return progressDialog;

    }

    /**
     * Does not touch progressDialog; the flow continues in FeedbackActivity once ScreenshotTask
     * has saved the image.
     */
    public void startWithoutDialog(Context context) {

        if (!started) {
            started = true;
            if (callback != null) {
                callback.playShutterSound();
            }
            this.context = context;
            showingDialog = false;
            SdkConfig.init(context);
            if (context instanceof Activity) {
                if (!glSurface) {
                    screenshotPath = FileUtils.getInstance().createScreenshotPath(context);
                    takeScreenshot(context, screenshotPath);
                } else {
                    CampViewHolder.getInstance().setContext(context);
                    CampViewHolder.getInstance().setActive(true);
                }
            }
        }
    }

    /**
     * A missing Internet permission, an empty email or an invalid email each shows a toast and
     * sends nothing.
     */
    public void submitFeedback(Context context, String email, String description, File pic, String picUrl, Boolean shake) {
        // Keeps the first stored context, but the argument is still the one used for permission
        // checks and most toasts.
        if (this.context == null) {
            this.context = context;
        }
        if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            Toast toast = Toast.makeText(this.context, Strings.get(1057), Toast.LENGTH_SHORT);
            toast.show();
        } else {
            List<String> files = new ArrayList<String>();
            // When shake is false, the path is sent only if the screenshot checkbox is ticked and
            // write-storage permission is granted; when shake is true, any non-empty path is sent.
            if (!StringUtils.isEmpty(picUrl)) {
                if (!shake) {
                    if (progressDialog.getScreenshotCheckBox() != null && progressDialog.getScreenshotCheckBox().isChecked()) {
                        if (hasStoragePermission(context)) {
                            files.add(picUrl);
                        }
                    }
                } else {
                    files.add(picUrl);
                }
            }
            if (StringUtils.isEmpty(email)) {
                Toast toast = Toast.makeText(context, Strings.get(1063), Toast.LENGTH_SHORT);
                toast.show();
            } else if (!ItemVisitor.isValidEmail(email)) {
                Toast toast = Toast.makeText(context, Strings.get(1046), Toast.LENGTH_SHORT);
                toast.show();
            } else {
                if (!shake) {
                    // Stores the email from the dialog field, not the email argument, so this
                    // branch relies on progressDialog being built.
                    Prefs.putString(context, "selfmail", progressDialog.getEmailInput().getText().toString());
                }
                // Marks the held dialog as showing again so that dismiss can actually close it
                // after PositiveClickListener cleared the flag.
                if (pendingDialog != null) {
                    setDialogShowing(pendingDialog, true);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                FeedbackRequest request = new FeedbackRequest(
                        context, email,
                        "https://feedback.example/apiv1/feedback/add", description,
                        files, pic, "", handler);
                request.setShowResult(true);
                AsyncTasks.execute(request);
            }
        }
    }

    /**
     * The dialog whose positive button was clicked; it stays open until a valid submit re-enables
     * closing it.
     */
    DialogInterface pendingDialog;

    // Toggles the dialog's private "mShowing" flag so a button click can keep it open or let it close.
    static void setDialogShowing(DialogInterface dialogInterface, Boolean flag) {
        // Looks only one level up from the runtime class, so the field is found only if the direct
        // superclass declares it; otherwise the exception is printed and nothing changes.
        try {
            Field field = dialogInterface.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            try {
                field.set(dialogInterface, flag);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bitmap capture runs here on the caller's thread; only saving the bitmap to path runs in the
     * background.
     */
    private void takeScreenshot(Context context, String path) {
        View view = ((Activity) context).getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();
        Logger.log("takeScreenshot filepath", path);
        AsyncTasks.execute(new ScreenshotTask(this, bitmap,
                path, context));
    }

    /**
     * Ties the handler to this instance, so request results reach whichever manager sent them.
     */
    private void initHandler() {
        handler = new FeedbackResultHandler(this);
    }

    private boolean hasStoragePermission(Context context) {
        return (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 反馈结束回调
     * 
     * @param listener
     */
    public static void setFeedbackCallback(ScreenshotListener listener) {
        feedbackCallback = listener;
    }

}
