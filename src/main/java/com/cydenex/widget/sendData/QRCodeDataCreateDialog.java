package com.cydenex.widget.sendData;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.cydenex.mCamView2.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows a text (the address where this phone waits for devices) as a QR code for the other phone
 * to scan; cancelling it tells the listener, and the waiting side closes it when it is done.
 */
public class QRCodeDataCreateDialog {
    public interface Listener {
        void onCancel();
    }

    private final AlertDialog dialog;
    private Listener listener;

    public QRCodeDataCreateDialog(Context context, String text) {
        ImageView image = (ImageView) LayoutInflater.from(context).inflate(R.layout.qr_code_create_dialog, null);
        image.setImageBitmap(encode(text, 500));
        dialog = new AlertDialog.Builder(context).setView(image)
                .setNegativeButton(R.string.cancel, (d, w) -> d.cancel())
                .setOnCancelListener(d -> {
                    if (listener != null) listener.onCancel();
                }).create();
        dialog.show();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void dismissDialog() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    /** The text as a size x size QR code (UTF-8), black on white; null if it can't be encoded. */
    public static Bitmap encode(String text, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++)
                for (int x = 0; x < matrix.getWidth(); x++)
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
