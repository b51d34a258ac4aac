/*
 * Text view that passes its input filters, its all-caps setting and its transformation method
 * through an emoji2 helper, so the emoji2 library processes emoji in its text.
 */
package com.telnotix.link.views;

import android.content.Context;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.InputFilter;
import android.util.AttributeSet;

public class CustomEmojiTextView extends AppCompatTextView {

    private EmojiTextViewHelper emojiHelper;

    public CustomEmojiTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0 /*defStyleAttr*/);
    }

    public CustomEmojiTextView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getEmojiTextViewHelper().updateTransformationMethod();
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        super.setFilters(getEmojiTextViewHelper().getFilters(filters));
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        getEmojiTextViewHelper().setAllCaps(allCaps);
    }

    /**
     * The helper is created lazily. The superclass constructor can call the overridden setters
     * before this class's field is assigned, and the getter makes sure a helper exists even then.
     */
    private EmojiTextViewHelper getEmojiTextViewHelper() {
        if (emojiHelper == null) {
            emojiHelper = new EmojiTextViewHelper(this);
        }
        return emojiHelper;
    }
}
