/*
 * Binds the rows of a RecyclerView list of CleanMsgNewsInfo.MsgListBean items, choosing each row's
 * layout from the item's own bean type: types 1 and 6 use the big-image layout and every other
 * value uses the small news layout. convert fills the views, then sends a display report for the
 * item, at most once per bean object. Tapping a small-layout row marks the item read, dims its
 * texts, hands an intent carrying the detail URL to UrlDispatcher, and uploads a click report.
 * LoadState is a mutable flag holder that callers reach through getLoadState.
 */
package com.welnetec.clearpro.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivolin.next.irecyclerview.universaladapter.ViewHolderHelper;
import com.mivolin.next.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.mivolin.next.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerAdapter;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.CleanMsgNewsInfo;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.webview.UrlDispatcher;

import java.util.List;

public class CleanSpecialSubjectAdapter extends MultiItemRecyclerAdapter<CleanMsgNewsInfo.MsgListBean> {

  /**
   * Highest adapter position bound so far. It starts at -1 so that the first bind, at position 0,
   * raises it, and it never goes down.
   */
  private int maxPosition = -1;
  private final LoadState loadState = new LoadState();

  /** Whether the next page the list receives replaces the rows (a refresh) or is added below them. */
  public static class LoadState {
    private boolean enabled = true;

    public boolean isEnabled() {
      return enabled;
    }

    public void setEnabled(boolean enabled) {
      this.enabled = enabled;
    }
  }

  public LoadState getLoadState() {
    return loadState;
  }

  public CleanSpecialSubjectAdapter(Context context, List<CleanMsgNewsInfo.MsgListBean> list, final int itemType) {
    // The view type is read from each item's getBeanType, so the layout follows the data rather
    // than the itemType constructor argument.
    super(context, list, new MultiItemTypeSupport<CleanMsgNewsInfo.MsgListBean>() {
      @Override
      public int getLayoutId(int itemType) {
        switch (itemType) {
          case 1:
          case 6:
            return R.layout.clean_item_special_sub_big_img;
          default:
            return R.layout.clean_item_news;
        }
      }

      @Override
      public int getItemViewType(int position, CleanMsgNewsInfo.MsgListBean item) {
        return item.getBeanType();
      }
    });
  }

  @Override
  public void convert(ViewHolderHelper holder, final CleanMsgNewsInfo.MsgListBean item) {
    // getAdapterPosition gives the holder's current row, which feeds the maxPosition tracking in
    // bindItemViews.
    bindItemViews(holder, item, holder.getAdapterPosition());
    // Report the item's display only once
    if (item != null && !item.isShowReported()) {
      AdApiClient.uploadData(item.getCallbackExtra(), StringDecoder.decode(""));
      item.setShowReported(true);
    }
  }
  private void bindItemViews(final ViewHolderHelper holder, final CleanMsgNewsInfo.MsgListBean item, final int position) {
    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+position);
    String title = item.getTitle();
    // The comment count is turned into text here, but the small layout hides that view right after
    // setting it.
    String ptime = item.getCommentCount() +StringDecoder.decode("");
    String source = item.getSource();

    // Read colors are applied on every bind so that a recycled holder does not keep the colors of
    // the row it showed before.
    applyReadState(holder, item);
    String digest;
    // The branch follows the inflated layout id, and only the small layout gets a click listener,
    // so big-image rows have no tap handling here.
    if (holder.getLayoutId() == R.layout.clean_item_news) {
      holder.setText(R.id.news_summary_title_tv_small, title);
      holder.setText(R.id.news_summary_ptime_tv, ptime);
      holder.setText(R.id.news_summary_digest_tv_small, source);
      holder.setVisible(R.id.news_summary_ptime_tv, false);
      holder.setImage(R.id.news_summary_photo_iv, item.getImageUrl(),
              R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
      onClickItemData(holder, R.id.layout_root_small, item);
    } else if (holder.getLayoutId()== R.layout.clean_item_special_sub_big_img) {
      // Counts above 10000 are shown as whole ten-thousands followed by the decoded suffix. For
      // example, 25300 gives 2 plus the suffix, while exactly 10000 is shown unchanged because the
      // test is strictly greater.
      digest = item.getClickCount() > 10000 ? item.getClickCount() / 10000 + StringDecoder.decode("")
              : item.getClickCount()+StringDecoder.decode("");
      holder.setText(R.id.news_content_tv_big, title);
      holder.setText(R.id.news_summary_digest_tv_big, digest);
      holder.setImage(R.id.news_summary_photo_iv, item.getImageUrl(),
              R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
    }
    // Because of the <= test, the value only ever grows or stays the same.
    if (maxPosition <= position) {
      maxPosition = position;
    }

  }

  /**
   * Only small-layout rows are recolored. Read items turn all three texts alpha_20_black, and
   * unread items get the title and source colors.
   */
  private void applyReadState(ViewHolderHelper holder, CleanMsgNewsInfo.MsgListBean item) {
    if (holder.getLayoutId() == R.layout.clean_item_news) {
      if (item.isHasRead()) {
        holder.setTextColorRes(R.id.news_summary_title_tv_small, R.color.alpha_20_black);
        holder.setTextColorRes(R.id.news_summary_ptime_tv, R.color.alpha_20_black);
        holder.setTextColorRes(R.id.news_summary_digest_tv_small, R.color.alpha_20_black);
      } else {
        holder.setTextColorRes(R.id.news_summary_title_tv_small, R.color.text_color_important_title_black);
        holder.setTextColorRes(R.id.news_summary_ptime_tv, R.color.item_news_source_color);
        holder.setTextColorRes(R.id.news_summary_digest_tv_small, R.color.item_news_source_color);
      }
    }
  }

  private void onClickItemData(final ViewHolderHelper helper, int layoutRoot,
                               final CleanMsgNewsInfo.MsgListBean arg) {
    helper.setOnClickListener(layoutRoot, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The item is flagged read and recolored before navigation, so the row is already dimmed
        // when the user returns.
        arg.setHasRead(true);
        applyReadState(helper, arg);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), arg.getDetailUrl());
        intent.putExtras(bundle);
        UrlDispatcher.getInstance().handleIntent(mContext, intent);
        // Unlike the display report in convert, this click report is sent on every tap.
        AdApiClient.uploadData(arg.getCallbackExtra(), StringDecoder.decode(""));
      }
    });
  }
}
