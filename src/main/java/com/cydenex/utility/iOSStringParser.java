package com.cydenex.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a translation table in the iOS ".strings" form, lines of {@code "key" = "value";}. Escape
 * sequences are kept as written (a key holds "\n" as the two characters the device step JSON also
 * holds), except {@code \"}, which stands for a quote.
 */
public class iOSStringParser {

    private static final Pattern ENTRY = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*=\\s*\"((?:[^\"\\\\]|\\\\.)*)\"\\s*;");

    private final HashMap<String, String> stringSet = new HashMap<>();

    public void loadStringFile(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } finally {
            in.close();
        }
        Matcher m = ENTRY.matcher(new String(out.toByteArray(), StandardCharsets.UTF_8));
        while (m.find()) stringSet.put(m.group(1).replace("\\\"", "\""), m.group(2).replace("\\\"", "\""));
    }

    public HashMap<String, String> getStringSet() {
        return stringSet;
    }
}
