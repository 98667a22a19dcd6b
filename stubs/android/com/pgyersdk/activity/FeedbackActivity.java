// Stand-in for the feedback SDK's feedback screen (com.pgyersdk.activity.FeedbackActivity): shows the screenshot
// ("imgFile") with email and description fields and sends them through FeedbackManager.
package com.pgyersdk.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pgyersdk.feedback.FeedbackManager;
import com.pgyersdk.res.Strings;
import com.pgyersdk.utils.Prefs;

import java.io.File;

public class FeedbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String img = getIntent().getStringExtra("imgFile");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText email = new EditText(this);
        email.setHint(Strings.get(1041));
        email.setText(Prefs.getString(this, "selfmail"));
        final EditText description = new EditText(this);
        description.setHint(Strings.get(1042));
        ImageView shot = new ImageView(this);
        if (img != null) {
            shot.setImageBitmap(BitmapFactory.decodeFile(img));
        }
        Button send = new Button(this);
        send.setText(Strings.get(1045));
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackManager.getInstance().submitFeedback(FeedbackActivity.this, email.getText().toString(),
                        description.getText().toString(), img == null ? null : new File(img), img, true);
                finish();
            }
        });
        root.addView(email);
        root.addView(description);
        root.addView(shot, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(send);
        setContentView(root);
    }
}
