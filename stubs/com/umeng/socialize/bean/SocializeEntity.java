package com.umeng.socialize.bean;

/**
 * Stand-in for the umeng social entity (com.umeng.socialize.bean.SocializeEntity) handed to the share and
 * client listeners; the app reads nothing from it.
 */
public class SocializeEntity {
}
