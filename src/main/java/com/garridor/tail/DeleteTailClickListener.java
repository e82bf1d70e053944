/*
 * Opens a yes/no confirmation dialog when the delete-tail button is pressed, and hands itself to
 * both button listeners so that the confirm path can read the list and the tail position.
 */
package com.garridor.tail;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.garridor.activity.R;

class DeleteTailClickListener implements View.OnClickListener {
    final TailList list;
    final int position;

    DeleteTailClickListener(TailList list, int position) {
        this.list = list;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_delete_tail) {
            // The list's context is cast to Activity, so the list must be hosted in an Activity.
            // Taps on any other view id do nothing.
            new AlertDialog.Builder((Activity) list.getContext())
                    .setTitle("确认")
                    .setMessage("确定删除该尾巴吗?")
                    .setPositiveButton("是", new ConfirmDeleteListener(this))
                    .setNegativeButton("否", new CancelDeleteListener(this))
                    .show();
        }
    }
}
