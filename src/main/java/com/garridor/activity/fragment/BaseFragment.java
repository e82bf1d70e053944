package com.garridor.activity.fragment;

import android.support.v4.app.Fragment;

import com.garridor.activity.NavMenuHost;

/**
 * Base of the tab and page fragments.
 */
public class BaseFragment extends Fragment {

	/**
	 * Called by the host each time it switches to this fragment's tab. Nothing to do by default.
	 */
	public void onSwitchTo() {
	}

	/**
	 * Opens the host's navigation menu when the host has one.
	 */
	public void showNavMenu() {
		if (getActivity() instanceof NavMenuHost) {
			((NavMenuHost) getActivity()).showNavMenu();
		}
	}
}
