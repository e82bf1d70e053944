/*
 * Writes an output video file from a primary input through the AVFileReader, AVFileWriter and
 * AudioMixer classes, either copying or re-encoding its video and choosing how the audio is
 * produced. Each of mixAndWrite, convertVideo, remuxVideo and replaceAudio follows the same order:
 * openPrimary, openSecond where a second file is used, set mode, openWriter (which reads the types
 * the readers filled in plus mode, source, config and volume), processSource for the video
 * samples, an audio pass, then releaseResources. processSource copies compressed samples unless
 * setConfig has switched source to SOURCE_DECODED, in which case frames are decoded and re-encoded
 * through the config's filter. Audio is written by mixAudio or writeAudioLoop, and replaceAudio
 * runs its audio pass before the video one. cutVideo stands apart, using only a local reader and
 * writer plus config.
 */
package com.garridor.video_edit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.leyu.media.AVFileReader;
import com.leyu.media.AVFileWriter;
import com.leyu.media.AudioMediaType;
import com.leyu.media.AudioMixer;
import com.leyu.media.VideoMediaType;

import java.io.IOException;

public class AudioMixHelper {
	/**
	 * Receiver of progress fractions. The values reportProgress posts run from 0 to 0.5 during
	 * video passes and from 0.5 to 1 during audio passes, while cutVideo covers 0 to 1 in a single
	 * pass.
	 */
	public interface ProgressListener {
	    public void onProgress(float progress);
	}
	
	private static String TAG="AudioMixHelper";

	/**
	 * Audio modes set by each entry point before openWriter reads them. MODE_SILENT writes no
	 * audio track, MODE_ENCODE mixes primary and second audio through the mixer, MODE_REMUX_SECOND
	 * writes only the second file's audio, and MODE_COPY_AUDIO rewrites the primary's own audio.
	 */
	private static int MODE_SILENT = 0;

	private static int MODE_ENCODE = 1;
	
	private static int MODE_REMUX_SECOND = 2;
	
	private static int MODE_COPY_AUDIO = 3;
	
	/**
	 * Video source selection: SOURCE_RAW copies compressed video samples as read, and
	 * SOURCE_DECODED decodes frames and re-encodes them. setConfig is the only place that changes
	 * it, and nothing switches it back.
	 */
	public static int SOURCE_RAW  = 0;
	
	public static int SOURCE_DECODED  = 1;
	
	private static final int ZERO = 0x00;

	private int mode = MODE_ENCODE;
	
	private VideoMediaType rawVideoType;
	
	private AudioMediaType primaryAudioType;

	private AudioMediaType secondAudioType;
	
	private AudioMediaType rawAudioType;

	private String secondPath;
	
	private AVFileReader primaryReader;

	private AVFileReader secondReader;

	private AudioMixer mixer;

	private AVFileWriter writer;

	/**
	 * Set by openPrimary from haveAudio; mixAndWrite mixes only when this is true.
	 */
	private boolean hasAudio = true;

	private Context context;
	
	private int source = SOURCE_RAW;
	
	/**
	 * Passed to the writer by openWriter. Only replaceAudio assigns it, so its value carries over
	 * to later calls on the same instance.
	 */
	private float volume = 1f;
	
	/**
	 * Gives the width, height and filter path for the decoded path. openWriter reads config.width
	 * whenever source is SOURCE_DECODED, so a non-null config is required there.
	 */
	private ClipInfo config;
	
	/**
	 * Output size computed by openWriter: the config size rounded up to even.
	 */
	private int targetWidth;
	
	private int targetHeight;
	
	ProgressListener progressListener;
	
	private Handler handler = new ProgressHandler(this);
	
	public void setProgressListener(ProgressListener l){
		progressListener=l;
	}
	
	public void setContext(Context c){
		context=c;
	}
	
	/**
	 * Values above 1 are clamped; the written audio time can pass the duration. Progress is posted
	 * as a message with what ZERO and a Float.
	 */
	private void reportProgress(float progress){
		if(progress>1)
			progress=1f;
		Message msg=handler.obtainMessage();
		msg.what=ZERO;
		msg.obj=new Float(progress);
		handler.sendMessage(msg);
	}
	
