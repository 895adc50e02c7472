package endicon

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/** TextInputLayout's editText (public getEditText) under the short name the code uses; the layout must have one. */
val TextInputLayout.f: EditText
    get() = checkNotNull(editText) { "The TextInputLayout has no EditText" }
