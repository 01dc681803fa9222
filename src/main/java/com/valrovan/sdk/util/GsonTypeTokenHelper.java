/*
 * Package-private raw subclass of Gson's TypeToken, adding no members.
 */
package com.valrovan.sdk.util;

import com.google.gson.reflect.TypeToken;

class GsonTypeTokenHelper extends TypeToken {
}
