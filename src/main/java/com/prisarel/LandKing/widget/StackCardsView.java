/*
 * Shows the first few adapter items as a stack inside a FrameLayout and lets the user drag the top
 * card sideways. layoutCards rebuilds every card view from the adapter, both on setAdapter and on
 * each change notification. The two touch methods share downX, downY and the dragging flag, and
 * intercept only a move that is mostly horizontal and past the touch slop. animateOut and
 * onCardOut then slide the card off and tell the listeners. Removing the item and notifying is
 * left to the adapter, and that notification triggers the next full layout.
 */
package com.prisarel.LandKing.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 层叠卡片：adapter的第0项在最上面，下面最多再露出两张。
 * 左右拖动最上面的卡片超过三分之一宽度后移出，并回调OnCardDismissListener。
 */
public class StackCardsView extends FrameLayout {
    private static final int VISIBLE_CARDS = 3;
    /**
     * The same duration is used both for sliding a card out and for springing it back.
     */
    private static final long DISMISS_DURATION = 200;

    private StackCardsAdapter adapter;
    private final List<OnCardDismissListener> dismissListeners = new ArrayList<>();
    /**
     * Any notification from the adapter, including notifyItemRemoved, rebuilds the whole stack.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutCards();
        }
    };
    private final int touchSlop;
    /**
     * Converts the adapter's dp offsets into pixels.
     */
    private final float density;

    /**
     * The view for adapter position 0. It is null when the adapter is empty, and again after that
     * card has slid out.
     */
    private View topCard;
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * Set while a card slides out and cleared only by layoutCards. Swiping and dismissTopCard stay
     * blocked until the adapter notifies.
     */
    private boolean dismissing;

    public StackCardsView(Context context) {
        this(context, null);
    }

