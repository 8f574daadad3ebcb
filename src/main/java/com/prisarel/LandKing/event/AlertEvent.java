/*
 * Describes how a view is shown and moved: its size, gravity, offsets, move type with side
 * margins, animation duration and interpolator, plus a PlayerControl listener. Values come either
 * from the builder, which substitutes fixed defaults for the five fields it tracks with $set
 * flags, or from setters on an existing instance. The two-argument size and position setters
 * multiply a fraction by a screen dimension obtained through CommonUtils for
 * BaseApplication.getInstance(). They store the truncated result and return this so calls can be
 * chained. No value is range-checked; each is stored as given.
 */
package com.prisarel.LandKing.event;

import android.animation.TimeInterpolator;
import android.support.annotation.Nullable;
import android.view.View;

import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.glidemodel.base.BaseApplication;

public class AlertEvent {
    private int width;
    private int height;
    private int gravity;
    /**
     * Public, unlike the other fields, so code can assign it directly; doing so leaves
     * slideLeftMargin and slideRightMargin untouched, whereas setMoveType(int) resets both to 0.
     */
    public int moveType;
    private long duration;
    private int xOffset;
    private int yOffset;
    private View view;
    private int slideLeftMargin;
    private int slideRightMargin;
    private TimeInterpolator interpolator;
    /**
     * Listener stored and returned as given; this class only passes it through.
     */
    private com.prisarel.LandKing.listener.PlayerControl viewStateListener;
    /**
     * 构造器
     */
    public static AlertEventBuilder builder() {
        // Each call gives a new builder with no $set flag raised, so every defaulted field falls
        // back to its default unless supplied.
        return new AlertEventBuilder();
    }

    /**
     * The plain setters such as this one return void; the fraction-based setters and
     * setMoveType/setMoveStyle further down return this instead.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setSlideLeftMargin(int slideLeftMargin) {
        this.slideLeftMargin = slideLeftMargin;
    }

    public void setSlideRightMargin(int slideRightMargin) {
        this.slideRightMargin = slideRightMargin;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setViewStateListener(com.prisarel.LandKing.listener.PlayerControl viewStateListener) {
        this.viewStateListener = viewStateListener;
    }

    /**
     * Stores the width as given; the setWidth(int, float) overload computes it from a screen
     * fraction instead.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    @Override
    public String toString() {
        // Reads through the getters; view, interpolator and listener appear via their own string
        // form, or as null.
        return "AlertEvent(width=" + this.getWidth() + ", height=" + this.getHeight() + ", gravity=" + this.getGravity() + ", moveType=" + this.getMoveType() + ", duration=" + this.getDuration() + ", xOffset=" + this.getXOffset() + ", yOffset=" + this.getYOffset() + ", view=" + this.getView() + ", slideLeftMargin=" + this.getSlideLeftMargin() + ", slideRightMargin=" + this.getSlideRightMargin() + ", interpolator=" + this.getInterpolator() + ", viewStateListener=" + this.getViewStateListener() + ")";
    }

    public static class AlertEventBuilder {
        /**
         * Each $set flag records whether its setter was called, so build() can tell a deliberate 0
         * from an unset field: width(0) gives 0, not the default -2.
         */
        private boolean width$set;
        private int width;
        private boolean height$set;
        private int height;
        private boolean gravity$set;
        private int gravity;
        private boolean moveType$set;
        private int moveType;
        private boolean duration$set;
        private long duration;
        /**
         * xOffset through viewStateListener have no flag; if never set they reach the event as 0
         * or null.
         */
        private int xOffset;
        private int yOffset;
        private View view;
        private int slideLeftMargin;
        private int slideRightMargin;
        private TimeInterpolator interpolator;
        private com.prisarel.LandKing.listener.PlayerControl viewStateListener;

        AlertEventBuilder() {
        }

        public AlertEvent.AlertEventBuilder width(int width) {
            this.width = width;
            this.width$set = true;
            return this;
        }

        public AlertEvent.AlertEventBuilder height(int height) {
            this.height = height;
            this.height$set = true;
            return this;
        }

        public AlertEvent.AlertEventBuilder gravity(int gravity) {
            this.gravity = gravity;
            this.gravity$set = true;
            return this;
        }

        public AlertEvent.AlertEventBuilder moveType(int moveType) {
            this.moveType = moveType;
            this.moveType$set = true;
            return this;
        }

