/*
 * Click handler with an empty body; attaching it makes a view take taps itself without doing
 * anything.
 */
package com.garridor.adapter;

import android.view.View;

class GridGroupNoopClickListener implements View.OnClickListener {
    final GroupListNewAdapter adapter;

    GridGroupNoopClickListener(final GroupListNewAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
  }
