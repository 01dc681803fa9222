/*
 * Fixes SignUtil's signing and URL formats by recomputing the expected MD5 in the test. Params are
 * written as name=value, sorted, joined with '|' and followed by the key.
 */
package com.valrovan.sdk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class SignUtilTest {

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // %032x zero-pads the hex, so a digest with leading zero bytes still gives 32 characters.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void signsTheSortedParamsThenTheKey() throws Exception {
        assertEquals(md5("api=ucenter/login|ts=1700000000000|KEY"),
                SignUtil.generateSign("ucenter/login", "KEY", "1700000000000"));
        assertEquals(md5("api=apps/initialize|from=android|ts=1700000000000|KEY"),
                SignUtil.generateAndroidSign("apps/initialize", "KEY", "1700000000000"));
        // The order sign adds amount, apporderid, ext and productname to api and ts, and sorting
        // puts amount first.
        assertEquals(md5("amount=600|api=pay/process|apporderid=A-1|ext=s1|productname=金币|ts=17|KEY"),
                SignUtil.generateOrderSign("pay/process", "KEY", "17", "600", "A-1", "s1", "金币"));
    }

    @Test
    public void buildsUrlsWithTimeAndToken() {
        // Without a from parameter, the query starts with '&' right after the '?'.
        assertEquals("http://pay.gamesdk.example/api/ucenter/login?&ts=17&tk=abc",
                SignUtil.buildUrl("http://pay.gamesdk.example/api/", "ucenter/login", "17", "abc"));
        assertEquals("http://pay.gamesdk.example/api/apps/initialize?from=android&ts=17&tk=abc",
                SignUtil.buildAndroidUrl("http://pay.gamesdk.example/api/", "apps/initialize", "17", "abc"));
    }
}
