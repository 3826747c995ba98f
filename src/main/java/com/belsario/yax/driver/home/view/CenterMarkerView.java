/*
 * Centres an inflated marker layout that holds a WaterRippleView, passes ripple settings and
 * start/stop on to that view, and can make the whole marker hop upward. The ripple view is looked
 * up once, in the three-argument constructor. Its setters do nothing when that view is null, but
 * stop does not check. Stopping is delayed by 500 ms, and a stop already waiting is replaced.
 */
package com.belsario.yax.driver.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.belsario.yax.driver.home.R;
import com.fenvivel.water.view.WaterRippleView;

public class CenterMarkerView extends RelativeLayout {
	WaterRippleView mCenterMarkerView = null;

	public CenterMarkerView(Context context) {
		this(context, null);
	}

	public CenterMarkerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CenterMarkerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		View layout = View.inflate(getContext(), R.layout.driver_center_marker, null);
		mCenterMarkerView = (WaterRippleView) layout.findViewById(R.id.mWaterRippleView);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(layout, params);


		// Field initialisers run right after super(), so the null at the field declaration is set
		// before this line and does not overwrite it. getChildAt(0) is the layout just added, so
		// the whole marker moves up by 100 pixels at most.
		animator = ObjectAnimator.ofFloat(getChildAt(0), "translationY", 0f, -100).setDuration(500);
		animator.setInterpolator(new Interpolator() {
			@Override
			public float getInterpolation(float input) {
				//简单的二次方程，y = -2x^2 + 2x
				double result;
				// Trace: input 0 gives 0 and input 0.5 gives 0.5. In the second branch 0.75 gives
				// 0.5 - sqrt(0.1875), about 0.067, and 1 gives 0. So the marker rises 50 pixels by
				// the midpoint and lands back at 0.
				if (input <= 0.5) {
					result = (0.5 - 2 * (0.5 - input) * (0.5 - input));
				} else {
					result = (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
				}
				return (float) result;
			}
		});
	}

	public void setRippleCount(int aRippleCount) {
		if (null != mCenterMarkerView) {
			mCenterMarkerView.setRippleCount(aRippleCount);
		}
	}
	ObjectAnimator animator  = null;
	public void doTranslateYByCode(){
		// Cancelling mid-hop lets the new start begin the hop from its first frame.
		if(animator.isRunning()) {
			animator.cancel();
		}
		animator.start();
	}
	public void setRippleSpacing(int aRippleSpacing) {
		if (null != mCenterMarkerView) {
			mCenterMarkerView.setRippleSpacing(aRippleSpacing);
		}
	}

	public void setWaveColor(int aWaveColor) {
		if (null != mCenterMarkerView) {
			mCenterMarkerView.setWaveColor(aWaveColor);
		}
	}

	public void setAutoRunning(boolean aAutoRunning) {
		if (null != mCenterMarkerView) {
			mCenterMarkerView.setAutoRunning(aAutoRunning);
		}
	}

	public void setAlpha(boolean aAlpha) {
		if (null != mCenterMarkerView) {
			mCenterMarkerView.setAlpha(aAlpha);
		}
	}

	public void setDelaye(int aDelaye) {
		if (null != mCenterMarkerView) {
			mCenterMarkerView.setDelaye(aDelaye);
		}
	}

	/**
	 * Always hops; start(boolean) makes the hop optional.
	 */
	public void start() {
		if (null != mCenterMarkerView) {
			doTranslateYByCode();
			mCenterMarkerView.start();
		}
	}

	public void start(boolean withTranslate) {
		if (null != mCenterMarkerView) {
			if(withTranslate) {
				doTranslateYByCode();
			}
			mCenterMarkerView.start();
		}
	}

	Runnable stopRunnable = new Runnable() {
		@Override
		public void run() {
			if (null != mCenterMarkerView) {
				mCenterMarkerView.stop();
			}
		}
	};
	/**
	 * The stop is posted on the ripple view. Removing a stop that is still waiting means repeated
	 * calls within 500 ms end in a single stop.
	 */
	public void stop() {

		mCenterMarkerView.removeCallbacks(stopRunnable);
		mCenterMarkerView.postDelayed(stopRunnable,500);
	}

}
