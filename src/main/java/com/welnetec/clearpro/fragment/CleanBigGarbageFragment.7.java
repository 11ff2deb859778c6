package com.welnetec.clearpro.fragment;

import android.view.View;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.WxAndQqScanPathInfo;

import java.io.File;

public class CleanBigGarbageFragment extends BaseFragment  implements View.OnClickListener{

    public static long cleanTypeId=1L;

    private long apkSize=0L;
    private long videoSize=0L;
    private long audioSize=0L;
    private long cacheSize=0L;
    private long fileSize=0L;
    private long cacheSize2=0L;
    private long otherSize=0L;
    private long cacheSize3=0L;
    private long cachedGrowth=0L;
    private long expiryMillis =0L;
    private long documentSize=0L;
    private long bytesFound =0L;
    private long qqCacheSize=0L;
    private long musicSize=0L;

    private void scanTypedFileSizes(File dir, int sourceType, WxAndQqScanPathInfo wxAndQqScanPathInfo) {
        if (getActivity()==null||dir == null) {
            return;
        }
        if (dir.getAbsolutePath().contains(StringDecoder.decode(""))) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (getActivity()==null) {
                    return;
                }
                if (file == null) {
                    continue;
                }
                if (file.isDirectory()) {
                    scanTypedFileSizes(file,sourceType,wxAndQqScanPathInfo);
                } else {
                    if (StringDecoder.decode("").equals(file.getName())) {
                        continue;
                    }
                    if(file.length()<5){
                        continue;
                    }
                    if(sourceType==7){
                        // each break below skips the counters that come before its label's end
                        cacheCount:
                        {
                            fileCount:
                            {
                                videoCheck:
                                {
                                    switch (wxAndQqScanPathInfo.getType()) {
                                        case 2:
                                            if (file.getAbsolutePath().endsWith(StringDecoder.decode(""))) {
                                                cacheSize2 += file.length();
                                                audioSize += file.length();
                                                break;
                                            }
                                            if (new File(file.getAbsolutePath()+StringDecoder.decode("")).exists()){
                                                cacheSize2 += file.length();
                                            }
                                            audioSize+=file.length();
                                            break;
                                        case 5:
                                            audioSize+=file.length();
                                            break;
                                        case 6:
                                            break;
                                        case 8:
                                            break videoCheck;
                                        case 9:
                                            break fileCount;
                                        case 10:
                                            break cacheCount;
                                        default:
                                            continue;
                                    }
                                    if (!file.getName().contains(StringDecoder.decode(""))) {
                                        videoSize += file.length();
                                    }
                                }
                                fileSize+=file.length();
                            }
                            cacheSize+=file.length();
                        }
                        otherSize+=file.length();
                    }else{
                        // types fall through, so each type also counts toward the ones after it
                        switch (wxAndQqScanPathInfo.getType()) {
                            case 105:
                                cachedGrowth += file.length();
                            case 106:
                                expiryMillis += file.length();
                            case 107:
                                if (!file.getName().contains(StringDecoder.decode(""))) {
                                    cacheSize3 += file.length();
                                }
                            case 108:
                                musicSize+=file.length();
                            case 109:
                                documentSize+=file.length();
                            case 110:
                                bytesFound+=file.length();
                                break;
                            case 111:
                                break;
                            default:
                                continue;
                        }
                        qqCacheSize+=file.length();
                    }

                }
            }
        }
    }




    /**
     * 扫描文件夹大小
     */
    private void scanDirectoryFiles(File dir, String path) {
        if (dir != null) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file == null) {
                        continue;
                    }
                    if (!file.exists()) {
                        continue;
                    }
                    if (file.isDirectory()) {

                        scanDirectoryFiles(file, path);
                    } else {
                        addSuffixMatchedSize(path,file);
                    }
                }
            }
        }
    }
    /*
    *如果符合结尾，则统计size大小
     */
    private void addSuffixMatchedSize(String path,File file){
        if(file!=null){
            if(file.getAbsolutePath().endsWith(StringDecoder.decode(""))){
                apkSize +=file.length();
            }
        }

    }


}
