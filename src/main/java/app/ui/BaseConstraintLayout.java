/*
 * Abstract ConstraintLayout that also declares nested-scrolling parent support and leaves those
 * callbacks to subclasses.
 */
package app.ui;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.NestedScrollingParent3;

public abstract class BaseConstraintLayout extends ConstraintLayout implements NestedScrollingParent3 {
    public static final int DEFAULT_MODE;

    static {
        // Set once in the static initializer and final, so it is always 0.
        DEFAULT_MODE = 0;
    }

    protected BaseConstraintLayout(Context context) {
        // The attribute set passed up is null.
        super(context, null);
    }
}
