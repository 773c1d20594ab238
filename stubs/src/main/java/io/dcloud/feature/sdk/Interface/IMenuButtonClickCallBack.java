// Stand-in for the DCloud uni-MP SDK (io.dcloud): called when the user picks an item of a
// mini-program's capsule menu; appid is the mini-program, id the item's key.
package io.dcloud.feature.sdk.Interface;

public interface IMenuButtonClickCallBack {
    void onClick(String appid, String id);
}
