package com.leyu.media;

/**
 * Stand-in for the outside media library's audio format description (com.leyu.media.AudioMediaType,
 * not served by any registry): sample rate, channels, bits per sample and a type code (0 = PCM,
 * 1 = the compressed output the app asks for).
 */
public class AudioMediaType {
	int sampleRate;
	int channels;
	int bitsPerSample;
	int type;
	String format;

	public AudioMediaType() {
	}

	public AudioMediaType(AudioMediaType other) {
		sampleRate = other.sampleRate;
		channels = other.channels;
		bitsPerSample = other.bitsPerSample;
		type = other.type;
		format = other.format;
	}

	public int getSampleRate() {
		return sampleRate;
	}

	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	public int getChannels() {
		return channels;
	}

	public void setChannels(int channels) {
		this.channels = channels;
	}

	public int getBitsPerSample() {
		return bitsPerSample;
	}

	public void setBitsPerSample(int bitsPerSample) {
		this.bitsPerSample = bitsPerSample;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/** Spelled as the library spells it. The name of the compressed format ("aac"). */
	public void setForat(String format) {
		this.format = format;
	}

	/** Bytes of one second of PCM in this format. */
	int bytesPerSecond() {
		return sampleRate * channels * bitsPerSample / 8;
	}
}
