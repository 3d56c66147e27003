/*
 * Each excute call starts a new thread. The thread collects every entry name under path through
 * DropboxRpc.listNames, following all pages, and passes an AccountData holding only the file list
 * to onComplete, or the exception to onError.
 */
package com.cydenex.dropbox;

/** Lists the files of one day's recording folder on Dropbox. Results arrive on a background thread. */
public class FileListTask {
    public interface Callback {
        void onComplete(AccountData data);

        void onError(Exception e);
    }

    private final String accessToken, path;
    private final Callback mCallBack;

    public FileListTask(String accessToken, String path, Callback callback) {
        this.accessToken = accessToken;
        this.path = path;
        mCallBack = callback;
    }

    public void excute() {
        new Thread(() -> {
            AccountData data = new AccountData();
            try {
                data.setFileList(DropboxRpc.listNames(accessToken, path));
            } catch (Exception e) {
                mCallBack.onError(e);
                // The return keeps onComplete from also running after a failure.
                return;
            }
            mCallBack.onComplete(data);
        }).start();
    }
}
