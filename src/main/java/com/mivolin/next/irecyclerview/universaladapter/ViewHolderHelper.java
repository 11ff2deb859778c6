/*
 * Wraps one inflated row and caches each child view after its first lookup by id, so repeated
 * binds of this holder skip findViewById. The setters return this so calls can be chained. Each
 * setter casts the cached view to the type it needs, so the id must belong to a view of that type.
 */
package com.mivolin.next.irecyclerview.universaladapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A row of a universal adapter: knows its layout and finds and fills its views by id.
 */
public class ViewHolderHelper extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;
    private final int layoutId;

    public ViewHolderHelper(Context context, View itemView, int layoutId) {
        super(itemView);
        this.context = context;
        this.layoutId = layoutId;
    }

    public static ViewHolderHelper get(Context context, ViewGroup parent, int layoutId) {
        // Inflating with attachToRoot set to false applies the parent's layout params without
        // adding the row; RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolderHelper(context, itemView, layoutId);
    }

    public int getLayoutId() {
        return layoutId;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The cache belongs to the holder, and RecyclerView reuses holders across rows, so a view
        // found once serves every later bind of this holder.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolderHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolderHelper setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolderHelper setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        // Expects a colour resource id, not a colour value, and resolves it through the stored
        // context's resources.
        view.setTextColor(context.getResources().getColor(colorRes));
        return this;
    }

    public ViewHolderHelper setVisible(int viewId, boolean visible) {
        // A hidden view is set to GONE, so it also gives up its layout space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolderHelper setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolderHelper setImage(int viewId, String url, int placeholder, int error) {
        ImageView view = getView(viewId);
        // Glide loads the url asynchronously: the placeholder shows in the meantime, and the error
        // image shows if loading fails.
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(view);
        return this;
    }

    public ViewHolderHelper setRating(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    public ViewHolderHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
