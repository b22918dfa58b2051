package com.xiaomi.gamecenter.sdk.entry;

import android.text.TextUtils;

/**
 * A purchase the game asks the Game Center to take: its order id, the product, how many and the game's own data.
 */
public class MiBuyInfo {

    private String cpOrderId;
    private String productCode;
    private int count;
    private String cpUserInfo;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    // A purchase needs the game's order id and at least one item
    public boolean isValid() {
        return !TextUtils.isEmpty(cpOrderId) && count > 0;
    }
}
