/*
 * A catalog of built-in music styles kept in three parallel arrays, holding display names, asset
 * keys and icon drawables, all sharing one index. getCount takes its value from the names array,
 * so all three arrays must keep the same length and order. exportAssetToFile copies a style's
 * bundled mp3 from the app assets into a new temporary audio file and returns that file's path.
 */
package com.garridor.video_edit.music;

import android.content.Context;
import android.util.Log;

import com.garridor.activity.R;
import com.garridor.util.FileUtil;
import com.garridor.video_edit.VideoHelper;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class MusicResources {
	private String[] styleNames = new String[]{
			"欢快" , "可爱" , "社会摇" , "阳光" , "沙滩" , "乡村" , "浪漫" , "清新" , "蓝调" , "怀旧", 
			"风情", "街头", "动感", "迪斯科", "趣味", "狂热", "摇滚", "慵懒","惆怅", "律动", "悠扬"
			};
	private String[] styleKeys = new String[]{
			"huankuai" , "keai" , "shehuiyao" , "yangguang" , "shatan" ,"xiangcun",
			"langman" , "qingxin" , "landiao" , "huaijiu", "fengqing" , "jietou",
			"donggan" , "disike" , "quwei" , "kuangre" , "yaogun" , "yonglan" ,"chouchang", "lvdong", "youyang"
			};
	
	private int[] styleIcons = new int[]{
			R.drawable.music_huankuai , R.drawable.music_keai , R.drawable.music_shehuiyao , R.drawable.music_yangguang , R.drawable.music_shatan ,R.drawable.music_xiangcun ,
			R.drawable.music_langman , R.drawable.music_qingxin , R.drawable.music_landiao , R.drawable.music_huaijiu, R.drawable.music_fengqing , R.drawable.music_jietou,
			R.drawable.music_donggan , R.drawable.music_disike , R.drawable.music_quwei , R.drawable.music_kuangre , R.drawable.music_yaogun , R.drawable.music_yonglan ,R.drawable.music_chouchang, R.drawable.music_lvdong, R.drawable.music_youyang
			};
	
	public MusicResources(){
		init();
	}
	
	private void init(){
	}
	
	public int getCount(){
		return styleNames.length;
	}
	
	public String getName(int index){
		return styleNames[index];
	}
	
	public String getKey(int index){
		return styleKeys[index];
	}
	public int getIcon(int index){
		return styleIcons[index];
	}
	
	public int[] getIcons(){
		return styleIcons;
	}

	/**
	 * Returns null if any step fails, so callers must check the result.
	 */
	public String exportAssetToFile(Context ctx ,  int index) {
        String destPath = null;
        InputStream is = null;
        FileOutputStream fo = null;
        try {
        	destPath = VideoHelper.newTempAudioPath();
        	is = ctx.getResources().getAssets().open(getKey(index)+".mp3");  
            int length = is.available();  
            // The whole file is held in memory in a buffer sized by available(), and readFully
            // throws if the stream ends before the buffer is full.
            byte[] buffer = new byte[length];  
            new DataInputStream(is).readFully(buffer);
            is.close();
            File f = new File(destPath);
            boolean result = f.createNewFile();
            Log.d("create",String.format("creat %d len=%d", result?1:0 , length));
            fo = new FileOutputStream(f);
            fo.write(buffer);
            fo.close();
        } catch (Exception e) {  
        	e.printStackTrace();
        	// Any exception, including an out-of-range index or a missing asset, leads to a null
        	// return.
        	destPath = null;
        } finally {
        	// These closes cover the exception path, where the try block never reached its own
        	// close calls.
        	FileUtil.closeQuietly(is);
        	FileUtil.closeQuietly(fo);
        }
		return destPath;
	}
}
