package com.cydenex.mCamView2.RemotePlayback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.LogUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

/**
 * Singleton of the remote (SD card) playback lists. Its thumbnail download runs in the
 * background while the playback pages are open; live and playback pages pause it while they
 * use the camera's link and resume it afterwards, and it stays ended once the pages stop it.
 */
public class RemotePlaybackGetter {
    /** Where the recordings are played from, as the remote player names it. */
    public enum PlayType {SD_CARD}

    private static RemotePlaybackGetter instance;
    private Context context;
    private volatile boolean pauseGetIconProcess = false;
    private volatile boolean hasCallDestroy = true;
    private final PlayType playType = PlayType.SD_CARD;
    /** The camera's recordings, oldest first, and those of the day the calendar shows. */
    private final ArrayList<PlaybackData> allPlayFileList = new ArrayList<>();
    private final ArrayList<PlaybackData> currentPlayFileListArray = new ArrayList<>();

    public static synchronized RemotePlaybackGetter getInstance() {
        if (instance == null)
            instance = new RemotePlaybackGetter();
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void pauseGetIconProcess() {
        pauseGetIconProcess = true;
    }

    public void resumeGetIconProcess() {
        pauseGetIconProcess = false;
    }

    public boolean isPauseGetIconProcess() {
        return pauseGetIconProcess;
    }

    /** True while no thumbnail download is going on (none started, or it was stopped). */
    public boolean isHasCallDestroy() {
        return hasCallDestroy;
    }

    public void stopDownloadIcons() {
        hasCallDestroy = true;
        pauseGetIconProcess = false;
    }

    public PlayType getPlayType() {
        return playType;
    }

    public ArrayList<PlaybackData> getAllPlayFileList() {
        return allPlayFileList;
    }

    public ArrayList<PlaybackData> getCurrentPlayFileListArray() {
        return currentPlayFileListArray;
    }

    public interface Callback {
        void loadSuccess();

        void noFile();
    }

    /**
     * Asks the camera for its recordings (GSS_MSG_RECORDED_FILE_LIST_REQ 0x4E, as the SD-card calendar
     * asks) on a thread of its own and fills the lists, the day shown being the newest one, and marks
     * the days with recordings; then calls back on the main thread.
     */
    public void getPlayFileList(CameraData cd, Callback callback) {
        new Thread(() -> {
            ArrayList<PlaybackData> found = new ArrayList<>();
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setSoTimeout(10 * 1000);
                TLVArray tlvs = new TLVArray();
                tlvs.add(new TLV(1, new byte[]{0}, TLV.VERSION.ONE));
                tlvs.add(new TLV(2, cd.camId, TLV.VERSION.ONE));
                tlvs.add(new TLV(3, cd.password, TLV.VERSION.ONE));
                tlvs.add(new TLV(0x6a, new byte[]{(byte) playType.ordinal()}, TLV.VERSION.ONE));
                tlvs.add(new TLV(0xfe, new byte[0], TLV.VERSION.ONE));
                byte[] send = new GSScMessage((byte) 0x4e, tlvs, TLV.VERSION.ONE).toByteArray();
                socket.send(new DatagramPacket(send, send.length, InetAddress.getByName("127.0.0.1"), 6037));
                byte[] reply = new byte[65536];
                DatagramPacket packet = new DatagramPacket(reply, reply.length);
                socket.receive(packet);
                // 0x66 is the list's size, 0x67 the list: start times, four bytes each, little endian
                for (int at = 6, size = 0; at + 1 < packet.getLength() && reply[at] != (byte) 0xfe; ) {
                    int type = reply[at] & 0xff, len = type == 0x67 ? size : reply[at + 1] & 0xff;
                    if (type == 0x66) size = (reply[at + 2] & 0xff) << 8 | reply[at + 3] & 0xff;
                    for (int i = at + 2; type == 0x67 && i + 4 <= Math.min(at + 2 + len, packet.getLength()); i += 4)
                        found.add(new PlaybackData(ByteBuffer.wrap(reply, i, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL));
                    at += 2 + len;
                }
            } catch (IOException e) {
                LogUtils.e("RemotePlaybackGetter", "file list: " + e);
            }
            found.sort((a, b) -> Long.compare(a.time, b.time));
            new Handler(Looper.getMainLooper()).post(() -> {
                allPlayFileList.clear();
                allPlayFileList.addAll(found);
                MarkedDates.getInstance().removeAdd();
                for (PlaybackData data : found) MarkedDates.getInstance().add(data.recordDateData);
                if (found.isEmpty()) {
                    callback.noFile();
                } else {
                    updateCurrentPlayFileListArray(found.get(found.size() - 1).recordDateData);
                    callback.loadSuccess();
                }
            });
        }).start();
    }

    /** The day's list becomes the recordings of the given day. */
    public void updateCurrentPlayFileListArray(DateData date) {
        currentPlayFileListArray.clear();
        for (PlaybackData data : allPlayFileList)
            if (data.recordDateData.getDateDataDate().equals(date.getDateDataDate()))
                currentPlayFileListArray.add(data);
    }

    /** A recording deleted on the camera leaves both lists. */
    public void removePlaybackFile(PlaybackData data) {
        allPlayFileList.remove(data);
        currentPlayFileListArray.remove(data);
    }

    /** The playback pages are done with the camera: its lists are dropped. */
    public void unRegisterLiveUpdateState() {
        allPlayFileList.clear();
        currentPlayFileListArray.clear();
    }

    /**
     * One recording on the camera's SD card, known by its start time (camera time in epoch
     * seconds): its day and its "HH:mm:ss" title.
     */
    public static class PlaybackData {
        public final long time;
        public final DateData recordDateData;
        public final String recordFileTitle;

        public PlaybackData(long time) {
            this.time = time;
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
            cal.setTimeInMillis(time * 1000);
            recordDateData = new DateData(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
            SimpleDateFormat title = new SimpleDateFormat("HH:mm:ss", Locale.US);
            title.setTimeZone(TimeZone.getTimeZone("UTC"));
            recordFileTitle = title.format(new Date(time * 1000));
        }
    }
}
