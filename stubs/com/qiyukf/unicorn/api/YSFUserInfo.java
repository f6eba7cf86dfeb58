// Stand-in for the qiyukf customer-service SDK, which no registry serves: the signed-in user.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
