/*
 * Shows a video's cached tails as a row of square cover thumbnails and routes taps either to
 * adding a tail or to opening the full TailActivity list. init stores the video, starts a
 * TailManager load when nothing is cached, and draws whatever is cached. TailManager then calls
 * onTailListChange, which draws again. Covers load through the app's image request manager with
 * CoverImageListener, which falls back to a one-second delayed ReloadImageTask. Adding a tail
 * needs a SaveVideoCallback from setObserver. Detach clears it, so the host must set it again
 * after reattaching.
 */
package com.garridor.tail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.XKApplication;
import com.garridor.dto.VideoInfoDto;
import com.garridor.tail.TailManager.TailItem;
import com.garridor.util.CommonUtils;
import com.garridor.util.EventReporter;
import com.garridor.util.PopupHelper;
import com.garridor.video_edit.album.AlbumUtils;

import java.util.List;

/**
 * Strip of up to four tail cover thumbnails for one video, with an add button and an empty-state
 * bar. It listens to TailManager from attach until detach.
 */
public class TailThumbList extends LinearLayout implements View.OnClickListener, TailManager.TailListener {

    /**
     * Asked before the add-tail menu opens. Returning false keeps the menu closed.
     */
    public interface SaveVideoCallback {
        public boolean saveVideo();
    }

    private LinearLayout mContainer;
    private TextView mTextTailNum;
    private Button mButtonAddTail;
    private VideoInfoDto mVideoInfo;
    /**
     * Handed to the add-tail menu as roughPath. It stays null until setPath is called.
     */
    private String mPath;
    private SaveVideoCallback mObserver;

    private View mEmptyBar;

    public TailThumbList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        // Draws again on attach because changes announced while detached were missed. This is
        // skipped until init has given a video, since refreshData reads mVideoInfo.
        super.onAttachedToWindow();
        TailManager.getInstance().addListener(this);
        if (mVideoInfo != null) {
            refreshData();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TailManager.getInstance().removeListener(this);
        // Drops the host's callback. Until setObserver is called again, add taps open no menu.
        setObserver(null);
    }

    public void setObserver(SaveVideoCallback observer) {
        mObserver = observer;
    }

