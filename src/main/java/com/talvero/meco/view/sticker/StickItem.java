/*
 * Holds the state of one sticker image on its host view: the bitmap, the view's size and padding,
 * the center point, rotation, scale and a Matrix, all public and mutable, plus private corner
 * points and center-to-edge offsets.
 */
package com.talvero.meco.view.sticker;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;

/**
 * 图片包装类
 *
 */
public class StickItem {

    public int mViewPaddingTop;
    public int mViewWidth;
    public int mViewHeight;
    public PointF mCenterPoint = new PointF(); // 中心点在矩形框中的位置x,y
    public float mDegree = 0f; // 矩形框旋转的角度
    public float mScale = 1f; // 矩形框缩放的值

    public Bitmap mBitmap;
    public int mViewPaddingLeft;

    private Point mLTPoint; // 矩形框左上角点(相对于父控件)
    private Point mRTPoint;
    private Point mLBPoint;
    private Point mRBPoint; // 矩形框右下角点
    private int offsetX; // 中心点与边框水平距离
    private int offsetY; // 中心点与边框竖直距离
    public Matrix matrix = new Matrix();


}
