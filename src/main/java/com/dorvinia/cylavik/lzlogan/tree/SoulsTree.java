/*
 * Tree whose public logging methods are all empty overrides, so calls through v, d, i, w, e and
 * wtf produce no output, and setForestAsArray, frushCache and the private logOnTreeNodes do
 * nothing either. Only actualLog writes, through Log.println, when both tag and message are
 * non-empty. The tag is fixed at construction: setTag ignores its argument, and tag(String) builds
 * a new instance instead.
 */
package com.dorvinia.cylavik.lzlogan.tree;

import android.text.TextUtils;
import android.util.Log;

import com.dorvinia.cylavik.lzlogan.base.Tree;
import com.dorvinia.cylavik.lzlogan.config.LogzConfiger;

public class SoulsTree extends Tree {
  private final String tag;

  public SoulsTree(String tag) {
    this.tag = tag;
  }

  /**
   * @param tag tag name
   * @return SoulsTree instance with the given tag
   */
  public Tree tag(String tag) {
    // The tag field is final, so a different tag means a different instance; the receiver is left
    // unchanged.
    return new SoulsTree(tag);
  }

  @Override
  public void v(Object obj) {

  }

  @Override
  public void v(Throwable throwable, String message, Object... args) {
  }

  @Override
  public void v(String message, Object... args) {
  }

  @Override
  public void v(Throwable throwable) {
  }

  @Override
  public void d(Throwable throwable, String message, Object... args) {
  }

  @Override
  public void d(String message, Object... args) {
  }

  @Override
  public void d(Throwable throwable) {
  }

  @Override
  public void d(Object obj) {
  }

  @Override
  public void i(Throwable throwable, String message, Object... args) {
  }

  @Override
  public void i(String message, Object... args) {
  }

  @Override
  public void i(Throwable throwable) {
  }

  @Override
  public void i(Object obj) {

  }

  @Override
  public void w(Throwable throwable, String message, Object... args) {
  }

  @Override
  public void w(String message, Object... args) {
  }

  @Override
  public void w(Throwable throwable) {
  }

  @Override
  public void w(Object obj) {

  }

  @Override
  public void e(Throwable throwable, String message, Object... args) {
  }

  @Override
  public void e(String message, Object... args) {
  }

  @Override
  public void e(Throwable throwable) {
  }

  @Override
  public void e(Object obj) {

  }

  @Override
  public void wtf(Throwable throwable, String message, Object... args) {
  }

  @Override
  public void wtf(String message, Object... args) {
  }

  @Override
  public void wtf(Throwable throwable) {
  }

  @Override
  public void wtf(Object obj) {

  }

  public void setForestAsArray(Tree[] forestAsArray) {

  }

  public void frushCache() {

  }

  @Override
  public ITree setTag(String tag) {
    // The argument is ignored and the base tag is not updated; use tag(String) for a tree with
    // another tag.
    return this;
  }

  private void logOnTreeNodes(Tree[] forestAsArray, Object object, int priority, String traceLite) {
  }

  private void logOnTreeNodes(String time_tag, Throwable error, Tree[] forest, Object[] objects, int priority, String traceLite) {
  }

  @Override
  protected void actualLog(int priority, String tag, String message) {
    // Log.println takes the priority value directly, so no per-level switch is needed; calls with
    // an empty tag or empty message write nothing.
    if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
      Log.println(priority, tag, message);
    }
  }

  @Override
  protected LogzConfiger configer() {
    // Unlike DebugTree, this tree does not take the global Logz configuration.
    return null;
  }

}
