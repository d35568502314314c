package com.ixdevik.fitcamp.util;

import com.ixdevik.fitcamp.model.base.InBody;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReflectUtil {

    /**
     * The class of type argument {@code index} of clazz's direct generic superclass, e.g.
     * PopImgInBody for {@code X extends BaseGetLoader<PopImgInBody>}. Falls back to InBody when
     * the superclass is raw or the argument is not a class.
     */
    @SuppressWarnings("rawtypes")
    public static Class getClassGenricType(Class clazz, int index) {
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (index >= 0 && index < args.length) {
                Type arg = args[index];
                if (arg instanceof Class) {
                    return (Class) arg;
                }
                if (arg instanceof ParameterizedType) {
                    return (Class) ((ParameterizedType) arg).getRawType();
                }
            }
        }
        return InBody.class;
    }
}
