/*
 * Checkbox listener shared by GroupListAdapter2 rows; the checkbox tag carries the GroupInfoDto.
 * Checking puts the group into the adapter's selectedGroups under its id as a string, and
 * unchecking removes that key.
 */
package com.garridor.adapter;

import android.widget.CompoundButton;

import com.garridor.dto.GroupInfoDto;

class GroupSelectionListener implements CompoundButton.OnCheckedChangeListener {
    final GroupListAdapter2 adapter;

    GroupSelectionListener(final GroupListAdapter2 adapter) {
      this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      GroupInfoDto gInfo = (GroupInfoDto) buttonView.getTag();
      if (isChecked) {
          adapter.selectedGroups.put(String.valueOf(gInfo.getGroup_id()), gInfo);
      } else {
          adapter.selectedGroups.remove(String.valueOf(gInfo.getGroup_id()));
      }
    }
  }
