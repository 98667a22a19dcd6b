/*
 * Keeps the rows of one conversation in a list and draws each row with the same layout, switching
 * between a text view and an image view. An optional goods card built in the constructor always
 * sits at position 0, ahead of the list, so every position after it is shifted by one. Rows come
 * in from setHistory (replace all), addMessage (append unless the uuid is already present) and
 * addOrderItem. updateState later marks a row by uuid. Every public change ends in
 * notifyDataSetChanged, so the list view redraws.
 */
package com.calmebex.moumou.main.chat.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.moumou.R;
import com.calmebex.moumou.http.bean.MMHistoryMsg;
import com.calmebex.moumou.main.chat.listener.ChatMessageListener;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation with one merchant: the goods card the chat was opened with, then the messages
 * (the user's on the right, pictures as images), order cards the user sent.
 */
public class ChatMessageAdapter extends BaseAdapter {
    /**
     * Values stored in Item.datatype; getView only tests for DATATYPE_IMAGE, so every other value,
     * including the sender's satisfaction type 3, is drawn as plain text.
     */
    public static final int DATATYPE_TEXT = 0;
    public static final int DATATYPE_IMAGE = 1;
    public static final int DATATYPE_ORDER = 2;

    /**
     * One row: uuid ties it to the sender and to receipts, mine picks the side, text is the body
     * or the image path or URL, and state stays null until updateState sets it.
     */
    static class Item {
        String uuid;
        boolean mine;
        String text;
        int datatype;
        String state;
    }

    private final Context context;
    private final BitmapUtils bitmapUtils;
    private final ChatMessageListener listener;
    private final long merchantId;
    private final String userId;
    /**
     * Null when no goods name was given; otherwise it is position 0 and adds one to getCount.
     * clear and setHistory never remove it.
     */
    private final Item goodsItem;
    private final List<Item> items = new ArrayList<Item>();

    public ChatMessageAdapter(Context context, BitmapUtils bitmapUtils, ChatMessageListener listener, String goodsImage,
                              String goodsPrice, String goodsName, long merchantId, String userId) {
        this.context = context;
        this.bitmapUtils = bitmapUtils;
        this.listener = listener;
        this.merchantId = merchantId;
        this.userId = userId;
        // The goods card exists only with a name: "Shoe" and price "9.9" become "Shoe  9.9", and a
        // null price leaves just "Shoe". Its mine stays false, so it is drawn on the left.
        if (goodsName != null) {
            goodsItem = new Item();
            goodsItem.text = goodsName + (goodsPrice == null ? "" : "  " + goodsPrice);
            goodsItem.datatype = DATATYPE_ORDER;
        } else {
            goodsItem = null;
        }
    }

    /**
     * Empties the messages only; with a goods card the count drops to 1, not 0.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /** The conversation as the server keeps it, in time order. */
    public void setHistory(List<MMHistoryMsg> history) {
        // Replaces rather than merges, so a reload after pull-to-refresh drops rows added locally;
        // a null history leaves only the goods card.
        items.clear();
        if (history != null) {
            for (MMHistoryMsg msg : history) {
                // A message counts as the user's when its sender equals userId; with a null userId
                // every row goes on the left. Duplicate uuids in the history are all kept, since
                // the private add skips the check.
                add(msg.getUuid(), userId != null && userId.equals(msg.getFrom()), msg.getBody(), msg.getDatatype());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Skips the message when a row already has the same uuid, so the echo of a message already
     * shown locally is not drawn twice. A null uuid never matches and is always added.
     */
    public void addMessage(String uuid, boolean mine, String text, int datatype) {
        for (Item item : items) {
            if (uuid != null && uuid.equals(item.uuid)) {
                return;
            }
        }
        add(uuid, mine, text, datatype);
        notifyDataSetChanged();
    }

    private void add(String uuid, boolean mine, String text, int datatype) {
        Item item = new Item();
        item.uuid = uuid;
        item.mine = mine;
        item.text = text;
        item.datatype = datatype;
        items.add(item);
    }

    /** The server's receipt for a message the user sent (delivered or rejected). */
    public void updateState(String uuid, String state) {
        // Scans every row; a matching row gets the state and the list redraws. A uuid not in the
        // list changes nothing.
        for (Item item : items) {
            if (uuid != null && uuid.equals(item.uuid)) {
                item.state = state;
                notifyDataSetChanged();
            }
        }
    }

    public void addOrderItem(String image, String orderId, String price, String time) {
        // The card text joins the fields with two spaces: order "A12", price "9.9" and a null time
        // give "A12  9.9  ". Its uuid is null, so updateState can never mark it.
        add(null, true, orderId + "  " + (price == null ? "" : price) + "  " + (time == null ? "" : time), DATATYPE_ORDER);
        notifyDataSetChanged();
    }

    public long getMerchantId() {
        return merchantId;
    }

    @Override
    public int getCount() {
        // For example, 5 messages plus a goods card give 6 rows.
        return items.size() + (goodsItem == null ? 0 : 1);
    }

    @Override
    public Object getItem(int position) {
        if (goodsItem != null) {
            // With a goods card, position 0 is the card and position 3 is items.get(2); without
            // it, positions map straight onto the list.
            return position == 0 ? goodsItem : items.get(position - 1);
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the previous row's visibility and gravity, so both branches below
        // set the image and text views explicitly.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mm_item_chat_msg, parent, false);
        final Item item = (Item) getItem(position);
        TextView text = (TextView) view.findViewById(R.id.mm_tv_msg_text);
        ImageView image = (ImageView) view.findViewById(R.id.mm_iv_msg_image);
        ((LinearLayout) view).setGravity(item.mine ? Gravity.RIGHT : Gravity.LEFT);
        if (item.datatype == DATATYPE_IMAGE) {
            text.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            // For image rows the text holds the path or URL that the bitmap loader shows.
            bitmapUtils.display(image, item.text);
            // A new listener is set on each bind, replacing the one from the row this view showed
            // before.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(item.text);
                }
            });
        } else {
            image.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            // A row whose state is "rejected" gets a "! " prefix: "hi" shows as "! hi". Any other
            // state, or none, shows the text unchanged.
            text.setText("rejected".equals(item.state) ? "! " + item.text : item.text);
        }
        return view;
    }
}
