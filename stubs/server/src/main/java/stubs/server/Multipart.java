/*
 * Part of the backend stand-in (see StubServer): reads one part of a multipart/form-data body.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class Multipart {
    private Multipart() {
    }

    /** The bytes of the part named [name], or null when the body has none. */
    static byte[] part(byte[] body, String boundary, String name) {
        byte[] delimiter = ("\r\n" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary.getBytes(StandardCharsets.ISO_8859_1), 0);
        while (start >= 0) {
            int headersFrom = start + boundary.length();
            int contentFrom = indexOf(body, headerEnd, headersFrom);
            if (contentFrom < 0) return null;
            String headers = new String(body, headersFrom, contentFrom - headersFrom, StandardCharsets.UTF_8);
            contentFrom += headerEnd.length;
            int next = indexOf(body, delimiter, contentFrom);
            if (next < 0) return null;
            if (headers.contains("name=\"" + name + "\"")) return Arrays.copyOfRange(body, contentFrom, next);
            start = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
