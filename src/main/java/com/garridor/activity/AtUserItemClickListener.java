/*
 * Shows a short toast with the name of the tapped entry in the at-user list, read from the
 * activity's adapter; the item at that position must be a SortModel or the cast throws.
 */
package com.garridor.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.garridor.view.sortview.SortModel;

class AtUserItemClickListener implements AdapterView.OnItemClickListener {

    final AtUserListActivity activity;

    AtUserItemClickListener(AtUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //这里要利用adapter.getItem(position)来获取当前position所对应的对象
        Toast.makeText(activity.getApplication(), ((SortModel) activity.adapter.getItem(position)).getName(), Toast.LENGTH_SHORT).show();

    }
}
