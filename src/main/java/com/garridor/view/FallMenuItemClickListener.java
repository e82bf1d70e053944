/*
 * Handles a pick in the fall menu's list by storing the chosen position, showing that item's text
 * on the menu button, closing the popup and then passing the click on to the menu's item-selected
 * listener, if one is set.
 */
package com.garridor.view;

import android.view.View;
import android.widget.AdapterView;

import com.garridor.util.PopupHelper;

class FallMenuItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final FallMenu fallMenu;
	FallMenuItemClickListener(FallMenu fallMenu) {
		this.fallMenu = fallMenu;
	}
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {		
		fallMenu.currSelection = pos;
		String newMenuTitle = fallMenu.mAdapter.items.get(pos);
		fallMenu.menuBtn.setText(newMenuTitle); // change button name based on selection
		PopupHelper.dismissPopup(); // dismiss the popup window
		if(fallMenu.onItemSelectedL != null) {
			fallMenu.onItemSelectedL.onItemSelected(parent, view, pos, id);
		}
	}
}
