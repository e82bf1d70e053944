/*
 * Runnable that checks the private-rights radio button in the activity's g_type_rg group; this
 * fires RightsCheckedListener, which acts only on the public button.
 */
package com.garridor.activity;

import android.widget.RadioButton;

class PrivateRightsSelector implements Runnable{

    final EditGroupInfoActivity activity;

    PrivateRightsSelector(EditGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RadioButton rb = (RadioButton) this.activity.g_type_rg.findViewById(R.id.right_private_rb);
        rb.setChecked(true);
    }
}
