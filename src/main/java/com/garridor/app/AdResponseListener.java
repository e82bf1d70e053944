/*
 * Receives device-registration results and, when the request succeeded and was made with platform
 * 2, stores the returned ad list on the application.
 */
package com.garridor.app;

import com.garridor.manager.DeviceManager;

class AdResponseListener implements DeviceManager.DeviceCallback {

    final XKApplication app;

    AdResponseListener(XKApplication application) {
        app = application;
    }

    @Override
    public void onResult(DeviceManager.DeviceInfoRes res) {
        if (XKApplication.checkResMsgSuc(res.resCode)) {
            // Assumes the originating request is a DeviceRegReq; any other request type fails this
            // cast.
            DeviceManager.DeviceRegReq deviceRegReq = (DeviceManager.DeviceRegReq) res.orignReq;
            if (deviceRegReq.getPlatform() == 2) {
                app.adList = res.getAdList();

            }
        }
    }
}
