/*
 * Fills the private files list of a CleanFileContentFragment by reflection with two files and a
 * folder whose modification times are known. It then calls the fragment's time-sort methods by
 * name and reads the list back. The asserts read the same list that was injected, so they rely on
 * the sorts reordering it in place.
 */
package com.welnetec.clearpro.storage;

import static com.welnetec.clearpro.storage.StorageTestSupport.file;
import static org.junit.Assert.assertEquals;

import com.welnetec.clearpro.filemanager.CleanFileContentFragment;
import com.welnetec.clearpro.filemanager.CleanFileManagerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** File manager sort orders by time: newest or oldest first, folders always ahead of files. */
@RunWith(RobolectricTestRunner.class)
public class FileSortTest {

    @Test
    public void timeOrdersKeepFoldersAheadOfFiles() throws Exception {
        File oldFile = file("dir/old.txt", 1);
        // The times are set after the files are written. The folder's 2,000,000,000 lies between
        // the files' 1,000,000,000 and 3,000,000,000, so a plain time sort would put the folder in
        // the middle.
        oldFile.setLastModified(1_000_000_000L);
        File newFile = file("dir/new.txt", 1);
        newFile.setLastModified(3_000_000_000L);
        File folder = new File(StorageTestSupport.sdcard(), "dir/sub");
        folder.mkdirs();
        folder.setLastModified(2_000_000_000L);

        // The fragment is never attached; only its field and methods are used.
        CleanFileContentFragment fragment = new CleanFileContentFragment();
        List<CleanFileManagerInfo> files = new ArrayList<>();
        // The folder is inserted between the files, so the input order matches neither expected
        // result.
        for (File f : new File[]{oldFile, folder, newFile}) {
            CleanFileManagerInfo info = new CleanFileManagerInfo();
            info.setFile(f);
            files.add(info);
        }
        // getDeclaredField looks only at CleanFileContentFragment itself; setAccessible lets the
        // test write the field whatever its access.
        Field field = CleanFileContentFragment.class.getDeclaredField("files");
        field.setAccessible(true);
        field.set(fragment, files);

        sort(fragment, "sortByTimeDesc");
        // Descending: the folder comes first despite its middle time, then 3,000,000,000 before
        // 1,000,000,000.
        assertEquals(List.of(folder, newFile, oldFile), order(files));
        sort(fragment, "sortByTime");
        // Ascending: the folder still comes first, then the older file ahead of the newer one.
        assertEquals(List.of(folder, oldFile, newFile), order(files));
    }

    /**
     * getDeclaredMethod with no parameter types matches only a no-argument method of that name; a
     * renamed method fails the test with NoSuchMethodException.
     */
    private static void sort(CleanFileContentFragment fragment, String name) throws Exception {
        Method method = CleanFileContentFragment.class.getDeclaredMethod(name);
        method.setAccessible(true);
        method.invoke(fragment);
    }

    private static List<File> order(List<CleanFileManagerInfo> files) {
        List<File> order = new ArrayList<>();
        for (CleanFileManagerInfo info : files) {
            order.add(info.getFile());
        }
        return order;
    }
}
