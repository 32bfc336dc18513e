/*
 * Base for RecyclerView decorations in which a subclass returns, for each adapter position, a
 * Decoration holding four gap sizes and the way to paint them. getItemOffsets turns that into the
 * space reserved around the item, and onDraw asks again for every visible child and paints each
 * positive side outside the child's margin box. ColorDecoration is the ready-made painter that
 * fills the gaps with one colour. Both passes call the subclass lookup, so what it returns for a
 * position decides both the reserved space and the painted area.
 */
package com.solritec.Itemdecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 按位置给每个item设置四边间隔，并在间隔处绘制{@link Decoration}（如纯色）
 */
public abstract class UniversalItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * @return 该位置item的间隔，null表示没有间隔
     */
    public abstract Decoration getItemOffsets(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed or not yet bound report NO_POSITION; they get no gap, and the lookup
        // is never called with -1.
        Decoration decoration = position == RecyclerView.NO_POSITION ? null : getItemOffsets(position);
        if (decoration != null) {
            outRect.set(decoration.left, decoration.top, decoration.right, decoration.bottom);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Decoration decoration = getItemOffsets(position);
            if (decoration == null) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The edges are moved out by the child's margins, so painting starts where
            // getItemOffsets placed the gap.
            int childLeft = child.getLeft() - lp.leftMargin;
            int childTop = child.getTop() - lp.topMargin;
            int childRight = child.getRight() + lp.rightMargin;
            int childBottom = child.getBottom() + lp.bottomMargin;
            if (decoration.left > 0) {
                // The left strip spans the full height including the top and bottom gaps, covering
                // the corners: with left=10, top=4, bottom=6 and a child from y=100 to 200 it
                // fills y 96 to 206 over the 10 px to the left of childLeft.
                decoration.drawItemOffsets(c, childLeft - decoration.left, childTop - decoration.top,
                        childLeft, childBottom + decoration.bottom);
            }
            if (decoration.top > 0) {
                // The top and bottom strips span only the child's width, because the left and
                // right strips already paint the corners.
                decoration.drawItemOffsets(c, childLeft, childTop - decoration.top, childRight, childTop);
            }
            if (decoration.right > 0) {
                // Mirrors the left strip on the right side, corners included.
                decoration.drawItemOffsets(c, childRight, childTop - decoration.top,
                        childRight + decoration.right, childBottom + decoration.bottom);
            }
            if (decoration.bottom > 0) {
                decoration.drawItemOffsets(c, childLeft, childBottom, childRight, childBottom + decoration.bottom);
            }
        }
    }

    /**
     * item四边的间隔（px）
     */
    public static abstract class Decoration {
        /**
         * Gap sizes in px; a side that is zero or negative is skipped by onDraw but is still
         * passed to outRect.
         */
        public int left;
        public int top;
        public int right;
        public int bottom;

        /**
         * 在间隔区域 (left, top, right, bottom) 内绘制
         */
        public abstract void drawItemOffsets(Canvas c, int left, int top, int right, int bottom);
    }

    /**
     * 用纯色填充间隔
     */
    public static class ColorDecoration extends Decoration {

        public int decorationColor;

        /**
         * One Paint per instance, recoloured on every draw, so a change to decorationColor shows
         * on the next redraw.
         */
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void drawItemOffsets(Canvas c, int left, int top, int right, int bottom) {
            mPaint.setColor(decorationColor);
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
