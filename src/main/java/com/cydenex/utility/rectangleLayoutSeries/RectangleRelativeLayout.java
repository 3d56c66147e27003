/*
 * A rectangle view snapped to a grid, which the user resizes or drags inside a container; it
 * reports long presses and deletion through a callback. The host must call setContainerSize before
 * any touch or getter, because every position is divided by the cell sizes it stores and rounded
 * to them. All touches go through onTouch. ACTION_DOWN records the snapped origin and the finger
 * position. ACTION_MOVE either resizes from a fixed start corner or, once onLongClick has set
 * editMode, shifts the view by whole cells. ACTION_UP clears both modes. Moves act only while
 * setIsDeleteButtonShow(true) has made the buttons visible.
 */
package com.cydenex.utility.rectangleLayoutSeries;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydenex.mCamView2.R;

/**
 * Listens to its own long clicks and touches; init registers both listeners on this view itself.
 */
public class RectangleRelativeLayout extends RelativeLayout implements OnLongClickListener, View.OnTouchListener {


    /**
     * Container size in pixels, used to clamp the right and bottom edges; only setContainerSize
     * sets it.
     */
    int containerWidth;
    int containerHeight;

    /**
     * Pixel size of one grid cell; every position is rounded to a multiple of these, so they must
     * be set before any touch or getter runs.
     */
    float oneGridWidth;
    float oneGridHeight;

    /**
     * May be null; the long-click and delete-button paths check for it before calling it.
     */
    public RectangleRelativeLayoutCallback callBack;

    private boolean isLandscape = false;

    private GestureDetector gestureDetector;
    private LayoutInflater mInflater;
    /**
     * Size computed during a resize drag, in pixels, before clamping to the container.
     */
    private int rectanglegWidth;
    private int rectanglegHeight;
    private int currentX;
    private int currentY;
    /**
     * Last size applied by a resize drag; getCurrentX1 and getCurrentY1 read these, so they stay 0
     * until a resize or an external setter call.
     */
    private int currentWidth;
    private int currentHeight;
    /**
     * Snapped top-left corner recorded on ACTION_DOWN outside edit mode; a resize keeps this
     * corner fixed and grows toward the finger.
     */
    private int startX;
    private int startY;
    /**
     * Finger position at the last applied step; in edit mode it is reset after each step, so the
     * next step is measured from there.
     */
    private int eventDownX;
    private int eventDownY;
    /**
     * Snapped view origin; in edit mode it adds up whole-cell steps and is the value passed to
     * setX and setY.
     */
    private int viewDownX;
    private int viewDownY;
    boolean editMode;//长按逻辑让view操作可以编辑

    /**
     * When true, ACTION_MOVE outside edit mode returns early, so that drag neither resizes nor
     * moves the view.
     */
    boolean inDontChange = false;//经过计算 移动还是伸缩

    float containerLostY;//容器偏移量

    private ImageView deleteButton;
    private ImageView scaleButton;

    /**
     * True while a resize drag is under way; it stops onLongClick from entering edit mode
     * mid-resize, and ACTION_UP clears it.
     */
    boolean isScaleing = false;


    public RectangleRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public RectangleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RectangleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    /**
     * Grid column of the left edge; for example, x 130 with 50-pixel cells gives round(2.6) = 3.
     */
    public int getCurrentX0() {
        return Math.round(getX() / oneGridWidth);
    }

    public int getCurrentY0() {
        return Math.round(getY() / oneGridHeight);
    }

    /**
     * Uses currentWidth rather than getWidth(), so it reflects the size from the last resize.
     */
    public int getCurrentX1() {
        return Math.round((getX() + currentWidth) / oneGridWidth);
    }

    public int getCurrentY1() {
        return Math.round((getY() + currentHeight) / oneGridHeight);
    }

    public int getCurrentWidth() {
        return currentWidth;
    }

    public void setCurrentWidth(int currentWidth) {
        this.currentWidth = currentWidth;
    }

    public int getCurrentHeight() {
        return currentHeight;
    }

    public void setCurrentHeight(int currentHeight) {
        this.currentHeight = currentHeight;
    }

    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        // Inflates with attachToRoot true, so the returned view is this layout and the buttons are
        // found among its children.
        View layout = mInflater.inflate(R.layout.rectangle_relativelayout, this, true);


        this.setOnLongClickListener(this);
        this.setOnTouchListener(this);

