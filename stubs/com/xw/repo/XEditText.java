/* Stand-in for the XEditText widget (com.xw.repo.XEditText, not served): a plain EditText with getTrimmedString(). */
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class XEditText extends AppCompatEditText {
    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTrimmedString() {
        return getText() == null ? "" : getText().toString().trim();
    }
}
