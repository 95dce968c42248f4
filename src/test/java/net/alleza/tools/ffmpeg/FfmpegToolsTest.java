/*
 * Runs the ffprobe and ffmpeg wrappers end to end on one Matroska clip built once in setUp. It
 * covers analysis by path and by stream, and encoding from path, stream and file URL into files,
 * consumers and async streams. It also covers subtitle and still-image extraction and the parsing
 * of codec and format listings. Each encode is checked by analysing its output with ffprobe again,
 * so the encode tests rely on analysis working. Needs ffmpeg and ffprobe with libx264 and
 * libmp3lame on PATH.
 */
package net.alleza.tools.ffmpeg;

import static net.alleza.tools.TestTools.EXECUTOR;
import static net.alleza.tools.TestTools.ffmpeg;
import static net.alleza.tools.TestTools.init;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.alleza.tools.ffmpeg.def.EncodingParams;
import net.alleza.tools.ffmpeg.def.Standard;
import net.alleza.tools.ffmpeg.def.StandardAudioAac;
import net.alleza.tools.ffmpeg.def.StandardAudioFlac;
import net.alleza.tools.ffmpeg.def.StandardAudioMp3;
import net.alleza.tools.ffmpeg.def.StandardAudioWebmVorbis;
import net.alleza.tools.ffmpeg.def.StandardImageExtract;
import net.alleza.tools.ffmpeg.def.StandardImageExtractFromCoverStream;
import net.alleza.tools.ffmpeg.def.StandardSubtitleSrt;
import net.alleza.tools.ffmpeg.def.StandardSubtitleWebvtt;
import net.alleza.tools.ffmpeg.def.StandardVideoMp4H264Aac;
import net.alleza.tools.ffmpeg.def.StandardVideoWebmVp8Vorbis;
import net.alleza.tools.ffmpeg.model.MediaAnalysis;
import net.alleza.tools.ffmpeg.model.MediaStream;
import net.alleza.tools.process.ProcessExecutorSync;

class FfmpegToolsTest {

	/**
	 * A single cue from 0.5 s to 2 s, used both as the clip's subtitle input and piped straight in
	 * for the WebVTT test.
	 */
	private static final String SRT = "1\n00:00:00,500 --> 00:00:02,000\nHello there\n\n";

	/**
	 * Static, so one temporary folder serves every test; each test writes its output under its own
	 * file name.
	 */
	@TempDir
	static Path dir;
	/**
	 * 3 s of 320x240 video; a mono audio track tagged eng / "Main", marked default, whose
	 * timestamps jump over the second second; and an SRT subtitle track; in Matroska.
	 */
	static Path clip;
	static ToolFfprobeImpl ffprobe;
	static ToolFfmpegImpl ffmpeg;

	@BeforeAll
	static void setUp() throws Exception {
		Path srt = Files.writeString(dir.resolve("in.srt"), SRT);
		// The maps put video, audio and subtitle at stream indexes 0, 1 and 2, which later tests
		// rely on when they pick stream 2 or read the audio at index 1.
		clip = ffmpeg(dir.resolve("clip.mkv"), "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=3",
				"-f", "lavfi", "-i", "sine=duration=2,asetpts='if(gte(T,1),PTS+44100,PTS)'", "-i", srt.toString(),
				"-map", "0", "-map", "1", "-map", "2", "-c:v", "libx264", "-c:a", "aac", "-c:s", "srt",
				"-metadata:s:a:0", "language=eng", "-metadata:s:a:0", "title=Main", "-disposition:a:0", "default");
		ffprobe = init(new ToolFfprobeImpl(), null);
		ffmpeg = init(new ToolFfmpegImpl(), null);
	}

	/**
	 * Codec names in stream order, so one assert can check a whole output's stream layout.
	 */
	private static List<String> codecs(MediaAnalysis analysis) {
		return analysis.getStreams().stream().map(MediaStream::getCodecName).toList();
	}

	private static MediaAnalysis analyse(byte[] media) throws Exception {
		// A null path makes the tool read the media from the given stream.
		return ffprobe.analyse(null, new ByteArrayInputStream(media), null);
	}

