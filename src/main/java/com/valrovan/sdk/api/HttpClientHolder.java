/*
 * Holds the single HttpClient, built when this holder class first initializes.
 */
package com.valrovan.sdk.api;

class HttpClientHolder {
    public static final HttpClient instance = new HttpClient();
}
