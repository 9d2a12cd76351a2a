// Stand-in for the ad library (an ad service, not rebuilt): only what this app calls.
package com.fh.library.tools.callback;

public interface Callback<T> {
    void onSuccess(T data);

    void onError(String message);
}
