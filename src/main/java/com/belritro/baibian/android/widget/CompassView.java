/*
 * Draws a compass dial whose tick ring and red arrow turn with the inherited angle field, and
 * whose labels move with it but stay upright. A crosshair and a top marker stay fixed. onMeasure
 * turns the size ratios into pixel radii from the shorter side and builds the tick paths once.
 * onDraw rotates the canvas for the ticks and arrow, but places each label by a polar offset.
 * onMeasure must run before the first draw.
 */
package com.belritro.baibian.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.belritro.baibian.android.R;

public class CompassView extends BaseCompassView{
	
	private float degreeRatio=0.4f;			//外圈显示度数刻度的圆的半径
	private float directionRatio=0.25f;		//方向字符文字的显示圆的半径
	private float outerTickRatio=0.35f;		//外圈刻度圆的半径
	private float innerTickRatio=0.3f;		//内圈刻度圆的半径
	private float crossRatio=0.13f;			//十字刻度的半轴
	
	private float degreeRadius;
	private float directionRadius;
	private float outerTickRadius;
	private float innerTickRadius;
	private float crossHalfLength;
	
	private String directionNames[]=new String[4];
	
	private Paint paint;
	private Rect textBounds;
	private float degreeTextSize;
	private float directionTextSize;
	private float arrowSize;
	
	private Point labelPoint;
	private Point tickPoint;
	private Path arrowPath;
	private Path minorTickPath;					//短的刻度线，每2 度一条
	private Path majorTickPath;					//长的刻度线，每30度一条
	
	private boolean xfermodeEnabled=true;
	private PorterDuffXfermode clearXfermode=new PorterDuffXfermode(PorterDuff.Mode.XOR);
	
	public CompassView(Context context){
		this(context,null);
	}
	
	public CompassView(Context context, AttributeSet paramAttributeSet) {
		this(context, paramAttributeSet,0);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public CompassView(Context context, AttributeSet paramAttributeSet,
			int paramInt) {
		super(context, paramAttributeSet, paramInt);
		center=new Point();
		labelPoint=new Point();
		tickPoint=new Point();
		arrowPath=new Path();
		minorTickPath=new Path();
		majorTickPath=new Path();
		
		paint=new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		
		textBounds=new Rect();
		directionNames[0]=context.getString(R.string.north);
		directionNames[1]=context.getString(R.string.east);
		directionNames[2]=context.getString(R.string.south);
		directionNames[3]=context.getString(R.string.west);
		
		degreeTextSize=context.getResources().getDimension(R.dimen.compass_view_degree_string_size);
		directionTextSize=context.getResources().getDimension(R.dimen.compass_view_direction_string_size);
		arrowSize=context.getResources().getDimension(R.dimen.compass_view_arrow_size);
		
		// A software layer holds onDraw's output, including the XOR-mode marker drawn below.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){		//声明使用软件加速
			setLayerType(View.LAYER_TYPE_SOFTWARE,null);
		}
	}
	
	/**
	 * Polar to screen coordinates around center, with y growing downward; each product is
	 * truncated to int before the center is added. For example, radius 100 at 0 radians from
	 * (200,200) gives (300,200).
	 */
	private static Point offsetPoint(Point center, double angleRadians,
			double radius) {
		Point point = new Point();
		point.x = (int) (radius * Math.cos(angleRadians)) + center.x;
		point.y = (int) (radius * Math.sin(angleRadians)) + center.y;
		return point;
	}
	
	//把方位角换算成屏幕坐标系下的弧度（0度指向正上方）
	private static double screenAngleRadians(float azimuth) {
		// Both branches give azimuth minus 90 modulo 360. For example, 0 maps to -90, straight up
		// because screen y points down. 300 maps to -150, the same direction as 210.
		return Math.toRadians((azimuth >= 0.0F) && (azimuth <= 270.0F) ? azimuth - 90.0F : azimuth - 450.0F);
	}
	
