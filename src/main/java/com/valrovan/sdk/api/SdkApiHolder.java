/*
 * Holds the single SdkApi, built when this holder class first initializes.
 */
package com.valrovan.sdk.api;

class SdkApiHolder {
    public static final SdkApi instance = new SdkApi();
}
