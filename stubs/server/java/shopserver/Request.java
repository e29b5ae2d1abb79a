package shopserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The parameters of one request to the shop server stand-in: the GET query, then a POST's
 * url-encoded or multipart form, whose files are kept as bytes by name.
 */
public class Request {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");

    private final Map<String, String> params = new HashMap<String, String>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final String base;

    Request(HttpExchange ex) throws IOException {
        base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        parseQuery(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ShopServer.readAll(ex.getRequestBody());
        if (type != null && type.startsWith("multipart/form-data"))
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        else if (body.length > 0)
            parseQuery(new String(body, StandardCharsets.ISO_8859_1));
    }

    /** The parameter's value, or null. */
    public String get(String key) {
        return params.get(key);
    }

    /** The parameter's value; a missing or empty one is a bad request. */
    public String need(String key) throws ShopServer.Fail {
        String v = params.get(key);
        if (v == null || v.isEmpty())
            throw new ShopServer.Fail(1, key + " missing");
        return v;
    }

    public int getInt(String key, int otherwise) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The bytes of an uploaded file part, or null. */
    public byte[] file(String key) {
        return files.get(key);
    }

    /** This server's base URL as the client reached it, ending in "/". */
    public String base() {
        return base;
    }

    private void parseQuery(String query) throws UnsupportedEncodingException {
        if (query == null)
            return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2; // past the delimiter and its CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0)
                break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2); // less the CRLF before the delimiter
                Matcher m = NAME.matcher(head);
                if (m.find()) {
                    if (m.group(2) != null)
                        files.put(m.group(1), content);
                    else
                        params.put(m.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++)
                if (data[i + j] != part[j])
                    continue outer;
            return i;
        }
        return -1;
    }
}
