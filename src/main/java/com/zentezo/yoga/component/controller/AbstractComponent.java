/*
 * Groups empty marker interfaces for presenter, model and view roles.
 */
package com.zentezo.yoga.component.controller;

public interface AbstractComponent{
    interface IPresenter{};
    interface IModel{};
    interface IView{};

}
