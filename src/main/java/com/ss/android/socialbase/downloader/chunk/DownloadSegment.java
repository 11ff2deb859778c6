/*
 * A download byte range that can be persisted through a database Cursor, ContentValues or a bound
 * SQLiteStatement, and passed between components as a Parcelable. A root segment keeps status -1.
 * split() divides a root's not-yet-covered bytes into child segments, and each child stores its
 * parent's taskId in status. A root with children takes its progress from those children:
 * getCurrentPosition, getRemainingBytes and isStalled all read it that way. Siblings are ordered
 * by their position in the parent's list, which isReadyToRun and getNextStart walk to coordinate
 * neighbouring ranges.
 */
package com.ss.android.socialbase.downloader.chunk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.os.Parcel;
import android.os.Parcelable;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.task.DownloadInfo;
import com.ss.android.socialbase.downloader.log.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadSegment implements Parcelable {

    private final static String TAG = DownloadSegment.class.getSimpleName();

    private int index;
    /**
     * 当前分块从哪里开始下载
     */
    private long startOffset;
    /**
     * 当前分块的下载长度
     */
    private long rangeEnd;
    /**
     * 当前分块已经下载到哪里了
     */
    private AtomicLong currentOffset;
    /**
     * 当前分块的结束位置
     */
    private long rangeStart;
    /**
     * 对应的任务Id
     */
    private int taskId;

    /**
     * 根分块为-1，子分块为父分块的任务Id
     */
    private AtomicInteger status;

    private boolean first;

    /**
     * Set only in memory and never persisted; every constructor starts it false or leaves it null.
     * isCompleted treats null as false.
     */
    private AtomicBoolean completed;

    /**
     * Position recorded by markCheckpoint or set by the Builder. isStalled and calculateDelay
     * measure progress from here rather than from startOffset.
     */
    private long lastCheckpoint;

    /**
     * Filled by split() on a root. Its order decides which child counts as first and which one is
     * next.
     */
    private List<DownloadSegment> children;

    /**
     * When non-null, this segment is a child, and the parent's taskId has been copied into status.
     */
    private DownloadSegment parent;

    /**
     * Running 1-based placeholder counter used only inside bindValues.
     */
    private int bindIndex;

    /**
     * Held only between setDownloadInfo and setCompleted. split() uses it to report the first
     * child's range.
     */
    private DownloadInfo downloadInfo;

    /**
     * The Builder's field names do not match here: Builder.index becomes startOffset,
     * Builder.rangeEnd becomes rangeStart (the end position), Builder.length becomes rangeEnd, and
     * Builder.rangeStart becomes lastCheckpoint.
     */
    private DownloadSegment(Builder builder) {
        if (builder != null) {
            this.index = builder.segmentIndex;
            this.startOffset = builder.index;
            this.currentOffset = new AtomicLong(builder.currentOffset);
            this.rangeStart = builder.rangeEnd;
            this.rangeEnd = builder.length;
            this.taskId = builder.taskId;
            this.lastCheckpoint = builder.rangeStart;
            // status must start at -1 before setParent runs, so a parent's taskId overrides it;
            // reversing these two lines would leave every built child looking like a root.
            this.status = new AtomicInteger(-1);
            this.setParent(builder.parent);
            this.completed = new AtomicBoolean(false);
        }
    }

    /**
     * Reads a persisted row using column names from StringDecoder. lastCheckpoint, parent and
     * children are not restored, so a loaded segment is a root unless its stored status says
     * otherwise.
     */
    public DownloadSegment(Cursor cursor) {
        if (cursor != null) {
            this.index = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
            this.taskId = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
            this.startOffset = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
            // getColumnIndex returns -1 for an absent column, so current offset falls back to 0,
            // status to -1 (root) and rangeEnd stays 0.
            int offsetIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if(offsetIndex != -1) {
                this.currentOffset = new AtomicLong(cursor.getLong(offsetIndex));
            } else {
                this.currentOffset = new AtomicLong(0);
            }
            this.rangeStart = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
            int statusIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if(statusIndex != -1) {
                this.status = new AtomicInteger(cursor.getInt(statusIndex));
            } else {
                this.status = new AtomicInteger(-1);
            }
            int rangeEndIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if(rangeEndIndex != -1) {
                this.rangeEnd = cursor.getLong(rangeEndIndex);
            }
            this.completed = new AtomicBoolean(false);
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. completed, checkpoint and tree
     * links do not cross the Parcel, and completed stays null.
     */
    protected DownloadSegment(Parcel in) {
        index = in.readInt();
        startOffset = in.readLong();
        currentOffset = new AtomicLong(in.readLong());
        rangeStart = in.readLong();
        rangeEnd = in.readLong();
        taskId = in.readInt();
        status = new AtomicInteger(in.readInt());
    }

    /**
     * Lets Android recreate segments and arrays of them from a Parcel.
     */
    public static final Creator<DownloadSegment> CREATOR = new Creator<DownloadSegment>() {
        @Override
        public DownloadSegment createFromParcel(Parcel in) {
            return new DownloadSegment(in);
        }

        @Override
        public DownloadSegment[] newArray(int size) {
            return new DownloadSegment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeLong(this.startOffset);
        // Null atomics are written as their defaults (0 offset, -1 status), so the reading
        // constructor never sees a missing value.
        dest.writeLong(this.currentOffset != null ? this.currentOffset.get() : 0);
        dest.writeLong(this.rangeStart);
        dest.writeLong(this.rangeEnd);
        dest.writeInt(this.taskId);
        dest.writeInt(this.status != null ? this.status.get() : -1);
    }

    /**
     * Holds the same seven values, in the same order, as bindValues.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), this.index);
        contentValues.put(StringDecoder.decode(""), this.taskId);
        contentValues.put(StringDecoder.decode(""), this.startOffset);
        // Stores getCurrentPosition rather than the raw offset, so a root with children persists
        // the position derived from its children.
        contentValues.put(StringDecoder.decode(""), this.getCurrentPosition());
        contentValues.put(StringDecoder.decode(""), this.rangeStart);
        contentValues.put(StringDecoder.decode(""), this.rangeEnd);
        contentValues.put(StringDecoder.decode(""), this.getStatus());
        return contentValues;
    }

    public void bindValues(SQLiteStatement sqLiteStatement) {
        if (sqLiteStatement != null) {
            // Reset before each use, so the pre-increments bind placeholders 1 through 7, matching
            // SQLite's 1-based indices.
            this.bindIndex = 0;
            sqLiteStatement.clearBindings();
            sqLiteStatement.bindLong(++this.bindIndex, this.index);
            sqLiteStatement.bindLong(++this.bindIndex, this.taskId);
            sqLiteStatement.bindLong(++this.bindIndex, this.startOffset);
            sqLiteStatement.bindLong(++this.bindIndex, this.getCurrentPosition());
            sqLiteStatement.bindLong(++this.bindIndex, this.rangeStart);
            sqLiteStatement.bindLong(++this.bindIndex, this.rangeEnd);
            sqLiteStatement.bindLong(++this.bindIndex, this.getStatus());
        }
    }

    public int getStatus() {
        return status == null ? -1 : status.get();
    }

    /**
     * Creates the atomic lazily, because the Parcel and Cursor paths may leave it unset.
     */
    public void setStatus(int status) {
        if (this.status == null) {
            this.status = new AtomicInteger(status);
        } else {
            this.status.set(status);
        }
    }

    public boolean isCompleted() {
        return completed == null ? false : completed.get();
    }

    /**
     * Also snapshots the current position as the checkpoint that isStalled and calculateDelay
     * measure from.
     */
    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        markCheckpoint();
    }

    public void setCompleted(boolean completed) {
        if (this.completed == null) {
            this.completed = new AtomicBoolean(completed);
        } else {
            this.completed.set(completed);
        }
        // Drops the DownloadInfo, so a later split() on this segment no longer calls updateRange.
        downloadInfo = null;
    }

    /**
     * Passing null keeps the current status, so clearing a parent does not turn the segment back
     * into a root.
     */
    public void setParent(DownloadSegment segment) {
        this.parent = segment;
        if (this.parent != null) {
            this.setStatus(this.parent.getTaskId());
        }
    }

    public DownloadSegment getParent() {
        return this.parent;
    }

    public boolean isRoot() {
        return this.getStatus() == -1;
    }

    /**
     * A child looks in its parent's list. Null is returned when there is no such list or it is
     * empty.
     */
    public DownloadSegment getFirstChild() {
        DownloadSegment segment = this;
        if (!isRoot()) {
            segment = this.parent;
        }

        return segment == null
                ? null
                : segment.hasChildren()
                ? segment.getChildren().get(0)
                : null;
    }

    public boolean hasChildren() {
        return this.children != null && this.children.size() > 0;
    }

    public void setChildren(List<DownloadSegment> children) {
        this.children = children;
    }

    public List<DownloadSegment> getChildren() {
        return this.children;
    }

    /**
     * A child is ready only when every non-null sibling ahead of it in the parent's list
     * isStalled. For children [A, B, C], C returns true only once A and B have covered their
     * lengths. A segment absent from the list gets indexOf -1 and returns false.
     */
    public boolean isReadyToRun() {
        if (this.parent == null) {
            return true;
        } else if (this.parent.hasChildren()) {
            for (int i = 0; i < this.parent.getChildren().size(); i++) {
                DownloadSegment segment = this.parent.getChildren().get(i);
                if (segment != null) {
                    int segIndex = this.parent.getChildren().indexOf(this);
                    if (segIndex > i && !segment.isStalled()) {
                        break;
                    } else if (segIndex == i) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    /**
     * True once progress since the start point reaches the length held in rangeEnd. For example,
     * start 100, length 50 and position 150 give 150 - 100 = 50 >= 50.
     */
    public boolean isStalled() {
        long offset = this.startOffset;
        // For a root, a checkpoint taken beyond startOffset becomes the baseline, so only bytes
        // since the last checkpoint count.
        if(this.isRoot() && this.lastCheckpoint > this.startOffset) {
            offset = this.lastCheckpoint;
        }
        return this.getCurrentPosition() - offset >= this.rangeEnd;
    }

    /**
     * Returns the current position of the first non-null sibling after this one. It returns -1
     * when there is no parent list, when this is the last entry, or when this segment is not in
     * the list.
     */
    public long getNextStart() {
        long nextStart = -1;
        if (this.parent != null
                && this.parent.getChildren() != null) {
            boolean next = false;
            int currentIndex = this.parent.getChildren().indexOf(this);
            for (int i = 0; i < this.parent.getChildren().size(); i++) {
                DownloadSegment segment = this.parent.getChildren().get(i);
                if (segment != null) {
                    if (next) {
                        return segment.getCurrentPosition();
                    }
                    if (currentIndex == i) {
                        next = true;
                    }
                }
            }
        }
        return nextStart;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setRangeEnd(long rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public int getIndex() {
        return this.index;
    }

    public long getStartOffset() {
        return this.startOffset;
    }

    public long getCurrentOffset() {
        return this.currentOffset != null ? this.currentOffset.get() : 0;
    }

    /**
     * For a root with children, this returns the offset of the first child in list order that is
     * not completed. For example, if children at offsets 300 (done), 700 (running) and 900 give
     * 700, and all three are done, the largest offset, 900, is returned.
     */
    public long getCurrentPosition() {
        long currentPosition = 0;
        if (isRoot() && hasChildren()) {
            for (int i = 0; i < this.children.size(); i++) {
                DownloadSegment child = this.children.get(i);
                if (child != null) {
                    if (!child.isCompleted()) {
                        return child.getCurrentOffset();
                    } else if (currentPosition < child.getCurrentOffset()) {
                        currentPosition = child.getCurrentOffset();
                    }
                }
            }
        } else {
            currentPosition = this.getCurrentOffset();
        }
        return currentPosition;
    }

    public void setCurrentOffset(long currentOffset) {
        if (this.currentOffset != null) {
            this.currentOffset.set(currentOffset);
        } else {
            this.currentOffset = new AtomicLong(currentOffset);
        }
    }

    /**
     * Despite its name, it sums bytes already covered: position minus start, or for a parent the
     * total of each child's position minus its start.
     */
    public long getRemainingBytes() {
        long remaining = this.getCurrentPosition() - this.startOffset;
        if (hasChildren()) {
            remaining = 0;
            for (int i = 0; i < this.children.size(); i++) {
                DownloadSegment child = this.children.get(i);
                if (child != null) {
                    remaining += child.getCurrentPosition() - child.getStartOffset();
                }
            }
        }
        return remaining;
    }

    public long getRangeStart() {
        return rangeStart;
    }

    public long getRangeEnd() {
        return rangeEnd;
    }

    public void markCheckpoint() {
        this.lastCheckpoint = getCurrentPosition();
    }

    /**
     * Gives bytes of the length still uncovered since the checkpoint, clamped to at least 0. For
     * example, length 1000, checkpoint 200 and position 500 give 700.
     */
    public long calculateDelay(boolean root) {
        long currentPosition = this.getCurrentPosition();
        long delay = this.rangeEnd - (currentPosition - this.lastCheckpoint);
        // A child that has not moved since its checkpoint is measured from startOffset instead.
        if (!root && currentPosition == this.lastCheckpoint) {
            delay = this.rangeEnd - (currentPosition - this.startOffset);
        }
        DebugLog.logDebug(StringDecoder.decode(""), StringDecoder.decode("")
                + rangeEnd
                + StringDecoder.decode("")
                + getCurrentPosition()
                + StringDecoder.decode("")
                + lastCheckpoint
                + StringDecoder.decode("")
                + delay);
        return delay < 0 ? 0 : delay;
    }

    /**
     * Works only on a root without children and returns null otherwise. Uncovered bytes are
     * divided into count children of delay / count bytes, with each child's current offset and
     * checkpoint placed at its own block start. For example, start 0, open end (rangeStart 0),
     * total 1000 and count 3 give block 333 and children at 0, 333 and 666 with lengths 333, 333
     * and 334.
     */
    public List<DownloadSegment> split(int count, long totalBytes) {
        if (isRoot() && !hasChildren()) {
            List<DownloadSegment> children = new ArrayList<>();
            long curOffset = this.getCurrentOffset();
            long delay = calculateDelay(true);
            // count must be positive; block is rounded down, and the last child takes the
            // remainder.
            long block = delay / count;
            DebugLog.logDebug(TAG, StringDecoder.decode("")
                    + delay
                    + StringDecoder.decode("")
                    + block
                    + StringDecoder.decode("")
                    + this.taskId);
            for (int i = 0; i < count; i++) {
                long start;
                long length;
                long end;
                // The first child keeps the parent's startOffset, so bytes already covered before
                // curOffset stay inside its range.
                if (i == 0) {
                    start = this.getStartOffset();
                    length = block;
                    end = curOffset + block - 1;
                } else if (i == count - 1) {
                    start = curOffset;
                    end = this.getRangeStart();
                    if (end > start) {
                        length = end - start + 1;
                    } else {
                        length = delay - (count - 1) * block;
                    }
                } else {
                    end = curOffset + block - 1;
                    start = curOffset;
                    length = block;
                }
                DownloadSegment segment = new Builder(this.index)
                        .setTaskId(-i - 1)
                        .setStartOffset(start)
                        .setCurrentOffset(curOffset)
                        .setRangeStart(curOffset)
                        .setRangeEnd(end)
                        .setLength(length)
                        .setParent(this)
                        .build();
                DebugLog.logDebug(TAG, StringDecoder.decode("")
                        + i
                        + StringDecoder.decode("")
                        + start
                        + StringDecoder.decode("")
                        + curOffset
                        + StringDecoder.decode("")
                        + end
                        + StringDecoder.decode("")
                        + length);
                children.add(segment);
                // Advances the block start for the next child.
                curOffset += block;
            }
            // Totals the lengths of every child except the first, in the example 333 + 334 = 667.
            long sumRangeEnd = 0;
            for (int i = children.size() - 1; i > 0; i--) {
                DownloadSegment child = children.get(i);
                if (child != null) {
                    sumRangeEnd += child.getRangeEnd();
                }
            }
            DebugLog.logDebug(TAG, StringDecoder.decode("")
                    + sumRangeEnd);
            DownloadSegment firstChild = children.get(0);
            if(firstChild != null) {
                // The parent's full span: total minus start when the end is open (0), otherwise
                // end minus start plus 1.
                long rangeEnd = this.getRangeStart() == 0 ?
                        totalBytes - this.getStartOffset() :
                        this.getRangeStart() - this.getStartOffset() + 1;
                // The first child absorbs whatever the others do not cover, in the example 1000 -
                // 667 = 333.
                firstChild.setRangeEnd(rangeEnd - sumRangeEnd);
                firstChild.setTaskId(this.taskId);
                // Passes the first child's end position and the parent's length minus the other
                // children's lengths.
                if(this.downloadInfo != null) {
                    this.downloadInfo.updateRange(firstChild.getRangeStart(), this.getRangeEnd() - sumRangeEnd);
                }
            }
            this.setChildren(children);
            return children;
        } else {
            return null;
        }
    }

    public int getTaskId() {
        return this.taskId;
    }

    /**
     * Builder field names do not match the segment fields they fill; see the private constructor
     * for the mapping.
     */
    public static class Builder {

        private int segmentIndex;

        /**
         * Start offset of the built segment.
         */
        private long index;

        private long currentOffset;

        /**
         * Becomes the built segment's rangeStart, which is its end position.
         */
        private long rangeEnd;

        /**
         * Becomes the built segment's rangeEnd, which is its length.
         */
        private long length;

        /**
         * Becomes the built segment's lastCheckpoint.
         */
        private long rangeStart;

        private int taskId;

        private DownloadSegment parent;

        public Builder(int index) {
            this.segmentIndex = index;
        }

        public Builder setStartOffset(long startOffset) {
            this.index = startOffset;
            return this;
        }

        public Builder setCurrentOffset(long currentOffset) {
            this.currentOffset = currentOffset;
            return this;
        }

        public Builder setRangeEnd(long rangeEnd) {
            this.rangeEnd = rangeEnd;
            return this;
        }

        public Builder setLength(long length) {
            this.length = length;
            return this;
        }

        public Builder setRangeStart(long rangeStart) {
            this.rangeStart = rangeStart;
            return this;
        }

        public Builder setTaskId(int taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setParent(DownloadSegment segment) {
            this.parent = segment;
            return this;
        }

        public DownloadSegment build() {
            return new DownloadSegment(this);
        }
    }
}
