package com.welnetec.clearpro.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;

public class AppIconLoader {

	private Handler handler;

	private LruCache<String, Bitmap> bitmapCache;

	@SuppressLint("HandlerLeak")
	public void loadIcon(String path, ImageView view) {
		if (bitmapCache == null) {
			bitmapCache = new LruCache<String, Bitmap>(100);
		}
		if (TextUtils.isEmpty(path)) {
			view.setImageResource(R.drawable.clean_icon_apk);
			return;
		} else {
			view.setTag(path);
		}
		if (handler == null) {
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					IconRequest request = (IconRequest) msg.obj;
					Bitmap bitmap = request.bitmap;
                    ImageView view = request.view;
					// Only apply if the view has not been reused for another path meanwhile
					if(view.getTag()!=null&&view.getTag().toString().equals(request.key)){
                        if(bitmap == null){
                            view.setImageResource(R.drawable.clean_icon_apk);
                        }else{
                            view.setImageBitmap(bitmap);
                        }
                    }
				}

			};
		}
		Bitmap bitmap = getCachedBitmap(path);
		if (bitmap == null) {
			loadIconAsync(path, view);
		} else {
			view.setImageBitmap(bitmap);
		}
	}

    static class IconRequest {
		String key;
		ImageView view;
		Bitmap bitmap;
	}

	public Bitmap getCachedBitmap(String key) {
		if (key == null) {
			return null;
		}
		return bitmapCache.get(key);
	}

	private static AppIconLoader instance;

	public static AppIconLoader getInstance() {
		if (instance == null) {
			synchronized (AppIconLoader.class) {
				if (instance == null)
					instance = new AppIconLoader();
			}
		}
		return instance;
	}

	private void loadIconAsync(final String path, final ImageView view) {
		TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {

			@Override
			public void run() {
				Drawable drawable = FileUtils3.getApkIcon(CleanAppApplication.getAppInstance(), path);
				Bitmap bitmap = BitmapUtil.drawableToBitmap(drawable);
				if(bitmap == null){
					bitmap= BitmapFactory.decodeResource(CleanAppApplication.getAppInstance().getResources(),R.drawable.clean_icon_apk);
				}
				cacheBitmap(path,bitmap);
				sendResult(path, view, bitmap);
			}

		});
	}

	private void sendResult(String path, ImageView view, Bitmap bitmap) {
		Message msg = Message.obtain();
        IconRequest request = new IconRequest();
		request.bitmap = bitmap;
		request.key = path;
		request.view = view;
		msg.obj = request;
		handler.sendMessage(msg);
	}

	private void cacheBitmap(String key, Bitmap bitmap) {
		if (getCachedBitmap(key) == null) {
			if (bitmap != null) {
				bitmapCache.put(key, bitmap);
			}
		}
	}

}
