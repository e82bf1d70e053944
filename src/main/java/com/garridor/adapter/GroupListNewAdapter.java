/*
 * Shows group rows whose layout depends on the mode. Joined lists show a follow button labelled by
 * join status, recommended and top lists show counts and tags, and followed lists hide tags. Each
 * row also gets up to three video covers, each built on first use as a FrameLayout with a
 * new-video badge, and sized from the screen width read once per adapter. Clicks go to helper
 * listeners: rows open the group, tags open a tag list, and covers open the video. The follow
 * button sends a join request whose success comes back through GroupJoinResultListener into
 * onGroupOptResult.
 */
package com.garridor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garridor.activity.R;
import com.garridor.adapter.base.ClickAction;
import com.garridor.app.XKApplication;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.VideoInfoDto;
import com.garridor.manager.GroupManager;
import com.garridor.manager.GroupManager.GroupCallback;
import com.garridor.manager.GroupManager.GroupOptReq;
import com.garridor.util.CommonUtils;
import com.garridor.util.EditTextUtil;
import com.garridor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupListNewAdapter extends BaseListAdapter {
    public static final String TAG = "GroupListNewAdapter";
    /**
     * The click helpers find items in this list with indexOf, so an item must still be in it, by
     * equality, when its click arrives.
     */
    public List<GroupInfoDto> groups = new ArrayList<>();
    ImageRequestManager imageLoader3 = XKApplication.getApp().getProcessWork().getImageRequestManager();
    private static final int STATUS_JOINED = 1;
    private static final int STATUS_FOLLOWED = 2;
    /**
     * Values for mode, set through checkScrollState, that getView branches on. Any other value,
     * including the default 0, leaves row parts as the layout or the recycled row left them.
     */
    public static final int MODE_JOINED = 101;
    public static final int MODE_FOLLOWED = 102;
    public static final int MODE_RECOMMEND = 103;
    public static final int MODE_TOP = 104;
    private int mode;
    /**
     * One instance serves every row's tags, since it reads the tag from the clicked TextView's
     * text.
     */
    View.OnClickListener tagClickListener = new GroupTagClickListener(this);
    /**
     * Callback passed with every join request; it routes successful replies back to
     * onGroupOptResult.
     */
    GroupCallback joinListener = new GroupJoinResultListener(this);

    public int getMode() {
        return mode;
    }

    public GroupListNewAdapter(Context context, ClickAction clickAction) {
        super(context, clickAction);
    }

    /**
     * Stores the mode that getView branches on; rows already displayed change only when the list
     * is redrawn.
     */
    public void checkScrollState(int mode) {
        this.mode = mode;
    }
    public static final int MAX_VIDEO_COUNT = 3;

    /**
     * Optional. When null, cover clicks still open the video but skip this callback and the
     * play-history update.
     */
    OnGroupItemClickListener itemClickListener;

    public void setItemClickListener(OnGroupItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * One listener for all rows; it finds the group through the row's GridGroupViewHolder tag.
     */
    View.OnClickListener rowClickListener = new GroupRowClickListener(this);
    /**
     * Screen width in pixels, set by the instance initializer and used to size the covers.
     */
    int screenWidth;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        super.getView(position, convertView, parent);
        LogUtil.info(TAG, "getView....pos:" + position);
        // Only fresh rows are inflated. Recycled rows reuse the holder from their tag, which is
        // why every field below is reset on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_group_list_new, null);
            GridGroupViewHolder holder = new GridGroupViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.g_head_iv);
            holder.name = (TextView) convertView.findViewById(R.id.g_name_tv);
            holder.followCount = (TextView) convertView.findViewById(R.id.g_follow_cnt_tv);
            holder.followContainer = (LinearLayout) convertView.findViewById(R.id.g_follow_cnt_ll);
            holder.videoCount = (TextView) convertView.findViewById(R.id.g_v_cnt_tv);
            holder.followSubCount = (TextView) convertView.findViewById(R.id.g_follow_cnt_sub_tv);
            holder.videoListLayout = (LinearLayout) convertView.findViewById(R.id.g_v_list_ll);
            holder.tagsLayout = (LinearLayout) convertView.findViewById(R.id.tags_ll);
            holder.tagsContainer = (LinearLayout) convertView.findViewById(R.id.tags_comtainer_ll);
            holder.tagOne = (TextView) convertView.findViewById(R.id.tag_1_tv);
            holder.tagTwo = (TextView) convertView.findViewById(R.id.tag_2_tv);
            holder.tagThree = (TextView) convertView.findViewById(R.id.tag_3_tv);
            holder.followButton = (TextView) convertView.findViewById(R.id.follow_btn);
            convertView.setTag(holder);
        }

        GridGroupViewHolder holder = (GridGroupViewHolder) convertView.getTag();
        GroupInfoDto data = (GroupInfoDto) getItem(position);
        holder.group = data;

        // Resets to the default logo first, so a recycled row doesn't keep the previous group's
        // logo if the loader leaves it unchanged.
        holder.logo.setImageResource(R.drawable.default_g_logo);
        imageLoader3.displayImage(data.getLogo_url(), holder.logo, R.drawable.default_g_logo, R.drawable.default_g_logo);
        holder.name.setText(data.getGroup_name());
        holder.followCount.setText(CommonUtils.formatCount(data.getOrder_num()) + " 围观");
        holder.videoCount.setText(CommonUtils.formatCount(data.getVideo_num()) + " 作品");
        holder.followSubCount.setText(CommonUtils.formatCount(data.getOrder_num()) + " 围观");
        // The no-op listener makes the tag strip take taps itself, so taps between tags don't
        // reach the row listener and open the group.
        holder.tagsContainer.setOnClickListener(new GridGroupNoopClickListener(this));
        holder.tagOne.setOnClickListener(tagClickListener);
        holder.tagTwo.setOnClickListener(tagClickListener);
        holder.tagThree.setOnClickListener(tagClickListener);
        // Tags are cleared before splitting because rows are recycled; blank tag views then do
        // nothing on click, since GroupTagClickListener ignores empty text.
        holder.tagOne.setText("");
        holder.tagTwo.setText("");
        holder.tagThree.setText("");

        // Comma-separated tags, at most three shown: "a,b,c,d" fills all three views and drops d,
        // while "a" fills only the first.
        String tag = data.getTag();
        if (tag != null && tag.length() > 0) {
            String[] tagName = tag.split(",");
            if (tagName.length >= 1) {
                holder.tagOne.setText(tagName[0]);
            }
            if (tagName.length >= 2) {
                holder.tagTwo.setText(tagName[1]);
            }
            if (tagName.length >= 3) {
                holder.tagThree.setText(tagName[2]);
            }
        }

        // Labels appear only in MODE_JOINED. Status 1 and 2 get grey text with no background, and
        // status 3 gets the green button that GroupJoinClickListener acts on. Any other status
        // keeps the recycled row's button look.
        if (mode == MODE_JOINED) {
            holder.followSubCount.setVisibility(View.GONE);
            holder.videoCount.setVisibility(View.GONE);
            holder.followContainer.setVisibility(View.VISIBLE);
            holder.tagsLayout.setVisibility(View.VISIBLE);
            holder.followButton.setVisibility(View.VISIBLE);
            if (data.getJoinStatus() == 1) {
                holder.followButton.setBackgroundColor(0);
                holder.followButton.setTextColor(Color.rgb(137,137,137));
                holder.followButton.setText("已加入");
            } else if (data.getJoinStatus() == 3) {
                holder.followButton.setBackgroundResource(R.drawable.r_24_round_green);
                holder.followButton.setTextColor(Color.WHITE);
                holder.followButton.setText("围观");
            } else if (data.getJoinStatus() == 2) {
                holder.followButton.setBackgroundColor(0);
                holder.followButton.setTextColor(Color.rgb(137,137,137));
                holder.followButton.setText("已围观");
            }
        } else if (mode == MODE_RECOMMEND || mode == MODE_TOP) {
            holder.followButton.setVisibility(View.GONE);
            holder.followContainer.setVisibility(View.GONE);
            holder.videoCount.setVisibility(View.VISIBLE);
            holder.followSubCount.setVisibility(View.VISIBLE);
            holder.tagsLayout.setVisibility(View.VISIBLE);
        } else if (mode == MODE_FOLLOWED) {
            holder.followButton.setVisibility(View.GONE);
            holder.tagsLayout.setVisibility(View.GONE);
            holder.followContainer.setVisibility(View.GONE);
            holder.followSubCount.setVisibility(View.VISIBLE);
            holder.videoCount.setVisibility(View.VISIBLE);
        }

        // A fresh listener per bind captures this item, so the request uses the group currently
        // shown.
        holder.followButton.setOnClickListener(new GroupJoinClickListener(this, data));

        // The new-video badge is suppressed for joined lists.
        boolean ifShowPlay = true;
        if (mode == MODE_JOINED) {
            ifShowPlay = false;
        }

        bindVideoImages(ifShowPlay, holder.videoListLayout, data);

        convertView.setOnClickListener(rowClickListener);

        return convertView;
    }

    public interface OnGroupItemClickListener {
        void onItemClick(BaseAdapter adapter, GroupInfoDto gInfo, long vId);
    }

    /**
     * Reached from GroupJoinResultListener only after a successful 3001 reply. For group operation
     * 101, it shows a toast and asks GroupManager to refresh its data. It then sets role 101 on
     * every list item with the request's group id and redraws. Other operation types do nothing.
     */
    void onGroupOptResult(GroupOptReq optReq) {
        switch (optReq.getGroupOptType()) {
            case 101: {
                XKApplication.toastMsg("已围观");
                notifyGroupInfoChanged();
                for (GroupInfoDto gInfo : groups) {
                    if (gInfo.getGroup_id() == optReq.getGroupId()) {
                        gInfo.setRole(101);
                    }
                }
                notifyDataSetChanged();
                break;
            }
        }
    }

    private void notifyGroupInfoChanged() {
        LogUtil.info(TAG, "onGroupInfoChanaged...");
        GroupManager.getInstance().refreshGroupData();
    }

    /**
     * Fills a row's cover strip. On first use it builds MAX_VIDEO_COUNT FrameLayouts, each holding
     * a cover view with id 2 and a badge view with id 1. The ids are looked up inside each frame,
     * so repeating them across frames doesn't clash. Then every cover is reset to the no-video
     * image with its badge hidden. Finally, the first min(3, videos) frames get their covers,
     * click listeners and badges.
     */
    private void bindVideoImages(boolean ifShowPlay, LinearLayout vListContainer, GroupInfoDto gInfo) {
        // init image area
        String vListStr = gInfo.getVideo_list();
        LogUtil.info(TAG, "initVideoImageList...videolist:" + vListStr);

        vListContainer.setVisibility(View.VISIBLE);
        List<VideoInfoDto> vList = parseVideoList(vListStr);
        // Square side for each cover: the screen width minus a fixed margin, divided by three. For
        // example, if dipToPx(17) gave 51 on a 1080-pixel screen, each side is (1080 - 51) / 3 =
        // 343 pixels. Frames are sized only when created.
        int v_image_wh = (screenWidth - CommonUtils.dipToPx(17)) / 3;
        LogUtil.info(TAG, "initVideoImageList...v_image_wh:" + v_image_wh);
        // Adds frames until the strip holds three children; a strip that already has three skips
        // this loop.
        while (vListContainer.getChildCount() < GroupListNewAdapter.MAX_VIDEO_COUNT) {
            FrameLayout vContainer = new FrameLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(v_image_wh, v_image_wh);
            params.setMargins(CommonUtils.dipToPx(2), 0, CommonUtils.dipToPx(2), 0);
            vContainer.setLayoutParams(params);

            ImageView coverV = new ImageView(context);
            coverV.setScaleType(ImageView.ScaleType.CENTER_CROP);
            coverV.setLayoutParams(new FrameLayout.LayoutParams(v_image_wh, v_image_wh));
            coverV.setId(2);
            coverV.setImageResource(R.drawable.ic_no_video);
            vContainer.addView(coverV);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            fParams.gravity = Gravity.RIGHT | Gravity.TOP;
            imageView.setLayoutParams(fParams);
            imageView.setTag(1);
            imageView.setId(1);
            imageView.setImageResource(R.drawable.v_new);
            vContainer.addView(imageView);

            imageView.setVisibility(View.INVISIBLE);
            vListContainer.addView(vContainer);
        }

        // Reset pass, so a row reused for a group with fewer videos doesn't keep the earlier
        // covers or badges.
        int sCount = vListContainer.getChildCount();
        for (int i = 0; i < sCount; i++) {
            FrameLayout frameLayout = (FrameLayout) vListContainer.getChildAt(i);
            if (frameLayout != null) {
                LogUtil.info(TAG, "set1 invisible, i:" + i);
                ImageView coverV = (ImageView) frameLayout.findViewById(2);
                ImageView imageView = (ImageView) frameLayout.findViewById(1);
                coverV.setImageResource(R.drawable.ic_no_video);
                imageView.setVisibility(View.INVISIBLE);
            }
        }

        // Uses at most MAX_VIDEO_COUNT videos: seven videos give 3, while two give 2 and leave the
        // third frame showing the no-video image. parseVideoList never returns null, so size()
        // always has a list to read.
        int vSize = GroupListNewAdapter.MAX_VIDEO_COUNT < vList.size() ? GroupListNewAdapter.MAX_VIDEO_COUNT : vList.size();
        LogUtil.info(TAG, "set2 invisible imageCnt:" + vSize);

        for (int i = 0; i < vSize; i++) {
            FrameLayout frameLayout = (FrameLayout) vListContainer.getChildAt(i);
            frameLayout.setVisibility(View.VISIBLE);
            final VideoInfoDto vInfo = vList.get(i);
            ImageView coverV = (ImageView) frameLayout.findViewById(2);
            ImageView imageView = (ImageView) frameLayout.findViewById(1);
            LogUtil.info(TAG, "set3 invisible, i:" + i);
            if (coverV != null) {
                LogUtil.info(TAG, "set4 invisible, i:" + i);
                // When the cover view's tag differs from this video's cover URL, the old bitmap is
                // cleared and a placeholder color shown. A reused row therefore doesn't show
                // another video's cover until the loader replaces it.
                if (!vInfo.getCover_url().equals(coverV.getTag())) {
                    coverV.setBackgroundColor(EditTextUtil.getPlaceholderColor());
                    coverV.setImageBitmap(null);
                }
                imageLoader3.displayImage(vInfo.getCover_url(), coverV, 0, 0);
                // Each cover gets its own listener carrying this group and video.
                coverV.setOnClickListener(new GroupVideoClickListener(this, gInfo, vInfo));
            }
            boolean ifPlayed = gInfo.isVideoPlayed(vInfo.getVideo_id(), vInfo.getPublish_time());
            LogUtil.info(TAG, "set6 ifPlayed:" + ifPlayed + " ,gInfo:" + gInfo);
            // The badge shows only when the video is unplayed, the group's join status is not 3,
            // and the mode is not joined; otherwise it is set to GONE.
            if (!ifPlayed && gInfo.getJoinStatus() != 3 && ifShowPlay) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns an empty list if parsing throws or yields nothing; the exception is only logged.
     */
    private List<VideoInfoDto> parseVideoList(String vListStr) {
        LogUtil.info(TAG, "getVideoList...vListStr:" + vListStr);
        List<VideoInfoDto> vList = null;
        try {
            vList = JSON.parseArray(vListStr, VideoInfoDto.class);
        } catch (Exception e) {
            LogUtil.printException(TAG, e);
        }
        return vList != null ? vList : new ArrayList<VideoInfoDto>();
    }

    @Override
    public boolean hasStableIds() {
        return false;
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
     * Row view cache stored as the row's tag; GroupRowClickListener reads group from it to know
     * which group was tapped.
     */
    class GridGroupViewHolder {
        TextView name;
        TextView videoCount;
        TextView followCount;
        ImageView logo;
        LinearLayout tagsLayout;
        LinearLayout followContainer;
        LinearLayout tagsContainer;
        TextView followSubCount;
        TextView followButton;

        TextView tagOne;
        TextView tagTwo;
        TextView tagThree;
        LinearLayout videoListLayout;
        GroupInfoDto group;
    }

    WindowManager windowManager;
    {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
    }


    boolean selectionEnabled = false;

}
