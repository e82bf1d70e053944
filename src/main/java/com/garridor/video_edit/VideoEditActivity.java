/*
 * Drives a video editing screen: it previews a video in XPlayerView with optional pic frame, zhuti
 * and watermark filters, plays a separate MediaPlayer track in step with the video, and renders
 * the final file. tryPlay builds one filter string from makePicFrameFilter and makeZhutiFilter
 * whenever mDirty is set, and doComplete reuses that same mFilter when exporting through
 * AudioMixHelper. One seek bar splits volume between the video sound and the music, and its range
 * depends on mSilent and mCurrentMusic. Player callbacks start, pause, resume and restart the
 * music so that it follows the video. Child screens for decorating, excerpting and choosing music
 * return through onActivityResult and update the path or the music.
 */
package com.garridor.video_edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;

import com.garridor.activity.BaseActivity;
import com.garridor.activity.R;
import com.garridor.util.EventReporter;
import com.garridor.video_edit.album.AlbumUtils;
import com.garridor.video_edit.decorate.VideoDecorateActivity;
import com.garridor.video_edit.excerpt.ExcerptActivity;
import com.garridor.video_edit.music.AudioRecordActivity;
import com.garridor.video_edit.music.MusicListActivity;
import com.garridor.video_edit.music.MusicResources;
import com.garridor.video_edit.record.VideoRecordActivity;
import com.media.xplayer.XPlayerView;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class VideoEditActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MusicHorizontalList.MusicObserver, PicFrameHorizontalList.PicFrameObserver, ZhutiHorizontalList.ThemeSelectListener, XPlayerView.XKPlayerObserver {
    private static final String TAG = "VideoEditActivity";
    /**
     * Request codes that onActivityResult uses to tell apart the screens started from here.
     */
    private static final int request_decorate = 0;
    private static final int request_excerpt = 1;
    private static final int request_music = 2;
    private static final int request_publish = 3;

    /**
     * Values for MusicSelection.kind: a built-in asset track, a file chosen from the local list,
     * or a recording made for this video.
     */
    private static final int music_xiaokan = 0;
    private static final int music_local = 1;
    private static final int music_record = 2;

    /**
     * Which bottom panel is shown; switchPanel compares against mCurPanel, which starts on the
     * music panel.
     */
    private static int panel_music = 0;
    private static int panel_meihua = 1;

    /**
     * Which list is shown inside the second panel; switchTab compares against mCurTab.
     */
    private static int tab_picframe = 0;
    private static int tab_zhuti = 1;
    
    private Button mButtonBack;
    private Button mButtonComplete;
    XPlayerView mPlayer;
    private String mVideoPath;
	private VideoHelper.VideoSize mVideoInfo;
    private Button mButtonMusic;
    private Button mButtonMeihua;
    private Button mButtonZhuangshi;
    private Button mButtonJiexuan;
    private Button mButtonSilent;
    private MusicHorizontalList mMusicList;
    ZhutiHorizontalList mZhutiList;
    PicFrameHorizontalList mPicFrameList;
    private PlayerContainerWithPicFrame mContainer;
    
    private MusicResources mBgMusicManager;
    private ThemeManager mZhutiManager = new ThemeManager();
    private PicFrameManager mPicFrameManager = new PicFrameManager();
    private SeekBar mSeekbar;
    private View mPanelMusic;
    private View mPanelMeihua;
    private Button mTabZhuti;
    private Button mTabPicFrame;
	/**
	 * When true, the video's own sound is muted, and the seek bar sets only the music level or is
	 * disabled.
	 */
	private boolean mSilent = false;
    /**
     * Index of the selected zhuti, or -1 for none; makeZhutiFilter returns null for any negative
     * index.
     */
    private int mZhuti = -1;
    private String mFilterStr;
    private int mCurPanel = panel_music;
    private int mCurTab = tab_picframe;
    /**
     * Filter built by the last tryPlay, or null when neither a pic frame nor a zhuti is active;
     * doComplete passes it to the mixer so the export matches the preview.
     */
    private ClipInfo mFilter;
    String mResultPath;

    /**
     * Overwritten in onCreate by the "src" extra and then passed on unchanged to the publish
     * screen.
     */
    private Serializable mSrc = VideoRecordActivity.src_normal;
    private int mRecordType = 0;
    /**
     * Starts true so the first tryPlay always builds the filters and starts playback; setDirty
     * sets it again after any path, zhuti or pic frame change.
     */
    private boolean mDirty = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are bound before the intent is read because a pic frame passed in the extras is
		// applied to mPicFrameList at once; setVideoPath runs before tryPlay because the filters
		// need mVideoInfo.
		super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_edit);
        initCtrl();
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        mSrc = intent.getSerializableExtra("src");
        mRecordType = intent.getIntExtra("record_type", 0);
        mPicFrame = intent.getIntExtra("pic_frame", -1);
        if (mPicFrame != -1) {
            mPicFrameList.setCurrentIndex(mPicFrame);
        }
        initData();
        setVideoPath(path);
        tryPlay();
	}

	private void initCtrl() {
        mContainer = (PlayerContainerWithPicFrame) findViewById(R.id.container);
        mPlayer = (XPlayerView) findViewById(R.id.player);
        mMusicList = (MusicHorizontalList) findViewById(R.id.music_list);
        mZhutiList = (ZhutiHorizontalList) findViewById(R.id.zhuti_list);
        mPicFrameList = (PicFrameHorizontalList) findViewById(R.id.picframe_list);

        mButtonBack = (Button) findViewById(R.id.button_back);
        mButtonBack.setOnClickListener(this);
        mButtonComplete = (Button) findViewById(R.id.button_complete);
        mButtonComplete.setOnClickListener(this);
        mButtonMusic = (Button) findViewById(R.id.button_music);
        mButtonMusic.setOnClickListener(this);
        mButtonMeihua = (Button) findViewById(R.id.button_meihua);
        mButtonMeihua.setOnClickListener(this);
        mButtonZhuangshi = (Button) findViewById(R.id.button_zhuangshi);
        mButtonZhuangshi.setOnClickListener(this);
        mButtonJiexuan = (Button) findViewById(R.id.button_jiexuan);
        mButtonJiexuan.setOnClickListener(this);
        mButtonSilent = (Button) findViewById(R.id.button_silent);
        mButtonSilent.setOnClickListener(this);
        
        mPanelMusic = findViewById(R.id.panel_music);
        mPanelMeihua = findViewById(R.id.panel_meihua);
        mTabZhuti = (Button) findViewById(R.id.tab_zhuti);
        mTabZhuti.setOnClickListener(this);
        mTabPicFrame = (Button) findViewById(R.id.tab_picframe);
        mTabPicFrame.setOnClickListener(this);
        
        mSeekbar = (SeekBar) findViewById(R.id.seekbar);		
        // The bar is centred before the listener is attached, so this first setProgress does not
        // reach onProgressChanged.
        mSeekbar.setProgress(mSeekbar.getMax() / 2);
        mSeekbar.setOnSeekBarChangeListener(this);
        mPlayer.setObserver(this);
	}

	private void initData() {
		// Names and icons for the built-in tracks come from MusicResources in list order, so an
		// index in MusicResources matches an item in mMusicList.
		mBgMusicManager = new MusicResources();
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < mBgMusicManager.getCount(); i++) {
			list.add(mBgMusicManager.getName(i));
		}
		mMusicList.init(this, list, mBgMusicManager.getIcons());
        mZhutiList.init(this, mZhutiManager.getThemes());
        mPicFrameList.init(this, mPicFrameManager.getPicFrames());
    }

    /**
     * Starts the editor with no pic frame extra, so onCreate reads the default -1 and no frame is
     * preselected.
     */
    public static void start(Context context, String path, Serializable src, int type) {
		Intent intent = new Intent();
		intent.setClass(context, VideoEditActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("src", src);
        intent.putExtra("record_type", type);
		context.startActivity(intent);
    }

    /**
     * Like start, but also passes a pic frame index to preselect and returns RESULT_OK to the
     * caller's requestCode after a successful publish.
     */
    public static void startForResult(Activity activity, String path, Serializable src, int type, int requestCode, int picFrame) {
		Intent intent = new Intent();
		intent.setClass(activity, VideoEditActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("src", src);
        intent.putExtra("record_type", type);
        intent.putExtra("pic_frame", picFrame);
        activity.startActivityForResult(intent, requestCode);
    }

	/**
	 * Separate player for the chosen music; null whenever no music is playing, which stopAudio
	 * keeps true by nulling it after release.
	 */
	MediaPlayer mAudioPlayer;
    MusicSelection mCurrentMusic;
    private int mPicFrame = -1;

    /**
     * Replaces any running music player with a new one for mCurrentMusic and does nothing when no
     * music is chosen. Built-in tracks are read from the assets as the track key plus ".mp3";
     * local and recorded tracks are read from their file path. Preparation is asynchronous: the
     * listener gets the selection's progress as its start position. Completion and error listeners
     * are attached as well, and any exception is only printed, which leaves the music silent.
     */
    protected void startAudio() {
    	log("startAudio");
    	if (mCurrentMusic != null) {
            try {
	    		if (mAudioPlayer != null) {
                    mAudioPlayer.stop();
                    mAudioPlayer.release();
	    		}
	    		mAudioPlayer = new MediaPlayer();
	    		mAudioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                if (mCurrentMusic.kind != music_xiaokan) {
                    mAudioPlayer.setDataSource(mCurrentMusic.path);
                } else {
                    AssetFileDescriptor afd = getAssets().openFd(mBgMusicManager.getKey(mCurrentMusic.index) + ".mp3");
                    mAudioPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    // The descriptor is closed once setDataSource has taken the offset and length
                    // it needs.
                    afd.close();
                }
                mAudioPlayer.prepareAsync();
                int seek = mCurrentMusic.progress;
                mAudioPlayer.setOnPreparedListener(new AudioPreparedListener(this, seek));
                mAudioPlayer.setOnCompletionListener(new MusicCompletionListener(this));
                mAudioPlayer.setOnErrorListener(new PlayerErrorListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
	    }
	}

	/**
	 * A video under the temp folder asks for confirmation in a dialog before leaving; other videos
	 * leave at once.
	 */
	private void onClickBack() {
        if (isInTempDir(getVideoPath())) {
            new AlertDialog.Builder(this)
            .setTitle("确认")
            .setMessage("放弃该视频吗？")
            .setPositiveButton("是", new DeleteVideoDialogListener(this))
            .setNegativeButton("否", new DismissDialogListener(this))
            .show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result;
    	// Back is consumed here so that it goes through the same confirmation as the on-screen
    	// back button.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		onClickBack();
    		result = true;
    	} else {
    		result = super.onKeyDown(keyCode, event);
    	}
        return result;
    }

    /**
     * True only when the fragment occurs after the first character of the path, for example inside
     * an absolute path.
     */
    final boolean isInRoughBox(String path) {
        return path.indexOf("xiaokan/rough_box") > 0;
    }

    private boolean isInTempDir(String path) {
        return path.indexOf("xiaokan/temp") > 0;
    }

    /**
     * Chooses the export operation from three things: music present, silent mode, and the seek bar
     * ratio p = progress / max. With music and silent, replaceAudio uses the music at 1 - p. With
     * music and sound, mixAndWrite keeps the video sound at p. Without music and silent,
     * convertVideo is used. Without music, any p below 1 trims the sound with cutVideo, and a full
     * bar remuxes only when a filter is active. Otherwise the original path is returned and no new
     * file is written.
     */
    final String doComplete(AudioMixHelper audioMix) throws IOException {
        if (mFilter != null) {
            audioMix.setConfig(mFilter);
        }
        String out;
        if (isHaveMusic()) {
            String musicPath = null;;
            if (mCurrentMusic.kind == music_xiaokan) {
                // Built-in tracks live in the assets, so they are exported to a file for the mixer
                // and that file is deleted after mixing.
                musicPath = mBgMusicManager.exportAssetToFile(this, mCurrentMusic.index);
            } else {
                musicPath = mCurrentMusic.path;
            }
            // Built-in and local tracks loop to fill the video; a recording made for this video
            // does not loop.
            boolean loop = mCurrentMusic.kind != music_record;
            out = VideoHelper.newTempVideoPath();
            if (getSilent()) {
                // Example: max 100, progress 0 (the silent-with-music default) gives a music
                // volume of 1.0.
                float volumnA = 1.0f - (float) mSeekbar.getProgress() / mSeekbar.getMax();
                audioMix.replaceAudio(getVideoPath(), musicPath, out, mCurrentMusic.progress, loop, volumnA);
            } else {
                float volumnA = (float) mSeekbar.getProgress() / mSeekbar.getMax();
                audioMix.mixAndWrite(getVideoPath(), musicPath, out, volumnA, mCurrentMusic.progress, loop);
            }
            if (mCurrentMusic.kind == music_xiaokan) {
                File file = new File(musicPath);
                file.delete();
            }
        } else {
            if (getSilent()) {
                out = VideoHelper.newTempVideoPath();
                audioMix.convertVideo(getVideoPath(), out);
            } else {
                float progress = (float) mSeekbar.getProgress() / mSeekbar.getMax();
                // A full bar means the original sound is kept unchanged, so no sound work is
                // needed.
                if (progress < 1) {
                    out = VideoHelper.newTempVideoPath();
                    audioMix.cutVideo(getVideoPath(), out, progress);
                } else if (mFilter != null) {
                    out = VideoHelper.newTempVideoPath();
                    audioMix.remuxVideo(getVideoPath(), out);
                } else {
                    out = getVideoPath();
                }
            }
        }
        return out;
    }

    /**
     * The helper gets its context and progress listener first, then it is handed to
     * AlbumUtils.process inside the task that exports the video, between the task that shows
     * generating progress and the one that finishes editing.
     */
    private void onClickComplete() {
        final AudioMixHelper helper = new AudioMixHelper();
        helper.setContext(this);
        helper.setProgressListener(new GenerateProgressListener(this));
        AlbumUtils.process(new ShowGeneratingTask(this),
                new CompleteVideoTask(this, helper),
                new FinishEditTask(this));
    }

    final String getVideoPath() {
		return mVideoPath;
	}

    /**
     * Reads the new video's size and rotation; if VideoHelper returns null, the container keeps
     * its old size and both filter builders act as if no filter was chosen. It always marks the
     * preview dirty, so the next tryPlay rebuilds it.
     */
    final void setVideoPath(String videoPath2) {
        mVideoPath = videoPath2;
        mVideoInfo = VideoHelper.getVideoSize(mVideoPath);
        if (mVideoInfo != null) {
            mContainer.setVideoSize(mVideoInfo.width, mVideoInfo.height);
        }
        setDirty();
	}

    private void setDirty() {
        mDirty = true;
    }

    /**
     * Rebuilds and restarts the preview when something changed or the player has stopped; this is
     * why onResume can call it after onPause has stopped playback.
     */
    private void tryPlay() {
        if (mDirty || !mPlayer.isPlaying()) {
            mPlayer.stop();
            // The pic frame filter runs on the raw video first. A zhuti is then chained after it
            // through the "2" label, with rotation 0 because the pic frame step already handled
            // rotation, and the output takes the zhuti's size.
            final ClipInfo picFrameFilter = makePicFrameFilter(mPicFrame);
            if (picFrameFilter != null) {
                ClipInfo zhutiFilter = makeZhutiFilter(mZhuti, picFrameFilter.width, picFrameFilter.height, 0, "2");
                if (zhutiFilter != null) {
                    mFilter = picFrameFilter;
                    mFilter.path = mFilter.path + "[2];" + zhutiFilter.path;
                    mFilter.width = zhutiFilter.width;
                    mFilter.height = zhutiFilter.height;
                } else {
                    mFilter = picFrameFilter;
                }
            } else {
                // Without a pic frame, the zhuti filter reads the raw "in" stream at the video's
                // own size and rotation.
                ClipInfo zhutiFilter = mVideoInfo == null ? null : makeZhutiFilter(mZhuti, mVideoInfo.width, mVideoInfo.height, mVideoInfo.rotation, "in");
                if (zhutiFilter != null) {
                    mFilter = zhutiFilter;
                } else {
                    mFilter = null;
                }
            }
            if (mFilter != null) {
                // Appends a looping watermark overlay to any active filter, placed 10 pixels from
                // the top and 10 pixels from the right edge.
                mFilter.path += "[m0];movie='" + mZhutiManager.getWatermarkPath(this) + "':loop=0[m1];" + "[m0][m1]overlay=main_w-overlay_w" + " - 10" + ":10";
                if (mPlayer != null) {
                    mPlayer.setVFilter(mFilter.path);
                    // Rotation is turned off while a filter is active because each filter builder
                    // already rotates the video when needed.
                    mPlayer.setEnableRotate(false);
                }
                if (mContainer != null) {
                    mContainer.setVideoSize(mFilter.width, mFilter.height);
                }
            } else {
                mPlayer.setVFilter(null);
                mPlayer.setEnableRotate(true);
                if (mVideoInfo != null) {
                    mContainer.setVideoSize(mVideoInfo.width, mVideoInfo.height);
                }
            }
            mPlayer.play(mVideoPath);
            // The seek bar is reset here, so each replay restores the default volume split for the
            // current music and silent state.
            updateSeekBarUI();
            mDirty = false;
        }
    }

	/**
	 * Despite the name, this editor stays open: it waits for request_publish and finishes only
	 * when the publish screen returns RESULT_OK.
	 */
	final void finishAndStartShare(String path) {
        Intent intent = new Intent(this, VideoPublishActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("src", mSrc);
        intent.putExtra("record_type", mRecordType);
        startActivityForResult(intent, request_publish);
    }

    private boolean isHaveMusic() {
		return mCurrentMusic != null;
	}

    /**
     * Does nothing if the panel is already shown; otherwise swaps panel visibility and gives the
     * active button its green icon and text.
     */
    private void switchPanel(int tab) {
        if (mCurPanel != tab) {
            mCurPanel = tab;
            if (mCurPanel == panel_music) {
                mPanelMusic.setVisibility(View.VISIBLE);
                mPanelMeihua.setVisibility(View.GONE);

                Bitmap map = BitmapFactory.decodeResource(getResources(), R.drawable.ic_edit_music_active);
                BitmapDrawable draw = new BitmapDrawable(map);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // to the bitmap size first or the icon would not show.
                draw.setBounds(0, 0, map.getWidth(), map.getHeight());
                mButtonMusic.setCompoundDrawables(null, draw, null, null);
                mButtonMusic.setTextColor(getResources().getColor(R.color.xk_green));

                map = BitmapFactory.decodeResource(getResources(), R.drawable.texiao);
                draw = new BitmapDrawable(map);
                draw.setBounds(0, 0, map.getWidth(), map.getHeight());
                mButtonMeihua.setCompoundDrawables(null, draw, null, null);
                mButtonMeihua.setTextColor(getResources().getColor(R.color.white));
            } else if (mCurPanel == panel_meihua) {
				mPanelMusic.setVisibility(View.GONE);
				mPanelMeihua.setVisibility(View.VISIBLE);

                Bitmap map = BitmapFactory.decodeResource(getResources(), R.drawable.ic_edit_music_normal);
                BitmapDrawable draw = new BitmapDrawable(map);
                draw.setBounds(0, 0, map.getWidth(), map.getHeight());
                mButtonMusic.setCompoundDrawables(null, draw, null, null);
                mButtonMusic.setTextColor(getResources().getColor(R.color.white));

                map = BitmapFactory.decodeResource(getResources(), R.drawable.texiao_over);
                draw = new BitmapDrawable(map);
                draw.setBounds(0, 0, map.getWidth(), map.getHeight());
                mButtonMeihua.setCompoundDrawables(null, draw, null, null);
                mButtonMeihua.setTextColor(getResources().getColor(R.color.xk_green));
			}
		}
	}

    /**
     * Unlike switchPanel, this always reapplies visibility and colours, even when the tab is
     * already current.
     */
    private void switchTab(int tab) {
        mCurTab = tab;
        if (mCurTab == tab_picframe) {
            mZhutiList.setVisibility(View.GONE);
            mPicFrameList.setVisibility(View.VISIBLE);
            mTabPicFrame.setTextColor(getResources().getColor(R.color.xk_green));
            mTabZhuti.setTextColor(Color.WHITE);
        } else if (mCurTab == tab_zhuti) {
            mZhutiList.setVisibility(View.VISIBLE);
            mPicFrameList.setVisibility(View.GONE);
            mTabZhuti.setTextColor(getResources().getColor(R.color.xk_green));
            mTabPicFrame.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onClick(View v) {
		switch (v.getId()) {
        case R.id.button_back:
            onClickBack();
            break;
        case R.id.button_complete:
            onClickComplete();
            break;
        case R.id.button_silent:
            onClickSilent();
            break;
        case R.id.tab_picframe:
            switchTab(tab_picframe);
            break;
        case R.id.tab_zhuti:
            switchTab(tab_zhuti);
			break;
        case R.id.button_music:
            switchPanel(panel_music);
			break;
        case R.id.button_meihua:
            switchPanel(panel_meihua);
            break;
        // Decorate and excerpt screens get the current path; a non-null result replaces the path
        // and restarts the preview in onActivityResult.
        case R.id.button_zhuangshi:
			{
                Intent intent = new Intent(this, VideoDecorateActivity.class);
                intent.putExtra("path", getVideoPath());
                startActivityForResult(intent, request_decorate);
            }
            break;
        case R.id.button_jiexuan:
			{
                Intent intent = new Intent(this, ExcerptActivity.class);
                intent.putExtra("path", getVideoPath());
                startActivityForResult(intent, request_excerpt);
            }
            break;
        default:
            break;
        }
	}

	private void onClickSilent() {
		setSilent(!getSilent());
	}

    /**
     * Updates the mute icon and then the seek bar before the volumes, because updateSeekBarUI
     * resets the progress that updateVolume reads.
     */
    final void setSilent(boolean mode) {
		mSilent = mode;
        if (mSilent) {
            mButtonSilent.setBackgroundResource(R.drawable.ic_edit_music_mute);
        } else {
            mButtonSilent.setBackgroundResource(R.drawable.ic_edit_music_sound);
        }
        updateSeekBarUI();
        updateVolume();
	}

	private boolean getSilent() {
		return mSilent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
        case request_decorate:
        case request_excerpt:
            // A null result leaves the current video unchanged.
            if (data != null) {
                setVideoPath(data.getStringExtra("path"));
                tryPlay();
            }
			break;
        case request_music:
            if (data != null) {
                String path = data.getStringExtra("path");
                int progress = data.getIntExtra("progress", 0);
                // A result type of "record" marks the track as recorded, so it will not loop in
                // the export; any other type is treated as a local file.
                String type = data.getStringExtra("type");
                if (path != null) {
                	MusicSelection selection = new MusicSelection();
                	selection.path = path;
                	selection.progress = progress;
                	if (type.equals("record")) {
                		selection.kind = music_record;
                	} else {
                		selection.kind = music_local;
                	}
                    setMusic(selection);
                }
            }
			break;
        case request_publish:
            switch (resultCode) {
            // A successful publish is passed back to whoever started this editor and closes it.
            case RESULT_OK:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
            }
		    default:
		        break;
		}
	}

	/**
	 * The music choice that is in effect. index is used only for built-in tracks and path for the
	 * others; progress is the start position given to the prepared listener and to the mixer.
	 */
	class MusicSelection {
		int kind = music_xiaokan;
		int index;
		String path;
		int progress;
	};

    @Override
    public void onClickRecord() {
        // The recorder gets the video path, and its result comes back through the same
        // request_music handling as the local music list.
        Intent intent = new Intent(this, AudioRecordActivity.class);
        intent.putExtra("path", getVideoPath());
        startActivityForResult(intent, request_music);
    }

	@Override
    public void onClickMyMusic() {
        startActivityForResult(new Intent(this, MusicListActivity.class), VideoEditActivity.request_music);
	}

	@Override
    public void onClickNoMusic() {
        setMusic(null);
	}

	/**
	 * mCurrentMusic is set first because stopAudio, startAudio, updateSeekBarUI and updateVolume
	 * all read it.
	 */
	final void setMusic(MusicSelection selection) {
        log("setMusic");
		mCurrentMusic = selection;
		// list layout: 0 = no music, 1 = recorded, 2 = local, then the built-in tracks
		if (selection == null) {
			stopAudio();
            mMusicList.setCurrentIndex(0);
		} else {
            if (selection.kind == music_local) {
                mMusicList.setCurrentIndex(2);
            } else if (selection.kind == music_record) {
                mMusicList.setCurrentIndex(1);
            } else {
                // Example: built-in track 0 sits at list position 3.
                mMusicList.setCurrentIndex(selection.index + 3);
            }
            if (mPlayer != null) {
                // The video is sent back to the start so the newly started music begins in step
                // with it.
                mPlayer.seek(0);
            }
			startAudio();
		}
		updateSeekBarUI();
		updateVolume();
	}

    @Override
    protected void onStart() {
        super.onStart();
    }

	@Override
    public void onResume() {
        super.onResume();
        tryPlay();
    }

	@Override
    public void onPause() {
        super.onPause();
        mPlayer.stop();
    }

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPlayer.stop();
	}

    @Override
    public void onClickXKMusic(int index) {
		MusicSelection selection = new MusicSelection();
		selection.index = index;
		selection.kind = music_xiaokan;
		setMusic(selection);
    }

	@Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Programmatic setProgress calls from updateSeekBarUI also arrive here when the value
		// changes, so the volumes always follow the bar.
		updateVolume();
	}

	/**
	 * Maps the bar ratio p = progress / max to volumes. Silent: video 0, music 1 - p. With music:
	 * video p, music 1 - p; for example, with max 100 and progress 30, the video plays at 0.3 and
	 * the music at 0.7. With no music: video p.
	 */
	final void updateVolume() {
		if (mSilent) {
			mPlayer.setVolume(0);
			if (mAudioPlayer != null) {
				float volume = 1 - (float) mSeekbar.getProgress() / mSeekbar.getMax();
				mAudioPlayer.setVolume(volume, volume);
			}
		} else if (isHaveMusic()) {
			float volume = (float) mSeekbar.getProgress() / mSeekbar.getMax();
			mPlayer.setVolume(volume);
			if (mAudioPlayer != null) {
				mAudioPlayer.setVolume(1 - volume, 1 - volume);
			}
		} else {
			mPlayer.setVolume((float) mSeekbar.getProgress() / mSeekbar.getMax());
		}
	}

	@Override
    public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
    public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Sets the bar's look and default position for each of the four music and silent states.
	 * Silent with music starts at 0, so the music is at full volume. Silent without music is
	 * centred and disabled, since nothing can be balanced. Music with sound starts centred for an
	 * even split. Sound with no music starts full, so the video sound plays unchanged.
	 */
	private void updateSeekBarUI() {
		if (isHaveMusic() && getSilent()) {
			Drawable d = getResources().getDrawable(R.drawable.seekbar_bg_green);
			mSeekbar.setProgressDrawable(d);
			d = getResources().getDrawable(R.drawable.seekbar_thumb);
			mSeekbar.setThumb(d);
			mSeekbar.setEnabled(true);
		    mSeekbar.setProgress(0);
		} else if (!isHaveMusic() && getSilent()) {
			Drawable d = getResources().getDrawable(R.drawable.seekbar_bg_gray);
			mSeekbar.setProgressDrawable(d);
			d = getResources().getDrawable(R.drawable.seekbar_thumb);
			mSeekbar.setThumb(d);
		    mSeekbar.setProgress(mSeekbar.getMax() / 2);
			mSeekbar.setEnabled(false);
		} else if (isHaveMusic() && !getSilent()) {
			Drawable d = getResources().getDrawable(R.drawable.seekbar_bg_yellow_green);
			mSeekbar.setProgressDrawable(d);
			d = getResources().getDrawable(R.drawable.seekbar_thumb);
			mSeekbar.setThumb(d);
		    mSeekbar.setProgress(mSeekbar.getMax() / 2);
			mSeekbar.setEnabled(true);
		} else {
			Drawable d = getResources().getDrawable(R.drawable.seekbar_bg_yellow);
			mSeekbar.setProgressDrawable(d);
			d = getResources().getDrawable(R.drawable.seekbar_thumb);
			mSeekbar.setThumb(d);
		    mSeekbar.setProgress(mSeekbar.getMax());
			mSeekbar.setEnabled(true);
		}
	}

    @Override
    public void onPlayStart() {
        log("onPlayStart");
        // Music starts each time the video starts, so both begin together; the volume is reapplied
        // to the new audio player.
        startAudio();
        updateVolume();
    }

    final void log(String message) {
        // Every message is logged at error level under TAG.
        Log.e(TAG, message);
    }

    @Override
    public void onPlayBeginRend() {
    }

    @Override
    public void onPlayStop() {
        stopAudio();
    }

    @Override
    public void onPlayPause() {
        if (mAudioPlayer != null) {
            mAudioPlayer.pause();
        }

    }

    @Override
    public void onPlayResume() {
        if (mAudioPlayer != null) {
            mAudioPlayer.start();
        }

    }

    @Override
    public void onPlayLoop() {
        log("onPlayLoop");
        // When the video loops, the music restarts from its start position so it stays in step.
        stopAudio();
        startAudio();
    }

    @Override
    public void onDownloadProgress(double current) {
    }

    @Override
    public void onPlayProgress(double current) {
    }

	private void stopAudio() {
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
            mAudioPlayer.release();
            mAudioPlayer = null;
        }
    }

    /**
     * Builds a filter that scales the video to cover the frame's window, pads it to the full frame
     * size at the window's offset, and overlays the frame image on top. Example: for a 720x1280
     * video (ratio 1.78) and a 400x600 window (ratio 1.5), the width is kept: 400x711, centred 55
     * pixels up. An offsetY of 40 gives y = -15, which takes the crop branch.
     */
    private ClipInfo makePicFrameFilter(int picFrame) {
        ClipInfo result;
        if (picFrame < 0 || mVideoInfo == null) {
            result = null;
        } else {
            String framePath = mPicFrameManager.extractPicFrame(this, mPicFrame);
            int rotation = mVideoInfo.rotation;
            PicFrameManager.PicFrameItem frame = mPicFrameManager.getPicFrame(mPicFrame);
            int videoWidth = mVideoInfo.width;
            int videoHeight = mVideoInfo.height;
            int width = frame.width;
            int height = frame.height;
            int offsetX = frame.offsetX;
            int offsetY = frame.offsetY;
            int frameWidth = frame.cropWidth;
            int frameHeight = frame.cropHeight;
            float videoRatio = (float) videoHeight / videoWidth;
            float frameRatio = (float) frameHeight / frameWidth;
            int cropHeight;
            int cropWidth;
            // The side whose ratio is tighter is matched exactly, and the other side grows so the
            // video keeps its aspect ratio and still covers the whole window.
            if (videoRatio >= frameRatio) {
                cropWidth = frame.cropWidth;
                cropHeight = (int) (videoRatio * cropWidth);
            } else {
                cropHeight = frame.cropHeight;
                cropWidth = (int) (cropHeight / videoRatio);
            }
            // The extra size is split evenly on both sides so the video stays centred on the
            // window.
            int cropOffsetY = (cropHeight - frame.cropHeight) / 2;
            int cropOffsetX = (cropWidth - frame.cropWidth) / 2;
            int x = offsetX - cropOffsetX;
            int y = offsetY - cropOffsetY;
            String filter;
            int cropY;
            int cropX;
            if (rotation == 0) {
                if (x >= 0 && y >= 0 && x + cropWidth <= width && y + cropHeight <= height) {
                    filter = "movie='" + framePath + "'[a];" +
                            "[in]scale=" + cropWidth + ":" + cropHeight + "[b];" +
                            "[b]pad=" + width + ":" + height + ":" + x + ":" + y + "[c];" +
                            "[c][a]overlay";
                } else {
                    // Any part that falls outside the frame is cut off, and the position is
                    // clamped to 0, so pad never gets a negative offset. Continuing the example:
                    // cropY = 15, h = 711 - 15 = 696 if the frame is at least 696 tall, and y
                    // becomes 0.
                    cropX = x < 0 ? -x : 0;
                    cropY = y < 0 ? -y : 0;
                    int w = cropWidth - cropX - (x + cropWidth > width ? x + cropWidth - width : 0);
                    int h = cropHeight - cropY - (y + cropHeight > height ? y + cropHeight - height : 0);
                    x = x < 0 ? 0 : x;
                    y = y < 0 ? 0 : y;
                    filter = "movie='" + framePath + "'[a];" +
                            "[in]scale=" + cropWidth + ":" + cropHeight + "[b];" +
                            "[b]crop=" + w + ":" + h + ":" + cropX + ":" + cropY + "[c1];" +
                            "[c1]pad=" + width + ":" + height + ":" + x + ":" + y + "[d];" +
                            "[d][a]overlay";
                }
            } else {
                // Rotation in degrees is turned into radians. Width and height are swapped in
                // scale because rotate then turns the picture into cropWidth by cropHeight.
                float r = 3.14f * rotation / 180;
                if (x >= 0 && y >= 0 && x + cropWidth <= width && y + cropHeight <= height) {
                    filter = "movie='" + framePath + "'[a]" + ";" +
                            "[in]scale=" + cropHeight + ":" + cropWidth + "[b];" +
                            "[b]rotate=" + r + ":" + cropWidth + ":" + cropHeight + "[c];" +
                            "[c]pad=" + width + ":" + height + ":" + x + ":" + y + "[d];" +
                            "[d][a]overlay";
                } else {
                    cropX = x < 0 ? -x : 0;
                    cropY = y < 0 ? -y : 0;
                    int w = cropWidth - cropX - (x + cropWidth > width ? x + cropWidth - width : 0);
                    int h = cropHeight - cropY - (y + cropHeight > height ? y + cropHeight - height : 0);
                    x = x < 0 ? 0 : x;
                    y = y < 0 ? 0 : y;
                    filter = "movie='" + framePath + "'[a]" + ";" +
                            "[in]scale=" + cropHeight + ":" + cropWidth + "[b];" +
                            "[b]rotate=" + r + ":" + cropWidth + ":" + cropHeight + "[c];" +
                            "[c]crop=" + w + ":" + h + ":" + cropX + ":" + cropY + "[c1];" +
                            "[c1]pad=" + width + ":" + height + ":" + x + ":" + y + "[d];" +
                            "[d][a]overlay";
                }
            }
            // The result always takes the full frame size, which tryPlay uses as the input size
            // for a chained zhuti filter.
            result = new ClipInfo();
            result.height = height;
            result.width = width;
            result.path = filter;
        }
        return result;
    }

    /**
     * Builds a filter that overlays the zhuti image on the video labelled input. The image is
     * cropped to the video's aspect ratio, and the smaller of the two is scaled to the other's
     * width. Labels z0, z1 and so on come from inputIndex, so each step gets its own name.
     * Example: a 720x1280 zhuti on a 640x480 video is cropped to 720x540 at y = 370 (or 740 for
     * type 4), and the video is scaled up to 720x540.
     */
    private ClipInfo makeZhutiFilter(int zhutiIndex, int videoWidth, int videoHeight, int rotation, String input) {
        ClipInfo result;
        if (zhutiIndex < 0) {
            result = null;
        } else {
            String zhutiPath = mZhutiManager.getThemePath(this, zhutiIndex);
            ThemeManager.ThemeItem zhuti = mZhutiManager.getTheme(zhutiIndex);
            float videoRatio = (float) videoHeight / videoWidth;
            float zhutiRatio = (float) zhuti.height / zhuti.width;
            int inputIndex = 0;
            String input1 = "z" + inputIndex;
            inputIndex++;
            String filter = "movie='" + zhutiPath + "'[" + input1 + "];";
            int zhutiWidth = zhuti.width;
            int zhutiHeight = zhuti.height;
            // Exact float comparison, so the crop step is added for any difference in ratio,
            // however small.
            boolean needCrop = zhutiRatio != videoRatio;
            int x = 0;
            int y = 0;
            int w;
            int h;
            if (needCrop) {
                // The zhuti is relatively taller, so its full width is kept and a band of its
                // height is cut out; otherwise its full height is kept and it is centred on the
                // width.
                if (zhutiRatio >= videoRatio) {
                    w = zhutiWidth;
                    h = (int)(zhutiWidth * videoRatio);
                    // type 4 keeps the bottom of the theme image
                    if (zhuti.type == 4) {
                        y = zhuti.height - h;
                    } else {
                        y = (zhuti.height - h) / 2;
                    }
                } else {
                    h = zhutiHeight;
                    w = (int)(zhutiHeight / videoRatio);
                    x = (zhuti.width - w) / 2;
                }
            } else {
                w = zhutiWidth;
                h = zhutiHeight;
            }
            String crop;
            if (needCrop) {
                crop = "z" + inputIndex;
                inputIndex++;
                String f2 = "[" + input1 + "]crop=" + w + ":" + h + ":" + x + ":" + y + "[" + crop + "];";
                filter += f2;
            } else {
                crop = input1;
            }
            String filter3 = "";
            String rotateOut;
            // The rotation step is written to filter3, so it follows the chain that loads and
            // crops the image and reads the video input label directly.
            if (rotation != 0) {
                rotateOut = "z" + inputIndex;
                inputIndex++;
                String degree = (3.14f * rotation / 180) + "";
                String f3 = "[" + input + "]rotate=" + degree + ":" + videoWidth + ":" + videoHeight + "[" + rotateOut + "];";
                filter3 += f3;
            } else {
                rotateOut = input;
            }
            String scaleOut;
            // A narrower video is scaled up to the crop size, and the reported size becomes w by
            // h.
            if (videoWidth < w) {
                scaleOut = "z" + inputIndex;
                inputIndex++;
                String f5 = "[" + rotateOut + "]scale=" + w + ":" + h + "[" + scaleOut + "];";
                filter3 += f5;
                videoWidth = w;
                videoHeight = h;
            } else if (videoWidth > w) {
                scaleOut = "z" + inputIndex;
                inputIndex++;
                String f4 = "[" + crop + "]scale=" + videoWidth + ":" + videoHeight + "[" + scaleOut + "];";
                filter += f4;
                crop = scaleOut;
                scaleOut = rotateOut;
            } else {
                scaleOut = rotateOut;
            }
            // The video comes first, so the zhuti image is drawn on top of it.
            String filter5 = "[" + scaleOut + "][" + crop + "]overlay";
            String os = filter + filter3 + filter5;
            result = new ClipInfo();
            result.width = videoWidth;
            result.height = videoHeight;
            result.path = os;
        }
        return result;
    }

    /**
     * Selecting the zhuti that is already current does nothing; a change marks the preview dirty
     * and rebuilds it at once.
     */
    final void setZhuti(int index) {
        if (index != mZhuti) {
            mZhuti = index;
            setDirty();
    	    tryPlay();
        }
    }

    @Override
    public void onClickZhutiItem(int index) {
        // Each selection is reported by the zhuti's name; cancelling reports "cancel" under the
        // same event key.
        EventReporter.reportEventKeyValues(this, "video_edit_click_zhuti", "name", mZhutiManager.getTheme(index).name);
        setZhuti(index);
    }

    @Override
    public void onClickCancelZhuti() {
        EventReporter.reportEventKeyValues(this, "video_edit_click_zhuti", "name", "cancel");
        setZhuti(-1);
    }

    @Override
    public void onClickPicFrameItem(int index) {
        EventReporter.reportEventKeyValues(this, "video_edit_click_qingjing", "name", mPicFrameManager.getPicFrame(index).name);
        setPicFrame(index);
    }

    @Override
    public void onCancelPicFrame() {
        EventReporter.reportEventKeyValues(this, "video_edit_click_qingjing", "name", "cancel");
        setPicFrame(-1);
    }

    /**
     * Works like setZhuti: the same index is ignored, and -1 removes the frame, so
     * makePicFrameFilter returns null.
     */
    public void setPicFrame(int index) {
        if (mPicFrame != index) {
            mPicFrame = index;
            setDirty();
            tryPlay();
        }
    }
}
