// Stand-in for the JSBC statistics SDK (com.jstv.mystat): the page the user is on (current bottom
// tab and channel), shared by all events through JStatService.getPageBean().
package com.jstv.mystat;

public class PageBean {
    public String curChannel;
    public String curTab;
}
