/*
 * Shows one row per group from an in-memory list: logo, optional title, counts, an optional strip
 * of video covers and an optional selection checkbox. Callers fill the list through setGroups,
 * addAll or addOrReplace and then notify the adapter themselves, since none of these calls
 * notifyDataSetChanged. Each getView rebinds a recycled row from scratch and installs a
 * GroupClickListener. That listener checks the optional ClickInterceptor, the selection state and
 * the privacy flag before opening GroupActivity. Checkbox changes flow through
 * GroupSelectionListener into selectedGroups, keyed by the group id as a string.
 */
package com.garridor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garridor.activity.GroupActivity;
import com.garridor.activity.R;
import com.garridor.adapter.base.ClickAction;
import com.garridor.app.XKApplication;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.VideoInfoDto;
import com.garridor.util.EditTextUtil;
import com.garridor.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupListAdapter2 extends BaseListAdapter {
    private static final String TAG6 = "GrouplistAdapter";
    /**
     * Backing list whose order is row order; getItem indexes it directly, so a position outside
     * its size throws IndexOutOfBoundsException.
     */
    List<GroupInfoDto> groups = new ArrayList<GroupInfoDto>();
    private ClickInterceptor clickInterceptor;
    @Deprecated
    private int mode = -1;
    private boolean selectable = false;
    /**
     * Selected groups keyed by String.valueOf(group id); selecting the same id twice keeps one
     * entry holding the latest object.
     */
    HashMap<String, GroupInfoDto> selectedGroups = new HashMap<String, GroupInfoDto>();

    private boolean showVideos = false;
    ImageRequestManager imageLoader4;
    /**
     * One listener serves every row's checkbox; it finds the group through the checkbox tag set in
     * getView.
     */
    CompoundButton.OnCheckedChangeListener checkedListener = new GroupSelectionListener(this);

    public GroupListAdapter2(Context context, ClickAction clickAction) {
        super(context, clickAction);
        imageLoader4 = XKApplication.getApp().getProcessWork().getImageRequestManager();
    }

    /**
     * Lets a screen take over row clicks: returning true from shouldIntercept stops
     * GroupClickListener before any other check.
     */
    public interface ClickInterceptor {
        public boolean shouldIntercept(GroupInfoDto groupInfoDto);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int p) {
        return groups.get(p);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Replaces an equal element in place or appends a new one, using GroupInfoDto.equals through
     * indexOf and remove. For example, with [A, B, C] and a B2 equal to B, indexOf gives 1, remove
     * drops B, and add(1, B2) yields [A, B2, C]. An unmatched D gives [A, B, C, D].
     */
    public void addOrReplace(GroupInfoDto data) {
        int pos = groups.indexOf(data);
        if (pos >= 0) {
            groups.remove(data);
            groups.add(pos, data);
        } else {
            groups.add(data);
        }
    }

    /**
     * Null input is ignored. Each element goes through addOrReplace, so duplicates inside the
     * input also collapse onto one position.
     */
    public void addAll(List<GroupInfoDto> datas) {
        if (datas != null) {
            for (GroupInfoDto dto : datas) {
                addOrReplace(dto);
            }
        }
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the argument list don't
     * show up here; null leaves the adapter empty.
     */
    public void setGroups(List<GroupInfoDto> groups) {
        this.groups.clear();
        if (groups != null) {
            this.groups.addAll(groups);
        }
    }

    /**
     * Per-row view cache stored as the row's tag, so recycled rows skip the findViewById lookups;
     * group records the item last bound to the row.
     */
    class GroupListViewHolder {
        ImageView logo;
        TextView title;
        TextView name;
        TextView subCount;
        TextView videoCount;
        TextView followCount;
        LinearLayout videoListLayout;
        ImageView coverOne;
        ImageView coverTwo;
        ImageView coverThree;
        ImageView coverFour;
        CheckBox selectBox;
        GroupInfoDto group;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated and looked up only for a fresh row. Recycled rows reuse the holder
        // from their tag, so every visible field below must be reset on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_group_list, null);
            convertView.setBackgroundResource(R.color.white);
            GroupListViewHolder holder = new GroupListViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.g_logo_iv);
            holder.name = (TextView) convertView.findViewById(R.id.g_name_tv);
            holder.followCount = (TextView) convertView.findViewById(R.id.g_follow_cnt_tv);
            holder.videoCount = (TextView) convertView.findViewById(R.id.g_video_cnt_tv);
            holder.selectBox = (CheckBox) convertView.findViewById(R.id.select_cb);
            holder.videoListLayout = (LinearLayout) convertView.findViewById(R.id.g_video_list_ll);
            holder.title = (TextView) convertView.findViewById(R.id.title_tv);
            convertView.setTag(holder);
        }

        GroupListViewHolder holder = (GroupListViewHolder) convertView.getTag();
        GroupInfoDto data = groups.get(position);
        holder.group = data;

        LogUtil.info(TAG6, "ifSelfGlist:" + selfList + ",data:" + data);
        // Outside the user's own list, groups whose type is "close" show a fixed private icon
        // instead of their remote logo.
        if (!selfList && "close".equals(data.getGroup_type())) {
            holder.logo.setImageResource(R.drawable.ic_g_logo_private);
        } else {
            imageLoader4.displayImage(data.getLogo_url(), holder.logo, 0, 0);
        }

        // The title appears only when the item carries a title string; otherwise it is hidden, so
        // a recycled row doesn't keep an old title.
        if (data.getTitleStr() != null) {
            holder.title.setText(data.getTitleStr());
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }
        holder.name.setText(data.getGroup_name());
        holder.followCount.setText(String.valueOf(data.getOrder_num()));
        holder.videoCount.setText(String.valueOf(data.getVideo_num()));

        // Video covers are bound only when showVideos is set; otherwise the strip is hidden.
        if (showVideos) {
            bindVideoImages(holder.videoListLayout, data.getVideo_list());
        } else {
            holder.videoListLayout.setVisibility(View.GONE);
        }

        // A new listener per bind captures this row's item, so a click refers to the group
        // currently shown.
        convertView.setOnClickListener(new GroupClickListener(data));
        if (this.mode == 1 || selectable) {
            holder.selectBox.setVisibility(View.VISIBLE);
            holder.selectBox.setTag(data);

            // setChecked fires the change listener, so the listener is detached first. Otherwise
            // restoring a recycled row's state would add or remove groups in selectedGroups.
            holder.selectBox.setOnCheckedChangeListener(null);
            holder.selectBox.setChecked(selectedGroups.containsKey(String.valueOf(data.getGroup_id())));
            holder.selectBox.setOnCheckedChangeListener(checkedListener);
        }

        // Runs after the block above, so the checkbox ends up visible only when selectable is
        // true, whatever mode holds.
        if (!selectable) {
            holder.selectBox.setVisibility(View.GONE);
        }

        return convertView;
    }

    class GroupClickListener implements View.OnClickListener {
        GroupInfoDto group;

        public GroupClickListener(GroupInfoDto group) {
            this.group = group;
        }

        @Override
        public void onClick(View v) {
            // The interceptor wins first. Then any selection mode blocks navigation. Then private
            // groups outside the user's own list get a toast instead of opening.
            if (clickInterceptor != null && clickInterceptor.shouldIntercept(group)) {
                return ;
            }
            if (GroupListAdapter2.this.mode == 1 || selectable) {
                return;
            }
            if (!selfList && "close".equals(group.getGroup_type())) {
                XKApplication.toastMsg("私密圈的信息是保密的哦~");
                return;
            }
            if (group != null) {
                long id = group.getGroup_id();
                GroupActivity.start(context, id);
            }
        }

    }

    /**
     * Hides every child of the strip, then shows and loads one child per parsed video, in order;
     * children must be ImageViews. Videos beyond the child count are skipped because getChildAt
     * returns null: five videos and four children show four covers. A null parse result leaves all
     * children hidden.
     */
    private void bindVideoImages(LinearLayout vListContainer, String vListStr) {
        LogUtil.info(TAG6, "initVideoImageList...videolist:" + vListStr);

        vListContainer.setVisibility(View.VISIBLE);
        List<VideoInfoDto> vList = parseVideoList(vListStr);

        int sCount = vListContainer.getChildCount();
        for (int i = 0; i < sCount; i++) {
            ImageView imageView = (ImageView) vListContainer.getChildAt(i);
            if (imageView != null) {
                LogUtil.info(TAG6, "set1 invisible, i:" + i);
                imageView.setVisibility(View.GONE);
            }
        }

        for (int i = 0; vList != null && i < vList.size(); i++) {
            ImageView imageView = (ImageView) vListContainer.getChildAt(i);
            final VideoInfoDto v = vList.get(i);
            if (imageView != null) {
                LogUtil.info(TAG6, "set2 invisible, i:" + i);
                imageView.setVisibility(View.VISIBLE);
                imageView.setBackgroundColor(EditTextUtil.getPlaceholderColor());
                imageLoader4.displayImage(v.getCover_url(), imageView, 0, 0);
            }
        }
    }

    /**
     * Returns null when the JSON can't be parsed; the exception is only logged, and
     * bindVideoImages treats null as no videos.
     */
    private List<VideoInfoDto> parseVideoList(String vListStr) {
        LogUtil.info(TAG6, "getVideoList...vListStr:" + vListStr);
        List<VideoInfoDto> vList = null;
        try {
            vList = JSON.parseArray(vListStr, VideoInfoDto.class);
        } catch (Exception e) {
            LogUtil.printException(TAG6, e);
        }
        return vList;
    }

    public void setClickInterceptor(ClickInterceptor clickInterceptor) {
        this.clickInterceptor = clickInterceptor;
    }

    public boolean isShowVideos() {
        return showVideos;
    }

    public void setShowVideos(boolean showVideos) {
        this.showVideos = showVideos;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Stores the mode value that getView and GroupClickListener compare against 1.
     */
    public void checkScrollState(int mode) {
        this.mode = mode;
    }

    public boolean isSelectable() {
        return selectable;
    }

    /**
     * Read on the next getView; rows already shown change only after the caller refreshes the
     * list.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public HashMap<String, GroupInfoDto> getSelectedGroups() {
        return selectedGroups;
    }

    /**
     * Replaces the map object itself, so GroupSelectionListener then writes directly into the
     * caller's map.
     */
    public void setSelectedGroups(HashMap<String, GroupInfoDto> selectedGroups) {
        this.selectedGroups = selectedGroups;
    }

    /**
     * True when the list shows the user's own groups. False turns on the private icon and the
     * click toast for "close" groups.
     */
    public boolean selfList = true;


}
