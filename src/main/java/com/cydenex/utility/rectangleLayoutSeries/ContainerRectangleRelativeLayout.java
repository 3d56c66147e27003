/*
 * Lets the user draw, delete and rescale rectangles on a grid laid over a container view, and
 * keeps them in rectangleRelativeLayoutArrayList. A touch-down creates a RectangleRelativeLayout
 * at the nearest grid point. Each move resizes it through layout params clamped to the container,
 * and touch-up keeps it only if it is large enough and within the count limit. setinitData must
 * run before drawing or createRectangleLayout, because both use the pixel size of one grid cell
 * that it computes. Rectangles report long clicks and delete clicks back through the callback, and
 * the two orientation methods rescale every kept rectangle after the container changes size.
 */
package com.cydenex.utility.rectangleLayoutSeries;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class ContainerRectangleRelativeLayout extends RelativeLayout implements View.OnTouchListener, RectangleRelativeLayout.RectangleRelativeLayoutCallback {
    private String TAG = ContainerRectangleRelativeLayout.class.getSimpleName();
    /**
     * Grid-snapped pixel origin of the rectangle being drawn. It is fixed at touch-down and used
     * as the anchor for every move.
     */
    private int startX;
    private int startY;
    private int currentX;
    private int currentY;
    private int rectanglegWidth;
    private int rectanglegHeight;
    /**
     * Layout params of the rectangle being drawn. onTouch changes this same object on each move
     * and reads its final width and height on touch-up, and createRectangleLayout replaces it.
     */
    private RelativeLayout.LayoutParams lp;
    /**
     * The rectangle being drawn or last created, shared between the touch phases and
     * createRectangleLayout.
     */
    private RectangleRelativeLayout newRectangleRelativeLayout;
    private LayoutInflater mInflater;

    /**
     * Smallest laid-out width and height in pixels that a drawn rectangle must reach to be kept on
     * touch-up.
     */
    private final int defaultMinSize = 100;
    /**
     * Grid dimensions in cells. setinitData divides the container's pixel size by these, so a new
     * value only takes effect when setinitData runs again.
     */
    private int cameraGridWidth = 80 ;
    private int cameraGridHeight = 56 ;
    public void setCameraGridWidth(int CameraGridWidth) {
        this.cameraGridWidth  = CameraGridWidth;
    }
    public void setCameraGridHeight(int cameraGridHeight) {
        this.cameraGridHeight = cameraGridHeight;
    }


    /**
     * Every rectangle currently shown, in creation order. The fragment treats the list position as
     * the index of each saved region.
     */
    public ArrayList<RectangleRelativeLayout> rectangleRelativeLayoutArrayList;
    /**
     * Pixel size of one grid cell, 0 until setinitData runs.
     */
    float oneGridWidth;
    float oneGridHeight;
    public ContainerRectangleRelativeLayout(Context context) {
        super(context);
        init();
    }

    public ContainerRectangleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContainerRectangleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        rectangleRelativeLayoutArrayList = new ArrayList<>();
        // Handling touches on the container itself lets a drag that starts on empty space create a
        // new rectangle.
        setOnTouchListener(this);
    }


    public void setinitData(float containerWidth, float containerHeight){
        // This is float division, so a 720-pixel container with the default 80 cells gives a cell
        // of 9.0 pixels. A zero grid dimension yields an infinite cell size.
        oneGridWidth = containerWidth/cameraGridWidth;
        oneGridHeight = containerHeight/cameraGridHeight;
        Log.i(TAG,"ContainerRectangleRelativeLayout setinitData() ->  oneGridWidth = "+oneGridWidth+" , oneGridHeight="+oneGridHeight);
    }

    /**
     * Vertical offset handed to each rectangle. The fragment sets it to the title bar height in
     * portrait and to 0 in landscape.
     */
    float containerLostY;
    public void setContainerLostY(float containerLostY) {
        this.containerLostY = containerLostY;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN ){
            // A new press hides any delete buttons shown by a long click.
            setIsDeleteButtonShow(false);
            newRectangleRelativeLayout = new RectangleRelativeLayout(getContext());
            newRectangleRelativeLayout.setContainerSize(getWidth(),getHeight(),oneGridWidth,oneGridHeight);
            newRectangleRelativeLayout.setContainerLostY(containerLostY);
            newRectangleRelativeLayout.setRectangleRelativeLayoutCallback(this);

            // Starts at zero size, so nothing is visible until the first move sets a width and
            // height.
            lp = new RelativeLayout.LayoutParams(0,0);
            newRectangleRelativeLayout.setLayoutParams(lp);
            addView(newRectangleRelativeLayout);
            // 起點對齊到最近的網格
            startX = (int)(Math.round( x / oneGridWidth ) * oneGridWidth);
            startY = (int)(Math.round( y / oneGridHeight ) * oneGridHeight);
            newRectangleRelativeLayout.setX(startX);
            newRectangleRelativeLayout.setY(startY);
            Log.i(TAG,"ACTION_DOWN: startx ="+startX+", starty ="+startY);
            // Added to the list at once, so the list-size check on touch-up already counts it.
            rectangleRelativeLayoutArrayList.add(newRectangleRelativeLayout);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE){
            currentX = (int)(Math.round( x / oneGridWidth ) * oneGridWidth);
            currentY = (int)(Math.round( y / oneGridHeight ) * oneGridHeight);
            Log.i(TAG,"ACTION_MOVE:currentX = "+currentX+", currentY= "+currentY);
            // Sizes are the absolute distance from the anchor, so dragging left or up still gives
            // a positive width or height.
            rectanglegWidth = Math.abs(currentX - startX);
            rectanglegHeight = Math.abs(currentY - startY);
            Log.i(TAG,"rectanglegWidth , Height =" + rectanglegWidth +" , "+ rectanglegHeight);
            // Dragging right keeps the left edge at the anchor and trims the width so the
            // rectangle ends at the container's right edge. With a 720-pixel container and startX
            // = 540, a pointer at 756 gives width 216, which is trimmed to 180.
            if (currentX - startX >= 0){
                newRectangleRelativeLayout.setX(startX);
                if (startX + rectanglegWidth >= getWidth())
                    rectanglegWidth = getWidth() - startX;
            }else{
                // Dragging left moves the left edge to the pointer, clamped at 0. Past the left
                // edge the width becomes startX, so the rectangle spans from 0 to the anchor.
                // Example: startX = 54 and currentX = 18 give X = 18 and width 36.
                if ( currentX > 0)
                    newRectangleRelativeLayout.setX(currentX);
                else
                    newRectangleRelativeLayout.setX(0);
                if ( currentX <=  0 )
                    rectanglegWidth = startX ;
            }
            // The same rules apply vertically, against the container height.
            if (currentY - startY >= 0 ){
                newRectangleRelativeLayout.setY(startY);
                if (startY + rectanglegHeight >= getHeight())
                    rectanglegHeight = getHeight() - startY;
            }else{
                if ( currentY > 0)
                    newRectangleRelativeLayout.setY(currentY);
                else
                    newRectangleRelativeLayout.setY(0);
                if ( currentY <=  0 )
                    rectanglegHeight = startY;
            }

            // Setting the same params object again triggers a new layout with the updated size.
            lp.width = rectanglegWidth;
            lp.height = rectanglegHeight;
            Log.i(TAG,"onDrawDone -> lp.width = "+lp.width+" , lp.height="+lp.height);
            newRectangleRelativeLayout.setLayoutParams(lp);
        }

        if (event.getAction() == MotionEvent.ACTION_UP ){
            // The rectangle is kept only if its laid-out size is at least defaultMinSize in both
            // directions and the list, which already holds it, has at most 4 entries. Otherwise it
            // is dropped from both the list and the view tree, so a tap without a drag is
            // discarded.
            if (newRectangleRelativeLayout.getHeight() >= defaultMinSize && newRectangleRelativeLayout.getWidth() >= defaultMinSize && rectangleRelativeLayoutArrayList.size() <= 4) {
                newRectangleRelativeLayout.setLandscape(false);
                // The final drag size is stored as the base size that the orientation methods
                // scale from.
                newRectangleRelativeLayout.setCurrentWidth(lp.width);
                newRectangleRelativeLayout.setCurrentHeight(lp.height);
            }
            else {
                rectangleRelativeLayoutArrayList.remove(newRectangleRelativeLayout);
                removeView(newRectangleRelativeLayout);
            }

            Log.e("marvin" ,"ACTION_UP - rectangleRelativeLayoutArrayList.size = "+rectangleRelativeLayoutArrayList.size());
        }


        // Returning true consumes the event so the move and up events of the drag keep arriving.
        return true;
    }

    View currentRectangleView;
    @Override
    public void onRectangleLongClick(View view) {
        // Remembers the long-clicked view and shows the delete button on every rectangle, not only
        // on that one.
        currentRectangleView = view;
        setIsDeleteButtonShow(true);
    }
    //顯示或隱藏所有矩形的刪除按鈕
    public void setIsDeleteButtonShow(boolean isDeleteButtonShow){
        for (RectangleRelativeLayout rectangleRelativeLayout: rectangleRelativeLayoutArrayList){
            rectangleRelativeLayout.setIsDeleteButtonShow(isDeleteButtonShow);
        }
    }

    @Override
    public void onDeleteClick(View deleteView) {
        // Removes the view from the layout and the same object from the list, so later saves no
        // longer include it.
        removeView(deleteView);
        rectangleRelativeLayoutArrayList.remove(deleteView);
        Log.e("marvin" ,"onDeleteClick - rectangleRelativeLayoutArrayList.size = "+rectangleRelativeLayoutArrayList.size());
    }

    /**
     * Scales every rectangle from the portrait container size to the landscape one. Example:
     * portrait width 720 and landscape width 1280 give scaleWidth 1.78, so X = 90 becomes 160 and
     * a stored width of 180 becomes 320. The portrait sizes must be nonzero or the scale is
     * infinite. The caller runs setinitData with the new size first so the cell size passed to
     * each rectangle matches.
     */
    public void portrait2Landscape(int portraitWidth ,int portraitHeight ,int landscapeWidth,int landscapeHeight){
        float scaleWidth = (float) landscapeWidth / portraitWidth;
        float scaleHeight = (float) landscapeHeight / portraitHeight;
        Log.i(TAG,"portrait2Landscape ->  scaleWidth = "+scaleWidth+" , scaleHeight="+scaleHeight);
        for ( RectangleRelativeLayout rectangleRelativeLayout : rectangleRelativeLayoutArrayList ){
            rectangleRelativeLayout.setContainerSize(getWidth(),getHeight(),oneGridWidth,oneGridHeight);
            rectangleRelativeLayout.setX(rectangleRelativeLayout.getX()*scaleWidth);
            rectangleRelativeLayout.setY(rectangleRelativeLayout.getY()*scaleHeight);
            RelativeLayout.LayoutParams lp = (LayoutParams) rectangleRelativeLayout.getLayoutParams();
            Log.i(TAG,"portrait2Landscape ->  rectangleRelativeLayout.getWidth() = "+rectangleRelativeLayout.getCurrentWidth()+" , rectangleRelativeLayout.getHeight() ="+rectangleRelativeLayout.getCurrentHeight());
            // Scales the stored current size rather than the params, then stores the result so the
            // next conversion starts from it.
            lp.width = (int )(rectangleRelativeLayout.getCurrentWidth()*scaleWidth);
            lp.height = (int )(rectangleRelativeLayout.getCurrentHeight()*scaleHeight);
            Log.i(TAG,"portrait2Landscape ->  lp.width = "+lp.width+" , lp.height="+lp.height);
            rectangleRelativeLayout.setLayoutParams(lp);
            rectangleRelativeLayout.setLandscape(true);
            rectangleRelativeLayout.setContainerLostY(containerLostY);
            rectangleRelativeLayout.setCurrentWidth(lp.width);
            rectangleRelativeLayout.setCurrentHeight(lp.height);
        }
    }

    /**
     * Inverse of portrait2Landscape: it scales by portrait size over landscape size and marks each
     * rectangle as portrait. The landscape sizes must be nonzero.
     */
    public void Landscape2portrait(int portraitWidth ,int portraitHeight ,int landscapeWidth,int landscapeHeight){
        float scaleWidth = (float) portraitWidth / landscapeWidth ;
        float scaleHeight = (float) portraitHeight / landscapeHeight ;
        Log.i(TAG,"Landscape2portrait ->  scaleWidth = "+scaleWidth+" , scaleHeight="+scaleHeight);
        for ( RectangleRelativeLayout rectangleRelativeLayout : rectangleRelativeLayoutArrayList ){
            rectangleRelativeLayout.setContainerSize(getWidth(),getHeight(),oneGridWidth,oneGridHeight);
            rectangleRelativeLayout.setX(rectangleRelativeLayout.getX()*scaleWidth);
            rectangleRelativeLayout.setY(rectangleRelativeLayout.getY()*scaleHeight);
            RelativeLayout.LayoutParams lp = (LayoutParams) rectangleRelativeLayout.getLayoutParams();
            Log.i(TAG,"Landscape2portrait ->  rectangleRelativeLayout.getWidth() = "+rectangleRelativeLayout.getCurrentWidth()+" , rectangleRelativeLayout.getHeight() ="+rectangleRelativeLayout.getCurrentHeight());
            lp.width = (int )(rectangleRelativeLayout.getCurrentWidth()*scaleWidth) ;
            lp.height = (int )(rectangleRelativeLayout.getCurrentHeight()*scaleHeight);
            Log.i(TAG,"Landscape2portrait ->  lp.width = "+lp.width+" , lp.height ="+lp.height);
            rectangleRelativeLayout.setLayoutParams(lp);
            rectangleRelativeLayout.setLandscape(false);
            rectangleRelativeLayout.setContainerLostY(containerLostY);
            rectangleRelativeLayout.setCurrentWidth(lp.width);
            rectangleRelativeLayout.setCurrentHeight(lp.height);
        }
    }

    /**
     * Empties the list and removes every child view, so the next load starts with no rectangles.
     */
    public void cleanAllRectangle(){
        rectangleRelativeLayoutArrayList.clear();
        removeAllViews();
    }

    /**
     * Builds a rectangle from grid coordinates rather than pixels, with no size check or count
     * limit. Example: with 9.0-pixel cells, x0 = 10 and x1 = 30 give a width of (int)(20 * 9.0) =
     * 180 and X = 90. It overwrites the fields used by a drag in progress.
     */
    public void createRectangleLayout( int x0 , int y0 , int x1 , int y1 ){
        Log.d("marvin","createRectangleLayout ->  x0 = "+x0+" , y0 = "+y0);
        Log.d("marvin","createRectangleLayout ->  x1 = "+x1+" , y1 = "+y1);
        Log.d("marvin","createRectangleLayout ->  oneGridWidth = "+oneGridWidth+" , oneGridHeight = "+oneGridHeight);
        newRectangleRelativeLayout = new RectangleRelativeLayout(getContext());
        newRectangleRelativeLayout.setContainerSize(getWidth(),getHeight(),oneGridWidth,oneGridHeight);
        newRectangleRelativeLayout.setContainerLostY(containerLostY);
        newRectangleRelativeLayout.setRectangleRelativeLayoutCallback(this);

        lp = new RelativeLayout.LayoutParams((int) ( ( x1 - x0 ) * oneGridWidth) , (int )( ( y1 - y0 ) * oneGridHeight) );
        newRectangleRelativeLayout.setLayoutParams(lp);
        Log.d("marvin","createRectangleLayout ->  lp.width = "+lp.width+" , lp.height="+lp.height);
        addView(newRectangleRelativeLayout);
        newRectangleRelativeLayout.setX(x0*oneGridWidth);
        newRectangleRelativeLayout.setY(y0*oneGridHeight);

        // Stores the initial size as the base for orientation scaling, as touch-up does for drawn
        // rectangles.
        newRectangleRelativeLayout.setLandscape(false);
        newRectangleRelativeLayout.setCurrentWidth(lp.width);
        newRectangleRelativeLayout.setCurrentHeight(lp.height);
        rectangleRelativeLayoutArrayList.add(newRectangleRelativeLayout);

        Log.d("marvin","createRectangleLayout ->  newRectangleRelativeLayout.getX  = "+newRectangleRelativeLayout.getX()+" , newRectangleRelativeLayout.setY ="+newRectangleRelativeLayout.getY());
    }

}