	@Test
	void analyseByPathAndByStream() throws Exception {
		MediaAnalysis byPath = ffprobe.analyse(clip, null, null);
		MediaAnalysis byStream;
		try (InputStream in = Files.newInputStream(clip)) {
			byStream = ffprobe.analyse(null, in, null);
		}
		for (MediaAnalysis analysis : List.of(byPath, byStream)) {
			assertEquals("matroska,webm", analysis.getFormat().getFormatName());
			assertEquals(3, analysis.getFormat().getDuration());
			List<MediaStream> streams = analysis.getStreams();
			assertEquals(List.of("video", "audio", "subtitle"), streams.stream().map(MediaStream::getCodecType).toList());
			assertEquals(320, streams.get(0).getWidth());
			assertEquals(240, streams.get(0).getHeight());
			MediaStream audio = streams.get(1);
			assertEquals(1, audio.getIndex());
			assertEquals("aac", audio.getCodecName());
			assertEquals(1, audio.getChannels());
			assertEquals("eng", audio.getLanguage());
			assertEquals("Main", audio.getTitle());
			assertTrue(audio.getDisposition().isDefauld());
			assertFalse(streams.get(0).getDisposition().isDefauld());
			assertEquals("subrip", streams.get(2).getCodecName());
		}
	}

	@Test
	void mp4FromPathToFileScaledWithFixSync() throws Exception {
		EncodingParams params = new EncodingParams().width(160).height(120);
		params.setFixSync(FixSync.AUDIO_AHEAD);
		Path out = dir.resolve("out.mp4");
		ffmpeg.encodeSync(clip, out, new StandardVideoMp4H264Aac(params));

		MediaAnalysis analysis = ffprobe.analyse(out, null, null);
		assertTrue(analysis.getFormat().getFormatName().contains("mp4"));
		assertEquals(List.of("h264", "aac"), codecs(analysis));
		assertEquals(160, analysis.getStreams().get(0).getWidth());
		assertEquals(120, analysis.getStreams().get(0).getHeight());
		// the gap in the audio is filled: 3 s of AAC frames, not the 2 s the input has
		ProcessExecutorSync frames = new ProcessExecutorSync(EXECUTOR, List.of("ffprobe", "-v", "error", "-select_streams", "a",
				"-show_entries", "stream=nb_frames", "-of", "csv=p=0", out.toString()));
		// With 1024 samples per AAC frame at the sine source's 44100 Hz, 3 s is about 129 frames
		// and 2 s about 86, so more than 125 means the gap was filled.
		assertTrue(Integer.parseInt(frames.exec().getOutStdString().trim()) > 125);
	}

	@Test
	void webmFromStreamToFileDeinterlacedAndScaled() throws Exception {
		EncodingParams params = new EncodingParams().quality(Quality.LOW).width(200).height(150);
		params.setDeinterlace(true);
		params.setVideoBitrate("300k");
		Path out = dir.resolve("out.webm");
		try (InputStream in = Files.newInputStream(clip)) {
			// The clip is piped in through the open stream rather than read by path.
			ffmpeg.encodeSync(in, out, new StandardVideoWebmVp8Vorbis(params));
		}
		MediaAnalysis analysis = ffprobe.analyse(out, null, null);
		assertEquals("matroska,webm", analysis.getFormat().getFormatName());
		assertEquals(List.of("vp8", "vorbis"), codecs(analysis));
		assertEquals(200, analysis.getStreams().get(0).getWidth());
		assertEquals(150, analysis.getStreams().get(0).getHeight());
	}

