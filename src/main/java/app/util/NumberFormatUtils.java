/*
 * Converts money strings between cents and yuan, masks phone numbers, formats distances, and maps
 * a level to star, diamond or crown icon resource IDs. Each parsing method catches any failure and
 * returns its default: "0", 0.0, "--" or null.
 */
package app.util;

import android.text.TextUtils;

import com.gallabex.client.R;

/**
 * 数字の表記
 *
 */
public class NumberFormatUtils {

	/** 分(整数)から圓(整数)へ */
	public static String toYuanFromCents(String cents) {
		String w = "0";
		try {
			// Integer division drops the fraction: "1999" gives "19"; "19.5" fails to parse and
			// gives "0".
			w = String.valueOf(Integer.parseInt(cents) / 100);
		} catch (Exception e) {
		}
		return w;
	}

	/** 圓から分へ */
	public static String toCentsFromYuan(String yuan) {
		String w = "0";
		try {
			double money = Double.parseDouble(yuan);
			// Returns a double's text, so "12.5" gives "1250.0".
			w = String.valueOf(money * 100);
		} catch (Exception e) {
		}
		return w;
	}

	/** 分から圓へ */
	public static double toYuan(String cents) {
		double money = 0.00;
		try {
			money = Double.parseDouble(cents);
			// Keeps the fraction: "1999" gives 19.99.
			money = money / 100;
		} catch (Exception e) {
		}
		return money;
	}

	/** phone number to *** */
	public static String maskPhoneNumber(String number) {
		// Keeps all but the last six characters, puts *** over the next three and keeps the last
		// three: 12345678901 becomes 12345***901. Six characters or fewer come back unchanged.
		if (number.length() > 6) {
			String s = number.substring(number.length() - 3, number.length());
			StringBuffer sb = new StringBuffer();
			sb.append(number.substring(0, number.length() - 6)).append("***")
					.append(number.substring(number.length() - 3, number.length()));
			number = sb.toString();
		}
		return number;
	}

	/** Under 1 km, show m , or show km *** */
	public static String formatDistance(String distance) {
		String w = "--";
		try {
			int dis = Integer.parseInt(distance);
			// Rounds meters down to a 100 m step and then adds one step: 250 gives 3 and 300米, and
			// 1234 gives 13 and 1.3km.
			dis = dis / 100;
			dis = dis + 1;
			if (dis < 10) {
				w = dis * 100 + "米";
			} else {
				w = dis / 10 + "." + dis % 10 + "km";
			}
		} catch (Exception e) {
		}
		return w;
	}

	/**
	 * 返回等级图标
	 */
	public static int[] levelIconIds(String level) {
		// Empty, zero, negative or unparsable levels give null.
		if (TextUtils.isEmpty(level))
			return null;

		try {
			int lv = Integer.parseInt(level);

			// Tiers run from 1-2 one star up to 15-19 five stars, then 20-49 one diamond up to
			// 401-800 five diamonds, then 801-1300 one crown up to above 3400 five crowns; the
			// icon count rises by one per tier.
			if (lv <= 0)
				return null;
			else if (lv >= 1 && lv <= 2)
				return new int[] { R.drawable.level_icon_star };
			else if (lv <= 5)
				return new int[] { R.drawable.level_icon_star, R.drawable.level_icon_star };
			else if (lv <= 9)
				return new int[] { R.drawable.level_icon_star, R.drawable.level_icon_star, R.drawable.level_icon_star };
			else if (lv <= 14)
				return new int[] { R.drawable.level_icon_star, R.drawable.level_icon_star, R.drawable.level_icon_star,
						R.drawable.level_icon_star };
			else if (lv <= 19)
				return new int[] { R.drawable.level_icon_star, R.drawable.level_icon_star, R.drawable.level_icon_star,
						R.drawable.level_icon_star, R.drawable.level_icon_star };
			else if (lv <= 49)
				return new int[] { R.drawable.level_icon_diamond };
			else if (lv <= 100)
				return new int[] { R.drawable.level_icon_diamond, R.drawable.level_icon_diamond };
			else if (lv <= 200)
				return new int[] { R.drawable.level_icon_diamond, R.drawable.level_icon_diamond,
						R.drawable.level_icon_diamond };
			else if (lv <= 400)
				return new int[] { R.drawable.level_icon_diamond, R.drawable.level_icon_diamond,
						R.drawable.level_icon_diamond, R.drawable.level_icon_diamond };
			else if (lv <= 800)
				return new int[] { R.drawable.level_icon_diamond, R.drawable.level_icon_diamond,
						R.drawable.level_icon_diamond, R.drawable.level_icon_diamond, R.drawable.level_icon_diamond };

			else if (lv <= 1300)
				return new int[] { R.drawable.level_icon_crown };
			else if (lv <= 1900)
				return new int[] { R.drawable.level_icon_crown, R.drawable.level_icon_crown };
			else if (lv <= 2600)
				return new int[] { R.drawable.level_icon_crown, R.drawable.level_icon_crown,
						R.drawable.level_icon_crown };
			else if (lv <= 3400)
				return new int[] { R.drawable.level_icon_crown, R.drawable.level_icon_crown,
						R.drawable.level_icon_crown, R.drawable.level_icon_crown };
			else
				return new int[] { R.drawable.level_icon_crown, R.drawable.level_icon_crown,
						R.drawable.level_icon_crown, R.drawable.level_icon_crown, R.drawable.level_icon_crown };
		} catch (Exception e) {
		}

		return null;
	}
}
