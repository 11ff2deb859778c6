/*
 * Builds request signatures and related values. An instance collects pairs through put.
 * buildSigned optionally sorts the keys and joins them as key=value, adding the separator when one
 * is set. It then appends keyName= and the secret and hashes the whole string to hex, uppercased
 * when upperCase is set. Static helpers give a seconds timestamp, a six-digit random code, a
 * device identifier, and a second signature that sorts five values and hashes them joined
 * together.
 */
package com.welnetec.clearpro.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.longbo.wsclean.StringDecoder;

import java.lang.reflect.Array;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RequestSigner {
	private static final String EMPTY = StringDecoder.decode("");

	private Map<String, String> params = new HashMap<>();
	/**
	 * keys keeps insertion order and duplicates, while params keeps only the last value per key,
	 * so a repeated key is emitted twice with its latest value.
	 */
	private List<String> keys = new ArrayList<>();
	/**
	 * Only sortKeys starts true; upperCase defaults to false.
	 */
	private boolean upperCase, sortKeys = true;
	/**
	 * 0 writes key= before each value and before keyName; any other value writes the values alone.
	 */
	private int keyVisibility = 0;
	private String separator = StringDecoder.decode("");

	public RequestSigner put(String key, String value) {
		params.put(key, value);
		keys.add(key);
		return this;
	}

	public String sign() {
		return buildSigned(StringDecoder.decode(""), EMPTY);
	}

	public String buildSigned(String keyName, String secret) {
		StringBuilder builder = new StringBuilder();
		// Sorting changes keys in place, so a later toQueryString call also sees the sorted order.
		if (sortKeys)
			Collections.sort(keys, new KeyComparator());
		for (int i = 0, size = keys.size(); i < size; i++) {
			String key = keys.get(i);

			if (keyVisibility == 0) {
				builder.append(key).append('=');
			}
			builder.append(params.get(key));
			// The separator goes after every pair, including the last one.
			if (!RequestSigner.isEmpty(separator))
				builder.append(separator);
		}
		if(keyName != null && keyVisibility == 0)
			builder.append(keyName).append('=');
		// When keyName is null, the secret directly follows the last value or separator.
		String s = md5(builder.append(secret).toString());
		return upperCase ? s.toUpperCase() : s;
	}

	/**
	 * Unlike buildSigned, it always writes key names and never sorts. A null keyName is appended
	 * as the text "null".
	 */
	public String toQueryString(String keyName, String secret) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0, size = keys.size(); i < size; i++) {
			String key = keys.get(i);
			builder.append(key).append('=').append(params.get(key)).append('&');
		}
		return builder.append(keyName).append('=').append(secret).toString();
	}


	private static <T> boolean isEmpty(T d) {
		if (null == d)
			return true;
		if (d instanceof String) {
			String value = (String) d;
			// Besides a zero length, a string equal to a decoded value also counts as empty.
			return value.length() == 0 || value.equals(StringDecoder.decode(""));
		} else if (d instanceof CharSequence) {
			CharSequence value = (CharSequence) d;
			return value.length() == 0 || value.toString().equals(StringDecoder.decode(""));
		} else if (d instanceof List) {
			return ((List) d).size() == 0;
		} else if (d instanceof Map) {
			return ((Map) d).size() == 0;
		} else if (d instanceof Set) {
			return ((Set) d).size() == 0;
		} else if (d.getClass().isArray()) {
			return Array.getLength(d) == 0;
		} else {
			return d.equals("");
		}
	}

	/**
	 * Reads a secure setting named by a decoded string. It falls back to Build.SERIAL when the
	 * result is empty or equals another decoded value.
	 */
	public static String getAndroidId(Context context) {
		String androidId = Settings.Secure.getString(
				context.getContentResolver(),
				StringDecoder.decode(""));

		if (isEmpty(androidId) || androidId.equals(StringDecoder.decode("")))
			return Build.SERIAL;

		return androidId;
	}

	public static String md5(String string) {
		byte[] hash;
		try {
			// The algorithm name is decoded, and getBytes uses the platform default charset. If
			// the algorithm is unavailable, the input comes back unhashed.
			hash = MessageDigest.getInstance(StringDecoder.decode("")).digest(string.getBytes());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return string;
		}

		return RequestSigner.toHex(hash);
	}

	private static String toHex(byte[] bytes) {
		return toHex(bytes, false);
	}

	private static String toHex(byte[] bytes, boolean withColons) {
		// An empty array yields null rather than an empty string.
		if (RequestSigner.isEmpty(bytes))
			return null;
		char[] hexChars = new char[] {
				'0' , '1' , '2' , '3' ,
				'4' , '5' , '6' , '7' ,
				'8' , '9' , 'a' , 'b' ,
				'c' , 'd' , 'e' , 'f'};

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			if (withColons && i > 0) {
				sb.append(':');
			}
			int b = bytes[i];
			// The masks discard sign extension. Byte 0xFF is b = -1, and both (b >> 4) & 0xf and b
			// & 0xf are 15, giving "ff".
			sb.append(hexChars[(b >> 4) & 0xf]).append(hexChars[b & 0xf]);
		}
		return sb.toString();
	}

	class KeyComparator implements Comparator {

		@Override
		public int compare(Object object1, Object object2) {
			// Removes a decoded substring and uppercases before comparing, so the order ignores
			// case. Keys equal after this compare as 0 and keep their relative order, because
			// Collections.sort is stable.
			return object1.toString()
					.replace(StringDecoder.decode(""),
							"")
					.toUpperCase()
					.compareTo(object2.toString()
							.replace(StringDecoder.decode(""),
									"")
							.toUpperCase());
		}
	}

	private static final String TAG = RequestSigner.class.getName();

	public static String getTimestamp() {
		// Whole seconds since the epoch, truncated.
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	public static String getRandomCode() {
		// Math.random lies in [0, 1), so the expression lies in [100000, 1000000) and the int is
		// always six digits, from 100000 to 999999.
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

		// Natural string order makes the result independent of the order of the arguments.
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
					// Adding 0x100 forces three hex digits, and substring(1) drops the leading 1.
					// Byte 0x0A becomes 266, then "10a", then "0a".
					buffer.append(Integer.toString((b & 0xFF) + 0x100, 16)
							.substring(1));
				}
				// The result is null when source is null or empty, or when any exception occurs.
				result = buffer.toString().toLowerCase();
			} catch (Exception ex) {
			}
		}
		return result;
	}
}
