/*
 * Sizes an ImageView from its drawable's aspect ratio during measurement. The constructor reads,
 * once, which axes are anchored, an optional ancestor id and two ratios from XML attributes.
 * onMeasure first takes the space the parent offers minus padding and may cap it at a fraction of
 * that ancestor's size. It then turns the drawable's intrinsic size into EXACTLY specs for the
 * anchored axes. Without a drawable, without an anchor bit or without a usable intrinsic size, it
 * falls back to ImageView's own measurement.
 */
package com.mivorio.dev721458.app782728;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

	private final boolean widthAnchored;
	
	private final boolean heightAnchored;
	
	/**
	 * -1 when the attribute is absent, which turns off the ancestor cap in onMeasure.
	 */
	private final int parentViewId;
	
	/**
	 * Fractions of the ancestor's width and height used as caps. Both default to 1.0, and the cap
	 * is applied only when at least one of them differs from 1.0.
	 */
	private final double widthRatio;
	
	private final double heightRatio;
	
	public AspectRatioImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
		
		// The anchor attribute is a bit set: bit 1 anchors width and bit 2 anchors height. Both
		// bits may be set together.
		this.widthAnchored = (styles.getInt(R.styleable.AspectRatioImageView_anchor, 0) & 1) == 1;
		this.heightAnchored = (styles.getInt(R.styleable.AspectRatioImageView_anchor, 0) & 2) == 2;
		
		this.parentViewId = styles.getResourceId(R.styleable.AspectRatioImageView_parentViewId, -1);
		
		this.widthRatio = styles.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
		this.heightRatio = styles.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
		
		// The TypedArray must not be read after recycle, so every attribute is copied into a final
		// field first.
		styles.recycle();
	}	
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		int paddingWidth = getPaddingLeft() + getPaddingRight();
		int paddingHeight = getPaddingTop() + getPaddingBottom();
		
		// The space left for the drawable itself. Padding is added back when the exact specs are
		// built.
		double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingWidth;
		double maxHeight =  MeasureSpec.getSize(heightMeasureSpec) - paddingHeight;
		
		// Limit the available size to a ratio of the size of the ancestor with the configured id
		if (this.parentViewId != -1 && (this.widthRatio != 1.0 || this.heightRatio != 1.0)) {
			// Walks up the view tree until an ancestor with parentViewId is found or the next
			// parent is not a View.
			View parent = (View)getParent();
			
			while (parent != null) {
				if (parent.getId() == this.parentViewId) {
					ViewGroup.LayoutParams parentLayoutParams = parent.getLayoutParams();
					
					if (parentLayoutParams != null) {
						// A positive explicit layout size wins over the measured size.
						// MATCH_PARENT and WRAP_CONTENT are negative, so they use the measured
						// size, e.g. measured 1000, widthRatio 0.5, padding 20 gives a cap of 480.
						double parentWidth = parentLayoutParams.width > 0
								? parentLayoutParams.width
								: parent.getMeasuredWidth();
						parentWidth = (parentWidth * widthRatio) - paddingWidth;
						
						double parentHeight = parentLayoutParams.height > 0
								? parentLayoutParams.height
								: parent.getMeasuredHeight();
						parentHeight = (parentHeight * heightRatio) - paddingHeight;
						
						// The cap can only shrink the space and is ignored when it is not
						// positive.
						if (parentWidth > 0 && maxWidth > parentWidth) {
							maxWidth = parentWidth;
						}
						
						if (parentHeight > 0 && maxHeight > parentHeight) {
							maxHeight = parentHeight;
						}
					}
					
					// Only the nearest ancestor with the id is used.
					break;
				}
				
				parent = parent.getParent() instanceof View ? (View)parent.getParent() : null;
			}
		}
			
		Drawable drawable = getDrawable();
		
		if (drawable != null) {
			if (this.widthAnchored && this.heightAnchored) {
				double dWidth = drawable.getIntrinsicWidth();
			    double dHeight = drawable.getIntrinsicHeight();
			    
			    if (dWidth > 0 && dHeight > 0) {
				    // Both anchored: the drawable is fitted inside the box at the smaller scale.
				    // Math.abs keeps the scale non-negative when padding exceeds the spec size.
				    // For example, a 200x100 drawable in 400x400 gives scales 2 and 4, so 2 and a
				    // 400x200 result plus padding.
				    final double widthScaling = Math.abs(maxWidth / dWidth);
				    final double heightScaling = Math.abs(maxHeight / dHeight);
				    
				    double scaling = Math.min(widthScaling, heightScaling);
				    
						// Adding 0.5 before the int cast rounds to the nearest pixel.
						int newWidthSpec = MeasureSpec.makeMeasureSpec(paddingWidth + (int)(dWidth * scaling + 0.5), MeasureSpec.EXACTLY);
						int newHeightSpec = MeasureSpec.makeMeasureSpec(paddingHeight + (int)(dHeight * scaling + 0.5), MeasureSpec.EXACTLY);
				    
			        super.onMeasure(newWidthSpec, newHeightSpec);
			        return;
			    }
			    else {
			        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			        return;
			    }
			}
			else if (this.widthAnchored) {
                double dWidth = drawable.getIntrinsicWidth();
			    double dHeight = drawable.getIntrinsicHeight();
                
                if (dWidth > 0) {
                   // Only width anchored: the incoming width spec is kept, and the height follows
                   // the ratio, e.g. maxWidth 300 with a 400x200 drawable gives 150 plus padding.
                   int newHeightSpec = MeasureSpec.makeMeasureSpec(paddingHeight + (int)(0.5 + maxWidth * dHeight / dWidth), MeasureSpec.EXACTLY);
                   super.onMeasure(widthMeasureSpec, newHeightSpec);
                   return;
                }
                else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
			}
			else if (this.heightAnchored) {
                double dWidth = drawable.getIntrinsicWidth();
                double dHeight = drawable.getIntrinsicHeight();
                
                if (dHeight > 0) {
                   // Height anchored mirrors the width case: maxHeight 300 with a 400x200 drawable
                   // gives a width of 600 plus padding.
                   int newWidthSpec = MeasureSpec.makeMeasureSpec(paddingWidth + (int)(0.5 + maxHeight * dWidth / dHeight), MeasureSpec.EXACTLY);
                   super.onMeasure(newWidthSpec, heightMeasureSpec);
                   return;
                }
                else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
			}
			else { 
                // No anchor bit set, so the size is left to ImageView.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
			}
		}
		else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
