/*
 * Holds the one JsonUtil, created when this class first loads.
 */
package com.valrovan.sdk.util;

class JsonUtilHolder {
    public final static JsonUtil instance = new JsonUtil();
}
