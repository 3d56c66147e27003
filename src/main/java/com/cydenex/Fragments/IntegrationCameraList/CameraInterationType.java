package com.cydenex.Fragments.IntegrationCameraList;

/**
 * Kind of an entry of the integrated camera list; the name is what CameraIntegrationInfo stores
 * in its type field.
 */
public enum CameraInterationType {
    CAMERA,
    GROUP
}
