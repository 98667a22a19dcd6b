// Stand-in for the custom.wrapcomponents list library (no registry serves it): adapter of a CustomListView.
package custom.wrapcomponents;

import android.view.View;
import android.view.ViewGroup;

import java.util.Observable;

public abstract class CustomBaseAdapter extends Observable {

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getView(int position, View convertView, ViewGroup parent);

    /** Makes the list that shows this adapter build its rows again. */
    public void notifyDataSetChanged() {
        setChanged();
        notifyObservers();
    }
}
