/* Stand-in for vlayout 1.2.x (not served on Maven Central): rows one below the other. */
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class LinearLayoutHelper extends LayoutHelper {
}
