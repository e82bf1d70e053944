package com.garridor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.garridor.activity.EditMyInfoActivity;
import com.garridor.activity.EditNickActivity;
import com.garridor.activity.ImageCutActivity;
import com.garridor.activity.LoginEditUinfoArc;
import com.garridor.activity.R;
import com.garridor.activity.UserListActivity;
import com.garridor.app.CurrentUserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.Store;

/** Completing the profile after the first login, and editing my info. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AccountTestBase {

    /**
     * The user taps his head image, imports a picture from the gallery and cuts it on the crop screen;
     * the cut file goes back to the screen.
     */
    private void pickAndCutHead(Activity act, int headId) throws Exception {
        File src = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        Bitmap bm = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(src)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(act, headId);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.button_import).performClick());
        Intent pick = next(act);
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(src)));
        Intent toCut = next(act);
        ImageCutActivity cut = Robolectric.buildActivity(ImageCutActivity.class, toCut).setup().visible().get();
        click(cut, R.id.button_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        assertTrue(new File(shadowOf(cut).getResultIntent().getStringExtra("path")).length() > 0);
        shadowOf(act).receiveResult(toCut, Activity.RESULT_OK, shadowOf(cut).getResultIntent());
    }

    @Test
    public void aNewUserSavesNameSexAndHeadThenSeesRecommendedUsers() throws Exception {
        Store.User u = loggedIn("13700000001", "");
        LoginEditUinfoArc act = Robolectric.buildActivity(LoginEditUinfoArc.class).setup().get();
        click(act, R.id.act_edit_uinfo_submit_tv);
        assertEquals("昵称不能为空哦", toast());

        pickAndCutHead(act, R.id.act_edit_uinfo_iv);
        type(act, R.id.act_edit_uinfo_name_et, " new\tbie ");
        click(act, R.id.act_edit_uinfo_sex_male_rb);
        click(act, R.id.act_edit_uinfo_submit_tv);
        waitFor(() -> act.isFinishing());
        assertEquals("newbie", u.name);
        assertEquals(11, u.sex);
        assertTrue(u.headUrl.startsWith("http"));
        Intent next = next(act);
        assertEquals(UserListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1004, next.getIntExtra("viewType", 0));
    }

    @Test
    public void myNickSexAndSignAreSavedAndShown() throws Exception {
        Store.User u = loggedIn("13700000002", "oldname");
        EditMyInfoActivity act = Robolectric.buildActivity(EditMyInfoActivity.class).setup().get();
        assertEquals("oldname", ((TextView) act.findViewById(R.id.nick)).getText().toString());

        click(act, R.id.item_nick);
        Intent toNick = next(act);
        EditNickActivity nick = Robolectric.buildActivity(EditNickActivity.class, toNick).setup().get();
        type(nick, R.id.edit_nick, "newname");
        click(nick, R.id.button_save);
        shadowOf(act).receiveResult(toNick, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        waitFor(() -> "newname".equals(((TextView) act.findViewById(R.id.nick)).getText().toString()));
        assertEquals("newname", u.name);

        click(act, R.id.item_sex);
        Intent toSex = next(act);
        EditNickActivity sex = Robolectric.buildActivity(EditNickActivity.class, toSex).setup().get();
        click(sex, R.id.button_male);
        click(sex, R.id.button_save);
        shadowOf(act).receiveResult(toSex, shadowOf(sex).getResultCode(), shadowOf(sex).getResultIntent());
        waitFor(() -> "男".equals(((TextView) act.findViewById(R.id.sex)).getText().toString()));
        assertEquals(11, u.sex);

        pickAndCutHead(act, R.id.item_head);
        waitFor(() -> u.headUrl.startsWith("http"));
        waitFor(() -> u.headUrl.equals(CurrentUserStore.getInstance().getCurrUinfo().getHead_url()));
    }

    @Test
    public void aNickIsNeitherEmptyNorLongerThanTenChineseCharacters() throws Exception {
        loggedIn("13700000003", "abc");
        EditMyInfoActivity act = Robolectric.buildActivity(EditMyInfoActivity.class).setup().get();
        click(act, R.id.item_nick);
        EditNickActivity nick = Robolectric.buildActivity(EditNickActivity.class, next(act)).setup().get();
        type(nick, R.id.edit_nick, "一二三四五六七八九十十一");
        assertEquals("一二三四五六七八九十", ((TextView) nick.findViewById(R.id.edit_nick)).getText().toString());
        type(nick, R.id.edit_nick, "  ");
        click(nick, R.id.button_save);
        assertEquals("昵称不能为空哦", toast());
        assertFalse(nick.isFinishing());
    }
}
