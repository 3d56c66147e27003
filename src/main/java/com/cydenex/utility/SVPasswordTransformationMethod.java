/*
 * Wraps the source in a live view whose length follows the source and whose characters are all
 * '*', so edits show at once without a new transformation.
 */
package com.cydenex.utility;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Hides a password as '*' characters, each at once (without showing the last one typed).
 */
public class SVPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(final CharSequence source, View view) {
        return new CharSequence() {
            @Override
            public int length() {
                return source.length();
            }

            @Override
            public char charAt(int index) {
                return '*';
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                // A new char array is zero-filled, so replacing '\0' gives end - start asterisks;
                // subSequence(1, 4) gives "***".
                return new String(new char[end - start]).replace('\0', '*');
            }

            @Override
            public String toString() {
                return subSequence(0, length()).toString();
            }
        };
    }
}
