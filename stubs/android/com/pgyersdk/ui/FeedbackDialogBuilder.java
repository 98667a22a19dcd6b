// Stand-in for the feedback SDK's dialog (com.pgyersdk.ui.FeedbackDialogBuilder): email, description and an
// "attach screenshot" box in an alert dialog.
package com.pgyersdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pgyersdk.res.Strings;
import com.pgyersdk.utils.Prefs;

import java.io.File;

public class FeedbackDialogBuilder extends AlertDialog.Builder {
    public File attachedFile;
    protected final LinearLayout content;
    private final EditText emailInput;
    private final EditText descriptionInput;
    private CheckBox screenshotCheckBox;

    public FeedbackDialogBuilder(Context context) {
        this(context, 0);
    }

    public FeedbackDialogBuilder(Context context, int style) {
        super(context, style);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        emailInput = new EditText(context);
        emailInput.setHint(Strings.get(1041));
        emailInput.setText(Prefs.getString(context, "selfmail"));
        descriptionInput = new EditText(context);
        descriptionInput.setHint(Strings.get(1042));
        content.addView(emailInput);
        content.addView(descriptionInput);
        if (withScreenshot()) {
            screenshotCheckBox = new CheckBox(context);
            screenshotCheckBox.setText(Strings.get(1043));
            screenshotCheckBox.setChecked(true);
            content.addView(screenshotCheckBox);
        }
        setTitle(Strings.get(1040));
        setView(content);
    }

    protected boolean withScreenshot() {
        return true;
    }

    public EditText getEmailInput() {
        return emailInput;
    }

    public EditText getDescriptionInput() {
        return descriptionInput;
    }

    public CheckBox getScreenshotCheckBox() {
        return screenshotCheckBox;
    }

    /** Empties the form for the next use. */
    public void clear() {
        descriptionInput.setText("");
        attachedFile = null;
    }
}
