/*
 * Turns an RxJava scene stream into two callbacks: onNext passes the result to onSucceed, and
 * onError converts the error into a SceneException for onFailed. Both paths then call onComplete
 * with the scene, and a failure can also show its message as a toast.
 */
package com.dorvinia.cylavik.network.rxscene.model;

import android.widget.Toast;

import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.network.rxscene.BaseSceneWrapper.SceneException;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.net.SocketTimeoutException;

@Deprecated
public abstract class SceneObserver<T extends SceneResult> implements Observer<T> {
  /**
   * Set in onSubscribe so unSubscribe can dispose the subscription; before that it is null and
   * unSubscribe does nothing.
   */
  private Disposable disposable;
  private boolean isShowToast = false;

  public SceneObserver() {

  }

  public SceneObserver(boolean showToast) {
    this.isShowToast = showToast;
  }


  @Override
  public void onSubscribe(@NonNull Disposable d) {
    disposable = d;
  }

  @Override
  public void onNext(@NonNull T t) {
    onSucceed(t);
    onComplete(t.scene);
  }

  @Override
  public void onError(@NonNull Throwable e) {
    // Walks the cause chain but keeps the exception one level above the root. For A caused by B,
    // where B has no cause, throwable ends as A; if e has no cause, it stays e.
    Throwable throwable = e;
    while(e.getCause() != null) {
      Throwable t = e.getCause();
      throwable = e;
      e = t;
    }
    SceneException sceneException;
    if(throwable instanceof SceneException) {
      sceneException = (SceneException) throwable;
    } else if(throwable instanceof SocketTimeoutException) {
      // Timeouts get code -300 with "net_timeout". Any other non-SceneException is logged and gets
      // -100 with "net_error".
      sceneException = new SceneException(-300, "net_timeout");
    } else {
      Ln.e(throwable.toString());
      sceneException = new SceneException(-100, "net_error");
    }
    onFailed(sceneException);
  }

  @Override
  public void onComplete() {

  }

  public abstract void onSucceed(T t);

  public void unSubscribe() {
    if(disposable != null) {
      disposable.dispose();
    }
  }

  public void onComplete(ITNetSceneBase scene) {

  }

  public void onFailed(SceneException e) {
    // onComplete runs before the toast, so a subclass that overrides onFailed without calling
    // super loses both.
    onComplete(e.scene);
    showToast(e.getMessage());
  }

  private void showToast(String message) {
    // Shows a toast only when the observer was built with showToast true and the message is
    // non-empty.
    if(isShowToast && !TextUtils.isNullOrEmpty(message)) {
      Toast.makeText(ApplicationContext.getContext(), message, Toast.LENGTH_SHORT).show();
    }
  }
}
