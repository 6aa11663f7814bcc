/*
 * A serializable pair of a city's numeric code and its name.
 */
package app.filter;

import java.io.Serializable;

/**
 * 城市信息
 */
public class CityInfo implements Serializable
{
    private static final long serialVersionUID = 1L;
    public int cityCode;
    public String cityName;
}
