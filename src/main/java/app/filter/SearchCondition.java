/*
 * A serializable holder for tag, filter and sort maps plus a city id and paging counts.
 */
package app.filter;

import java.io.Serializable;
import java.util.HashMap;

public class SearchCondition implements Serializable
{
    public HashMap tagMap = new HashMap();
    public HashMap filterMap = new HashMap();
    public HashMap sortMap = new HashMap();
    
    public String cityId; // 城区
    public int sizePerPage; //每页的分页数
    public int pageCount; //总页数
    public int itemCount; //总项目数
}
