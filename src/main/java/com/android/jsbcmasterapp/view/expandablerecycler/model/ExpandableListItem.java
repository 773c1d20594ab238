package com.android.jsbcmasterapp.view.expandablerecycler.model;

import java.util.List;

/**
 * A list item that has child items and can be shown expanded (children visible) or collapsed.
 */
public interface ExpandableListItem {

    List<?> getChildItemList();

    boolean isExpanded();

    void setExpanded(boolean isExpanded);
}
