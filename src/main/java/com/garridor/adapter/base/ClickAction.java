/*
 * A callback with no arguments and no result that code runs by calling execute().
 */
package com.garridor.adapter.base;

public interface ClickAction {
	public void execute(); 
}
