/*
 * A JSP body tag that lets the rest of a page render only for a user with a valid authentication
 * token. doStartTag reads the token, user identifier and expiry from cookies, with the query
 * string as a fallback for the token. It stops early when the token is missing or already expired.
 * Otherwise it asks the auth context to load the user and sets the verified flag from the listener
 * callbacks. doEndTag reads that flag: it continues the page, or redirects to the login page on
 * the auth host and skips the rest.
 */
package com.dalvarel.itool.AuthAPI.tags;

import com.dalvarel.IProtocol.beans.UsrToken;
import com.dalvarel.IProtocol.log.UniversalLogHolder;
import com.dalvarel.itool.AuthAPI.bean.UsrInforError;
import com.dalvarel.itool.AuthAPI.core.MyAuthNContext;
import com.dalvarel.itool.AuthAPI.util.UsrInforListener;
import com.dalvarel.itool.MyPublicTool.SystemUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * use in the web application, to verify the user Authentication token.
 */
public class TokenVerify extends BodyTagSupport {
	/**
	 * Base URL of the auth service, used both to look up the auth context and to build the login
	 * redirect.
	 */
	private String authN_Host;  // example: http://127.0.0.1:18084/myAuthN/
	/**
	 * Sent back to the login page as an encoded return_url parameter; ignored when null or empty.
	 */
	private String return_url;
	/**
	 * Written by doStartTag and its listener, read by doEndTag, so a success counts only if the
	 * listener has run before the page ends.
	 */
	private boolean verified;
	
	private HttpServletResponse response;
	private HttpServletRequest request;

    @Override
    public int doStartTag() throws JspException {
    	// tag handlers may be pooled, so a previous result must not carry over
    	verified = false;
    	request = (HttpServletRequest) pageContext.getRequest(); 
    	response = (HttpServletResponse) pageContext.getResponse(); 
    	
    	String usrToken = getValueFromCookie(request, "usrToken");
    	String userUniqueIdentifier = getValueFromCookie(request, "userUniqueIdentifier");
    	String expireTime = getValueFromCookie(request, "ExpireTime");
		String QString = request.getQueryString();  //get Query String by GET method
    	// Masks the token value in the logged query, so "a=1&usrToken=abc" is logged as
    	// "a=1&usrToken=***".
    	UniversalLogHolder.d(getClass().getSimpleName(),"QString=========>"+(QString != null ? QString.replaceAll("(^|&)usrToken=[^&]*", "$1usrToken=***") : null));
		
		UniversalLogHolder.d(getClass().getSimpleName(),"usrToken=========>"+(usrToken != null ? "***" : null));
		UniversalLogHolder.d(getClass().getSimpleName(),"userUniqueIdentifier=========>"+userUniqueIdentifier);
		UniversalLogHolder.d(getClass().getSimpleName(),"expireTime=========>"+expireTime);

		// fall back to a token passed in the query string.
		if(usrToken == null && (!"".equals(QString) && QString != null)){
			Map<String, String> datas = SystemUtil.urlStringToMap(QString);
				if(datas != null){
				usrToken = datas.get("usrToken");
				UniversalLogHolder.d(getClass().getSimpleName(),"usrToken indoStartTag =========>"+(usrToken != null ? "***" : null));
			}
		}
		
		if(usrToken == null){
			verified = false;
			return SKIP_BODY;
		}
		
		// Compares the expiry cookie as epoch milliseconds; a missing or non-numeric value skips
		// this check and leaves the decision to the remote lookup.
		if(SystemUtil.isNumberString(expireTime)){
			if(Long.valueOf(expireTime) < System.currentTimeMillis()){   // if is expired
				verified = false;
				return SKIP_BODY;
			}
		}
		
		MyAuthNContext.getAuthNContext(authN_Host).loadUsrInfor(usrToken, new UsrInforListener() {
			
			@Override
			public void onSuccess(UsrToken token) {
				// A loaded token also needs its own expiry timestamp to be in the future.
				if(token != null && token.getExpireTimeStamp() > System.currentTimeMillis()){
					verified = true;
				}
			}
			
			@Override
			public void onFailed(UsrInforError usrInforError) {
				verified = false;
			}
		});
    	
        // The tag body is never evaluated; only the page after the tag depends on the result.
        return SKIP_BODY;
    }
    
    @Override
    public int doEndTag() throws JspException {
    	if(verified){
    		return EVAL_PAGE;
    	}else{
    		if(!authN_Host.endsWith("/"))
    			authN_Host += "/";
			String login_redirectUrl = authN_Host + "LandingOn_usrLogin.xhtml";
			
			try {
				
				if(return_url != null &  !"".equals(return_url))
					login_redirectUrl += "?return_url=" + URLEncoder.encode(return_url, StandardCharsets.UTF_8);
				
				
				UniversalLogHolder.d(getClass().getSimpleName(),"login_redirectUrl===>"+login_redirectUrl);
				response.sendRedirect(login_redirectUrl); //we do the jump.
			} catch (IOException ex) {
				// A failed redirect is only logged, and the rest of the page is still skipped.
				UniversalLogHolder.e(getClass().getSimpleName(), "IOException:" + ex.getMessage());
			}
			
    		return SKIP_PAGE;
    	}
    }

	public String getReturn_url() {
		return return_url;
	}



	public void setReturn_url(String return_url) {
		this.return_url = return_url;
	}



	public String getAuthN_Host() {
		return authN_Host;
	}



	public void setAuthN_Host(String authN_Host) {
		this.authN_Host = authN_Host;
	}


	/**
	 * Returns the value of the first cookie whose name equals key exactly, or null for a null
	 * request, an empty key, no cookies or no match.
	 */
	private String getValueFromCookie(HttpServletRequest request,String key){
		if(request == null || key== null || "".equals(key))
			return null;
		
    	String value = null;
    	Cookie[] cookies = request.getCookies(); //Get the cookie information from user request.
    	if (cookies != null && cookies.length > 0) {  
    		     for (Cookie ci : cookies) {   
    		          if (key.equals(ci.getName())) {   
    		        	 value = ci.getValue();
    		        	 break;
    		          }
    		     }
		}
    	
    	return value;
	}
}