    public StackCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setAdapter(StackCardsAdapter adapter) {
        // Detaches the observer from the old adapter so that its later notifications no longer
        // rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(observer);
        }
        layoutCards();
    }

    public void addOnCardDismissListener(OnCardDismissListener listener) {
        // Adding a listener that is already registered is ignored, so it is never called twice per
        // event.
        if (!dismissListeners.contains(listener)) {
            dismissListeners.add(listener);
        }
    }

    public void removeOnCardDismissListener(OnCardDismissListener listener) {
        dismissListeners.remove(listener);
    }

    /**
     * 把最上面的卡片移出
     *
     * @param direction 1 向左，其他向右
     */
    public void dismissTopCard(int direction) {
        // Ignored when there is no top card or an out animation is already running. Direction 1
        // becomes sign -1 (left); any other value becomes 1 (right).
        if (topCard == null || dismissing) {
            return;
        }
        animateOut(direction == 1 ? -1 : 1);
    }

    /**
     * 按adapter重新摆放卡片，最上面的卡片最后加入
     */
    private void layoutCards() {
        // All views are thrown away on each call, and getView gets a null convertView, so no card
        // view is reused.
        removeAllViews();
        topCard = null;
        dismissing = false;
        if (adapter == null) {
            return;
        }
        int count = Math.min(adapter.getCount(), VISIBLE_CARDS);
        float offset = 0;
        for (int i = 0; i < count; i++) {
            // Offsets accumulate: card 0 sits at 0, card 1 at the first offset, card 2 at the
            // first plus the second, each in dp times density. With 10 dp and 8 dp at density 2,
            // the translations are 0, 20 and 36 px.
            if (i == 1) {
                offset += adapter.getFirstTopOffset(i) * density;
            } else if (i == 2) {
                offset += adapter.getSecondTopOffset(i) * density;
            }
            View card = adapter.getView(i, null, this);
            // The spacing is a percentage per level: a spacing of 5 gives scales 1.0, 0.95 and
            // 0.90 for cards 0, 1 and 2.
            float scale = 1 - i * adapter.getStackSpacing(i) / 100f;
            card.setTranslationY(offset);
            card.setScaleX(scale);
            card.setScaleY(scale);
            // Each card is inserted at index 0, below the earlier ones, so card 0 (added first)
            // ends at the highest index and is drawn on top.
            addView(card, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (i == 0) {
                topCard = card;
            }
        }
    }

    private boolean canSwipe() {
        // Swiping also needs the adapter to allow it for position 0, and it stays off while a card
        // is sliding out.
        return topCard != null && !dismissing && adapter != null && adapter.getCount() > 0
                && adapter.isSwipeEnabled(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Each new gesture starts undecided until enough horizontal movement is seen.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A drag starts only when the horizontal distance passes the touch slop and
                // exceeds the vertical distance. The parent is then asked not to intercept the
                // rest of this gesture.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true takes the gesture away from the children, so the following events reach
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSwipe()) {
            return super.onTouchEvent(event);
        }
        // dx is computed before the switch; on ACTION_DOWN it uses the old down point and is not
        // used.
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            // Reached when no child consumed the down event. Returning true keeps the rest of the
            // gesture coming here.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                topCard.setTranslationX(dx);
                // Rotation is proportional to the drag: a full width gives 15 degrees and a third
                // of the width gives 5.
                topCard.setRotation(dx / getWidth() * 15);
                // ratio reaches 1 at a third of the width, the same threshold as the release
                // check. For a width of 900 and dx of 150, ratio is 0.5.
                float ratio = Math.min(Math.abs(dx) / (getWidth() / 3f), 1f);
                // Iterating a copy lets a listener remove itself during the callback.
                for (OnCardDismissListener listener : new ArrayList<>(dismissListeners)) {
                    listener.onCardScrolled(topCard, ratio, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // On release or cancel, a drag past a third of the width slides the card out
                // toward the drag side. A shorter drag animates the card back to the center and
                // upright.
                if (Math.abs(dx) > getWidth() / 3f) {
                    animateOut(dx < 0 ? -1 : 1);
                } else {
                    topCard.animate().translationX(0).rotation(0).setDuration(DISMISS_DURATION).start();
                }
                return true;
            default:
                return true;
        }
    }

    private void animateOut(int sign) {
        dismissing = true;
        // The card is captured so the end action removes the view that was animated, even if
        // layoutCards has replaced topCard in the meantime.
        final View card = topCard;
        // The card travels 1.5 widths so it leaves the view completely before the end action runs.
        card.animate()
                .translationX(sign * getWidth() * 1.5f)
                .rotation(sign * 15)
                .setDuration(DISMISS_DURATION)
                .withEndAction(() -> onCardOut(card))
                .start();
    }

    private void onCardOut(View card) {
        removeView(card);
        // topCard is cleared only if no relayout happened during the animation. Listeners are told
        // about position 0 either way.
        if (card == topCard) {
            topCard = null;
        }
        for (OnCardDismissListener listener : new ArrayList<>(dismissListeners)) {
            listener.onCardDismissed(0);
        }
    }

    /**
     * 卡片的数据源，数据变化后调用notifyDataSetChanged/notifyItemRemoved重新摆放
     */
    public abstract static class StackCardsAdapter {
        /**
         * Backs the register and notify methods. Only this view's observer is registered through
         * them.
         */
        private final DataSetObservable observable = new DataSetObservable();

        public abstract int getCount();

        /**
         * Called with a null convertView for each of positions 0 to 2 on every layout, so it must
         * return a new view each time.
         */
        public abstract View getView(int position, View convertView, ViewGroup parent);

        /**
         * 第二张卡片相对第一张向下的偏移（dp）
         */
        public abstract int getFirstTopOffset(int position);

        /**
         * 第三张卡片相对第二张向下的偏移（dp）
         */
        public abstract int getSecondTopOffset(int position);

        /**
         * This view queries only position 0, to allow or block swiping the top card.
         */
        public abstract boolean isSwipeEnabled(int position);

        /**
         * 每往下一张缩小的百分比
         */
        public abstract int getStackSpacing(int position);

        void registerObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        void unregisterObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }

        public void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        /**
         * The position is ignored; this triggers the same full relayout as notifyDataSetChanged.
         */
        public void notifyItemRemoved(int position) {
            observable.notifyChanged();
        }
    }

    public interface OnCardDismissListener {
        /**
         * ratio runs from 0 to 1 while dragging. position is always 0 when called from this view.
         */
        void onCardScrolled(View view, float ratio, int position);

        /**
         * position is always 0. Until the adapter then notifies, the stack has no top card and
         * swiping stays off.
         */
        void onCardDismissed(int position);
    }
}
