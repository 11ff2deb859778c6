/*
 * Lists MusicLoader.MusicInfo tracks, each with a check box, and keeps the selection on the track
 * objects, so it survives row recycling. The page reads the selection back through getCheckedCount
 * and getCurrentTotalCleanSize, each a full pass over the list, and sets every track at once
 * through checkALl. After a single box is clicked, the SelectionListener is told whether all, none
 * or some tracks are now checked, and then that the selection changed.
 */
package com.welnetec.clearpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.model.MusicLoader;
import com.welnetec.clearpro.util.AppUtils;

import java.util.List;

/**
 * Music list of the music page: name, size (held in duration) and date of each track, with a check box.
 */
public class CleanMusicAdapter extends BaseAdapter {

    /**
     * Page callbacks: onSelectionChanged follows any change, and exactly one of the three
     * select-all calls follows a single-row click so the page can update its select-all control.
     */
    public interface SelectionListener {
        void onSelectionChanged();

        void setSelectAllChecked();

        void setSelectAllUnchecked();

        void clearSelectAll();
    }

    private List<MusicLoader.MusicInfo> musicInfos;
    private LayoutInflater inflater;
    private SelectionListener listener;

    public CleanMusicAdapter(Context context, List<MusicLoader.MusicInfo> musicInfos) {
        this.inflater = LayoutInflater.from(context);
        this.musicInfos = musicInfos;
    }

    public void setChildListEventListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Counts selected tracks in one pass on every call; the row click handler calls it once per
     * click.
     */
    public int getCheckedCount() {
        int count = 0;
        for (MusicLoader.MusicInfo info : musicInfos) {
            if (info.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sums getDuration of the selected tracks, the same value each row shows as its size: tracks
     * of 2,000,000 and 3,000,000 selected give 5,000,000.
     */
    public long getCurrentTotalCleanSize() {
        long size = 0;
        for (MusicLoader.MusicInfo info : musicInfos) {
            if (info.isSelected()) {
                size += info.getDuration();
            }
        }
        return size;
    }

    /**
     * Sets every track, redraws, and calls only onSelectionChanged; none of the select-all
     * callbacks fire on this path.
     */
    public void checkALl(boolean isChecked) {
        for (MusicLoader.MusicInfo info : musicInfos) {
            info.setSelected(isChecked);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    @Override
    public int getCount() {
        return musicInfos == null ? 0 : musicInfos.size();
    }

    @Override
    public MusicLoader.MusicInfo getItem(int position) {
        return musicInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_clean_music, parent, false);
        }
        // The track is captured as final so the click handler updates this track, whatever the row
        // is later recycled for.
        final MusicLoader.MusicInfo info = musicInfos.get(position);
        ((TextView) convertView.findViewById(R.id.tv_music_name)).setText(info.getDisplayName());
        ((TextView) convertView.findViewById(R.id.tv_music_size)).setText(AppUtils.formatSize(info.getDuration(), false));
        ((TextView) convertView.findViewById(R.id.tv_music_date)).setText(info.getAlbum());
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_music_check);
        checkBox.setChecked(info.isSelected());
        // The box has already toggled itself when onClick runs, so its isChecked is the new state,
        // and it is copied to the track.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setSelected(checkBox.isChecked());
                if (listener != null) {
                    int checked = getCheckedCount();
                    // With 4 tracks, 4 checked calls setSelectAllChecked, 0 checked calls
                    // clearSelectAll, and 1 to 3 checked call setSelectAllUnchecked.
                    if (checked == getCount()) {
                        listener.setSelectAllChecked();
                    } else if (checked == 0) {
                        listener.clearSelectAll();
                    } else {
                        listener.setSelectAllUnchecked();
                    }
                    listener.onSelectionChanged();
                }
            }
        });
        return convertView;
    }
}
