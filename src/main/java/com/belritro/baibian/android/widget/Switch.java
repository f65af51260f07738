/*
 * Draws an on/off switch to the right of the button's text: a track drawable with a sliding thumb
 * that carries the on or off label. onMeasure sizes the track and thumb from the wider label,
 * onLayout places the track by vertical gravity and snaps the thumb to the checked state, and
 * onDraw paints from those cached bounds. Dragging moves the thumb; on release, fling velocity or
 * the thumb's side of the midpoint picks the new state.
 */
package com.belritro.baibian.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import com.belritro.baibian.android.R;
import com.belritro.baibian.android.StyleableIds;

public class Switch extends CompoundButton {

	/**
	 * onMeasure, onDraw and the touch hit test use both drawables without a null check.
	 */
	private Drawable thumbDrawable;
	private Drawable trackDrawable;

	private int thumbTextPadding;
	/**
	 * Space on each side of a label: counted twice in thumbWidth and four times in the track
	 * width.
	 */
	private int switchPadding;
	private int switchBottom;
	private int switchRight;
	private int switchTop;
	private int switchLeft;
	private int switchHeight;
	private int switchWidth;
	/**
	 * Widest label plus two switchPadding, excluding the thumb drawable's own padding.
	 */
	private int thumbWidth;
	private int minFlingVelocity;

	/**
	 * Moves from IDLE to DOWN when a press hits the thumb, from DOWN to DRAGGING past touchSlop,
	 * and back to IDLE on up or cancel.
	 */
	private int touchMode;

	private int touchSlop;

	private CharSequence textOn;
	private CharSequence textOff;
	private ColorStateList textColors;

	/**
	 * Built on the first onMeasure and reused by every later measure and draw.
	 */
	private Layout onLayout;

	private Layout offLayout;

	@SuppressLint("Recycle")
	private VelocityTracker velocityTracker;

	private int minWidth;

	/**
	 * Scratch rect for getPadding; each call overwrites it, so read its values before the next
	 * call.
	 */
	private final Rect tempPadding;

	private final static int TOUCH_MODE_IDLE = 0;
	private final static int TOUCH_MODE_DOWN = 1;
	private final static int TOUCH_MODE_DRAGGING = 2;

	/**
	 * Thumb offset in pixels from the inner track edge: 0 is off, getThumbTravel() is on.
	 */
	private float thumbPosition;

	private float downX;
	private float downY;