	/**
	 * Must run before an entry point, because openPrimary and openWriter both branch on source.
	 */
	public void setConfig(ClipInfo c){
		source=SOURCE_DECODED;
		config=c;
	}
	
	private void processSource() throws IOException{
		
		if(source==SOURCE_RAW){
			writeCompressedSamples();
		}else if(source==SOURCE_DECODED){
			processDecoded();
		}
	}
	
	/**
	 * The caller must release reader and writer object.
	 * */
	private void processDecoded() throws IOException{
		// Selects stream 2, the same value the loop below tests streamType against for video
		// frames.
		primaryReader.setOutputStream(2);
		// Buffer capacity of width*height*3/2 ints; a 640x480 source gives 460800.
		int frameSize=rawVideoType.getWidth()*rawVideoType.getHeight()*3/2;
		
		// The two buffers alternate: the frame just read becomes writeBuffer and the next read
		// goes into the other one. This keeps the previous frame intact while it is still being
		// repeated.
		int[] buffer1=new int[frameSize];
		int[] buffer2=new int[frameSize];
		
		int[] writeBuffer=null;
		int[] readBuffer=buffer1;
		
		// Microseconds per output frame; a frame rate of 25 gives 40000.
		long timeDistance=1000000/VideoHelper.getFrameRate();
		
		long startTime=0;
		
		long writeTime=0;
		
		// Duration scaled by 1E06 so it shares units with the sample times in the progress ratio.
		long duration=(long)(primaryReader.getDuration()*1E06);
		
		while(true){
			Integer streamType=new Integer(-1);
			Long sampleTime=new Long(0);
			Long sampleDuration=new Long(0);
			Integer BufferSize=new Integer(frameSize);
			byte[] audioBuffer=null;
			Integer audioBufferSize=null;
			
			// Return codes: 1 means read again, -1 is a read error, -5 is end of file, and any
			// other negative value stops the loop. Zero or more is a sample, and the code then
			// reads streamType and sampleTime back from the objects it passed in.
			int retCode=primaryReader.readNextSample2(streamType, sampleTime, 
					sampleDuration, readBuffer, BufferSize, audioBuffer, audioBufferSize);
			if(retCode==1){
				continue;
			}else if(retCode==-1){
				Log.v("demo", "read video file error\r\n");
				break;
			}else if(retCode==-5){
				Log.v("demo", "read file is eof\r\n");
				break;
			}else if(retCode<0){
				break;
			}
			
			if(streamType==2){
				if(sampleTime!=0&&writeBuffer!=null){
					// repeat the previous frame at a fixed frame rate until the new sample time
					long distance=sampleTime-startTime;
					// Repeats the previous frame at fixed steps until writeTime reaches the new
					// sample time. Example: previous frame at 0, new sample at 100000, step 40000
					// writes copies at 0, 40000 and 80000.
					while(startTime+distance>writeTime&&writeBuffer!=null){
						writer.writeVideo(writeTime, timeDistance, writeBuffer, writeBuffer.length);
						writeTime+=timeDistance;
					}
					
					startTime=sampleTime;
					
					if(readBuffer==buffer1){
						writeBuffer=buffer1;
						readBuffer=buffer2;
					}else{
						writeBuffer=buffer2;
						readBuffer=buffer1;
					}
				}else {
					startTime=sampleTime;
					if(readBuffer==buffer1){
						writeBuffer=buffer1;
						readBuffer=buffer2;
					}else{
						writeBuffer=buffer2;
						readBuffer=buffer1;
					}
				}
			}
			
			// Video counts as the first half of the progress: a sample at 5 s of a 10 s file
			// reports 0.25.
			float p=(float)(0.5*sampleTime/duration);
			reportProgress(p);
		}
		// The last pending frame has no later sample to trigger its fill loop, so it is written
		// once here.
		if(writeBuffer!=null){
			writer.writeVideo(writeTime, timeDistance, writeBuffer, writeBuffer.length);
		}
	}


