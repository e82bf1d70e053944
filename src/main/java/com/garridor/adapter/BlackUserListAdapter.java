/*
 * Lists users, each row with an add-to-blacklist or remove-from-blacklist button, and sends the
 * chosen operation to the server. A tap posts a PostUserOptReq through sendRequest with the one
 * shared handler. When ResultHandler sees success, changeListViewStatus updates the user's
 * infoType and refreshItemView rebinds the visible row. dataList is public and filled by callers.
 * The in-place refresh happens only after setListView.
 */
package com.garridor.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.activity.UserHomePageArc;
import com.garridor.adapter.base.ClickAction;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.XKApplication;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.db.UserProtocol.PostUserOptReq;
import com.garridor.db.UserProtocol.SimpleRes;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;
import com.garridor.view.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BlackUserListAdapter extends BaseListAdapter {

  private static final String TAG2 = "BlackUserListAdapter";

  public BlackUserListAdapter(Context context, ClickAction listener) {
    super(context, listener);
  }

  public List<BaseUserInfoDto> dataList = new ArrayList<BaseUserInfoDto>();

  @Override
  public int getCount() {
    return dataList.size();
  }

  @Override
  public Object getItem(int pos) {
    return dataList.get(pos);
  }

  @Override
  public long getItemId(int pos) {
    return 0;
  }

  public void setListView(ListView l) {
    this.listView = l;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Called first so the base class can fire its scroll callbacks for this position; its null
    // return is ignored.
    super.getView(position, convertView, parent);
    LogUtil.info(TAG2, "getView...pos:" + position);
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.adapter_black_user_list, null);
      ViewHolder holder = new ViewHolder();
      holder.head = (CircleImageView) convertView.findViewById(R.id.head_iv);
      holder.vip = (ImageView) convertView.findViewById(R.id.vip_iv);
      holder.userName = (TextView) convertView.findViewById(R.id.user_name_tv);
      holder.userDesc = (TextView) convertView.findViewById(R.id.user_desc_tv);
      holder.removeLayout = (RelativeLayout) convertView.findViewById(R.id.remove_black_user_rl);
      holder.addLayout = (RelativeLayout) convertView.findViewById(R.id.add_black_user_rl);
      holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_rl);
      convertView.setTag(holder);
    }
    ViewHolder tag = (ViewHolder) convertView.getTag();

    BaseUserInfoDto dto = dataList.get(position);
    bindItem(tag, dto);

    // A new listener per bind ties taps to this row's current user; a recycled view would
    // otherwise act on the user it showed before.
    RowClickListener rClickListener = new RowClickListener(dto);
    tag.removeLayout.setOnClickListener(rClickListener);
    tag.addLayout.setOnClickListener(rClickListener);
    tag.rootLayout.setOnClickListener(rClickListener);
    return convertView;
  }

  class ViewHolder {
    CircleImageView head;
    ImageView       vip;
    TextView        userName;
    TextView        userDesc;
    String imageKey;
    RelativeLayout  addLayout, removeLayout, rootLayout;
  }

  private void bindItem(ViewHolder tag, BaseUserInfoDto dto) {
    ImageRequestManager loader = XKApplication.getApp().getProcessWork().getImageRequestManager();
    // Drops the load keyed to this holder's previous bind, then issues a new key for this user's
    // head image, so each load belongs to one bind.
    loader.removeLoading(tag.imageKey);
    tag.imageKey = CommonUtils.generateUniqueId();
    loader.loadImage(dto.getHead_url(), tag.head, R.drawable.defaut_head, R.drawable.defaut_head, tag.imageKey);
    tag.userName.setText(dto.getName());
    tag.userDesc.setText(dto.getDesc_user());
    long userId = CurrentUserStore.getInstance().getCurrUserId();
    // The signed-in user's own row hides both buttons, and INVISIBLE keeps their space; a current
    // id of 0 matches no row.
    if (userId != 0 && userId == dto.getUid()) {
      tag.addLayout.setVisibility(View.INVISIBLE);
      tag.removeLayout.setVisibility(View.INVISIBLE);
    } else {
      // 1001: 已在黑名单中
      if (dto.getInfoType() == 1001) {
        tag.removeLayout.setVisibility(View.VISIBLE);
        tag.addLayout.setVisibility(View.INVISIBLE);
      } else {
        tag.addLayout.setVisibility(View.VISIBLE);
        tag.removeLayout.setVisibility(View.INVISIBLE);
      }
    }

    // Reset on every bind so a recycled row does not keep an earlier user's badge.
    tag.vip.setVisibility(View.GONE);
    if (dto.getIf_verify() != 0) {
      tag.vip.setVisibility(View.VISIBLE);
    }

  }

  private void openUserHome(long uid) {
    Intent intent = new Intent();
    intent.setClass(XKApplication.getContext(), UserHomePageArc.class);
    // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("userId", String.valueOf(uid));
    XKApplication.getApp().startActivity(intent);
  }

  class RowClickListener implements View.OnClickListener {
    private BaseUserInfoDto user;

    public RowClickListener(BaseUserInfoDto user) {
      this.user = user;
    }

    @Override
    public void onClick(View v) {
      // The request is built for every tap, but only the two button cases send it; a tap on the
      // row itself opens the user's home page.
      PostUserOptReq req = new PostUserOptReq();
      req.reqType = 105002;
      req.resType = 205002;
      req.setUserId(user.getUid());
      switch (v.getId()) {
        case R.id.root_rl: {
          openUserHome(user.getUid());
          break;
        }
        case R.id.remove_black_user_rl: { //移除黑名单
          req.setOptType(202);
          XKApplication.getApp().getProcessWork().sendRequest(handler, req);
          break;
        }
        case R.id.add_black_user_rl: { //加入黑名单
          req.setOptType(201);
          XKApplication.getApp().getProcessWork().sendRequest(handler, req);
          break;
        }

      }
    }

  }

  /**
   * One handler serves every row; results find their user through the original request carried in
   * the response, not by row.
   */
  Handler handler = new ResultHandler();

  private class ResultHandler extends Handler {
    String cacheKey = "adapter_black_list" + System.currentTimeMillis();

    @Override
    public String toString() {
      return cacheKey;
    }

    @Override
    public void handleMessage(Message msg) {
      LogUtil.info(TAG2, "handleMessage...msg:" + msg);
      switch (msg.what) {
        // This is the same number the click listener sets as resType. Code 1 applies the change,
        // 1002 gives the network-error toast, and any other code gives the busy toast.
        case 205002: {
          SimpleRes result = (SimpleRes) msg.obj;
          if (result.resCode == 1) {
            PostUserOptReq orignReq = (PostUserOptReq) result.orignReq;
            changeListViewStatus(orignReq.getUserId(), orignReq.getOptType());
          } else if (result.resCode == 1002) {
            XKApplication.toastNetErr();
          } else {
            XKApplication.toastNetBusy();
          }
          break;
        }
      }
    }
  }

  /**
   * Stops at the first entry with that uid. Opt type 201 sets infoType 1001, which bindItem shows
   * with the remove button; 202 sets 1000 and the add button shows. No match leaves the list and
   * the views untouched.
   */
  private void changeListViewStatus(long userId, int optType) {
    LogUtil.info(TAG2, "chageListViewStatus...userId:" + userId + ",optType:" + optType);
    Iterator<BaseUserInfoDto> iterator = dataList.iterator();
    int index = -1;
    while (iterator.hasNext()) {
      BaseUserInfoDto dto = iterator.next();
      if (dto.getUid() == userId) {
        index = dataList.indexOf(dto);
        if (optType == 201) {
          dto.setInfoType(1001);
        } else if (optType == 202) {
          dto.setInfoType(1000);
        }
        break;
      }
    }
    if (index != -1) {
      refreshItemView(index);
      notifyDataSetChanged();
    }
  }

  ListView listView;

  /**
   * Rebinds one on-screen row. Example: first visible position 5 and pos 7 give child 2; pos 3
   * gives -2 and is skipped, as is a row past the last child, where getChildAt returns null.
   */
  public void refreshItemView(int pos) {
    if (listView != null) {
      int firstPos = listView.getFirstVisiblePosition();

      if (pos - firstPos >= 0) {
        View view = listView.getChildAt(pos - firstPos);
        // 该项不在屏幕上时没有对应的子视图
        if (view != null) {
          BaseUserInfoDto dto = dataList.get(pos);
          bindItem((ViewHolder) view.getTag(), dto);
        }
      }
    }
  }

}
