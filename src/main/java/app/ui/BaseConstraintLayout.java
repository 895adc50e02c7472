package app.ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.NestedScrollingParent3;

public abstract class BaseConstraintLayout extends ConstraintLayout implements NestedScrollingParent3 {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    protected BaseConstraintLayout() {
        // Both the context and the attribute set passed up are null.
        super(null, null);
    }
}
