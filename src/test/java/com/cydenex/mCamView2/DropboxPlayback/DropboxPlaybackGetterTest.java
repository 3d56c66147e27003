package com.cydenex.mCamView2.DropboxPlayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydenex.dropbox.DropboxRpc;
import com.cydenex.mCamView2.DropBoxData;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * A camera's Dropbox recordings are read as the playback calendar reads them: its date folders,
 * then each day's files over all pages of the listing, from a local server in the API's form.
 */
@RunWith(RobolectricTestRunner.class)
public class DropboxPlaybackGetterTest {
    private static final String CAM = "/IPCamRecordFiles/Recording/N@123456789-987654321";
    private HttpServer server;
    private String savedBase;

    private static String page(boolean more, String... names) throws Exception {
        JSONArray entries = new JSONArray();
        for (String n : names) entries.put(new JSONObject().put("name", n));
        return new JSONObject().put("entries", entries).put("has_more", more).put("cursor", "next").toString();
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/2/", exchange -> {
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            String reply;
            int code = 200;
            try {
                if (!"Bearer tok".equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                    code = 401;
                    reply = "{}";
                } else if (exchange.getRequestURI().getPath().endsWith("/continue")) {
                    reply = page(false, "100000.crf");
                } else {
                    String path = new JSONObject(body).getString("path");
                    if (path.equals(CAM)) reply = page(false, "20240301", "20240302");
                    else if (path.equals(CAM + "/20240301")) reply = page(true, "090000.crf", "090000.rfd");
                    else reply = page(false, "080000.crf");
                }
            } catch (Exception e) {
                code = 400;
                reply = "{}";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        savedBase = DropboxRpc.apiBase;
        DropboxRpc.apiBase = "http://127.0.0.1:" + server.getAddress().getPort() + "/2/";
    }

    @After
    public void stopServer() {
        DropboxRpc.apiBase = savedBase;
        server.stop(0);
    }

    private static boolean fetch(DropboxPlaybackGetter getter) throws InterruptedException {
        boolean[] result = new boolean[2];
        getter.doGetDateListAndFileList(CAM, new DropboxPlaybackGetter.GetDateListAndFileback() {
            @Override public void onComplete() { result[0] = result[1] = true; }
            @Override public void onFail() { result[0] = true; }
            @Override public void onNoData() { result[0] = true; }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!result[0] && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no answer", result[0]);
        return result[1];
    }

    @Test
    public void recordingsOfAllDaysAndPages() throws Exception {
        DropboxPlaybackGetter getter = DropboxPlaybackGetter.getInstance();
        getter.db = new DropBoxData();
        getter.db.access_token = "tok";
        assertTrue(fetch(getter));
        assertEquals("987654321", getter.getCurrentSelectCamId());
        assertEquals(3, getter.getAllFileListArray().size());
        assertEquals("09:00:00", getter.getAllFileListArray().get(0).recordFileTitle);
        assertEquals(CAM + "/20240301/100000.crf", getter.getAllFileListArray().get(1).filePath);
        assertEquals(1, getter.getCurrentPlayFileListArray().size());
        assertEquals("08:00:00", getter.getCurrentPlayFileListArray().get(0).recordFileTitle);

        getter.db.access_token = "expired";
        assertTrue(!fetch(getter));
    }
}
