/*
 * Reads a JSON duration text such as "12.75" into a Long by cutting off everything from the first
 * dot, so it gives 12 with no rounding. A null or empty value gives 0. Text that is not a whole
 * number, like "N/A", fails with an IOException.
 */
package net.alleza.tools.ffmpeg;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

public class FfmpegDurationSerializer extends StdDeserializer<Long> {

	private static final long serialVersionUID = 1L;
	
	public FfmpegDurationSerializer() {
		super(Long.class);
	}
	
	@Override
	public Long deserialize(JsonParser parser, DeserializationContext ctx) throws IOException, JsonProcessingException {
		long result = 0;
		String val = parser.getText();
		if (val != null && !val.isEmpty()) {
			int indexOf = val.indexOf('.'); // very crude
			if (indexOf != -1) {
				val = val.substring(0, indexOf);
			}
			
			try {
				result = Long.parseLong(val);
			} catch (NumberFormatException nfe) {
				throw new IOException("Illegal duration tag found while parsing. " + nfe.getMessage(), nfe);
			}
		}
		return result;
	}

}
