/*
 * Keeps PasswordTransformationMethod's type but returns the text unchanged, so characters appear
 * exactly as typed.
 */
package com.telnotix.link.helpers;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence charSequence, View view) {
        return charSequence;
    }
}
