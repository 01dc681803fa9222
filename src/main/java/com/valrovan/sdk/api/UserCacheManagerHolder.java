/*
 * Holds the shared UserCacheManager, created when this holder class initializes.
 */
package com.valrovan.sdk.api;

class UserCacheManagerHolder {
    public static UserCacheManager instance = new UserCacheManager();
}
