/*
 * Shows the names of the entries directly inside one folder and lets the user delete the whole
 * folder. initData reads the folder path and the FileInfo from the intent, builds the list adapter
 * over the names list and fills it. After each delete, loadFiles runs again so the list and the
 * delete button match what is left on disk, and the FileInfo, marked as deleted, is posted on the
 * default EventBus.
 */
package com.welnetec.clearpro.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.FileInfo;
import com.welnetec.clearpro.entity.FileInfoEvent;
import com.welnetec.clearpro.util.FileUtils3;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One leftover folder of an uninstalled app: lists what it holds; delete removes the folder and tells
 * the root path list, which measures it again and drops it once it is empty.
 */
public class CleanAllFileSearchManagerActivity extends BaseActivity implements View.OnClickListener {
    private FileInfo fileInfo;
    private String path;
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_all_file_search;
    }

    @Override
    public void initData() {
        // An explicit path extra takes priority; the FileInfo's root path is used only when that
        // extra is empty or absent.
        path = getIntent().getStringExtra(StringDecoder.decode(""));
        Serializable extra = getIntent().getSerializableExtra(StringDecoder.decode(""));
        if (extra instanceof FileInfo) {
            fileInfo = (FileInfo) extra;
            if (TextUtils.isEmpty(path)) {
                path = fileInfo.getRootPath();
            }
        }
        findViewById(R.id.rl_back).setOnClickListener(this);
        Button deleteButton = (Button) findViewById(R.id.btn_fastclean);
        deleteButton.setOnClickListener(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        ((ListView) findViewById(R.id.lv_files)).setAdapter(adapter);
        loadFiles();
    }

    private void loadFiles() {
        names.clear();
        // A null path, or a path that is not a readable directory, gives a null array, which
        // leaves the list empty and the delete button disabled.
        File[] files = path == null ? null : new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                names.add(file.getName());
            }
        }
        adapter.notifyDataSetChanged();
        findViewById(R.id.btn_fastclean).setEnabled(!names.isEmpty());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_fastclean:
                if (path != null) {
                    FileUtils3.deleteFolder(new File(path));
                }
                // The list is rebuilt after the delete so it shows whatever is still on disk, and
                // the button turns off once nothing remains.
                loadFiles();
                if (fileInfo != null) {
                    fileInfo.setHasDelete(true);
                    EventBus.getDefault().post(new FileInfoEvent(StringDecoder.decode(""), fileInfo));
                }
                break;
            default:
                break;
        }
    }
}
