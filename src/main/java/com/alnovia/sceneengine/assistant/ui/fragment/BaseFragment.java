package com.alnovia.sceneengine.assistant.ui.fragment;

import android.view.Menu;
import android.view.MenuInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AppCompatActivity;

/**
 * Base of the assistant's screen fragments. The tab pages share their host's action bar, so each
 * page sets it up again in {@link #refreshActionBar()} whenever it comes to the front: on resume
 * while shown, and when it is shown again after being hidden. The options menu that the page last
 * built is kept for the page to enable or disable its items.
 */
public class BaseFragment extends Fragment {

    @Nullable
    private Menu mMenu;

    @Nullable
    public Menu getMenu() {
        return mMenu;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        mMenu = menu;
    }

    /** The host activity's Flyme action bar, or null while detached or without one. */
    @Nullable
    public ActionBar getActionBar() {
        FragmentActivity activity = getActivity();
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    public void refreshActionBar() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            refreshActionBar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshActionBar();
        }
    }
}
