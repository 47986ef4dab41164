/*
 * Robolectric tests that put a DismissLayer in a live activity, focus it and send key events. They
 * check that a back press dismisses a plain ad exactly once, that a frame ad with no frame view
 * stays visible, and that other keys are left unconsumed.
 */
package com.dorvero.android.ads.common.ui.dismiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DismissLayerTest {
	/**
	 * Counts willDismissAd calls; JUnit creates a new test instance per test, so each test starts
	 * at 0.
	 */
	private int dismissed;

	private DismissLayer show(final boolean frameAd) {
		Activity activity = Robolectric.setupActivity(Activity.class);
		Button closeButton = new Button(activity);
		DismissLayer.Ad ad = new DismissLayer.Ad() {
			@Override
			public boolean isFrameAd() {
				return frameAd;
			}

			@Override
			public void willDismissAd() {
				dismissed++;
			}
		};
		// The README's example, as written:
		DismissLayer layer = new DismissLayer(activity, ad, null, closeButton);
		activity.setContentView(layer);
		// Without focus the layer's key listener gets nothing from dispatches through the
		// activity.
		layer.requestFocus();
		// Drains queued main-looper work so the content view and focus are settled before any key
		// is sent.
		shadowOf(Looper.getMainLooper()).idle();
		return layer;
	}

	private boolean press(DismissLayer layer, int action, int keyCode) {
		// Dispatches through the activity, so the event takes the window's normal path to the
		// focused view; the result says whether something consumed it.
		return ((Activity) layer.getContext()).dispatchKeyEvent(new KeyEvent(action, keyCode));
	}

	@Test
	public void backDismissesAdOnce() {
		DismissLayer layer = show(false);
		// Only ACTION_DOWN of back dismisses, and true shows the event was consumed.
		assertTrue(press(layer, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, dismissed);
		assertEquals(View.GONE, layer.getVisibility());
	}

	@Test
	public void frameAdWithoutFrameViewStays() {
		DismissLayer layer = show(true);
		press(layer, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertEquals(0, dismissed);
		assertEquals(View.VISIBLE, layer.getVisibility());
	}

	@Test
	public void otherKeysPassThrough() {
		DismissLayer layer = show(false);
		// These go straight to the layer: false for ENTER and for back on ACTION_UP means its
		// listener left them unhandled.
		assertFalse(layer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
		assertFalse(layer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertEquals(0, dismissed);
	}
}
