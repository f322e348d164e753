/*
 * Scans a package for classes annotated with MyActionURI, indexing them by simple name and
 * building one feature item per class. Both collections are static and shared. getFeatures fills
 * them on demand, so getClass returns null for every name until getFeatures has run with a
 * non-empty package.
 */
package com.dalvarel.itool.WebAppModule.utils;

import com.dalvarel.itool.MyPublicTool.SystemUtil;
import com.dalvarel.itool.WebAppModule.annotation.MyActionURI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 1. 不同前端提交过来的字符串，决定需要实例化的BeanClass；
 * <br>2. 对外提供可使用的feature list；</br>
 *
 */
@Deprecated
public class StringToBeanClass {
	
	private static final Map<String,Class> mps = new HashMap<String,Class>();
    
	private static final List<MyFeaturePluginItem> features = new ArrayList<MyFeaturePluginItem>();
	
	private static void initMaps(String packageName){
		Set<Class<?>> set =  SystemUtil.getClassSet(packageName);
		Iterator<Class<?>> iter = set.iterator();
		while(iter.hasNext()){
			Class<?> clz = iter.next();
			if(clz==null||!clz.isAnnotationPresent(MyActionURI.class)){continue;}
			MyActionURI mauri =  clz.getAnnotation(MyActionURI.class);
			if(mauri==null){continue;}
			mps.put(clz.getSimpleName(), clz);
			
			if(clz.isAnnotationPresent(MyActionURI.class)){
                String webLabel = null;
                String actionUrl = null;
				MyActionURI actionURI =	clz.getAnnotation(MyActionURI.class);
                if(actionURI==null){continue;}
				webLabel = actionURI.featureItemWebLabel();
				// An empty label falls back to the simple name, so class Foo with no label becomes
				// the item ("Foo", "clazName=Foo").
				if(webLabel==null||"".equals(webLabel)){webLabel=clz.getSimpleName();}
				actionUrl="clazName="+clz.getSimpleName();
				features.add(new MyFeaturePluginItem(webLabel,actionUrl));
			}
			
		}
	}
	
	public static Class getClass(String clzName){
		if(("".equals(clzName))||(clzName==null)){return null;}
		return mps.get(clzName);
	}
	
	public static synchronized List<MyFeaturePluginItem> getFeatures(String packageName){
		   if(("".equals(packageName))||(packageName==null)){return null;}
		
		// 仅在首次调用时扫描包
		if(features.isEmpty()){
			// The scan runs only while features is empty: later calls ignore packageName, and a
			// scan that finds nothing is repeated on the next call.
			initMaps(packageName);
		}
		return features;
	}

}
