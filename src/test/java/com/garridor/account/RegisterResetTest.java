package com.garridor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garridor.activity.LoginActivity;
import com.garridor.activity.LoginEditUinfoArc;
import com.garridor.activity.R;
import com.garridor.activity.ResetPswActivity;
import com.garridor.activity.SetPwdActivity;
import com.garridor.app.CurrentUserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** Register or reset a password, LoginActivity -> ResetPswActivity -> SetPwdActivity. */
@RunWith(RobolectricTestRunner.class)
public class RegisterResetTest extends AccountTestBase {

    /** Runs the phone and password screens from the login screen's button; returns the password screen. */
    private SetPwdActivity setPassword(LoginActivity login, int button, String phone, String pwd) {
        click(login, button);
        Intent toReset = next(login);
        assertEquals(ResetPswActivity.class.getName(), toReset.getComponent().getClassName());
        ResetPswActivity reset = Robolectric.buildActivity(ResetPswActivity.class, toReset).setup().get();
        type(reset, R.id.phone_num_et, phone);
        click(reset, R.id.commit_btn);
        Intent toSet = next(reset);
        SetPwdActivity set = Robolectric.buildActivity(SetPwdActivity.class, toSet).setup().get();
        type(set, R.id.pwd_et, pwd);
        click(set, R.id.commit_btn);
        return set;
    }

    @Test
    public void aNewPhoneRegistersAndGoesOnToTheProfile() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SetPwdActivity set = setPassword(login, R.id.right_btn, "13900000001", "secret1");
        waitFor(() -> set.isFinishing());
        Store.User u = store.userByPhone("13900000001");
        assertEquals(Store.md5("secret1"), u.pwd);
        assertEquals(u.uid, CurrentUserStore.getInstance().getCurrUserId());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertEquals(LoginEditUinfoArc.class.getName(), next(set).getComponent().getClassName());
    }

    @Test
    public void aForgottenPasswordIsReplaced() throws Exception {
        Store.User u = store.addUser("13900000002", "oldpwd1", "ann");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SetPwdActivity set = setPassword(login, R.id.forget_psw_tv, "13900000002", "newpwd2");
        waitFor(() -> set.isFinishing());
        assertEquals(Store.md5("newpwd2"), u.pwd);
        assertEquals(u.uid, CurrentUserStore.getInstance().getCurrUserId());
    }

    @Test
    public void passwordAndPhoneRulesHold() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SetPwdActivity set = setPassword(login, R.id.right_btn, "13900000003", "abc");
        assertEquals("密码应为6-16位数字或英文哦", toast());
        type(set, R.id.pwd_et, "abc_123");
        click(set, R.id.commit_btn);
        assertEquals("密码应为数字或英文哦", toast());
        assertFalse(set.isFinishing());

        click(login, R.id.right_btn);
        ResetPswActivity reset = Robolectric.buildActivity(ResetPswActivity.class, next(login)).setup().get();
        type(reset, R.id.phone_num_et, "2390000000");
        click(reset, R.id.commit_btn);
        assertEquals("请正确填写手机号", toast());
        assertTrue(next(reset) == null);
        assertTrue(store.userByPhone("13900000003") == null);
    }
}
