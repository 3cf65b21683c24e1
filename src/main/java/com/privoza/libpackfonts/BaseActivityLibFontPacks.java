/*
 * Base fullscreen activity that routes every fragment operation through operatorTransaction and
 * tags each fragment with its class's simple name. Because the tag depends only on the class, two
 * instances of one class share a tag, and getFragment, popFragment and back-stack entries all look
 * fragments up by that name. It also gives subclasses the device language and the shared web
 * service.
 */
package com.privoza.libpackfonts;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.network.RestClient;

import java.util.Locale;

import mylibsutil.util.ViewUtils;

public class BaseActivityLibFontPacks extends FragmentActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Title removal must be requested before content is set, so it sits here, ahead of any
        // setContentView call in a subclass.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public String getLocale() {
        // Returns only the language code of the default locale, such as "en".
        return Locale.getDefault().getLanguage();
    }

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    public void popFragment(Fragment fragment) {
        // The container id is unused when popping or removing.
        operatorTransaction(0, fragment, Transaction.NONE, BackStack.POP_BACK_STACK);
    }

    public void removeFragment(Fragment fragment) {
        operatorTransaction(0, fragment, Transaction.REMOVE, BackStack.NONE);
    }

    public void addFragmentToRootContent(Fragment fragment, BackStack backStack) {
        addFragment(android.R.id.content, fragment, backStack);
    }

    /**
     * Performs a replace, so any fragment already in the container is removed.
     */
    public void addFragment(int containerId, Fragment fragment, BackStack backStack) {
        operatorTransaction(containerId, fragment, Transaction.REPLACE, backStack);
    }

    public void showDialog(DialogFragment dialogFragment) {
        if (dialogFragment != null) {
            dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getCanonicalName());
        }
    }

    public Fragment getFragment(String fragmentTag) {
        return getSupportFragmentManager().findFragmentByTag(fragmentTag);
    }

    public String generateTag(Class<? extends Fragment> clazz) {
        return clazz.getSimpleName();
    }

    public void operatorTransaction(int containerId, Fragment fragment,
                                    Transaction transaction, BackStack backStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = generateTag(fragment.getClass());
        if (backStack == BackStack.POP_BACK_STACK) {
            // Flag 0 pops every entry above the one named with this tag but keeps that entry; if
            // no entry has the name, nothing is popped. Running the pending transactions right
            // away makes the pop finish before the method returns.
            fragmentManager.popBackStack(tag, 0);
            fragmentManager.executePendingTransactions();
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (transaction) {
            case ADD:
                fragmentTransaction.add(containerId, fragment, tag);
                break;
            case REPLACE:
                fragmentTransaction.replace(containerId, fragment, tag);
                break;
            case REMOVE:
                fragmentTransaction.remove(fragment);
                break;
        }
        if (backStack == BackStack.ADD_TO_BACK_STACK) {
            fragmentTransaction.addToBackStack(tag);
        }
        // Allows the commit after the activity state is saved, at the cost of the change being
        // lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // The helper is called with this activity before the framework's own teardown.
        ViewUtils.clearActivity(this);
        super.onDestroy();
    }

    public enum Transaction {
        NONE, ADD, REPLACE, REMOVE
    }

    public enum BackStack {
        NONE, ADD_TO_BACK_STACK, POP_BACK_STACK
    }
}
