package com.garridor.manager;

/**
 * Stands where UserInfoManager, after a login, would ask for the follow id list (GetIdListReq
 * type 1). The list only feeds the top-user suggestions, which UserInfoManager keeps disabled, so
 * nothing is requested.
 */
class GetIdListReqHolder {

    static void ignore() {
    }
}
