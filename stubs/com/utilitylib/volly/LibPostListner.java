package com.utilitylib.volly;

/**
 * Replacement for the maker's request library (not served): the caller of PostLibResponse.
 * Both calls come on the main thread.
 */
public interface LibPostListner {

    void onPostResponseComplete(Object mObject, int requestCode);

    void onPostResponseError(String errorMsg, int requestCode);
}
