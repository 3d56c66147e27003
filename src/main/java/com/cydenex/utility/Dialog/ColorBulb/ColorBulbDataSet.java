package com.cydenex.utility.Dialog.ColorBulb;

import com.cydenex.mCamView2.CameraData;

import java.util.ArrayList;

/**
 * One colour command for the bulbs of a device, room or group: colour, warm and cool white
 * (0-255), brightness (0-100) and the gateway. Special-strip models take the brightness folded
 * into the colour (colorHSV), and send the colour only when sendColorValue is set.
 */
public class ColorBulbDataSet {
    final ArrayList<Integer> nodeIdArray;
    final int color;
    final int warm;
    final int cool;
    final int brightness;
    final CameraData cameraData;
    final boolean isColorChanged;
    boolean isSpecificModel;
    int colorHSV;
    boolean sendColorValue;

    public ColorBulbDataSet(ArrayList<Integer> nodeIdArray, int color, int warm, int cool, int brightness,
                            CameraData cameraData, boolean isColorChanged) {
        this.nodeIdArray = nodeIdArray;
        this.color = color;
        this.warm = warm;
        this.cool = cool;
        this.brightness = brightness;
        this.cameraData = cameraData;
        this.isColorChanged = isColorChanged;
        this.colorHSV = color;
    }

    public void setSpecificModel(boolean specificModel) {
        isSpecificModel = specificModel;
    }

    public void setColorHSV(int colorHSV) {
        this.colorHSV = colorHSV;
    }

    public void setSendColorValue(boolean sendColorValue) {
        this.sendColorValue = sendColorValue;
    }

    @Override
    public String toString() {
        return "ColorBulbDataSet{nodes=" + nodeIdArray + ", color=" + Integer.toHexString(color)
                + ", warm=" + warm + ", cool=" + cool + ", brightness=" + brightness
                + ", colorChanged=" + isColorChanged + ", specificModel=" + isSpecificModel
                + ", colorHSV=" + Integer.toHexString(colorHSV) + ", sendColor=" + sendColorValue + "}";
    }
}
