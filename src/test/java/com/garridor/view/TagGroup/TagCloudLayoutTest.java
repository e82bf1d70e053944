package com.garridor.view.TagGroup;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.View.MeasureSpec;

import com.garridor.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The group tags: laid out in lines and clicked, as the group screens show them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagCloudLayoutTest {

    private TagCloudLayout layout;
    private TagBaseAdapter adapter;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        layout = new TagCloudLayout(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tagSpacing, "4px").addAttribute(R.attr.lineSpacing, "6px").build());
        adapter = new TagBaseAdapter(app, Arrays.asList("music", "travel", "food"));
        layout.setAdapter(adapter);
    }

    private void layOut(int width) {
        layout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, width, layout.getMeasuredHeight());
    }

    @Test
    public void tagsWrapToANewLineWhenTheRowIsFull() {
        layOut(2000);
        View a = layout.getChildAt(0), b = layout.getChildAt(1), c = layout.getChildAt(2);
        assertEquals(a.getTop(), c.getTop());
        assertEquals(a.getRight() + 4, b.getLeft());
        assertEquals(b.getRight() + 4, c.getLeft());

        // Room for the first two only: the third starts the second line.
        layOut(b.getRight() + 4 + c.getWidth() - 1);
        assertEquals(a.getTop(), b.getTop());
        assertEquals(0, c.getLeft());
        assertEquals(a.getBottom() + 6, c.getTop());
        assertEquals(c.getBottom(), layout.getMeasuredHeight());
    }

    @Test
    public void aClickReportsThePositionOfTheTagsShownAfterAChange() {
        final List<Integer> clicked = new ArrayList<Integer>();
        layout.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                clicked.add(position);
            }
        });
        adapter.SetList(Arrays.asList("news", "换一批"));
        adapter.notifyDataSetChanged();

        assertEquals(2, layout.getChildCount());
        layout.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), clicked);
    }
}
