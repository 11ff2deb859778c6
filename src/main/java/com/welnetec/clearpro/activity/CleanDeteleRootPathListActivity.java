/*
 * Shows the root paths handed in by the launching intent, fills in each entry's size on a
 * background task, and opens a search screen for a tapped path. onCreate runs setUp, which builds
 * the views and the handler, reads the intent and turns each path into a FileInfo, then binds the
 * adapter and starts sizing. The worker writes sizes into the shared FileInfo objects and posts
 * message 0x0017, and the main-thread handler then refreshes the adapter. The FileInfo taken from
 * the intent is passed on to the search screen.
 */
package com.welnetec.clearpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adapter.CleanRootFileAdapter;
import com.welnetec.clearpro.entity.FileInfo;
import com.welnetec.clearpro.util.FileUtils2;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanDeteleRootPathListActivity extends Activity implements View.OnClickListener {


    private CleanRootFileAdapter adapter;

    private ListView rootPathList;
    /**
     * Built once from rootPaths in collectRootInfos. The same list object is handed to the
     * adapter, so sizes written into its entries appear after the next refresh.
     */
    private List<FileInfo> fileInfos = new ArrayList<>();
    private FileInfo selectedFile;
    private long totalSize = 0;
    private RelativeLayout backLayout;
    /**
     * Replaced by the intent extra in loadIntentData, which leaves it null when that extra is
     * absent; collectRootInfos checks for null before reading it.
     */
    private ArrayList<String> rootPaths = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_delete_rootpath_list);
        setUp();
    }

    /**
     * Returns a byte count for one path: a directory uses the garbage size from
     * FileUtils3.scanGarbage (called with false), a regular file uses its length, and a missing
     * path gives 0. For example, a 4096-byte file yields 4096. It is called from the background
     * task, so the directory scan stays off the main thread.
     */
    private long getPathSize(String path) {
        long pathSize = 0;
        File f1 = new File(path);
        if (f1.isDirectory()){
            pathSize += FileUtils3.scanGarbage(f1, false).getGarbageSize();

        } else {
            if (f1.isFile()) {
                pathSize += f1.length();
            }
        }

        return pathSize;
    }

    /**
     * Order matters here. initViews creates the handler that computeSizes later posts to, and
     * loadIntentData fills fileInfos before initAdapter sizes the entries and binds them.
     */
    private void setUp() {
        initViews();
        loadIntentData();
        initAdapter();
    }

    /**
     * Runs on the main thread through ActivityHandler. 0x0017 is the only code handled;
     * computeSizes sends it once every entry has a size. Any other code is ignored.
     */
    private void dispatchMessage(Message msg) {
        switch(msg.what) {
            case 0x0017:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void initViews() {
        // The handler is created on the thread running onCreate, so its messages are handled on
        // the main looper, where view updates are allowed.
        handler = new ActivityHandler(this);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        backLayout.setOnClickListener(this);
        rootPathList = (ListView) findViewById(R.id.rootpath_list);
    }

    private void loadIntentData() {
        if (getIntent() != null) {
            rootPaths = getIntent().getStringArrayListExtra(StringDecoder.decode(""));
            selectedFile = (FileInfo) getIntent().getSerializableExtra(StringDecoder.decode(""));
        }
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                StringDecoder.decode("") + rootPaths);
        // Entries are built synchronously before the adapter exists, so the first draw already
        // lists every path, with sizes filled in later.
        collectRootInfos();
    }

    private void initAdapter() {


        computeSizes();
        adapter = new CleanRootFileAdapter(this);
        adapter.setList(fileInfos);
        rootPathList.setAdapter(adapter);

        final Activity activity = this;
        // The listener reads fileInfos by position, which relies on the adapter showing that same
        // list in the same order.
        rootPathList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, CleanAllFileSearchManagerActivity.class);
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                        StringDecoder.decode("") + adapter.getItem(position));
                intent.putExtra(StringDecoder.decode(""), fileInfos.get(position).getPath());
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                Bundle bundle = new Bundle();

                try {
                    bundle.putSerializable(StringDecoder
                            .decode(""),
                            selectedFile);
                } catch (Exception e) {

                }

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void collectRootInfos() {
        if (rootPaths != null && rootPaths.size() > 0) {
            for (String rootPath : rootPaths) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                        StringDecoder.decode("") + rootPath);
                FileInfo tmp = new FileInfo();
                tmp = FileUtils2.getFileInfo(rootPath);
                tmp.setRootPath(rootPath);
                fileInfos.add(tmp);
            }
        }
    }

    // Measures every root path in the background, then asks the handler to refresh the list.
    private void computeSizes() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                if (fileInfos != null && fileInfos.size() > 0) {
                    for (FileInfo tmp : fileInfos) {
                        // Each entry receives the size of its own root path; totalSize is
                        // overwritten on every pass.
                        totalSize = getPathSize(tmp.getRootPath());
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                                StringDecoder.decode("") + totalSize);
                        tmp.setAllSize(totalSize);
                    }

                    // Sent only when the list is non-empty, and only after the loop, so the list
                    // refreshes once rather than once per entry.
                    handler.sendEmptyMessage(0x0017);
                }
            }
        });
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * alive. If the activity has been collected, the message is dropped.
     */
    static class ActivityHandler extends Handler {

        WeakReference<CleanDeteleRootPathListActivity> activityRef;

        private ActivityHandler(CleanDeteleRootPathListActivity target) {
            activityRef = new WeakReference<CleanDeteleRootPathListActivity>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dispatchMessage(msg);
            }
        }
    }

    ActivityHandler handler;
}
