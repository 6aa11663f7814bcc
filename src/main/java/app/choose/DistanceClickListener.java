/*
 * Stores a tapped second-list row's position as the popup's distanceIndex, then redraws the list
 * so only that row shows its mark.
 */
package app.choose;

import android.view.View;

class DistanceClickListener implements View.OnClickListener {
			final AreaChoosePopup.DistanceAdapter adapter;
			private final int position;

			DistanceClickListener(AreaChoosePopup.DistanceAdapter adapter, int position) {
				this.adapter = adapter;
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				adapter.area.distanceIndex = position;
				adapter.notifyDataSetChanged();
			}
		}
