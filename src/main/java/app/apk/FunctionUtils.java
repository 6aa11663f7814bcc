/*
 * Static helpers for an Android app: device and network lookups, soft-keyboard control, request
 * parameter encoding, price formatting, bitmap downsampling, and conversion of Chinese characters
 * to initial letters. loadScaledBitmap reads the image bounds and passes them to
 * calculateInSampleSize and computeSampleSize to pick a sample size. loadCompressedBitmap picks a
 * sample size from the file length, then shrinks the decoded image through compressBitmapToSize
 * and scaleBitmap. toPinyinString and getPinyinInitial encode characters as GBK and pass non-ASCII
 * byte pairs to getInitialLetter, which searches the PINYIN_CODES and PINYIN_INITIALS tables.
 * scheduleToggleInput hands delayed keyboard toggles to ToggleInputTask on a Timer the caller
 * supplies.
 */
package app.apk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.List;
import java.util.Timer;

import org.apache.http.HttpException;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONStringer;

import app.log.LogTrace;

public final class FunctionUtils {
	static final String TAG = "FunctionUtils";
	/**
	 * Package whose version getAppVersionName reports, looked up by this fixed name rather than
	 * through the context's own package.
	 */
	public static final String PACKAGE_NAME = "com.mobile";
	static final String PLATFORM = "android";
	// GB2312 编码字节与区位码之间的偏移量
	static final int GB_CODE_OFFSET = 160;
	public static String CHANNEL = "安卓市场";
	public static String DEFAULT_VALUE = "0";
	private static String APP_KEY = "YOUR_APP_KEY";

	/**
	 * Encodes the bitmap as PNG in memory; PNG is lossless, so the quality argument of 100 has no
	 * effect.
	 */
	public static byte[] toPngBytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	// 使用反射动态获取类的字段
	public static Object getFieldValue(Object owner, String fieldName)
			throws IllegalAccessException, NoSuchFieldException {
		// Only the runtime class's own declared fields are searched, so an inherited field makes
		// getDeclaredField throw NoSuchFieldException.
		Class ownerClass = owner.getClass();

		Field[] fields = ownerClass.getDeclaredFields();

		// Logs every declared field name before the lookup, which helps when the requested name is
		// missing.
		for (Field f : fields)
			LogTrace.debug(TAG, f.getName());

		Field field = ownerClass.getDeclaredField(fieldName);
		// Lifts access checks so that private fields can be read too.
		field.setAccessible(true);

		return field.get(owner);
	}

	public static String getAppVersionName(Context context) {
		// Stays empty when the package is not installed, so callers get "" rather than null.
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(PACKAGE_NAME, 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogTrace.error("NameNotFoundException", e.getMessage());
		}

		return versionName;
	}

	public static String getOsName(Context context) {
		return PLATFORM;
	}

	public static String getOsVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceModel(Context context) {
		return Build.MODEL;
	}

	public static String getDeviceId(Context context) {
		return ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}

	public static String getWifiIpAddress(Context context) {
		WifiManager wManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// When Wi-Fi is enabled the address comes from the Wi-Fi connection info; otherwise the
		// first non-loopback interface address is used.
		if (wManager.isWifiEnabled()) {
			int iIpAddress = wManager.getConnectionInfo().getIpAddress();
			return intToIpString(iIpAddress);
		} else
			return getLocalIpAddress();
	}

	public static String getCarrierName(Context context) {
		String imsi = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();

		// Default label, kept when the subscriber id is null or matches none of the prefixes
		// below.
		String providerName = "其他";
		if (imsi != null) {
			// Only the leading digits of the subscriber id are compared; each prefix group maps to
			// one fixed label.
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				providerName = "移动";
			} else if (imsi.startsWith("46001")) {
				providerName = "联通";
			} else if (imsi.startsWith("46003")) {
				providerName = "电信";
			}
		}

