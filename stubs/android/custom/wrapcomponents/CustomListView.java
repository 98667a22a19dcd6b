// Stand-in for the custom.wrapcomponents list library (no registry serves it): a non-scrolling list
// that lays out every row of its adapter in a line (vertical, or horizontal), with dividers.
package custom.wrapcomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Observable;
import java.util.Observer;

public class CustomListView extends LinearLayout implements Observer {

    private CustomBaseAdapter adapter;
    private OnItemClickListener itemClickListener;
    private int dividerWidth;
    private int dividerHeight;
    private int maxLines = -1;

    public CustomListView(Context context) {
        this(context, null);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(CustomBaseAdapter adapter) {
        if (this.adapter != null) this.adapter.deleteObserver(this);
        this.adapter = adapter;
        if (adapter != null) adapter.addObserver(this);
        rebuild();
    }

    public CustomBaseAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        rebuild();
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setHorizontal(boolean horizontal) {
        setOrientation(horizontal ? HORIZONTAL : VERTICAL);
    }

    /** Most rows shown (-1: all). */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        rebuild();
    }

    @Override
    public void update(Observable o, Object arg) {
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) return;
        int n = adapter.getCount();
        if (maxLines >= 0) n = Math.min(n, maxLines);
        for (int i = 0; i < n; i++) {
            final int position = i;
            final View row = adapter.getView(i, null, this);
            LayoutParams lp = getOrientation() == HORIZONTAL
                    ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                if (getOrientation() == HORIZONTAL) lp.leftMargin = dividerWidth;
                else lp.topMargin = dividerHeight;
            }
            if (itemClickListener != null) {
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(null, row, position, adapter.getItemId(position));
                    }
                });
            }
            addView(row, lp);
        }
    }
}
