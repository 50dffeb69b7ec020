package com.taltaria.quadenex.view.loopviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager whose pages wrap around: moving on from the last page shows the first one again, and
 * back from the first shows the last. Positions seen by callers (getCurrentItem, setCurrentItem
 * and the page change listener) are those of the adapter passed to setAdapter.
 *
 * While looping, the inner pager holds one extra page at each end: inner page 0 repeats the last
 * page and inner page count + 1 repeats the first. When scrolling stops on one of them, the pager
 * jumps without animation to the page it repeats.
 */
public class LoopViewPager extends ViewPager {

    private boolean loopEnabled = true;
    private boolean boundaryCaching;
    private boolean scrollEnabled = true;
    private LoopAdapter loopAdapter;
    private OnPageChangeListener pageChangeListener;

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.addOnPageChangeListener(loopListener);
    }

    public void setIsLoopEnabled(boolean loopEnabled) {
        int current = getCurrentItem();
        if (loopAdapter != null) {
            super.setAdapter(null);
        }
        this.loopEnabled = loopEnabled;
        if (loopAdapter != null) {
            super.setAdapter(loopAdapter);
            super.setCurrentItem(loopAdapter.toInner(current), false);
        }
    }

    /**
     * With boundary caching the repeated end pages are kept when the pager drops them, and shown
     * again when it needs them, instead of asking the adapter for new ones.
     */
    public void setBoundaryCaching(boolean boundaryCaching) {
        this.boundaryCaching = boundaryCaching;
        if (loopAdapter != null && !boundaryCaching) {
            loopAdapter.clearCache();
        }
    }

    /**
     * Turns swiping by touch on or off. setCurrentItem still moves the pager.
     */
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (loopAdapter != null) {
            loopAdapter.setObserving(false);
        }
        loopAdapter = adapter == null ? null : new LoopAdapter(adapter);
        super.setAdapter(loopAdapter);
        if (loopAdapter != null) {
            super.setCurrentItem(loopAdapter.toInner(0), false);
        }
    }

    @Override
    public int getCurrentItem() {
        return loopAdapter != null ? loopAdapter.toReal(super.getCurrentItem()) : super.getCurrentItem();
    }

    /**
     * One step past either end moves onto the repeated page, so the move keeps its direction; the
     * pager then settles on the page it repeats. The pager's own key and page moves use its inner
     * positions and do not come through here.
     */
    @Override
    public void setCurrentItem(int item) {
        if (loopAdapter == null) {
            super.setCurrentItem(item);
            return;
        }
        int count = loopAdapter.getRealCount();
        int inner;
        if (loopAdapter.isLooping() && item >= -1 && item <= count) {
            inner = item + 1;
        } else if (count > 0) {
            inner = loopAdapter.toInner(((item % count) + count) % count);
        } else {
            inner = item;
        }
        super.setCurrentItem(inner);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loopAdapter != null) {
            loopAdapter.setObserving(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (loopAdapter != null) {
            loopAdapter.setObserving(false);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollEnabled && super.onTouchEvent(event);
    }

    private final OnPageChangeListener loopListener = new OnPageChangeListener() {
        private int lastReported = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null && loopAdapter != null) {
                pageChangeListener.onPageScrolled(loopAdapter.toReal(position), positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (loopAdapter == null) {
                return;
            }
            int real = loopAdapter.toReal(position);
            // The jump from a repeated page lands on the same page, which is not a new selection.
            if (real != lastReported) {
                lastReported = real;
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(real);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (loopAdapter != null && loopAdapter.isLooping() && state == SCROLL_STATE_IDLE) {
                int inner = LoopViewPager.super.getCurrentItem();
                int count = loopAdapter.getRealCount();
                if (inner == 0) {
                    LoopViewPager.super.setCurrentItem(count, false);
                } else if (inner == count + 1) {
                    LoopViewPager.super.setCurrentItem(1, false);
                }
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * Wraps the caller's adapter and adds the two repeated end pages while looping.
     */
    private class LoopAdapter extends PagerAdapter {
        final PagerAdapter adapter;
        private final SparseArray<Object> boundaryPages = new SparseArray<>();

        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                clearCache();
                LoopAdapter.this.notifyDataSetChanged();
            }
        };
        private boolean observing;

        LoopAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
            observing = true;
        }

        void setObserving(boolean observing) {
            if (observing == this.observing) {
                return;
            }
            this.observing = observing;
            if (observing) {
                adapter.registerDataSetObserver(observer);
                observer.onChanged();
            } else {
                adapter.unregisterDataSetObserver(observer);
            }
        }

        int getRealCount() {
            return adapter.getCount();
        }

        /**
         * A single page does not loop.
         */
        boolean isLooping() {
            return loopEnabled && getRealCount() > 1;
        }

        int toReal(int inner) {
            if (!isLooping()) {
                return inner;
            }
            int count = getRealCount();
            return ((inner - 1) % count + count) % count;
        }

        int toInner(int real) {
            return isLooping() ? real + 1 : real;
        }

        private boolean isBoundary(int inner) {
            return isLooping() && (inner == 0 || inner == getRealCount() + 1);
        }

        void clearCache() {
            boundaryPages.clear();
        }

        @Override
        public int getCount() {
            return isLooping() ? getRealCount() + 2 : getRealCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (boundaryCaching && isBoundary(position)) {
                Object cached = boundaryPages.get(position);
                if (cached instanceof View) {
                    boundaryPages.remove(position);
                    container.addView((View) cached);
                    return cached;
                }
            }
            return adapter.instantiateItem(container, toReal(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (boundaryCaching && isBoundary(position) && object instanceof View) {
                container.removeView((View) object);
                boundaryPages.put(position, object);
                return;
            }
            adapter.destroyItem(container, toReal(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return adapter.getItemPosition(object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            adapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            adapter.finishUpdate(container);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            adapter.setPrimaryItem(container, toReal(position), object);
        }

        @Override
        public Parcelable saveState() {
            return adapter.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            adapter.restoreState(state, loader);
        }
    }
}
