/* Reads the app's multipart uploads for the stand-in server (see StubServer): plain fields and files. */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Multipart {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    private Multipart() {
    }

    public static Call parse(StubServer server, String contentType, byte[] raw) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delimiter = boundary.getBytes(StandardCharsets.ISO_8859_1);
        JsonObject fields = new JsonObject();
        Map<String, byte[]> files = new HashMap<>();
        int start = indexOf(raw, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(raw, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(raw, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(raw, headersEnd + 4, next - 2);
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                if (headers.contains("filename=")) {
                    files.put(name.group(1), content);
                } else {
                    fields.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
        return new Call(server, fields, fields, files);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
