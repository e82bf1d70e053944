/*
 * Dispatches clicks on the group-info menu screen: the logo row starts a logo change, the id row
 * or copy button copies the id text, and the name, rights, tags and description rows open
 * EditGroupInfoActivity with view types 1, 3, 2 and 4, each carrying the loaded group info.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.util.CommonUtils;

class EditGroupInfoMenuClickListener implements View.OnClickListener{

    final EditGroupInfoMenuActivity activity;

    EditGroupInfoMenuClickListener(EditGroupInfoMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Back is checked first so it works before group info has loaded; execution then continues
        // to the null check and, if info is loaded, to the switch's default branch.
        if (v.getId() == R.id.button_back) {
            this.activity.finish();
        }
        // Every remaining action needs pageGinfo, so these clicks are ignored until it is set.
        if (this.activity.pageGinfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.item_logo_rl:
                this.activity.onLogoClick();
                break;
            case R.id.item_g_id_rl:
            case R.id.click_copy_btn:
                CommonUtils.copyTextView(this.activity, this.activity.g_id_tv);
                break;
            case R.id.item_name_rl:
                EditGroupInfoActivity.start(this.activity, 1, this.activity.pageGinfo);
                break;
            case R.id.item_rights_rl:
                EditGroupInfoActivity.start(this.activity, 3, this.activity.pageGinfo);
                break;
            case R.id.item_tags_rl:
                EditGroupInfoActivity.start(this.activity, 2, this.activity.pageGinfo);
                break;
            case R.id.item_desc_rl:
                EditGroupInfoActivity.start(this.activity, 4, this.activity.pageGinfo);
                break;
            default:
                break;
        }
    }
}
