package net.alleza.tools.ffmpeg;

import static net.alleza.tools.TestTools.ffmpeg;
import static net.alleza.tools.TestTools.init;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.alleza.tools.ffmpeg.model.MediaAnalysis;
import net.alleza.tools.ffmpeg.model.MediaStream;

class FfmpegToolsTest {

	@TempDir
	static Path dir;
	/**
	 * 3 s of 320x240 video, a mono audio track tagged eng / "Main" and marked default, and an SRT
	 * subtitle track, in Matroska.
	 */
	static Path clip;
	static ToolFfprobeImpl ffprobe;
	static ToolFfmpegImpl ffmpeg;

	@BeforeAll
	static void setUp() throws Exception {
		Path srt = dir.resolve("in.srt");
		Files.writeString(srt, "1\n00:00:00,500 --> 00:00:02,000\nHello there\n\n");
		clip = ffmpeg(dir.resolve("clip.mkv"), "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=3",
				"-f", "lavfi", "-i", "sine=duration=3", "-i", srt.toString(), "-map", "0", "-map", "1", "-map", "2",
				"-c:v", "libx264", "-c:a", "aac", "-c:s", "srt", "-metadata:s:a:0", "language=eng",
				"-metadata:s:a:0", "title=Main", "-disposition:a:0", "default");
		ffprobe = init(new ToolFfprobeImpl(), null);
		ffmpeg = init(new ToolFfmpegImpl(), null);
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
			assertEquals("subrip", streams.get(2).getCodecName());
		}
	}
}
