/*
 * Tag click handler shared by GroupListNewAdapter rows. It reads the clicked TextView's text and,
 * when it is non-empty, opens GroupListActivity with the value 5 and that tag. Empty tag views,
 * left on rows with fewer tags, do nothing.
 */
package com.garridor.adapter;

import android.view.View;
import android.widget.TextView;

import com.garridor.activity.GroupListActivity;

class GroupTagClickListener implements View.OnClickListener {
    final GroupListNewAdapter adapter;

    GroupTagClickListener(final GroupListNewAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
      TextView tagTV = (TextView) v;
      String tag = tagTV.getText().toString();
      if (tag == null || "".equals(tag)) {
          // no tag found
      } else {
          GroupListActivity.start(adapter.context, 5, tag);
      }
    }
  }
