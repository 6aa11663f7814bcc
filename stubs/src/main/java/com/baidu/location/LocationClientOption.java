// Stand-in for the Baidu location SDK's client options (not available); the stand-in client only keeps them.
package com.baidu.location;

public class LocationClientOption {
    String coorType, addrType;
    int scanSpan, timeOut;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}
