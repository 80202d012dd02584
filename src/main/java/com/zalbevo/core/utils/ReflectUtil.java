/*
 * Calls a public method by name on a new instance of a class named by a string, with the arguments
 * also given as strings. Load loads the class and builds it with its public no-argument
 * constructor. getMethodTypesClass turns the type names into Class objects, and
 * getMethodParamObject turns each argument string into a matching value; Load then invokes the
 * method. The two helpers read the arrays index by index, so types and params are expected to be
 * the same length.
 */
package com.zalbevo.core.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 反射调用方法的工具类
 *
 */

public class ReflectUtil {
    /**
     * Returns the method's result, or null when the method is void or when any step throws.
     * Failures such as a missing class, constructor or method, bad number text or mismatched
     * arrays are only printed. Example: types {"int","String"} with params {"5","a"} looks up
     * method(int, String) and passes 5 and "a".
     */
    public static Object Load(String cName,String MethodName,String[] types,String[] params){
        String className=cName;
        Object retObject=null;
        try {
            // 加载class
            Class<?> cls=Class.forName(className);
            Constructor<?> ct=cls.getConstructor();
            Object obj=ct.newInstance();

            // 参数为方法名，其后的参数type为参数类型

            // 设置class对象参数
            Class[] paramTypes=getMethodTypesClass(types);
            // 获取指定方法
            Method meth=cls.getMethod(MethodName, paramTypes);
            // 设置方法参数
            Object[] argList = getMethodParamObject(types, params);
            // 执行方法
            retObject=meth.invoke(obj,argList);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return retObject;
    }

    /**
     * Only four names are recognised, each in either spelling, and both spellings map to the
     * primitive type, so "Integer" finds a method taking int. Any other name becomes String.class.
     */
    private static Class[] getMethodTypesClass(String[] types) {
        Class[] cs=new Class[types.length];
        for(int i=0;i<cs.length;i++) {
            if (types[i] != null || !types[i].trim().equals("")) {
                if (types[i].equals("int") || types[i].equals("Integer")) {
                    cs[i] = Integer.TYPE;
                } else if (types[i].equals("float") || types[i].equals("Float")) {
                    cs[i] = Float.TYPE;
                } else if (types[i].equals("double") || types[i].equals("Double")) {
                    cs[i] = Double.TYPE;
                } else if (types[i].equals("boolean") || types[i].equals("Boolean")) {
                    cs[i] = Boolean.TYPE;
                } else {
                    cs[i] = String.class;
                }
            }
        }
        return cs;
    }

    /**
     * Each argument is parsed with the same name rules as getMethodTypesClass. Boolean.valueOf
     * gives true only for "true" in any case, so "yes" becomes false.
     */
    private static Object[] getMethodParamObject(String[] types, String[] argList) {
        Object[] retObjects=new Object[argList.length];
        for(int i=0;i<retObjects.length;i++) {
            if (!argList[i].trim().equals("") || argList[i] != null) {
                if (types[i].equals("int") || types[i].equals("Integer")) {
                    retObjects[i] = Integer.valueOf(argList[i]);
                } else if (types[i].equals("float") || types[i].equals("Float")) {
                    retObjects[i] = Float.valueOf(argList[i]);
                } else if (types[i].equals("double") || types[i].equals("Double")) {
                    retObjects[i] = Double.valueOf(argList[i]);
                } else if (types[i].equals("boolean") || types[i].equals("Boolean")) {
                    retObjects[i] = Boolean.valueOf(argList[i]);
                } else {
                    retObjects[i] = argList[i];
                }
            }
        }
        return retObjects;
    }

}
