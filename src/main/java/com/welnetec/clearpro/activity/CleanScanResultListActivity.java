/*
 * Shows the selected garbage entries as a three-level expandable list (type header, first-level
 * entry, second-level group), lets the user change the selection or remove single entries, and
 * starts a full clean. initData turns the serialized first-level list from the intent into one
 * header per GarbageType and a flat displayItems list that backs CleanScanResultListAdapter.
 * headerList, displayItems and the entities' checked flags are shared state that the click
 * handlers, the sticky header and clean all change in place. After a selection change,
 * updateSelectedSize recomputes totalSelectedSize and the clean button. The clean button, or
 * getLayoutId for some launch sources, hands off to CleaningGarbageActivity and finishes this
 * screen.
 */
package com.welnetec.clearpro.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adapter.CleanScanResultListAdapter;
import com.welnetec.clearpro.entity.CleanGarbageSizeInfo;
import com.welnetec.clearpro.entity.CleanGarbageSizeInfoEvent;
import com.welnetec.clearpro.entity.GarbageHeaderInfo;
import com.welnetec.clearpro.entity.GarbageType;
import com.welnetec.clearpro.entity.OnelevelGarbageInfo;
import com.welnetec.clearpro.entity.OnelevelGarbageInfoEvent;
import com.welnetec.clearpro.entity.SecondlevelGarbageInfo;
import com.welnetec.clearpro.callback.CrashUploader;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.StringUtils;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.ClearActivityHelper;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.PromptDialog;
import com.welnetec.clearpro.view.stickyitemdecoration.StickyHeadContainer;
import com.welnetec.clearpro.view.stickyitemdecoration.StickyHeaderDecoration;
import com.welnetec.clearpro.view.stickyitemdecoration.StickyListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The scan, tick and onPause2 callbacks are left empty; the screen reacts to clicks, dialog
 * results and handler messages.
 */
public class CleanScanResultListActivity extends BaseActivity implements View.OnClickListener, PromptDialog.ClickCallbacklistener, CountdownListener {

    @Override
    public void onScanStart() {

    }

    @Override
    public void onScanStop() {

    }

    @Override
    public void onBackPressed() {
        // Before leaving, publishes the current selected size on the EventBus as a
        // CleanGarbageSizeInfoEvent, so subscribers see the selection as edited here; the post
        // happens before super.onBackPressed finishes the activity.
        CleanGarbageSizeInfo event = new CleanGarbageSizeInfo();
        event.setGarbageSize(totalSelectedSize);
        EventBus.getDefault().post(new CleanGarbageSizeInfoEvent(StringDecoder.decode(""), event));

        super.onBackPressed();
    }

    /**
     * Sum of the sizes currently selected for cleaning. It is seeded from the intent and then
     * recomputed from the checked flags by updateSelectedSize; zero keeps the clean button
     * disabled.
     */
    private long totalSelectedSize;
    private RecyclerView recyclerView;
    private CleanScanResultListAdapter adapter;
    private ActivityHandler uiHandler;
    private Button cleanButton;
    private View bottomBar;
    private View footerView;
    private View emptyView;
    private TextView cleanButtonText;

    /**
     * First-level entries as received in the intent; the same list object is passed to the
     * uploader through setResultGroups.
     */
    private List<OnelevelGarbageInfo> garbageList = new ArrayList<>();
    /**
     * Flattened rows backing the adapter: each header is followed by its first-level entries in
     * sorted order, and expanded second-level rows are inserted by the adapter. Positions from
     * click callbacks index into this list.
     */
    private List<MultiItemEntity> displayItems = new ArrayList<>();
    /**
     * One header per GarbageType, in first-seen order; updateSelectedSize and the clean button
     * read selections from here.
     */
    private List<GarbageHeaderInfo> headerList = new ArrayList<>();

