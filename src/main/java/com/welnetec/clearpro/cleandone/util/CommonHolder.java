/*
 * Adapter view holder that overrides the base holder's view setters and sends each one to a named
 * method returning CommonHolder. This lets calls chain and mix with the extra helpers for plain
 * text, resource colors and image loading. Every setter finds the child view by id through
 * getView, applies one change and returns this. Four setters (image resource, bitmap, text color
 * value, visibility) do nothing when no view matches the id. The public constructor wraps an item
 * view, and the protected one passes null to the base.
 */
package com.welnetec.clearpro.cleandone.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivolin.next.BhhHomeApplication;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnetec.clearpro.util.ImageLoader;

public class CommonHolder extends BaseViewHolder {

    /**
     * Each override below only forwards to the matching CommonHolder method. The static return
     * type stays BaseViewHolder, so a chain started here must use the base methods unless the
     * result is cast.
     */
    @Override
    public BaseViewHolder setTextColor(int viewId, int textColor) {
        return setTextColorValue(viewId, textColor);
    }

    @Override
    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        return bindClickListener(viewId, listener);
    }

    @SuppressLint("WrongConstant")
    @Override
    public BaseViewHolder linkify(int viewId) {
        return addLinks(viewId);
    }

    @SuppressLint("NewApi")
    @Override
    public BaseViewHolder setAlpha(int viewId, float value) {
        return setViewAlpha(viewId, value);
    }

    @Override
    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        return setBgColor(viewId, color);
    }

    @Override
    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        return setBgResource(viewId, backgroundRes);
    }

    @Override
    public BaseViewHolder setChecked(int viewId, boolean checked) {
        return setCheckedValue(viewId, checked);
    }

    @Override
    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        return setBitmapImage(viewId, bitmap);
    }

    @Override
    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        return setDrawableImage(viewId, drawable);
    }

    @Override
    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        return setImageResId(viewId, imageResId);
    }

    @Override
    public BaseViewHolder setMax(int viewId, int max) {
        return setMaxValue(viewId, max);
    }

    @Override
    public BaseViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        return bindLongClickListener(viewId, listener);
    }

    @Override
    public BaseViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        return bindTouchListener(viewId, listener);
    }

    @Override
    public BaseViewHolder setProgress(int viewId, int progress) {
        return setProgressValue(viewId, progress);
    }

    @Override
    public BaseViewHolder setProgress(int viewId, int progress, int max) {
        return setProgressAndMax(viewId, progress, max);
    }

    @Override
    public BaseViewHolder setRating(int viewId, float rating) {
        return setRatingValue(viewId, rating);
    }

    @Override
    public BaseViewHolder setRating(int viewId, float rating, int max) {
        return setRatingAndMax(viewId, rating, max);
    }

    @Override
    public BaseViewHolder setTag(int viewId, int key, Object tag) {
        return setTagWithKey(viewId, key, tag);
    }

    @Override
    public BaseViewHolder setTag(int viewId, Object tag) {
        return setTagValue(viewId, tag);
    }

    @Override
    public BaseViewHolder setTypeface(Typeface typeface, int[] viewIds) {
        return setTypefaceForViews(typeface, viewIds);
    }

    @Override
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        return setViewVisible(viewId, visible);
    }

    /**
     * Sets plain text. The value goes straight to TextView.setText, so a null string is handed to
     * the view as is.
     */
    public CommonHolder setTextContent(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * 3:setImageResource
     */
    public CommonHolder setImageResId(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        // A missing view is skipped here rather than dereferenced, so binding a layout that lacks
        // this id leaves the holder unchanged.
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
        return this;
    }

    /**
     * 3:setImageBitmap
     */
    public CommonHolder setBitmapImage(int viewId, Bitmap bitmap) {
        ImageView imageView = getView(viewId);
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        return this;
    }

    /**
     * Hands the view, the URL and the placeholder and error resource ids to ImageLoader. All
     * loading and fallback handling happens there.
     */
    public CommonHolder loadImage(Context context, int viewId, String url, int placeholder, int error) {
        ImageView imageView = getView(viewId);
        ImageLoader.loadImage(context, imageView, url, placeholder, error);
        return this;
    }

    /**
     * Same as loadImage, but it also passes a thumbnail resource id and a SizeReadyCallback
     * through to ImageLoader.
     */
    public CommonHolder loadImageWithCallback(Context context, int viewId, String url, int placeholder, int thumbnail, ImageLoader.SizeReadyCallback callback) {
        ImageView imageView = getView(viewId);
        ImageLoader.loadImage(context, imageView, url, placeholder, thumbnail, callback);
        return this;
    }

    /**
     * 4:setImageDrawable
     */
    public CommonHolder setDrawableImage(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * 5:setBackgroundColor
     */
    public CommonHolder setBgColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * 6:setBackgroundResource
     */
    public CommonHolder setBgResource(int viewId, int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    /**
     * 7:setTextColor
     */
    public CommonHolder setTextColorValue(int viewId, int color) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setTextColor(color);
        }
        return this;
    }

    /**
     * 内部资源颜色id
     *
     * @param textColorRes @color id
     */
    public CommonHolder setTextColorFromRes(int viewId, int textColorRes) {
        TextView textView = getView(viewId);
        // The argument is a color resource id, not a color value. It is resolved through the
        // application singleton's resources instead of the view's own context, and the resulting
        // color is then applied.
        textView.setTextColor(BhhHomeApplication.getInstance().getApplicationContext().getResources().getColor(textColorRes));
        return this;
    }

    /**
     * 8:setAlpha
     */
    @SuppressLint("NewApi")
    public CommonHolder setViewAlpha(int viewId, float value) {
        // On HONEYCOMB and later, View.setAlpha changes the opacity directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getView(viewId).setAlpha(value);
        } else {
            // Before HONEYCOMB, an animation whose start and end alpha are both the target value
            // stands in. For example, 0.5f fades nothing and shows the view at half opacity at
            // once.
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            // Without fillAfter, the zero-length animation would end at once and the view would
            // return to full opacity.
            alpha.setFillAfter(true);
            getView(viewId).startAnimation(alpha);
        }
        return this;
    }

    /**
     * 9:setVisibility
     */
    public CommonHolder setViewVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) {
            // Hiding uses GONE rather than INVISIBLE, so the view also gives up its layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * 10: addLinks
     */
    @SuppressLint("WrongConstant")
    public CommonHolder addLinks(int viewId) {
        TextView view = getView(viewId);
        // Scans the view's current text for every pattern Linkify.ALL covers and makes the matches
        // clickable. Text set after this call is not rescanned.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * 11: setTypeface
     */
    public CommonHolder setTypefaceForViews(Typeface typeface, int... viewIds) {
        // Varargs, so the base override can pass its int array unchanged. An empty list changes
        // nothing.
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
            // The bitwise OR adds subpixel rendering while keeping every paint flag already on the
            // view.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }


    /**
     * 12: setProgress
     */
    public CommonHolder setProgressValue(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }

    /**
     * 12: setProgress
     */
    public CommonHolder setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        // The max is set before the progress because ProgressBar clamps progress to the current
        // max. For example, with the old max 100, setting progress 150 first would store 100
        // before the max rose to 200.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * 13: setMax
     */
    public CommonHolder setMaxValue(int viewId, int max) {
        ProgressBar view = getView(viewId);
        view.setMax(max);
        return this;
    }

    /**
     * 14: setRating
     */
    public CommonHolder setRatingValue(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    /**
     * 14: setRating
     */
    public CommonHolder setRatingAndMax(int viewId, float rating, int max) {
        RatingBar view = getView(viewId);
        // The max is applied first so that the rating is set against the new range rather than the
        // old one.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    /**
     * 15: setTag
     */
    public CommonHolder setTagValue(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    /**
     * 15: setTag
     */
    public CommonHolder setTagWithKey(int viewId, int key, Object tag) {
        View view = getView(viewId);
        // A keyed tag sits beside the plain tag from setTagValue, and the two do not overwrite
        // each other. Android requires the key to be a resource id and rejects other ints.
        view.setTag(key, tag);
        return this;
    }

    /**
     * 16: setChecked
     */
    public CommonHolder setCheckedValue(int viewId, boolean checked) {
        // The view must implement Checkable, for example a CheckBox or Switch, for this assignment
        // to hold.
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * 17: OnClickListener
     */
    public CommonHolder bindClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * 18: OnTouchListener
     */
    public CommonHolder bindTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    /**
     * 19: setOnLongClickListener
     */
    public CommonHolder bindLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    /**
     * Builds a holder with no item view by passing null to the base constructor.
     */
    protected CommonHolder() {
        super(null);
    }

    /**
     * Normal construction path: wraps the inflated item view that every getView lookup searches.
     */
    public CommonHolder(View view) {
        super(view);
    }
}
