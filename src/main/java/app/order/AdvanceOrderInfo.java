/*
 * Plain holder of one booking's fields as strings; every field starts empty rather than null, so
 * unset values read as "".
 */
package app.order;

/**
 * Booking sent by AdvanceOrderSubmitter. orderType "0" books a service project, "1" a service product;
 * preServiceTime is yyyyMMddHHmmss.
 */
public class AdvanceOrderInfo {
    public String techId = "";
    public String shopId = "";
    public String shopAddress = "";
    public String orderType = "";
    public String serviceProjectId = "";
    public String serviceProductId = "";
    public String preServiceTime = "";
    public String contactName = "";
}
