/*
 * Sorts a list of file entries and opens a file by starting an activity with an intent. Each entry
 * is a map holding a File and its attributes under decoded keys. One of four comparators is chosen
 * by the activity's current sort mode; every one first puts directories before files, then orders
 * by a stored string, size, date or suffix. The comparators are instance fields, but getComparator
 * reads the sort mode on each call, so a later sortFiles follows a mode change.
 */
package com.welnetec.clearpro.util;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.ClearActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

/*
 * this is the utility class for enabling the file operations
 */
public class FileListHelper {

	ClearActivity activity;

	public static final String placeholder =StringDecoder.decode("");

	public FileListHelper(ClearActivity activity){
		this.activity = activity;
	}

	public void openFile(File file){
		Intent intent = new Intent();
		// The action, MIME type and extra key all come from decoded strings; the file goes in the
		// extra as a file URI, and the owning activity launches the intent.
		intent.setAction(StringDecoder.decode(""));
		String type =StringDecoder.decode("");
		intent.setType(type);
		intent.putExtra(StringDecoder.decode(""), Uri.fromFile(file));
		activity.startActivity(intent);
	}

	public void sortFiles(ArrayList<HashMap<String, Object>> dataSource){
		if(dataSource !=null){
			Collections.sort(dataSource, getComparator());
		}
	}

	public Comparator<HashMap<String, Object>> getComparator(){
		Comparator<HashMap<String, Object>> comparator = null;
		// Modes 2 to 5 map to the name, size, date and type comparators in that order; any other
		// mode returns null.
		switch (activity.getSortMode()) {
		case 2:
			comparator = nameComparator;
			break;
		case 3:
			comparator = sizeComparator;
			break;
		case 4:
			comparator = dateComparator;
			break;
		case 5:
			comparator = typeComparator;
			break;
		}
		return comparator;
	}

	/**
	 * The raw Comparator receives Objects and casts them to maps, so every entry must be a map
	 * holding a File under the decoded key.
	 */
	Comparator<HashMap<String, Object>> nameComparator = new Comparator() {
		@Override
		public int compare(Object obj1, Object obj2) {

			return compareByName((HashMap<String, Object>) obj1, (HashMap<String, Object>) obj2);
		}
		public int compareByName(HashMap<String, Object> file1, HashMap<String, Object> file2) {
			File f1=(File)file1.get(StringDecoder.decode(""));
			File f2=(File)file2.get(StringDecoder.decode(""));
			// A directory sorts before a file. Two directories or two files fall through to a
			// case-insensitive compare of the string stored in the map, not of the File itself.
			if(f1.isDirectory() && f2.isFile()){
				logValue(f1.getAbsolutePath()+" "+f2.getAbsolutePath()+" -1");
				return -1;
			}else if(f2.isDirectory() && f1.isFile()){
				logValue(f1.getAbsolutePath()+" "+f2.getAbsolutePath()+" 1");
				return 1;
			}else {
				return ((String) file1.get(StringDecoder.decode(""))).compareToIgnoreCase((String) file2.get(StringDecoder.decode("")));
			}
		}
	};

	Comparator<HashMap<String, Object>> sizeComparator = new Comparator() {
		@Override
		public int compare(Object obj1, Object obj2) {
			return compareBySize((HashMap<String, Object>)obj1, (HashMap<String, Object>)obj2);
		}
		public int compareBySize(HashMap<String, Object> file1, HashMap<String, Object> file2) {
			File f1=(File)file1.get(StringDecoder.decode(""));
			File f2=(File)file2.get(StringDecoder.decode(""));
			if(f1.isDirectory() && f2.isFile()){
				return -1;
			}else if(f2.isDirectory() && f1.isFile()){
				return 1;
			}else {
				// Two directories are ordered by their stored string instead; two files compare
				// their stored Long values, so the smaller one comes first.
				if(f1.isDirectory() && f2.isDirectory()){
					return ((String) file1.get(StringDecoder.decode(""))).compareToIgnoreCase((String) file2.get(StringDecoder.decode("")));
				}else{
					return Long.compare((Long) file1.get(StringDecoder.decode("")), (Long) file2.get(StringDecoder.decode("")));
				}

			}
		}
	};

	Comparator<HashMap<String, Object>> dateComparator = new Comparator() {
		@Override
		public int compare(Object obj1, Object obj2) {
			return compareByDate((HashMap<String, Object>) obj1, (HashMap<String, Object>) obj2);
		}

		public int compareByDate(HashMap<String, Object> file1, HashMap<String, Object> file2) {
			File f1=(File)file1.get(StringDecoder.decode(""));
			File f2=(File)file2.get(StringDecoder.decode(""));
			if(f1.isDirectory() && f2.isFile()){
				return -1;
			}else if(f2.isDirectory() && f1.isFile()){
				return 1;
			}else{
				// Entries of the same kind compare their stored Date values, so the earlier date
				// comes first.
				return ((Date)file1.get(StringDecoder.decode(""))).compareTo((Date)file2.get(StringDecoder.decode("")));
			}
		}
	};

	Comparator<HashMap<String, Object>> typeComparator = new Comparator() {
		@Override
		public int compare(Object obj1, Object obj2) {
			return compareByType((HashMap<String, Object>) obj1, (HashMap<String, Object>) obj2);
		}

		public int compareByType(HashMap<String, Object> file1, HashMap<String, Object> file2) {
			File f1=(File)file1.get(StringDecoder.decode(""));
			File f2=(File)file2.get(StringDecoder.decode(""));
			if(f1.isDirectory() && f2.isFile()){
				return -1;
			}else if(f2.isDirectory() && f1.isFile()){
				return 1;
			}else {
				String str1 = (String) file1.get(StringDecoder.decode(""));
				String str2 = (String) file2.get(StringDecoder.decode(""));
				// Keeps the text after the last separator and lowercases it. If the separator is
				// absent, lastIndexOf gives -1 and the +1 turns it into substring(0), so the whole
				// string becomes the key.
				str1 = str1.substring(str1.lastIndexOf(StringDecoder.decode("")) + 1, str1.length()).toLowerCase();
				str2 = str2.substring(str2.lastIndexOf(StringDecoder.decode("")) + 1, str2.length()).toLowerCase();
				// Equal suffixes fall back to comparing the full stored strings
				// case-insensitively, so entries with the same suffix stay in that order among
				// themselves.
				return str1.equals(str2) ? ((String) file1.get(StringDecoder.decode(""))).compareToIgnoreCase((String) file2.get(StringDecoder.decode(""))) : str1.compareToIgnoreCase(str2);
			}
		}
	};

	/**
	 * Writes the value to the Android info log under the placeholder tag; String.valueOf turns
	 * null into "null".
	 */
	public static void logValue(Object value){
		Log.i(placeholder, String.valueOf(value));
	}

}
