/*
 * Mutable bag of search filter values kept as strings, with defaults such as an upper price of
 * 20000 and page index 0, plus a Counter page cursor that starts at 1.
 */
package app.json;

import app.region.CityInfo;

public class FilterParams {

    public String cityId = "";

	public String category = "";

	public String sortType = "";
	public static final String VALUE_ONE = "1";
	public static final String VALUE_TWO = "2";

	public String minPrice = "";
	public String maxPrice = "20000";

	public String brand = "";

	public String tag = "";

    public String sortOrder = "";

    public String pageIndex = "0";

    public String areaId = "";

	public Counter pageCursor = new Counter();

    public String keyword;
    public CityInfo range = new CityInfo();
}