	@Test
	void audioStandardsFromPathToConsumer() throws Exception {
		// Map.of has no fixed iteration order; each entry is checked on its own, so the order does
		// not matter.
		Map<String, Standard> standards = Map.of("aac", new StandardAudioAac(new EncodingParams()),
				"flac", new StandardAudioFlac(new EncodingParams()), "mp3", new StandardAudioMp3(new EncodingParams()),
				"vorbis", new StandardAudioWebmVorbis(new EncodingParams()));
		for (Map.Entry<String, Standard> standard : standards.entrySet()) {
			// The consumer's result, here all output bytes, is what encodeSync returns; each audio
			// standard must leave exactly one stream with the expected codec.
			byte[] audio = ffmpeg.encodeSync(clip, InputStream::readAllBytes, standard.getValue());
			assertEquals(List.of(standard.getKey()), codecs(analyse(audio)));
		}
	}

	@Test
	void mp4StreamedFromUrlAndAsyncIsReadable() throws Exception {
		Standard mp4 = new StandardVideoMp4H264Aac(new EncodingParams());
		// A file: URL string makes the encode take its input by URL rather than by path or stream.
		String url = "file:" + clip;
		byte[] fromUrl = ffmpeg.encodeSync(url, InputStream::readAllBytes, mp4);
		assertEquals(List.of("h264", "aac"), codecs(analyse(fromUrl)));

		// All three async encodes are opened in one try and each is closed at its end. Reading one
		// fully gives its complete MP4, which the 3 s duration confirms.
		try (InputStream fromPath = ffmpeg.encodeAsync(clip, mp4);
				InputStream fromStream = ffmpeg.encodeAsync(Files.newInputStream(clip), mp4);
				InputStream fromAsyncUrl = ffmpeg.encodeAsync(url, mp4)) {
			for (InputStream async : List.of(fromPath, fromStream, fromAsyncUrl)) {
				MediaAnalysis analysis = analyse(async.readAllBytes());
				assertEquals(List.of("h264", "aac"), codecs(analysis));
				assertEquals(3, analysis.getFormat().getDuration());
			}
		}
	}

	@Test
	void subtitlesFromMappedStreamAndFromPipedSrt() throws Exception {
		EncodingParams subtitleOnly = new EncodingParams();
		// Index 2 selects only the SRT track that setUp mapped third.
		subtitleOnly.setStreams(List.of(2));
		Path srt = dir.resolve("out.srt");
		ffmpeg.encodeSync(clip, srt, new StandardSubtitleSrt(subtitleOnly));
		// the Matroska clip starts a few milliseconds late
		assertTrue(Files.readString(srt).matches("1\n00:00:00,5\\d\\d --> 00:00:02,0\\d\\d\nHello there\n\n"), Files.readString(srt));

		Path vtt = dir.resolve("out.vtt");
		// The SRT is piped with no file name, and its cue times come out in WebVTT form: 00:00,500
		// becomes 00:00.500, with the hours left out.
		ffmpeg.encodeSync(new ByteArrayInputStream(SRT.getBytes()), vtt, new StandardSubtitleWebvtt(new EncodingParams()));
		String text = Files.readString(vtt);
		assertTrue(text.startsWith("WEBVTT"), text);
		assertTrue(text.contains("00:00.500 --> 00:02.000\nHello there"), text);
	}

	@Test
	void oneFrameAsImageAndCoverPicture() throws Exception {
		EncodingParams atSecond = new EncodingParams();
		// 2 s into the 3 s clip; the still keeps the source's 320 pixel width.
		atSecond.setStartSecond(2);
		Path frame = dir.resolve("frame.jpg");
		ffmpeg.encodeSync(clip, frame, new StandardImageExtract(atSecond));
		MediaAnalysis image = ffprobe.analyse(frame, null, null);
		assertEquals(List.of("mjpeg"), codecs(image));
		assertEquals(320, image.getStreams().get(0).getWidth());

		// A 1 s MP3 whose second stream is a single 64x48 JPEG marked as attached picture, which
		// the analysis reports as cover.
		Path mp3 = ffmpeg(dir.resolve("cover.mp3"), "-f", "lavfi", "-i", "sine=duration=1", "-f", "lavfi", "-i",
				"color=c=red:s=64x48:d=0.1", "-map", "0", "-map", "1", "-frames:v", "1", "-c:a", "libmp3lame", "-c:v",
				"mjpeg", "-disposition:v", "attached_pic");
		assertTrue(ffprobe.analyse(mp3, null, null).getStreams().get(1).getDisposition().isCover());
		Path cover = dir.resolve("cover.jpg");
		ffmpeg.encodeSync(mp3, cover, new StandardImageExtractFromCoverStream(new EncodingParams()));
		// The extracted cover keeps the codec and size of the embedded picture.
		MediaStream picture = ffprobe.analyse(cover, null, null).getStreams().get(0);
		assertEquals(List.of("mjpeg", 64, 48), List.of(picture.getCodecName(), picture.getWidth(), picture.getHeight()));
	}

