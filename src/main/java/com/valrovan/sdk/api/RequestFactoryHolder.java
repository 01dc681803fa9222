/*
 * Holds the single RequestFactory, built when this holder class first initializes.
 */
package com.valrovan.sdk.api;

class RequestFactoryHolder {
    public static final RequestFactory instance = new RequestFactory();
}
