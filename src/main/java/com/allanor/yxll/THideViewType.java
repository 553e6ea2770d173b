package com.allanor.yxll;

/**
 * Package-private, so only reachable from com.allanor.yxll.
 */
class THideViewType {
    public final static int hvtAll = 20;
}