        public AlertEvent.AlertEventBuilder duration(long duration) {
            this.duration = duration;
            this.duration$set = true;
            return this;
        }

        public AlertEvent.AlertEventBuilder xOffset(int xOffset) {
            this.xOffset = xOffset;
            return this;
        }

        public AlertEvent.AlertEventBuilder yOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }

        public AlertEvent.AlertEventBuilder view(View view) {
            this.view = view;
            return this;
        }

        public AlertEvent.AlertEventBuilder slideLeftMargin(int slideLeftMargin) {
            this.slideLeftMargin = slideLeftMargin;
            return this;
        }

        public AlertEvent.AlertEventBuilder slideRightMargin(int slideRightMargin) {
            this.slideRightMargin = slideRightMargin;
            return this;
        }

        public AlertEvent.AlertEventBuilder interpolator(TimeInterpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public AlertEvent.AlertEventBuilder viewStateListener(com.prisarel.LandKing.listener.PlayerControl viewStateListener) {
            this.viewStateListener = viewStateListener;
            return this;
        }

        /**
         * Resolves each tracked field separately: width and height -2, gravity 51, moveType 3,
         * duration 300, each only when its flag is false. For example,
         * builder().width(100).build() gives width 100, height -2, gravity 51, moveType 3,
         * duration 300 and zero offsets and margins.
         */
        public AlertEvent build() {
            int width = this.width;
            if (!this.width$set) {
                width = AlertEvent.$default$width();
            }
            int height = this.height;
            if (!this.height$set) {
                height = AlertEvent.$default$height();
            }
            int gravity = this.gravity;
            if (!this.gravity$set) {
                gravity = AlertEvent.$default$gravity();
            }
            int moveType = this.moveType;
            if (!this.moveType$set) {
                moveType = AlertEvent.$default$moveType();
            }
            long duration = this.duration;
            if (!this.duration$set) {
                duration = AlertEvent.$default$duration();
            }
            // Argument order must match the package-private constructor below: the five resolved
            // values first, then the remaining builder fields as stored.
            return new AlertEvent(width, height, gravity, moveType, duration, this.xOffset, this.yOffset, this.view, this.slideLeftMargin, this.slideRightMargin, this.interpolator, this.viewStateListener);
        }

        public String toString() {
            return "AlertEvent.AlertEventBuilder(width=" + this.width + ", height=" + this.height + ", gravity=" + this.gravity + ", moveType=" + this.moveType + ", duration=" + this.duration + ", xOffset=" + this.xOffset + ", yOffset=" + this.yOffset + ", view=" + this.view + ", slideLeftMargin=" + this.slideLeftMargin + ", slideRightMargin=" + this.slideRightMargin + ", interpolator=" + this.interpolator + ", viewStateListener=" + this.viewStateListener + ")";
        }
    }

    /**
     * Package-private, so code outside this package creates instances only through the builder.
     */
    AlertEvent(int width, int height, int gravity, int moveType, long duration, int xOffset, int yOffset, View view, int slideLeftMargin, int slideRightMargin, TimeInterpolator interpolator, com.prisarel.LandKing.listener.PlayerControl viewStateListener) {
        this.width = width;
        this.height = height;
        this.gravity = gravity;
        this.moveType = moveType;
        this.duration = duration;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.view = view;
        this.slideLeftMargin = slideLeftMargin;
        this.slideRightMargin = slideRightMargin;
        this.interpolator = interpolator;
        this.viewStateListener = viewStateListener;
    }

    /**
     * Fallback build() uses when width(...) was never called; height uses the same value.
     */
    private static int $default$width() {
        return -2;
    }

    private static int $default$height() {
        return -2;
    }

    private static int $default$gravity() {
        return 51;
    }

    private static int $default$moveType() {
        return 3;
    }

    private static long $default$duration() {
        return 300;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getGravity() {
        return this.gravity;
    }

    public int getMoveType() {
        return this.moveType;
    }

    public long getDuration() {
        return this.duration;
    }

    public int getXOffset() {
        return this.xOffset;
    }

    public int getYOffset() {
        return this.yOffset;
    }

    public View getView() {
        return this.view;
    }

    public int getSlideLeftMargin() {
        return this.slideLeftMargin;
    }

    public int getSlideRightMargin() {
        return this.slideRightMargin;
    }

    public TimeInterpolator getInterpolator() {
        return this.interpolator;
    }

    public com.prisarel.LandKing.listener.PlayerControl getViewStateListener() {
        return this.viewStateListener;
    }


    /**
     * 该方法按屏幕宽度或高度的比例设置显示的宽度
     *
     * @param type  类型：0 为屏幕宽度，其他为屏幕高度
     * @param value 占比
     * @return AlertEvent
     */
    public AlertEvent setWidth(int type, float value) {
        // Type 0 reads CommonUtils.getScreenWidth, any other type getScreenHeight, both for
        // BaseApplication.getInstance(); the local is named screenWidth in either case. The
        // dimension is read once here, so a later change in screen size does not update the stored
        // width.
        int screenWidth = type == 0 ? CommonUtils.getScreenWidth(BaseApplication.getInstance()) : CommonUtils.getScreenHeight(BaseApplication.getInstance());
        // The cast truncates toward zero: a dimension of 1080 times 0.33 is 356.4, stored as 356.
        // Fractions above 1 give a width larger than the dimension, and negative fractions give
        // negative widths.
        this.width = (int) (screenWidth * value);
        return this;
    }

    /**
     * 该方法按屏幕宽度或高度的比例设置显示的高度
     *
     * @param type  类型：0 为屏幕宽度，其他为屏幕高度
     * @param value 占比
     * @return AlertEvent
     */
    public AlertEvent setHeight(int type, float value) {
        // Same scaling as setWidth(int, float); type 0 still selects the width, so a height can be
        // derived from the screen width, e.g. type 0 with 0.5 on a width of 1080 gives 540.
        int screenWidth = type == 0 ? CommonUtils.getScreenWidth(BaseApplication.getInstance()) : CommonUtils.getScreenHeight(BaseApplication.getInstance());
        this.height = (int) (screenWidth * value);
        return this;
    }
    /**
     * 该方法设置View显示在Activity的位置
     *
     * @param type  x类型：0 为屏幕宽度，其他为屏幕高度
     * @param value x轴的占比
     * @return AlertEvent
     */
    public AlertEvent setX(int type, float value) {
        // Computes xOffset by the same rule as the size setters; the result overwrites any offset
        // from the builder or from setXOffset.
        int screenWidth = type == 0 ? CommonUtils.getScreenWidth(BaseApplication.getInstance()) : CommonUtils.getScreenHeight(BaseApplication.getInstance());
        this.xOffset = (int) (screenWidth * value);
        return this;
    }

    /**
     * 该方法设置View显示在Activity的位置
     *
     * @param type  y类型：0 为屏幕宽度，其他为屏幕高度
     * @param value y轴的占比
     * @return AlertEvent
     */
    public AlertEvent setY(int type, float value) {
        // Same rule for yOffset: with a screen height of 1920, type 1 and 0.1 give 192.
        int screenWidth = type == 0 ? CommonUtils.getScreenWidth(BaseApplication.getInstance()) : CommonUtils.getScreenHeight(BaseApplication.getInstance());
        this.yOffset = (int) (screenWidth * value);
        return this;
    }

    /**
     * 该方法可以设置View的移动轨迹
     *
     * @param moveType 移动类型
     * @return AlertEvent
     */
    public AlertEvent setMoveType(int moveType) {
        // Delegates with margins 0 and 0, so this overload clears any margins set earlier instead
        // of keeping them.
        return setMoveType(moveType, 0, 0);
    }

    /**
     * 该方法可以设置View的移动轨迹，并可以设置左边和右边的间距
     *
     * @param moveType         移动类型
     * @param slideLeftMargin  左边间距
     * @param slideRightMargin 右边间距
     * @return AlertEvent
     */
    public AlertEvent setMoveType(int moveType, int slideLeftMargin, int slideRightMargin) {
        // The three values are stored together; nothing here ties the margins to a particular move
        // type.
        this.moveType = moveType;
        this.slideLeftMargin = slideLeftMargin;
        this.slideRightMargin = slideRightMargin;
        return this;
    }

    /**
     * 该方法可以设置View的移动时间、移动特效
     *
     * @param duration     移动时长
     * @param interpolator 移动特效
     */
    public AlertEvent setMoveStyle(final long duration, @Nullable final TimeInterpolator interpolator) {
        // interpolator may be null, as the annotation allows; duration is not checked, so 0 or a
        // negative value is stored as given.
        this.duration = duration;
        this.interpolator = interpolator;
        return this;
    }
}
