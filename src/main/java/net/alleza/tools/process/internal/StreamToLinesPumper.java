/*
 * Reads an input stream line by line, dropping line terminators, and passes the collected lines to
 * an optional consumer once the stream ends or a read fails.
 */
package net.alleza.tools.process.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.slf4j.Logger;

public class StreamToLinesPumper extends Pumper {
    private InputStream inStream;
    private List<String> result = new ArrayList<>();
    private Consumer<List<String>> consumer;

    public StreamToLinesPumper(Logger logger, InputStream inStream, Consumer<List<String>> resultConsumer) {
        super(logger);
        this.inStream = inStream;
        this.consumer = resultConsumer;
    }

    @Override
    public void run() {
        l.debug("Pumping started.");
        // Uses the platform default charset, and closing the reader also closes the source stream.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                result.add(line);
            }
        } catch (IOException e) {
            l.debug("Pumping failed. " + e.getMessage(), e);
        }
        l.debug("Pumping finished.");
        // Also reached after a read failure, so the consumer gets whatever lines were read before
        // it.
        if (consumer != null) {
            consumer.accept(result);
        }
    }

    /**
     * Uses the List.toString form, so lines a and b give "[a, b]".
     */
    public String getOutput() {
        return result.toString();
    }
}
