/*
 * Base type accepted by WrapGroupView; adds nothing to ObservableDataAdapter.
 */
package com.calmebex.wrapcompontents;

public abstract class WrapGroupAdapter extends ObservableDataAdapter {
    

}
