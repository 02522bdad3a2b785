/* Stand-in for vlayout 1.2.x (not served on Maven Central): one full-width row. */
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class SingleLayoutHelper extends LayoutHelper {
}
