/*
 * Lets one object supply a screen's data setup, its view setup and its click handling.
 */
package com.garridor.activity;

import android.view.View;

public abstract interface ActivityInitializer extends View.OnClickListener
{
  public abstract void initData();

  public abstract void initView();

  public abstract void onClick(View paramView);
}
