/*
 * Stores a tapped first-list row's position as the popup's sortIndex, then redraws the list so
 * only that row shows its mark.
 */
package app.choose;

import android.view.View;

class SortClickListener implements View.OnClickListener {
			final AreaChoosePopup.SortAdapter adapter;
			private final int position;

			SortClickListener(AreaChoosePopup.SortAdapter adapter, int position) {
				this.adapter = adapter;
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				adapter.area.sortIndex = position;
				adapter.notifyDataSetChanged();
			}
		}
