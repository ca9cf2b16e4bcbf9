/*
 * Stand-in for androidx.viewbinding's ViewBinding, which no registry here serves: a binding that
 * holds the root view of its layout.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
