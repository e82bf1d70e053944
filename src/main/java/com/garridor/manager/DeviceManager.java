/*
 * Singleton that forwards device registration requests, with its shared handler, to the
 * application's process worker. DeviceHandler accepts only the response code that matches
 * DeviceRegReq's resType, and onResponse then passes the response to the DeviceCallback stored on
 * the originating request.
 */
package com.garridor.manager;

import android.os.Handler;
import android.os.Message;

import com.garridor.app.XKApplication;
import com.garridor.db.UserProtocol;
import com.garridor.dto.AdInfoDto;

import java.util.List;

public class DeviceManager {

  private static volatile DeviceManager instance = null;
  /**
   * The handler field's null initializer runs before this constructor body, so this assignment is
   * the one that sticks. The Handler binds to the looper of the thread that first calls
   * getInstance.
   */
  private DeviceManager() {
    handler = new DeviceHandler();
  }
  public static DeviceManager getInstance() {
    if (instance == null) {
      createInstance();
    }
    return instance;
  }
  private static synchronized void createInstance() {
    if (instance == null) {
      instance = new DeviceManager();
    }
  }

  public void sendRequest(DeviceRegReq req) {
    XKApplication.getApp().getProcessWork().work(handler, req);
  }

  DeviceHandler handler = null;



  class DeviceHandler extends Handler {
    String label = "";

    public DeviceHandler() {
      label = "DeviceManager_handler" + System.currentTimeMillis();
    }

    @Override
    public String toString() {
      return label;
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // 212001 matches DeviceRegReq's resType. The casts assume msg.obj is a DeviceInfoRes whose
      // orignReq is a DeviceRegReq.
      if (msg.what == 212001) {
        DeviceInfoRes res = (DeviceInfoRes) msg.obj;
        
        DeviceRegReq req = (DeviceRegReq) res.orignReq;
        req.getPlatform();
        onResponse(res);
      }
    }
  }

  /**
   * Delivery is skipped when the response carries no request or the request has no callback.
   */
  private void onResponse(DeviceInfoRes res) {
    DeviceRegReq req = (DeviceRegReq) res.orignReq;
    if (req != null && req.callback != null) {
      req.callback.onResult(res);
    }

  }

  public interface DeviceCallback {
    public void onResult(DeviceInfoRes res);
  }

  /**
   * Every instance gets the same reqType and resType pair. toString reports only deviceId plus the
   * base fields, not platform or callback.
   */
  public static class DeviceRegReq extends UserProtocol.BaseReq {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;

    public DeviceRegReq() {
      super();
      this.reqType = 112001;
      this.resType = 212001;
    }

    private String deviceId;

    public void setCallback(DeviceCallback callback) {
      this.callback = callback;
    }

    private DeviceCallback callback;
    private int platform;

    public int getPlatform() {
      return platform;
    }

    public void setPlatform(int platform) {
      this.platform = platform;
    }

    public String getDeviceId() {
      return deviceId;
    }

    public void setDeviceId(String deviceId) {
      this.deviceId = deviceId;
    }

    @Override
    public String toString() {
      return "regDeviceIdReq [deviceId=" + deviceId + ", toString()=" + super.toString() + "]";
    }
  }

  public static class DeviceInfoRes extends UserProtocol.BaseRes {
    @Override
    public String toString() {
      return "DeviceInfoRes [adList=" + adList + ", toString()=" + super.toString() + "]";
    }

    /**
     * Starts null, unlike the chat response lists, so callers must check it before iterating.
     */
    List<AdInfoDto> adList = null;

    public List<AdInfoDto> getAdList() {
      return adList;
    }

    public void setAdList(List<AdInfoDto> adList) {
      this.adList = adList;
    }



  }
}
