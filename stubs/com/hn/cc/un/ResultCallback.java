/* Stand-in for the maker's core library (com.hn.cc.un), which can't be had here: an answer of the core. */
package com.hn.cc.un;

public interface ResultCallback<T> {

    void onResult(T result);
}
