/*
 * Base class for trimming a file cache. a(File) queues a task on one background thread; the task
 * marks the file as used, lists the files in its parent directory ordered by last use, and hands
 * that list to the subclass's a(List) to delete entries. Subclasses supply two checks: a(long,int)
 * says whether the whole set is within bounds, and a(File,long,int) says when deletion can stop.
 * a(String,File) finds a file by exact name in a directory listing.
 */
package com.bytedance.sdk.openadsdk.b;

import com.bytedance.sdk.openadsdk.utils.FileHelper;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class b implements com.bytedance.sdk.openadsdk.b.a {
    /**
     * With a single thread, trims run one at a time in submission order, so two trims of the same
     * directory never overlap.
     */
    private final ExecutorService a = Executors.newSingleThreadExecutor();

    @Override
    public void a(File file) throws IOException {
        // Returns at once. The returned Future is dropped, so an exception thrown by the task
        // never reaches the caller.
        a.submit(new a(file));
    }

    public File a(String fileName, File dir) throws IOException {
        File file = b(fileName, dir);
        return file;
    }

    /**
     * Scans in last-use order and returns the first entry whose name equals fileName. Returns null
     * if the listing is null or empty, or if nothing matches.
     */
    private File b(String fileName, File dir) {
        List<File> files = FileHelper.listFilesByLastUse(dir);
        if(files!=null&&files.size()>0){
            for(File item:files){
                if(item!=null&&fileName.equals(item.getName())){
                    LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""));
                    return item;
                }
            }
        }
        return null;
    }

    // Runs b(File) for the given file on the single-thread executor
    private class a implements Callable{
        private final File b_3;

        private a(File target) {
            this.b_3 = target;
        }

        @Override
        public Object call() throws Exception {
            final Void result;
            result = a();
            return result;
        }

        public Void a() throws Exception {
            b.this.b(b_3);
            return null;
        }
    }

    private void b(File file) throws IOException {
        try {
            // A marking failure is logged and swallowed, so the trim below still runs.
            FileHelper.markUsed(file);
        } catch (Throwable e) {
            LogUtils.warn(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
        a(FileHelper.listFilesByLastUse(file.getParentFile()));
    }

    protected abstract void a(List<File> files);

    protected abstract boolean a(long totalSize, int count);

    protected abstract boolean a(File file, long totalSize, int count);

    /**
     * Sums file lengths in bytes; an empty list gives 0.
     */
    long b(List<File> files) {
        long totalSize = 0;
        for (File file : files) {
            totalSize += file.length();
        }
        return totalSize;
    }

}
