/*
 * Exchanges a temporary key for Dropbox tokens, then fetches the account's display name and
 * storage quota, and saves the result to Realm and to an in-memory list. getDropboxData stores the
 * key and callback and sends the first handler message. Each task's success sends the next
 * message, so the steps run strictly in order and pass data through the shared token, name and
 * quota fields. setDropBoxDataArray must be given a list before the last step or addDropBoxInfo
 * runs, because both read DropBoxDataArray without a null check. One instance is shared through
 * getInstance, so a second getDropboxData call before the first finishes replaces tempKey and the
 * callback.
 */
package com.cydenex.mCamView2.DropboxPlayback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cydenex.dropbox.AccountData;
import com.cydenex.dropbox.NameTask;
import com.cydenex.dropbox.SizeTask;
import com.cydenex.dropbox.TokenTask;
import com.cydenex.mCamView2.DropBoxData;
import com.cydenex.viewmodel.models.DropBoxInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.DecimalFormat;
import java.util.ArrayList;

// get dropbox's account name, size
public class DropboxPlaybackAccountGetter {
    /**
     * Created on the first getInstance call and then held in this static field, so every caller
     * shares the same state.
     */
    private static DropboxPlaybackAccountGetter dropboxPlaybackAccountGetter;
    /**
     * Caller-supplied list of known accounts: the insert step checks names against it, and
     * addDropBoxInfo and deleteDropBoxInfo keep it in step with the Realm rows.
     */
    private ArrayList<DropBoxData> DropBoxDataArray;
    public String _TAG = "DropboxPlaybackAccountGetter";

    /**
     * Raw byte count from SizeTask; it is stored through readableFileSize, while quota_normal is
     * stored as a plain decimal string.
     */
    private long quota ;
    private long quota_normal;
    private String tempKey;

    private String access_token = "";
    private String account_id = "";
    private String refreshToken =  "";
    private String display_name =  "";

    private CallBack mCallBack;

    public static DropboxPlaybackAccountGetter getInstance() {
        if (dropboxPlaybackAccountGetter == null) {
            dropboxPlaybackAccountGetter = new DropboxPlaybackAccountGetter();
        }
        return dropboxPlaybackAccountGetter;
    }
    public ArrayList<DropBoxData> getDropBoxDataArray() {
        return DropBoxDataArray;
    }

    public void setDropBoxDataArray(ArrayList<DropBoxData> dropBoxDataArray) {
        this.DropBoxDataArray = dropBoxDataArray;
    }


    /**
     * Only starts the chain and returns at once. The result arrives later through
     * callBack.onComplete or onError.
     */
    public void getDropboxData(String tempKey,CallBack callBcak) {
        this.tempKey = tempKey;
        this.mCallBack = callBcak;
        dropbox_handler.sendEmptyMessage(0);
    }

    /**
     * Messages run in order: 0 exchanges tempKey for tokens, 1 fetches the display name, 2 fetches
     * the quota, and 3 stores the account. Any task error calls onError and stops the chain.
     * The tasks answer on their own threads, so an error reaches onError through this handler.
     */
    private Handler dropbox_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // token
                    new TokenTask(tempKey, new TokenTask.Callback() {
                        @Override
                        public void onError(Exception e) {
                            dropbox_handler.post(mCallBack::onError);
                            Log.e(_TAG, "onError: tokenTask");
                        }

                        @Override
                        public void onComplete(AccountData data) {
                            access_token = data.getAccessToken();
                            account_id = data.getAccountId();
                            refreshToken = data.getRefreshToken();
                            // A null or empty token ends the chain with onError, so the name and
                            // size steps never run without a token.
                            if (access_token != null && !access_token.equals("")) {
                                dropbox_handler.sendEmptyMessage(1);
                            } else {
                                dropbox_handler.post(mCallBack::onError);
                            }
                        }
                    }).excute();
                    break;
                case 1: // name
                    new NameTask(access_token, account_id, new NameTask.Callback() {
                        @Override
                        public void onError(Exception e) {

                            dropbox_handler.post(mCallBack::onError);
                            Log.e(_TAG, "onError: nameTask");

                        }

                        @Override
                        public void onComplete(AccountData data) {
                            // The display name later becomes the key for the duplicate check and
                            // for the Realm lookup in addDropBoxInfo.
                            display_name = data.getDisplayName();
                            dropbox_handler.sendEmptyMessage(2);
                        }
                    }).excute();
                    break;
                case 2: // size
                    new SizeTask(access_token, new SizeTask.Callback() {
                        @Override
                        public void onError(Exception e) {
                            dropbox_handler.post(mCallBack::onError);
                            Log.e(_TAG, "onError: sizeTask");
                        }

                        @Override
                        public void onComplete(AccountData data) {
                            quota_normal = data.getQuota_normal();
                            quota = data.getQuota();
                            dropbox_handler.sendEmptyMessage(3);
                        }
                    }).excute();
                    break;
                case 3: // insert
                    // The size is read before any add, so the duplicate loop only scans entries
                    // that already existed.
                    int max_count = DropBoxDataArray.size();
                    // set dropBoxData object.
                    if (!access_token.equals("")) {
                        DropBoxData db = new DropBoxData();
                        db.user_name = display_name;
                        db.quota = readableFileSize(quota);
                        db.refreshToken = refreshToken;
                        db.quota_normal = Long.toString(quota_normal);
                        db.access_token = access_token;
                        db.account_id = account_id;

                        // An empty list always stores the account. Otherwise the account is stored
                        // only when no entry has the same display name. For example, with "Alice"
                        // already listed, new data named "Alice" is not stored, yet onComplete
                        // still fires below.
                        if (max_count == 0) {
                            addDropBoxInfo(db);
                        } else if (max_count > 0) {
                            boolean isNewDropbox = true;
                            for (int i = 0; i < max_count; i++) {
                                if (DropBoxDataArray.get(i).user_name.equals(db.user_name)) {
                                    isNewDropbox = false;
                                    break;
                                }
                            }
                            if (isNewDropbox) {
                                addDropBoxInfo(db);
                            }
                        }

                        mCallBack.onComplete();
                    }

