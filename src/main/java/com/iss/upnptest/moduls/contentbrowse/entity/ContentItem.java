/*
 * Wraps either a Container or an Item from a content directory. Each constructor sets one of the
 * two, and isContainer, getFiletype and toString branch on which one is set.
 */
package com.iss.upnptest.moduls.contentbrowse.entity;

import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.AudioItem;
import org.fourthline.cling.support.model.item.ImageItem;
import org.fourthline.cling.support.model.item.Item;
import org.fourthline.cling.support.model.item.VideoItem;

/**
 * One row of a content directory: a folder (container) or a file (item). A file's type is 0
 * audio, 1 image, 2 video, -1 anything else.
 */
public class ContentItem {

    private Container container;
    private Item item;

    public ContentItem(Container container) {
        this.container = container;
    }

    public ContentItem(Item item) {
        this.item = item;
    }

    public boolean isContainer() {
        return container != null;
    }

    public Container getContainer() {
        return container;
    }

    public Item getItem() {
        return item;
    }

    /**
     * Checks the item subclasses with instanceof, in order. A container row has a null item and
     * gives -1, because instanceof is false for null.
     */
    public int getFiletype() {
        if (item instanceof AudioItem) {
            return 0;
        } else if (item instanceof ImageItem) {
            return 1;
        } else if (item instanceof VideoItem) {
            return 2;
        }
        return -1;
    }

    @Override
    public String toString() {
        // Returns the title of whichever of the two is set.
        return isContainer() ? container.getTitle() : item.getTitle();
    }
}
