/*
 * Manages two placeholder fragments chosen by type: TYPE_FIRST maps to OperationNotNetworkFragment
 * and TYPE_SECOND to OperationNotContentFragment. resolveFragment keeps a fragment that already
 * matches its type, and otherwise may remove it and create a new one. showFragment and
 * hideFragment then change it in a FragmentManager and also call the fragment's own show or hide.
 */
package com.calmebex.market.base;

import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.calmebex.market.common.category.OperationNotContentFragment;
import com.calmebex.market.common.category.OperationNotNetworkFragment;

public final class FragmentSwitcher {

    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;

    /**
     * The JVM initialises the holder class once, on the first getInstance call, so the instance is
     * created lazily.
     */
    private static class SingletonHolder {
        private static final FragmentSwitcher INSTANCE = new FragmentSwitcher();
    }

    public static FragmentSwitcher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Any type other than the two constants returns null.
     */
    public BaseOperationFragment createFragment(int type) {
        BaseOperationFragment fragment = null;
        switch (type) {
            case TYPE_FIRST:
                fragment = OperationNotNetworkFragment.newInstance();
                break;
            case TYPE_SECOND:
                fragment = OperationNotContentFragment.newInstance();
                break;
        }
        return fragment;
    }

    public BaseOperationFragment resolveFragment(int type, FragmentManager fm, BaseOperationFragment fragment) {
        // Example: the current fragment is OperationNotContentFragment and the type is TYPE_FIRST;
        // if it is added, removeFragment removes it and returns true, so a new
        // OperationNotNetworkFragment is created. If it was never added, false comes back and the
        // same fragment is returned.
        return fragment == null || getInstance().removeFragment(type, fm, fragment)
                ? getInstance().createFragment(type) : fragment;
    }

    public boolean removeFragment(int type, FragmentManager fm, BaseOperationFragment fragment) {
        boolean isRemove = false;
        // A fragment already of the mapped class returns false here, which tells resolveFragment
        // to reuse it.
        switch (type) {
            case TYPE_SECOND:
                if (fragment instanceof OperationNotContentFragment) {
                    return isRemove;
                }
                break;
            case TYPE_FIRST:
                if (fragment instanceof OperationNotNetworkFragment) {
                    return isRemove;
                }
        }

        FragmentTransaction transaction = fm.beginTransaction();
        if (fragment.isAdded()) {
            transaction.remove(fragment);
            if (Build.VERSION.SDK_INT >= 11)
                transaction.commitAllowingStateLoss();
            else
                transaction.commit();
            isRemove = true;
        }
        return isRemove;
    }

    public void showFragment(int type, FragmentManager fm, BaseOperationFragment fragment) {
        FragmentTransaction transaction = fm.beginTransaction();
        if (!fragment.isAdded()) {
            // The int argument of add is the container view id, so type is passed as that id.
            transaction.add(type, fragment);
        }
        transaction.show(fragment);
        if (Build.VERSION.SDK_INT >= 11)
            transaction.commitAllowingStateLoss();
        else
            transaction.commit();
        fragment.show();
    }

    public void hideFragment(FragmentManager fm, BaseOperationFragment fragment) {
        FragmentTransaction transaction = fm.beginTransaction();
        if (fragment.isAdded()) {
            transaction.hide(fragment);
            if (Build.VERSION.SDK_INT >= 11)
                transaction.commitAllowingStateLoss();
            else
                transaction.commit();

        }
        // Runs even when the fragment is not added, so its own state is updated either way.
        fragment.hide();

    }

    public interface Visibility {

        void show();

        void hide();
    }

}
