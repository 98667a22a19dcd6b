// Stand-in for the custom.wrapcomponents list library (no registry serves it): item click of a CustomListView.
package custom.wrapcomponents;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {
    /** parent is null: a CustomListView is no AdapterView. */
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
