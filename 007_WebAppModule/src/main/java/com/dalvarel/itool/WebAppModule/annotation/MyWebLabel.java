/*
 * Marks an entity field at runtime with a display label, whether its textarea needs a WYSIWYG
 * editor, and whether it is a web table header column; all three default to empty or false.
 */
package com.dalvarel.itool.WebAppModule.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 实现中文标签以及是否需要WYSWYG处理；
 * 该注解实现了以下属性绑定：
 * html的text/hidden 类型的input标签，实现简体中文标签绑定，以增强可读性；
 * html的textarea 标签，实现WYSWYG处理；
 * 使用，如：
 * {@code @MyWebLabel(MyLabel="",needHtmlEditor=false,isWebTableField=true)}
 *
 */
@Deprecated
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MyWebLabel {
    
    String MyLabel() default ""; //entity名/属性名
    
    boolean needHtmlEditor() default false;    	 //是否需要WYSWYG处理
	
	boolean isWebTableField() default false;  //是否为web表格表头字段
	
}
