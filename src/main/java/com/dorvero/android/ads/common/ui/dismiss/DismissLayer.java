/*
 * Wraps an ad in a focusable frame whose key events go to a DismissKeyListener built around this
 * layer; hide flags the layer as dismissing and drops it from layout.
 */
package com.dorvero.android.ads.common.ui.dismiss;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The layer an ad shows over itself; the back key on it dismisses the ad through
 * DismissKeyListener.
 */
public class DismissLayer extends FrameLayout {
	/** The ad that the library's caller hands in. */
	public interface Ad {
		boolean isFrameAd();

		void willDismissAd();
	}

	final Ad ad;
	final View frameView;
	final View closeView;
	boolean dismissing;

	/** frameView may be null. */
	public DismissLayer(Context context, Ad ad, View frameView, View closeView) {
		super(context);
		this.ad = ad;
		this.frameView = frameView;
		this.closeView = closeView;
		// A view receives key events only while it has focus, and on touch screens only views
		// focusable in touch mode can keep focus.
		setFocusable(true);
		setFocusableInTouchMode(true);
		setOnKeyListener(new DismissKeyListener(this));
	}

	void hide() {
		dismissing = true;
		setVisibility(View.GONE);
	}
}
