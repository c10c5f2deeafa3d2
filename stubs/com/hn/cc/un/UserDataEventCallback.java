/* Stand-in for the maker's core library (com.hn.cc.un): the answer of a user data event report. */
package com.hn.cc.un;

public interface UserDataEventCallback {

    void onFailure(String msg);

    void onSuccess();
}
