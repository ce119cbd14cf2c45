package com.telviro.sportstriviamasterlite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws a bitmap at (x, y) and fits a text label inside it. Sizes come from the bitmap, so the
 * no-argument constructor leaves bitmap null and sizes zero until set.
 */
public class ImageButton {
	Bitmap bitmap;		//Image for the button
	float x, y;			//Top left coordinates for the button
	float width, height;//Width and height based on image size;
	float center, middle;//Center points of the image
	float scaleFactor;	//Scale factor for image
	Paint paint = new Paint();   //Paint used for image button
	Rect bounds;
	Rect area;			//Rectangle used for press detection
	
	public ImageButton(){
		
	}
	
	//Constructor
	public ImageButton(Bitmap image){
			bitmap = image;
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			// Half sizes, e.g. a 200x80 image gives center 100 and middle 40.
			center = width/2;
			middle = height/2;
		}
	
	
	public void draw(Canvas c){
		c.drawBitmap(bitmap, x, y, paint);	
	}
	
	public void drawText(Canvas c, String text){
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		Rect textBounds = new Rect();
		int textSize = 30;
		textPaint.setTextSize(textSize);
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		// Shrinks one point at a time until the text ends left of width - 30, or down to size 1;
		// with width 200 the text must end before 170.
		while(textBounds.right >= width - 30 && textSize > 1){
			textSize -= 1;
			textPaint.setTextSize(textSize);
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
		}
		// bounds.top is negative, so subtracting half of it lowers the baseline: height 100 and
		// top -20 put it at y + 60.
		c.drawText(text, x + (width/2 - textBounds.right/2), y + (height/2 - textBounds.top/2), textPaint);
	}
	
	public void drawText(Canvas c, String text, int maxTextSize){
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		Rect textBounds = new Rect();
		int textSize = maxTextSize;
		textPaint.setTextSize(maxTextSize);
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		while(textBounds.right >= width - 30 && textSize > 1){
			textSize -= 1;
			textPaint.setTextSize(textSize);
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
		}
		c.drawText(text, x + (width/2 - textBounds.right/2), y + (height/2 - textBounds.top/2), textPaint);
	}
	
	public void drawText(Canvas c, String text, int maxTextSize, String textColor){
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		// Any other name keeps the Paint's default color; textColor must not be null.
		if(textColor.equals("blue"))
			textPaint.setColor(Color.BLUE);
		if(textColor.equals("green"))
			textPaint.setColor(Color.GREEN);
		if(textColor.equals("red"))
			textPaint.setColor(Color.RED);
		if(textColor.equals("white"))
			textPaint.setColor(Color.WHITE);
		if(textColor.equals("black"))
			textPaint.setColor(Color.BLACK);
		if(textColor.equals("yellow"))
			textPaint.setColor(Color.YELLOW);
		if(textColor.equals("gray"))
			textPaint.setColor(Color.GRAY);
		if(textColor.equals("magenta"))
			textPaint.setColor(Color.MAGENTA);
		Rect textBounds = new Rect();
		int textSize = maxTextSize;
		textPaint.setTextSize(maxTextSize);
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		while(textBounds.right >= width - 30 && textSize > 1){
			textSize -= 1;
			textPaint.setTextSize(textSize);
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
		}
		c.drawText(text, x + (width/2 - textBounds.right/2), y + (height/2 - textBounds.top/2), textPaint);
	}
	
	//Checks to see if the button is pressed
	public boolean isPressed(int touchX, int touchY){
		// Rect.contains includes left and top but not right and bottom, so a 200-wide button at x
		// 0 accepts 0 to 199.
		area = new Rect((int) x, (int) y, (int) x+ (int) width, (int) y + (int) height);
		return area.contains(touchX, touchY);
	}
}
