/*
 * Base for the app's fragments. onCreateView reads the arguments, then calls the subclass's
 * onInflateLayout and binds the view with ButterKnife; onViewCreated then calls setUpUI, and
 * onDestroyView releases the binding. Tab loading rests on two flags: isFirstInTab from the
 * arguments and isDataLoaded, which callers set and clear through setDataLoaded.
 */
package com.drarorix.fbvideos.ypylibs.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A support Fragment that reads its arguments, inflates and binds its layout, then sets up its
 * views. A tab fragment loads its data when it is the first tab or when its tab is selected.
 */
public abstract class YPYFragment extends Fragment {
    public static final String KEY_FIRST_IN_TAB = "is_first_in_tab";

    private boolean isDataLoaded;
    private boolean isFirstInTab;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read before inflation, so onInflateLayout can already use them.
        onExtractData();
        View view = onInflateLayout(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so that a later onDestroyView without a new binding does nothing.
            unbinder = null;
        }
    }

    public abstract View onInflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void setUpUI();

    public void onExtractData() {
        Bundle bundle = getArguments();
        // No arguments, or no key, means false; an override that skips super leaves it false.
        isFirstInTab = bundle != null && bundle.getBoolean(KEY_FIRST_IN_TAB, false);
    }

    public boolean isFirstInTab() {
        return isFirstInTab;
    }

    public boolean isDataLoaded() {
        return isDataLoaded;
    }

    public void setDataLoaded(boolean dataLoaded) {
        isDataLoaded = dataLoaded;
    }

    public void startLoadData() {
    }

    public void notifyData() {
    }
}
