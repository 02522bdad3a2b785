/*
 * Callbacks for host lifecycle events; ActivityFragmentLifecycle never dispatches onCreate.
 */
package com.zentezo.yoga.component.life;

import android.os.Bundle;

public interface ILifecycleListener {
    void onCreate(Bundle savedInstanceState);
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestory();
}
