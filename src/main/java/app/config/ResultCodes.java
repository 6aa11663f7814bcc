package app.config;

/**
 * Holds the result codes: the string codes compared with a response's result_code, and the int
 * codes sent as a Handler message's what.
 */
public interface ResultCodes
{
    String successCode = "0"; // json的的错误码 - 成功
    
    String sessionExpiredCode = "-3"; // json的的错误码 - session超时

    int serverErrorCode = 1999;
    int genericErrorCode = 9999;
}