	/**
	 * secondStartTime is in milliseconds, and samples of the second file earlier than it are
	 * skipped. The video is written before the audio, so progress rises from 0 to 1.
	 */
	public void mixAndWrite(String primary, String second, String outPath, float primaryPercent, 
			int secondStartTime, boolean loop) throws IOException {
		
		openPrimary(primary);
		
		openSecond(second);
		
		// Mixing needs primary audio and a primaryPercent above 0.02; otherwise the primary's
		// audio is dropped and only the second file's audio is written. For example, 0.5 mixes
		// while 0.01 does not.
		if(hasAudio&&primaryPercent>0.02f){
			mode=MODE_ENCODE;
		}else{
			mode=MODE_REMUX_SECOND;
		}
		
		openWriter(outPath);
		
		processSource();
		
		// The mixer exists only for the audio pass, after the video has been written.
		if(mode==MODE_ENCODE){
			createMixer();
			mixAudio(primaryPercent,secondStartTime,loop);
		}else{
			// The primary's duration in microseconds bounds how much of the second track is
			// written.
			long duration=(long)(primaryReader.getDuration()*1E06);
			writeAudioLoop(secondReader, secondAudioType, secondStartTime, duration, loop);
		}
		
		releaseResources();
		
	}
	
	/**
	 * Writes the video with no audio track.
	 */
	public void convertVideo(String primary, String outPath) throws IOException {
		mode=MODE_SILENT;
		
		openPrimary(primary);
	
		openWriter(outPath);
		
		processSource();
		
		releaseResources();
	}
	
public void remuxVideo(String primary, String outPath) throws IOException {
		
		mode=MODE_COPY_AUDIO;
		
		openPrimary(primary);
		
		// The mode set above is replaced here, and a primary without audio gets a silent output.
		if(primaryReader.haveAudio()>0){
			mode=MODE_COPY_AUDIO;
		}else{
			mode=MODE_SILENT;
		}
		
		openWriter(outPath);
		
		processSource();
		
		// The primary's audio is rewritten from time 0, once, up to the primary's duration.
		if(mode==MODE_COPY_AUDIO){
			long duration=(long)(primaryReader.getDuration()*1E06);
			writeAudioLoop(primaryReader, primaryAudioType, 0, duration, false);
		}
		
		releaseResources();
	}
	
