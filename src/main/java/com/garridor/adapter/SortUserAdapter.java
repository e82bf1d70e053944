/*
 * Feeds a contact picker list of SortModel rows grouped under letter headers, where a row can be
 * ticked to collect users for mentioning or, depending on mode, opens a chat or hands the row to a
 * selection callback. setSortModels replaces the rows and redraws. getView binds each row, uses
 * getSectionForPosition and getPositionForSection to decide whether the row is the first of its
 * letter group, and attaches fresh check and row-click listeners. Ticking a check box writes uid
 * to name into atUsers, which getAtUsers exposes. The value given to setMode is compared with the
 * TYPE_AT constants to choose which images and check box show and what a row tap does.
 */
package com.garridor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.garridor.activity.ChatDetailActivity;
import com.garridor.activity.R;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.XKApplication;
import com.garridor.db.LocalDataStore;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;
import com.garridor.view.CircleImageView;
import com.garridor.view.RoundRectImageView;
import com.garridor.view.sortview.SortModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SortUserAdapter extends BaseAdapter implements SectionIndexer {

    private static final String LOG_TAG = "SortAdapter";

    /**
     * Rows in display order. Only the first index holding a given sort letter shows a header, so
     * rows sharing a letter are expected to sit next to each other.
     */
    private List<SortModel> sortModels = new ArrayList<SortModel>();
    private Activity activity;

    /**
     * These are the values that getView and the row click listener compare mode against.
     * MODE_NORMAL and MODE_SINGLE match none of them, so those modes take the default path:
     * visibility is not changed and a row tap toggles the check box.
     */
    public static final int TYPE_AT_RECENT = 101;
    public static final int TYPE_AT_INVITE = 102;
    public static final int TYPE_AT_GROUP = 103;
    public static final int TYPE_AT_MEMBER = 104;

    private static final int MAX_VIEW_TYPES = 2;

    public static final int MODE_NORMAL = 0;
    public static final int MODE_SINGLE = 1;

    /**
     * Selected users keyed by uid as a string and valued by display name; inside this class only
     * SortCheckChangeListener puts or removes entries.
     */
    private HashMap<String, String> atUsers = new HashMap<String, String>();
    private int mode = MODE_NORMAL;
    private LocalDataStore localStore;

    /**
     * Returns the field itself, not a copy, so the caller sees later ticks and can change the
     * selection.
     */
    public HashMap<String, String> getAtUsers() {
        return atUsers;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public SortUserAdapter(Activity context) {
        this.activity = context;
        localStore = XKApplication.getApp().getProcessWork().getLocalDataStore();
    }

    /**
     * Keeps the caller's list reference rather than copying it, then redraws; getCount and every
     * lookup read that list from then on.
     */
    public void setSortModels(List<SortModel> sortModels) {
        this.sortModels = sortModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.sortModels.size();
    }

    @Override
    public Object getItem(int position) {
        return sortModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getViewTypeCount() {
        return MAX_VIEW_TYPES;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        final SortModel mContent = sortModels.get(position);
        SortViewHolder holder = null;
        if (view == null) {
            holder = new SortViewHolder();
            // 根据自定义的Item布局加载布局
            view = LayoutInflater.from(activity)
                    .inflate(R.layout.adapter_at_userlist, null);
            holder.catalogText = (TextView) view.findViewById(R.id.catalog);
            holder.headImage = (CircleImageView) view.findViewById(R.id.head_iv);
            holder.vipImage= (ImageView) view.findViewById(R.id.vip_iv);
            holder.groupLogoImage = (RoundRectImageView) view
                    .findViewById(R.id.group_logo_iv);
            holder.nameText = (TextView) view.findViewById(R.id.name_tv);
            holder.checkBox = (CheckBox) view.findViewById(R.id.select_cb);
            holder.rootLayout = (RelativeLayout) view.findViewById(R.id.at_user_adapter_rl);
            view.setTag(holder);
        } else {
            holder = (SortViewHolder) view.getTag();
        }
       
        // 如果当前位置等于该分类首字母的char的位置，则认为是第一个出现的
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.catalogText.setVisibility(View.VISIBLE);
            String text = mContent.getSortLetters();
            // The three marker letters get readable titles: recently mentioned, recently invited,
            // and circles. Any other letter is shown as it is.
            if (mContent.getSortLetters().equals("@")) {
                text = "最近@过";
            } else if (mContent.getSortLetters().equals("邀")) {
                text = "最近邀请";
            }else if (mContent.getSortLetters().equals("圈")) {
                text = "圈子";
            }
            holder.catalogText.setText(text);
        } else {
            holder.catalogText.setVisibility(View.GONE);
        }

        holder.nameText.setText(sortModels.get(position).getName());
        // The listener is cleared first so that restoring this row's tick on a recycled view does
        // not fire the previous row's listener and change atUsers.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(sortModels.get(position).isIfAt());

        // New listeners are built on every bind and capture the model at this position, so taps
        // act on the row now shown, not the row the view was first made for.
        SortCheckChangeListener checkListener = new SortCheckChangeListener(
                position);
        holder.checkBox.setOnCheckedChangeListener(checkListener);

        SortRowClickListener rowClickListener = new SortRowClickListener(
                position, holder);
        holder.rootLayout.setOnClickListener(rowClickListener);
        

        // 加载图片
        XKApplication.getApp().getProcessWork().getImageRequestManager()
                .removeLoading(holder.requestId);
        // The holder's previous request id has just been handed to removeLoading, which ties the
        // image request started for this view's earlier row to that call. A fresh id then tags the
        // load for this row; on the first bind the old id is null.
        holder.requestId = CommonUtils.generateUniqueId();

        // User rows take precedence, so a row with both user and group info loads only the head
        // image. A row with neither loads nothing and leaves the badge as the recycled view had
        // it.
        if (mContent.getuInfo() != null) {
            XKApplication
                    .getApp()
                    .getProcessWork()
                    .getImageRequestManager()
                    .loadImage(mContent.getuInfo().getHead_url(),
                            holder.headImage, R.drawable.defaut_head,
                            R.drawable.defaut_head, holder.requestId);
            // The badge shows for any positive verify value.
            if (mContent.getuInfo().getIf_verify()>0) {
                holder.vipImage.setVisibility(View.VISIBLE);
            } else {
                holder.vipImage.setVisibility(View.GONE);
            }
        } else if (mContent.getgInfo() != null) {
            XKApplication
                    .getApp()
                    .getProcessWork()
                    .getImageRequestManager()
                    .loadImage(mContent.getgInfo().getLogo_url(),
                            holder.groupLogoImage, R.drawable.default_g_logo,
                            R.drawable.default_g_logo, holder.requestId);
            holder.vipImage.setVisibility(View.GONE);

        }

        // The group logo is hidden by default, and only the invite, group and member branches
        // below show it again.
        holder.groupLogoImage.setVisibility(View.GONE);
        
        if (mode == TYPE_AT_RECENT) {
            holder.checkBox.setVisibility(View.GONE);
        } else if (mode == TYPE_AT_INVITE) {
            holder.checkBox.setVisibility(View.GONE);
            holder.headImage.setVisibility(View.GONE);
            holder.groupLogoImage.setVisibility(View.VISIBLE);
            
        }else if (mode == TYPE_AT_GROUP || mode == TYPE_AT_MEMBER) {
            // Group and member lists hide all three widgets first, then show whichever image
            // matches the row's kind.
            holder.groupLogoImage.setVisibility(View.GONE);
            holder.headImage.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
            if (mContent.getuInfo() != null) {
                holder.headImage.setVisibility(View.VISIBLE);
            } else if (mContent.getgInfo() != null) {
                holder.groupLogoImage.setVisibility(View.VISIBLE);
            }
        }
        return view;

    }
    
    /**
     * Starts the chat through the application context, then finishes the hosting activity.
     */
    private void openChat(BaseUserInfoDto user) {

        ChatDetailActivity.start(XKApplication.getContext(), user);
        activity.finish();

    }

    /**
     * Views of one inflated row plus the id of its current image request; stored as the view's tag
     * so a recycled view skips findViewById.
     */
    static final class SortViewHolder {
        TextView catalogText;
        TextView nameText;
        CircleImageView headImage;
        RoundRectImageView groupLogoImage;
        ImageView vipImage;
        CheckBox checkBox;
        RelativeLayout rootLayout;
        String requestId;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw code of the first character, not upper-cased; for example 'B' gives 66.
        // Throws if the sort letter string is empty.
        return sortModels.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan that compares each row's upper-cased first character with the section. It
        // returns -1 when no row matches, which never equals a real position, so getView then
        // hides the header.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = sortModels.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     */
    private String toSortLetter(String str) {
        // Example: "  bob" trims to "bob" and gives "B", while a name starting with a digit or a
        // Chinese character gives "#". An all-blank string throws, because substring(0, 1) needs
        // one character.
        String sortLetter = str.trim().substring(0, 1).toUpperCase();
        if (!sortLetter.matches("[A-Z]")) {
            sortLetter = "#";
        }
        return sortLetter;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Built on each bind around one row's model. Ticking sets the model's flag and records the
     * uid; unticking clears both. The model's user info must be non-null, since both branches read
     * its uid.
     */
    class SortCheckChangeListener implements
            android.widget.CompoundButton.OnCheckedChangeListener {
        private int position;
        private SortModel model;

        public SortCheckChangeListener(int position) {
            this.position = position;
            model = sortModels.get(position);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtil.info(LOG_TAG, "cb checked:" + buttonView.isChecked()
                    + ",ifCheck:" + isChecked);
            BaseUserInfoDto user = model.getuInfo();
            if (isChecked) {
                model.setIfAt(true);
                atUsers.put(String.valueOf(user.getUid()), user.getName());
            } else {
                model.setIfAt(false);
                atUsers.remove(String.valueOf(user.getUid()));
            }
        }
    }
    
    
    /**
     * In recent mode, a tap on anyone but the current user opens a chat. Group and member modes
     * pass the model to the select listener when one is set. Every other case toggles the check
     * box, so a tap on oneself in recent mode falls through to the toggle.
     */
    class SortRowClickListener implements View.OnClickListener {
        SortViewHolder holder;
        SortModel model;

        public SortRowClickListener(int position, SortViewHolder holder) {
            super();
            model = sortModels.get(position);
            this.holder = holder;
        }
        
        @Override
        public void onClick(View v) {
            LogUtil.info(LOG_TAG, "onClick...v:"
                    + v);
            switch (v.getId()) {
            case R.id.at_user_adapter_rl:
                if (mode == TYPE_AT_RECENT && model.getuInfo().getUid()!=CurrentUserStore.getInstance().getCurrUserId()) {
                    openChat(model.getuInfo());
                } else if(mode == TYPE_AT_GROUP){
                    if (selectListener != null) {
                        selectListener.onItemSelected(model);
                    }
                } else if (mode == TYPE_AT_MEMBER) {
                    if (selectListener != null) {
                        selectListener.onItemSelected(model);
                    }
                }
                else{
                    // The toggle goes through setChecked rather than the map, so the check box
                    // listener keeps atUsers and the model flag in step.
                    CheckBox cb = holder.checkBox;
                    LogUtil.info(LOG_TAG, "cb checked:"
                            + cb.isChecked());
                    if (cb.isChecked()) {
                        cb.setChecked(false);
                    } else {
                        cb.setChecked(true);
                    }
                }
                break;
            }
        }
    }
    
    public void setSelectListener(
            OnSortItemSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    private OnSortItemSelectedListener selectListener;
    
    /**
     * Callback used in group and member modes; it receives the tapped row's model.
     */
    public interface OnSortItemSelectedListener {
        void onItemSelected(SortModel model);
    }

}
