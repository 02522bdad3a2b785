/*
 * Supplies the single string value by which implementing items are indexed.
 */
package com.cyrivan.commonlib.view;

 public interface IIndexTargetInterface {

     /**
      * 被索引的字段
      */
     String getTarget();



}