	/**
	 * Uses a local reader and writer; of the fields only the config set with setConfig. Decodes
	 * and re-encodes at the source size (or the config's), and applies volume through the writer.
	 */
	public void cutVideo(String inPath,String outPath,float volume){
		AVFileReader reader=new  AVFileReader();
		reader.initialize();
		reader.loadFile(inPath);
		
		int videoRotate=reader.getVideoRotate();
		AudioMediaType audio=reader.getAudioType();
		
		AVFileWriter writer=new AVFileWriter();
		
		writer.initialize();
		
		VideoMediaType videoType=reader.getRawVideoType();
		
		int width=videoType.getWidth();
		int height=videoType.getHeight();
		
		// Frames are read unrotated, and the rotation goes to the writer instead, unless a config
		// sets it to 0.
		reader.setAutoRotate(0);
		
		VideoMediaType irv=new VideoMediaType();
		irv.setWidth(width);
		irv.setHeight(height);
		irv.setFrameRate(VideoHelper.getFrameRate());
		irv.setType(5);
		
		VideoMediaType irv2=new VideoMediaType();
		irv2.setWidth(width);
		irv2.setHeight(height);
		irv2.setFrameRate(VideoHelper.getFrameRate());
		irv2.setType(VideoHelper.getOutputVideoType());
		
		if(config!=null){
			// The picture frame or theme set with setConfig is drawn at the size it gives (even),
			// on the unrotated frames, as openWriter does.
			irv2.setWidth(config.width+config.width%2);
			irv2.setHeight(config.height+config.height%2);
			writer.setVFilter(config.path);
			videoRotate=0;
		}
		
		writer.setInputVideoMediaType(irv);
		writer.setOutputVideoMediaType(irv2);
		
		// Audio output keeps the source's channels and sample rate with 16 bits per sample. With
		// no audio track, both writer audio types are null.
		if(reader.haveAudio()!=0){
			
			AudioMediaType iau=new AudioMediaType();
			iau.setBitsPerSample(audio.getBitsPerSample());
			iau.setChannels(audio.getChannels());
			iau.setSampleRate(audio.getSampleRate());
			iau.setType(0);
			
			AudioMediaType iau2=new AudioMediaType();
			iau2.setType(1);
			iau2.setChannels(audio.getChannels());
			iau2.setBitsPerSample(16);
			iau2.setSampleRate(iau.getSampleRate());
			
			writer.setInputAudioMediaType(iau);
			writer.setOutputAudioMediaType(iau2);
			
			int bitratePerSecond=VideoHelper.getAudioBitRate();
			
			// au is the bitrate spent per 1024 samples; above 6144 per channel, the bitrate is
			// lowered to exactly that limit. For example, 320000 at 44100 Hz mono gives an au of
			// 7430, so the bitrate becomes 6144*44100/1024 = 264600. In stereo the limit is 12288,
			// so 320000 is kept.
			int au =bitratePerSecond*1024/iau2.getSampleRate();
			
			if(au>6144*iau2.getChannels()){
				bitratePerSecond=6144*iau2.getSampleRate()*iau2.getChannels()/1024;
			}	
			
			writer.setAudioBitrate(bitratePerSecond);
		}else{
			writer.setInputAudioMediaType(null);
			writer.setOutputAudioMediaType(null);
		}
		writer.setVideoRotate(videoRotate);
		writer.setVideoBitrate(VideoHelper.getVideoBitRate());
		writer.createFile(outPath);
		writer.setVolume(volume);
		
		// Video buffer of width*height ints, smaller than processDecoded's width*height*3/2.
		int frameSize=height*width;

		int[] buffer=new int[frameSize];

		Integer audioBufferSize=0;
		byte[] aBuffer = null;
		
		// The audio buffer holds one second of source audio: 44100 Hz, 2 channels and 16 bits give
		// 176400 bytes.
		if(reader.haveAudio()!=0){
			int aPersecond=audio.getSampleRate()*audio.getChannels();
			int aBytesPersecond=audio.getBitsPerSample()*aPersecond/8;	
		
			audioBufferSize=new Integer(aBytesPersecond);
			aBuffer=new byte[audioBufferSize];
		}
		long duration=(long)(reader.getDuration()*1E06);
		
		long wTime=0;
		while(true){
			Integer streamType=new Integer(-1);
			Long sampleTime=new Long(0);
			Long sampleDuration=new Long(0);
			Integer BufferSize=new Integer(frameSize);
			// New size objects are made on each loop, so every read starts from the full buffer
			// capacities.
			Integer aBufferSize=new Integer(audioBufferSize);
			
			int retCode=reader.readNextSample2(streamType, sampleTime, 
					sampleDuration, buffer, BufferSize, aBuffer, aBufferSize);
			if(retCode==1){
				continue;
			}else if(retCode==-1){
				Log.v("demo", "read video file error\r\n");
				break;
			}else if(retCode==-5){
				Log.v("demo", "read file is eof\r\n");
				break;
			}else if(retCode<0){
				break;
			}
			
			// Stream 2 is video and any other stream is written as audio, with retCode as the data
			// size in both cases.
			if(streamType==2){
				Log.e(TAG, String.format("cut video %d",sampleTime));
				writer.writeVideo(sampleTime, sampleDuration, buffer, retCode);
			}else{
				writer.writeAudio(aBuffer, retCode);
			}
			// Progress only advances with the largest sample time seen, so interleaved audio and
			// video samples never move it back.
			if(sampleTime>wTime)
			{
				wTime=sampleTime;
				reportProgress((float)wTime/duration);
			}
		}
		
		// The writer is closed before the reader.
		writer.closeFile();
		writer.release();
	
		reader.closeFile();
		reader.release();
	}

	/**
	 * Unlike mixAndWrite, audio is written first here, so progress runs from 0.5 to 1 and then
	 * from 0 to 0.5. Volume is stored before openWriter passes it on, and secondStartTime is in
	 * milliseconds.
	 */
	public void replaceAudio(String primary, String second, String outPath, int secondStartTime, 
			boolean loop, float volume) throws IOException {
		
		mode=MODE_REMUX_SECOND;
		
		this.volume=volume;
		
		openPrimary(primary);
		
		openSecond(second);
		
		openWriter(outPath);
		
		long duration=(long)(primaryReader.getDuration()*1E06);
		
		writeAudioLoop(secondReader, secondAudioType, secondStartTime, duration, loop);
		
		processSource();
		
		releaseResources();
	}
	
