/*
 * Opens TechDetailActivity with the "tech_id" extra of the technician at the captured position;
 * the item is read from the adapter's list at click time, so it reflects whatever that index holds
 * when tapped.
 */
package gallery;

import app.shop.TechBrief;

import android.content.Intent;
import android.view.View;

import com.gallabex.client.module.tech.ui.TechDetailActivity;

class TechClickListener implements View.OnClickListener {
	private final int position;
	final RecommendGridAdapter adapter;

	TechClickListener(RecommendGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, TechDetailActivity.class);
		String techId = ((TechBrief) adapter.items.get(position)).techId;
		intent.putExtra("tech_id", techId);
		adapter.context.startActivity(intent);
	}
}