	@Test
	void codecAndFormatListingsParse() {
		// Lines up to the dashes are header and legend and are skipped, leaving three entries. The
		// third flag column, V, A or S, picks the subclass. A space in the D or E column clears
		// that flag, as for mp3 and srt, and the letters after the type set flags such as the
		// three h264 capabilities.
		List<FfmpegCodec> codecs = List.copyOf(CodecsParser.parseCodecLines(String.join("\n", "Codecs:",
				" D..... = Decoding supported", " -------", " DEVSDT h264                 H.264 / AVC",
				" D A    mp3                  MP3 (MPEG audio layer 3)", "  ES    srt                  SubRip subtitle")));
		assertEquals(3, codecs.size());
		FfmpegCodecVideo h264 = (FfmpegCodecVideo) codecs.get(0);
		assertEquals(List.of("h264", "H.264 / AVC", true, true), List.of(h264.getName(), h264.getDescription(), h264.isDecoding(), h264.isEncoding()));
		assertTrue(h264.isSupportsDrawHorizBand() && h264.isSupportsDirectRenderingMethod1() && h264.isSupportsWeirdFrameTruncation());
		FfmpegCodecAudio mp3 = (FfmpegCodecAudio) codecs.get(1);
		assertEquals(List.of("mp3", true, false), List.of(mp3.getName(), mp3.isDecoding(), mp3.isEncoding()));
		FfmpegCodecSubtitle srt = (FfmpegCodecSubtitle) codecs.get(2);
		assertEquals(List.of("srt", false, true), List.of(srt.getName(), srt.isDecoding(), srt.isEncoding()));

		// Formats use the same layout: two flag columns, D for demuxable and E for muxable, then
		// the name, which may contain a comma.
		List<FfmpegFormat> formats = List.copyOf(FormatsParser.parseFormatLines(String.join("\n", "File formats:",
				" D. = Demuxing supported", " --", " DE matroska,webm   Matroska / WebM", "  E mp4             MP4 (MPEG-4 Part 14)")));
		assertEquals(2, formats.size());
		FfmpegFormat mkv = formats.get(0);
		assertEquals(List.of("matroska,webm", "Matroska / WebM", true, true), List.of(mkv.getName(), mkv.getDescription(), mkv.isDemuxable(), mkv.isMuxable()));
		FfmpegFormat mp4 = formats.get(1);
		assertEquals(List.of("mp4", false, true), List.of(mp4.getName(), mp4.isDemuxable(), mp4.isMuxable()));
	}

	@Test
	void codecsAreEqualByFieldsAndType() {
		FfmpegCodecVideo video = (FfmpegCodecVideo) CodecsParser.parseCodecLine(" DEV  T x  desc");
		assertEquals(video, CodecsParser.parseCodecLine(" DEV  T x  desc"));
		assertEquals(video.hashCode(), CodecsParser.parseCodecLine(" DEV  T x  desc").hashCode());
		// This line differs only in the T column, so the video subclass's own flags take part in
		// equality as well.
		assertNotEquals(video, CodecsParser.parseCodecLine(" DEV    x  desc"));
		assertNotEquals(video, CodecsParser.parseCodecLine(" DEA    x  desc"));
		// Audio and subtitle codecs with the same fields still differ, since equality checks the
		// class.
		assertNotEquals(CodecsParser.parseCodecLine(" DEA    x  desc"), CodecsParser.parseCodecLine(" DES    x  desc"));
	}
}
