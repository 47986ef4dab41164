/*
 * On a back-key press, hides whichever of the layer's frame or close view is showing, telling the
 * ad it will be dismissed unless a dismissal is already under way.
 */
package com.dorvero.android.ads.common.ui.dismiss;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

final class DismissKeyListener implements View.OnKeyListener {
	private DismissLayer outer;

	DismissKeyListener(DismissLayer dismissLayer) {
		this.outer = dismissLayer;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean consumed = true;

		// The back key's press is consumed even when nothing is hidden
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Frame ads depend on frameView, which may be null; other ads check closeView.
			if (outer.ad.isFrameAd()) {
				if (outer.frameView != null
						&& outer.frameView.getVisibility() == View.VISIBLE) {
					if (!outer.dismissing)
						outer.ad.willDismissAd();
					outer.hide();
				}
			} else if (outer.closeView.getVisibility() == View.VISIBLE) {
				if (!outer.dismissing)
					outer.ad.willDismissAd();
				outer.hide();
			}

		} else {
			// Any other event, including the back key's release, is left to other handlers.
			Log.i("vmax", "dismiss");
			consumed = false;
		}

		return consumed;
	}
}
