/*
 * Draws a falling red-packet rain on a TextureView from its own thread. run waits on lock until
 * onSurfaceTextureAvailable hands over a SurfaceTexture, then renderLoop lays out one packet and
 * one ribbon sprite per count and redraws them no more often than every 10 ms. Calls from other
 * threads reach the sprites through tryTouch and dropSprite, which change sprite states that the
 * render loop turns into boom or gift animations. The loop ends when stopRain sets stopped, when
 * nothing is left to draw, or when the canvas cannot be locked or posted.
 */
package com.welnetec.clearpro.redpacket.animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.redpacket.model.RedPacketInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PacketRain extends Thread implements TextureView.SurfaceTextureListener {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Static, so every instance shares it; renderLoop overwrites it from the packet bitmap height
     * before drawing, and it scales how far sprites move per millisecond.
     */
    private static int speed = 20;
    /**
     * Guards surfaceTexture and is the monitor run waits on; stopRain and
     * onSurfaceTextureAvailable notify it.
     */
    private final Object lock = new Object();
    private Map<Integer, Bitmap> bitmapCache = new ConcurrentHashMap<>();
    /**
     * renderLoop adds sprites in pairs, packet id at index 2*id and its ribbon right after, which
     * findSprite relies on; copy-on-write lets other threads iterate a snapshot while the render
     * thread adds or clears.
     */
    private List<PacketSprite> sprites = new CopyOnWriteArrayList<>();
    private Random random = new Random();
    private Resources resources;
    private Paint paint, textPaint;
    /**
     * Its size drives both the layout in renderLoop and the hit box in tryTouch.
     */
    private Bitmap packetBitmap;
    private final int count;
    private SurfaceTexture surfaceTexture;
    private int width, height;
    private volatile boolean stopped;
    private Listener listener;
    private RedPacketInfo info;
    /**
     * Gift sprite found in the current frame, drawn after all others so it and info's text sit on
     * top.
     */
    private PacketSprite adSprite;
    private boolean adShown;

    public PacketRain(Resources resources, int count) {
        super(StringDecoder.decode(""));
        this.resources = resources;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.packetBitmap = BitmapFactory.decodeResource(this.resources, R.mipmap.img_red_packet);
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onStart();
        }
        // Cleared here, so the loop runs even if stopped was set before the thread began.
        stopped = false;
        while (!stopped) {
            SurfaceTexture surfaceTexture = null;
            synchronized (lock) {
                // Loops on the condition so a spurious wakeup just waits again; leaves once a
                // surface is set or stopRain has run.
                while (!stopped && (surfaceTexture = this.surfaceTexture) == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
                if (stopped) {
                    break;
                }
            }

            Log.d(TAG, StringDecoder.decode("") + surfaceTexture);

            // If renderLoop returns while not stopped, the outer loop waits for a surface again
            // and rebuilds the whole layout.
            renderLoop();
        }
        Log.d(TAG, StringDecoder.decode(""));
    }

    private void renderLoop() {
        Surface surface;
        synchronized (lock) {
            SurfaceTexture surfaceTexture = this.surfaceTexture;
            if (surfaceTexture == null) {
                Log.d(TAG, StringDecoder.decode(""));
                return;
            }
            // Made under lock so onSurfaceTextureDestroyed cannot null the texture between the
            // check and this use.
            surface = new Surface(surfaceTexture);
        }
        sprites.clear();
        // Example: a 325 px tall bitmap gives speed 10, a 650 px one gives 20.
        speed = (int) (((float) packetBitmap.getHeight() * 10) / 325);
        int front_width = packetBitmap.getWidth() * 750 / 230;
        int front_height = packetBitmap.getHeight() * 1400 / 250;
        int offsetX = -(front_width - packetBitmap.getWidth()) / 2;
        int offsetY = -(front_height - packetBitmap.getHeight()) / 2;
        // Top-left corner that centers a front-size image in the view; gift sprites glide there.
        int last_packet_x = (width - front_width) / 2;
        int last_packet_y = (height - front_height) / 2;
        float scale = resources.getDisplayMetrics().density;
        int xRange = width - packetBitmap.getWidth();
        int coin_xrange = width - packetBitmap.getWidth() * 35 / 230;
        // Three column positions at 16/30, 7/30 and 25/30 of the free width; packet % 3 picks 0, 2
        // and 1 in that order.
        int f = xRange * 16 / 30;
        int s = xRange * 7 / 30;
        int t = xRange * 1 * 5 / 6;
        // Sprites are drawn only while their top is below this and above the view's bottom.
        int start_v = -packetBitmap.getHeight();
        int yUpRange = packetBitmap.getHeight() * 7 / 10;
        int gif_width = packetBitmap.getWidth() * 368 / 230;
        int gif_height = packetBitmap.getHeight() * 400 / 250;
        int gif_offsetx = (gif_width - packetBitmap.getWidth()) / 2;
        int gif_offsety = (gif_height - packetBitmap.getHeight()) / 2;
        // Jitter bound; Math.max keeps nextInt's bound at least 1. Example: width 1080, bitmap 230
        // wide gives xRange 850 and (850-690)/6 = 26, so offsets run from -26 to 26.
        int xOffsetRange = Math.max(0, (xRange - packetBitmap.getWidth() * 3) / 6);
        for (int packet = 0; packet < count; packet++) {
            PacketSprite packetSprite;
            int xOffset = 0;
            if (packet >= 3) {
                // The first three packets stay exactly on their columns; later ones get the same
                // offset on x and y.
                xOffset = random.nextInt(xOffsetRange * 2 + 1) - xOffsetRange;
            }
            switch (packet % 3) {
                case 1:
                    // Each packet starts a tenth of the view height higher than the one before.
                    // Example: height 1000, bitmap 250 tall gives yUpRange 175, so packet 1 starts
                    // at 75 and packet 2 at -25 plus 111.
                    packetSprite = new PacketSprite(t + xOffset, yUpRange - height * packet / 10 + xOffset);
                    break;
                case 2:
                    packetSprite = new PacketSprite(s + xOffset, yUpRange - height * packet / 10 + (height / 9) + xOffset);
                    break;
                default:
                    packetSprite = new PacketSprite(f + xOffset, yUpRange - height * packet / 10 + xOffset);
                    break;
            }
            packetSprite.setImage(RedPacketImages.randomPacketImage());
            packetSprite.setId(packet);
            sprites.add(packetSprite);
            // Ribbon paired with this packet: random x inside the width minus a ribbon-sized
            // margin, y up to 99 px above its packet's row.
            packetSprite = new PacketSprite((int) (coin_xrange * random.nextFloat()), yUpRange - height * packet / 10 - random.nextInt(100));
            packetSprite.setImage(RedPacketImages.randomRibbonImage());
            packetSprite.setState(12);
            sprites.add(packetSprite);
        }
        long lastTimeNanos = 0;
        while (!stopped) {
            long usedTimeNanos = System.nanoTime();
            Canvas canvas = null;
            try {
                // lockCanvas can throw once the surface is gone; the null canvas then ends this
                // pass.
                canvas = surface.lockCanvas(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (canvas == null) {
                Log.d(TAG, StringDecoder.decode(""));
                break;
            }

            long currTimeNanos;
            try {
                if (canvas.getWidth() != width || canvas.getHeight() != height) {
                    Log.d(TAG, StringDecoder.decode(""));
                }
                // Clears the whole buffer to transparent so the previous frame does not show
                // through.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);

                currTimeNanos = System.nanoTime();
                int diff = 0;
                if (lastTimeNanos == 0) {
                    diff = speed;
                } else {
                    // Pixels to move this frame: elapsed ms times speed/10. Example: 16 ms at
                    // speed 10 gives 16 px; the first frame uses speed.
                    diff = Math.round((currTimeNanos - lastTimeNanos) / 1000000f * speed / 10);
                }
                boolean shouldContinue = false;
                int leftX = 0, topY = 0;
                for (PacketSprite packetSprite : sprites) {
                    topY = packetSprite.yAt(diff);
                    leftX = packetSprite.xAt(0);
                    // Ribbon sprites get a second yAt call with 31% of diff, and topY takes that
                    // result.
                    if (packetSprite.getType() == 12) {
                        topY = packetSprite.yAt((int) (diff * 0.31f));
                    }
                    if (topY > start_v && topY < height) {
                        int frame = packetSprite.getFrame(1) - 1;
                        switch (packetSprite.getType()) {
                            case 5:
                                // One image per 8 frames: frames 0-7 show image 0, 8-15 image 1.
                                int frame_index = (int) ((float) frame / 8);
                                if (frame_index < RedPacketImages.BOOM_IMAGES.length) {
                                    packetSprite.setImage(RedPacketImages.BOOM_IMAGES[frame_index]);
                                    if (frame == 0) {
                                        // On the first boom frame the larger image is shifted by
                                        // half its growth so it centers on the packet.
                                        leftX = packetSprite.xAt(-gif_offsetx);
                                        topY = packetSprite.yAt(-gif_offsety);
                                    }
                                } else {
                                    // After the last boom image a large y step moves the sprite
                                    // below the view, so it stops being drawn and counted.
                                    packetSprite.yAt(5000);
                                }
                                break;
                            case 3:
                                if (frame == 0) {
                                    packetSprite.setImage(R.mipmap.img_red_packet);
                                }
                                // A touched packet boom-animates after 60 frames unless dropSprite
                                // switched it earlier.
                                if (frame > 60) {
                                    packetSprite.setState(5);
                                }
                                break;
                            case 7:
                                // Passes -diff against the diff given above, so the gift does not
                                // keep falling.
                                topY = packetSprite.yAt(-diff);
                                int index = (int) ((float) frame / 8);
                                if (index < RedPacketImages.GIFT_IMAGES.length) {
                                    packetSprite.setImage(RedPacketImages.GIFT_IMAGES[index]);
                                    if (frame == 0) {
                                        packetSprite.xAt(offsetX);
                                        packetSprite.yAt(offsetY);
                                    } else {
                                        int frame_count = (int) ((RedPacketImages.GIFT_IMAGES.length - 2) * 8f);
                                        // Share of the glide done, capped at 1. Example: 10 gift
                                        // images give frame_count 64, so frame 32 has covered half
                                        // the way to the center.
                                        float progress = Math.min(1f, frame * 1f / frame_count);
                                        packetSprite.xAt((int) ((last_packet_x - leftX) * progress));
                                        packetSprite.yAt((int) ((last_packet_y - topY) * progress));
                                    }
                                } else {
                                    index = index - RedPacketImages.GIFT_IMAGES.length;
                                    packetSprite.setImage(RedPacketImages.GIFT_IMAGES_EXTRA[index % RedPacketImages.GIFT_IMAGES_EXTRA.length]);
                                }
                                // drawn separately below, on top of the other sprites
                                adSprite = packetSprite;
                                // Example: 10 gift images keep the gift for 480 frames, after
                                // which it and info are dropped.
                                if (frame > RedPacketImages.GIFT_IMAGES.length * 8f + 400) {
                                    packetSprite.yAt(5000);
                                    adSprite = null;
                                    info = null;
                                }
                                adShown = false;
                                // Skips the drawing below; the gift is drawn after the loop and
                                // keeps the rain going itself.
                                continue;
                        }
                        Bitmap bitmap = bitmapFor(packetSprite.getResId());
                        canvas.drawBitmap(bitmap, leftX, topY, paint);
                        shouldContinue = true;
                    }
                }
                adShown = shouldContinue;
                // Keeps the loop alive while a gift shows, even when every other sprite has left
                // the screen.
                if (adSprite != null) {
                    shouldContinue = true;
                    leftX = adSprite.xAt(0);
                    topY = adSprite.yAt(0);
                    canvas.drawBitmap(bitmapFor(adSprite.getResId()), leftX, topY, paint);
                    if (RedPacketImages.isGiftImage(adSprite.getResId()) && info != null) {
                        // Text anchor: horizontally at the middle of a front-size box, vertically
                        // a third down.
                        int mx = leftX + front_width / 2, my = topY + front_height / 3;
                        String tip = StringDecoder.decode(""), text = info.title, text2 = StringDecoder.decode("") + info.amount;
                        if (text == null) {
                            text = "";
                        }
                        {
                            textPaint.setColor(0xffee91aa);
                            textPaint.setTextSize(15 * scale);
                            canvas.drawText(tip, mx - textPaint.measureText(tip) / 2, my, textPaint);
                        }
                        {
                            textPaint.setColor(0xfffef5ae);
                            textPaint.setTextSize(15 * scale);
                            // Title ends at mx and the amount starts at mx, both one line height
                            // below the tip.
                            canvas.drawText(text, mx - textPaint.measureText(text), my + (1f * (textPaint.descent() - textPaint.ascent())), textPaint);
                        }
                        {
                            textPaint.setColor(0xffffffff);
                            textPaint.setTextSize(15 * scale);
                            canvas.drawText(text2, mx, my + (1f * (textPaint.descent() - textPaint.ascent())), textPaint);
                        }
                    }
                }
                // Nothing drawn and no gift means the rain is over; stopRain ends both loops and
                // tells the listener.
                if (!shouldContinue) {
                    sprites.clear();
                    stopRain();
                }
            } finally {
                try {
                    // In finally so a lock from this frame is always released; failure here means
                    // the surface is gone, so the pass ends.
                    surface.unlockCanvasAndPost(canvas);
                } catch (IllegalArgumentException e) {
                    Log.d(TAG, StringDecoder.decode("") + e.getMessage());
                    break;
                }
            }
            // Aims for a 10 ms frame: 4 ms of work leaves 6 ms of sleep, over 10 ms none.
            long sleepTime = 10 - (System.nanoTime() - usedTimeNanos) / 1000000;
            if (sleepTime > 0) {
                SystemClock.sleep(sleepTime);
            }
            lastTimeNanos = currTimeNanos;
        }
        // Decoded bitmaps are dropped here, so a later pass decodes them again.
        surface.release();
        sprites.clear();
        bitmapCache.clear();
    }

    private Bitmap bitmapFor(int resId) {
        // Decodes a resource only on its first use, then serves it from the map.
        Bitmap bitmap = bitmapCache.containsKey(resId) ? bitmapCache.get(resId) : BitmapFactory.decodeResource(resources, resId);
        bitmapCache.put(resId, bitmap);
        return bitmap;
    }

    /**
     * @return 预先生成的id
     */
    public int tryTouch(int x, int y) {
        // Returns the id of the first touchable sprite whose box, sized by the packet bitmap,
        // holds the point, or -1 if none or once stopped.
        if (!stopped && packetBitmap != null && sprites.size() > 0) {
            for (PacketSprite packetSprite : sprites) {
                if (packetSprite.isTouchable() && packetSprite.contains(x, y, packetBitmap.getWidth(), packetBitmap.getHeight())) {
                    // State 3 makes the render loop show the plain packet, then boom it after 60
                    // frames.
                    packetSprite.setState(3);
                    return packetSprite.getId();
                }
            }
        }
        return -1;
    }

    /**
     * @param id 预先生成的id
     */
    public void dropSprite(int id) {
        PacketSprite dropSprite = findSprite(id);
        // State 5 starts the boom animation on the next frame.
        if (dropSprite != null)
            dropSprite.setState(5);
    }

    private PacketSprite findSprite(int id) {
        PacketSprite target = null;
        // Fast path from the pair order in sprites; falls back to a scan if the list was cleared
        // or reordered.
        if (sprites.size() > id * 2) {
            target = sprites.get(id * 2);
        }
        if (target == null || target.getId() != id) {
            for (PacketSprite packetSprite : sprites) {
                if (packetSprite.getId() == id) {
                    target = packetSprite;
                    break;
                }
            }
        }
        return target;
    }

    public void stopRain() {
        synchronized (lock) {
            stopped = true;
            // Wakes run if it is waiting for a surface; the render loop sees the volatile flag on
            // its next frame.
            lock.notify();
        }
        if (listener != null) {
            // Runs on the calling thread, which is the render thread when the rain ends by itself.
            listener.onStop();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, StringDecoder.decode("") + width + StringDecoder.decode("") + height + StringDecoder.decode(""));
        // Size is set before the surface is published, so renderLoop lays out with it.
        this.width = width;
        this.height = height;
        synchronized (lock) {
            this.surfaceTexture = surface;
            lock.notify();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, StringDecoder.decode("") + width + StringDecoder.decode("") + height + StringDecoder.decode(""));
        // The running layout is not rebuilt; new sizes apply from the next renderLoop pass.
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d(TAG, StringDecoder.decode(""));
        synchronized (lock) {
            // The render loop learns of this only when locking or posting the canvas fails.
            this.surfaceTexture = null;
        }
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * onStart is called on the render thread when run begins; onStop is called from stopRain.
     */
    public interface Listener {
        void onStop();

        void onStart();
    }

}
