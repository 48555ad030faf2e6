/*
 * Chains AdRequestWrapper instances through per-index Step listeners. load starts index 0, and
 * each Step reports to take, which passes only results from the request at mCurrent, so late,
 * repeated or out-of-turn callbacks are dropped. A failure that counts starts the next index, and
 * the outer listener hears exactly one outcome.
 */
package com.mimeren.ads.mediation.request;

import android.content.Context;

import com.mimeren.ads.mediation.ad.MediationAdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the requests of one bean in order: the native ones (Facebook, MobPower, YeahMobi), or the
 * Facebook interstitial when the bean asks for one. A network that fails hands on to the next; the
 * listener hears one result: the first fill, or the last failure when none fills.
 */
public class AdRequestFactory {
	private final RequestListener mListener;
	private final Context mContext;
	private final AdBeanInfo mAdBeanInfo;
	private final List<AdRequestWrapper> mRequests = new ArrayList<>();
	/** The request whose result counts next; -1 once the listener has heard its result. */
	private int mCurrent;

	public AdRequestFactory(RequestListener listener, Context context, AdBeanInfo adBeanInfo) {
		mListener = listener;
		mContext = context;
		mAdBeanInfo = adBeanInfo;
		// Interstitial mode has a single request, so its failure is reported at once.
		if (adBeanInfo.mInterstitial) {
			mRequests.add(new FacebookInterstitialAdRequest());
		} else {
			// Native requests always run in this order.
			mRequests.add(new FacebookAdRequest());
			mRequests.add(new PowerAdRequest());
			mRequests.add(new YeahMobiAdRequest());
		}
	}

	public void load() {
		start(0);
	}

	private void start(int index) {
		// A new Step carries the index so that its callbacks can be matched against mCurrent.
		mRequests.get(index).load(mContext, mAdBeanInfo, new Step(index));
	}

	/**
	 * Whether a result of the request at index counts: only the running request's first one. A fill
	 * or the last request's failure ends the load; another failure moves on to the next request.
	 */
	private synchronized boolean take(int index, boolean filled) {
		// Drops a callback from a request the load has already moved past, and any callback after
		// the end.
		if (index != mCurrent) {
			return false;
		}
		// E.g. with three requests, a failure at 0 sets 1, a failure at 2 sets -1, and a fill at
		// any index sets -1.
		mCurrent = filled || index + 1 == mRequests.size() ? -1 : index + 1;
		return true;
	}

	private final class Step implements RequestListener {
		private final int mIndex;

		Step(int index) {
			mIndex = index;
		}

		@Override
		public void onSuccess(List<MediationAdItem> ads) {
			if (take(mIndex, true)) {
				mListener.onSuccess(ads);
			}
		}

		@Override
		public void onFailed(String message) {
			if (take(mIndex, false)) {
				if (mIndex + 1 < mRequests.size()) {
					// Runs after take has released its lock; the next request may answer within
					// this call and enter take again.
					start(mIndex + 1);
				} else {
					// Only the last network's message reaches the listener; the earlier messages
					// are dropped.
					mListener.onFailed(message);
				}
			}
		}

		@Override
		public void onInterstitialSuccess(InterstitialWrapper wrapper) {
			if (take(mIndex, true)) {
				mListener.onInterstitialSuccess(wrapper);
			}
		}
	}
}