	/**
	 * Must precede openWriter, which reads rawVideoType, primaryAudioType and the reader's
	 * rotation.
	 */
	private void openPrimary(String path) {
		
		primaryReader=new  AVFileReader();
		primaryReader.initialize();

		// For decoded output, frames are read as type 2 without rotation, matching the input type
		// 2 and rotation 0 that openWriter gives the writer.
		if(source==SOURCE_DECODED){
			primaryReader.setOutputVideoType(2);
			primaryReader.setAutoRotate(0);
		}
		
		primaryReader.loadFile(path);
		
		rawVideoType=primaryReader.getRawVideoType();
		
		primaryAudioType=primaryReader.getAudioType();
		
		hasAudio=primaryReader.haveAudio()==0?false:true;
	}
	
	private void openSecond(String path) {
		
		// Kept so mixAudio can reopen the file for each loop pass.
		secondPath=path;
		
		secondReader=new  AVFileReader();
		secondReader.initialize();
		secondReader.loadFile(path);
		
		secondAudioType=secondReader.getAudioType();
		rawAudioType=secondReader.getRawAudioType();
	}

	/**
	 * Video setup follows source and audio setup follows mode. createFile comes last, after all
	 * formats and rates are set.
	 */
	private void openWriter(String path) {
		
		writer=new AVFileWriter();
		
		writer.initialize();
		
		// Raw samples are copied, so the writer gets the same type on both sides and keeps the
		// source rotation.
		if(source==SOURCE_RAW){
			VideoMediaType irv=new VideoMediaType(rawVideoType);
			irv.setFrameRate(VideoHelper.getFrameRate());
			
			writer.setInputVideoMediaType(irv);
			writer.setOutputVideoMediaType(irv);
			
			writer.setVideoRotate(primaryReader.getVideoRotate());
			writer.setVideoBitrate(VideoHelper.getVideoBitRate());
		}else if(source==SOURCE_DECODED){
			// A 721x405 config yields a 722x406 output.
			int width=config.width;
			int height=config.height;
			
			// the encoder needs even dimensions
			if(width%2!=0){
				width+=1;
			}
			if(height%2!=0){
				height+=1;
			}
			
			targetWidth=width;
			targetHeight=height;
			
			VideoMediaType irv=new VideoMediaType();
			irv.setWidth(rawVideoType.getWidth());
			irv.setHeight(rawVideoType.getHeight());
			irv.setFrameRate(VideoHelper.getFrameRate());
			irv.setType(2);
			
			VideoMediaType irv2=new VideoMediaType();
			irv2.setWidth(targetWidth);
			irv2.setHeight(targetHeight);
			irv2.setFrameRate(VideoHelper.getFrameRate());
			irv2.setType(VideoHelper.getOutputVideoType());
			
			writer.setInputVideoMediaType(irv);
			writer.setOutputVideoMediaType(irv2);
			
			writer.setVFilter(config.path);
			
			writer.setVideoRotate(0);
			writer.setVideoBitrate(VideoHelper.getVideoBitRate());
		}
		
		// Set for every mode, including the silent one.
		writer.setVolume(volume);
		
		if(mode==MODE_SILENT){
			writer.setInputAudioMediaType(null);
			writer.setOutputAudioMediaType(null);
		}else if(mode==MODE_ENCODE){
			// Primary audio goes in as type 0 and comes out as 16-bit "aac" type 1 with its
			// channels and rate. mixAudio later feeds the mixer's output into it.
			AudioMediaType iau=new AudioMediaType();
			iau.setBitsPerSample(primaryAudioType.getBitsPerSample());
			iau.setChannels(primaryAudioType.getChannels());
			iau.setSampleRate(primaryAudioType.getSampleRate());
			iau.setType(0);
			
			AudioMediaType iau2=new AudioMediaType();
			iau2.setBitsPerSample(16);
			iau2.setChannels(primaryAudioType.getChannels());
			iau2.setSampleRate(primaryAudioType.getSampleRate());
			iau2.setType(1);
			iau2.setForat("aac");
			
			writer.setInputAudioMediaType(iau);
			writer.setOutputAudioMediaType(iau2);
			
			int bitratePerSecond=VideoHelper.getAudioBitRate();
			
			// Same per-channel cap as in cutVideo.
			int au =bitratePerSecond*1024/iau2.getSampleRate();
			
			if(au>6144*iau2.getChannels()){
				bitratePerSecond=6144*iau2.getSampleRate()*iau2.getChannels()/1024;
			}
			
			writer.setAudioBitrate(bitratePerSecond);
		}else if(mode==MODE_REMUX_SECOND){
			// The input takes the second file's type; the output copies it and sets type 1.
			AudioMediaType iau=new AudioMediaType();
			iau.setBitsPerSample(secondAudioType.getBitsPerSample());
			iau.setChannels(secondAudioType.getChannels());
			iau.setSampleRate(secondAudioType.getSampleRate());
			iau.setType(secondAudioType.getType());
			
			AudioMediaType iau2=new AudioMediaType(iau);
			iau2.setType(1);
			
			writer.setInputAudioMediaType(iau);
			writer.setOutputAudioMediaType(iau2);
			
			int bitratePerSecond=VideoHelper.getAudioBitRate();
			
			int au =bitratePerSecond*1024/iau2.getSampleRate();
			
			if(au>6144*iau2.getChannels()){
				bitratePerSecond=6144*iau2.getSampleRate()*iau2.getChannels()/1024;
			}
			
			writer.setAudioBitrate(bitratePerSecond);
			
		}else if(mode==MODE_COPY_AUDIO){
			// Same as the remux case, but from the primary's format with input type 0.
			AudioMediaType iau=new AudioMediaType();
			iau.setBitsPerSample(primaryAudioType.getBitsPerSample());
			iau.setChannels(primaryAudioType.getChannels());
			iau.setSampleRate(primaryAudioType.getSampleRate());
			iau.setType(0);
			
			AudioMediaType iau2=new AudioMediaType(iau);
			iau2.setType(1);
			
			writer.setInputAudioMediaType(iau);
			writer.setOutputAudioMediaType(iau2);
			
			int bitratePerSecond=VideoHelper.getAudioBitRate();
			
			int au =bitratePerSecond*1024/iau2.getSampleRate();
			
			if(au>6144*iau2.getChannels()){
				bitratePerSecond=6144*iau2.getSampleRate()*iau2.getChannels()/1024;
			}
			
			writer.setAudioBitrate(bitratePerSecond);
		}
		
		writer.createFile(path);
	}


	

