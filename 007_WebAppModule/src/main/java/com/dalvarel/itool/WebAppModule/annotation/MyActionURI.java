package com.dalvarel.itool.WebAppModule.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 实现URI与ActionName的绑定；
 * 同时实现HTTP访问时的权限控制（只读，可写）；
 * 该注解仅允许修饰bean类定义；
 */
@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface MyActionURI {

    
	 //增加/更新操作,action method name；
    String actionAddUpdate() default "actionAddUpdateModify"; 

    //根据主键加载操作，action method name；
    String actionLoadById() default "actionLoadModify"; 
    
    //根据过滤条件提取bean list操作，action method name；
    String actionLoadByList() default "actionLoadListModify";
	
    
	//根据PK删除bean操作，action method name；
    String actionDelById() default "actionDelModify"; 
    
    
    //根据list中每个bean的主键删除bean操作，action method name；；
    String actionDelByList() default "actionDelListModify";
    
	
	//Web展示的特征label，如果为空，则以注解对应的clazName作为WebLabel；
    String featureItemWebLabel() default ""; 
	
	
	 //是否启用写权限控制
    boolean enableWritePrivilege() default true;
    
    
    //是否启用读权限控制
    boolean enableReadPrivilege() default true;
    
}
