/*
 * Supports a file-browsing screen: it lists a directory's entries as maps keyed by the KEY_
 * constants, builds small icons for some files, picks a viewing Intent from a file's suffix, and
 * copies files or whole directory trees. listDirectory feeds listEntries, which calls countFiles
 * for a directory's detail text and getThumbnail for a file's icon. getThumbnail and
 * getIntentForFile extract the suffix the same way. Copying alternates between copyTree and
 * showOverwriteDialog. Because each existing target waits on a non-blocking dialog, a tree copy
 * can finish only after the user has answered several prompts.
 */
package com.welnetec.clearpro.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.ClearActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class FileActionHelper {
	
	/**
	 * Tag passed with every message sent through logValue.
	 */
	public static final String LOG_TAG = StringDecoder.decode("");
	
	/**
	 * Owning screen, used only as the context for the overwrite AlertDialog.
	 */
	ClearActivity activity;
	
	public FileActionHelper(ClearActivity context) {
		this.activity = context;
	}
	

	/**
	 * Routes any value to ClearActivity.logInfo under LOG_TAG.
	 */
	public static void logValue(Object value) {
		ClearActivity.logInfo(LOG_TAG, value);
	}
	

	/**
	 * Copies a single file byte for byte, or, for a directory, creates the target directory and
	 * hands each child to showOverwriteDialog, which calls back here. Exceptions during a file
	 * copy are printed and swallowed, so the caller is never told that a copy failed and a partial
	 * target may remain.
	 */
	public void copyTree(File sourceRef, File targetRef) {
		InputStream in = null;
		OutputStream out = null;
		
		if(sourceRef.isFile()){
			try {
				in = new FileInputStream(sourceRef);
				out = new FileOutputStream(targetRef);
				// The buffer holds 5120 bytes; each pass writes only the len bytes actually read,
				// so the last short chunk is written without padding.
				byte[] buffer = new byte[1024 * 5];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				out.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				// Both streams are closed whatever happened; the null checks cover an exception
				// thrown while opening either stream.
				try {
					if (in != null)
						in.close();
					if (out != null)
						out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}				
			}
		}else{
			// mkdir creates only this one level and its result is not checked; deeper levels are
			// created as the recursion reaches them.
			targetRef.mkdir();
			// each child goes through the overwrite check
			for(File child:sourceRef.listFiles()){
				// The child's target is the target directory joined with the child's name, e.g.
				// target /b and child /a/x.txt give /b/x.txt.
				showOverwriteDialog(child,new File(targetRef + File.separator + child.getName()));
			}
		}
	}
	

	/**
	 * Returns silently on null arguments or equal source and target. An existing target shows a
	 * dialog whose positive button runs copyTree and whose negative button does nothing; a missing
	 * target is copied at once. The dialog does not block, so in that case this method returns
	 * before any copying happens.
	 */
	@SuppressLint("ResourceType")
	public void showOverwriteDialog(final File sourceRef,final File targetRef){
		
		// Equal paths are skipped because opening the output stream would truncate the very file
		// being read.
		if(sourceRef==null||targetRef==null||sourceRef.equals(targetRef)){
			return ;
		}
		
		if(true==targetRef.exists()){
			AlertDialog.Builder builder=new AlertDialog.Builder(activity);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setPositiveButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					copyTree(sourceRef, targetRef);
				}
			});
			builder.setNegativeButton(StringDecoder.decode(""),  new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {					
				}
			});
			builder.show();
		}else{
			copyTree(sourceRef, targetRef);
		}
	}

	public void delete(String path) {
		if (null == path) {
			logValue(StringDecoder.decode(""));
			return;
		}
	}

	public void delete(ArrayList<HashMap<String, Object>> array) {
		for (HashMap<String, Object> data : array) {
		}
	}

	/**
	 * Packs the file's file: Uri with a fixed type; FLAG_ACTIVITY_NEW_TASK lets the Intent be
	 * started from a context that is not an Activity. The other create*Intent builders follow this
	 * same pattern.
	 */
	@SuppressLint("WrongConstant") public static Intent createViewIntent(String path) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(StringDecoder.decode(""));
		intent.setDataAndType(Uri.fromFile(new java.io.File(path)), StringDecoder.decode(""));
		return intent;
	}

	@SuppressLint("WrongConstant") public static Intent createOpenIntent(String path) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(StringDecoder.decode(""));
		intent.setDataAndType(Uri.fromFile(new java.io.File(path)), StringDecoder.decode(""));
		return intent;
	}

	/**
	 * Unlike the other builders, this one sets FLAG_ACTIVITY_CLEAR_TOP instead of NEW_TASK and
	 * adds two integer extras, both set to 0.
	 */
	@SuppressLint("WrongConstant") public static Intent createClearTopIntent(String path) {
		Intent intent = new Intent(StringDecoder.decode(""));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(StringDecoder.decode(""), 0);
		intent.putExtra(StringDecoder.decode(""), 0);
		intent.setDataAndType(Uri.fromFile(new java.io.File(path)), StringDecoder.decode(""));
		return intent;
	}

	@SuppressLint("WrongConstant") public static Intent createCategoryIntent(String path) {
		Intent intent = new Intent(StringDecoder.decode(""));
		intent.addCategory(StringDecoder.decode(""));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new java.io.File(path)), StringDecoder.decode(""));
		return intent;
	}

	@SuppressLint("WrongConstant") public static Intent createMediaIntent(String path) {
		Intent intent = new Intent(StringDecoder.decode(""));
		intent.addCategory(StringDecoder.decode(""));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new java.io.File(path)), StringDecoder.decode(""));
		return intent;
	}

	/**
	 * Counts only direct entries, with each subdirectory counted as one and never descended into.
	 * It gives 0 for null, or when listFiles returns null, as it does for a plain file or an
	 * unreadable directory.
	 */
	public int countFiles(File path) {
		int count = 0;
		if (null == path) {
			return count;
		}
		File[] list = path.listFiles();
		if (null == list) {
			return count;
		}
		for (int i = 0; i < list.length; i++) {
			count++;
		}
		return count;
	}

	/**
	 * A null path is logged and yields null rather than an empty list; any other path is wrapped
	 * in a File for listEntries.
	 */
	public ArrayList<HashMap<String, Object>> listDirectory(String path) {
		if (null == path) {
			logValue(StringDecoder.decode("") + path + StringDecoder.decode(""));
			return null;
		}
		File file = new File(path);
		ArrayList<HashMap<String, Object>> list = listEntries(file);
		return list;
	}

	/**
	 * Builds one map per direct entry, in listFiles order. KEY_IS_DIRECTORY, KEY_FILE, KEY_ICON,
	 * KEY_NAME, KEY_DETAIL, KEY_MODIFIED and KEY_CHECKED are always set; KEY_SIZE is set only for
	 * files that could be opened. A null argument or an unlistable directory is logged and returns
	 * null, so callers must tell null apart from an empty list.
	 */
	public ArrayList<HashMap<String, Object>> listEntries(File f) {

		if (null == f) {
			logValue(StringDecoder.decode("") + f + StringDecoder.decode(""));
			return null;
		}

		File[] files = f.listFiles();
		if (null == files) {
			logValue(StringDecoder.decode("") + f.getAbsolutePath() + StringDecoder.decode(""));
			return null;
		}

		ArrayList<HashMap<String, Object>> files_list = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map;
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				map = new HashMap<String, Object>();
				map.put(KEY_IS_DIRECTORY, true);
				map.put(KEY_FILE, files[i]);
				// Directory icons are drawable resource ids stored as Integer, while file icons
				// may be either an id or a Bitmap, so readers of KEY_ICON must handle both types.
				map.put(KEY_ICON, R.drawable.folds);
				map.put(KEY_NAME, files[i].getName());
				// An unlistable directory gets a fixed detail text; otherwise the detail embeds
				// the entry count from countFiles, which lists the directory a second time.
				if (null == files[i].listFiles()) {
					map.put(KEY_DETAIL, StringDecoder.decode(""));
				} else {
					map.put(KEY_DETAIL, StringDecoder.decode("") + countFiles(files[i]) + StringDecoder.decode(""));
				}
				map.put(KEY_MODIFIED, new Date(files[i].lastModified()));
				// Every entry starts out unchecked.
				map.put(KEY_CHECKED, false);				
				files_list.add(map);
			} else {
				map = new HashMap<String, Object>();
				map.put(KEY_IS_DIRECTORY, false);
				map.put(KEY_FILE, files[i]);
				// A null result covers both unsupported suffixes and missing files, and falls back
				// to the generic file icon.
				Bitmap bitmap = getThumbnail(files[i].getAbsolutePath());
				if (null == bitmap) {
					map.put(KEY_ICON, R.drawable.icon_file);
				} else {
					map.put(KEY_ICON, bitmap);
				}
				map.put(KEY_NAME, files[i].getName());
				map.put(KEY_DETAIL, "");
				map.put(KEY_MODIFIED, new Date(files[i].lastModified()));
				try {
					FileInputStream size=new FileInputStream(files[i]);
					// available() on a freshly opened stream is stored as the size, as a Long; if
					// the file cannot be opened, the map is still added, just without KEY_SIZE.
					map.put(KEY_SIZE, (long)size.available());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				map.put(KEY_CHECKED, false);
				files_list.add(map);
			}
		}

		return files_list;
	}
	@SuppressLint("WrongConstant") public static Intent createPackageIntent(String path) {
		Intent intent = new Intent(StringDecoder.decode(""));
		intent.addCategory(StringDecoder.decode(""));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new java.io.File(path)), StringDecoder.decode(""));
		return intent;
	}

	@SuppressLint("WrongConstant") public static Intent createDocumentIntent(String path) {
		Intent intent = new Intent(StringDecoder.decode(""));
		intent.addCategory(StringDecoder.decode(""));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new java.io.File(path)), StringDecoder.decode(""));
		return intent;
	}

	@SuppressLint("WrongConstant") public static Intent createTextIntent(String path) {
		Intent intent = new Intent(StringDecoder.decode(""));
		intent.addCategory(StringDecoder.decode(""));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new java.io.File(path)), StringDecoder.decode(""));
		return intent;
	}

	@SuppressLint("WrongConstant") public static Intent createVideoIntent(String path) {
		Intent intent = new Intent(StringDecoder.decode(""));
		intent.addCategory(StringDecoder.decode(""));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new java.io.File(path)), StringDecoder.decode(""));
		return intent;
	}


	@SuppressLint("WrongConstant") public static Intent createUriOrFileIntent(String path, boolean isUri) {
		Intent intent = new Intent(StringDecoder.decode(""));
		intent.addCategory(StringDecoder.decode(""));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if(isUri) {
			intent.setDataAndType(Uri.parse(path), StringDecoder.decode(""));
		} else {
			intent.setDataAndType(Uri.fromFile(new java.io.File(path)), StringDecoder.decode(""));
		}
		return intent;
	}

	/**
	 * Branches on the lower-cased suffix. The first group of suffixes gets null, the second a
	 * 48x48 video frame, and the third a 48x48 scaled image. Any other suffix, or a missing file,
	 * gets null.
	 */
	public Bitmap getThumbnail(String path) {
		File file = new File(path);
		if(true==file.exists()){	
			// When the delimiter is absent, lastIndexOf gives -1, so the substring starts at 0 and
			// the whole name becomes the suffix.
			String suffix = file.getName().substring(file.getName().lastIndexOf(StringDecoder.decode("")) + 1, file.getName().length()).toLowerCase();//当前后缀名都改为小写
			if (suffix.equals(StringDecoder.decode("")) || suffix.equals(StringDecoder.decode("")) || suffix.equals(StringDecoder.decode(""))
					|| suffix.equals(StringDecoder.decode("")) || suffix.equals(StringDecoder.decode("")) || suffix.equals(StringDecoder.decode(""))) {
				return null;
			} else if(suffix.equals(StringDecoder.decode("")) || suffix.equals(StringDecoder.decode(""))){
				return createVideoThumbnail(path, 48 , 48, MediaStore.Video.Thumbnails.MICRO_KIND);
			} else if(suffix.equals(StringDecoder.decode("")) || suffix.equals(StringDecoder.decode("")) || suffix.equals(StringDecoder.decode("")) || suffix.equals(StringDecoder.decode(""))
					|| suffix.equals(StringDecoder.decode(""))) {
				return decodeScaledBitmap(path, 48, 48);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	// 根据路径构造不同的Intent
	public Intent getIntentForFile(String path) {
		// Returns null for a missing file. Otherwise the suffix, extracted as in getThumbnail,
		// selects one of the create*Intent builders; the first two groups both lead to
		// createClearTopIntent, and any unmatched suffix falls back to createViewIntent.
		Intent intent = null;
		File file = new File(path);
		if(true==file.exists()){
			String suffix = file.getName().substring(file.getName().lastIndexOf(StringDecoder.decode("")) + 1, file.getName().length()).toLowerCase();//当前后缀名都改为小写
			if (suffix.equals(StringDecoder.decode("")) ||suffix.equals(StringDecoder.decode("")) || suffix.equals(StringDecoder.decode("")) ||suffix.equals(StringDecoder.decode(""))
					||suffix.equals(StringDecoder.decode("")) ||suffix.equals(StringDecoder.decode(""))) {
				intent = createClearTopIntent(path);
			} else if (suffix.equals(StringDecoder.decode("")) ||suffix.equals(StringDecoder.decode(""))) {
				intent = createClearTopIntent(path);
			} else if (suffix.equals(StringDecoder.decode("")) || suffix.equals(StringDecoder.decode(""))
					|| suffix.equals(StringDecoder.decode("")) || suffix.equals(StringDecoder.decode("")) || suffix.equals(StringDecoder.decode(""))) {
				intent = createPackageIntent(path);
			} else if (suffix.equals(StringDecoder.decode(""))) {
				intent = createOpenIntent(path);
			} else if (suffix.equals(StringDecoder.decode(""))) {
				intent = createTextIntent(path);
			} else if (suffix.equals(StringDecoder.decode(""))) {
				intent = createMediaIntent(path);
			} else if (suffix.equals(StringDecoder.decode(""))){
                intent = createVideoIntent(path);
            }else if(suffix.equals(StringDecoder.decode(""))){
                intent = createDocumentIntent(path);
            }else if(suffix.equals(StringDecoder.decode(""))){
                intent = createCategoryIntent(path);
            }else if(suffix.equals(StringDecoder.decode(""))){
                intent = createUriOrFileIntent(path, false);
            } else {
				intent = createViewIntent(path);
			}
		}
		return intent;
	}
	
	// 缩放Bitmap
	private Bitmap decodeScaledBitmap(String path, int dstWidth, int dstHeight) {
		// Decodes in two passes, first the dimensions only and then a subsampled image, before
		// cropping to exactly dstWidth by dstHeight.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;//只读边,不读内容
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// Calculate inSampleSize
		options.inJustDecodeBounds = false;
		 // inSampleSize is the smaller of the two integer ratios. For example, a 4000x3000 image
		 // aimed at 48x48 gives ratios 83 and 62, so 62 is chosen; the decoder rounds this down to
		 // the power of two 32, giving about 125x94 before the crop.
		 int heightRatio = options.outHeight / dstHeight;
		 int widthRatio = options.outWidth / dstWidth;
		 heightRatio = widthRatio < heightRatio ? widthRatio : heightRatio;
		 // A ratio of zero or less, from an image smaller than the target or from a bounds decode
		 // that left the sizes at -1, becomes 1, which means no subsampling.
		 options.inSampleSize = heightRatio <= 0 ? 1 : heightRatio;
		bitmap = BitmapFactory.decodeFile(path, options);
		// OPTIONS_RECYCLE_INPUT frees the intermediate decoded bitmap once the centre-cropped copy
		// exists.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, dstWidth, dstHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}
	
	// 缩放Bitmap
	private Bitmap createVideoThumbnail(String pathUri, int dstWidth, int dstHeight,  int kind){
		// Takes a frame of the requested kind, prints its width and height, and then centre-crops
		// it to the target size, recycling the original frame.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(pathUri,kind);
		System.out.println(StringDecoder.decode("")+bitmap.getWidth());
		System.out.println(StringDecoder.decode("")+bitmap.getHeight());
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, dstWidth, dstHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	/**
	 * Map keys written by listEntries and read by whatever consumes its maps; each value is set
	 * through StringDecoder when the class is initialised, so each is ready before any map is
	 * built.
	 */
	public static final String KEY_FILE = StringDecoder.decode("");
	public static final String KEY_DETAIL = StringDecoder.decode("");
	public static final String KEY_ICON = StringDecoder.decode("");
	public static final String KEY_NAME = StringDecoder.decode("");
	public static final String KEY_MODIFIED = StringDecoder.decode("");
	public static final String KEY_CHECKED = StringDecoder.decode("");
	public static final String KEY_IS_DIRECTORY = StringDecoder.decode("");
	public static final String KEY_SIZE=StringDecoder.decode("");
}
