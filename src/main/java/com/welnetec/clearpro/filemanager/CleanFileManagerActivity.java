/*
 * Browses external storage as a stack of CleanFileContentFragment pages, one per opened directory,
 * each tagged with its absolute path, and shows the path below the root as a row of clickable
 * segments. The mode field switches the title and bottom bar between browsing (0), selection (1)
 * and paste (2). Copying starts a second instance of this same activity, carrying the checked
 * files as a serializable extra. When that instance's intent holds the marker value, it opens in
 * paste mode, copies on a background task and finishes. Copy progress comes back through the
 * FileUtils3 listener callbacks and reaches the UI thread through a handler that holds the
 * activity weakly.
 */
package com.welnetec.clearpro.filemanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseFragmentActivity;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.view.CleanProgressDialog;
import com.welnetec.clearpro.view.ListPopwindow;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The FileTaskListener callbacks are passed to FileUtils3.copyFileUnique from pasteFiles, which
 * runs on a TaskExecutor task, so they can arrive off the UI thread and only touch views through
 * handler.
 */
public class CleanFileManagerActivity extends BaseFragmentActivity implements View.OnClickListener, FileUtils3.FileTaskListener {

    private RelativeLayout backLayout;
    private RelativeLayout normalTitleLayout;
    private RelativeLayout copyLayout;
    private TextView copyCheckedText;
    private TextView copyCancelText;
    TextView titleText;
    TextView pathHeadText;
    TextView pathContentText;
    TextView copyText;
    TextView pasteText;
    TextView deleteText;
    TextView cancelText;
    private LinearLayout bottomBar;
    private HorizontalScrollView secondHeadScroll;
    private ImageView sortButton;
    ListPopwindow sortPopup;
    /**
     * Base of every fragment tag and path. updatePathBar strips it from an absolute path to get
     * the displayed part, and breadcrumb clicks prepend it again to rebuild the target path.
     */
    String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath()+StringDecoder.decode("");
    private FrameLayout container;
    private String sortOption;
    private ArrayList<String> sortOptions = new ArrayList<>();

    /**
     * 0 is browsing, 1 is selection (set by showSelectionMode) and 2 is paste (set by
     * showCopyMode). The back key and onResume drop back to 0 when it is above 0.
     */
    public int mode = 0;

    //启动来源标记，决定是否进入粘贴模式
    public String pendingPath = "";
    /**
     * Directories in the order they were opened; the last element is the page on screen.
     * showFragment and removeFragment keep this list in step with the fragment manager.
     */
    private List<Fragment> fragmentStack = new ArrayList<>();
    /**
     * Set in onPause so the next onResume reloads the listing, which picks up files written while
     * this screen was hidden.
     */
    private boolean paused = false;
    /**
     * When it matches the marker, finish hands resultCode back to the caller.
     */
    private String intentPath = "";
    String currentPath = "";
    //存储待复制的文件
    private List<CleanFileManagerInfo> selectedFiles;
    private ActivityHandler handler;
    private CleanProgressDialog progressDialog;
    /**
     * Count of completed copies. It is incremented from the copy thread in onCopied and read on
     * the UI thread when MSG_ADJUST is handled.
     */
    private int progress = 0;
    /**
     * Starts at 0 and becomes 1 once any onSkipped call reports 1. It is never reset, and finish
     * returns it.
     */
    private int resultCode = 0;
    public Fragment currentFragment;

    /**
     * A fragment already in the manager is only shown again. A new one is added to the container
     * with the path as its tag, because later code reads the tag back as the directory path, and
     * it is pushed onto the stack. Either way it becomes the current fragment, and a null fragment
     * is ignored.
     */
    public void showFragment(Fragment fragment,String path){
        if(fragment!=null){
            if (fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().show(fragment).commit();
            }else{
                getSupportFragmentManager().beginTransaction().add(R.id.container,fragment,path).commit();
                fragmentStack.add(fragment);
            }
            currentFragment = fragment;
        }
    }

    @Override
    public void onSkipped(int result) {
        // Only result 1 changes anything; other values leave resultCode as it was.
        if(result==1){
            resultCode = 1;
        }
    }