	private TextPaint textPaint;

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.switchStyle);
		velocityTracker = VelocityTracker.obtain();
		tempPadding = new Rect();
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.density = getResources().getDisplayMetrics().density;

		// Indices 0..7 below are positions in StyleableIds.attrsSwitch, so reordering that array
		// changes what each read returns.
		TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.attrsSwitch, R.attr.switchStyle, 0);

		thumbDrawable = array.getDrawable(0);

		trackDrawable = array.getDrawable(1);

		textOn = array.getText(2);
		textOff = array.getText(3);

		switchPadding = array.getDimensionPixelSize(4, 0);
		minWidth = array.getDimensionPixelSize(6, 0);
		thumbTextPadding = array.getDimensionPixelSize(7, 0);
		// Resource id 0 means no text appearance, which leaves textColors null and the paint at
		// its default color and size.
		final int appearance = array.getResourceId(5, 0);

		if (appearance != 0) {
			TypedArray appearanceArray = context.obtainStyledAttributes(appearance, StyleableIds.attrsTextAppearance);

			ColorStateList colors = appearanceArray.getColorStateList(3);
			if (colors != null) {
				textColors = colors;
			} else {
				textColors = getTextColors();
			}

			int size = appearanceArray.getDimensionPixelSize(0, 0);
			if (size != 0 && size != textPaint.getTextSize()) {
				textPaint.setTextSize(size);
				requestLayout();
			}

			final int typefaceIndex = appearanceArray.getInt(1, -1);
			final int styleIndex = appearanceArray.getInt(2, -1);
			Typeface tf = null;
			// Values 1 to 3 pick a family; any other value leaves tf null for the default family.
			switch (typefaceIndex) {
			case 1:
				tf = Typeface.SANS_SERIF;
				break;
			case 2:
				tf = Typeface.SERIF;
				break;
			case 3:
				tf = Typeface.MONOSPACE;
				break;
			}
			if (styleIndex > 0) {
				Typeface style = (tf == null) ? Typeface.defaultFromStyle(styleIndex) : Typeface.create(tf, styleIndex);
				setTypefaceInternal(style);
				final int typefaceStyle = style != null ? style.getStyle() : 0;
				// Fakes the requested style bits the typeface lacks: style 3 on a bold-only face
				// gives need 2, so only the italic skew applies.
				final int need = styleIndex & ~typefaceStyle;
				textPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
				textPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
			} else {
				textPaint.setFakeBoldText(false);
				textPaint.setTextSkewX(0);
				setTypefaceInternal(tf);
			}

			appearanceArray.recycle();
		}

		array.recycle();

		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		refreshDrawableState();
		setChecked(isChecked());
		setClickable(true);
	}

	// 生成文字布局
	private Layout makeLayout(CharSequence text) {
		// The width is the text's desired width rounded up, so the label stays on one line and its
		// layout width sets the sizes.
		return new StaticLayout(text, textPaint, (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)),
				Layout.Alignment.ALIGN_NORMAL, 1.f, 0, true);
	}

	private void setTypefaceInternal(Typeface tf) {
		if (textPaint.getTypeface() != tf) {
			textPaint.setTypeface(tf);
			requestLayout();
			invalidate();
		}
	}

	// 滑块是否超过中点
	private boolean isThumbPastMidpoint() {
		// Integer halving: a travel of 61 gives 30, and a thumb at 30 already counts as past.
		return thumbPosition >= (getThumbTravel() / 2);
	}

	// 获得可移动的宽度
	private int getThumbTravel() {
		// Without a track there is no travel; otherwise, for example, 120 - 50 - 5 - 5 = 60.
		int travel = 0;
		if (trackDrawable == null) {
			return travel;
		}
		trackDrawable.getPadding(tempPadding);
		travel = switchWidth - thumbWidth - tempPadding.left - tempPadding.right;
		return travel;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		final int[] myDrawableState = getDrawableState();

		// Set the state of the Drawable
		// Drawable may be null when checked state is set from XML, from super
		// constructor
		if (thumbDrawable != null) {
			thumbDrawable.setState(myDrawableState);
		}
		if (trackDrawable != null) {
			trackDrawable.setState(myDrawableState);
		}

		invalidate();
	}

	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	@Override
	public int getCompoundPaddingRight() {
		// Reserves the track width to the right of the text, so TextView lays the text out beside
		// the switch.
		int padding = super.getCompoundPaddingRight() + switchWidth;
		if (!TextUtils.isEmpty(getText())) {
			padding += thumbTextPadding;
		}
		return padding;
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Leaves one extra slot for the checked state merged below, which lets state-list
		// drawables show the checked look.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final int switchLeft = this.switchLeft;
		final int switchTop = this.switchTop;
		final int switchRight = this.switchRight;
		final int switchBottom = this.switchBottom;

		trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
		trackDrawable.draw(canvas);

		canvas.save();

		trackDrawable.getPadding(tempPadding);
		final int switchInnerLeft = switchLeft + tempPadding.left;
		final int switchInnerTop = switchTop + tempPadding.top;
		final int switchInnerRight = switchRight - tempPadding.right;
		final int switchInnerBottom = switchBottom - tempPadding.bottom;
		// Clips sideways to the inner track but keeps the full height, so the thumb is cut only at
		// the track's side padding.
		canvas.clipRect(switchInnerLeft, switchTop, switchInnerRight, switchBottom);

		thumbDrawable.getPadding(tempPadding);
		final int thumbPos = (int) (thumbPosition + 0.5f);
		// Widens the thumb by the thumb drawable's padding so that its content spans thumbWidth
		// from the inner left edge plus thumbPos.
		final int thumbLeft = switchInnerLeft - tempPadding.left + thumbPos;
		final int thumbRight = switchInnerLeft + thumbPos + thumbWidth + tempPadding.right;

		thumbDrawable.setBounds(thumbLeft, switchTop, thumbRight, switchBottom);
		thumbDrawable.draw(canvas);

		if (textColors != null) {
			textPaint.setColor(textColors.getColorForState(getDrawableState(), textColors.getDefaultColor()));
		}
		textPaint.drawableState = getDrawableState();

		// The label follows the thumb position, not the checked state, so it flips mid-drag once
		// the thumb passes the middle.
		final Layout switchText = isThumbPastMidpoint() ? onLayout : offLayout;
		// Centers the label on the thumb: a thumb from 10 to 70 and a 40-pixel label give x = 40 -
		// 20 = 20.
		canvas.translate((thumbLeft + thumbRight) / 2 - switchText.getWidth() / 2, (switchInnerTop + switchInnerBottom)
				/ 2 - switchText.getHeight() / 2);
		switchText.draw(canvas);

		canvas.restore();

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		thumbPosition = isChecked() ? getThumbTravel() : 0;

		int switchRight = getWidth() - getPaddingRight();
		final int switchLeft = switchRight - switchWidth;
		int switchTop = 0;
		int switchBottom = 0;

		// Only vertical gravity counts; center with padding 10 and 10, height 100 and switchHeight
		// 40 gives top 50 - 20 = 30.
		switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
		case Gravity.CENTER_VERTICAL:
			switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2 - switchHeight / 2;
			switchBottom = switchTop + switchHeight;
			break;
		case Gravity.BOTTOM:
			switchBottom = getHeight() - getPaddingBottom();
			switchTop = switchBottom - switchHeight;
			break;
		default:
		case Gravity.TOP:
			switchTop = getPaddingTop();
			switchBottom = switchTop + switchHeight;
			break;
		}

		this.switchLeft = switchLeft;
		this.switchTop = switchTop;
		this.switchBottom = switchBottom;
		this.switchRight = switchRight;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (this.onLayout == null) {
			this.onLayout = makeLayout(textOn);
		}

		if (this.offLayout == null) {
			this.offLayout = makeLayout(textOff);
		}

		trackDrawable.getPadding(tempPadding);

		final int maxTextWidth = Math.max(onLayout.getWidth(), offLayout.getWidth());
		// Two padded labels side by side plus track padding: labels 30 and 40, padding 5, and
		// track padding 4 and 4 give 108, unless minWidth is larger.
		final int switchWidth = Math.max(minWidth, maxTextWidth * 2 + switchPadding * 4 + tempPadding.left
				+ tempPadding.right);
		final int switchHeight = trackDrawable.getIntrinsicHeight();

		thumbWidth = maxTextWidth + switchPadding * 2;

		int measuredWidth = switchWidth;
		int measuredHeight = switchHeight;

		// Only AT_MOST shrinks the switch; EXACTLY and UNSPECIFIED keep the computed size.
		if (widthMode == MeasureSpec.AT_MOST) {
			measuredWidth = Math.min(widthSize, measuredWidth);
		}

		if (heightMode == MeasureSpec.AT_MOST) {
			measuredHeight = Math.min(heightSize, measuredHeight);
		}

		// The switch part keeps the size worked out here, stored before the TextView measure so
		// that getCompoundPaddingRight() reserves it beside the text.
		this.switchWidth = measuredWidth;
		this.switchHeight = measuredHeight;

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A view shorter than the switch part is raised to its height.
		if (getMeasuredHeight() < measuredHeight) {
			setMeasuredDimension(getMeasuredWidthAndState(), measuredHeight);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		velocityTracker.addMovement(event);
		final int action = event.getActionMasked();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			final float x = event.getX();
			final float y = event.getY();
			if (isEnabled()) {
				thumbDrawable.getPadding(tempPadding);
				// The hit box starts touchSlop left of the thumb, spans thumbWidth plus thumb
				// padding, and reaches touchSlop above and below the track.
				final int top = switchTop - touchSlop;
				final int left = switchLeft + (int) (thumbPosition + 0.5f) - touchSlop;
				final int right = left + thumbWidth + tempPadding.left + tempPadding.right + touchSlop;
				final int bottom = switchBottom + touchSlop;
				if (x > left && x < right && y > top && y < bottom) {
					touchMode = TOUCH_MODE_DOWN;
					downX = x;
					downY = y;
				}
			}
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			switch (touchMode) {
			case TOUCH_MODE_DOWN: {
				final float x = event.getX();
				final float y = event.getY();
				// Movement past touchSlop on either axis starts the drag and stops the parent from
				// intercepting the rest of the gesture.
				if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
					touchMode = TOUCH_MODE_DRAGGING;
					getParent().requestDisallowInterceptTouchEvent(true);
					downX = x;
					downY = y;
					return true;
				}
				break;
			}
			case TOUCH_MODE_DRAGGING: {
				final float x = event.getX();
				final float dx = x - downX;
				// Moves by the step since the last event, clamped to 0..travel.
				final float newPos = Math.max(0, Math.min(thumbPosition + dx, getThumbTravel()));
				if (newPos != thumbPosition) {
					thumbPosition = newPos;
					downX = x;
					invalidate();
				}
				return true;
			}
			}
			break;
		}

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			if (touchMode == TOUCH_MODE_DRAGGING) {
				touchMode = TOUCH_MODE_IDLE;
				// Only ACTION_UP while enabled commits; the copied cancel event ends the base
				// class's press handling without a click.
				final boolean commitChange = event.getAction() == MotionEvent.ACTION_UP && isEnabled();
				final MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();

				if (commitChange) {
					// Units of 1000 give pixels per second; a fast fling picks the state by
					// direction, with right meaning on.
					velocityTracker.computeCurrentVelocity(1000);
					final float xvel = velocityTracker.getXVelocity();
					boolean newState;
					if (Math.abs(xvel) > minFlingVelocity) {
						newState = xvel > 0;
					} else {
						newState = isThumbPastMidpoint();
					}

					setChecked(newState);
				} else {
					setChecked(isChecked());
				}
				return true;
			}
			// A gesture that never became a drag falls through to the base class, so a tap toggles
			// through the normal click.
			touchMode = TOUCH_MODE_IDLE;
			velocityTracker.clear();
			break;
		}
		}

		return super.onTouchEvent(event);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		thumbPosition = checked ? getThumbTravel() : 0;
		invalidate();
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		return super.verifyDrawable(who) || who == thumbDrawable || who == trackDrawable;
	}
}
