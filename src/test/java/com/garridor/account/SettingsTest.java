package com.garridor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.garridor.activity.AboutActivity;
import com.garridor.activity.FeedbackActivity;
import com.garridor.activity.R;
import com.garridor.activity.UserListActivity;
import com.garridor.activity.WBShareActivity;
import com.garridor.activity.WebViewActivity;
import com.garridor.activity.WraperActivity;
import com.garridor.app.CurrentUserStore;
import com.umeng.fb.FeedbackAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Store;

/** The settings page the own page opens (WraperActivity 101), and the Weibo share screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AccountTestBase {

    @After
    public void clearSignIn() {
        System.clearProperty("stub.signin.sina");
    }

    private WraperActivity openSettings() {
        WraperActivity.start(WraperActivity.t_frag_seeting);
        Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WraperActivity.class, in).setup().get();
    }

    private static String nextClass(android.app.Activity act) {
        return next(act).getComponent().getClassName();
    }

    @Test
    public void logoutEndsTheSessionAtTheServerAndClearsTheUser() throws Exception {
        Store.User u = loggedIn("13600000001", "leo");
        WraperActivity act = openSettings();
        click(act, R.id.button_logout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        waitFor(() -> !store.sessions.containsKey(u.uid));
        assertEquals(0, CurrentUserStore.getInstance().getCurrUserId());
        assertTrue(act.isFinishing());
    }

    @Test
    public void itemsOpenTheirScreens() throws Exception {
        loggedIn("13600000002", "mia");
        WraperActivity act = openSettings();
        click(act, R.id.item_blacklist);
        Intent black = next(act);
        assertEquals(UserListActivity.class.getName(), black.getComponent().getClassName());
        assertEquals(1005, black.getIntExtra("viewType", 0));

        click(act, R.id.item_about);
        assertEquals(AboutActivity.class.getName(), nextClass(act));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.service_protocol_tv);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/share/pages/agreement/index.html", web.getStringExtra("url"));
        Robolectric.buildActivity(WebViewActivity.class, web).setup();

        click(act, R.id.item_clear_cache);
        assertEquals("缓存已清理", toast());

        click(act, R.id.item_feedback);
        Intent fb = next(act);
        String id = new FeedbackAgent(act).getDefaultConversation().getId();
        assertEquals(id, fb.getStringExtra("conversation_id"));
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, fb).setup().get();
        type(feedback, R.id.umeng_fb_send_content, "视频太卡");
        click(feedback, R.id.umeng_fb_send_btn);
        assertEquals(1, ((ListView) feedback.findViewById(R.id.umeng_fb_reply_list)).getCount());
        assertEquals("视频太卡", new FeedbackAgent(act).getConversationById(id).getReplyList().get(0));
    }

    @Test
    public void bindingSinaFollowsTheSignIn() throws Exception {
        loggedIn("13600000003", "kim");
        System.setProperty("stub.signin.sina", "wb5|tok5|kim");
        WraperActivity act = openSettings();
        android.widget.Button bind = (android.widget.Button) act.findViewById(R.id.button_bind_sina);
        assertEquals("绑定", bind.getText().toString());
        click(act, R.id.button_bind_sina);
        waitFor(() -> "解除绑定".equals(bind.getText().toString()));
        click(act, R.id.button_bind_sina);
        waitFor(() -> "绑定".equals(bind.getText().toString()));
    }

    @Test
    public void weiboShareSignsInAndReportsDone() throws Exception {
        System.setProperty("stub.signin.sina", "wb6|tok6|ann");
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        WBShareActivity.start(from, "来看我的视频");
        Intent in = next(from);
        ActivityController<WBShareActivity> c = Robolectric.buildActivity(WBShareActivity.class, in).setup();
        waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        c.newIntent(next(c.get()));
        assertEquals("分享成功", toast());
        assertTrue(c.get().isFinishing());
    }
}
