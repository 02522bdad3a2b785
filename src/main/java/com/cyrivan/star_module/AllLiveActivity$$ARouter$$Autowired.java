/*
 * Copies the "starID" string extra from the launching Intent into AllLiveActivity.starID when
 * ARouter injection runs, after looking up a SerializationService through ARouter.
 */
package com.cyrivan.star_module;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AllLiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AllLiveActivity substitute = (AllLiveActivity)target;
    // starID stays null when the Intent has no such extra; AllLiveActivity reads that as the
    // all-lives case.
    substitute.starID = substitute.getIntent().getStringExtra("starID");
  }
}
