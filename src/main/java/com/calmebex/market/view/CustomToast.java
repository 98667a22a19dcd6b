/*
 * Builds Toast objects with a custom layout: a fixed alert icon beside a message, centred
 * vertically. Both factories inflate the same layout, set the text, icon, gravity and duration,
 * and return a Toast that is not yet shown, so the caller still calls show. One takes a string
 * resource id, resolved with getString, and the other takes any CharSequence.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.R;

public class CustomToast extends Toast{

    public CustomToast(Context context) {
        super(context);
    }

    public static Toast makeText(Context context, int resId,int duration){
        Toast result = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout_ attributes from the XML are not
        // applied; the Toast supplies its own window.
        View view = inflater.inflate(R.layout.custome_toast, null);
        ImageView iconView = (ImageView)view.findViewById(R.id.toast_icon);

        TextView tv = (TextView) view.findViewById(R.id.toast_msg);
        String msg = context.getString(resId);
        tv.setText(msg);

        iconView.setImageResource(R.drawable.toast_alert);
        result.setView(view);
        // CENTER_VERTICAL with zero offsets places the toast in the vertical middle of the screen.
        result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        result.setDuration(duration);
        return result;
    }

    public static Toast makeText(Context context, CharSequence text,int duration){
        Toast result = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custome_toast, null);
        ImageView iconView = (ImageView)view.findViewById(R.id.toast_icon);

        TextView tv = (TextView) view.findViewById(R.id.toast_msg);
        tv.setText(text);

        iconView.setImageResource(R.drawable.toast_alert);
        result.setView(view);
        result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        result.setDuration(duration);
        return result;
    }
}
