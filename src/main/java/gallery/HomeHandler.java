/*
 * Handles message 151 by treating msg.obj as an index into the adapter's items, adding one to that
 * item's numeric priseCount, marking it praised and redrawing the list; an empty count or a null
 * obj leaves everything unchanged.
 */
package gallery;

import app.shop.TechReviewDetail;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class HomeHandler extends Handler {
	final FloorAdapter adapter;
	
	HomeHandler(FloorAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 151:
			if (msg.obj != null) {
				int pos = (Integer)msg.obj;
				
				String priseCount = ((TechReviewDetail)adapter.items.get(pos)).priseCount;
				if (!TextUtils.isEmpty(priseCount)) {
					((TechReviewDetail)adapter.items.get(pos)).priseCount = String.valueOf(Integer.parseInt(priseCount) + 1);
					((TechReviewDetail)adapter.items.get(pos)).isPraise = "1";
					adapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}
}