    /**
     * Must run after onFinishInflate because it uses mButtonAddTail. A null video leaves the view
     * unchanged.
     */
    public void init(VideoInfoDto video) {
        mVideoInfo = video;
        if (mVideoInfo != null) {

            if (TailManager.getInstance().getTails(mVideoInfo.getVideo_id()) != null) {
                refreshData();
            } else {
                // With nothing cached, the load is forced, and the strip draws the empty state now
                // until the response arrives and onTailListChange draws again.
                TailManager.getInstance().loadTails(mVideoInfo.getVideo_id(), true);
                refreshData();
            }

            setTailNum(mVideoInfo.getTail_num());

            // Adding is offered when enable_add_tail equals 2 or the current user created the
            // video. refreshData and onClick repeat the same test.
            if ((mVideoInfo.getEnable_add_tail() == 2 || mVideoInfo.getCreate_id() == CurrentUserStore.getInstance().getCurrUserId())) {

                mButtonAddTail.setVisibility(View.VISIBLE);

            } else {

                mButtonAddTail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing before onFinishInflate has found the text view.
     */
    public void setTailNum(int tailNum) {
        if (mTextTailNum != null) {
            mTextTailNum.setText(String.format("尾巴 %d", tailNum));
        }
    }

    public void setPath(String path) {
        mPath = path;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain these four ids. A missing one leaves a null field, and the
        // setOnClickListener call on it fails.
        mContainer = (LinearLayout) findViewById(R.id.tail_container);
        mTextTailNum = (TextView) findViewById(R.id.text_tail_num);
        mButtonAddTail = (Button) findViewById(R.id.button_add_tail);
        mContainer.setOnClickListener(this);
        mButtonAddTail.setOnClickListener(this);
        mEmptyBar = findViewById(R.id.tail_empty_bar);
        mEmptyBar.setOnClickListener(this);
    }

    /**
     * Clears and rebuilds the row on every call, so repeated notifications never stack thumbnails.
     * Requires mVideoInfo to be non-null.
     */
    private void refreshData() {
        mContainer.removeAllViews();
        List<TailItem> list = TailManager.getInstance().getTails(mVideoInfo.getVideo_id());
        if (list == null || list.size() == 0) {
            mContainer.setVisibility(View.GONE);

            // With no tails, the empty bar appears only for users allowed to add, so other viewers
            // see nothing.
            if (mVideoInfo.getEnable_add_tail() == 2 || mVideoInfo.getCreate_id() == CurrentUserStore.getInstance().getCurrUserId()) {
                mEmptyBar.setVisibility(View.VISIBLE);
            } else {
                mEmptyBar.setVisibility(View.GONE);
            }

        } else {
            mContainer.setVisibility(View.VISIBLE);
            mEmptyBar.setVisibility(View.GONE);
            // Four squares share the width with three 5dp gaps. For example, if the screen is 1080
            // px, 20dp is 60 px and 5dp is 15 px, then width is 1020 and size is (1020 - 45) / 4 =
            // 243.
            int width = AlbumUtils.getScreenInfo(this.getContext()).width - AlbumUtils.dipToPx(this.getContext(), 20f);
            int space = AlbumUtils.dipToPx(this.getContext(), 5f);
            int size = (width - space * 3) / 4;
            // At most the first four cached tails are drawn, however long the list is.
            for (int i = 0; i < list.size() && i < 4; i++) {
                TailItem item = list.get(i);
                ImageView thumb = new ImageView(this.getContext());
                LinearLayout.LayoutParams lp = new LayoutParams(size, size);
                lp.rightMargin = space;
                thumb.setLayoutParams(lp);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mContainer.addView(thumb);
                String tag = CommonUtils.generateUniqueId();
                XKApplication.getApp().getProcessWork().getImageRequestManager()
                        .loadImage(item.dto.getVideo_Info().getCover_url(), thumb, new CoverImageListener(this, item, thumb), tag);
            }
        }
    }

    /**
     * new Handler() uses the calling thread's looper, so this must be called on a thread that has
     * one, as the image callbacks are. The reload runs after 1000 ms.
     */
    final void loadImageLater(final String url, final ImageView thumb) {
        Handler handler = new Handler();
        handler.postDelayed(new ReloadImageTask(this, url, thumb), 1000);
    }

    @Override
    public void onAddTail(long videoId, long tailId) {
    }

    @Override
    public void onDelTail(long videoId, long tailId) {
        // Only events for this view's video trigger a redraw. The tail id is not used.
        if (mVideoInfo != null && videoId == mVideoInfo.getVideo_id()) {
            refreshData();
        }
    }

    @Override
    public void onTailListChange(long videoId) {
        if (mVideoInfo != null && videoId == mVideoInfo.getVideo_id()) {
            refreshData();
        }
    }

    @Override
    public void onClick(View view) {
        // The add button and the empty bar share one path that differs only in the reported event
        // and the press animation. A container tap opens TailActivity with the video under the
        // extra "video_info".
        boolean showTailList = false;
        int id = view.getId();
        if (id == R.id.button_add_tail || id == R.id.tail_empty_bar) {
            if (id == R.id.button_add_tail) {
                EventReporter.reportEvent(getContext(), "videodetail_tail_add_click");
            } else {
                EventReporter.reportEvent(getContext(), "videodetail_tail_empty_click");
            }
            if (mVideoInfo != null) {
                long self = CurrentUserStore.getInstance().getCurrUserId();
                // A refused add ends with a toast and opens no menu.
                if (!(mVideoInfo.getEnable_add_tail() == 2 || mVideoInfo.getCreate_id() == self)) {
                    AlbumUtils.showToast(this.getContext(), "作者禁止加尾巴");
                    return;
                }
                if (id == R.id.tail_empty_bar) {
                    ScaleAnimation sa = new ScaleAnimation(1.0f, 0.99f, 1.0f, 0.99f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    sa.setDuration(0);
                    mEmptyBar.startAnimation(sa);
                }
                // Without an observer, or when saveVideo returns false, the menu stays closed.
                if (mObserver != null) {
                    if (mObserver.saveVideo()) {
                        showAddTailMenu(this.getContext(), mVideoInfo.getVideo_id(), mVideoInfo.getCreate_id(), mPath);
                    }
                }
            }
        } else if (id == R.id.tail_container) {
            EventReporter.reportEvent(getContext(), "videodetail_tail_list_click");
            ScaleAnimation sa = new ScaleAnimation(1.0f, 0.99f, 1.0f, 0.99f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            sa.setDuration(0);
            mContainer.startAnimation(sa);
            showTailList = true;
        }

        // Only a container tap sets showTailList, so add taps never open the activity.
        if (showTailList) {
            Intent intent = new Intent();
            intent.setClass(this.getContext(), TailActivity.class);
            intent.putExtra("video_info", mVideoInfo);
            this.getContext().startActivity(intent);
        }
    }

    @Override
    public void onTailCommListChange(long videoId) {
    }

    /**
     * Needs no instance. context must be an Activity because of the cast for PopupHelper. One
     * TailMenuListener serves all four buttons, cancel included.
     */
    public static void showAddTailMenu(Context context, long videoId, long videoOwnerId, String roughPath) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View menuView = inflater.inflate(R.layout.menu_add_tail, null);
        TailMenuListener listener = new TailMenuListener(context, videoId, videoOwnerId, roughPath);
        menuView.findViewById(R.id.button_tuya).setOnClickListener(listener);
        menuView.findViewById(R.id.button_shuangpin).setOnClickListener(listener);
        menuView.findViewById(R.id.button_jielong).setOnClickListener(listener);
        menuView.findViewById(R.id.button_cancel).setOnClickListener(listener);
        PopupHelper.showDialog(menuView, (Activity) context, LayoutParams.WRAP_CONTENT);
    }
}