	/**
	 * Copies the primary's compressed video samples into the writer one by one, with their time,
	 * duration and key frame flag. The buffer allows width*height*3 bytes per sample.
	 */
	private void writeCompressedSamples(){
		primaryReader.setOutputStream(2);
		Integer BufferSize=rawVideoType.getHeight()*rawVideoType.getWidth()*3;
		byte[] buffer=new byte[BufferSize];
		
		long duration=(long)(primaryReader.getDuration()*1E06);
		
		while(true){
			Integer streamType=new Integer(-1);
			Long sampleTime=new Long(-1);
			Long sampleDuration=new Long(-1);
			Integer bufferSize=new Integer(BufferSize.intValue());
			Integer keyFrame=new Integer(-1);
			int retCode=primaryReader.readNextRawSample(streamType, sampleTime, 
					sampleDuration, buffer, bufferSize, keyFrame);
			// Unlike the decoded loop, a return of 0 also stops the loop here.
			if(retCode==1){
				continue;
			}else if(retCode<=0){
				break;
			}

			writer.writeCompressSample(2, sampleTime, sampleDuration, buffer, bufferSize, keyFrame);
			
			float p=(float)(0.5*sampleTime/duration);
			reportProgress(p);
		}
	}

	/**
	 * Writes audio from reader until the writer's returned time reaches primaryDuration. Each
	 * outer pass seeks to 0 and reads to end of file, and without loop only one pass runs. Taking
	 * writeAudio's return as the running written time, a 30 s track on a 70 s video with loop is
	 * written twice in full and then for its first 10 s.
	 */
	private void writeAudioLoop(AVFileReader reader,
			AudioMediaType audioMediaType, int secondStartTime,
			long primaryDuration,boolean loop) {
		
		int aPersecond=audioMediaType.getSampleRate()*audioMediaType.getChannels();
		int aBytesPersecond=audioMediaType.getBitsPerSample()*aPersecond/8;	

		Integer abufferSize=new Integer(aBytesPersecond);
		byte[] aBuffer=new byte[abufferSize];
		
		long lastSampleTime=0;
		// secondStartTime is in milliseconds and times are compared in microseconds, so 1500
		// becomes 1500000.
		long start=secondStartTime*1000;
		
		while(lastSampleTime<primaryDuration){
			
			reader.setOutputStream(1);
			reader.seek(0);
			// A pass that writes nothing, such as one with a start time past the track's end, ends
			// the method so looping cannot spin forever.
			boolean wrote=false;
			
			while(lastSampleTime<primaryDuration){
				Integer streamType=new Integer(-1);
				Long sampleTime=new Long(0);
				Long sampleDuration=new Long(0);
				Integer bufferSize=new Integer(abufferSize);
				Integer keyFrame=new Integer(0);
				
				int retCode=reader.readNextSample(streamType, sampleTime, 
						sampleDuration, aBuffer, bufferSize);
				
				if(retCode==1){
					continue;
				}else if(retCode==-1){
					Log.v("demo", "read video file error\r\n");
					break;
				}else if(retCode==-5){
					Log.v("demo", "read file is eof\r\n");
					break;
				}else if(retCode<0){
					break;
				}
				// The skip applies on every pass, so each repeat also starts from start.
				if(sampleTime<start){
					continue;
				}
				lastSampleTime=writer.writeAudio(aBuffer, retCode);
				wrote=true;
				
				float p=0.5f+(float)(0.5*lastSampleTime/primaryDuration);
				reportProgress(p);
			}
			if(!loop||!wrote){
				return;
			}
		}
	}
	

