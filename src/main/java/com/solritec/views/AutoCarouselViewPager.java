/*
 * Extends FixedViewPager so that it advances pages on a timer and wraps to the first page after
 * the last. startAutoPlay schedules a handler message; each time it fires, the pager moves one
 * page forward and the message reschedules itself with mDelayTime. Paging is skipped while
 * mAutoCarouse is false (after onPause or while a finger is on the pager) or while mCanCarouse is
 * false, but the timer keeps ticking. stopAutoPlay removes the pending message.
 */
package com.solritec.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

public class AutoCarouselViewPager extends FixedViewPager {
	private AutoCarouseHandler mAutoCarouseHandler;
	private boolean mCanCarouse = true;
	private boolean mAutoCarouse = true;
	/**
	 * Until startAutoPlay sets a real delay, a tick scheduled with this value would fire only in
	 * the far future.
	 */
	private long mDelayTime = Long.MAX_VALUE;

	public AutoCarouselViewPager(Context context) {
		this(context, null);
	}

	public AutoCarouselViewPager(Context context, AttributeSet set) {
		super(context, set);
		initView(context);
	}

	private void initView(Context context) {
		mAutoCarouseHandler = new AutoCarouseHandler(this);
	}

	public boolean startAutoPlay(long delayTime) {
		mDelayTime = delayTime;
		// Clearing pending messages first keeps repeated calls from stacking several timers, which
		// would page faster.
		mAutoCarouseHandler.removeMessages(0);
		mAutoCarouseHandler.sendEmptyMessageDelayed(0, mDelayTime);
		return mAutoCarouse;

	}

	public boolean stopAutoPlay() {
		mDelayTime = Long.MAX_VALUE;
		mAutoCarouseHandler.removeMessages(0);
		return mAutoCarouse;

	}

	public  boolean onResume() {
		mAutoCarouse = true;
		return true;
	}

	public boolean onPause() {
		mAutoCarouse = false;
		return false;
	}

	@Override
	protected void onFingerAttach() {
		super.onFingerAttach();
		mAutoCarouse = false;
	}

	@Override
	protected void onFingerDetach() {
		super.onFingerDetach();
		mAutoCarouse = true;
	}

	public void setCanCarouse(boolean enable) {
		this.mCanCarouse = enable;
	}

	private static final class AutoCarouseHandler extends Handler {

		/**
		 * A pending delayed message holds this handler, and the weak reference keeps that message
		 * from keeping the view alive.
		 */
		private final WeakReference<AutoCarouselViewPager> autoCarouselReference;

		public AutoCarouseHandler(AutoCarouselViewPager autoCarouselViewPager) {
			autoCarouselReference = new WeakReference<AutoCarouselViewPager>(autoCarouselViewPager);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			final AutoCarouselViewPager autoCarouselViewPager = autoCarouselReference.get();

			if (autoCarouselViewPager != null) {
				if (autoCarouselViewPager.mAutoCarouse && autoCarouselViewPager.mCanCarouse) {

					int carouse_index = autoCarouselViewPager.getCurrentItem() + 1;
					int carouse_total = autoCarouselViewPager.getAdapter().getCount();
					// This wraps around: with 3 pages and item 2 shown, the index becomes 3, and
					// since 3 >= 3 the pager returns to page 0.
					if (carouse_index >= carouse_total) {
						autoCarouselViewPager.setCurrentItem(0, true);
					} else {
						autoCarouselViewPager.setCurrentItem(carouse_index, true);

					}
				}

				sendEmptyMessageDelayed(0, autoCarouselViewPager.mDelayTime);

			}

		}
	}

}
