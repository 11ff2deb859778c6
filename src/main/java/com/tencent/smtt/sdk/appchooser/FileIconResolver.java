/*
 * Resolves a MIME type from a file name through a two-column extension table, with a fallback to
 * the SDK's MimeTypeMap. It also maps a MIME type to an icon key and builds a Drawable from one of
 * two embedded base64 images. All three lookups are static and independent, and the only shared
 * data is the class-level table and the two image strings, filled once when the class loads.
 */
package com.tencent.smtt.sdk.appchooser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.longbo.wsclean.StringDecoder;
import com.tencent.smtt.sdk.MimeTypeMap;

public class FileIconResolver {
	/**
	 * Each row pairs a match string in column 0 with the MIME type in column 1. getMimeType
	 * compares column 0 case-insensitively and stops at the first matching row, so earlier rows
	 * take priority over later duplicates. The array is public and not final, so outside code can
	 * reassign it or its rows.
	 */
	public static String[][] extensionMimeTable = new String[][] {

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },

	{ StringDecoder.decode(""), StringDecoder.decode("") },
	
	{ "", StringDecoder.decode("") },

	};
	
	/**
	 * Base64 image payloads used by getIconDrawable. They are decoded to bitmaps again on every
	 * call rather than cached.
	 */
	static String primaryIconData = StringDecoder.decode("");
	static String secondaryIconData = StringDecoder.decode("");
	
	
	/**
	 * Checks the key against two decoded constants in order, and the first match picks the image.
	 * A null or unmatched key returns null, because equals is called on the constant, not on the
	 * key.
	 */
	public static Drawable getIconDrawable(String key) {
		Drawable drawable = null;
		
		if(StringDecoder.decode("").equals(key)){
			Bitmap bmp = decodeBase64Bitmap(primaryIconData);
			drawable = new BitmapDrawable(bmp);
		} else if (StringDecoder.decode("").equals(key)) {
			Bitmap bmp = decodeBase64Bitmap(secondaryIconData);
			drawable = new BitmapDrawable(bmp);
		}
		
		return drawable;
	}
	
	/**
	 * Runs a chain of exact, case-sensitive equality tests, and the first matching branch sets the
	 * result. Null or unrecognised input falls through and returns null.
	 */
	public static String getIconKey(String mimeTypeEq) {
		String ret = null;

		if (StringDecoder.decode("").equals(mimeTypeEq)) {
			ret = StringDecoder.decode("");
		}else if (StringDecoder.decode("").equals(mimeTypeEq)) {
			ret = StringDecoder.decode("");
		}else if (StringDecoder.decode("").equals(mimeTypeEq)) {
			ret = StringDecoder.decode("");
		}else if (StringDecoder.decode("").equals(mimeTypeEq)) {
			ret = StringDecoder.decode("");
		}else if (StringDecoder.decode("").equals(mimeTypeEq)) {
			ret = StringDecoder.decode("");
		}else if (StringDecoder.decode("").equals(mimeTypeEq)) {
			ret = StringDecoder.decode("");
		}

		return ret;
	}
	
	/**
	 * Expects the URL-safe base64 alphabet with no line wrapping. Any exception, such as malformed
	 * base64 or a null argument, is caught and logged, and null is returned. BitmapFactory also
	 * returns null when the bytes are not a decodable image.
	 */
	private static Bitmap decodeBase64Bitmap(String base64Img) {
		Bitmap bitmap = null;
		try {
			byte[] array = Base64.decode(base64Img,
					Base64.URL_SAFE | Base64.NO_WRAP);
			bitmap = BitmapFactory.decodeByteArray(array, 0, array.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	public static String getMimeType(String fileName){
		// Default result, returned unchanged when the extension is empty or no table row matches.
		String mimeType = StringDecoder.decode("");
		// Takes everything after the last separator. For a 10-character name with the separator at
		// index 6, substring(7, 10) yields 3 characters. With no separator, lastIndexOf gives -1,
		// so the start is 0 and the whole name becomes the extension. A null fileName throws here.
		String extension = fileName.substring(fileName.lastIndexOf(StringDecoder.decode("")) + 1, fileName.length());
		if(TextUtils.isEmpty(extension))
			return mimeType;
		
		// The extension is prefixed so it has the same form as the table's column-0 entries.
		String fileEndWith = StringDecoder.decode("") + extension;
		for (int i = 0; i < extensionMimeTable.length; i++) // iterate through the array
		{
			if (fileEndWith.equalsIgnoreCase(extensionMimeTable[i][0])) // if there's a match
			{
				mimeType = extensionMimeTable[i][1]; // grab the mime type
																		// out

				break;
			}
		}
		// Only reached when neither the table nor the default check produced a different value.
		// The extension is lowercased before the MimeTypeMap lookup, while the table match above
		// ignores case.
		if (StringDecoder.decode("").equalsIgnoreCase(mimeType)) {
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
		}

		return mimeType;
	}

}