    /**
     * Both callers pass 1f, so in practice this puts the whole window back to full opacity.
     */
    public void setWindowAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onCompleted(int result) {
        if(result==1){
            // Posted because this callback can run on the copy thread, and Toast and dialog calls
            // belong on the UI thread. hide rather than dismiss keeps the dialog instance that the
            // paste button reuses.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CleanAppApplication.getContext(),StringDecoder.decode(""),Toast.LENGTH_SHORT).show();
                    if(progressDialog!=null) progressDialog.hide();
                }
            });
        }
    }

    @Override
    public void onCopied(int position) {
        // The parameter is treated as a status flag despite its name. Only 1 advances progress,
        // and each advance asks the handler to push the new count into the dialog.
        if(position==1){
            progress++;
            handler.sendEmptyMessage(MSG_ADJUST);
        }
    }

    public void onTaskStarted() {

    }

    @Override
    public void finish() {
        // The result is set only when the intent carried the marker. It uses result code 1, with
        // an extra holding resultCode (0 or 1).
        if(StringDecoder.decode("").equals(intentPath)){
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""),resultCode);
            setResult(1,intent);
        }
        super.finish();
    }

    @Override
    public void initWindow() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_filemanager;
    }

    /**
     * Besides restoring the title bars, this clears the checks in the current page. The cast
     * assumes every page is a CleanFileContentFragment, which holds for every fragment this
     * activity creates.
     */
    public void showNormalMode(){
        mode = 0;
        normalTitleLayout.setVisibility(View.VISIBLE);
        copyLayout.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        ((CleanFileContentFragment)currentFragment).clearSelection();
    }

    /**
     * Reads titleText and calls showCopyMode, so it relies on initView having already found the
     * views. The first page is added directly instead of through showFragment, with the same tag
     * and stack bookkeeping.
     */
    @Override
    public void initData() {
        String path = "";
        if(getIntent()!=null) {
            path = getIntent().getStringExtra(StringDecoder.decode(""));
            intentPath = getIntent().getStringExtra(StringDecoder.decode(""));
        }
        // TextUtils.isEmpty is also true for null, so a missing extra falls back to rootPath.
        if(TextUtils.isEmpty(path)){
            path = rootPath;
        }

        CleanFileContentFragment fragment = new CleanFileContentFragment();
        fragment.setCurrentPath(path);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container,fragment,path)
                .commit();
        currentFragment = fragment;
        fragmentStack.add(fragment);

        if (getIntent()!=null) {

            pendingPath = getIntent().getStringExtra(StringDecoder.decode(""));
            if (StringDecoder.decode("").equals(pendingPath)) {
                titleText.setText(StringDecoder.decode(""));
                showCopyMode();
                // showCopyMode hides the normal title; this shows it again so the title set above
                // stays visible in paste mode.
                normalTitleLayout.setVisibility(View.VISIBLE);
            }

            try {
                // This is an unchecked cast of the extra. If reading it throws, the failure is
                // only logged and selectedFiles stays null, which pasteFiles tolerates.
                selectedFiles = (List<CleanFileManagerInfo>) getIntent().getSerializableExtra(StringDecoder.decode(""));
            }catch (Exception e){
                LogWriter.logError(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode(""),e);
            }
        }

    }

    @Override
    public void initView() {
        // Created first because updatePathBar and the listener callbacks post through it.
        handler = new ActivityHandler(this);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        pathHeadText = (TextView) findViewById(R.id.tv_absolutpath_head);
        pathContentText = (TextView) findViewById(R.id.tv_absolutpath_content);
        copyText = (TextView) findViewById(R.id.tv_copy);
        pasteText = (TextView) findViewById(R.id.tv_paste);
        deleteText = (TextView) findViewById(R.id.tv_delete);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        bottomBar = (LinearLayout) findViewById(R.id.rl_bottomBar);
        container = (FrameLayout) findViewById(R.id.container);
        sortButton = (ImageView) findViewById(R.id.iv_sort_btn);
        sortButton.setOnClickListener(this);

        copyLayout = (RelativeLayout) findViewById(R.id.rl_copy);
        normalTitleLayout = (RelativeLayout) findViewById(R.id.rl_normal_title);
        copyCheckedText = (TextView) findViewById(R.id.tv_copy_checked);
        copyCancelText = (TextView) findViewById(R.id.tv_copy_cancel);

        secondHeadScroll = (HorizontalScrollView) findViewById(R.id.hsv_clean_second_head);

        cancelText.setOnClickListener(this);
        copyCancelText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        copyText.setOnClickListener(this);
        pasteText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        pathHeadText.setOnClickListener(this);

        // Four sort labels. Index 2 is the initial choice shown by the popup.
        sortOptions.clear();
        sortOptions.add(StringDecoder.decode(""));
        sortOptions.add(StringDecoder.decode(""));
        sortOptions.add(StringDecoder.decode(""));
        sortOptions.add(StringDecoder.decode(""));
        sortOption = sortOptions.get(2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_sort_btn:

                // The popup is built once and then toggled: a second tap while it is showing
                // closes it.
                initSortPopup();
                if (sortPopup.isShowing()) {
                    sortPopup.dismiss();
                } else {
                    setWindowAlpha(this, 1f);
                    sortPopup.showAsDropDown(sortButton);
                }

                break;
            case R.id.rl_back:
                if(selectedFiles!=null){
                    selectedFiles.clear();
                    selectedFiles = null;
                }
                finish();
                break;
            case R.id.tv_absolutpath_head:
                // In selection mode, a tap on the path head first leaves selection when a sub-path
                // is displayed.
                if(mode==1){
                    //点击路径回到顶部
                    if(!TextUtils.isEmpty(pathContentText.getText())){
                        showNormalMode();
                    }
                }

                if(fragmentStack!=null&&fragmentStack.size()>0){
                    // Already at the root page: the tap is only logged.
                    if(rootPath.equals(currentFragment.getTag())){
                        LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode(""));
                    }else{
                        // currentFragment does not change in this loop and its tag is not rootPath
                        // here, so each pass removes the element at i and steps i back. That
                        // empties the stack, and the size-zero branch then adds a fresh root page.
                        for(int i=0;i<fragmentStack.size();i++){
                            if(rootPath.equals(currentFragment.getTag())){

                            }else{
                                removeFragment(fragmentStack.get(i));
                                i--;
                            }
                        }
                        if(fragmentStack.size()==0){
                            //重放第一个
                            CleanFileContentFragment fragment = new CleanFileContentFragment();
                            fragment.setCurrentPath(rootPath);
                            showFragment(fragment,rootPath);
                            currentFragment = fragment;
                        }else{
                            currentFragment = fragmentStack.get(0);
                            ((CleanFileContentFragment)currentFragment).refreshFiles();
                            updatePathBar(currentFragment.getTag());
                        }
                    }

                }else{
                    //重放第一个
                    CleanFileContentFragment fragment = new CleanFileContentFragment();
                    fragment.setCurrentPath(rootPath);
                    showFragment(fragment,rootPath);
                    currentFragment = fragment;
                }

                break;
            case R.id.tv_cancel:
                //返回
                if(selectedFiles!=null){
                    selectedFiles.clear();
                    selectedFiles = null;
                }
                finish();
                break;
            case R.id.tv_copy:
                //复制
                List<CleanFileManagerInfo> checkedFiles = ((CleanFileContentFragment) currentFragment).getCheckedFiles();
                if(checkedFiles==null||checkedFiles.size()==0){
                    Toast.makeText(CleanAppApplication.getContext(),StringDecoder.decode(""),Toast.LENGTH_SHORT).show();
                }else{
                    //发起copy
                    Intent intent = new Intent(this,CleanFileManagerActivity.class);
                    intent.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""),(Serializable)checkedFiles);
                    startActivity(intent);
                }
                break;
                //copy后的取消
            case R.id.tv_copy_cancel:
                showNormalMode();
                break;
            case R.id.tv_delete:
               ((CleanFileContentFragment) currentFragment).showDeleteDialog();
                break;
            case R.id.tv_paste:
                // Sums FileUtils3.countFiles over every selected item. For example, 2 folders
                // holding 3 and 5 files give a dialog maximum of 8, which the progress count is
                // then compared against. The dialog cannot be cancelled, so it stays up until the
                // copy reports completion.
                if(selectedFiles.size()>0&&currentFragment!=null){
                    if(progressDialog==null){
                        progressDialog = new CleanProgressDialog(this, null){

                        };

                    }
                    int totalCount = 0;
                    for(int i=0;i<selectedFiles.size();i++){
                        totalCount = FileUtils3.countFiles(selectedFiles.get(i).getFile())+totalCount;
                    }
                    LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode("")+totalCount);
                    progressDialog.setDialogCurrentPb(0);
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setDialogTitle(StringDecoder.decode(""));
                    progressDialog.setDialogContent(StringDecoder.decode(""));
                    progressDialog.setDialogTotalPb(totalCount);
                    progressDialog.setDontShowBtn();
                    progressDialog.show();
                }

                // This is queued even when the block above was skipped. pasteFiles re-checks the
                // list and the current page, so it does nothing without them.
                TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                    @Override
                    public void run() {
                        pasteFiles();
                    }
                });

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode(""));
        // In a normal instance, the first back press leaves selection or paste mode. Later presses
        // pop the top directory and reveal the one beneath, refreshing it and the path bar. With
        // one page left, the default handling applies. A paste-target instance skips the mode
        // reset and pops directories directly.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (!StringDecoder.decode("").equals(pendingPath)) {
                if(mode > 0){
                    showNormalMode();
                }else{
                    //不只一个页面
                    if(fragmentStack!=null&&fragmentStack.size()>1){
                        removeFragment(fragmentStack.get(fragmentStack.size()-1));
                        currentFragment = fragmentStack.get(fragmentStack.size()-1);
                        getSupportFragmentManager().beginTransaction().show(currentFragment).commit();
                        if(currentFragment!=null){
                            ((CleanFileContentFragment)currentFragment).refreshFiles();
                            updatePathBar(currentFragment.getTag());
                        }
                        return true;
                    }else{
                        return super.onKeyDown(keyCode,event);
                    }
                }
            }else if(fragmentStack!=null&&fragmentStack.size()>1){
                //不只一个页面
                removeFragment(fragmentStack.get(fragmentStack.size()-1));
                currentFragment = fragmentStack.get(fragmentStack.size()-1);
                getSupportFragmentManager().beginTransaction().show(currentFragment).commit();
                if(currentFragment!=null){
                    ((CleanFileContentFragment)currentFragment).refreshFiles();
                    updatePathBar(currentFragment.getTag());
                }
                return true;
            }else{
                return super.onKeyDown(keyCode,event);
            }
        }else{
            return super.onKeyDown(keyCode,event);
        }
        return true;
    }

    /**
     * Removes the fragment from the manager and the stack together so the two never disagree about
     * which page is on top.
     */
    public void removeFragment(Fragment fragment){
        if(fragment!=null){
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            fragmentStack.remove(fragment);
        }
    }
    //显示选中数量
    @SuppressLint("")
    public void setSelectedCount(int count){
        // The count follows a fixed prefix label, and the whole text is replaced on every call.
        copyCheckedText.setText(StringDecoder.decode("")+count);
    }

    @SuppressLint("ResourceType")
    public void updatePathBar(final String absolutePath){
        LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode("")+absolutePath);
        if(sortPopup!=null){
            // Keeps the popup's highlighted option matched to the sort type of the page now on
            // screen.
            sortPopup.changeSeleteItem(((CleanFileContentFragment)currentFragment).sortType);
        }
        if(!TextUtils.isEmpty(absolutePath)){
            //修改显示位置
            currentPath = absolutePath.replaceAll(rootPath,"").trim();
            // Nothing remains after stripping rootPath, which means the root is on screen, so the
            // segment row is cleared.
            if(TextUtils.isEmpty(currentPath.trim())){
                pathContentText.setText("");
            }else{
                if(!currentPath.endsWith(StringDecoder.decode(""))){
                    currentPath = currentPath+StringDecoder.decode("");
                }
                ArrayList<Integer> dots = new ArrayList<>();
                char[] charArray = currentPath.toCharArray();
                for(int i=0;i<charArray.length;i++){
                    if(charArray[i] == '/'){
                        dots.add(i);
                    }
                }

                SpannableString spannableString = new SpannableString(currentPath);
                for(int i=0;i<dots.size()-1;i++){

                    final int dotIndex = i==0?0:dots.get(i-1);
                    final int nextIndex = dots.get(i);
                    // 创建可点击的Span
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            // 子串被点击时触发的操作

                            if(mode == 1){
                                //点击路径回到顶部
                                showNormalMode();
                            }
                            // With several pages, this pops from the top down, never below index
                            // 1, until a tag equals the clicked path. The page then on top becomes
                            // current.
                            if(fragmentStack!=null&& fragmentStack.size()>1){
                                for(int i=fragmentStack.size()-1;i>=1;i--){
                                    if(fragmentStack.get(i).getTag().equals(rootPath + currentPath.substring(0, nextIndex))){
                                        break;
                                    }else{
                                        removeFragment(fragmentStack.get(i));
                                    }
                                }

                                currentFragment = fragmentStack.get(fragmentStack.size()-1);
                                if(currentFragment!=null){
                                    ((CleanFileContentFragment)currentFragment).refreshFiles();
                                    updatePathBar(currentFragment.getTag());
                                }
                                return;
                            }
                            // With a single page, which can happen when the start path came from
                            // the intent, that page is replaced by a new one for the clicked
                            // ancestor directory.
                            CleanFileContentFragment fragment = new CleanFileContentFragment();
                            removeFragment(currentFragment);
                            fragment.setCurrentPath(rootPath+ currentPath.substring(0,nextIndex));
                            showFragment(fragment,rootPath+ currentPath.substring(0,nextIndex));
                            currentFragment = fragment;
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // 去掉下划线
                            ds.setUnderlineText(false);
                            // 设置文本颜色
                            ds.setColor(0xff666666);
                        }
                    }, dotIndex, nextIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }


                // A transparent highlight and LinkMovementMethod make the spans clickable without
                // a flash of colour on tap.
                pathContentText.setHighlightColor(getResources().getColor(android.R.color.transparent));
                pathContentText.setMovementMethod(LinkMovementMethod.getInstance());

                pathContentText.setText(spannableString);

                // Posted so the scroll runs after the new text is laid out, keeping the deepest
                // segment in view.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secondHeadScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                    }
                });
            }


        }
    }

    /**
     * The copy title bar replaces the normal one, and the bottom bar offers copy and delete.
     */
    public void showSelectionMode(){
        mode = 1;
        copyText.setVisibility(View.VISIBLE);
        pasteText.setVisibility(View.GONE);
        deleteText.setVisibility(View.VISIBLE);
        cancelText.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
        copyLayout.setVisibility(View.VISIBLE);
        normalTitleLayout.setVisibility(View.GONE);

    }

    /**
     * The bottom bar offers paste and cancel. copyLayout is left as it was.
     */
    public void showCopyMode(){
        mode = 2;
        copyText.setVisibility(View.GONE);
        pasteText.setVisibility(View.VISIBLE);
        deleteText.setVisibility(View.GONE);
        cancelText.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        normalTitleLayout.setVisibility(View.GONE);

    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only an instance without pendingPath drops selection or paste mode on return;
        // getStringExtra may give null here, which isEmpty treats as empty.
        if(mode>0&&TextUtils.isEmpty(pendingPath)){
            showNormalMode();
        }
        if(paused){
            if(currentFragment!=null){
                paused = false;
                ((CleanFileContentFragment)currentFragment).refreshFiles();
            }
        }
    }

    /**
     * Runs on the TaskExecutor thread. Each selected item is copied into the current page's
     * directory with this activity as listener, and the directory is read again for every item.
     * The finish message is sent only after all items have been handed over.
     */
    private void pasteFiles() {
        progress = 0;
        if(selectedFiles!=null&&selectedFiles.size()>0&&currentFragment!=null){

            for(int i=0;i<selectedFiles.size();i++){
                String path = ((CleanFileContentFragment)currentFragment).getCurrentPath();
                FileUtils3.copyFileUnique(selectedFiles.get(i).getFile(),path,this);
            }
            handler.sendEmptyMessage(MSG_FINISH);
        }



    }


    /**
     * what codes for processMessage. MSG_ADJUST refreshes the dialog's progress and MSG_FINISH
     * closes the activity.
     */
    private static final int MSG_ADJUST = 1;
    private static final int MSG_FINISH = 3;

    private void processMessage(Message message){
        switch (message.what){
            case MSG_ADJUST:
                if(progressDialog!=null){
                    progressDialog.setDialogCurrentPb(progress);
                }
                break;
            case MSG_FINISH:
                // After a 500 ms delay it shows a toast and finishes. For a paste-target instance
                // this returns to the copying instance.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode(""));
                        Toast.makeText(CleanAppApplication.getContext(),StringDecoder.decode(""),Toast.LENGTH_SHORT).show();
                        finish();
                    }
                },500);
                break;
        }
    }

    /**
     * Built with the no-argument Handler constructor in initView, so it runs on the UI thread's
     * looper. The weak reference lets queued messages drop silently once the activity has been
     * collected.
     */
    static class ActivityHandler extends Handler {
        WeakReference<CleanFileManagerActivity> activityRef;

        private ActivityHandler(CleanFileManagerActivity activity){
            activityRef = new WeakReference<CleanFileManagerActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            if(activityRef==null||activityRef.get()==null){
                return;
            }
            activityRef.get().processMessage(msg);
        }
    }


    /**
     * 初始化排序弹窗
     */
    private void initSortPopup() {
        // The listener stores the chosen label, moves the highlight and asks the current page to
        // re-sort. On dismiss it restores full window opacity.
        if (sortPopup == null) {
            sortPopup = new ListPopwindow(this, sortOptions,
                    sortOption, null);
            CleanFileManagerActivity activity = this;
            sortPopup.setOnPopupWindowClickListener(
                    new ListPopwindow.onPopListener() {
                        @Override
                        public void onItemClickListener(int position) {
                            sortOption = sortOptions.get(position);
                            sortPopup.changeSeleteItem(sortOption);

                            if (currentFragment != null) {
                                ((CleanFileContentFragment) currentFragment).sortFiles(sortOption);
                            }
                        }
                        @Override
                        public void onPopupWindowDismissListener() {
                            // 恢复原有的透明度
                            setWindowAlpha(activity, 1f);
                        }

                    });

        }
    }
}
