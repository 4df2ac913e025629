/*
 * Interface whose implementers handle going back, loading a URL string, and three loading-state
 * signals.
 */
package com.myapp.sirajganjcity.helper;

public interface MyHelper {

    void webGoBack();

    void loading();

    void finishLoading();

    void errorLoading();

    void webLoadUrl(String url);
}
