/*
 * Keeps a process-wide registry from component names to controller classes and creates controllers
 * from it by reflection. addComponentProvider must run first for a name. getComponentProvider then
 * builds a fresh instance and caches it. getComponentController returns that cached instance
 * without creating one. A null or empty name is ignored or yields null.
 */
package com.zentezo.yoga.component;

import android.text.TextUtils;

import com.zentezo.yoga.component.controller.BaseComponentController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ComponentProvider {
    /**
     * Maps each name to its controller class; the first registration for a name wins and later
     * ones are ignored.
     */
    private static Map<String, Class> componentDepot = new ConcurrentHashMap<>();
    /**
     * Holds the most recent instance built for each name; it is static, so every caller shares it.
     */
    private static Map<String,BaseComponentController> controllers = new ConcurrentHashMap<>();


    public static final ComponentProvider getInstance(){
        return ComponentProviderHolder.INSTANCE;
    }

    public <T extends BaseComponentController> T getComponentProvider(String componentName){
        BaseComponentController t = null;
        if (TextUtils.isEmpty(componentName)){
            return  null;
        }
        try{
            if (componentDepot.containsKey(componentName)){
                // Needs an accessible no-argument constructor; any failure leaves t null, so the
                // caller gets null. Each call builds a new controller and replaces the cached one.
                t = (T)componentDepot.get(componentName).newInstance();
                controllers.put(componentName,t);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            return (T)t;
        }
    }

    public <T extends BaseComponentController> T getComponentController(String componentName){
        if (TextUtils.isEmpty(componentName)){
            return  null;
        }
        try{
            if (controllers.containsKey(componentName)){
                return (T) controllers.get(componentName);
            }
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable ignored){
        }
        return null;
    }


    public void addComponentProvider(String componentName,Class controllerClass){
        if (TextUtils.isEmpty(componentName)){
            return;
        }
        try{
            if (!componentDepot.containsKey(componentName)){
                // ConcurrentHashMap rejects a null class with NullPointerException, which the
                // catch prints.
                componentDepot.put(componentName, controllerClass);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    private static class ComponentProviderHolder{
         private final static ComponentProvider INSTANCE = new ComponentProvider();
    }

}
