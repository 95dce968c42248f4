/*
 * Runs real commands (sh, tr) through the synchronous, asynchronous and duplex process executors
 * and through ProcessManager, checking captured output, piped input, start failures and exit
 * codes. Each test builds its own executor around the shared EXECUTOR, so the tests need those
 * programs on the system path.
 */
package net.alleza.tools.process;

import static net.alleza.tools.TestTools.EXECUTOR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.alleza.tools.ProcessManager;
import net.alleza.tools.StreamCombo;
import net.alleza.tools.ex.ExecutionException;
import org.slf4j.LoggerFactory;

class ProcessTest {

	private static final List<String> ECHO_TWO_LINES = List.of("sh", "-c", "echo one; echo two");

	@Test
	void syncOutputAsStringAndAsLines() throws Exception {
		// By default stdout comes back as one string with its newlines kept.
		assertEquals("one\ntwo\n", new ProcessExecutorSync(EXECUTOR, ECHO_TWO_LINES).exec().getOutStdString());

		ProcessExecutorSync lines = new ProcessExecutorSync(EXECUTOR, ECHO_TWO_LINES);
		// Line mode must be set before exec; the lines then come back without their terminators.
		lines.pumpStdOutModeLineBased(true);
		assertEquals(List.of("one", "two"), lines.exec().getOutStdLines());
	}

	@Test
	void syncPumpsStdInAndRunsCustomConsumer() throws Exception {
		ProcessExecutorSync pe = new ProcessExecutorSync(EXECUTOR, List.of("tr", "a-z", "A-Z"));
		// The input stream is set before exec; tr upper-cases it, so "PIPED IN" proves stdin was
		// pumped and that exec returns whatever the custom consumer returns.
		pe.pumpStreamToStdIn(new ByteArrayInputStream("piped in".getBytes(StandardCharsets.UTF_8)));
		assertEquals("PIPED IN", pe.exec(in -> new String(in.readAllBytes(), StandardCharsets.UTF_8)));
	}

	@Test
	void syncFailsToStartMissingProgram() {
		ProcessExecutorSync pe = new ProcessExecutorSync(EXECUTOR, List.of("/no/such/program"));
		// A program that cannot be started is reported as ExecutionException.
		assertThrows(ExecutionException.class, pe::exec);
	}

	@Test
	void asyncGivesOutputAsStream() throws Exception {
		try (InputStream in = new ProcessExecutorAsync(EXECUTOR, ECHO_TWO_LINES).exec()) {
			assertEquals("one\ntwo\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	@Test
	void asyncFullIsDuplexWithErrorOutRedirected() throws Exception {
		ProcessExecutorAsyncFull pe = new ProcessExecutorAsyncFull(EXECUTOR, List.of("sh"));
		// Merging stderr into stdout makes both echoes arrive, in order, on the single stream read
		// below.
		pe.redirectOutErrToOutStd(true);
		StreamCombo combo = pe.exec();
		try (OutputStream stdin = combo.getOutputStream(); InputStream stdout = combo.getInputStream()) {
			stdin.write("echo to-out; echo to-err >&2\n".getBytes(StandardCharsets.UTF_8));
			// Closing stdin gives sh end of input so it exits; otherwise readAllBytes would never
			// see end of stream.
			stdin.close();
			assertEquals("to-out\nto-err\n", new String(stdout.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	@Test
	void processManagerReportsReturnCodeUnlessClientClosed() throws Exception {
		ProcessManager pm = new ProcessManager(List.of("sh", "-c", "exit 3"), LoggerFactory.getLogger(getClass()));
		pm.start(false);
		// "exit 3" makes waitForFinish throw, carrying the code 3 and the command as the list's
		// string form.
		ExecutionException e = assertThrows(ExecutionException.class, pm::waitForFinish);
		assertEquals(3, e.getReturnCode());
		assertEquals("[sh, -c, exit 3]", e.getCommand());

		ProcessManager closed = new ProcessManager(List.of("sh", "-c", "exit 3"), LoggerFactory.getLogger(getClass()));
		// Started with true and with the client closing the stdout stream, waitForFinish returns
		// without throwing even though the exit code is again 3.
		closed.start(true);
		closed.getStdOutTranscoding().close();
		closed.waitForFinish();
	}
}
