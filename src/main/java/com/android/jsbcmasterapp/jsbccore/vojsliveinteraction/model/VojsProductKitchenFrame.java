/*
 * Serializable product frame nested in a shop entry. It holds name, image, price and label
 * strings, a redirect type with its wap path, a stock count and an explain flag.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

import com.android.jsbcmasterapp.model.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VojsProductKitchenFrame extends BaseBean implements Serializable {
    public String id;
    public String productId;
    public String productName;
    public String productImageUrl;
    public String productPrice;
    public String productLabel;
    public int redirectType;
    @SerializedName("redirectPathWap")
    public String redirectPathWap;
    public int stock;
    public int isExplain;
}