                    break;
            }
        }
    };

    /**
     * onError carries no exception, so the cause of a failure appears only in the log.
     */
    public interface CallBack{
        void onComplete();
        void onError();
    }
    /**
     * digitGroups is the whole power of 1024 that fits in size. For example, 1572864 bytes gives
     * log10 about 6.197, divided by about 3.010 gives 2.06, which truncates to 2. The value
     * 1572864 / 1048576 is 1.5, so the result is "1.5 MB". Zero or negative sizes return "0" with
     * no unit.
     */
    public static String readableFileSize(long size) {
        if(size <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    // ----------- MANAGE DROPBOX INFO IN REALM ----------- //

    public boolean addDropBoxInfo(DropBoxData dropBoxInfo) {
        // In one transaction, deletes the first row with the same user_name and creates a new row
        // from dropBoxInfo. An existing account is therefore replaced rather than duplicated by
        // that first match.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            DropBoxInfo realmDropBoxInfo = realm.where(DropBoxInfo.class).equalTo("user_name", dropBoxInfo.user_name).findFirst();
            if ( realmDropBoxInfo != null ) {
                realmDropBoxInfo.deleteFromRealm();
            }

            DropBoxInfo dpi = realm1.createObject(DropBoxInfo.class);
            dpi.setUser_name(dropBoxInfo.user_name);
            dpi.setKey(dropBoxInfo.key);
            dpi.setSecret(dropBoxInfo.secret);
            dpi.setRefreshToken(dropBoxInfo.refreshToken);
            dpi.setAccess_token(dropBoxInfo.access_token);
            dpi.setAccount_id(dropBoxInfo.account_id);
            dpi.setQuota(dropBoxInfo.quota);
        });

        // The row is queried again after the transaction. The in-memory list is extended only when
        // the row is found, and Realm is closed on both paths before returning.
        DropBoxInfo realmDropBoxInfo = realm.where(DropBoxInfo.class).equalTo("user_name", dropBoxInfo.user_name).findFirst();
        if ( realmDropBoxInfo != null ) {
            realm.close();
            DropBoxDataArray.add(dropBoxInfo);
            return true;
        }
        realm.close();
        return false;
    }

    /**
     * Deletes every Realm row with this name in one transaction, then removes only the first list
     * entry with the same name. The loop breaks right after removing it, so the shifting indexes
     * are never reused.
     */
    public boolean deleteDropBoxInfo(String dropBoxName) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<DropBoxInfo> realmDropBoxInfo = realm.where(DropBoxInfo.class).equalTo("user_name", dropBoxName).findAll();
        if ( realmDropBoxInfo != null ) {
            realm.executeTransaction(realm1 -> realmDropBoxInfo.deleteAllFromRealm());
            realm.close();

            for ( int i = 0;  i < DropBoxDataArray.size(); i++ ) {
                if ( DropBoxDataArray.get(i).user_name.equals(dropBoxName) ) {
                    DropBoxDataArray.remove(i);
                    break;
                }
            }

            return true;
        }
        realm.close();
        return false;
    }
}
