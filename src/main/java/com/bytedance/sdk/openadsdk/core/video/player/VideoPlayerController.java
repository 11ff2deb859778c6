/*
 * Runs one media player behind a message queue. Public calls post messages to playerHandler, which
 * runs on the controller's own HandlerThread, and handleMsg carries out the player work there.
 * Each step updates the integer playState and reports to callbackHandler with numeric codes; the
 * player's listener callbacks in this class update state and forward codes too. While a release is
 * in progress, runOrDefer holds requests in pendingTasks, and finishRelease later runs them
 * against a new player instead of stopping the thread. The usual order is surface, then video
 * model, then startPlaybackAt with preload true, after which onPrepared starts playback.
 */
package com.bytedance.sdk.openadsdk.core.video.player;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.video.model.VideoModel;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;
import com.bytedance.sdk.openadsdk.net.fetch.CacheRequest;
import com.bytedance.sdk.openadsdk.net.fetch.VideoCacheManager;
import com.bytedance.sdk.openadsdk.utils.AppHandler;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.io.FileInputStream;
import java.util.ArrayList;

// MediaPlayer 播放视频控制器
// playerHandler 在独立的 HandlerThread 上执行播放器操作，结果通过 callbackHandler 回调
public class VideoPlayerController implements MediaPlayerInterface.OnPreparedListener, MediaPlayerInterface.OnCompletionListener,
        MediaPlayerInterface.OnErrorListener, MediaPlayerInterface.OnBufferingUpdateListener,
        MediaPlayerInterface.OnSeekCompleteListener, MediaPlayerInterface.OnVideoSizeChangedListener,
        MediaPlayerInterface.OnInfoListener, AppHandler.HandlerCallback {

    /**
     * Null after MSG_RELEASE is handled until initPlayer builds a replacement; handleMsg ignores
     * every message while it is null.
     */
    private MediaPlayerInterface player = null;
    /**
     * Bound to this controller's HandlerThread looper, with AppHandler routing messages to
     * handleMsg. Once quitHandlerThread has run, messages sent here are no longer handled.
     */
    private final Handler playerHandler;
    /**
     * Passed to setLooping in initPlayer and read by onCompletion to choose state 206 or 209.
     */
    private boolean looping = false;
    /**
     * Keeps code 308 to one report per player instance; initPlayer resets it when it creates a
     * player.
     */
    private boolean errorReported = false;
    /**
     * Chooses where playStartTime is first stamped: from onInfo what 3 on API 17 and later,
     * otherwise from onPrepared through recordStartTime.
     */
    private boolean isApi17Plus;

    /**
     * Written both by handleMsg on the player thread and by the listener callbacks and release();
     * most operations check it before they act.
     */
    private int playState = 201;  // 状态
    /**
     * playState 的取值:
     * 200：出错
     * 201：idle 状态
     * 202：已设置数据源
     * 203：已释放
     * 205：onPrepared 回调之后
     * 206：播放中
     * 207：已暂停
     * 208：已停止
     * 209：播放完成（非循环播放）
     */

    private long seekTarget = -1;
    //初始状态的errorkey=0
    private int errorKey = 0;
    private String sourceUrl = StringDecoder.decode("");

    /**
     * Guards cachedBuilder inside cancelPendingSource.
     */
    private final Object lock = new Object();
    private StringBuilder cachedBuilder = null;

    private boolean hasSurface = false;

    /**
     * A pending pause request. pause() sets it on the caller's thread before MSG_PAUSE is handled,
     * and the handled pause clears it. onPrepared reads it to pause instead of starting, and
     * isPlaying and isPaused read it too.
     */
    private boolean paused;

    /**
     * Receives every status code; each send first checks it for null, so a null handler just
     * silences reports.
     */
    private Handler callbackHandler;

    /**
     * Shares the value 201 with the idle state. cancelPendingSource removes it from the queue, and
     * handleMsg treats it like an unknown message.
     */
    private static final int MSG_SET_DATASOURCE = 201;
    private static final int MSG_PREPARE_ASYNC = 104;   // prepareAsync
    private static final int MSG_START_SELF = 100;      // 开始播放，状态到206
    private static final int MSG_START = 105; // 停止播放，状态到208
    private static final int MSG_PAUSE = 101; // 暂停，状态到207
    private static final int MSG_STOP = 102; // 重置播放器，状态到201
    private static final int MSG_RELEASE = 103; // 释放播放器，状态到203
    private static final int MSG_SEEK_TO = 106; // seekTo
    private static final int MSG_SET_SURFACE = 110; // SetVideoSurface
    private static final int MSG_SET_VIDEOMODEL = 107; // setVideoModel：播放一条视频
    /**
     * Also used as the reply code to callbackHandler, with the position as a Long.
     */
    private static final int MSG_CUR_POSITION = 108; // 获取当前进度
    /**
     * Also used as the reply code to callbackHandler, with the duration as a Long.
     */
    private static final int MSG_DURATION = 109; // Get duration of the video
    private static final int MSG_SET_SURFACETEXTURE = 111; // SetSurfaceTexture

    /**
     * Play time uses System.currentTimeMillis; a playStartTime of 0 means no play segment is open.
     */
    private long playedDuration = 0;  // 累计播放时间（毫秒）
    private long playStartTime = 0;   // 当前播放段开始时间
    /**
     * Buffer time uses SystemClock.elapsedRealtime; a bufferStartTime of 0 means no buffering span
     * is open.
     */
    private long bufferStartTime = 0; // 缓冲开始时间
    private long bufferedDuration = 0; // 累计缓冲时间

    /**
     * Static and shared by all controllers, while originalVolume belongs to each instance.
     */
    private static boolean volumeAdjusted = false;
    private int originalVolume;

    /**
     * Static: onError counts per errorKey across all controllers, and onCompletion and onPrepared
     * delete the entry for this key.
     */
    private static final SparseIntArray errorCounts = new SparseIntArray();

    /**
     * True from release() sending MSG_RELEASE until handleMsg finishes it; while true, runOrDefer
     * queues requests instead of running them.
     */
    private boolean releasing;
    private ArrayList<Runnable> pendingTasks;
    /**
     * Stops runPendingTasks from starting a nested pass while one is already running.
     */
    private boolean runningPending;

    @SuppressLint("unused")
    public VideoPlayerController(Handler callbackHandler, int errorKey) {
        // Stored as 0 whatever errorKey is passed in.
        this.errorKey = 0;
        this.callbackHandler = callbackHandler;
        // Each controller starts its own thread here; only quitHandlerThread stops it.
        HandlerThread callbackThread = new HandlerThread(StringDecoder.decode(""));
        callbackThread.start();
        //播放器消息在独立线程中处理
        playerHandler = new AppHandler(callbackThread.getLooper(), this);
        isApi17Plus = Build.VERSION.SDK_INT >= 17;
        // Creates the first player on the constructing thread, so requests can be sent at once.
        initPlayer();
    }

    public VideoPlayerController(Handler callbackHandler) {
        this(callbackHandler, -1);
    }

    /**
     * Does nothing while a player exists, so a call before each request is cheap. After a release
     * has nulled player, it builds a new engine and routes all seven listener types to this
     * object.
     */
    private void initPlayer() {
        if (player == null) {
            LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            player = new MediaPlayerEngine();
            sourceUrl = StringDecoder.decode("");
            player.setOnSeekCompleteListener((MediaPlayerInterface.OnSeekCompleteListener) this);
            player.setOnCompletionListener((MediaPlayerInterface.OnCompletionListener) this);
            player.setOnErrorListener((MediaPlayerInterface.OnErrorListener) this);
            player.setOnPreparedListener((MediaPlayerInterface.OnPreparedListener) this);
            player.setOnVideoSizeChangedListener((MediaPlayerInterface.OnVideoSizeChangedListener) this);
            player.setOnBufferingUpdateListener((MediaPlayerInterface.OnBufferingUpdateListener) this);
            player.setOnInfoListener((MediaPlayerInterface.OnInfoListener) this);
            // A failure here is only logged, and the player stays in use with whatever looping it
            // had.
            try {
                player.setLooping(looping);
            } catch (Throwable e) {
                LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""),  e);
            }
            errorReported = false;
        }
    }

    /**
     * Casts to MediaPlayerEngine to reach the underlying MediaPlayer; returns null once the player
     * has been released.
     */
    public MediaPlayer getMediaPlayer() throws Throwable {
        return player != null ? ((MediaPlayerEngine) player).getMediaPlayer() : null;
    }

    /**
     * Starts playback directly when preload is false, or prepares first when preload is true, with
     * seekTo applied once start succeeds. As written, muteAds false mutes the player and muteAds
     * true unmutes it.
     */
    public void startPlaybackAt(final boolean preload, final long seekTo, final boolean muteAds) {
        LogUtils.debug(StringDecoder.decode(""),
                StringDecoder.decode("") + seekTo + StringDecoder.decode("") + preload + StringDecoder.decode("") + muteAds);
        paused = false;

        if (!muteAds) {
            if (player != null) {
                setMuted(true);
            }
        } else {
            if (player != null) {
                setMuted(false);
            }
        }

        // Direct start needs a prepared, playing, paused or completed state; in any other state
        // MSG_START_SELF is rejected and turns into error 200.
        if (!preload) {
            markPlayStart();

            if (player != null) {
                try {
                    // Clamps the seek to the known duration: with seekTo 90000 and a duration of
                    // 60000, seekTarget becomes 60000. If getDuration throws, seekTarget keeps its
                    // earlier value.
                    seekTarget = seekTo > player.getDuration() ? player.getDuration() : seekTo;
                } catch (Throwable e) {
                    LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + e.toString());
                }
            }
            runOrDefer(new Runnable() {
                @Override
                public void run() {
                    playerHandler.sendEmptyMessageDelayed(MSG_START_SELF, 0);
                    LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            });
        } else {
            // The target is stored unclamped because the duration is unknown before preparation;
            // onPrepared's MSG_START_SELF applies it.
            prepareAsync2();
            seekTarget = seekTo;
        }
    }

    //暂停播放
    public void pause() {
        // Drops a start that is still queued so it cannot undo this pause. paused is set before
        // the message so that an onPrepared arriving in between pauses instead of starting.
        playerHandler.removeMessages(MSG_START_SELF);
        paused = true;
        playerHandler.sendEmptyMessage(MSG_PAUSE);
        // Closes the current play segment so that paused time is not counted.
        accumulatePlayTime();
    }

    /**
     * Sets state 203 on the caller's thread at once, so isReleased is true before the player
     * thread has done anything.
     */
    public void release() {
        playState = 203;
        accumulatePlayTime();
        // Discards tasks deferred during an earlier release, so they do not run against the next
        // player.
        clearPendingTasks(); // 清除未执行的任务
        // 在线程里释放
        if (playerHandler != null) {
            try {
                cancelPendingSource(StringDecoder.decode(""));
                //这里的作用是清空所有的消息
                playerHandler.removeCallbacksAndMessages(null);
                if (player != null) {
                    releasing = true;
                    // Sent after the queue is cleared, so it is the only message left. releasing
                    // stays true until it is handled, and new requests wait in pendingTasks
                    // meanwhile.
                    playerHandler.sendEmptyMessage(MSG_RELEASE);
                }
            } catch (Throwable e) {
                // If clearing or sending throws, the thread is stopped directly, since no
                // MSG_RELEASE will arrive to end it.
                quitHandlerThread(); // 清理并退出HandlerThread
                LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
            }
        }
    }

    //进入Prepared状态
    private void prepareAsync2() {
        // Only posts the request; MSG_PREPARE_ASYNC accepts it in states 202 and 208 and otherwise
        // reports error 200.
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        runOrDefer(new Runnable() {
            @Override
            public void run() {
                if (playerHandler != null) {
                    playerHandler.sendEmptyMessage(MSG_PREPARE_ASYNC);
                    LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
        });
    }

    /**
     * Restarts from states 205, 206, 207 or 209; in other states the start is rejected as error
     * 200.
     */
    public void resume() {
        runOrDefer(new Runnable() {
            @Override
            public void run() {
                if (playerHandler != null) {
                    playerHandler.sendEmptyMessage(MSG_START_SELF);
                }
            }
        });
    }

    /**
     * The state is checked on the caller's thread and checked again in handleMsg. A seek in any
     * other state is dropped here without an error, but it still closes the play segment.
     */
    public void seekTo(final long msec) {
        accumulatePlayTime();
        if (playState == 207 || playState == 206 || playState == 209) {
            runOrDefer(new Runnable() {
                @Override
                public void run() {
                    if (playerHandler != null) {
                        // msec is boxed into a Long, which MSG_SEEK_TO unboxes.
                        playerHandler.obtainMessage(MSG_SEEK_TO, msec).sendToTarget();
                    }
                }
            });
        }
    }

    public void setSurfaceTexture(final SurfaceTexture surfaceTexture) {
        runOrDefer(new Runnable() {
            @Override
            public void run() {
                // If this runnable was deferred during a release, it runs after player was nulled,
                // so initPlayer builds a fresh player before the surface message is queued.
                initPlayer();
                if (playerHandler != null) {
                    playerHandler.obtainMessage(MSG_SET_SURFACETEXTURE, surfaceTexture).sendToTarget();
                }
            }
        });
    }


    public void setSurfaceHolder(final SurfaceHolder surfaceHolder) {
        runOrDefer(new Runnable() {
            @Override
            public void run() {
                // Same reason as for the texture path: a deferred run needs a fresh player before
                // MSG_SET_SURFACE is handled.
                initPlayer();
                if (playerHandler != null) {
                    playerHandler.obtainMessage(MSG_SET_SURFACE, surfaceHolder).sendToTarget();
                }
            }
        });

    }

    /**
     * Not deferred. The answer arrives later as code 108 to callbackHandler, with 0 unless the
     * state is 206 or 207.
     */
    public void requestCurrentPosition() {
        if (playerHandler != null) {
            playerHandler.obtainMessage(MSG_CUR_POSITION).sendToTarget();
        }
    }

    /**
     * Not deferred. A reply, code 109, is sent only when the duration is positive, so the caller
     * may get none.
     */
    public void requestDuration() {
        if (playerHandler != null) {
            playerHandler.obtainMessage(MSG_DURATION).sendToTarget();
        }
    }

    public void setVideoModel(final VideoModel videoModel) {
        runOrDefer(new Runnable() {
            @Override
            public void run() {
                // Creates a player if needed; MSG_SET_VIDEOMODEL then accepts only states 201 and
                // 203.
                initPlayer();
                if (playerHandler != null) {
                    playerHandler.obtainMessage(MSG_SET_VIDEOMODEL, videoModel).sendToTarget();
                }
            }
        });
    }

    public boolean isPlaying() {
        // A queued start counts as playing, unless a pause request is pending.
        return (playState == 206 || playerHandler.hasMessages(MSG_START_SELF)) && !paused;
    }

    public boolean isActive() {
        return isCompleted() || isPlaying() || isPaused();
    }

    public boolean isPaused() {
        // A queued start outweighs both state 207 and a pending pause request.
        return (playState == 207 || paused) && !playerHandler.hasMessages(MSG_START_SELF);
    }

    public boolean isReleased() {
        return playState == 203;
    }

    public boolean isCompleted() {
        // True only in state 205, which onPrepared sets and a handled start or pause replaces.
        return playState == 205;
    }

    public boolean isErrorState() {
        // True in state 209, which onCompletion sets when looping is false.
        return playState == 209;
    }

    /**
     * 接收并处理通过playerHandler发送上来的消息
     */
    @Override
    public void handleMsg(Message msg) {
        // Keeps the message id so an error report can say which request was rejected.
        int i = msg.what;
        boolean error = false; // change to true when there is an error
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // After a release has nulled player, every message is ignored, and no error is reported.
        if (player != null) {
            switch (msg.what) {
                case MSG_PREPARE_ASYNC:
                    // Prepares straight from the data-source-set state 202 or from the stopped
                    // state 208; the state stays unchanged until onPrepared sets 205.
                    if (playState == 202 || playState == 208) {
                        try {
                            ((MediaPlayerEngine) player).getMediaPlayer().prepareAsync();
                            LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                            //播放超时
                            if (callbackHandler != null) {
                                // Arms a timeout: if no successful start removes it within 10000
                                // ms, callbackHandler receives code 312.
                                callbackHandler.sendEmptyMessageDelayed(312, 10 * 1000);
                            }
                        } catch (Throwable e) {
                            LogUtils.warn(StringDecoder.decode(""), StringDecoder.decode(""), e);
                        }
                    } else {
                        error = true;
                    }
                    break;
                case MSG_START_SELF:
                    // State 200 is not accepted here, so after an error only MSG_STOP, MSG_RELEASE
                    // or a new model after release can move the player forward again.
                    if (playState == 205 || playState == 206 || playState == 207 || playState == 209) {
                        try {
                            player.start();
                            LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                            playState = 206;
                            if (seekTarget >= 0) {
                                // The seek runs after start() and only once, because seekTarget is
                                // reset to -1.
                                player.seekTo(seekTarget);
                                seekTarget = -1;
                            }
                            //取消播放超时，通知已开始播放
                            if (callbackHandler != null) {
                                callbackHandler.removeMessages(312);
                                callbackHandler.sendEmptyMessage(313);
                            }
                        } catch (Throwable e) {
                            LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
                        }
                    } else {
                        error = true;
                    }
                    break;
                // Despite its name this message stops the player, moving to state 208, from which
                // MSG_PREPARE_ASYNC is accepted again.
                case MSG_START:
                    if (playState == 205 || playState == 206 || playState == 208 || playState == 207 || playState == 209) {
                        try {
                            player.stop();
                            playState = 208;
                        } catch (Throwable e) {
                            LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
                        }
                    } else {
                        error = true;
                    }
                    break;
                // Also accepted in the completed state 209 and when already paused.
                case MSG_PAUSE:  // 由STARTED状态变为PAUSED状态
                    if (playState == 206 || playState == 207 || playState == 209) {
                        try {
                            player.pause();
                            playState = 207;
                            paused = false;  // 暂停请求已处理
                        } catch (Throwable e) {
                            LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
                        }
                    } else {
                        error = true;
                    }
                    break;
                case MSG_STOP:  // 重置播放器，回到idle状态
                    // Has no state check: any state, error 200 included, goes back to idle 201 if
                    // reset succeeds.
                    try {
                        player.reset();
                        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                        playState = 201;
                    } catch (Throwable e) {
                        LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
                    }
                    break;
                case MSG_RELEASE:  // 释放播放器
                    try {
                        // The order matters. releasing is cleared before finishRelease, so
                        // deferred runnables run directly instead of being queued again, and code
                        // 309 makes sendMessage restore the volume first.
                        releasePlayer();
                        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                    } catch (Throwable e) {
                        LogUtils.warn(StringDecoder.decode(""), StringDecoder.decode(""), e);
                    }
                    releasing = false;
                    sendMessage(309, null);  // 通知已释放
                    playState = 203;
                    player = null;
                    // Either runs deferred requests against a new player or stops the thread when
                    // none are waiting.
                    finishRelease();
                    break;
                case MSG_SEEK_TO:
                    if (playState == 206 || playState == 207 || playState == 209) {
                        try {
                            player.seekTo(((Long) msg.obj).longValue());
                        } catch (Throwable e) {
                            LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
                        }
                    } else {
                        error = true;
                    }
                    break;
                case MSG_SET_VIDEOMODEL:
                    // release change to idle
                    if (playState == 201 || playState == 203) {
                        try {
                            boolean isCachedUrl = false;
                            VideoModel videoModel = (VideoModel) msg.obj;
                            String url = videoModel.url;
                            // isCachedUrl is set when the model URL starts with the first tested
                            // prefix.
                            if (url != null && url.startsWith(StringDecoder.decode(""))) {
                                isCachedUrl = true;
                            }
                            // URLs with the second tested prefix, or models with sourceType 1, are
                            // played as given; all others go through the video cache to find the
                            // address to play.
                            if (url != null && url.startsWith(StringDecoder.decode("")) || videoModel.sourceType == 1) {
                                // 直接使用原始地址
                                if (MultiProcessUtils.isMultiProcess() &&
                                        url != null && url.startsWith(StringDecoder.decode(""))) {
                                    setDataSourceFile(url);
                                } else {
                                    player.setDataSource(url);
                                }
                            }else{
                                //创建视频缓存请求
                                CacheRequest cacheRequest = new CacheRequest().setUrl(videoModel.url)
                                        .setKey(videoModel.cacheKey);

                                //确定视频播放的实际地址
                                String realUrl = VideoCacheManager.getInstance().getCachedPath(cacheRequest);
                                LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + realUrl);
                                // Here isCachedUrl depends on the address the cache returned, not
                                // on the model URL.
                                isCachedUrl = realUrl != null && realUrl.startsWith(StringDecoder.decode(""));
                                if (realUrl != null && MultiProcessUtils.isMultiProcess() &&
                                        realUrl.startsWith(StringDecoder.decode(""))) {
                                    Uri uri = Uri.parse(realUrl);
                                    LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + uri.getPath());
                                    setDataSourceFile(uri.getPath());
                                } else {
                                    player.setDataSource(realUrl);
                                }
                            }
                            // Set only after a data source was accepted; if any step throws, the
                            // state stays unchanged and no error code is sent.
                            playState = 202;
                            if (callbackHandler != null) {
                                // Tells the caller through code 314 whether the playback address
                                // counted as cached.
                                callbackHandler.obtainMessage(314, Boolean.valueOf(isCachedUrl)).sendToTarget();
                            }
                        } catch (Throwable e) {
                            LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
                        }
                    } else {
                        error = true;
                    }
                    break;
                case MSG_CUR_POSITION: {
                    // Always replies; outside 206 and 207, or if the read throws, the reply is 0.
                    long pos = 0;
                    if (playState == 206 || playState == 207) {
                        try {
                            pos = player.getCurrentPosition();
                        } catch (Throwable e) {
                            LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
                        }
                    }
                    sendMessage(MSG_CUR_POSITION, Long.valueOf(pos));
                    break;
                }
                case MSG_DURATION:
                    long duration = 0;
                    if (playState == 206 || playState == 207) {
                        try {
                            duration = player.getDuration();
                        } catch (Throwable e) {
                            LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
                        }
                    }
                    // A zero or failed duration sends no reply at all.
                    if (duration > 0) {
                        sendMessage(MSG_DURATION, Long.valueOf(duration));
                    }
                    break;
                case MSG_SET_SURFACE:
                    try {
                        SurfaceHolder surfaceHolder = (SurfaceHolder) msg.obj;
                        player.setDisplay(surfaceHolder);
                        if (errorKey == 2) {
                            player.setWakeMode(AppContextHolder.getContext(), 10);
                        }
                        player.setScreenOnWhilePlaying(true);
                    } catch (Throwable e) {
                        LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
                    }
                    break;
                case MSG_SET_SURFACETEXTURE:
                    try {
                        // The texture is wrapped in a new Surface only on API 14 and later; the
                        // screen-on setting applies either way.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            SurfaceTexture surfaceTexture = (SurfaceTexture) msg.obj;
                            player.setSurface(new Surface(surfaceTexture));
                        }
                        player.setScreenOnWhilePlaying(true);
                        player.setWakeMode(AppContextHolder.getContext(), 10);
                        // Runs requests deferred while a release was in progress, now that the new
                        // player has a surface.
                        flushPendingTasks(); // 设置Surface后执行挂起的任务
                    } catch (Throwable e) {
                        LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
                    }
                    break;
                case MSG_SET_DATASOURCE:
                default:
                    break;
            }
        }
        //当前状态不允许该操作：进入错误状态，只上报一次
        if (error) {
            // A rejected request moves the state to 200, and code 308 carries the rejected message
            // id only once per player.
            playState = 200;
            if (!errorReported) {
                sendMessage(308, Integer.valueOf(i));
                errorReported = true;
            }
        }
    }

    /**
     * The stream is closed after setDataSourceFd returns, so the player must have taken the
     * descriptor by then.
     */
    private void setDataSourceFile(String path) throws Throwable {
        FileInputStream inute = new FileInputStream(path);
        player.setDataSourceFd(inute.getFD());
        inute.close();
    }

    // 重置并释放播放器，清除所有监听
    private void releasePlayer() {
        // Resets first, then detaches all seven listeners so late callbacks from the old engine do
        // not reach this controller, then releases. A failure in either step is only logged.
        if (player != null) {
            try {
                player.reset();
            } catch (Throwable e) {
                LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
            }

            player.setOnCompletionListener((MediaPlayerInterface.OnCompletionListener) null);
            player.setOnInfoListener((MediaPlayerInterface.OnInfoListener) null);
            player.setOnPreparedListener((MediaPlayerInterface.OnPreparedListener) null);
            player.setOnBufferingUpdateListener((MediaPlayerInterface.OnBufferingUpdateListener) null);
            player.setOnErrorListener((MediaPlayerInterface.OnErrorListener) null);
            player.setOnSeekCompleteListener((MediaPlayerInterface.OnSeekCompleteListener) null);
            player.setOnVideoSizeChangedListener((MediaPlayerInterface.OnVideoSizeChangedListener) null);

            try {
                player.release();
            } catch (Throwable e) {
                LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
            }
        }

    }

    /**
     * Quitting the looper discards queued messages. After this, this controller's requests are no
     * longer handled.
     */
    private void quitHandlerThread() {
        if (playerHandler != null && playerHandler.getLooper() != null) {
            try {
                LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                playerHandler.getLooper().quit();
            } catch (Throwable e) {
                LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
            }
        }
    }

    //回调到callbackHandler
    private void sendMessage(int what, Object content) {
        // Code 309 marks a finished release, and the system music volume is restored before the
        // caller hears of it.
        if (what == 309) {
            // 释放时恢复系统音量
            restoreVolume();
        }
        if (callbackHandler != null) {
            callbackHandler.obtainMessage(what, content).sendToTarget();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayerInterface mp, int percent) {
        // Callbacks from an earlier engine are ignored; the percent is forwarded as code 301.
        if (player == mp) {
            if (callbackHandler != null) {
                callbackHandler.obtainMessage(301, Integer.valueOf(percent)).sendToTarget();
            }
        }
    }

    //按errorKey累计错误次数
    private void incrementErrorCount() {
        // Counts onError calls per errorKey in the shared table; the first error stores 1.
        Integer count = errorCounts.get(errorKey);
        if (count == null) {
            errorCounts.put(errorKey, 1);
        } else {
            errorCounts.put(errorKey, Integer.valueOf(count.intValue() + 1));
        }
    }

    @Override
    public void onCompletion(MediaPlayerInterface mp) {
        // Looping keeps the state at playing 206; otherwise it becomes 209, from which start,
        // pause and seek are still accepted.
        playState = looping ? 206 : 209;
        // A full playthrough clears this key's error count.
        errorCounts.delete(errorKey);

        if (callbackHandler != null) {
            callbackHandler.obtainMessage(302).sendToTarget();
        }

        cancelPendingSource(StringDecoder.decode(""));
        // Closes the final play segment, so getPlayedDuration stops growing after completion.
        accumulatePlayTime();
    }

    @Override
    public boolean onError(MediaPlayerInterface mp, int what, int extra) {
        LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + what + StringDecoder.decode("") + extra);
        // Sets state 200, from which MSG_START_SELF, MSG_PREPARE_ASYNC and MSG_SEEK_TO are
        // rejected until a reset or release.
        incrementErrorCount();
        playState = 200;

        if (callbackHandler != null) {
            // Code 303 carries the raw what and extra values in arg1 and arg2.
            callbackHandler.obtainMessage(303, what, extra).sendToTarget();
        }

        if (playerHandler != null) {
            // Drops queued position and duration queries, which would only answer 0 or nothing in
            // state 200.
            playerHandler.removeMessages(MSG_CUR_POSITION);
            playerHandler.removeMessages(MSG_DURATION);
        }
        if (!errorReported) {
            sendMessage(308, Integer.valueOf(what));
            errorReported = true;
        }
        //严重错误时退出播放线程
        if (isFatalError(what, extra)) {
            quitHandlerThread();
        }
        return true;
    }

    /**
     * Returns true if what is one of 200, MEDIA_ERROR_SERVER_DIED, -1007, -1010, -1004 or -110, or
     * if extra is 1, 700 or 800. For example, what -1004 with extra 0 gives true, and what 1 with
     * extra -1004 gives false.
     */
    private boolean isFatalError(int what, int extra) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + what + StringDecoder.decode("") + extra);
        boolean error = false;

        switch (what) {
            case 200:// MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK
                error = true;
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                error = true;
                break;
            case -1007: // MEDIA_ERROR_MALFORMED=-1007;
                error = true;
                break;
            case -1010: // MEDIA_ERROR_UNSUPPORTED=-1010;
                error = true;
                break;
            case -1004: // MEDIA_ERROR_IO=-1004;
                error = true;
                break;
            case -110:
                error = true;
                break;
            default:
                break;
        }

        switch (extra) {
            case 1:
                error = true;
                break;
            case 700:
                error = true;
                break;
            case 800:
                error = true;
                break;
            default:
                break;
        }

        return error;
    }

    @Override
    public boolean onInfo(MediaPlayerInterface mp, int what, int extra) {
        LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + what + StringDecoder.decode("") + extra);
        // Info from an earlier engine is ignored.
        if (player == mp) {
            if (callbackHandler != null) {
                callbackHandler.obtainMessage(304, what, extra).sendToTarget();
                // An info event whose extra is -1004 is also reported as error code 303, though
                // the state is not changed.
                if (extra == -1004) {
                    callbackHandler.obtainMessage(303, what, extra).sendToTarget();
                }
            }
            handleBufferingInfo(what, extra);
        }

        // Returns false, so the info is not marked as handled.
        return false;
    }

    /**
     * Splits wall time into play and buffering spans. For example, buffering that starts at
     * elapsed 5000 and ends at 6500 adds 1500 to bufferedDuration, while the play segment is
     * closed at the start and reopened at the end.
     */
    private void handleBufferingInfo(int what, int extra) {
        // 处理缓冲信息
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // 开始缓冲：先累计当前播放时间，记录缓冲开始
            accumulatePlayTime();
            bufferStartTime = SystemClock.elapsedRealtime();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // 结束缓冲：如果还没开始过播放，记录播放开始时间
            if (playStartTime <= 0) {
                playStartTime = System.currentTimeMillis();
            }
            // 如果之前记录了缓冲开始时间，则累计缓冲时长
            if (bufferStartTime > 0) {
                bufferedDuration += SystemClock.elapsedRealtime() - bufferStartTime;
                bufferStartTime = 0;
            }
        } else if (isApi17Plus && what == 3) {
            if (playStartTime <= 0) {
                playStartTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onPrepared(final MediaPlayerInterface mp) {
        // Sets 205 before the start or pause is queued, so isCompleted is briefly true here.
        playState = 205;

        // A pause requested before preparation finished wins: the player is paused on the player
        // thread and reaches 207 without starting.
        if (paused) {
            playerHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        player.pause();
                        playState = 207;
                        paused = false;
                    } catch (Throwable e) {
                        LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
                    }
                }
            });
        } else {
            // arg1 and arg2 are set to -1, and handleMsg does not read them.
            playerHandler.sendMessage(playerHandler.obtainMessage(MSG_START_SELF, -1, -1));
        }

        // A successful preparation clears this key's error count.
        errorCounts.delete(errorKey);

        if (callbackHandler != null) {
            callbackHandler.sendEmptyMessage(305);
        }
        recordStartTime();
    }

    private void recordStartTime() {
        // Below API 17, the first play segment starts at preparation; on newer versions onInfo
        // what 3 does this instead.
        if (!isApi17Plus && playStartTime <= 0) {
            playStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayerInterface mp) {
        if (callbackHandler != null) {
            callbackHandler.sendEmptyMessage(306);
        }
    }

    private void addPendingTask(Runnable task) {
        if (pendingTasks == null) {
            pendingTasks = new ArrayList<Runnable>();
        }
        pendingTasks.add(task);
    }

    private void runPendingTasks() {
        if (!runningPending) {
            runningPending = true;
            // Iterates over a copy so the list can be cleared afterwards without disturbing the
            // loop.
            for (Runnable t : new ArrayList<Runnable>(pendingTasks)) {
                t.run();
            }
            pendingTasks.clear();
            runningPending = false;
        }
    }

    private void flushPendingTasks() {
        if (pendingTasks != null && !pendingTasks.isEmpty()) {
            runPendingTasks();
        }
    }

    /**
     * Runs at the end of MSG_RELEASE. If requests were deferred, the thread is kept alive so they
     * can run, each calling initPlayer for a new player; otherwise the thread is stopped and the
     * controller is finished.
     */
    private void finishRelease() {
        if (pendingTasks != null && !pendingTasks.isEmpty()) {
            //有挂起的任务时先执行它们，不退出线程
            runPendingTasks(); // 执行保存的Runnable，并清空
        } else {
            //释放：退出线程
            quitHandlerThread(); // 清理并退出HandlerThread
        }
    }

    private void clearPendingTasks() {
        if (pendingTasks != null && !pendingTasks.isEmpty()) {
            pendingTasks.clear(); // 清空保存的Runnable
        }
    }

    /**
     * While a release is in progress, requests wait in pendingTasks, and MSG_RELEASE or
     * MSG_SET_SURFACETEXTURE runs them later. A null runnable is ignored.
     */
    private void runOrDefer(Runnable r) {
        if (r != null) {
            if (!releasing) {
                r.run(); // 直接执行操作
            } else {
                //释放中：添加任务并延迟执行
                addPendingTask(r);
            }
        }
    }

    /**
     * When saveOriginal is true and the level changes, the prior level is saved so that
     * restoreVolume can put it back.
     */
    private void setSystemVolume(int volume, boolean saveOriginal) {
        if (saveOriginal) {
            int origin = getSystemVolume(); // 保存原始音量
            if (origin != volume) {
                volumeAdjusted = true;
                originalVolume = origin;
            }
        }
        //调用系统volume服务，设置当前音量
        AudioManager audioManager = (AudioManager) AppContextHolder.getContext().getSystemService(StringDecoder.decode(""));
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    private int getSystemVolume() {
        // 调用系统volume服务，返回当前音量
        AudioManager audioManager = (AudioManager) AppContextHolder.getContext().getSystemService(StringDecoder.decode(""));
        // Returns -1 if no audio service is available.
        return audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
    }

    private void restoreVolume() {
        // Runs at most once per adjustment, because the flag is cleared afterwards.
        if (volumeAdjusted) {
            //把音量恢复成原来的音量
            setSystemVolume(originalVolume, false);
            volumeAdjusted = false;
        }
    }

    public void setMuted(boolean isMuted) {
        // If player is null, the resulting exception is caught and only logged.
        try {
            if (isMuted) {
                // 静音，不发声
                player.setVolume(0.0f, 0.0f);
            } else {
                // 不静音，声音最大
                player.setVolume(1.0f, 1.0f);
            }
        } catch (Throwable e) {
            LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
    }

    private void cancelPendingSource(String msg) {
        if (playerHandler != null) {
            playerHandler.removeMessages(MSG_SET_DATASOURCE);
        }

        // Drops the cached builder under lock, since other threads may touch it.
        synchronized (lock) {
            if (cachedBuilder != null) {
                cachedBuilder = null;
            }
        }
    }

    private void markPlayStart() {
        // Leaves an open segment alone, so repeated starts do not reset it.
        if (playStartTime <= 0) {
            playStartTime = System.currentTimeMillis();
        }
    }

    //清零累计播放时间，并从现在开始计时
    public void resetPlayTime() {
        // Discards the total and opens a new segment at the current time.
        playedDuration = 0;
        playStartTime = System.currentTimeMillis();
    }

    //把当前播放段的时长累加到累计播放时间，并结束当前播放段
    private void accumulatePlayTime() {
        // Adds the open segment and closes it: a start at 10000 and a call at 13500 add 3500. A
        // second call adds nothing until a new segment opens.
        if (playStartTime > 0) {
            playedDuration += System.currentTimeMillis() - playStartTime;
            playStartTime = 0;
        }
    }

    public long getBufferedDuration() {
        return bufferedDuration;
    }

    public long getPlayedDuration() {
        // Closes the open segment, so time after this call is not counted until something opens a
        // new segment.
        accumulatePlayTime();
        return playedDuration;
    }

    /**
     * Counts the open segment without closing it by restarting it at now: a start at 10000 and a
     * call at 12000 add 2000 and move the start to 12000.
     */
    public long getPlayedDurationNow() {
        if (playStartTime > 0) {
            playedDuration += System.currentTimeMillis() - playStartTime;
            playStartTime = System.currentTimeMillis();
        }
        return playedDuration;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayerInterface mp, int width, int height, int sar_num, int sar_den) {
        if (callbackHandler != null) {
            // Width and height travel in arg1 and arg2 of code 311; the aspect ratio values are
            // not forwarded.
            callbackHandler.obtainMessage(311, width, height).sendToTarget();
        }
    }
}
