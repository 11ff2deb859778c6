package com.welnetec.clearpro.util;

import com.longbo.wsclean.StringDecoder;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestSigner2 {
	private static final String TAG = RequestSigner2.class.getName();

	public static String getTimestamp() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	public static String getRandomCode() {
		int d = (int) ((Math.random() * 9 + 1) * 100000);
		return String.valueOf(d);
	}

	public static String sign(String deviceId, String timestamp,
			String randomCode, String key, String secret) {

		List<String> values = new ArrayList<String>();
		values.add(deviceId);
		values.add(timestamp);
		values.add(randomCode);
		values.add(key);
		values.add(secret);

		Collections.sort(values);

		String source = "";
		for (int i = 0; i < values.size(); i++) {
			source += values.get(i);
		}

		return digestHex(source);
	}

	/**
	 * 把指定的字符串进行哈希，返回小写十六进制字符串
	 */
	private static String digestHex(String source) {
		// 结果
		String result = null;
		// 进行哈希处理
		if (source != null && source.length() != 0) {
			try {
				/*
				 * 步骤1，求得摘要对象
				 */
				MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(""));
				/*
				 * 步骤2，使用指定的字节更新摘要
				 */
				md.update(source.getBytes());
				/*
				 * 步骤3，完成哈希计算，求得存放结果的字节数组
				 */
				byte[] bytes = md.digest();
				/*
				 * 步骤4，将得到的字节数组变成字符串返回
				 */
				StringBuffer buffer = new StringBuffer();
				for (byte b : bytes) {
					buffer.append(Integer.toString((b & 0xFF) + 0x100, 16)
							.substring(1));
				}
				result = buffer.toString().toLowerCase();
			} catch (Exception ex) {
			}
		}
		return result;
	}
}
