// Stand-in for Banner (com.ms:Banner, not served): a ViewPager carousel of holder-made pages with auto play and endless looping.
package com.ms.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Configured by chained setters and shown by start(). With looping on and more than one page the
 * pager holds two extra pages (a copy of the last before the first, of the first after the
 * last) and jumps back onto the real page once a copy settles; listeners always get the data
 * position. No indicator is drawn: the app only uses the style without one.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List mDatas = new ArrayList();
    private HolderCreator<? extends BannerViewHolder> creator;
    private boolean isAutoPlay = true;
    private boolean isLoop = true;
    private int delayTime = 2000;
    private int bannerStyle;
    private int count;
    private int currentItem;
    private OnBannerClickListener bannerClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && isAutoPlay) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(isLoop ? next : next % count, true);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.addOnPageChangeListener(this);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // ---------------------------------------------------------------- configuration

    public Banner setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setLoop(boolean isLoop) {
        this.isLoop = isLoop;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot make " + transformer, e);
        }
        return this;
    }

    public Banner setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
        return this;
    }

    @SuppressWarnings("unchecked")
    public Banner setPages(List<?> datas, HolderCreator<? extends BannerViewHolder> creator) {
        // The list may be this banner's own (getmDatas), so it is copied before clearing.
        List copy = datas == null ? new ArrayList() : new ArrayList(datas);
        mDatas.clear();
        mDatas.addAll(copy);
        this.creator = creator;
        count = mDatas.size();
        return this;
    }

    /** Builds the pages and starts auto play. */
    public Banner start() {
        viewPager.setAdapter(new BannerPagerAdapter());
        currentItem = looping() ? 1 : 0;
        viewPager.setCurrentItem(currentItem, false);
        startAutoPlay();
        return this;
    }

    /** Shows new data with the same holder creator. */
    public void update(List<?> datas) {
        setPages(datas, creator);
        start();
    }

    private void startAutoPlay() {
        handler.removeCallbacks(playTask);
        if (isAutoPlay && count > 1) handler.postDelayed(playTask, delayTime);
    }

    private void stopAutoPlay() {
        handler.removeCallbacks(playTask);
    }

    // ---------------------------------------------------------------- access

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** The number of data items, that is of real pages. */
    public int getCount() {
        return count;
    }

    /** The banner's own data list. */
    public List getmDatas() {
        return mDatas;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        bannerClickListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    private boolean looping() {
        return isLoop && count > 1;
    }

    private int toRealPosition(int position) {
        if (count == 0) return 0;
        if (!looping()) return position;
        return ((position - 1) % count + count) % count;
    }

    // ---------------------------------------------------------------- touch and paging

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isAutoPlay) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        if (pageChangeListener != null) pageChangeListener.onPageSelected(toRealPosition(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (looping() && state == ViewPager.SCROLL_STATE_IDLE) {
            // Settled on a copy: move onto the real page without animation.
            if (currentItem == 0) {
                viewPager.setCurrentItem(count, false);
            } else if (currentItem == count + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
        if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return looping() ? count + 2 : count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int realPosition = toRealPosition(position);
            // One holder per page: a holder keeps the views of the page it made.
            BannerViewHolder holder = creator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), realPosition, mDatas.get(realPosition));
            // A page whose holder handles its own taps keeps that handler.
            if (!view.hasOnClickListeners()) {
                view.setOnClickListener(v -> {
                    if (bannerClickListener != null) bannerClickListener.onBannerClick(realPosition);
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