		return providerName;
	}

	public static String getNullValue(Context context) {
		return null;
	}

	public static String getLocalIpAddress() {
		String ipaddress = null;
		try {
			// Walks every interface and its addresses in enumeration order and returns the first
			// non-loopback one, which may be IPv6; null means none was found or enumeration
			// failed.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface networks = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddress = networks
						.getInetAddresses(); enumIpAddress.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddress.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						ipaddress = inetAddress.getHostAddress().toString();
						return ipaddress;
					}
				}
			}
		} catch (SocketException e) {
			LogTrace.error("SocketException", e.getMessage());
		}
		return ipaddress;
	}

	private static String intToIpString(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}

	public static void scheduleToggleInput(Context context, Timer timer,
			int delay) {
		// A delay of zero or less toggles at once on the caller's thread; otherwise the Timer runs
		// ToggleInputTask on its own thread after delay milliseconds.
		if (delay <= 0)
			toggleInputMethod(context);
		else
			timer.schedule(new ToggleInputTask(context), delay);
	}

	public static void toggleInputMethod(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flips the keyboard between shown and hidden, so two calls cancel each other out.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static void hideInputMethod(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 将参数构建为URL查询字符串
	 */
	public static String buildUrlQuery(List<NameValuePair> parameters)
			throws HttpException {
		StringBuffer strParam = new StringBuffer();

		// Joins UTF-8 URL-encoded name=value pairs with '&', e.g. [(q,"a b"),(n,"1")] gives
		// "q=a+b&n=1"; an empty list gives "".
		for (int i = 0; i < parameters.size(); i++) {
			if (i != 0)
				strParam.append("&");
			try {
				strParam.append(URLEncoder.encode(parameters.get(i).getName(),
						"UTF-8")).append("=");
				strParam.append(URLEncoder.encode(parameters.get(i).getValue(),
						"UTF-8"));
			} catch (UnsupportedEncodingException uex) {
				// Wraps the checked encoding error so callers handle only HttpException.
				throw new HttpException(uex.getMessage(), uex);
			}
		}

		return strParam.toString();
	}

	/**
	 * 将参数构建为JSON字符串
	 */
	public static String buildJsonString(List<NameValuePair> parameters) {
		JSONStringer stringer = new JSONStringer();
		try {
			stringer.object();

			// Each pair becomes one string member, e.g. [(k,"v")] gives {"k":"v"}; an empty list
			// gives {}.
			for (int i = 0; i < parameters.size(); i++)
				stringer.key(parameters.get(i).getName())
						.value(parameters.get(i).getValue());

			stringer.endObject();
		} catch (JSONException e) {
			LogTrace.error("JSONException", e.getMessage());

			// Null, not a partial string, signals that the JSON could not be built.
			return null;
		}

		return stringer.toString();
	}

	public static String readStreamToString(InputStream is) throws IOException {
		ByteArrayOutputStream bos = null;
		try {
			byte[] bytes = new byte[1024];
			int readCount = 0;
			bos = new ByteArrayOutputStream();

			// Copies in 1024-byte chunks until read returns -1, then decodes all the bytes at once
			// as UTF-8 so multi-byte characters split across chunks stay intact.
			while ((readCount = is.read(bytes, 0, bytes.length)) != -1)
				bos.write(bytes, 0, readCount);

			bytes = bos.toByteArray();

			return new String(bytes, "UTF-8");
		} finally {
			if (bos != null)
				bos.close();

			// Also closes the caller's stream, on success and on failure alike.
			if (is != null)
				is.close();
		}
	}

	public static void startActivityFor(Context context, Class<?> componentClass) {
		Intent intent = new Intent();
		intent.setClass(context, componentClass);
		context.startActivity(intent);
	}

	public static void startActivityWithTab(Context context, Class<?> toClass,
			int tab) {
		Intent intent = new Intent();
		// The tab index travels as the "currentTab" extra for the target activity to read.
		intent.putExtra("currentTab", tab);
		intent.setClass(context, toClass);
		context.startActivity(intent);
	}

	/**
	 * 根据SpecialChar,ThousandStep对一个Price字符串进行格式化 例如：12345678.345 ThousandStep
	 * 为3 SpecialChar为',' 将得到 12,345,678.34 ThousandStep 为3 SpecialChar为' ' 将得到
	 * 12 345 678.34
	 * 
	 * @param strValue价格字符串
	 * @param ThousandStep每写位进行一次分隔
	 * @param DecimalPlace小数位位数
	 * @param SpecialChar
	 *            特殊字符:',', ' ', '/'等用于分隔字符
	 * @return 格式好的字符串
	 * @throws RuntimeException
	 */
	public static String formatPrice(String strValue, int ThousandStep,
			int DecimalPlace, char SpecialChar) {
		// Any invalid argument throws at once, so the branches below can assume a non-empty
		// string, a positive step and a non-negative decimal count.
		if (strValue == null || strValue.length() < 1 || ThousandStep <= 0
				|| DecimalPlace < 0 || SpecialChar <= 0) {
			throw new RuntimeException("Format Price String Error!");
		}
		StringBuffer buf = new StringBuffer();
		int cursor = 0;
		boolean flag = true;
		// Point marks where the integer part ends; with no '.', it is the string length and flag
		// records that there is no fraction.
		int Point = strValue.indexOf('.');
		if (Point == -1) {
			Point = strValue.length();
			flag = false;
		}
		// The grouping path runs only when the integer part is longer than one group, e.g. 8
		// digits with step 3.
		int th = Point - ThousandStep;
		if (th > 0) {
			// Walks th down to the length of the leading partial group minus one step, e.g. for
			// Point 8 and step 3: 5, 2, -1.
			while (th > 0) {
				th -= ThousandStep;
			}
			// Adds separators at each group boundary: for "12345678.345" with step 3 the cuts fall
			// at 2 and 5, giving "12,345," and cursor 5.
			while (true) {
				th += ThousandStep;
				if (th < Point) {
					buf.append(strValue.substring(cursor, th));
					buf.append(SpecialChar);
					cursor = th;
				} else {
					break;
				}
			}
			// Appends the last full group, "678" in the example, then the fraction below.
			buf.append(strValue.substring(cursor, Point));
			if (flag) {
				// In this branch extra decimals are cut without rounding: ".345" with 2 places
				// gives ".34", so the example ends as "12,345,678.34".
				int decimalEnd = Point + DecimalPlace;
				int strValueEnd = strValue.length() - 1;
				if (DecimalPlace != 0) {
					if (decimalEnd <= strValueEnd) {
						buf.append(strValue.substring(Point, decimalEnd + 1));
					} else if (decimalEnd > strValueEnd) {
						buf.append(strValue.substring(Point, strValueEnd + 1));
						// Pads a short fraction, e.g. ".3" with 2 places gets one '0'.
						int count = decimalEnd - strValueEnd;
						for (int i = 0; i < count; i++) {
							buf.append('0');
						}
					}
				}
			} else {
				// An integer input gets '.' and DecimalPlace zeros, e.g. 2 places adds ".00".
				if (DecimalPlace > 0) {
					buf.append('.');
					for (int i = 0; i < DecimalPlace; i++) {
						buf.append('0');
					}
				}
			}
		} else {
			// 整数部分不够分割,带上小数处理
			if (flag) {
				// 要保留的最后一位小数的下标
				int decimalEnd = Point + DecimalPlace;
				// 字符串最后一位的下标
				int strValueEnd = strValue.length() - 1;
				if (DecimalPlace == 0) {
					// 如果小数为0位
					buf.append(strValue.substring(0, Point));
				} else if (decimalEnd < strValueEnd) {
					// 如果小数后的位数大于要求的小数位数
					int ChopPoint = Point + DecimalPlace + 1;
					// The digit just after the last kept place decides rounding: for "123.456"
					// with 2 places it is 6, so 0.01 is added to 123.45, giving 123.46.
					int temp = Integer.parseInt(strValue.substring(ChopPoint,
							ChopPoint + 1)); // 取要保留的末位之后的一位
					if (temp > 4) { // 如果该位大于四则末位进一
						// BigDecimal does the carry exactly, so 9.995 with 2 places becomes 10.00
						// instead of failing on digit arithmetic.
						String num = new BigDecimal(strValue.substring(0,
								ChopPoint)).add(BigDecimal.ONE.movePointLeft(DecimalPlace))
								.toString();
						buf.append(num);
					} else {
						buf.append(strValue.substring(0, ChopPoint));
					}
				} else if (decimalEnd >= strValueEnd) {
					// 如果拥有的小数位数不超过要求的位数, 补0
					buf.append(strValue);
					// For "123.4" with 2 places, decimalEnd 5 minus strValueEnd 4 gives one
					// padding zero, so the result is "123.40".
					int count = decimalEnd - strValueEnd;
					for (int i = 0; i < count; i++) {
						buf.append('0');
					}
				}
			} else {
				// 如果没有小数位数 直接追加
				if (DecimalPlace > 0) {
					buf.append(strValue);
					buf.append('.');
					for (int i = 0; i < DecimalPlace; i++)
						buf.append('0');
				} else {
					buf.append(strValue);
				}
			}
		}
		return buf.toString();
	}

	// 压缩图片
	public static Bitmap loadScaledBitmap(String filePath) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// First pass fills only outWidth and outHeight, which computeSampleSize needs before
			// the real decode.
			opt.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeFile(filePath, opt);
			// With no minimum side and a 16384-pixel cap, a 1024x768 image gives
			// ceil(sqrt(786432/16384)) = 7, which is rounded up to 8.
			opt.inSampleSize = calculateInSampleSize(opt, -1, 16384);
			opt.inJustDecodeBounds = false;
			// Second pass decodes the pixels at the chosen sample size; any failure yields null.
			bitmap = BitmapFactory.decodeFile(filePath, opt);
		} catch (Exception e) {
			LogTrace.error("Exception", e.getMessage());

			bitmap = null;
		}

		return bitmap;
	}

	public static Bitmap loadCompressedBitmap(String filePath) {
		Bitmap bitmap = null;

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			// Sample size is chosen from the file's byte length alone, not from its pixel
			// dimensions.
			options.inSampleSize = calcSampleSizeByFile(filePath);// 控制展示图片的大小
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(filePath, options);

			// The decoded image is then shrunk further if its JPEG encoding exceeds the size cap.
			bitmap = compressBitmapToSize(bitmap);
		} catch (Exception ex) {
			LogTrace.error("Exception", ex.getMessage());

			bitmap = null;
		}

		return bitmap;
	}

	private static Bitmap compressBitmapToSize(Bitmap bitmap) {
		// 将图片压缩至指定大小
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// JPEG at quality 100 is used only to measure the size; the encoded bytes are discarded.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);

		double maxSize = 400.00;
		double length = os.toByteArray().length / 1024.0;// 计算位图大小

		if (length > maxSize) {// 超出门限进行压缩
			// Dividing each side by the square root of the size ratio divides the pixel area by
			// the ratio, e.g. 1600 KB gives ratio 4, so 2000x1000 becomes 1000x500.
			double size = length / maxSize;
			double x = bitmap.getWidth();
			double y = bitmap.getHeight();
			double x_dst = x / Math.sqrt(size);// x坐标缩放比例
			double y_dst = y / Math.sqrt(size);// y坐标缩放比例

			return scaleBitmap(bitmap, x_dst, y_dst);
		} else
			return bitmap;
	}

	private static Bitmap scaleBitmap(Bitmap input, double x_dst, double y_dst) {
		float x = input.getWidth();
		float y = input.getHeight();

		Matrix matrix = new Matrix();
		// Scale factors are target size over current size, applied to the whole bitmap with
		// filtering.
		matrix.postScale((float) x_dst / x, (float) y_dst / y);

		return Bitmap.createBitmap(input, 0, 0, (int) x, (int) y, matrix,
				true);
	}

	private static int calcSampleSizeByFile(String filePath) {
		int sampleSize = 1;
		File file = new File(filePath);
		// Bigger files get coarser sampling, e.g. a 100 KB file falls under the 300 KB bound and
		// gets 4; a missing file has length 0 and gets 1.
		if (file.length() < 1024 * 20)
			sampleSize = 1;
		else if (file.length() < 1024 * 50)
			sampleSize = 2;
		else if (file.length() < 1024 * 300)
			sampleSize = 4;
		else if (file.length() < 1024 * 800)
			sampleSize = 6;
		else if (file.length() < 1024 * 1024)
			sampleSize = 8;
		else
			sampleSize = 10;

		return sampleSize;
	}

	/**
	 * 计算inSampleSize，用于压缩图片
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		// Sizes up to 8 round up to a power of two (3 gives 4); larger ones round up to a multiple
		// of 8 (9 gives 16).
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;

		}

		return roundedSize;
	}

	/**
	 * 计算SampleSize：保证压缩后图片尺寸大于最小尺寸，且像素数小于等于最大值
	 */
	private static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {

		double w = options.outWidth;
		double h = options.outHeight;

		// lowerBound is the smallest factor that keeps width times height divided by factor
		// squared within maxNumOfPixels; -1 disables the pixel cap.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));

		// upperBound is the largest factor that keeps both sides at least minSideLength; -1
		// disables that limit and leaves 128.
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		// With both limits disabled no downsampling is needed; with one disabled, the bound from
		// the other decides.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	/**
	 * 将字符串中的汉字转换成拼音首字母
	 */
	public static String toPinyinString(String src) {
		// Lowercasing first leaves ASCII letters lowercase in the output, while Chinese characters
		// come out as uppercase initials.
		src = src.toLowerCase();
		final StringBuffer sb = new StringBuffer();
		for (int i = 0; i < src.length(); i++) {
			char[] temp = { src.charAt(i) };
			// GBK bytes, as getInitialLetter reads GB codes; bytes 1 to 127 are copied as ASCII.
			byte[] bytes = new String(temp).getBytes(java.nio.charset.Charset.forName("GBK"));
			if ((bytes[0] & 0xff) < 128 && (bytes[0] & 0xff) > 0) {
				sb.append(temp);
			} else {
				sb.append(getInitialLetter(bytes));
			}
		}
		return sb.toString();
	}

	/**
	 * 将一个汉字转换成其声母
	 */
	public static Character getPinyinInitial(char c) {
		// Uppercase letters pass through, lowercase ones shift by 32 (e.g. 'b' gives 'B'), other
		// ASCII gives '#', and everything else goes to getInitialLetter.
		if (!(c >= 'A' && c <= 'Z')) {
			if (!(c >= 'a' && c <= 'z')) {
				byte[] bytes = null;
				try {
					bytes = String.valueOf(c).getBytes("GBK");
				} catch (UnsupportedEncodingException e) {
					LogTrace.error(TAG, e);
					return null;
				}
				int num = (bytes[0] & 0xff);
				if (num < 128 && num > 0) {
					return '#';
				} else
					return getInitialLetter(bytes);
			}
			return (char) (c - 32);
		} else
			return c;
	}

	/**
	 * Ascending bounds: a code in [PINYIN_CODES[i], PINYIN_CODES[i+1]) maps to PINYIN_INITIALS[i],
	 * so this table needs exactly one more entry than the initials.
	 */
	final static int[] PINYIN_CODES = { 1601, 1637, 1833, 2078, 2274,
			2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858,
			4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600 };

	final static char[] PINYIN_INITIALS = { 'A', 'B', 'C', 'D', 'E',
			'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
			'T', 'W', 'X', 'Y', 'Z' };

	/**
	 * Modifies the passed array in place and assumes at least two bytes.
	 */
	static char getInitialLetter(byte[] bytes) {
		// 如果是汉字，那么bytes.length为两个字节
		for (int i = 0; i < bytes.length; i++) {
			// Byte arithmetic wraps: signed 0xB0 is -80, and -80 - 160 = -240 wraps to 16.
			bytes[i] -= GB_CODE_OFFSET;
		}
		// Offsets 16 and 1 give code 1601, equal to the first bound, so the result is 'A'; codes
		// outside every range keep '-'.
		int code = bytes[0] * 100 + bytes[1];

		char initial = '-';
		for (int i = 0; i < 23; i++) {
			if (code >= PINYIN_CODES[i] && code < PINYIN_CODES[i + 1]) {
				initial = PINYIN_INITIALS[i];
				break;
			}
		}
		return initial;
	}

	/**
	 * 功能:取得当前活动的网络信息
	 */
	public static NetworkInfo getActiveNetworkInfo(Context context) {
		// Null is returned for a null context, a missing service or no active network alike.
		if (context == null)
			return null;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return null;
		return cm.getActiveNetworkInfo();
	}

}
