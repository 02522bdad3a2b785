/*
 * Plain screen that only inflates the community layout and adds no behavior of its own.
 */
package com.galrafen.you.home_module;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class CommunityActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_community);
  }
}
