/*
 * Checks the tool lifecycle against real executables. init fills the executable path and version,
 * while a tool whose path is missing or which prints no version fails init and stays unavailable.
 * A failing command raises ExecutionException carrying the return code and command line, and an
 * exception from an output consumer becomes its cause. The shell runs commands written to its
 * stdin. Needs bash and ImageMagick on PATH.
 */
package net.alleza.tools;

import static net.alleza.tools.TestTools.init;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.alleza.tools.ex.ExecutionException;
import net.alleza.tools.im.ToolConvertImpl;
import net.alleza.tools.im.ToolIdentifyImpl;
import net.alleza.tools.shell.ToolShellImpl;

class ToolSetupTest {

	@Test
	void initFillsExecutableAndVersion() throws Exception {
		ToolShellImpl shell = init(new ToolShellImpl(), null);
		assertTrue(shell.isAvailable());
		assertEquals("bash", shell.getExecutable().getFileName().toString());
		assertTrue(shell.getVersion().startsWith("GNU bash"), shell.getVersion());
	}

	@Test
	void toolThatCannotBeFoundOrAskedForItsVersionIsUnavailable() {
		ToolShellImpl missing = new ToolShellImpl();
		missing.setFullPath("/no/such/bash");
		assertThrows(ToolException.class, () -> init(missing, null));
		assertFalse(missing.isAvailable());
		// A tool whose init failed refuses work instead of trying to run the missing file.
		assertThrows(ExecutionException.class, missing::startShell);

		// "true" is found but prints no version
		ToolConvertImpl mute = new ToolConvertImpl();
		mute.setFullPath("/bin/true");
		assertThrows(ToolException.class, () -> init(mute, null));
		assertFalse(mute.isAvailable());
		// The executable stays null after a failed version check even though /bin/true exists.
		assertNull(mute.getExecutable());
	}

	@Test
	void failingToolCallThrowsWithReturnCodeAndCommand() throws Exception {
		ToolIdentifyImpl identify = init(new ToolIdentifyImpl(), null);
		ExecutionException e = assertThrows(ExecutionException.class, () -> identify.analyse(Path.of("/no/such.jpg"), null, false, null));
		assertEquals(1, e.getReturnCode());
		assertTrue(e.getCommand().contains("/no/such.jpg"), e.getCommand());

		ToolConvertImpl convert = init(new ToolConvertImpl(), null);
		// With a null path the input is the stream, here empty; the consumer's IOException is
		// wrapped, with the original kept as cause.
		e = assertThrows(ExecutionException.class, () -> convert.convertSync(null, InputStream.nullInputStream(), in -> {
			throw new IOException("consumer broke");
		}, null, "png", 10, 10, false, false, false));
		assertInstanceOf(IOException.class, e.getCause());
		assertEquals("consumer broke", e.getCause().getMessage());
	}

	@Test
	void shellRunsWhatIsWrittenToItsStdIn() throws Exception {
		StreamCombo shell = init(new ToolShellImpl(), null).startShell();
		try (OutputStream stdin = shell.getOutputStream(); InputStream stdout = shell.getInputStream()) {
			// The trailing exit ends the shell, so readAllBytes reaches end of stream instead of
			// blocking. oops goes to stderr, so finding it in stdout shows both outputs arrive on
			// one stream.
			stdin.write("echo hello from $0; echo oops >&2; exit\n".getBytes(StandardCharsets.UTF_8));
			stdin.flush();
			String out = new String(stdout.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(out.contains("hello from"), out);
			assertTrue(out.contains("oops"), out);
		}
	}
}
