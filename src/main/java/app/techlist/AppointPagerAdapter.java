/*
 * Supplies a pager with one CommentFragment per TITLES entry, each built from that entry and the
 * city id given to the constructor.
 */
package app.techlist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gallabex.client.module.appointment.ui.CommentFragment;

public class AppointPagerAdapter extends FragmentPagerAdapter {
	private String cityId;

	public AppointPagerAdapter(FragmentManager fm, String cityId) {
		super(fm);
		this.cityId = cityId;
	}

	/**
	 * getCount follows this array's length, so adding an entry adds a page; position 0 creates its
	 * fragment with "2".
	 */
	public static String[] TITLES = new String[] { "2", "3", "4" };

	@Override
	public Fragment getItem(int position) {
		return CommentFragment.newInstance(TITLES[position], cityId);
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

}