	private void createMixer() {
		mixer=new AudioMixer();
		mixer.initialize();
	}
	
	/**
	 * Each field is nulled after release, so a second call, or a reader or mixer that was never
	 * opened, is skipped.
	 */
	private void releaseResources() {
		if(primaryReader!=null){
			primaryReader.closeFile();
			primaryReader.release();
			primaryReader=null;
		}
		
		if(secondReader!=null){
			secondReader.closeFile();
			secondReader.release();
			secondReader=null;
		}
		
		if(writer!=null){
			writer.closeFile();
			writer.release();
			writer=null;
		}
		
		if(mixer!=null){
			mixer.release();
			mixer=null;
		}
	}
	

	/**
	 * Primary audio is channel 0 of the mixer and second audio is channel 1. Each turn tops up a
	 * channel from its reader when the mixer has at least that channel's minimum free space, then
	 * drains mixed data into the writer, whose returned time is dur. The method ends at the
	 * primary's duration, at the primary's end of file, or when readMixData returns -1.
	 */
	private void mixAudio(float primaryPercent, int start, boolean repeat) {
		
		AVFileReader pReader=primaryReader;
		AVFileReader sReader=secondReader;
		AudioMixer mixer=this.mixer;
		AudioMediaType pType=primaryAudioType;
		AudioMediaType sType=secondAudioType;
		
		pReader.setOutputStream(1);
		pReader.seek(0);
		
		sReader.setOutputStream(1);
		
		mixer.setPrimaryAudioType(pType);
		mixer.setSecondAudioType(sType);
		mixer.setPrimaryPercent(primaryPercent);
		// Minimum free space needed before reading. Each grows to the largest sample seen, so an
		// 8192-byte sample raises 4096 to 8192, and the free space checked covers the largest
		// chunk read so far.
		int pminSize=4096;
		int sminSize=4096;
		boolean pEof=false;
		boolean sEof=false;
		
		mixer.prepareToMix();
		
		mixer.setMixedStreamDuration((long)(pReader.getDuration()*VideoHelper.bitRate));
		
		// Room for ten 1024-sample frames of mixed output; 2 channels of 16 bits give 40960 bytes.
		int pFrameSize=pType.getChannels()*pType.getBitsPerSample()/8*1024*10;
		byte[] pBuffer=new byte[pFrameSize];
		
		int pBufferSize=0;
		// One second of primary audio: 44100 Hz stereo at 16 bits gives 176400 bytes.
		pBufferSize=pType.getSampleRate()*pType.getChannels();
		pBufferSize=pBufferSize*pType.getBitsPerSample()/8;
		
		Integer bufferSize=new Integer(pBufferSize);
		byte[] pReadBuffer=new byte[bufferSize];
	
		int sBufferSize=0;
		sBufferSize=sType.getSampleRate()*sType.getChannels()*sType.getBitsPerSample()/8;
		
		Integer secondBufferSize=new Integer(sBufferSize);
		byte[] sSecondBuffer=new byte[secondBufferSize];
		
		long dur=0;

		long duration=(long)(this.primaryReader.getDuration()*1E06);

		while(true){
			if(dur>=duration||pEof==true){
				break;
			}
			
			// After the first pass the reader has been closed and nulled, so each repeat reloads
			// the file from secondPath.
			if(sReader==null){
				sReader=new AVFileReader();
				sReader.initialize();
				sReader.loadFile(secondPath);
			}
			sEof=false;
			
			while(true){
				if(dur>=duration||pEof==true){
					break;
				}
				
				// With repeat, the end of the second file ends this pass so the outer loop can
				// reopen it. Without repeat, sEof stays set and only the primary keeps being read.
				if(repeat&&sEof==true){
					break;
				}
				
				Integer pstreamType=new Integer(-1);
				Integer sstreamType=new Integer(-1);
				
				Long pSampletime=new Long(0);
				Long sSampletime=new Long(0);
				
				Long pSampleDur=new Long(0);
				Long sSampleDur=new Long(0);
				
				int bufferFreeSize=mixer.getBufferFreeSize(0);
				
				if(bufferFreeSize>=pminSize&&pEof==false){
					
					while(true){
						int ret=pReader.readNextSample(pstreamType, pSampletime, pSampleDur, pReadBuffer,bufferSize);
						
						if(ret==1){
							continue;
						}else if(ret==-5){
							pEof=true;
							// At end of file the mixer gets a null, zero-length write for that
							// channel. For the second stream this happens only without repeat,
							// since with repeat a reopened file keeps supplying it.
							mixer.writeAudioData(0, null, 0);
							Log.e("demo", "read primary stream end");
						}
						
						if(ret>1&&pstreamType==1){
							
							if(ret>pminSize){
								pminSize=ret;
							}
							
							mixer.writeAudioData(0, pReadBuffer, ret);
						}
						break;
					}
					
				}
				
				bufferFreeSize=mixer.getBufferFreeSize(1);
				
				if(bufferFreeSize>=sminSize&&sEof==false){
					while(true){
						
						int ret=sReader.readNextSample(sstreamType, sSampletime, sSampleDur, sSecondBuffer,secondBufferSize);
						if(ret==1){
							continue;
						}else if(ret==-5){
							if(repeat==false){
								mixer.writeAudioData(1, null, 0);
							}
							sEof=true;
							Log.e("demo", "read second stream end");
						}
						
						// Only audio samples (type 1) larger than 1 byte are mixed. start is in
						// milliseconds, hence the factor of 1000.
						if(ret > 1&&sstreamType==1){
							
							// skip second stream samples before the start time
							if(sSampletime >= start * 1000){
								
								if(ret > sminSize){
									sminSize = ret;
								}
								
								mixer.writeAudioData(1, sSecondBuffer, ret);
							}else{
								continue;
							}
						}
						
						break;
					}
				}
				
				// A positive size is written out, -1 ends the pass, and 0 or other values just
				// loop for more input.
				int mixsize=mixer.readMixData(pBuffer, pFrameSize);
				
				if(mixsize>0){
					dur=writer.writeAudio(pBuffer, mixsize);
					
					float p=0.5f+(float)(0.5*dur/duration);
					reportProgress(p);
					
				}else if(mixsize==-1){
					Log.v("demo", "mix audio finished\r\n");
					break;
				}
			}
			
			// The second reader is closed after every pass, including the last.
			sReader.closeFile();
			sReader.release();
			sReader=null;
			
			if(!repeat){
				return;
			}
		}
	}

	

}
