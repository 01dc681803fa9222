/*
 * Pins the input rules of DeviceInfoUtil. validateAccount and validatePassword return a pair:
 * first tells whether the input passes, and second holds the message to show. checkRegisterInput
 * applies the checks in order, toasts only the first failure and returns false.
 */
package com.valrovan.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valrovan.sdk.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUtilTest {

    @Test
    public void accountsStartWithALetterAndHoldSixToTwentyLettersOrDigits() {
        assertTrue(DeviceInfoUtil.validateAccount("Player01").first);
        // This account is 20 characters, the upper bound. The 21-character account below fails.
        assertTrue(DeviceInfoUtil.validateAccount("p1234567890123456789").first);
        assertFalse(DeviceInfoUtil.validateAccount("1player").first);
        // play1 has five characters, one below the minimum.
        assertFalse(DeviceInfoUtil.validateAccount("play1").first);
        assertFalse(DeviceInfoUtil.validateAccount("p12345678901234567890").first);
        assertFalse(DeviceInfoUtil.validateAccount("player_1").first);
        // An empty account gets the format message from validateAccount. The shorter empty-field
        // message comes only from checkRegisterInput.
        assertEquals("请输入账号6-20字母或数字，并以字母开头", DeviceInfoUtil.validateAccount("").second);
    }

    @Test
    public void passwordsHoldSixToThirtyTwoCharactersWithoutChinese() {
        assertTrue(DeviceInfoUtil.validatePassword("abc123").first);
        // Symbols are accepted. Apart from the length, only Chinese characters are refused.
        assertTrue(DeviceInfoUtil.validatePassword("a!@#$%^&*()_+b").first);
        assertEquals("密码不能少于6位且不能大于32位", DeviceInfoUtil.validatePassword("abc12").second);
        // 33 characters is one over the limit.
        assertEquals("密码不能少于6位且不能大于32位", DeviceInfoUtil.validatePassword("a".repeat(33)).second);
        assertEquals("密码不能包含中文", DeviceInfoUtil.validatePassword("abc123密码").second);
    }

    @Test
    public void registerInputShowsOnlyTheFirstFailingCheck() {
        Context context = SdkTestSupport.app();
        // Each row holds account, password, confirmation and the expected toast. Fields after the
        // first bad one are also invalid, so a matching toast shows that checking stops at the
        // first failure.
        String[][] cases = {
                {"", "", "", "请输入账号"},
                {"player01", "", "", "请输入密码"},
                {"1player", "abc", "x", "请输入账号6-20字母或数字，并以字母开头"},
                {"player01", "abc", "x", "密码不能少于6位且不能大于32位"},
                {"player01", "abc123", "abc124", "两次密码不相同"},
        };
        for (String[] c : cases) {
            assertFalse(DeviceInfoUtil.checkRegisterInput(context, c[0], c[1], c[2]));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(DeviceInfoUtil.checkRegisterInput(context, "player01", "abc123", "abc123"));
    }
}
