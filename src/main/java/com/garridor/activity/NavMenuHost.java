/*
 * Lets a component with a context open the navigation menu.
 */
package com.garridor.activity;

import android.content.Context;

public abstract interface NavMenuHost
{
  public abstract Context getContext();

  public abstract void showNavMenu();
}
