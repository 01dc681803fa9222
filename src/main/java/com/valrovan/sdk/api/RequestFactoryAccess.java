/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.valrovan.sdk.api;

class RequestFactoryAccess {}
