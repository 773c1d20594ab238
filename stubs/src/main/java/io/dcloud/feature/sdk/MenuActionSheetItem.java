// Stand-in for the DCloud uni-MP SDK (io.dcloud): an extra item of a mini-program's capsule menu
// (shown title and the key given back to IMenuButtonClickCallBack).
package io.dcloud.feature.sdk;

public class MenuActionSheetItem {
    public final String title;
    public final String id;

    public MenuActionSheetItem(String title, String id) {
        this.title = title;
        this.id = id;
    }
}
