/*
 * Checks that StringToBeanClass turns each class of a package marked with MyActionURI into a
 * feature item, and maps a simple name back to its class only for marked classes.
 */
package com.dalvarel.itool.WebAppModule.features;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dalvarel.itool.WebAppModule.annotation.MyActionURI;
import com.dalvarel.itool.WebAppModule.utils.MyFeaturePluginItem;
import com.dalvarel.itool.WebAppModule.utils.StringToBeanClass;

import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class StringToBeanClassTest {

    @MyActionURI(featureItemWebLabel = "Orders")
    static class Order {
    }

    @MyActionURI
    static class Customer {
    }

    static class Plain {
    }

    @Test
    void annotatedClassesOfThePackageBecomeFeatures() {
        Map<String, String> features = new TreeMap<String, String>();
        for (MyFeaturePluginItem item : StringToBeanClass.getFeatures(getClass().getPackageName())) {
            features.put(item.getWebLabel(), item.getActionUrl());
        }
        // Customer's annotation sets no label, so its simple name is expected in its place; the
        // unmarked Plain yields no item.
        assertEquals(Map.of("Orders", "clazName=Order", "Customer", "clazName=Customer"), features);
        assertEquals(Order.class, StringToBeanClass.getClass("Order"));
        assertNull(StringToBeanClass.getClass("Plain"));
        // An empty or null package name yields null rather than an empty result.
        assertNull(StringToBeanClass.getFeatures(""));
        assertNull(StringToBeanClass.getFeatures(null));
    }
}
