/*
 * Covers the whole view with a half-transparent black mask except for a central frame, then
 * outlines that frame in red. Every size comes from the current width and height, and the paints
 * are created again on each draw.
 */
package com.jalmenex.hunter.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {

	public ClipView(Context context) {
		super(context);
	}

	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ClipView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(android.graphics.Canvas canvas) {
		super.onDraw(canvas);
		int layout_width = this.getWidth();
		int layout_height = this.getHeight();
		
		Paint paint = new Paint();
		paint.setColor(Color.argb(0x80, 0, 0, 0));
		
		Paint paintRed = new Paint();
		paintRed.setColor(Color.argb(255, 255, 0, 0));
		
		int rect_width = layout_width ;// 取景框宽
		int rect_height = rect_width * 13/15;// 取景框高
		int start_x = layout_width / 15 ;
		int end_x = layout_width * 14 /15 ;
		int top = (layout_height - rect_height)*2/5;// 取景框上边距
		// top and bottom differ by 13/15 of the width, so the uncovered area matches rect_height
		// apart from rounding. For width 750 and height 1334 this gives top 273, bottom 923 and x
		// from 50 to 700.
		int bottom = layout_height*2/5 + layout_width *39/75;
		// Four rectangles mask the areas above, left of, right of and below the frame, and the
		// frame itself is left undrawn.
		canvas.drawRect(0, 0, layout_width, top, paint);
		canvas.drawRect(0, top, start_x, bottom, paint);
		canvas.drawRect(end_x, top, layout_width, bottom, paint);
		canvas.drawRect(0, bottom, layout_width, layout_height, paint);
		// The red edges sit one pixel outside the frame on the top, left and bottom, and on end_x
		// at the right.
		canvas.drawRect(start_x-1, top-1, end_x+1, top, paintRed);//上
		canvas.drawLine(start_x-1, top-1, start_x-1, bottom+1, paintRed);//左	
		canvas.drawLine(end_x, top-1, end_x, bottom+1, paintRed);//右
		canvas.drawRect(start_x-1, bottom, end_x+1, bottom+1, paintRed);//下
	}
}
