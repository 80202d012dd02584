package com.synotor.app.kscustoms.other;

/**
 * Row tap of a list, reported by position.
 */
public interface MyOnItemClickListener {

    void onItemClick(int position);
}
