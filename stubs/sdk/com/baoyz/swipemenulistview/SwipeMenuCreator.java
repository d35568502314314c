// Stand-in for the com.baoyz.swipemenulistview library, NOT the real library (which is not served):
// a small working replacement written from the app's calls.
package com.baoyz.swipemenulistview;

/**
 * Fills the menu of a row (called once for each row view SwipeMenuListView builds).
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
