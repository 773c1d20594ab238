// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA), which no registry serves. This stand-in
// has no network stack: no device is ever discovered, and no action reaches a device.
// An video file of a content directory.
package org.fourthline.cling.support.model.item;

public class VideoItem extends Item {
    public VideoItem(String id, String parentID, String title) {
        super(id, parentID, title);
    }
}
