/*
 * Fires scroll callbacks as rows are bound. The subclass getView implementations call this getView
 * first with the row's position, and checkScrollState compares that position with getCount to call
 * the end or top listener. It also keeps the context, a layout inflater and the application's
 * image request manager for subclasses.
 */
package com.garridor.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garridor.adapter.base.ClickAction;
import com.garridor.app.XKApplication;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.util.LogUtil;

public abstract class BaseListAdapter extends BaseAdapter {

  ClickAction             endScrollListener;   //滚动到底部回调
  ScrollCallback          firstScrollCallback; //滚动到顶回调
  protected Context       context;
  protected LayoutInflater inflater;
  private static final String TAG = "XKBaseAdapter";
  protected ImageRequestManager imageLoader;

  public BaseListAdapter(Context context, ClickAction actionListener) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    // The ClickAction given here becomes the end-of-scroll listener, and setEndScrollListener can
    // replace it later.
    this.endScrollListener = actionListener;
    imageLoader = XKApplication.getApp().getProcessWork().getImageRequestManager();
  }

  public void setEndScrollListener(ClickAction listener) {
    this.endScrollListener = listener;
  }

  public void setScrollTopListener(ScrollCallback l) {
    this.firstScrollCallback = l;
  }

  private void startActivityByClassName(String classFullPath) {
    Log.i(TAG, "startActFun...classFullPath:" + classFullPath);
    Intent intent = new Intent();
    intent.setClassName(context, classFullPath);
    context.startActivity(intent);
  }

  public interface ScrollCallback {
    public void onScroll();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    checkScrollState(position);

    return null;
  }

  /**
   * Runs on every bind, so scrolling back to an edge fires the callback again. The checks exclude
   * each other: with one row, position 0 equals getCount()-1, so only the end listener fires and
   * the top callback never does.
   */
  private void checkScrollState(int pos) {
    LogUtil.info(TAG, "checkIfScrollState....pos:" + pos + ",getCount:" + getCount() + " listViewL:" + endScrollListener);
    if (pos == getCount() - 1) {
      if (endScrollListener != null) {
        LogUtil.info(TAG, "onScrollEnd....call back...");
        endScrollListener.execute();
      }
    } else if (pos == 0) {
      if (firstScrollCallback != null) {
        LogUtil.info(TAG, "onScrollFirst....call back...");
        firstScrollCallback.onScroll();
      }
    }
  }

}
