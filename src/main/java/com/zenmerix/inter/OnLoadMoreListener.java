/*
 * Single-method callback taking no arguments and returning nothing; implementers decide what it
 * triggers.
 */
package com.zenmerix.inter;

public interface OnLoadMoreListener {
    void onLoadMore();
}
