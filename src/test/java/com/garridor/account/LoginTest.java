package com.garridor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garridor.activity.LoginActivity;
import com.garridor.activity.LoginEditUinfoArc;
import com.garridor.activity.R;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.XKApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Store;

/** Phone login and third-party login from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestBase {

    @After
    public void clearSignIn() {
        System.clearProperty("stub.signin.sina");
        System.clearProperty("stub.signin.qq");
        System.clearProperty("stub.signin.weixin");
    }

    private LoginActivity phoneLogin(String phone, String pwd) {
        LoginActivity act = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(act, R.id.act_login_phone_num_et, phone);
        type(act, R.id.act_login_pwd_et, pwd);
        click(act, R.id.act_login_login_btn);
        return act;
    }

    @Test
    public void aGatedButtonOpensTheLoginAndPhoneAndPasswordLogIn() throws Exception {
        Store.User u = store.addUser("13800000001", "abc123", "tom");
        store.follow(u.uid, store.addUser("13800000011", "abc123", "alice").uid); // as from another install
        assertFalse(XKApplication.getApp().checkLoginState(null));
        Intent gate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());
        LoginActivity act = Robolectric.buildActivity(LoginActivity.class, gate).setup().get();
        type(act, R.id.act_login_phone_num_et, "13800000001");
        type(act, R.id.act_login_pwd_et, "abc123");
        click(act, R.id.act_login_login_btn);
        waitFor(() -> act.isFinishing());
        assertTrue(XKApplication.getApp().checkLoginState(null));
        assertEquals(u.uid, CurrentUserStore.getInstance().getCurrUserId());
        assertEquals("tom", CurrentUserStore.getInstance().getCurrUinfo().getName());
        assertEquals(store.sessions.get(u.uid).token, CurrentUserStore.getInstance().getAccessToken());
        waitFor(() -> XKApplication.getApp().getProcessWork().getDataStore().queryFriendList(false).size() == 1);
    }

    @Test
    public void wrongPasswordOrUnknownPhoneIsRefused() throws Exception {
        store.addUser("13800000002", "abc123", "amy");
        LoginActivity act = phoneLogin("13800000002", "abc124");
        waitFor(() -> "密码错误".equals(toast()));
        assertFalse(act.isFinishing());
        assertEquals(0, CurrentUserStore.getInstance().getCurrUserId());

        type(act, R.id.act_login_phone_num_et, "13800000009");
        click(act, R.id.act_login_login_btn);
        waitFor(() -> "该手机号还没有注册".equals(toast()));
        assertTrue(store.sessions.isEmpty());
    }

    @Test
    public void badPhoneOrEmptyPasswordSendsNothing() throws Exception {
        store.addUser("13800000003", "abc123", "bob");
        LoginActivity act = phoneLogin("1380000000", "abc123");
        assertEquals("请正确填写手机号", toast());
        type(act, R.id.act_login_phone_num_et, "13800000003");
        type(act, R.id.act_login_pwd_et, "");
        click(act, R.id.act_login_login_btn);
        assertEquals("请输入密码", toast());
        Thread.sleep(300);
        assertTrue(store.sessions.isEmpty());
        assertFalse(act.isFinishing());
    }

    @Test
    public void noNetworkIsToldAsSuch() throws Exception {
        store.addUser("13800000004", "abc123", "sue");
        server.stop();
        LoginActivity act = phoneLogin("13800000004", "abc123");
        waitFor(() -> "网络开小差啦，请稍后再试~".equals(toast()));
        assertFalse(act.isFinishing());
    }

    @Test
    public void sinaSignInLogsInANewUserWhoThenCompletesTheProfile() throws Exception {
        System.setProperty("stub.signin.sina", "wb42|tok42|weiboName");
        LoginActivity act = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(act, R.id.act_login_sina_iv);
        waitFor(() -> act.isFinishing());
        Store.User u = store.userByThird(102, "wb42");
        assertEquals(u.uid, CurrentUserStore.getInstance().getCurrUserId());
        Intent next = next(act);
        assertEquals(LoginEditUinfoArc.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void qqAndWeixinSignInLogInAtTheServer() throws Exception {
        Store.User qqUser = store.newUser("qqman");
        store.bindThird(qqUser.uid, 101, "qq7");
        System.setProperty("stub.signin.qq", "qq7|tok7|qqman");
        LoginActivity qq = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(qq, R.id.act_login_qq_iv);
        waitFor(() -> qq.isFinishing());
        assertEquals(qqUser.uid, CurrentUserStore.getInstance().getCurrUserId());
        assertNull(next(qq));

        System.setProperty("stub.signin.weixin", "wx9|tok9|wxName");
        LoginActivity wx = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(wx, R.id.act_login_weixin_iv);
        waitFor(() -> wx.isFinishing());
        assertEquals(store.userByThird(103, "wx9").uid, CurrentUserStore.getInstance().getCurrUserId());
    }

    @Test
    public void cancelledSignInLogsNobodyIn() throws Exception {
        LoginActivity act = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(act, R.id.act_login_sina_iv);
        Thread.sleep(300);
        click(act, R.id.act_login_qq_iv);
        assertFalse(act.isFinishing());
        assertTrue(store.sessions.isEmpty());
    }
}
