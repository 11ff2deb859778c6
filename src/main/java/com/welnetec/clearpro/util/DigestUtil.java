/*
 * Computes message digests of files, strings and byte arrays with the algorithm named by a decoded
 * string, and renders them as hex. Files go through the shared static digest built in the static
 * block and come back in uppercase. Strings and byte arrays get a fresh instance on each call and
 * come back in lowercase. All three paths end in toHexString, which emits two characters per byte.
 */
package com.welnetec.clearpro.util;

import android.annotation.SuppressLint;

import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.xutils.common.util.LogUtil;

/**
 * 消息摘要相关工具类
 */
public class DigestUtil {
	/**
	 * 获取文件的摘要字符串（大写）
	 * @param file
	 * @return
	 * @throws IOException
	 */
	@SuppressLint("DefaultLocale")
	public static String getFileDigest(File file) throws IOException {
		// 缓冲区大小 
		int bufferSize = 1024;
		// The stream is fed in chunks of up to 1024 bytes into the shared static digest. Calling
		// digest() afterwards also resets that instance, so the next file starts from an empty
		// state.
		FileInputStream fileInputStream = new FileInputStream(file);
		
		byte[] buffer = new byte[bufferSize];
		int length = fileInputStream.read(buffer);
		while (length > 0) {
			digest.update(buffer, 0, length);
			length = fileInputStream.read(buffer);
		}
		fileInputStream.close();
		String hex = toHexString(digest.digest()).toUpperCase(); // 转为大写
		return hex;
	}

	/**
	 * 获取字符串的摘要字符串
	 * @param someStr
	 * @return
	 */
	public static String getStringDigest(String someStr) {
		String digestStr = null;
		// getBytes uses the platform default charset, so the same text can digest differently
		// under another default.
		digestStr = getBytesDigest(someStr.getBytes());
		return digestStr;
	}

	/**
	 * 获取字节数组的摘要字符串，算法不可用时返回null
	 * @param source
	 * @return
	 */
	public static String getBytesDigest(byte[] source) {
		String s = null;
		MessageDigest tmp = null;
		try {
			tmp = MessageDigest.getInstance(StringDecoder.decode("PjFR"));
		} catch (NoSuchAlgorithmException e) {
		}
		if (null != tmp) {
			tmp.update(source);
			byte[] tmpByte = tmp.digest();
			s = toHexString(tmpByte);
		}

		return s;
	}
	
	/**
	 * 将byte[]转换成小写十六进制字符串
	 * @param b
	 *            byte[] data
	 * @return hex string
	 */
	private static String toHexString(byte[] b){
		return toHexRange(b, 0, b.length);
	}
	
	private static String toHexRange(byte[] b, int start, int length) {
		StringBuffer stringbuffer = new StringBuffer(length * 2);
		int end = start + length;
		for (int i = start; i < end; i++)
			appendHexByte(b[i], stringbuffer);

		return stringbuffer.toString();
	}
	
	private static void appendHexByte(byte paramByte, StringBuffer paramStringBuffer) {
		// Masking before shifting keeps the index in 0..15 even for negative bytes. For
		// (byte)0xA5, 0xA5 & 0xF0 is 0xA0, which shifts to 10 and gives 'a'; the low nibble 5
		// gives '5', so "a5" is appended.
		char c1 = hexDigits[((paramByte & 0xF0) >> 4)];

		char c2 = hexDigits[(paramByte & 0xF)];

		paramStringBuffer.append(c1);
		paramStringBuffer.append(c2);
	}
	 
	protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	
	protected static MessageDigest digest = null;

	static {
		try {
			digest = MessageDigest.getInstance(StringDecoder.decode("PjFR"));
		} catch (Throwable cause) {
			LogUtil.w(cause);
		}
	}
}
