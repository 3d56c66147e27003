package com.cydenex.dropbox;

/**
 * Deletes files on Dropbox in one batch. The entries are the objects {"path": ...} joined by
 * commas; the answer (the batch's job or its result) is handed on as text.
 */
public class DelectFileTask {
    public interface Callback {
        void onComplete(String result);

        void onError(Exception e);
    }

    private final String accessToken, entries;
    private final Callback mCallBack;

    public DelectFileTask(String accessToken, String entries, Callback callback) {
        this.accessToken = accessToken;
        this.entries = entries;
        mCallBack = callback;
    }

    public void excute() {
        new Thread(() -> {
            String result;
            try {
                result = DropboxRpc.call(accessToken, "files/delete_batch", "{\"entries\": [" + entries + "]}").toString();
            } catch (Exception e) {
                mCallBack.onError(e);
                return;
            }
            mCallBack.onComplete(result);
        }).start();
    }
}
