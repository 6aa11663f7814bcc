package app.config;

/**
 * 列表类型及标志位的取值
 *
 */
public interface ViewTypeCodes
{
    /**
     * 普通列表
     */
    String typeOrdinary = "1000";
    /**
     * 特价列表
     */
    String typeSpecial = "1002";
    /**
     * 会员卡列表
     */
    String typeCard = "1003";
    
    //标志位
    /**
     * 是
     */
    String flagYes = "1";
    /**
     * 否
     */
    String flagNo = "2";
    
}
