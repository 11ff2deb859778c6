/*
 * Frames payloads for transport. encrypt gzips the source, encrypts it with a symmetric cipher
 * built from a Base64 key, and prefixes a 4-byte header: two fixed bytes followed by 1 and 2.
 * decrypt checks that header, decrypts the rest and gunzips it, which mirrors encrypt in reverse
 * order. One Cipher per direction is created lazily under the class lock and then shared. Each
 * doFinal runs while holding that Cipher's own lock. Any failure reaches callers as a
 * CodecException that wraps the cause.
 */
package com.qq.e.comm.net.rr;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Base64;

import com.longbo.wsclean.StringDecoder;
import com.qq.e.comm.AdUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The data codec.
 * <p>
 * The header of the encrypted data is: byte[] { 0x5b, 0xc2, 0x01 ,0x02 }.
 * </p>
 */
public final class DataCodec {

	public static final class CodecException extends Exception {

		public CodecException(String message, Throwable cause) {
			super(message, cause);
		}
	}

	static final class CipherException extends Exception {

		public CipherException(String message, Throwable cause) {
			super(message, cause);
		}
	}

	/**
	 * Only the two fixed header bytes are stored here; the bytes 1 and 2 that follow are written
	 * and checked as literals.
	 */
	private static final byte[] header = { 0x5b, (byte) 0xc2 };
	/**
	 * Each cipher field is filled by its synchronized getter on first use and reused afterwards.
	 */
	private static Cipher encryptCipher = null;
	private static Cipher decryptCipher = null;
	private static String transformation = String.format(
			StringDecoder.decode(""),
			StringDecoder.decode(""));
	/**
	 * The key is decoded once at class load and shared by both ciphers.
	 */
	private static byte[] key = Base64.decode(
			StringDecoder.decode(""),Base64.DEFAULT);

	public static byte[] encrypt(byte[] source) throws CodecException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.write(header);
			dos.writeByte(1);
			dos.writeByte(2);
			// Compression happens before encryption; decrypt must reverse this by decrypting first
			// and then decompressing.
			byte[] result = encryptBytes(AdUtils.gzipCompress(source));
			dos.write(result);
			dos.close();
			return baos.toByteArray();
		} catch (Exception e) {
			throw new CodecException(StringDecoder.decode(""), e);
		}
	}

	@TargetApi(9)
	public static byte[] decrypt(byte[] source) throws CodecException {
		// Fewer than 4 bytes cannot hold the header, so null or a 3-byte array is rejected before
		// any parsing.
		if (null == source || 4 > source.length) {
			throw new CodecException(StringDecoder.decode(""), null);
		}
		try {
			DataInputStream dis = new DataInputStream(
					new ByteArrayInputStream(source));
			byte[] header = new byte[4];
			// The source has at least 4 bytes here, so one read from the in-memory stream fills
			// the whole header.
			dis.read(header);
			if (DataCodec.header[0] != header[0]
					|| DataCodec.header[1] != header[1]
					|| 1 != header[2]
					|| 2 != header[3]) {
				throw new CodecException(StringDecoder.decode(""), null);
			}
			// Everything after the 4-byte header is ciphertext; a 20-byte input, for example,
			// passes bytes 4 to 19 (16 bytes) to decryption.
			return AdUtils.gzipDecompress(decryptBytes(Arrays.copyOfRange(
					source, 4, source.length)));
		} catch (Exception e) {
			// The header-mismatch exception thrown inside the try is also caught here and wrapped
			// again.
			throw new CodecException(StringDecoder.decode(""), e);
		}
	}

	private static synchronized Cipher getDecryptCipher()
			throws CipherException {
		// A failed init leaves the field null, so the next call tries again.
		if (null != decryptCipher) {
			return decryptCipher;
		}
		try {
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key,
					StringDecoder.decode("")));
			decryptCipher = cipher;
		} catch (Exception e) {
			throw new CipherException(StringDecoder.decode(""), e);
		}
		return decryptCipher;
	}

	private static byte[] decryptBytes(byte[] source) throws CipherException {
		Cipher cipher = getDecryptCipher();
		try {
			// The lock is needed because one Cipher instance is shared across threads and doFinal
			// changes its state.
			synchronized (cipher) {
				return cipher.doFinal(source);
			}
		} catch (Exception e) {
			throw new CipherException(StringDecoder.decode(""), e);
		}
	}

	@SuppressLint("TrulyRandom")
	private static synchronized Cipher getEncryptCipher()
			throws CipherException {
		// The getter is synchronized, so concurrent first calls create only one encrypt cipher.
		if (null != encryptCipher) {
			return encryptCipher;
		}
		try {
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key,
					StringDecoder.decode("")));
			encryptCipher = cipher;
		} catch (Exception e) {
			throw new CipherException(StringDecoder.decode(""), e);
		}
		return encryptCipher;
	}

	private static byte[] encryptBytes(byte[] source) throws CipherException {
		Cipher cipher = getEncryptCipher();
		try {
			// The same per-instance lock as on the decrypt side guards the shared encrypt cipher.
			synchronized (cipher) {
				return cipher.doFinal(source);
			}
		} catch (Exception e) {
			throw new CipherException(StringDecoder.decode(""), e);
		}
	}
}
