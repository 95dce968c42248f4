package net.alleza.tools.ffmpeg;

/**
 * Holds only constants, which are ffmpeg and ffprobe command-line option strings.
 */
public final class Ffmpeg {

	public static final String GENERIC_EXECUTABLE_NAME = "ffmpeg";
	public static final String GENERIC_VERSION = "-version";
	public static final String GENERIC_LICENSE = "-L";
	public static final String GENERIC_FORMATS = "-formats";
	public static final String GENERIC_CODECS = "-codecs";
	public static final String GENERIC_STRICT = "-strict";
	public static final String GENERIC_EXPERIMENTAL = "experimental";
	public static final String GENERIC_BUFSIZE = "-bufsize";
	
	public static final String LOGLEVEL = "-loglevel";
	/**
	 * Numeric values passed after LOGLEVEL. A higher number makes ffmpeg log more.
	 */
	public static final String LOGLEVEL_QUIET = "-8";
	public static final String LOGLEVEL_PANIC = "0";
	public static final String LOGLEVEL_FATAL = "8";
	public static final String LOGLEVEL_ERROR = "16";
	public static final String LOGLEVEL_WARNING = "24";
	public static final String LOGLEVEL_INFO = "32";
	public static final String LOGLEVEL_VERBOSE = "40";
	public static final String LOGLEVEL_DEBUG = "48";
	public static final String LOGLEVEL_TRACE = "56";
	
	public static final String MAIN_INPUT = "-i";
	public static final String MAIN_FORMAT = "-f";
	/**
	 * Must directly precede the output path; addOutput places it there.
	 */
	public static final String MAIN_OVERWRITE_OUTPUT = "-y";
	public static final String POS_START = "-ss";
	public static final String MAP = "-map";
	public static final String CODEC = "-c";
	public static final String CODEC_COPY = "copy";

	/**
	 * ffmpeg pipe protocol: 0 is stdin, 1 is stdout, 2 is stderr.
	 */
	public static final String PIPE_IN = "pipe:0";
	public static final String PIPE_OUT = "pipe:1";
	public static final String PIPE_ERR = "pipe:2";

	public static final String AUDIO_DISABLE = "-an";
	public static final String AUDIO_CODEC = "-c:a";
	public static final String AUDIO_BITRATE = "-ab";
	public static final String AUDIO_QUALITY = "-q:a";
	public static final String AUDIO_DEFAULT_BUFSIZE = "64k";
	public static final String AUDIO_FILTER = "-af";
	/**
	 * Value for AUDIO_FILTER.
	 */
	public static final String AUDIO_FILTER_RESAMPLE_AUTO = "aresample=async=1000";

	public static final String VIDEO_SIZE = "-s";
	public static final String VIDEO_DISABLE = "-vn";
	public static final String VIDEO_CODEC = "-c:v";
	public static final String VIDEO_THREADS = "-threads";
	public static final String VIDEO_QUALITY = "-quality";
	public static final String VIDEO_QMIN = "-qmin";
	public static final String VIDEO_QMAX = "-qmax";
	public static final String VIDEO_BITRATE = "-b:v";
	public static final String VIDEO_FILTER = "-vf";
	/**
	 * Ends with "=", so the size is appended to it, e.g. "scale=640:360".
	 */
	public static final String VIDEO_FILTER_SCALE = "scale=";
	public static final String VIDEO_FILTER_DEINTERLACE = "yadif";

	/**
	 * Same option string as VIDEO_QUALITY.
	 */
	public static final String VIDEO_VP8_QUALITY = "-quality";
	public static final String VIDEO_VP8_QUALITY_REALTIME = "realtime";
	public static final String VIDEO_VP8_QUALITY_GOOD = "good";
	public static final String VIDEO_VP8_QUALITY_BEST = "best";

	public static final String VIDEO_CRF = "-crf";
	/**
	 * Same option string as VIDEO_BITRATE; both emit "-b:v".
	 */
	public static final String VIDEO_MAXRATE = "-b:v";
	public static final String VIDEO_MP4_MOVFLAGS = "-movflags";
	public static final String VIDEO_MP4_MOVFLAG_FASTSTART = "faststart"; // creates a file that allows playback before completion, useful for progressive download
	/**
	 * For MP4 written to a pipe, where the output cannot be seeked.
	 */
	public static final String VIDEO_MP4_MOVFLAG_STREAM = "frag_keyframe+empty_moov"; // creates a file that allows stream playback on client side
	
	public static final String VIDEO_H264_PRESET = "-preset";
	/**
	 * It is recommended to use the  fastest preset (ultrafast) in combination with tune=zerolatency. Typically this will result in a bad compression factor.
	 */
	public static final String VIDEO_H264_PRESET_ULTRAFAST = "ultrafast";
	/**
	 * Using the faster setting can yield big savings in encoding speed without much cost in the resulting quality.
	 */
	public static final String VIDEO_H264_PRESET_FASTER = "faster";
	public static final String VIDEO_H264_PRESET_MEDIUM = "medium";
	public static final String VIDEO_H264_PRESET_SLOWER = "slower";
	
	public static final String VIDEO_H264_TUNE = "-tune";
	/**
	 * Zero-latency preset, i.e. no-delay, disable frame-buffering, disable VBV lookahead.
	 * Can yield real benefit for actual real-time encoding. For offline encoding it is better to use ultrafast option to keep the frame buffer intact and have better compression factor.
	 */
	public static final String VIDEO_H264_TUNE_ZEROLATENCY = "zerolatency";
	
	public static final String VIDEO_FRAMES = "-frames:v";

	public static final String SUBS_DISABLE = "-sn";
	public static final String SUBS_CODEC = "-c:s";

	public static final String PROBE_SHOW_FORMAT = "-show_format";
	public static final String PROBE_SHOW_STREAMS = "-show_streams";
	public static final String PROBE_PRINT_FORMAT = "-print_format";
	public static final String PROBE_PRINT_FORMAT_JSON = "json";

	/**
	 * Not instantiable.
	 */
	private Ffmpeg() { }

}
