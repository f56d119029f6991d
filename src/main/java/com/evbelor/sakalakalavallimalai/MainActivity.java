/*
 * Adds the fragment only on a fresh start and passes title changes on to the platform action bar.
 */
package com.evbelor.sakalakalavallimalai;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Launcher activity; hosts FragmentSthotram, which sets the action bar title.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a saved state, the fragment manager already restores the fragment, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new FragmentSthotram()).commit();
        }
    }

    public void setActionBarTitle(String title) {
        getActionBar().setTitle(title);
    }
}
