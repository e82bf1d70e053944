/*
 * Hashes a fixed sample string with CommonUtils.md5 and prints the input and its result.
 */
package com.garridor.demo;

import com.garridor.util.CommonUtils;

/**
 * MD5加密例子
 */
public class DecodeDemo {
	static void showDecoded() {
		String tmp = "dddd";
		String rs = CommonUtils.md5(tmp);
		System.out.println("tmp:" + tmp);
		System.out.println("rs:" + rs);

	}
}
