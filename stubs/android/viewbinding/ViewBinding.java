// Stands in for com.android.databinding:viewbinding, which no registry here serves.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
