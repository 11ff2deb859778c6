// Stand-in for the download engine's helper com.ss.android.socialbase.downloader.util.ExceptionConverter (not in the
// sources): wraps a task as the binder task (chunk.PacketSprite) the independent-process service is handed. A task of
// the plain engine carries its DownloadInfo only: no listener, handler or service of its own.
package com.ss.android.socialbase.downloader.util;

import com.ss.android.socialbase.downloader.chunk.DownloadConfig;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.chunk.PacketSprite;
import com.ss.android.socialbase.downloader.ipc.DownloadTask;
import com.ss.android.socialbase.downloader.ipc.IByteCounter;
import com.ss.android.socialbase.downloader.ipc.ICacheService;
import com.ss.android.socialbase.downloader.ipc.ICleanService;
import com.ss.android.socialbase.downloader.ipc.IDownloadService;
import com.ss.android.socialbase.downloader.ipc.IRangeService;
import com.ss.android.socialbase.downloader.ipc.ITaskStateService;
import com.ss.android.socialbase.downloader.ipc.IUriProvider;
import com.ss.android.socialbase.downloader.ipc.RangeQueryService;
import com.ss.android.socialbase.downloader.ipc.RunStatusService;
import com.ss.android.socialbase.downloader.ipc.TaskService;

public final class ExceptionConverter {
    private ExceptionConverter() {
    }

    public static PacketSprite wrap(final DownloadConfig config) {
        if (config == null) {
            return null;
        }
        return new PacketSprite.Stub() {
            @Override
            public DownloadInfo getDownloadInfo() {
                return config.getDownloadInfo();
            }

            @Override
            public IByteCounter getByteCounter() {
                return null;
            }

            @Override
            public int getValue(int key) {
                return 0;
            }

            @Override
            public DownloadTask getDownloadTask(int first, int second) {
                return null;
            }

            @Override
            public DownloadTask findDownloadTask(int id) {
                return null;
            }

            @Override
            public IDownloadService getDownloadService() {
                return null;
            }

            @Override
            public ITaskStateService getTaskStateService() {
                return null;
            }

            @Override
            public RunStatusService getRunStatusService() {
                return null;
            }

            @Override
            public TaskService getTaskService() {
                return null;
            }

            @Override
            public ICleanService getCleanService() {
                return null;
            }

            @Override
            public RangeQueryService getRangeQueryService() {
                return null;
            }

            @Override
            public IRangeService getRangeService() {
                return null;
            }

            @Override
            public ICacheService getCacheService() {
                return null;
            }

            @Override
            public IUriProvider getUriProvider() {
                return null;
            }
        };
    }
}
