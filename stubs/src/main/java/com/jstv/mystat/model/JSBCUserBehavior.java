// Stand-in for the JSBC statistics SDK (com.jstv.mystat): the kinds of user behaviour an
// interaction event reports.
package com.jstv.mystat.model;

public enum JSBCUserBehavior {
    ClosePage,
    DetailCollect,
    DetailMedia,
    DetailPraise,
    DetailShare,
    ListInteract
}
