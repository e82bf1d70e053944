package com.garridor.adapter;

/**
 * Names the paging callback that the list screens hand to their adapters: a ClickAction the adapter
 * runs when its last row is bound (see BaseListAdapter).
 */
public class ListScrollHelper {

	public interface ClickAction extends com.garridor.adapter.base.ClickAction {
	}
}