	@Override
	public void onDraw(Canvas canvas){
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(1.0f);
		// The tick paths surround center, so rotating about center turns the ring by angle;
		// restore undoes this before the labels are drawn.
		canvas.save();
		canvas.rotate(angle,center.x,center.y);
		canvas.drawPath(minorTickPath, paint);
		paint.setStrokeWidth(3.0f);
		canvas.drawPath(majorTickPath,paint);
		canvas.restore();
		
		paint.setStyle(Paint.Style.FILL);
		// Twelve labels sit 30 degrees apart. Every third one (0, 90, 180, 270) also gets a name,
		// and i/3 picks north, east, south or west.
		for(int i=0;i<12;i++){
			double radians=screenAngleRadians(this.angle+i*30);
			paint.setTextSize(degreeTextSize);
			paint.getTextBounds(String.valueOf(i*30),0,String.valueOf(i*30).length(),textBounds);
			labelPoint=offsetPoint(center,radians,degreeRadius);
			// drawText takes the baseline's left end, so shifting by half the bounds centers the
			// text on labelPoint.
			canvas.drawText(String.valueOf(i*30), labelPoint.x-textBounds.width()/2,labelPoint.y+textBounds.height()/2,paint);
			if(i==0||i%3==0){
				paint.setTextSize(directionTextSize);
				paint.getTextBounds(directionNames[i/3],0,directionNames[i/3].length(),textBounds);
				labelPoint=offsetPoint(center,radians,directionRadius);
				canvas.drawText(directionNames[i/3], labelPoint.x-textBounds.width()/2,labelPoint.y+textBounds.height()/2,paint);
			}
		}
		paint.setStrokeWidth(1.0f);
		canvas.drawLine(center.x-crossHalfLength, center.y,center.x+crossHalfLength, center.y,paint);
		canvas.drawLine(center.x, center.y-crossHalfLength,center.x, center.y+crossHalfLength,paint);
		
		// A fixed 6 px stroke runs from innerTickRadius outward by crossHalfLength. In XOR mode,
		// opaque pixels it overlaps are cleared instead of painted.
		if(xfermodeEnabled){
		  paint.setXfermode(clearXfermode);
		}
		paint.setStrokeWidth(6.0f);
		canvas.drawLine(center.x, center.y-innerTickRadius,center.x, center.y-innerTickRadius-crossHalfLength,paint);
		// The paint is shared, so the mode must be reset before the arrow is drawn.
		if(xfermodeEnabled){
			paint.setXfermode(null);
		}
		
		//Draw compass arrow
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.RED);
		canvas.save();
		canvas.rotate(this.angle,center.x,center.y);
		arrowPath.reset();
		// The triangle is 2*arrowSize wide, its base 2 px outside the outer tick circle and its
		// tip 2*arrowSize beyond that circle.
		arrowPath.moveTo(center.x-this.arrowSize, center.y-this.outerTickRadius-2.0f);
		arrowPath.lineTo(center.x+this.arrowSize, center.y-this.outerTickRadius-2.0f);
		arrowPath.lineTo(center.x, center.y-this.outerTickRadius-this.arrowSize*2);
		canvas.drawPath(arrowPath,paint);
		canvas.restore();
	}
	
	@Override
	public void onMeasure(int paramInt1,int paramInt2){
		super.onMeasure(paramInt1,paramInt2);
		// The shorter side keeps every circle inside the view; 600x400 gives degreeRadius 160 and
		// crossHalfLength 52.
		if(viewWidth>this.viewHeight){
			this.degreeRadius=this.viewHeight*degreeRatio;
			this.directionRadius=this.viewHeight*directionRatio;
			this.outerTickRadius=this.viewHeight*outerTickRatio;
			this.innerTickRadius=this.viewHeight*innerTickRatio;
			this.crossHalfLength=this.viewHeight*crossRatio;
		}else{
			this.degreeRadius=this.viewWidth*degreeRatio;
			this.directionRadius=this.viewWidth*directionRatio;
			this.outerTickRadius=this.viewWidth*outerTickRatio;
			this.innerTickRadius=this.viewWidth*innerTickRatio;
			this.crossHalfLength=this.viewWidth*crossRatio;
		}
		// Paths are filled only while empty, so later size changes keep the first radii and
		// center.
		if(minorTickPath.isEmpty()){
			for(int i=0;i<360;i+=2){
				double radians=screenAngleRadians(this.angle+i);
				labelPoint=offsetPoint(center,radians,outerTickRadius);
				tickPoint=offsetPoint(center,radians,innerTickRadius);
				// The 12 multiples of 30 go to the major path; the other 168 two-degree steps go
				// to the minor path.
				if(i%30==0){
					majorTickPath.moveTo(labelPoint.x, labelPoint.y);
					majorTickPath.lineTo(tickPoint.x, tickPoint.y);
				}else{
					minorTickPath.moveTo(labelPoint.x, labelPoint.y);
					minorTickPath.lineTo(tickPoint.x, tickPoint.y);
				}
					
			}
		}
			
	}
	
}
