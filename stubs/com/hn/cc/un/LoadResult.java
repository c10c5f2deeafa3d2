/* Stand-in for the maker's core library (com.hn.cc.un): the answer of an ad position lookup. */
package com.hn.cc.un;

public class LoadResult {

    private final AdPosition position;

    LoadResult(AdPosition position) {
        this.position = position;
    }

    /* null when the position isn't found */
    public AdPosition getPosition() {
        return position;
    }
}
