/*
 * Builds the byte payloads for backup and restore requests sent to a device. Each request method
 * fills a TLVArray in the same order: tag 0x0001 with 0, the device UID, user name and auth key, a
 * five-byte type field under 0x00F8, the command's own TLVArray serialized into tag 0x00F9, an
 * optional 0x000B value when AppUtils reports a fixed-ipfun option for that device, and a closing
 * 0x00FE. The array is then wrapped in a GSScMessage with type byte -3 and serialized. Queries use
 * req_get_type and commands use req_set_type. convertLoginDataToByte packs restore credentials
 * into a fixed 60-byte block.
 */
package com.cydenex.BackupRestoreApi;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.utility.AppUtils;

import java.nio.ByteBuffer;

public class BackupRestoreRequestDataFactory {
    private static final int ENABLE = 1;
    private static final int DISABLE = 0;

    /**
     * Shared static arrays passed as the 0x00F8 value. Only the first byte differs: 0 for the
     * status and progress queries, and 1 for set, backup-now and restore.
     */
    private static byte[] req_get_type = new byte[]{0, 0, 0, 0, 0};
    private static byte[] req_set_type = new byte[]{1, 0, 0, 0, 0};

    public static byte[] getAutoBackupStatus(String deviceUID, String usrName, String usrAuthKey) {

        TLVArray eilSubArray = new TLVArray();
        // A status query still carries tag 0x0101, with value 0; setAutoBackupStatus sends the
        // same tag holding the caller's status.
        eilSubArray.add(new TLV(0x0101, (int) 0, TLV.VERSION.TWO));

        TLVArray eilArray = new TLVArray();
        eilArray.add(new TLV(0x0001, 0, TLV.VERSION.TWO));
        eilArray.add(new TLV(0x0002, deviceUID, TLV.VERSION.TWO));
        eilArray.add(new TLV(0x000E, usrName, TLV.VERSION.TWO));
        eilArray.add(new TLV(0x000F, usrAuthKey, TLV.VERSION.TWO));

        eilArray.add(new TLV(0x00F8, req_get_type, TLV.VERSION.TWO));
        // The sub-array is serialized first and nested as the value of 0x00F9, so the command sits
        // as a TLV list inside one TLV.
        eilArray.add(new TLV(0x00F9, eilSubArray.toByteArray(), TLV.VERSION.TWO));

        // The option is read per device UID. The 0x000B field is added only when the option is
        // above 0, carrying the int value AppUtils stores for that device; otherwise the message
        // has no 0x000B at all.
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance()
                .getApplicationContext(), deviceUID) > 0) {
            eilArray.add(new TLV(0x000B,
                    (int) AppUtils.getFixedIpfunIntValue(
                            GSScNativeManager.getInstance()
                                    .getApplicationContext(), deviceUID),
                    TLV.VERSION.TWO));
        }

        // Each builder here ends with 0x00FE carrying 0, so any new field belongs before this
        // line.
        eilArray.add(new TLV(0x00FE, (int) 0, TLV.VERSION.TWO));

        // The type byte -3 is 0xFD as an unsigned byte; every method in this class uses the same
        // value.
        GSScMessage msg = new GSScMessage((byte) -3, eilArray);


        return msg.toByteArray();
    }

    public static byte[] setAutoBackupStatus(String deviceUID, String usrName, String usrAuthKey, int autoBackupStatus) {

        TLVArray eilSubArray = new TLVArray();
        eilSubArray.add(new TLV(0x0101, (int) autoBackupStatus, TLV.VERSION.TWO));

        TLVArray eilArray = new TLVArray();
        eilArray.add(new TLV(0x0001, 0, TLV.VERSION.TWO));
        eilArray.add(new TLV(0x0002, deviceUID, TLV.VERSION.TWO));
        eilArray.add(new TLV(0x000E, usrName, TLV.VERSION.TWO));
        eilArray.add(new TLV(0x000F, usrAuthKey, TLV.VERSION.TWO));

        eilArray.add(new TLV(0x00F8, req_set_type, TLV.VERSION.TWO));
        eilArray.add(new TLV(0x00F9, eilSubArray.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance()
                .getApplicationContext(), deviceUID) > 0) {
            eilArray.add(new TLV(0x000B,
                    (int) AppUtils.getFixedIpfunIntValue(
                            GSScNativeManager.getInstance()
                                    .getApplicationContext(), deviceUID),
                    TLV.VERSION.TWO));
        }

        eilArray.add(new TLV(0x00FE, (int) 0, TLV.VERSION.TWO));

        GSScMessage msg = new GSScMessage((byte) -3, eilArray);

        return msg.toByteArray();
    }

    public static byte[] getBackupNowReqData(String deviceUID, String usrName, String usrAuthKey) {


        TLVArray eilSubArray = new TLVArray();
        // Backup-now is a set request whose sub-array holds tag 0x0102 with the fixed value 1.
        eilSubArray.add(new TLV(0x0102, (int) 1, TLV.VERSION.TWO));

        TLVArray eilArray = new TLVArray();
        eilArray.add(new TLV(0x0001, 0, TLV.VERSION.TWO));
        eilArray.add(new TLV(0x0002, deviceUID, TLV.VERSION.TWO));
        eilArray.add(new TLV(0x000E, usrName, TLV.VERSION.TWO));
        eilArray.add(new TLV(0x000F, usrAuthKey, TLV.VERSION.TWO));

        eilArray.add(new TLV(0x00F8, req_set_type, TLV.VERSION.TWO));
        eilArray.add(new TLV(0x00F9, eilSubArray.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance()
                .getApplicationContext(), deviceUID) > 0) {
            eilArray.add(new TLV(0x000B,
                    (int) AppUtils.getFixedIpfunIntValue(
                            GSScNativeManager.getInstance()
                                    .getApplicationContext(), deviceUID),
                    TLV.VERSION.TWO));
        }

        eilArray.add(new TLV(0x00FE, (int) 0, TLV.VERSION.TWO));

        GSScMessage msg = new GSScMessage((byte) -3, eilArray);


        return msg.toByteArray();
    }

    public static byte[] getRestoreReqData(String deviceUID, String usrName, String usrAuthKey, String backupAccount, String backupPasswd, String backupHost) {


        TLVArray eilSubArray = new TLVArray();
        // Restore sends the 60-byte credential block from convertLoginDataToByte as the 0x0103
        // value; a null backup string throws NullPointerException there.
        eilSubArray.add(new TLV(0x0103, convertLoginDataToByte(backupAccount, backupPasswd, backupHost), TLV.VERSION.TWO));

        TLVArray eilArray = new TLVArray();
        eilArray.add(new TLV(0x0001, 0, TLV.VERSION.TWO));
        eilArray.add(new TLV(0x0002, deviceUID, TLV.VERSION.TWO));
        eilArray.add(new TLV(0x000E, usrName, TLV.VERSION.TWO));
        eilArray.add(new TLV(0x000F, usrAuthKey, TLV.VERSION.TWO));

        eilArray.add(new TLV(0x00F8, req_set_type, TLV.VERSION.TWO));
        eilArray.add(new TLV(0x00F9, eilSubArray.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance()
                .getApplicationContext(), deviceUID) > 0) {
            eilArray.add(new TLV(0x000B,
                    (int) AppUtils.getFixedIpfunIntValue(
                            GSScNativeManager.getInstance()
                                    .getApplicationContext(), deviceUID),
                    TLV.VERSION.TWO));
        }

        eilArray.add(new TLV(0x00FE, (int) 0, TLV.VERSION.TWO));

        GSScMessage msg = new GSScMessage((byte) -3, eilArray);

        return msg.toByteArray();
    }

    /**
     * Packs three strings at fixed offsets in a zero-filled 60-byte block: the account from byte
     * 0, the password from byte 12 and the host from byte 36. getBytes uses the platform default
     * charset, so widths count encoded bytes, not characters. A longer account or password is not
     * cut, so its tail lands in the next field, and the next write then starts at its own offset.
     * For example, a 15-byte account fills bytes 0–14, and the password then begins again at byte
     * 12. Writing past byte 60 throws BufferOverflowException.
     */
    public static byte[] convertLoginDataToByte(String backup_account,
                                                String backup_passwd, String backup_host) {

        // account: 12 bytes, password: 24 bytes, host: 24 bytes
        final int MAX_LENSIZE = 12;
        final int OFFSET_PASSWORD = (1 * MAX_LENSIZE);
        final int OFFSET_HOST = (3 * MAX_LENSIZE);

        byte[] accountByte = backup_account.getBytes();
        byte[] passwordByte = backup_passwd.getBytes();
        byte[] hostByte = backup_host.getBytes();

        // 5 × 12 = 60 bytes. allocate zero-fills them, which supplies the padding after each
        // shorter field.
        ByteBuffer buffer = ByteBuffer.allocate(MAX_LENSIZE * 5);

        buffer.put(accountByte);
        buffer.position(OFFSET_PASSWORD);
        buffer.put(passwordByte);
        buffer.position(OFFSET_HOST);
        // A host longer than 24 bytes is cut to the field width so it ends at byte 60.
        buffer.put(hostByte, 0, Math.min(hostByte.length, 2 * MAX_LENSIZE));

        // array() returns the whole backing array, all 60 bytes, whatever the final position.
        return buffer.array();
    }

    public static byte[] getProgressReqData(String deviceUID, String usrName, String usrAuthKey) {

        TLVArray eilSubArray = new TLVArray();
        // Progress is a get request that names tag 0x0104 with value 0, as the status query does
        // with 0x0101.
        eilSubArray.add(new TLV(0x0104, (int) 0, TLV.VERSION.TWO));

        TLVArray eilArray = new TLVArray();
        eilArray.add(new TLV(0x0001, 0, TLV.VERSION.TWO));
        eilArray.add(new TLV(0x0002, deviceUID, TLV.VERSION.TWO));
        eilArray.add(new TLV(0x000E, usrName, TLV.VERSION.TWO));
        eilArray.add(new TLV(0x000F, usrAuthKey, TLV.VERSION.TWO));

        eilArray.add(new TLV(0x00F8, req_get_type, TLV.VERSION.TWO));
        eilArray.add(new TLV(0x00F9, eilSubArray.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance()
                .getApplicationContext(), deviceUID) > 0) {
            eilArray.add(new TLV(0x000B,
                    (int) AppUtils.getFixedIpfunIntValue(
                            GSScNativeManager.getInstance()
                                    .getApplicationContext(), deviceUID),
                    TLV.VERSION.TWO));
        }

        eilArray.add(new TLV(0x00FE, (int) 0, TLV.VERSION.TWO));

        GSScMessage msg = new GSScMessage((byte) -3, eilArray);


        return msg.toByteArray();
    }
}
