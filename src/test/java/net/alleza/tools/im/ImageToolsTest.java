/*
 * Runs the ImageMagick wrappers on a 320x240 PNG generated with ffmpeg and on a small EXIF JPEG
 * resource. It covers identify with and without EXIF, and a magick executable found in the stubs
 * folder working on piped input with a codec hint. It also covers convert's thumbnail sizing
 * rules, refusal of operations a tool does not offer, and ExifParser's handling of GPS, date and
 * orientation strings.
 */
package net.alleza.tools.im;

import static net.alleza.tools.TestTools.ffmpeg;
import static net.alleza.tools.TestTools.init;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.alleza.tools.im.model.ImageAnalysis;

class ImageToolsTest {

	/**
	 * 16x8 JPEG whose EXIF says orientation 6, taken 2021:07:14 15:30:45 at 48.858 N, 2.2945 W.
	 */
	static final Path EXIF_JPEG = Path.of("src/test/resources/exif.jpg");

	@TempDir
	static Path dir;
	/**
	 * 320x240 PNG
	 */
	static Path png;
	static ToolIdentifyImpl identify;
	static ToolConvertImpl convert;
	static ToolMagickImpl magick;

	@BeforeAll
	static void setUp() throws Exception {
		png = ffmpeg(dir.resolve("image.png"), "-f", "lavfi", "-i", "testsrc=size=320x240", "-frames:v", "1");
		identify = init(new ToolIdentifyImpl(), null);
		convert = init(new ToolConvertImpl(), null);
		// With stubs as search folder, the magick executable is taken from there, as the first
		// magick test asserts.
		magick = init(new ToolMagickImpl(), "stubs");
	}

	private static ImageAnalysis identify(byte[] image) throws Exception {
		// Feeds the bytes through the stream and skips EXIF reading.
		return identify.analyse(null, new ByteArrayInputStream(image), false, null);
	}

	private static List<Object> codecAndSize(ImageAnalysis analysis) {
		return List.of(analysis.getCodec(), analysis.getWidth(), analysis.getHeight());
	}

	@Test
	void identifyWithAndWithoutExif() throws Exception {
		ImageAnalysis analysis = identify.analyse(EXIF_JPEG, null, true, null);
		assertEquals(List.of("JPEG", 16, 8), codecAndSize(analysis));
		assertEquals(6, analysis.getOrientation());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2021-07-14 15:30:45"), analysis.getDate());
		assertEquals(48.858, analysis.getLatitude(), 1e-6);
		assertEquals(-2.2945, analysis.getLongitude(), 1e-6);

		// a thumbnail drops the EXIF data
		byte[] stripped = convert.convertSync(EXIF_JPEG, null, InputStream::readAllBytes, null, "jpeg", 8, 8, false, false, false);
		ImageAnalysis plain = identify.analyse(null, new ByteArrayInputStream(stripped), true, null);
		assertEquals(List.of("JPEG", 8, 4), codecAndSize(plain));
		assertEquals(0, plain.getOrientation());
		assertNull(plain.getDate());
		assertEquals(0, plain.getLatitude());
		assertEquals(0, plain.getLongitude());
	}

	@Test
	void magickIdentifiesStreamWithCodecHint() throws Exception {
		assertTrue(magick.getExecutable().endsWith("stubs/magick"), magick.getExecutable().toString());
		assertTrue(magick.getVersion().startsWith("ImageMagick"), magick.getVersion());
		try (InputStream in = Files.newInputStream(png)) {
			assertEquals(List.of("PNG", 320, 240), codecAndSize(magick.analyse(null, in, false, "png")));
		}
	}

