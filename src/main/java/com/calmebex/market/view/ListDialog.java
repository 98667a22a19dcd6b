/*
 * Dialog that shows a title over a list of strings. Picking an item reports its position to the
 * pick listener and closes the dialog. setTitle and setList write to views looked up in onCreate,
 * so they only work once the dialog has been created.
 */
package com.calmebex.market.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calmebex.market.R;

import java.util.ArrayList;

/**
 * 自定义的listview弹框
 *
 */
public class ListDialog extends Dialog {
    private TextView titleView;
    private ListView listView;
    /**
     * Read by the item click listener; while it is null, a pick simply closes the dialog.
     */
    OnItemPickListener itemListener = null;
    private ArrayList<String> items = null;
    private Context context = null;

    public ListDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setItemListener(OnItemPickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.listview_dialog_bg);
        setContentView(R.layout.layout_listview_dialog);
        titleView = (TextView) this.findViewById(R.id.dlg_title);
        listView = (ListView) this.findViewById(R.id.dlg_list);
    }

    /**
     * Writes the layout's own title view rather than the window title.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setList(ArrayList<String> list) {
        this.items = list;
        // A null list leaves any earlier adapter and click handler in place.
        if (items != null) {
            ArrayAdapter<String> apter = new ArrayAdapter<String>(context,
                    R.layout.layout_listview_dialog_item, items);
            listView.setAdapter(apter);
            listView.setOnItemClickListener(new ListDialogItemClickListener(this));
        }
    }

    public interface OnItemPickListener {
        void onItemPick(int pos);
    }
}
