/*
 * Inflates the function buttons into this layout and forwards each tap to the matching method of
 * the listener passed in. The rating button is hidden when satisfactionDone is true. The
 * showOrderCard flag is only stored and returned.
 */
package com.calmebex.moumou.main.chat.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calmebex.moumou.R;

/**
 * The functions under the chat input: send a picture, send an order, rate the service (gone once
 * the rating is done).
 */
public class MMChatInputView extends LinearLayout {

    public interface OnActionListener {
        void onPickImage();

        void onSelectOrder();

        void onSatisfaction();
    }

    private final boolean showOrderCard;

    /**
     * The listener is used in every click without a null check, so it must not be null.
     */
    public MMChatInputView(Context context, final OnActionListener listener, boolean showOrderCard, boolean satisfactionDone) {
        super(context);
        this.showOrderCard = showOrderCard;
        LayoutInflater.from(context).inflate(R.layout.mm_chat_input_func, this, true);
        findViewById(R.id.mm_btn_image).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPickImage();
            }
        });
        findViewById(R.id.mm_btn_order).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectOrder();
            }
        });
        View rate = findViewById(R.id.mm_btn_satisfaction);
        // Decided once, at construction; the button stays as set until a new view is built.
        rate.setVisibility(satisfactionDone ? GONE : VISIBLE);
        rate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSatisfaction();
            }
        });
    }

    /**
     * Returns the flag exactly as given to the constructor.
     */
    public boolean isShowOrderCard() {
        return showOrderCard;
    }
}
