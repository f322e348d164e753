/*
 * Pairs a display label with an action URL query fragment; StringToBeanClass builds one per
 * annotated class, e.g. label "Foo" with URL "clazName=Foo".
 */
package com.dalvarel.itool.WebAppModule.utils;

public class MyFeaturePluginItem {
	
	public MyFeaturePluginItem(String title,String url){
	   this.webLabel = title;
	   this.actionUrl = url; 
	}

    private String webLabel;
    
    private String actionUrl;

	public String getWebLabel() {
		return webLabel;
	}

	public void setWebLabel(String webLabel) {
		this.webLabel = webLabel;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}
    
    
}
