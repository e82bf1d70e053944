/*
 * Holds the videos of one list type and binds each to a MainPageItem row, preferring the locally
 * stored copy except in TYPE_OTHER lists. The adapter itself handles row taps: it reports an event
 * for the list type, calls requestVideoOptRemove with the video's id, then opens a screen chosen
 * by the operation type. Long presses go to the callback set here. resetListData, appendListData
 * and cutAndUnique all change the same list that getVideos returns.
 */
package com.garridor.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.garridor.activity.GroupActivity;
import com.garridor.activity.R;
import com.garridor.activity.UserHomePageArc;
import com.garridor.activity.VideoDetailArc;
import com.garridor.activity.WebViewActivity;
import com.garridor.adapter.base.ClickAction;
import com.garridor.app.XKApplication;
import com.garridor.db.LocalDataStore;
import com.garridor.dto.VideoInfoDto;
import com.garridor.main.MainPageItem;
import com.garridor.manager.VideoInfoManager;
import com.garridor.util.CommonUtils;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListAdapter extends BaseListAdapter implements View.OnClickListener  {

	public static final String TAG3 = "VideoMPAdapter";
	private List<VideoInfoDto> videos; //各列表数据
    /**
     * One instance serves every row; it reads longClickCallback at press time, so a callback set
     * after rows exist still applies.
     */
    View.OnLongClickListener longClickListener = new VideoLongClickListener(this);
    ItemLongClickCallback longClickCallback;

    private int listType;
    //各列表的类型
    public static final int TYPE_HOT      = 1; //热播视频列表
    public static final int TYPE_FOLLOW   = 2; //关注人的视频列表
    public static final int TYPE_SELF     = 3;
    public static final int TYPE_LIKE     = 4; //喜欢视频列表
    /**
     * No tap event is reported for TYPE_OTHER, and its rows are shown exactly as given, without
     * the local store lookup.
     */
    public static final int TYPE_OTHER    = 5;

    LocalDataStore videoStore;
    public VideoListAdapter(Context context, ClickAction actionListener, int lType) {
        super(context, actionListener);
        listType = lType;
        initData();
        videoStore = XKApplication.getApp().getProcessWork().getDataStore();
      }

    public List<VideoInfoDto> getVideos() {
        return videos;
    }

    //获取此视频列表中最大的videoId
    public int getMaxVideoId(){
        int videoId = 0;
        for (VideoInfoDto dto : videos) {
            videoId = dto.getId() > videoId ? dto.getId() : videoId;
        }
        return videoId;
    }

    //获取列表最后一个视频
    public VideoInfoDto getLastVideo(){
        return getVideos().size() > 0 ? getVideos().get(getVideos().size() - 1) : null;
    }


    private void initData() {
        LogUtil.info(TAG3, "initAdapter...");
        videos = new ArrayList<VideoInfoDto>();
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int pos) {
        return videos.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // The base class needs only the position, to fire scroll callbacks.
      super.getView(position, null,null);
      MainPageItem item = null;
      // Listeners and the ImageTag are attached only when a row is inflated; recycled rows keep
      // them, so a tap reads the row's current dto rather than a position.
      if (convertView == null) {
        item =  (MainPageItem) inflater.inflate(R.layout.adapter_main_page_videolist, null);
        item.setOnClickListener(this);
        item.setOnLongClickListener(longClickListener);
        item.setTag(new ImageTag());
      } else {
        item = (MainPageItem) convertView;
      }
      ImageTag tag = (ImageTag) item.getTag();
      VideoInfoDto tmp = (VideoInfoDto) getItem(position);
      if(listType != TYPE_OTHER) {
        // Looks the video up by video_id and uses the stored copy when one exists, otherwise the
        // list entry.
        VideoInfoDto dto = videoStore.queryVideo(tmp.getVideo_id());
        if (dto != null) {
          tmp = dto;
        }
      }
      // Pending cover and head loads for the row's previous keys are dropped before new keys are
      // issued for this bind.
      XKApplication.getApp().getProcessWork().getImageRequestManager().removeLoading(tag.coverKey);
      XKApplication.getApp().getProcessWork().getImageRequestManager().removeLoading(tag.headKey);
      tag.coverKey = CommonUtils.generateUniqueId();
      tag.headKey = CommonUtils.generateUniqueId();
      item.setData(tmp, listType, tag.headKey,tag.coverKey);

    	return item;
    }

    @Override
    public void onClick(View v) {
      VideoInfoDto tmpItemData = ((MainPageItem) v).getDto();
      Bundle bundle = new Bundle();
      bundle.putSerializable("videoInfo", tmpItemData);
      //事件回报
      switch (listType) {
        case TYPE_HOT: {
          EventReporter.reportEvent(context, "mainpage_hot_video_click");
          break;
        }
        case TYPE_FOLLOW: {
          EventReporter.reportEvent(context, "mainpage_follow_video_click");
          break;
        }
        case TYPE_SELF: {
          EventReporter.reportEvent(context, "userhome_self_video_click");
          break;
        }
        case TYPE_LIKE: {
          EventReporter.reportEvent(context, "userhome_like_video_click");
          break;
        }
      }
      LogUtil.info(TAG3, "onClick...tmpItemData:" + tmpItemData);
      // Runs for every tap, before routing and whatever the list type.
      VideoInfoManager.getInstance().requestVideoOptRemove(tmpItemData.getVideo_id());
      // 101 opens the video detail screen and 104 the group screen for to_id, 102 the user's home
      // page and 103 a web view; any other value opens VideoDetailArc with the whole dto in the
      // bundle under videoInfo.
      switch(tmpItemData.getOperation_type()){
      	case 101:{
      		VideoDetailArc.start(context, tmpItemData.getTo_id());
      		break;
      	}
      	case 102:{
      		UserHomePageArc.start(tmpItemData.getTo_id());
      		break;
      	}
      	case 103:{
          // A null or empty to_url makes the tap do nothing after the event and the removal
          // request.
          if (tmpItemData.getTo_url() != null && !"".equals(tmpItemData.getTo_url())) {
            WebViewActivity.startWebView(context, tmpItemData.getTo_url());
          }
      		break;
      	}
      	case 104:{
          GroupActivity.start(context,tmpItemData.getTo_id());
      		break;
      	}
      	default:{
          startActivityByName(VideoDetailArc.class.getName(), bundle);
      	}
      		
      }

    }

    public void startActivityByName(String classFullPath, Bundle bundle) {
        LogUtil.info(TAG3, "startActFun...classFullPath:" + classFullPath + ",bundle:" + bundle);

        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClassName(context, classFullPath);
        context.startActivity(intent);
    }

    class ImageTag {
        String headKey;
        String coverKey;
    }

    /**
     * Replaces the contents in place, so the list returned by getVideos stays the same object.
     * Unlike appendListData, it does not call notifyDataSetChanged.
     */
    public void resetListData(List<VideoInfoDto> dataList) {
        LogUtil.info(TAG3, "resetListData...list.size:" + dataList.size());
        videos.clear();
        videos.addAll(0,dataList);
        onListChanged(dataList);
    }

    public void startActivityByName(String classFullPath) {
        startActivityByName(classFullPath,null);
    }

    //追加Footer数据
    public void appendListData(List<VideoInfoDto> appendList) {
          LogUtil.info(TAG3, "[appendListData]..." + "localList.size:" + videos.size() + "appendlist.size:" + appendList.size());
          //去重
           LogUtil.info(TAG3, "appendListData... appendlist:"+ appendList);
           printListIds();
           // indexOf uses VideoInfoDto.equals: an equal entry is replaced at its own position, and
           // anything else is appended. Example: [A, B] with [B2, C], where B2 equals B, gives [A,
           // B2, C].
           for (VideoInfoDto newDto : appendList) {
              int index = videos.indexOf(newDto); // 可能需要用id, comment 比较
              LogUtil.info(TAG3, "[appendListData]...index:"+ index);
              if(index >= 0)
                videos.set(index, newDto);
              else {
                  videos.add(newDto);
              }

           }
         onListChanged(appendList);
         LogUtil.info(TAG3, "appendListData...listData.size:" + videos.size());
         notifyDataSetChanged();
          printListIds();
      }


    private void onListChanged(List<VideoInfoDto> changeList) {
    }

  //列表不足指定条数时，用已有列表中不重复的视频补足，最多到指定条数
    public void cutAndUnique(List<VideoInfoDto> header, int cutDuration) {
        // Adds entries to the caller's header list itself, then copies it into videos. Example: a
        // header of 2 with cutDuration 5 and videos [v1, v2, v3, v4], where v1's video_id is
        // already in header, adds v2, v3 and v4 and stops at 5.
        LogUtil.info(TAG3, "[cutAndUnique]...start.list.size()" + header.size() + ",max:" + cutDuration);
        if (header.size() < cutDuration) {
          // Used as a set of header video_ids. Uniqueness is checked only against header, so
          // duplicates inside videos can both be added.
          Map<String, String> headerIdMap = new HashMap<String, String>();
          for (VideoInfoDto dto : header) {
              headerIdMap.put(String.valueOf(dto.getVideo_id()), "");
          }

          for (VideoInfoDto videoInfo : videos) {
            if (!headerIdMap.containsKey(String.valueOf(videoInfo.getVideo_id()))) {
              header.add(videoInfo);

              if (header.size() >= cutDuration){
                break;
              }
            }
          }
          // Cleared only after the loop, since the loop reads from videos.
          videos.clear();
          videos.addAll(header);

          LogUtil.info(TAG3,"[cutAndUnique]....listSize:" + videos.size());
          for (VideoInfoDto tmpDto : videos) {
            LogUtil.info(TAG3,"[cutAndUnique]...curr list vid:" + tmpDto.getVideo_id());
          }
          onListChanged(header);
          LogUtil.info(TAG3,"[cutAndUnique]...end.listData.size:" + videos.size());
          printListIds();
        } else {
          // At or above cutDuration the header is taken whole, with no trimming.
          videos.clear();
          videos.addAll(header);
        }
      }

    /**
     * Logs how many times each video_id occurs, so a count above 1 shows a duplicate in the list.
     */
    private void printListIds(){
        Map<String,Integer> cntMap = new HashMap<String,Integer>();
        String key;
        for(VideoInfoDto dto : videos){
            key = String.valueOf(dto.getVideo_id());
            if(!cntMap.containsKey(key)){
                cntMap.put(key,1);
            } else {
                cntMap.put(key,cntMap.get(key) + 1);
            }
        }

        LogUtil.info(TAG3,"[printListId]....cntMap:" + cntMap.toString());
    }


    public static interface ItemLongClickCallback{
        public void onItemLongClick(VideoInfoDto dto);
    }

    /**
     * Sets the long-click callback.
     */
    public void setItemLongClickCallback(ItemLongClickCallback l){
        this.longClickCallback = l;
    }

}
