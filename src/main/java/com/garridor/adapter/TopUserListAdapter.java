/*
 * Shows a list of users, each with avatar, verification badge, name, note and a check box, and
 * keeps the ticked users in selectedUsers keyed by uid. addUsers appends to userList and redraws.
 * getView binds a row, derives the check box state from selectedUsers rather than from the user
 * object, and attaches new check and row-click listeners that capture that row's user. Tapping the
 * row toggles its check box, and the check box listener then adds or removes the entry; inside
 * this class no other code writes the map.
 */
package com.garridor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.adapter.base.ClickAction;
import com.garridor.app.XKApplication;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;
import com.garridor.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopUserListAdapter extends BaseListAdapter {
    private static final String LOG_TAG = "TopUserListAdapter";

    /**
     * Public list that every lookup reads; addUsers is the path that also refreshes the view.
     */
    public List<BaseUserInfoDto> userList = new ArrayList<BaseUserInfoDto>();

    /**
     * Uid as a string mapped to display name. It decides which check boxes show ticked, so the
     * selection survives view recycling.
     */
    public HashMap<String, String> selectedUsers = new HashMap<String, String>();

    public TopUserListAdapter(Context context, ClickAction clickAction) {
        super(context, clickAction);
    }

    /**
     * Appends after the existing rows and never replaces or removes duplicates, so a user passed
     * twice appears twice.
     */
    public void addUsers(List list) {
        userList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        UserViewHolder holder = null;
        if (view == null) {
            // 根据自定义的Item布局加载布局
            view = inflater.inflate(R.layout.adapter_user_top_list, null);
            holder = new UserViewHolder();
            holder.headImage = (CircleImageView) view
                    .findViewById(R.id.head_iv);
            holder.vipImage = (ImageView) view.findViewById(R.id.vip_iv);
            holder.nameText = (TextView) view.findViewById(R.id.user_name_tv);
            holder.descText = (TextView) view.findViewById(R.id.user_desc_tv);
            holder.checkBox = (CheckBox) view.findViewById(R.id.select_cb);
            holder.rootLayout = (RelativeLayout) view.findViewById(R.id.root_rl);
            view.setTag(holder);
        } else {
            holder = (UserViewHolder) view.getTag();
        }

        BaseUserInfoDto user = userList.get(position);

        // 加载图片
        ImageRequestManager imageRequestManager = XKApplication.getApp()
                .getProcessWork().getImageRequestManager();
        // The id of the load started for this view's earlier row goes to removeLoading, then a new
        // id tags the load for this user. The old id is null on the first bind.
        imageRequestManager.removeLoading(holder.requestId);
        holder.requestId = CommonUtils.generateUniqueId();

        imageRequestManager.loadImage(user.getHead_url(), holder.headImage,
                R.drawable.defaut_head, R.drawable.defaut_head,
                holder.requestId);
        
        // The badge shows for any positive verify value and is hidden otherwise, so a recycled row
        // never keeps an earlier user's badge.
        if (user.getIf_verify() > 0) {
            holder.vipImage.setVisibility(View.VISIBLE);
        } else {
            holder.vipImage.setVisibility(View.GONE);
        }

        // 设置用户名
        holder.nameText.setText(user.getName());

        // 设置用户备注
        holder.descText.setText(user.getDesc_user());

        // Cleared before setChecked so that restoring a recycled row's tick does not fire the
        // earlier row's listener and edit selectedUsers. Example: a view reused from ticked user 7
        // for unticked user 9 is set to false silently, and 7 stays in the map.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selectedUsers
                .containsKey(String.valueOf(user.getUid())));

        UserCheckChangeListener checkListener = new UserCheckChangeListener(
                position);
        holder.checkBox.setOnCheckedChangeListener(checkListener);

        UserRowClickListener rowClickListener = new UserRowClickListener(
                position, holder);
        holder.rootLayout.setOnClickListener(rowClickListener);

        return view;

    }

    class UserViewHolder {
        CircleImageView headImage;
        ImageView vipImage;
        TextView nameText;
        TextView descText;
        CheckBox checkBox;
        RelativeLayout rootLayout;
        String requestId;
    }

    /**
     * Made on each bind around the user at that position. Putting the same uid twice only
     * overwrites the name, and removing an absent uid does nothing.
     */
    class UserCheckChangeListener implements
            android.widget.CompoundButton.OnCheckedChangeListener {
        private int position;
        private BaseUserInfoDto user;

        public UserCheckChangeListener(int position) {
            this.position = position;
            user = userList.get(position);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked) {
            LogUtil.info(LOG_TAG, "cb checked:" + buttonView.isChecked()
                    + ",ifCheck:" + isChecked);
            BaseUserInfoDto curUser = user;
            if (isChecked) {
                selectedUsers.put(String.valueOf(curUser.getUid()),
                        curUser.getName());
            } else {
                selectedUsers.remove(String.valueOf(curUser.getUid()));
            }
            LogUtil.info(LOG_TAG, "onCheckedChanged end checkedMap:"
                    + selectedUsers);
        }
    }

    /**
     * A tap anywhere on the row flips the check box through setChecked, which runs
     * UserCheckChangeListener and updates selectedUsers.
     */
    class UserRowClickListener implements View.OnClickListener {
        UserViewHolder holder;
        BaseUserInfoDto user;

        public UserRowClickListener(int position, UserViewHolder holder) {
            super();
            user = userList.get(position);
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            LogUtil.info(LOG_TAG, "onClick...v:" + v);
            switch (v.getId()) {
            case R.id.root_rl:
                CheckBox cb = holder.checkBox;
                LogUtil.info(LOG_TAG, "cb checked:" + cb.isChecked());
                if (cb.isChecked()) {
                    cb.setChecked(false);
                } else {
                    cb.setChecked(true);
                }
                break;
            }
        }
    }

}
