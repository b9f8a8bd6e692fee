package com.alrato.common.utils;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * 【属性复制辅助】
 */
public class BeanCopyUtil {

    /**
     * The names of the source's null properties plus the ignored ones, for BeanUtils.copyProperties
     * to leave those target properties alone.
     */
    public static String[] getNullOrIgnorePropertyNames(Object source, String[] ignoreProperties) {
        BeanWrapper wrapper = new BeanWrapperImpl(source);
        List<String> names = new ArrayList<>();
        for (PropertyDescriptor descriptor : wrapper.getPropertyDescriptors()) {
            if (wrapper.isReadableProperty(descriptor.getName()) && null == wrapper.getPropertyValue(descriptor.getName())) {
                names.add(descriptor.getName());
            }
        }
        if (null != ignoreProperties) {
            names.addAll(Arrays.asList(ignoreProperties));
        }
        return names.toArray(new String[0]);
    }
}
