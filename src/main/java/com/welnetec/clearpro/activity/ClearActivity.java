/*
 * Shows a directory as a list of map entries, each holding a File, built by FileActionHelper,
 * sorted by FileListHelper according to sortMode and shown through CleanAdapter. Tapping a
 * directory saves the scroll position and reloads the list for that path. Tapping a file starts
 * the intent FileActionHelper builds for it. The context menu flags the pressed entry, and
 * collectSelected then moves flagged entries into selectedItems, which every later loadPath
 * filters out. initData must run setupViews before loadList, because loadList uses the list view
 * and scanner created there.
 */
package com.welnetec.clearpro.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adapter.CleanAdapter;
import com.welnetec.clearpro.util.FileActionHelper;
import com.welnetec.clearpro.util.FileListHelper;
import com.welnetec.clearpro.util.IntArrayBuilder;
import com.welnetec.clearpro.util.ClearActivityHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ClearActivity extends BaseActivity implements View.OnCreateContextMenuListener, AdapterView.OnItemClickListener {
	/**
	 * loadPath and loadList replace this list object rather than refilling it, and getItems
	 * returns whichever list is current.
	 */
	ArrayList<HashMap<String, Object>> items;
	private String rootPath;
	
	private String currentPath;
	/**
	 * Gets the first visible row each time a directory is entered. setupViews creates it with
	 * capacity 100.
	 */
	private IntArrayBuilder scrollStack;
	/**
	 * Set by onCreateContextMenu only while contextMenuMode is 0, and read by
	 * onContextItemSelected to find the entry to act on.
	 */
	private int selectedPosition = 0;
	private int contextMenuMode = 0;
	/**
	 * Menu ids 2 to 5 store their own id here, and 2 is the default. getSortMode makes it readable
	 * from outside.
	 */
	private int sortMode = 2;
	public static final String EXTRA_PATH = StringDecoder.decode("");
	
	private boolean isBusy = false;
	private boolean isFirstLoad = true;
	private boolean filterEnabled = true;
	/**
	 * Entries set aside by collectSelected. loadPath drops any freshly listed entry equal to one
	 * of these.
	 */
	ArrayList<HashMap<String, Object>> selectedItems;
	CleanAdapter adapter;
	ClearActivityHelper selection = new ClearActivityHelper();
	FileListHelper fileManager;
	FileActionHelper fileScanner;
	
	private ListView listView;
	
	public static void logInfo(String message, Object content) {
		Log.i(message, String.valueOf(content));
	}
	
	public void goBack2() {
		super.onBackPressed();
	}
	
	public void enableFilter() {
		filterEnabled = true;
		refreshList();
	}
	
	public void disableFilter() {		
		filterEnabled = false;
		refreshList();
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.clear_activity_main;
	}
	
	public int getSortMode() {
		return sortMode;
	}
	
	public ArrayList<HashMap<String, Object>> getItems() {
		return items;
	}

	@Override
	public void initData() {
		setupViews();
		loadList();
	}
	
	@Override
	public void onBackPressed() {
		loadPath(currentPath);
		goBack2();
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Ids 10 and 11 both flag the entry and end in refreshList. They differ only in the
		// filterEnabled value they leave behind. Id 12 opens the entry's File through fileManager.
		switch(item.getItemId()) {
		case 10:
			items.get(selectedPosition).put(StringDecoder.decode(""), true);
			enableFilter();
			break;
		case 11:
	        items.get(selectedPosition).put(StringDecoder.decode(""), true);
	        disableFilter();
			break;
		case 12:
	        fileManager.openFile((File)items.get(selectedPosition).get(StringDecoder.decode("")));
	        break;
		}
		return super.onContextItemSelected(item);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
		// Only records the row while contextMenuMode is 0. onItemClick and loadPath set it back to
		// 0.
		if (contextMenuMode == 0) {
			selectedPosition = ((AdapterView.AdapterContextMenuInfo)contextMenuInfo).position;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Assumes every entry holds a File under this key, or the cast fails.
		File file = (File)items.get(position).get(StringDecoder.decode(""));
		if (file.isDirectory()) {
			// Pushed before currentPath changes, so the stored value is the scroll position in the
			// parent directory.
			scrollStack.append(listView.getFirstVisiblePosition());
			currentPath = file.getAbsolutePath();
			// The title stays at rootPath rather than showing the directory just entered.
			setTitleText(rootPath);
			loadPath(currentPath);
			contextMenuMode = 0;
		} else {
			Intent i = fileScanner.getIntentForFile(file.getPath());
			startActivity(i);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		// Id 8 re-reads the directory. Ids 2 to 5 only re-sort the list already in memory and
		// refresh the adapter. The method returns false in every case.
		case 8:
			loadPath(currentPath);
			break;
		case 2:
			item.setChecked(true);
			sortMode = 2;
			fileManager.sortFiles(items);
			notifyAdapter();
			break;
		case 3:
			item.setChecked(true);
			sortMode = 3;
			fileManager.sortFiles(items);
			notifyAdapter();
			break;
		case 4:
			item.setChecked(true);
			sortMode = 4;
			fileManager.sortFiles(items);
			notifyAdapter();
			break;
		case 5:
			item.setChecked(true);
			sortMode = 5;
			fileManager.sortFiles(items);
			notifyAdapter();
			break; 
	}
	return false;
	}
	
	public void loadPath(String path) {
		// Captured before the list is replaced and restored at the end, so a view scrolled to row
		// 12 shows row 12 again after the reload.
		int topItem = listView.getFirstVisiblePosition();
		items = fileScanner.listDirectory(path);
		// removeAll compares HashMaps by content, so a newly built entry equal to a collected one
		// is removed too.
		items.removeAll(selectedItems);
		fileManager.sortFiles(items);
		notifyAdapter();
		contextMenuMode = 0;
		listView.setSelection(topItem);
	}
	
	public void notifyAdapter() {
		adapter.notifyDataSetChanged();
	}
	
	// Moves the flagged entries into selectedItems and drops them from the list
	public void collectSelected() {
		selectedItems.clear();
		for(HashMap<String, Object> item : items) {
			// Every entry needs a Boolean under this key. A missing value would make the unboxing
			// throw.
			if((boolean)item.get(StringDecoder.decode(""))) {
				selectedItems.add(item);
			}
		}
		
		// Removal runs in a second pass because removing inside the first for-each would throw
		// ConcurrentModificationException.
		for(HashMap<String, Object> item : selectedItems) {
			items.remove(item);
		}
	}
	
	private void setupViews() {
		scrollStack = new IntArrayBuilder(100);
		listView = (ListView)findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		listView.setOnCreateContextMenuListener(this);;
		fileScanner = new FileActionHelper(this);
		selectedItems = new ArrayList<HashMap<String, Object>>();
		
		// currentPath starts from one intent extra and rootPath from another, and only rootPath
		// goes into the title.
		String intentPath = getIntent().getStringExtra(StringDecoder.decode(""));
		rootPath = getIntent().getStringExtra(StringDecoder.decode(""));
		currentPath = intentPath;
		setTitleText(rootPath);
	}
	
	private void loadList() {
		if(!TextUtils.isEmpty(rootPath)) setTitleText(rootPath);
		items = fileScanner.listDirectory(currentPath);
        // fileManager is first created here, so nothing that sorts may run before loadList.
        fileManager = new FileListHelper(this);
        fileManager.sortFiles(items);
        adapter = new CleanAdapter(this, fileManager);
		listView.setAdapter(adapter);
	}
	
	private void refreshList() {
		// Works on the list in memory without re-reading the directory, then keeps the scroll
		// position as loadPath does.
		collectSelected();
		isFirstLoad = false;
		int topItem = listView.getFirstVisiblePosition();
		notifyAdapter();
		listView.setSelection(topItem);
	}
	
}
