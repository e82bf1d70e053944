package com.garridor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The input rules of the name, tag, description and comment fields. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditTextUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void limitInputCountsAChineseCharacterTwice() {
        EditText tag = new EditText(app);
        EditTextUtil.limitInput(tag, 8, true);

        tag.setText("一二三四五");
        assertEquals("一二三四", tag.getText().toString());
        tag.setText("ab一二三四");
        assertEquals("ab一二三", tag.getText().toString());
        assertEquals(8, EditTextUtil.getCharLength(tag.getText().toString()));
        tag.append("c");
        assertEquals("ab一二三", tag.getText().toString());

        EditText plain = new EditText(app);
        EditTextUtil.limitInput(plain, 3, false);
        plain.setText("一二三四");
        assertEquals("一二三", plain.getText().toString());
    }

    @Test
    public void boundCounterAndSendButtonFollowTheText() {
        EditText desc = new EditText(app);
        TextView counter = new TextView(app);
        EditTextUtil.bindTextCounter(desc, counter, 5, false);
        assertEquals("0/5", counter.getText().toString());
        desc.setText("abcdefg");
        assertEquals("abcde", desc.getText().toString());
        assertEquals("5/5", counter.getText().toString());

        EditText comment = new EditText(app);
        Button send = new Button(app);
        EditTextUtil.bindSendButton(comment, send);
        assertFalse(send.isEnabled());
        comment.setText("   ");
        assertFalse(send.isEnabled());
        comment.setText(" hi ");
        assertTrue(send.isEnabled());
    }
}
