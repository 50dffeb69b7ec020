/*
 * A scrollable electronic programme guide grid: a column of channel rows on the left, with
 * programme cells placed along X by their start time. Each layout pass first returns children
 * scrolled out of view to their recyclers. It then works out the visible rows from the scroll
 * offset and lays out cells for rows whose data the repository has cached, asking it to prefetch
 * uncached rows and a band of neighbours. After that it draws a past-time overlay and pins the
 * channel column at scrollX. Scrolling runs through a GestureDetector and a Scroller, and taps
 * reach children as synthetic events replayed through the Activity. A repository must be set
 * before the first layout, since onLayout reads it unconditionally.
 */
package com.taltaria.quadenex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.epg.schedule.EpgRepository;
import com.taltaria.quadenex.epg.schedule.HolderRecycler;
import com.taltaria.quadenex.fragments.TvFragment;
import com.taltaria.quadenex.tvguide.adapter.BatchProgramViewHolder;
import com.taltaria.quadenex.tvguide.adapter.ChannelViewHolder;
import com.taltaria.quadenex.tvguide.adapter.BaseViewHolder;
import com.taltaria.quadenex.tvguide.adapter.EpgViewHolder;
import com.taltaria.quadenex.tvguide.adapter.ProgramViewHolder;
import com.taltaria.quadenex.tvguide.adapter.StubViewHolder;
import com.taltaria.quadenex.util.DeviceInfo;
import com.taltaria.quadenex.util.EpgTimeline;
import com.tordaria.zabava.R;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class TvGuideView extends ViewGroup {

    /**
     * Holders are keyed by channel server id; getHolder returns the one already in use for that
     * id, and obtain creates or reuses one.
     */
    private HolderRecycler<ChannelViewHolder> channelAdapter = new HolderRecycler<ChannelViewHolder>(R.layout.item_epg_channel) {
        @Override
        public ChannelViewHolder createHolder(View itemView) {
            return new ChannelViewHolder(TvGuideView.this, itemView, clickListener);
        }
    };
    /**
     * The programme recyclers are keyed by programme server id; getProgrammeAdapter picks one of
     * them from the programme's type.
     */
    private HolderRecycler<ProgramViewHolder> programmeAdapter = new HolderRecycler<ProgramViewHolder>(R.layout.item_epg_programme) {
        @Override
        public ProgramViewHolder createHolder(View itemView) {
            return new ProgramViewHolder(itemView, clickListener);
        }
    };
    private HolderRecycler<StubViewHolder> stubAdapter = new HolderRecycler<StubViewHolder>(R.layout.item_epg_programme_stub) {
        @Override
        public StubViewHolder createHolder(View itemView) {
            return new StubViewHolder(itemView);
        }
    };
    private HolderRecycler<BatchProgramViewHolder> minimalAdapter = new HolderRecycler<BatchProgramViewHolder>(R.layout.item_epg_programme_minimal) {
        @Override
        public BatchProgramViewHolder createHolder(View itemView) {
            return new BatchProgramViewHolder(itemView, clickListener);
        }
    };

    private GestureDetector gestureDetector;
    private EpgTimeline timeHelper = EpgTimeline.getInstance();

    private EpgRepository epgDataSource;
    /**
     * Scrollable extent in pixels, used to clamp scrolling, dragging and fling ranges.
     */
    private int contentHeight = 0;
    private int contentWidth = 0;
    /**
     * Horizontal offset applied to channel row content, kept within [-logo width, 0] by
     * translateChannels.
     */
    private int translation;

    private OnEpgClickListener clickListener;
    private int channelWidth;
    private int channelWidthNoShadow;
    private int rowHeight;
    private int bottomPanelHeight;
    private int margin;
    private Scroller scroller;
    private OnScrollListener scrollListener;
    /**
     * Scratch list shared by the removal methods; each clears it first and passes it to recycleAll
     * at the end.
     */
    private List<Long> removedIds = new ArrayList<>();
    /**
     * Day the guide last treated as current; layoutProgrammes compares the visible interval
     * against it to detect a day change.
     */
    private Date date;
    private View pastTimeView;
    // > 0: a synthetic tap is being replayed, -1: scrolling/flinging, 0: idle
    private int scrollState = 0;
    public TvFragment tvFragment;

    public TvGuideView(Context context) {
        super(context);
        init();
    }

    public TvGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TvGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Context context = getContext();
        channelWidth = getDimensionOffset(R.dimen.epg_channel_width);
        channelWidthNoShadow = getDimensionOffset(R.dimen.epg_channel_width_without_shadow);
        rowHeight = getDimensionOffset(R.dimen.epg_row_height);
        bottomPanelHeight = getDimensionOffset(R.dimen.channels_guide_bottom_panel_height);
        margin = getDimensionOffset(R.dimen.epg_margin_xs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    private int getDimensionOffset(int resourceId) {
        return getContext().getResources().getDimensionPixelOffset(resourceId);
    }

    private boolean isScrollFinished() {
        // A fling counts as finished once both X and Y reach their targets, even if the scroller
        // still reports running.
        return scroller.isFinished() || (scroller.getCurrX() == scroller.getFinalX() && scroller.getCurrY() == scroller.getFinalY());
    }

    public void reset() {
        removeAllChannels();
        recycleAllViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a synthetic tap is pending, events pass through to children. The first one
        // switches state 1 to 2 and posts the replay once, and ACTION_UP returns to idle.
        // Otherwise every event is intercepted and handled by onTouchEvent.
        if (scrollState > 0) {
            if (scrollState != 2) {
                scrollState = 2;
                new Handler().post(this::replaySyntheticTouch);
            }
            if (MotionEvent.ACTION_UP == ev.getAction()) scrollState = 0;
            return false;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down while a fling is still running sets -1, so a tap that stops a fling does not
        // click. An up reached in the idle state starts the synthetic tap on the next loop. The
        // event is copied because the original is reused after this returns.
        if (event.getAction() == MotionEvent.ACTION_DOWN && scrollState < 1) {
            scrollState = isScrollFinished() ? 0 : -1;
        } else if (event.getAction() == MotionEvent.ACTION_UP && scrollState == 0) {
            scrollState = 1;
            MotionEvent copy = MotionEvent.obtain(event);
            new Handler().post(() -> {
                dispatchSyntheticTouch(copy);
                copy.recycle();
            });
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // In the not-ready branch, all children are dropped and the content falls back to the view
        // height and the default width.
        setChildrenDrawingOrderEnabled(true);
        if (!epgDataSource.isReady()) {
            contentHeight = getHeight();
            contentWidth = getDefaultMaxWidth();
            removeAllChannels();
            recycleAllViews();
        } else {
            // Off-screen holders are released before new ones are obtained, so this pass can reuse
            // them.
            removeInvisibleChannels();
            removeInvisibleViews();
            // For example, 40 channels with a 100 px row and a 200 px bottom panel give 4200,
            // raised to the fragment's height if that is larger.
            contentHeight = epgDataSource.getChannelCount() * rowHeight + bottomPanelHeight;
            contentHeight = Math.max(contentHeight, tvFragment.getView().getHeight());
            // The width is reset only when no fling runs, so a fling keeps the extent it started
            // with.
            if (scroller.isFinished()) contentWidth = getDefaultMaxWidth();
            int firstVisibleRow = getFirstVisibleRow();
            int lastVisibleRow = getLastVisibleRow();
            // Programmes are added first, then the overlay, then channels, so channels end up last
            // in child order.
            layoutProgrammes(l, r, b, firstVisibleRow, lastVisibleRow);
            showPastTime();
            layoutChannels(l, r, b, firstVisibleRow, lastVisibleRow);
        }
        contentHeight = Math.max(contentHeight, getHeight());
        contentWidth = Math.max(contentWidth, getDefaultMaxWidth());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Each frame advances the fling; scrollTo invalidates, so drawing repeats until
        // computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) scrollTo(scroller.getCurrX(), scroller.getCurrY());
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // On phones, horizontal movement also shifts the channel content; nothing happens when the
        // previous offset was 0.
        if (!DeviceInfo.isTablet() && oldl != 0) translateChannels(oldl - l);
        int newX = Math.max(0, l);
        // Y is clamped to [0, contentHeight - height]. For example, with contentHeight 4200 and
        // height 1000, t=3500 becomes 3200. A clamped pass re-enters through scrollTo, and only
        // the in-range pass notifies the listener and relayouts.
        int newY = t < 0 ? 0 : (t + getHeight() > contentHeight ? contentHeight - getHeight() : t);
        if (newX != l || newY != t) {
            scrollTo(newX, newY);
        } else {
            if (scrollListener != null) scrollListener.onScrolled();
            requestLayout();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.scrollX = getScrollX();
        ss.scrollY = getScrollY();
        ss.translationMargin = translation;
        // All children's hierarchy state goes into this one array, keyed by their view ids.
        ss.hierarchyState = new SparseArray();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.saveHierarchyState(ss.hierarchyState);
        }
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // scrollTo runs onScrollChanged, so the restored Y is clamped against the current
        // contentHeight.
        scrollTo(ss.scrollX, ss.scrollY);
        translation = ss.translationMargin;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.restoreHierarchyState(ss.hierarchyState);
        }
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Only this view's own state is frozen; children are saved through SavedState instead.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    private void layoutProgrammes(int l, int r, int b, int firstVisibleRow, int lastVisibleRow) {
        Pair<Date, Date> interval = getVisibleTimeInterval();
        List<Date> bounds = getPaddedDateBounds(interval);
        // A day change is reported only when the whole visible interval lies in one day that
        // differs from the stored date. The sign of the minute difference chooses next or
        // previous, and storing interval.first makes it fire once per crossing.
        if (EpgTimeline.dayNumber(interval.first) == EpgTimeline.dayNumber(interval.second) && EpgTimeline.dayNumber(interval.first) != EpgTimeline.dayNumber(this.date)) {
            if (EpgTimeline.diffInUnits(interval.first, this.date, TimeUnit.MINUTES) < 0) {
                Timber.d("change date detected - next day");
                tvFragment.onNextDayScrolled();
            } else {
                Timber.d("change date detected - prev day");
                tvFragment.onPreviousDayScrolled();
            }
            this.date = interval.first;
        }
        for (int i = firstVisibleRow; i <= lastVisibleRow; i++) {
            Channel2 channel = epgDataSource.getChannel(i);
            int rowTop = rowHeight * i;
            int rowBottom = rowHeight * (i + 1);
            // b is used as the visible height. For example, with rowHeight 100 and scrollY 250,
            // row 2 (200 to 300) passes the test.
            if (rowBottom > getScrollY() && (rowTop < getScrollY() + b)) {
                if (epgDataSource.isCached(channel.getServerId(), bounds)) {
                    int programmeX = layoutChannelProgrammes(channel, r, rowTop, rowBottom);
                    // The content width grows to the largest x a laid-out row returns, but only
                    // while no fling runs.
                    if (contentWidth == 0 || scroller.isFinished()) contentWidth = programmeX > contentWidth ? programmeX : contentWidth;
                } else {
                    epgDataSource.prefetch(channel.getServerId(), bounds);
                }
            }
        }
        // prefetch rows below and above the visible ones
        if (epgDataSource.getChannelCount() > lastVisibleRow + 1) {
            // Up to (last - first) rows past each edge are prefetched. For example, with rows 3 to
            // 10 visible, rows 11 to 17 below and rows 2 to 0 above are checked.
            int prefetchCount = lastVisibleRow - firstVisibleRow;
            for (int i = lastVisibleRow + 1; epgDataSource.getChannelCount() > i && prefetchCount > 0; i++, prefetchCount--) {
                Channel2 channel = epgDataSource.getChannel(i);
                if (!epgDataSource.isCached(channel.getServerId(), bounds)) {
                    epgDataSource.prefetch(channel.getServerId(), bounds);
                }
            }
        }
        if (firstVisibleRow > 0) {
            int prefetchCount = lastVisibleRow - firstVisibleRow;
            for (int i = firstVisibleRow - 1; i >= 0 && prefetchCount > 0; i--, prefetchCount--) {
                Channel2 channel = epgDataSource.getChannel(i);
                if (!epgDataSource.isCached(channel.getServerId(), bounds)) {
                    epgDataSource.prefetch(channel.getServerId(), bounds);
                }
            }
        }
    }

    public void showPastTime() {
        ensurePastTimeView();
        removeView(pastTimeView);
        pastTimeView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.past_time_background));
        // The overlay spans from x 0 to the current time's x across the full content height. It is
        // re-added each layout so it follows the programme cells in child order.
        pastTimeView.layout(0, 0, dateToX(new Date()), contentHeight);
        addView(pastTimeView);
    }

    private void ensurePastTimeView() {
        if (pastTimeView == null) pastTimeView = new View(getContext());
    }

    public int dateToX(Date date) {
        // Seconds from the repository's base date become pixels, shifted by half an hour's width
        // of leading padding plus the channel column. If an hour maps to 300 px, with a 150 px
        // half hour and a 200 px column, one hour after base gives 650.
        long diff = EpgTimeline.diffInUnits(epgDataSource.getDate(), date, TimeUnit.SECONDS);
        int pixels = (int) timeHelper.timeToPixels(diff);
        return pixels + timeHelper.getHalfHourWidth() + channelWidthNoShadow;
    }

    private int layoutChannelProgrammes(Channel2 channel, int right, int rowTop, int rowBottom) {
        int left = 0;
        List<Epg> programmes = epgDataSource.getPrograms(channel.getServerId());
        if (programmes != null && programmes.size() > 0) {
            int programmeRight = channelWidthNoShadow + timeHelper.getHalfHourWidth();
            Epg programme = programmes.get(0);
            // An INVISIBLE_STUB first entry is anchored at the base date (diff 0).
            long diff = programme.getType() == Epg.EpgType.INVISIBLE_STUB ? 0 : EpgTimeline.diffInUnits(epgDataSource.getDate(), programme.getStartDate(), TimeUnit.SECONDS);
            // When the first programme starts earlier than the base by more than half-hour-width
            // units, its right edge shifts right by the pixels of visibleLength minus length.
            if (diff < 0 && Math.abs(diff) > timeHelper.getHalfHourWidth()) {
                long visibleLength = programme.getVisibleLength() - programme.getLength();
                programmeRight = visibleLength > 0 ? (int) (programmeRight + timeHelper.timeToPixels(visibleLength)) : programmeRight;
            }
            left = (int) (programmeRight + timeHelper.timeToPixels(diff));
            int last = 0;
            for (int i = 0; i < programmes.size(); i++) {
                programme = programmes.get(i);
                int elementWidth = (int) timeHelper.timeToPixels(programme.getLength());
                if (i > 0) {
                    // Each later cell starts at its own start time plus any excess of
                    // visibleLength over length. It is pushed to the previous cell's end when that
                    // lies further right, so cells never overlap.
                    programmeRight = (int) timeHelper.timeToPixels(EpgTimeline.diffInUnits(epgDataSource.getDate(), programme.getStartDate(), TimeUnit.SECONDS)) + (channelWidthNoShadow + timeHelper.getHalfHourWidth());
                    programmeRight = (programme.getVisibleLength() - programme.getLength() > 0) ? (int) (programmeRight + timeHelper.timeToPixels(programme.getVisibleLength() - programme.getLength())) : programmeRight;
                    left = Math.max(programmeRight, last);
                }
                // Only cells intersecting [scrollX, scrollX + right) get a view.
                if (left + elementWidth > getScrollX() && left < getScrollX() + right) {
                    // Cells are inset by half a margin top and bottom and a full margin on the
                    // right, which leaves a gap between neighbours.
                    layoutProgramme(channel, programme, left, margin / 2 + rowTop, left + elementWidth - margin, rowBottom - margin / 2);
                }
                last = left + elementWidth;
            }
        }
        // Returns the left edge of the last programme, which onLayout uses to extend contentWidth.
        return left;
    }

    private void layoutChannels(int l, int r, int b, int firstVisibleRow, int lastVisibleRow) {
        for (int i = firstVisibleRow; i <= lastVisibleRow; i++) {
            Channel2 channel = epgDataSource.getChannel(i);
            int rowTop = rowHeight * i;
            int rowBottom = rowHeight * (i + 1);
            int scrollX = getScrollX();
            if (rowBottom > getScrollY() && (rowTop < getScrollY() + b)) {
                // Adding scrollX to the left edge keeps the channel column fixed on screen while
                // content scrolls horizontally.
                layoutChannelRow(channel, l + scrollX, rowTop, l + scrollX + channelWidth, rowBottom);
            }
        }
    }

    private void layoutProgramme(Channel2 channel, Epg programme, int l, int t, int r, int b) {
        // An active holder for this programme id is reused without rebinding; only new holders are
        // bound and added.
        HolderRecycler adapter = getProgrammeAdapter(programme);
        EpgViewHolder holder = (EpgViewHolder) adapter.getHolder(programme.getServerId());
        View itemView;
        if (holder == null) {
            holder = (EpgViewHolder) adapter.obtain(this, programme.getServerId());
            holder.setChannel(channel);
            holder.bind(programme);
            itemView = holder.itemView;
            addView(itemView, r - l, b - t);
        } else itemView = holder.itemView;
        // Cells are measured exactly on every pass because their width follows the time scale.
        itemView.measure(toExactMeasureSpec(r - l), toExactMeasureSpec(b - t));
        itemView.layout(l, t, r, b);
        // Focusing a cell, for example by key navigation, scrolls it into view.
        itemView.setOnFocusChangeListener((view, hasFocus) -> scrollToViewIf(view, hasFocus));
    }

    /**
     * STUB and INVISIBLE_STUB share the stub layout, and SHORT and BATCH share the minimal layout;
     * any other type throws.
     */
    private HolderRecycler getProgrammeAdapter(Epg programme) {
        HolderRecycler adapter;
        switch (programme.getType()) {
            case NORMAL:
                adapter = programmeAdapter;
                break;
            case STUB:
                adapter = stubAdapter;
                break;
            case INVISIBLE_STUB:
                adapter = stubAdapter;
                break;
            case SHORT:
                adapter = minimalAdapter;
                break;
            case BATCH:
                adapter = minimalAdapter;
                break;
            default:
                throw new IllegalStateException("Unsupported epg type: " + programme.getType().name());
        }
        return adapter;
    }

    private void layoutChannelRow(Channel2 channel, int l, int t, int r, int b) {
        ChannelViewHolder holder = channelAdapter.getHolder(channel.getServerId());
        View itemView;
        if (holder == null) {
            // The first channel view obtained while no channel is active takes focus, which gives
            // key navigation a starting point.
            boolean requestFocus = !channelAdapter.hasActive();
            holder = channelAdapter.obtain(this, channel.getServerId());
            holder.bind(channel);
            itemView = holder.itemView;
            addView(itemView, r - l, b - t);
            itemView.measure(toExactMeasureSpec(r - l), toExactMeasureSpec(b - t));
            if (requestFocus) itemView.requestFocus();
        } else itemView = holder.itemView;
        itemView.layout(l, t, r, b);
        // Channel rows are moved to the front so programme cells scrolled beneath the column draw
        // under them.
        bringChildToFront(itemView);
        itemView.findViewById(R.id.channel_logo_focus).setOnFocusChangeListener((focusedView, hasFocus) -> onChannelFocusChanged(itemView, focusedView, hasFocus));
    }

    private void removeInvisibleViews() {
        removeInvisible(programmeAdapter);
        removeInvisible(stubAdapter);
        removeInvisible(minimalAdapter);
    }

    private void removeAllChannels() {
        removedIds.clear();
        // Ids are collected during the loop and recycled in one call after it.
        for (Map.Entry<Long, ChannelViewHolder> item : channelAdapter.getInUse().entrySet()) {
            removedIds.add(item.getKey());
            removeView(item.getValue().itemView);
        }
        channelAdapter.recycleAll(removedIds);
    }

    private void recycleAllViews() {
        recycleViews(programmeAdapter);
        recycleViews(stubAdapter);
        recycleViews(minimalAdapter);
    }

    private void recycleViews(HolderRecycler recycler) {
        removedIds.clear();
        for (Map.Entry<Long, BaseViewHolder> item : (Set<Map.Entry<Long, BaseViewHolder>>) recycler.getInUse().entrySet()) {
            removedIds.add(item.getKey());
            removeView(item.getValue().itemView);
        }
        recycler.recycleAll(removedIds);
    }

    private void removeInvisible(HolderRecycler recycler) {
        removedIds.clear();
        for (Map.Entry<Long, BaseViewHolder> item : (Set<Map.Entry<Long, BaseViewHolder>>) recycler.getInUse().entrySet()) {
            if (!isHorizontallyVisible(item.getValue().itemView) || !isVerticallyVisible(item.getValue().itemView)) {
                removedIds.add(item.getKey());
                removeView(item.getValue().itemView);
            }
        }
        recycler.recycleAll(removedIds);
    }

    private void removeInvisibleChannels() {
        removedIds.clear();
        for (Map.Entry<Long, ChannelViewHolder> item : channelAdapter.getInUse().entrySet()) {
            // Channels are checked only vertically, since their column follows scrollX.
            if (!isVerticallyVisible(item.getValue().itemView)) {
                removedIds.add(item.getKey());
                removeView(item.getValue().itemView);
            }
        }
        channelAdapter.recycleAll(removedIds);
    }

    private int getFirstVisibleRow() {
        // For example, top 0, scrollY 250 and rowHeight 100 give row 2.
        return Math.max(0, (getTop() + getScrollY()) / rowHeight);
    }

    private int getLastVisibleRow() {
        // One extra row is included below. For example, top 0, scrollY 250 and height 1000 give
        // 13, clamped to the last index; with no channels this yields -1, so no row loop runs.
        int index = ((getTop() + getScrollY()) + getHeight()) / rowHeight + 1;
        return index >= epgDataSource.getChannelCount() ? epgDataSource.getChannelCount() - 1 : index;
    }

    private int getDefaultMaxWidth() {
        // Five days plus two half-hour paddings.
        return (int) (timeHelper.getDayWidth() * 5.0F + timeHelper.getHalfHourWidth() * 2);
    }

    private int toExactMeasureSpec(int dimen) {
        return MeasureSpec.makeMeasureSpec(dimen, MeasureSpec.EXACTLY);
    }

    private boolean isHorizontallyVisible(View itemView) {
        // Child bounds shifted by the scroll offset are compared with this view's own edges in
        // parent coordinates.
        return itemView.getRight() - getScrollX() > getLeft() && itemView.getLeft() - getScrollX() < getRight();
    }

    private boolean isVerticallyVisible(View itemView) {
        return itemView.getBottom() - getScrollY() > getTop() && itemView.getTop() - getScrollY() < getBottom();
    }

    public int getTopFirstVisibleRow() {
        // Returns a pixel offset, not a row index.
        return Math.max(0, getTop() + getScrollY());
    }

    private void handleTouchEvent(MotionEvent event) {
        // Calls ViewGroup's default touch handling, bypassing this class's override.
        super.onTouchEvent(event);
    }

    private void scrollByOffset(int dx, int dy) {
        scrollBy(dx, dy);
        invalidate();
    }

    private void scrollVerticallyToView(View view) {
        // The visible limit is the view bottom minus the bottom panel. For example, with scrollY
        // 0, height 1000, panel 200 and row 100, a cell ending at 850 scrolls down by 50 + 100 +
        // 50 = 200. A cell above the top scrolls up by a row plus 50 px.
        if (view.getBottom() >= getScrollY() + getHeight() - bottomPanelHeight) {
            scrollByOffset(0, view.getBottom() - (getScrollY() + getHeight() - bottomPanelHeight) + rowHeight + 50);
        } else if (view.getTop() < getScrollY()) {
            scrollByOffset(0, view.getTop() - getScrollY() - rowHeight - 50);
        }
    }

    private void scrollToView(View view) {
        // A cell hidden under the channel column scrolls left so it starts 50 px past the column.
        // A cell cut off on the right scrolls so its end sits 50 px inside the edge.
        if ((getScrollX() + channelWidth) > view.getLeft()) {
            scrollByOffset(view.getLeft() - (getScrollX() + channelWidth) - 50, 0);
        } else if ((view.getRight()) >= (getScrollX() + getWidth())) {
            scrollByOffset(view.getRight() - (getScrollX() + getWidth()) + 50, 0);
        }
        scrollVerticallyToView(view);
    }

    final void onChannelFocusChanged(View view, View previous, boolean hasFocus) {
        if (hasFocus) scrollVerticallyToView(view);
    }

    void scrollToViewIf(View view, boolean htc) {
        if (htc) scrollToView(view);
    }

    /**
     * Relies on dispatchSyntheticTouch having stored both events. The down reaches the intercept
     * in state 2, and the up resets the state to idle.
     */
    final void replaySyntheticTouch() {
        ((Activity) getContext()).dispatchTouchEvent(downEvent);
        ((Activity) getContext()).dispatchTouchEvent(upEvent);
    }

    // Sends a synthetic down event now and prepares the matching up event for replaySyntheticTouch()
    void dispatchSyntheticTouch(MotionEvent event) {
        long downTime = SystemClock.uptimeMillis();
        // The down's event time is 10 ms after its down time; the up is stamped 20 to 30 ms later.
        long eventTime = SystemClock.uptimeMillis() + 10;
        float x = event.getX();
        float y = event.getY();
        downEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, x, y, 0);
        ((Activity) getContext()).dispatchTouchEvent(downEvent);
        upEvent = MotionEvent.obtain(SystemClock.uptimeMillis() + 20, SystemClock.uptimeMillis() + 30, MotionEvent.ACTION_UP, x, y, 0);
    }

    MotionEvent downEvent = null;
    MotionEvent upEvent = null;

    public void scrollToDate(Date date) {
        Timber.d("scrollToDate: %s", date.toString());
        // Scrolling to the base date resets the channel offset to minus the favourite width. It
        // also drops the channel views so the next layout obtains them afresh.
        if (date.getTime() == epgDataSource.getDate().getTime()) {
            translation = -getDimensionOffset(R.dimen.epg_channel_fav_width);
            removeAllChannels();
        }
        long diff = EpgTimeline.diffInUnits(epgDataSource.getDate(), date, TimeUnit.SECONDS);
        // X is the date's pixel offset from the base date; Y is kept.
        scrollTo((int) timeHelper.timeToPixels(diff), getScrollY());
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Touching stops any running fling.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            Timber.d("on single tap!");
            handleTouchEvent(event);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            scrollState = -1;
            // Any move that would pass the content end is zeroed; the X limit also allows for the
            // channel column.
            distanceY = getScrollY() + distanceY + getHeight() > contentHeight ? 0 : distanceY;
            float dx = getScrollX() + distanceX + getWidth() > (contentWidth + channelWidthNoShadow) ? 0 : distanceX;
            // Only the dominant axis scrolls; for example, dx 30 and dy 10 scroll horizontally
            // only.
            if (Math.abs(dx) >= Math.abs(distanceY)) {
                scrollBy((int) dx, 0);
                if (!DeviceInfo.isTablet()) translateChannels(-dx);
            } else {
                scrollBy(0, (int) distanceY);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            scrollState = -1;
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                // A horizontal fling ranges over [0, contentWidth - width] with Y locked; a
                // vertical fling ranges over [0, contentHeight - height] with X locked.
                scroller.fling(getScrollX(), getScrollY(),
                        (int) -velocityX, 0,
                        0, contentWidth - getWidth(),
                        getScrollY(), getScrollY());
            } else {
                scroller.fling(getScrollX(), getScrollY(),
                        0, (int) -velocityY,
                        getScrollX(), getScrollX(),
                        0, contentHeight - getHeight());
            }
            return true;
        }
    }

    public void translateChannels(float dx) {
        int maxTranslation = getDimensionOffset(R.dimen.epg_channel_logo_width);
        // Half of each delta accumulates and is clamped. For example, with an 80 px logo,
        // translation -70 and dx -40 give -90, clamped to -80. Each active channel holder then
        // scrolls by the negated value.
        translation = (int) (translation + dx / 2);
        translation = Math.max(-maxTranslation, Math.min(0, translation));
        for (Map.Entry<Long, ChannelViewHolder> entry : channelAdapter.getInUse().entrySet()) {
            entry.getValue().scrollTo(-translation);
        }
    }

    public int getTranslationMargin() {
        return translation;
    }

    public int getChannelViewWidthNoShadow() {
        return channelWidthNoShadow;
    }

    public void setEpgDataSource(EpgRepository epgDataSource) {
        this.epgDataSource = epgDataSource;
    }

    public void setOnClickListener(OnEpgClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public Pair<Date, Date> getVisibleTimeInterval() {
        // The start is the base date plus the seconds of (scrollX - half hour width), and the end
        // adds the view width in seconds.
        int pastSeconds = timeHelper.pixelsToSeconds(getScrollX() - timeHelper.getHalfHourWidth());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(epgDataSource.getDate());
        calendar.add(Calendar.SECOND, pastSeconds);
        Date start = calendar.getTime();
        calendar.add(Calendar.SECOND, timeHelper.pixelsToSeconds(getWidth()));
        Date end = calendar.getTime();
        return new Pair<>(start, end);
    }

    private List<Date> getPaddedDateBounds(Pair<Date, Date> interval) {
        // The interval is widened by its own length on both sides and each end is truncated to the
        // start of its day. For example, 10:00 to 12:00 gives 08:00 and 14:00, one date. An
        // interval of 23:00 to 01:00 gives two dates, one for each day.
        int outboundMinutes = (int) EpgTimeline.diffInUnits(interval.first, interval.second, TimeUnit.MINUTES);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(interval.first);
        calendar.add(Calendar.MINUTE, -outboundMinutes);
        EpgTimeline.truncateToDay(calendar);
        List<Date> dates = new ArrayList<>();
        dates.add(calendar.getTime());
        calendar.setTime(interval.second);
        calendar.add(Calendar.MINUTE, outboundMinutes);
        EpgTimeline.truncateToDay(calendar);
        if (EpgTimeline.diffInUnits(dates.get(0), calendar.getTime(), TimeUnit.MINUTES) > 0) dates.add(calendar.getTime());
        return dates;
    }

    public void setScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setTvFragment(TvFragment tvFragment) {
        this.tvFragment = tvFragment;
    }

    public void setDate(Date date) {
        // The stored date seeds day-change detection, and a running fling is stopped before
        // jumping.
        this.date = date;
        scroller.forceFinished(true);
        scrollToDate(date);
        requestLayout();
    }

    public void onProgrammesChanged(long channelId, List<Epg> changedProgrammes) {
        int firstVisibleRow = getFirstVisibleRow();
        int lastVisibleRow = getLastVisibleRow();
        // A relayout is requested only when the changed channel is among the visible rows.
        for (int i = firstVisibleRow; i <= lastVisibleRow; i++) {
            if (epgDataSource.getChannel(i).getServerId() == channelId) {
                requestLayout();
                break;
            }
        }
    }

    public interface OnEpgClickListener {
        void onChannelClick(Channel2 channel);

        void onProgrammeClick(Epg programme, Channel2 channel);
    }

    public interface OnScrollListener {
        void onScrolled();
    }

    static class SavedState extends BaseSavedState {

        int scrollX;
        int scrollY;
        int translationMargin;
        SparseArray hierarchyState;

        public static final Creator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel source, ClassLoader loader) {
                return new SavedState(source, loader);
            }

            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source, null);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        /**
         * Fields are read in the same order writeToParcel writes them.
         */
        public SavedState(Parcel p, ClassLoader loader) {
            super(p);
            scrollX = p.readInt();
            scrollY = p.readInt();
            translationMargin = p.readInt();
            hierarchyState = p.readSparseArray(loader);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(scrollX);
            out.writeInt(scrollY);
            out.writeInt(translationMargin);
            out.writeSparseArray(hierarchyState);
        }
    }
}
