/*
 * Masks password text by wrapping the source in a sequence that keeps its length but returns '*'
 * at every index, so the field shows one asterisk per typed character.
 */
package uni.UNIEE3DDE7.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import java.util.Arrays;

/**
 * 文件名：AsteriskPasswordTransformationMethod
 * 描    述：密码输入框以星号(*)显示
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new AsteriskCharSequence(source);
    }

    private static class AsteriskCharSequence implements CharSequence {
        private final CharSequence source;

        AsteriskCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public int length() {
            // Length is read from the source on each call, so the mask follows edits made to an
            // editable source.
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Slices wrap the matching part of the source, so they stay masked and keep the right
            // length.
            return new AsteriskCharSequence(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            // Builds length() asterisks, e.g. a source "abc" gives "***".
            char[] chars = new char[length()];
            Arrays.fill(chars, '*');
            return new String(chars);
        }
    }
}