        deleteButton = layout.findViewById(R.id.deleteButton);
        scaleButton = layout.findViewById(R.id.scaleButton);
        // Only the delete button gets a click handler; the scale button is only shown and hidden.
        deleteButton.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onDeleteClick(RectangleRelativeLayout.this);
            }
        });
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) (event.getRawY() - containerLostY);//上下滑动的时候出现上下脱节情况，计算一下其差值
        //getRawX是触摸位置相对于屏幕的坐标，getX是相对于按钮的坐标
        Log.i("william", "rectangleRelativeLayout setOnTouchListener:x =" + x + ",y=" + y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                inDontChange = false;

                // Rounds the position to the nearest cell corner; for example, getX 130 with
                // 50-pixel cells snaps to 150, and edit-mode steps start from there.
                viewDownX = (int) (Math.round(this.getX() / oneGridWidth) * oneGridWidth);
                viewDownY = (int) (Math.round(this.getY() / oneGridHeight) * oneGridHeight);

                eventDownX = x;
                eventDownY = y;
                Log.i("222", "ACTION_DOWN : viewDownX = " + viewDownX + ",viewDownY = " + viewDownX);
                Log.i("222", "ACTION_DOWN : eventDownX = " + eventDownX + ",eventDownY = " + eventDownY);

                if (!editMode) {
                    startX = (int) (Math.round(this.getX() / oneGridWidth) * oneGridWidth);
                    startY = (int) (Math.round(this.getY() / oneGridHeight) * oneGridHeight);
                    Log.i("111", "ACTION_DOWN: startx =" + startX + ",starty=" + startY);

                    //注：这儿的getwidth、height是未滑动之前，也就是原始长宽
                    int ggw = eventDownX - viewDownX;
                    int ggh = eventDownY - viewDownY;
                    Log.i("222", "ACTION_DOWN: this.getWidth() * 3 / 4 = " + (this.getWidth() * 3 / 4) + " ,this.getHeight() * 2 / 3) = " + (this.getHeight() * 3 / 4));
                    Log.i("222", "ACTION_DOWN: ggw = " + ggw + " ,ggh = " + ggh);

                    // Resizing is allowed only when the finger is at least three quarters of the
                    // width and of the height away from the snapped origin, which is roughly the
                    // bottom-right corner. For example, width 200 needs ggw of at least 150. Any
                    // press nearer the origin sets inDontChange.
                    if (this.getWidth() * 3 / 4 > ggw || this.getHeight() * 3 / 4 > ggh) {
                        inDontChange = true;//移动
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i("333", "ACTION_MOVE!!!" + editMode);
                // Nothing happens unless setIsDeleteButtonShow(true) has shown the buttons.
                if (deleteButton.getVisibility() != VISIBLE) {
                    break;
                }
                if (!editMode) {
                    if (inDontChange) {//移动状态
                        return false;
                    }

                    isScaleing = true;

                    // The rectangle spans from startX/startY to the snapped finger. For example,
                    // startX 100, x 260 and 50-pixel cells give currentX 250 and width 150.
                    currentX = (int) (Math.round(x / oneGridWidth) * oneGridWidth);
                    currentY = (int) (Math.round(y / oneGridHeight) * oneGridHeight);
                    Log.i("222", "ACTION_MOVE:currentX =" + currentX + ",currentY=" + currentY);
                    rectanglegWidth = Math.abs(currentX - startX);
                    rectanglegHeight = Math.abs(currentY - startY);
                    Log.i("111", "rectanglegWidth / Height =" + rectanglegWidth + " , " + rectanglegHeight);
                    // A new LayoutParams replaces any earlier rules; only width and height are
                    // filled in, while position comes from setX/setY.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, 0);

                    if (currentX - startX >= 0) {//右伸缩
                        this.setX(startX); //X坐标为起始点X坐标
                        //超出屏幕X坐标，宽度设置为到屏幕的宽度
                        if (startX + rectanglegWidth >= containerWidth) {
                            rectanglegWidth = containerWidth - startX;
                        }
                    } else {//左伸缩
                        // Dragging left of the start corner moves the left edge to the finger.
                        // With startX 200 and currentX 50, the view sits at 50 with width 150;
                        // past 0 it pins to 0 and spans the full startX.
                        if (currentX > 0) {
                            this.setX(currentX); //X坐标为当前触点的坐标
                        } else {
                            this.setX(0);//超出屏幕X坐标最大0
                        }
                        if (currentX <= 0) {
                            rectanglegWidth = startX;
                        }
                    }

                    // Follows the same rule vertically, clamped against containerHeight and the
                    // top edge.
                    if (currentY - startY >= 0) { //下伸缩
                        this.setY(startY);
                        //超出屏幕Y坐标，高度设置为到屏幕的高度
                        if (startY + rectanglegHeight >= containerHeight) {
                            rectanglegHeight = containerHeight - startY;
                        }
                    } else {//上伸缩
                        if (currentY > 0) {
                            this.setY(currentY);
                        } else {
                            this.setY(0);
                        }
                        if (currentY <= 0) {
                            rectanglegHeight = startY;
                        }
                    }

                    lp.width = rectanglegWidth;
                    lp.height = rectanglegHeight;

                    Log.i("111", "onDrawDone ->  lp.width = " + lp.width + " , lp.height=" + lp.height);
                    this.setLayoutParams(lp);
                    // Records the applied size for getCurrentX1 and getCurrentY1.
                    setCurrentWidth(lp.width);
                    setCurrentHeight(lp.height);
                } else {
                    //编辑模式
                    if (x - eventDownX > 0) {//向右
                        if (Math.abs(x - eventDownX) > oneGridWidth) {
                            viewDownX += (int) (Math.round(Math.abs(x - eventDownX) / oneGridWidth) * oneGridWidth);

                            //考虑到超出屏幕外的情况
                            if (viewDownX + this.getWidth() >= containerWidth) {
                                // Keeps the right edge inside the last whole cell; for example,
                                // containerWidth 310 with 50-pixel cells gives 300 minus the view
                                // width.
                                viewDownX = (int) ((int) (containerWidth / (float) oneGridWidth) * oneGridWidth) - this.getWidth();
                            }
                            setX(viewDownX);
                            eventDownX = x;
                        }

                    } else {//向左
                        if (Math.abs(x - eventDownX) > oneGridWidth) {
                            viewDownX -= (int) (Math.round(Math.abs(x - eventDownX) / oneGridWidth) * oneGridWidth);

                            //考虑到超出屏幕外的情况
                            if (viewDownX <= 0) {//若超出左边界
                                viewDownX = 0;
                            }
                            //View的位移坐标:左上角
                            setX(viewDownX);
                            eventDownX = x;
                        }

                    }
                    // 向下---------------------------------------------------------------------------
                    if (y - eventDownY > 0) {//向下
                        if (Math.abs(y - eventDownY) > oneGridHeight) {
                            viewDownY += (int) (Math.round(Math.abs(y - eventDownY) / oneGridHeight) * oneGridHeight);

                            //考虑到超出屏幕外的情况
                            if (viewDownY + this.getHeight() >= containerHeight) {
                                // The bottom clamp uses containerHeight itself rather than a
                                // multiple of whole cells.
                                viewDownY = containerHeight - this.getHeight();
                            }
                            setY(viewDownY);
                            eventDownY = y;
                        }
                    } else {//向上
                        if (Math.abs(y - eventDownY) > oneGridHeight) {
                            viewDownY -= (int) (Math.round(Math.abs(y - eventDownY) / oneGridHeight) * oneGridHeight);

                            //考虑到超出屏幕外的情况
                            if (viewDownY <= 0) {//若超出上面边界
                                viewDownY = 0;
                            }
                            //View的位移坐标:左上角
                            setY(viewDownY);
                            eventDownY = y;
                        }
                    }
                    Log.i("william", "rectangleRelativeLayout viewDownX = " + viewDownX + ", viewDownY = " + viewDownY);

                }
                break;

            case MotionEvent.ACTION_UP:
                // Lifting the finger ends both modes, so edit mode needs a new long press each
                // time.
                editMode = false;
                isScaleing = false;

                // A rectangle under 100 pixels in either dimension is removed through the same
                // callback as the delete button.
                if (getHeight() < 100 || getWidth() < 100) {
                    callBack.onDeleteClick(RectangleRelativeLayout.this);
                }
                break;

        }

        // Returns false so the view's own touch handling, including long-click detection, still
        // receives the events.
        return false;
    }


    //外部调用设置网格大小
    public void setContainerSize(int containerWidth, int containerHeight, float oneGridWidth, float oneGridHeight) {
        // Only stores the values; nothing is laid out again until the next touch.
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
        this.oneGridWidth = oneGridWidth;
        this.oneGridHeight = oneGridHeight;
        Log.i("william", "rectangleRelativeLayout - oneGridWidth = " + oneGridWidth + ", oneGridHeight = " + oneGridHeight);

    }

    //外部调用设置容器Y偏移量
    public void setContainerLostY(float containerLostY) {
        // Subtracted from each raw touch Y, so finger coordinates line up with the container after
        // it scrolls.
        this.containerLostY = containerLostY;
    }

    //外部调用设置反馈
    public void setRectangleRelativeLayoutCallback(RectangleRelativeLayoutCallback callBack) {
        this.callBack = callBack;
    }


    @Override
    public boolean onLongClick(View v) {
        // Notifies the callback with v first, then enables edit mode unless a resize is under way;
        // returning true consumes the long click.
        if (callBack != null) {
            callBack.onRectangleLongClick(v);
        }
        //长按后 可以editmode
        if (!isScaleing && !editMode) {
            editMode = true;
        }
        return true;
    }

    //设置是否显示删除按钮
    public void setIsDeleteButtonShow(boolean value) {
        // Also gates touch handling, because ACTION_MOVE does nothing while the delete button is
        // not visible.
        if (value) {
            deleteButton.setVisibility(VISIBLE);
            scaleButton.setVisibility(VISIBLE);
        } else {
            deleteButton.setVisibility(INVISIBLE);
            scaleButton.setVisibility(INVISIBLE);
        }
    }


    //回调
    public interface RectangleRelativeLayoutCallback {
        /**
         * onRectangleLongClick receives the long-clicked view. onDeleteClick receives this
         * rectangle, either from the delete button or from the size check on release.
         */
        void onRectangleLongClick(View view);

        void onDeleteClick(View view);
    }


}