    private PromptDialog promptDialog;
    public CrashUploader uploader;
    private StickyHeadContainer stickyHeader;
    /**
     * Launch source read from the intent in getLayoutId; two of its values skip this list and go
     * straight to cleaning.
     */
    private String fromPage = "";
    /**
     * Adapter position of the header currently bound into the sticky container, set in bindHeader;
     * it starts at 0.
     */
    private int currentStickyPosition;
    /**
     * Set for about 400 ms after clean runs; the list click handlers ignore taps while it is true,
     * so rows being removed are not acted on again.
     */
    private boolean isCleaning = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fastclean:
                // Zero means nothing is checked, so only a toast is shown and no cleaning starts.
                if (totalSelectedSize == 0) {
                    Toast.makeText(this, R.string.clean_empty, Toast.LENGTH_SHORT).show();
                } else {
                    // Rebuilt from headerList rather than from the intent, so entries already
                    // removed with clean are left out. The list is refilled in place, so it is the
                    // same object that initAdapter passed to setResultGroups.
                    garbageList.clear();
                    for (GarbageHeaderInfo header : headerList) {
                        for (OnelevelGarbageInfo onelevelinfo : header.getSubItems()) {
                            garbageList.add(onelevelinfo);
                        }
                    }
                    uploader.startScan();
                    // Adds this clean's size to a running total kept in preferences: for example,
                    // a stored 1000 plus a selection of 250 writes 1250.
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), PreferenceHelper.getInstance().
                            getLong(StringDecoder.decode(""), 0L) + totalSelectedSize);
                    AdEventTracker.reportEvent(this, StringDecoder.decode(""));
                    Intent intent = new Intent(this, CleaningGarbageActivity.class);
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), totalSelectedSize);
                    // The cleaning screen receives the selected size, and finish() takes this list
                    // off the back stack.
                    startActivity(intent);
                    finish();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onTick(Long time) {

    }

    @Override
    public int getLayoutId() {

        // Besides supplying the layout, this checks the launch source. For the two matching
        // sources, the received list and size go straight to the uploader and
        // CleaningGarbageActivity, and this activity finishes. The layout id is still returned
        // afterwards.
        if (getIntent() != null) {
            fromPage = getIntent().getStringExtra(StringDecoder.decode(""));
            if (StringDecoder.decode("").equals(fromPage) || StringDecoder.decode("").equals(fromPage)) {
                garbageList = (List<OnelevelGarbageInfo>) getIntent().getSerializableExtra(StringDecoder.decode(""));
                totalSelectedSize = getIntent().getLongExtra(StringDecoder.decode(""), 0L);
                // Same order as the clean button: the uploader gets the list and startScan is
                // called before the cleaning screen is started.
                uploader = new CrashUploader(this, this);
                uploader.setResultGroups(garbageList);
                uploader.startScan();
                Intent intent = new Intent(this, CleaningGarbageActivity.class);
                intent.putExtra(StringDecoder.decode(""), fromPage);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), totalSelectedSize);
                startActivity(intent);
                finish();
            }
        }
        return R.layout.activity_clean_garbage_detail_list;

    }

    @Override
    public void initData() {

        setTitleRes(R.string.had_seleceted_garbage);

        // Views are looked up first because initAdapter writes to cleanButtonText and cleanButton.
        recyclerView = (RecyclerView) findView(R.id.lv_scan_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        cleanButtonText = (TextView) findViewById(R.id.tv_btn_text);
        cleanButtonText.setText(getString(R.string.clean_btn_clean_name));

        bottomBar = findView(R.id.rl_btn);
        cleanButton = (Button) findView(R.id.btn_fastclean);
        // Stays disabled until initAdapter or updateSelectedSize finds a non-zero selection.
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(this);
        // Created before initAdapter, because its attachAdapter step posts a delayed message
        // through this handler.
        uiHandler = new ActivityHandler(this);

        footerView = new View(this);
        // A blank footer row of full width (-1 is MATCH_PARENT) and 60 dp height, attached to the
        // adapter at the end of initData.
        footerView.setLayoutParams(new AbsListView.LayoutParams(-1, DisplayUtil.dip2px(this, 60.0F)));

        // Handed to the adapter as its empty view, for example once clean has removed the last
        // row.
        emptyView = LayoutInflater.from(this).inflate(R.layout.clean_view_empty, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty_text)).setText(R.string.clean_garbage_phone_clean3);
        if (getIntent() != null) {
            // Read again here because getLayoutId reads the list only for some launch sources.
            garbageList = (List<OnelevelGarbageInfo>) getIntent().getSerializableExtra(StringDecoder.decode(""));
            totalSelectedSize = getIntent().getLongExtra(StringDecoder.decode(""), 0L);
            // Groups entries under one header per type. A header is created expanded and appended
            // the first time its type appears; each entry is then added to it and the header's
            // entries are re-sorted.
            for (OnelevelGarbageInfo onelevelinfo : garbageList) {
                GarbageType type = onelevelinfo.getGarbagetype();
                GarbageHeaderInfo header = findHeaderByType(type);
                if (header == null) {
                    header = new GarbageHeaderInfo();
                    header.setGarbagetype(type);
                    header.setExpanded(true);
                    header.setSubItems(new ArrayList<OnelevelGarbageInfo>());
                    headerList.add(header);
                    displayItems.add(header);
                }
                header.getSubItems().add(onelevelinfo);
                // Orders first-level entries: those whose app name equals the decoded key come
                // first, then larger totals first. For example, sizes 5 and 2 sort as 5, 2; equal
                // sizes compare as 0 and keep their order, since Collections.sort is stable.
                Collections.sort(header.getSubItems(), new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareOnelevel((OnelevelGarbageInfo) o1, (OnelevelGarbageInfo) o2);
                    }

                    public int compareOnelevel(OnelevelGarbageInfo onelevel1, OnelevelGarbageInfo onelevel2) {
                        if (StringDecoder.decode("").equals(onelevel1.getAppGarbageName()) != StringDecoder.decode("").equals(onelevel2.getAppGarbageName())) {
                            return StringDecoder.decode("").equals(onelevel1.getAppGarbageName()) ? -1 : 1;
                        } else if (onelevel1.getTotalSize() > onelevel2.getTotalSize()) {
                            return -1;
                        } else if (onelevel1.getTotalSize() == onelevel2.getTotalSize()) {
                            return 0;
                        } else
                            return 1;
                    }
                });
                // The header total accumulates each entry's size; for example, entries of 300 and
                // 200 give 500.
                header.setTotalSize(header.getTotalSize() + onelevelinfo.getTotalSize());
                // Inserts the entry after its header at its sorted place. With the header at
                // display index 4 and the entry now second among its sub-items, the index is 4 + 1
                // + 1 = 6, so the block after the header follows getSubItems() order.
                int index = displayItems.indexOf(header);
                displayItems.add(index + header.getSubItems().indexOf(onelevelinfo) + 1, onelevelinfo);
                // Second-level groups sort by size, largest first. Equal sizes fall back to the
                // length of toString(), longer first; equal lengths compare as 0.
                Collections.sort(onelevelinfo.getSubGarbages(), new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareSecondlevel((SecondlevelGarbageInfo) o1, (SecondlevelGarbageInfo) o2);
                    }

                    public int compareSecondlevel(SecondlevelGarbageInfo second1, SecondlevelGarbageInfo second2) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + second1.getGarbageSize() + StringDecoder.decode("") + second2.getGarbageSize());
                        if (second1.getGarbageSize() > second2.getGarbageSize()) {
                            return -1;
                        } else if (second1.getGarbageSize() < second2.getGarbageSize()) {
                            return 1;
                        } else {
                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + second1 + StringDecoder.decode("") + second2);
                            if (second1.toString().length() < second2.toString().length()) {
                                return 1;
                            } else if (second1.toString().length() == second2.toString().length()) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                    }
                });
                // The sorted second-level groups become the entry's expandable children in the
                // adapter.
                onelevelinfo.setSubItems(onelevelinfo.getSubGarbages());
            }
            // A header starts checked only if every one of its entries is fully checked; a single
            // unchecked entry leaves it unchecked.
            for (GarbageHeaderInfo headerInfo : headerList) {
                boolean allCheck = true;
                for (OnelevelGarbageInfo onelevel : headerInfo.getSubItems()) {
                    allCheck = allCheck && onelevel.isAllchecked();
                }
                headerInfo.setAllchecked(allCheck);
            }
        }
        stickyHeader = (StickyHeadContainer) findViewById(R.id.shc);
        // Tapping the pinned header toggles the header row it stands for, using the position
        // stored by bindHeader.
        stickyHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentStickyPosition != -1) {
                    final MultiItemEntity item = displayItems.get(currentStickyPosition);

                    if (item instanceof GarbageHeaderInfo) {
                        boolean expand = ((GarbageHeaderInfo) item).isExpanded();
                        if (expand) {
                            adapter.collapse(currentStickyPosition, false);
                        } else {
                            adapter.expand(currentStickyPosition, false);
                        }
                    }
                }
            }
        });
        stickyHeader.setDataCallback(new StickyHeadContainer.HeaderDataCallback() {
            @Override
            public void bindHeader(final int position) {
                // Called with the position of the header to pin. A position equal to
                // displayItems.size() is the footer row, which has no entity, so the method
                // returns before displayItems.get would go out of range.
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                currentStickyPosition = position;
                if (displayItems.size() == position) {
                    return;
                }
                final MultiItemEntity item = displayItems.get(position);
                if (item instanceof GarbageHeaderInfo) {
                    final GarbageHeaderInfo header1 = (GarbageHeaderInfo) item;
                    ((TextView) stickyHeader.findViewById(R.id.tv_header_name)).setText(header1.getGarbagetype().toString());
                    ((TextView) stickyHeader.findViewById(R.id.tv_trash_header_size)).setText(AppUtils.formatSize(header1.getTotalSize(), false));
                    ((CheckBox) stickyHeader.findViewById(R.id.cb_app_header_check)).setChecked(header1.isAllchecked());
                    // Tapping the pinned checkbox flips the header and pushes the new state down
                    // to every first- and second-level row. It posts one OnelevelGarbageInfoEvent
                    // per entry, then redraws the list and recomputes the selected size.
                    stickyHeader.findViewById(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            header1.setAllchecked(!header1.isAllchecked());
                            for (OnelevelGarbageInfo onelevel : header1.getSubItems()) {
                                onelevel.setAllchecked(header1.isAllchecked());
                                for (SecondlevelGarbageInfo second : onelevel.getSubItems()) {
                                    second.setChecked(header1.isAllchecked());
                                }
                                EventBus.getDefault().post(new OnelevelGarbageInfoEvent(StringDecoder.decode(""), onelevel));
                            }
                            adapter.notifyDataSetChanged();
                            updateSelectedSize();
                        }
                    });
                    final ImageView arrow = (ImageView) stickyHeader.findViewById(R.id.iv_wx_pic_expand);
                    // animStatus 0 sets the arrow at rest: -180 degrees when collapsed and 0 when
                    // expanded. Statuses 1 and 2 play the up or down animator after cancelling the
                    // opposite one, so the two never rotate the arrow at once. The status is then
                    // reset to 0, so a later bind only sets the resting angle.
                    if (header1.getAnimStatus() == 0) {
                        if (!header1.isExpanded()) {
                            if (arrow.getRotation() != -180) {
                                arrow.setRotation(-180);
                            }
                        } else {
                            if (arrow.getRotation() != 0) {
                                arrow.setRotation(0);
                            }
                        }
                    } else if (header1.getAnimStatus() == 1) {
                        if (header1.getDownAnimator() != null && header1.getDownAnimator().isRunning()) {
                            header1.getDownAnimator().cancel();
                        }
                        ValueAnimator upAnimator = header1.getUpAnimator();
                        upAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                arrow.setRotation((Float) animation.getAnimatedValue());
                            }
                        });
                        upAnimator.start();
                        header1.setAnimStatus(0);
                    } else if (header1.getAnimStatus() == 2) {
                        if (header1.getUpAnimator() != null && header1.getUpAnimator().isRunning()) {
                            header1.getUpAnimator().cancel();
                        }
                        ValueAnimator downAnimator = header1.getDownAnimator();
                        downAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                arrow.setRotation((Float) animation.getAnimatedValue());
                            }
                        });
                        downAnimator.start();
                        header1.setAnimStatus(0);
                    }
                    // Tapping the body of the pinned row toggles expansion for the captured
                    // position, the same as the list row does.
                    stickyHeader.findViewById(R.id.rlt_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position != -1) {
                                final MultiItemEntity item = displayItems.get(position);

                                if (item instanceof GarbageHeaderInfo) {
                                    boolean expand = ((GarbageHeaderInfo) item).isExpanded();
                                    if (expand) {
                                        adapter.collapse(position, false);
                                    } else {
                                        adapter.expand(position, false);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(stickyHeader, 0);
        // The decoration drives the sticky container. hideHeader resets and hides it;
        // translateHeader scrolls it by the offset and shows it unless displayItems is empty.
        decoration.setListener(new StickyListener() {
            @Override
            public void hideHeader() {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                stickyHeader.reset();
                // INVISIBLE keeps the container's layout space, whereas the GONE below removes it.
                stickyHeader.setVisibility(View.INVISIBLE);

            }

            @Override
            public void translateHeader(int offset) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + offset);
                stickyHeader.scrollChild(offset);
                if (displayItems.size() == 0) {
                    stickyHeader.setVisibility(View.GONE);
                } else {
                    stickyHeader.setVisibility(View.VISIBLE);
                }
            }
        });
        recyclerView.addItemDecoration(decoration);
        // Must run before the footer and empty view are attached, because initAdapter creates the
        // adapter.
        initAdapter();
        promptDialog = new PromptDialog(this);
        promptDialog.setCallbacklistener(this);
        adapter.addFooterView(footerView);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onPause2() {
    }

    /**
     * Returns the header whose type matches, or null. initData creates a header only when this
     * returns null, so there is at most one match per type.
     */
    private GarbageHeaderInfo findHeaderByType(GarbageType type) {
        GarbageHeaderInfo first = null;
        for (GarbageHeaderInfo header : headerList) {
            if (header.getGarbagetype() == type) {
                first = header;
            }
        }
        return first;
    }

    @Override
    public void skimFolder(SecondlevelGarbageInfo secondlevel) {
        // Passes the second-level group's catalog and name to
        // ClearActivityHelper.startClearActivity.
        ClearActivityHelper.startClearActivity(this, secondlevel.getFilecatalog(), secondlevel.getGarbageName());
    }

    @SuppressLint("")
    private void initAdapter() {
        // A new CrashUploader is built over garbageList here; onClick later refills that list and
        // calls startScan.
        uploader = new CrashUploader(this, this);
        uploader.setResultGroups(garbageList);
        adapter = new CleanScanResultListAdapter(displayItems);
        // Row child clicks are resolved by view id. The position indexes displayItems, and most
        // branches do nothing while isCleaning is set.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                switch (view.getId()) {

                    case R.id.rippview:
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + isCleaning);
                        // A first-level row with no second-level groups has nothing to expand, so
                        // the prompt dialog is shown for the entry itself; otherwise the tap
                        // toggles expansion.
                        if (!isCleaning && position != -1) {
                            MultiItemEntity item = displayItems.get(position);
                            if (item instanceof OnelevelGarbageInfo) {
                                OnelevelGarbageInfo onelevel = (OnelevelGarbageInfo) item;
                                if (StringUtils.isEmpty(onelevel.getSubGarbages())) {
                                    promptDialog.show(onelevel);
                                } else {
                                    if (!onelevel.isExpanded()) {
                                        adapter.expand(position, false);
                                    } else {
                                        adapter.collapse(position, false);
                                    }
                                }
                            }
                        }
                        break;
                    case R.id.rlt_item:
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + isCleaning);
                        // Header row body: toggles the header between expanded and collapsed.
                        if (!isCleaning && position != -1) {
                            MultiItemEntity item = displayItems.get(position);

                            if (item instanceof GarbageHeaderInfo) {
                                boolean expand = ((GarbageHeaderInfo) item).isExpanded();
                                if (expand) {
                                    adapter.collapse(position, false);
                                } else {
                                    adapter.expand(position, false);
                                }
                            }
                        }
                        break;
                    // Checkbox area. On a header, the flipped state cascades to every entry and
                    // group below it. On a first-level entry, the flip cascades to its groups, and
                    // then the parent header is re-derived: unchecked if any sibling is unchecked,
                    // checked only when all are.
                    case R.id.rlt_checkbxoarea:
                        if (!isCleaning) {
                            MultiItemEntity item = displayItems.get(position);
                            if (item instanceof GarbageHeaderInfo) {
                                GarbageHeaderInfo header = (GarbageHeaderInfo) item;
                                header.setAllchecked(!header.isAllchecked());
                                for (OnelevelGarbageInfo onelevel : header.getSubItems()) {
                                    if (onelevel.isAllchecked() == !header.isAllchecked()) {

                                    }
                                    onelevel.setAllchecked(header.isAllchecked());
                                    for (SecondlevelGarbageInfo second : onelevel.getSubItems()) {
                                        second.setChecked(header.isAllchecked());
                                    }
                                    EventBus.getDefault().post(new OnelevelGarbageInfoEvent(StringDecoder.decode(""), onelevel));
                                }
                                adapter.notifyDataSetChanged();

                            } else if (item instanceof OnelevelGarbageInfo) {
                                OnelevelGarbageInfo onelevel = (OnelevelGarbageInfo) item;

                                onelevel.setAllchecked(!onelevel.isAllchecked());
                                for (SecondlevelGarbageInfo second : onelevel.getSubItems()) {
                                    second.setChecked(onelevel.isAllchecked());
                                }
                                EventBus.getDefault().post(new OnelevelGarbageInfoEvent(StringDecoder.decode(""), onelevel));
                                // The adapter locates the header row that owns this entry, and
                                // that position is used to read the header from displayItems.
                                int parentposition = adapter.getParentPosition(onelevel);
                                MultiItemEntity items = displayItems.get(parentposition);
                                if (items instanceof GarbageHeaderInfo) {
                                    boolean allChecked = true;
                                    // Stops at the first unchecked sibling. For example, siblings
                                    // that are checked, unchecked and checked leave the header
                                    // unchecked after two of them are looked at.
                                    for (OnelevelGarbageInfo onellevel : ((GarbageHeaderInfo) items).getSubItems()) {
                                        if (!onellevel.isAllchecked()) {
                                            ((GarbageHeaderInfo) items).setAllchecked(false);
                                            adapter.notifyDataSetChanged();
                                            updateSelectedSize();
                                            allChecked = false;
                                            break;
                                        }
                                    }
                                    if (allChecked) {
                                        ((GarbageHeaderInfo) items).setAllchecked(true);
                                    }
                                }
                                adapter.notifyDataSetChanged();

                            }
                            // Runs after either kind of checkbox change, so the button label
                            // follows the new flags.
                            updateSelectedSize();
                        }
                        break;
                    case R.id.item_child:
                        if (!isCleaning) {
                            MultiItemEntity item = displayItems.get(position);

                            if (item instanceof SecondlevelGarbageInfo) {
                                // Tapping a second-level row opens the prompt dialog for that
                                // group.
                                promptDialog.show(item);
                            }
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        // The button label shows the seeded size. Zero gives the plain label and a disabled
        // button; otherwise the formatted size is appended to the label.
        if (totalSelectedSize == 0) {
            cleanButtonText.setText(getResources().getString(R.string.clean_dialog_clean));
            cleanButton.setEnabled(false);
        } else {
            cleanButtonText.setText(getResources().getString(R.string.clean_dialog_clean) + " " + AppUtils.formatSize(totalSelectedSize, false));
            cleanButton.setEnabled(true);

        }
        // Attaching last means the adapter is shown with its click listener already set.
        attachAdapter();
    }

    @SuppressLint("")
    public void updateSelectedSize() {
        // Recomputes the selection from the checked flags in headerList. An entry with
        // second-level groups counts only its checked groups; an entry without groups counts its
        // whole total when fully checked. For example, groups of 300 (checked) and 200 (unchecked)
        // plus a childless checked entry of 500 give 800.
        totalSelectedSize = 0;
        for (GarbageHeaderInfo header1 : headerList) {
            for (OnelevelGarbageInfo onelevel1 : header1.getSubItems()) {

                if (onelevel1.getSubGarbages() != null && onelevel1.getSubGarbages().size() > 0) {
                    for (SecondlevelGarbageInfo second : onelevel1.getSubGarbages()) {
                        if (second.isChecked()) {
                            totalSelectedSize += second.getGarbageSize();
                        }
                    }
                } else {
                    if (onelevel1.isAllchecked()) {
                        totalSelectedSize += onelevel1.getTotalSize();
                    }
                }
            }
        }
        // Zero or less disables the button and drops the size from its label.
        if (totalSelectedSize <= 0) {
            cleanButtonText.setText(getResources().getString(R.string.clean_dialog_clean));
            cleanButton.setEnabled(false);
        } else {
            cleanButtonText.setText(getResources().getString(R.string.clean_dialog_clean) + " " + AppUtils.formatSize(totalSelectedSize, false));
            cleanButton.setEnabled(true);
        }
    }

    @Override
    public void clean(final Object o) {
        // Removes one entry chosen in the prompt dialog; o is either a first-level entry or a
        // second-level group. This line blocks list taps, and a background task clears the flag
        // after 400 ms.
        isCleaning = true;
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(400);
                isCleaning = false;
            }
        });
        if (o instanceof OnelevelGarbageInfo) {
            OnelevelGarbageInfo onelevel = (OnelevelGarbageInfo) o;

            GarbageHeaderInfo header1 = findHeaderByType(onelevel.getGarbagetype());
            if (header1 != null) {
                // The header loses the whole entry's size; for example, 900 minus an entry of 300
                // leaves 600.
                header1.setTotalSize(header1.getTotalSize() - onelevel.getTotalSize());

            }
            if (!(StringDecoder.decode("").equals(StringDecoder.decode("")))) {

                // Memory entries end the app's background process and store the current time; APK
                // entries delete their catalog path; any other type runs the scanner's media
                // deletion.
                if (onelevel.getGarbagetype() == GarbageType.TYPE_MEMORY) {
                    AppUtils.killBackgroundApp(onelevel.getAppPackageName(), onelevel.getPid());
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());

                } else if (onelevel.getGarbagetype() == GarbageType.TYPE_APK) {
                    LogWriter.logTagged(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + onelevel.getGarbageCatalog());

                    FileUtils3.deleteFolder(new File(onelevel.getGarbageCatalog()));
                } else {
                    GarbageScanner scanner = new GarbageScanner(this);
                    scanner.deleteMediaFiles();
                }
            }
            int index = displayItems.indexOf(o);

            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + index);

            // Only a row still present in displayItems is removed and flagged as removed, and an
            // event is posted for that entry.
            if (index != -1) {
                adapter.remove(index);
                onelevel.setRemoved(true);
                EventBus.getDefault().post(new OnelevelGarbageInfoEvent(StringDecoder.decode(""), onelevel));
            }
            // If entries remain, the header's checkbox is re-derived from them; if none remain,
            // the header row is removed as well.
            if (header1.getSubItems().size() > 0) {
                boolean allCheck = true;
                for (OnelevelGarbageInfo onell : header1.getSubItems()) {
                    allCheck = allCheck && onell.isAllchecked();
                    if (!allCheck) {
                        break;
                    }
                }
                header1.setAllchecked(allCheck);
                adapter.notifyItemChanged(displayItems.indexOf(header1));
            } else {
                {
                    index = displayItems.indexOf(header1);
                    if (index != -1) {
                        adapter.remove(index);
                    }
                }
            }

        } else {
            // Any other object is treated as a second-level group. Its folder is deleted under the
            // same decoded-string check, and a failed delete is only printed, so the row is still
            // removed.
            SecondlevelGarbageInfo second = (SecondlevelGarbageInfo) o;
            if (!(StringDecoder.decode("").equals(StringDecoder.decode("")))) {
                try {
                    FileUtils3.deleteFolder(new File(second.getFilecatalog()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The parent position is read before the child is removed. The parent sits above the
            // child, so its index stays valid after the removal.
            int firstlevelindex = adapter.getParentPosition(second);
            MultiItemEntity obj = displayItems.get(firstlevelindex);
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + firstlevelindex);

            int index = displayItems.indexOf(o);
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + index);

            adapter.remove(index);
            if (obj instanceof OnelevelGarbageInfo) {
                OnelevelGarbageInfo onelevel = (OnelevelGarbageInfo) obj;
                // An entry left with no groups is removed as well. Otherwise its total drops by
                // the group size (800 minus 300 leaves 500) and its row is redrawn.
                if (onelevel.getSubItems().size() == 0) {
                    adapter.remove(firstlevelindex);
                    onelevel.setRemoved(true);
                } else {
                    onelevel.setTotalSize(onelevel.getTotalSize() - second.getGarbageSize());
                    adapter.notifyItemChanged(displayItems.indexOf(onelevel));
                }
                EventBus.getDefault().post(new OnelevelGarbageInfoEvent(StringDecoder.decode(""), onelevel));
                GarbageHeaderInfo header1 = findHeaderByType(onelevel.getGarbagetype());
                if (header1 != null) {
                    // The header total drops by the same group size.
                    header1.setTotalSize(header1.getTotalSize() - second.getGarbageSize());
                }
                if (header1.getSubItems().size() > 0) {
                    boolean allCheck = true;
                    for (OnelevelGarbageInfo onell : header1.getSubItems()) {
                        allCheck = allCheck && onell.isAllchecked();
                        if (!allCheck) {
                            break;
                        }
                    }
                    header1.setAllchecked(allCheck);
                    adapter.notifyItemChanged(displayItems.indexOf(header1));
                } else {
                    {
                        index = displayItems.indexOf(header1);
                        if (index != -1) {
                            adapter.remove(index);
                        }
                    }
                }
            }
        }
        // A full refresh follows the targeted updates, and then the selected size and button are
        // recomputed.
        adapter.notifyDataSetChanged();
        updateSelectedSize();

        // Once every row is gone, the bottom bar holding the clean button is hidden.
        if (displayItems.size() == 0) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            bottomBar.setVisibility(View.GONE);
        }

    }

    /**
     * Message 0x16, sent 700 ms after the adapter is attached, sets disableEntryAnimation on the
     * adapter; message 0x17 finishes the activity.
     */
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 0x16:
                adapter.disableEntryAnimation = true;
                break;
            case 0x17:
                finish();
                break;
            default:
                break;
        }
    }

    private void attachAdapter() {
        recyclerView.setAdapter(adapter);
        // The 0x16 message follows 700 ms after the adapter is set on the list.
        uiHandler.sendEmptyMessageDelayed(0x16, 700);


    }

    /**
     * Holds the activity only through a WeakReference, so a delayed message still queued does not
     * keep a finished activity in memory. If the activity has been collected, the message is
     * dropped.
     */
    static class ActivityHandler extends Handler {

        WeakReference<CleanScanResultListActivity> activityRef;

        private ActivityHandler(CleanScanResultListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            activityRef.get().onHandleMessage(msg);
        }
    }
}
