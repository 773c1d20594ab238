// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA), which no registry serves. This stand-in
// has no network stack: no device is ever discovered, and no action reaches a device.
// An entry of a media server's content directory (DIDL-Lite): its id, its parent and its title.
package org.fourthline.cling.support.model;

public abstract class DIDLObject {
    protected String id;
    protected String parentID;
    protected String title;

    protected DIDLObject(String id, String parentID, String title) {
        this.id = id;
        this.parentID = parentID;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