	@Test
	void convertThumbnailRules() throws Exception {
		// into a box: aspect ratio kept, never enlarged unless asked
		assertEquals(List.of("PNG", 100, 75), codecAndSize(identify(convert.convertSync(png, null, InputStream::readAllBytes, null, "png", 100, 100, false, false, false))));
		assertEquals(List.of("PNG", 320, 240), codecAndSize(identify(convert.convertSync(png, null, InputStream::readAllBytes, null, "png", 640, 640, false, false, false))));
		// With enlarge set, the factor min(640/320, 640/240) = 2 gives 640x480.
		assertEquals(List.of("PNG", 640, 480), codecAndSize(identify(convert.convertSync(png, null, InputStream::readAllBytes, null, "png", 640, 640, false, true, false))));
		// crop fills the box exactly
		assertEquals(List.of("PNG", 100, 100), codecAndSize(identify(convert.convertSync(png, null, InputStream::readAllBytes, null, "png", 100, 100, true, false, false))));
		// a width of 0 leaves that bound out; the output codec is honoured
		assertEquals(List.of("JPEG", 80, 60), codecAndSize(identify(convert.convertSync(png, null, InputStream::readAllBytes, null, "jpeg", 0, 60, false, false, false))));
		// auto-rotate turns the orientation-6 image upright
		assertEquals(List.of("JPEG", 8, 16), codecAndSize(identify(convert.convertSync(EXIF_JPEG, null, InputStream::readAllBytes, null, "jpeg", 100, 100, false, false, true))));
		assertEquals(List.of("JPEG", 16, 8), codecAndSize(identify(convert.convertSync(EXIF_JPEG, null, InputStream::readAllBytes, null, "jpeg", 100, 100, false, false, false))));
	}

	@Test
	void magickConvertsStreamOfFormatNamedByInCodec() throws Exception {
		// TGA has no magic bytes: read from a pipe it needs its codec named
		byte[] tga = convert.convertSync(png, null, InputStream::readAllBytes, null, "tga", 320, 240, false, false, false);
		// The 320x240 TGA fits a 160x160 box as 160x120.
		byte[] out = magick.convertSync(null, new ByteArrayInputStream(tga), InputStream::readAllBytes, "tga", "png", 160, 160, false, false, false);
		assertEquals(List.of("PNG", 160, 120), codecAndSize(identify(out)));
	}

	@Test
	void wrongToolForTheJob() {
		// identify only analyses and convert only converts; each rejects the other's call.
		assertThrows(UnsupportedOperationException.class, () -> identify.convertSync(png, null, InputStream::readAllBytes, null, "png", 1, 1, false, false, false));
		assertThrows(UnsupportedOperationException.class, () -> convert.analyse(png, null, false, null));
	}

	@Test
	void exifParserRules() throws Exception {
		ExifParser parser = new ExifParser();
		// Rational degrees, minutes and seconds are summed as d + m/60 + s/3600, and S or W makes
		// the value negative.
		assertArrayEquals(new double[] { -48.858, 2.2945 }, parser.parseExifGPS("S", "48/1, 51/1, 144/5", "E", "2/1,17/1,201/5"), 1e-6);
		// Degrees with decimal minutes also parse: 46 + 27.87/60 = 46.4645, and W turns 7 +
		// 30.0/60 into -7.5; the trailing N on the value is ignored.
		assertArrayEquals(new double[] { 46.4645, -7.5 }, parser.parseExifGPS("N", "46,27.87N", "W", "7,30.0"), 1e-6);
		// A malformed or empty part zeroes both coordinates, not just the bad one.
		assertArrayEquals(new double[] { 0, 0 }, parser.parseExifGPS("N", "/1,51/1,1/1", "W", "2/1,17/1,201/5"), 0);
		assertArrayEquals(new double[] { 0, 0 }, parser.parseExifGPS("N", "", "W", "2/1,17/1,201/5"), 0);

		SimpleDateFormat expected = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The EXIF colon form and the ISO form both parse to the same Date; text that fits neither
		// gives null.
		assertEquals(expected.parse("2021-07-14 15:30:45"), parser.parseExifDate("2021:07:14 15:30:45"));
		assertEquals(expected.parse("2021-07-14 15:30:45"), parser.parseExifDate("2021-07-14T15:30:45Z"));
		assertNull(parser.parseExifDate("yesterday"));

		// Only 1 to 8 is kept; anything else, including empty text, gives 0.
		assertEquals(8, parser.parseExifOrientation("8"));
		assertEquals(0, parser.parseExifOrientation("9"));
		assertEquals(0, parser.parseExifOrientation("0"));
		assertEquals(0, parser.parseExifOrientation(""));
	}
}
